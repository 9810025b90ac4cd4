/*
 * Builds and starts the EI server once, in init, in a fixed order: it collects the machine
 * settings, binds the database bean in JNDI, creates, registers and starts the machine manager,
 * and then exposes that manager over RMI. The settings map is keyed by each key's full property
 * name and goes into EiDbServiceBean, which is bound before the manager exists. The manager field
 * is shared by init, doGet (a status line) and destroy (shutdown). Any startup failure becomes a
 * ServletException carrying the cause's message.
 */
package com.jalderia.fabgui.ei.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.EiDbServiceBean;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.proxy.MachineManagerImpl;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManagerImpl;
import com.jalderia.fabgui.ei.soapmq.SoapEIProcessor;
import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Starts the EI server (equipment integration): the database service EiDbServiceBean (bound in
 * JNDI where the EI classes look it up), the machine manager with the machines of the EI status
 * file and the TCP server of the EI processes, the RMI machine manager at WEBEIREGISTRY and the
 * SOAP EI processor at APCRemote. The MACHINEMANAGER settings are the init parameters of the same
 * name (else the keys' defaults).
 */
public class EIServerServlet extends ExtHttpServlet {

    private static final Logger LOG = Logger.getLogger(EIServerServlet.class);

    /** The global JNDI name, where BeanLookup.getService(EiDbService.class) finds the bean. */
    public static final String JNDI_GLOBAL_NAME = "java:global/fabgui/EiDbServiceBean";

    /**
     * Stays null if init fails before the manager is constructed, which destroy checks.
     */
    private MachineManagerImpl manager;

    @Override
    public void init(ServletConfig config) throws ServletException {
        // super.init comes first so that getInitParameter below reads this servlet's
        // configuration.
        super.init(config);
        try {
            // An instance is needed because the keys are read from its public fields, and
            // keys.WEBEIREGISTRY is used again further down.
            MachineConfigurationKeys keys = new MachineConfigurationKeys();
            Map<String, String> values = new HashMap<String, String>();
            // Every public field of type ConfigurationKey is picked up, so a key added to
            // MachineConfigurationKeys is configured here without further code; fields of other
            // types are skipped.
            for (Field field : MachineConfigurationKeys.class.getFields()) {
                if (field.getType() == ConfigurationKey.class) {
                    ConfigurationKey key = (ConfigurationKey) field.get(keys);
                    // The init parameter is looked up by the key's short property name, but the
                    // map stores the value under the full property name.
                    String value = getInitParameter(key.getPropertyName());
                    if (value == null) {
                        value = key.getDefaultValue();
                    }
                    // A key with neither an init parameter nor a default is left out of the map
                    // rather than stored as null.
                    if (value != null) {
                        values.put(key.getFullPropertyName(), value);
                    }
                }
            }
            EiDbServiceBean bean = new EiDbServiceBean(getInitParameter("JdbcUrl"), getInitParameter("JdbcUser"),
                getInitParameter("JdbcPassword"), values);
            InitialContext context = new InitialContext();
            // The bean is bound under its own JNDI_NAME and under the global name; rebind replaces
            // any existing binding of either name.
            context.rebind(EiDbService.JNDI_NAME, bean);
            context.rebind(JNDI_GLOBAL_NAME, bean);

            WebEIProperties.setThreadGroup(new ThreadGroup("WebEI"));
            manager = new MachineManagerImpl();
            WebEIProperties.setMachineManager(manager);
            // Registration calls the manager's onRegister at once and replaces any service already
            // registered under the same name.
            GSCollection.registerService(manager.getName(), manager);
            manager.start();

            // The remote manager wraps this same local manager instance, so RMI clients see the
            // same machines.
            RMIBinding.rebind(WebEIProperties.getMandatoryString(keys.WEBEIREGISTRY), new RemoteMachineManagerImpl(manager));
            String processor = getInitParameter("APCRemote");
            // The SOAP processor is bound only when APCRemote is set and not empty; it is given
            // the WEBEIREGISTRY address, not the manager.
            if (processor != null && !processor.isEmpty()) {
                RMIBinding.rebind(processor, new SoapEIProcessor(WebEIProperties.getMandatoryString(keys.WEBEIREGISTRY)));
            }
            LOG.info("EI server started");
        } catch (Exception e) {
            throw new ServletException("EI server not started: " + e.getMessage(), e);
        }
    }

    @Override
    public void destroy() {
        if (manager != null) {
            manager.shutdown();
        }
        super.destroy();
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // A plain-text line, for example "EI server: 12 machines, 3 EIs connected", built from
        // allNames().size() and connectedCount().
        response.setContentType("text/plain");
        response.getWriter().println("EI server: " + manager.allNames().size() + " machines, " + manager.connectedCount()
            + " EIs connected");
    }
}
