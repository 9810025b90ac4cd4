/*
 * Installs the stocker display plug-in. init registers the CORBA, stocker configuration and audit
 * address settings, builds the remote service and calls start. getClasses and getParameters
 * describe the client side: two class names and the three CORBA values. getServices hands out the
 * service once it is built.
 */
package com.jalderia.fabgui.sdplugin.servlet;

import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.service.SDPluginDataManager;
import com.jalderia.fabgui.sdplugin.service.SDPluginRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ClassEntry;
import com.jalderia.fabgui.webgui.servlet.ParamEntry;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the stocker display (SD): registers its component factory and initializer,
 * the stocker display service, and hands the clients the CORBA settings of the StockerGUI server
 * (GUI.Param.SD.*).
 */
public class SDPlugInServlet extends AbstractPlugInServlet implements SDPluginConstants {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(SDPlugInServlet.class);

    private SDPluginRemoteDataManager m_theRemoteService = null;

    public SDPlugInServlet() {
        super(SD_PLUGIN_NAME);
    }

    protected String getPlugInID() {
        return SD_PLUGIN_ID;
    }

    public ClassEntry[] getClasses() {
        // Class names are formed from the plug-in ID and a slash-separated package path.
        return new ClassEntry[] {
            new ClassEntry(SD_PLUGIN_ID + ".Class.ComponentFactory", SD_PLUGIN_PACKAGE + "/service/SDPluginComponentFactory"),
            new ClassEntry(SD_PLUGIN_ID + ".Class.Initializer", SD_PLUGIN_PACKAGE + "/service/SDPluginInitializer")
        };
    }

    public ParamEntry[] getParameters() {
        // The values are read each time this is called, so they reflect the runtime settings at
        // that moment rather than at init.
        return new ParamEntry[] {
            new ParamEntry("SD.CorbaHost", getRuntimeString(CFG_CORBA_HOST)),
            new ParamEntry("SD.CorbaPort", getRuntimeString(CFG_CORBA_PORT)),
            new ParamEntry("SD.InitParams", getRuntimeString(CFG_CORBA_INIT_PARAMS))
        };
    }

    public ServiceEntry[] getServices() {
        // Returns an empty array while the service is missing, so a failed install registers
        // nothing.
        if (m_theRemoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new SDPluginDataManager(), m_theRemoteService) };
    }

    public void init(ServletConfig theConfig) throws ServletException {
        super.init(theConfig);
        setRuntimeValue("PlugInVersion", SD_PLUGIN_VERSION);
        // The three CORBA settings only pass through to clients via getParameters. The stocker
        // file and audit address are read by the remote service on each request.
        setRuntimeParameter(CFG_CORBA_HOST, "");
        setRuntimeParameter(CFG_CORBA_PORT, "");
        setRuntimeParameter(CFG_CORBA_INIT_PARAMS, "");
        setRuntimeParameter(CFG_STOCKERS_XML, "");
        setRuntimeParameter(CFG_STOCKERDISPLAY_RMI, "");
        LOGGER.info("  " + SD_PLUGIN_NAME + ": " + SD_PLUGIN_VERSION);
        logRuntimeValues();
        try {
            m_theRemoteService = new SDPluginRemoteDataManager(this);
            start();
        } catch (Exception ex) {
            // Logged and not rethrown. If construction failed, the field stays null and
            // getServices returns an empty array.
            LOGGER.error("Error installing the stocker display service.", ex);
        }
    }
}
