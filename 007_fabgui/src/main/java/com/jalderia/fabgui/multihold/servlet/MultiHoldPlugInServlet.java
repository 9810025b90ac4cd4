/*
 * Brings up the multi hold plug-in at servlet init. After the base init, it declares the audit
 * registry, the configuration keys and the lot control settings as runtime parameters and logs
 * them. It then builds the remote data manager, constructs an Audit when an audit registry is set,
 * and calls start. getServices offers one entry only once remoteService is set; installation
 * errors are logged and init returns normally.
 */
package com.jalderia.fabgui.multihold.servlet;

import com.jalderia.fabgui.lotctrl.server.LotCtrlService;
import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.multihold.MultiHoldConfigurationKeys;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.audit.Audit;
import com.jalderia.fabgui.multihold.service.MultiHoldDataManager;
import com.jalderia.fabgui.multihold.service.MultiHoldRemoteDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the multi hold plug-in (MH): lot hold release, multi-lot, future and bank
 * holds, future hold cancel and process holds.
 */
public class MultiHoldPlugInServlet extends AbstractPlugInServlet implements MultiHoldConstants {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(MultiHoldPlugInServlet.class);

    private MultiHoldRemoteDataManager remoteService = null;

    public MultiHoldPlugInServlet() {
        super(MH_PLUGIN_NAME);
    }

    @Override
    protected String getPlugInID() {
        return MH_PLUGIN_ID;
    }

    @Override
    public ServiceEntry[] getServices() {
        if (remoteService == null) {
            return new ServiceEntry[0];
        }
        return new ServiceEntry[] { new ServiceEntry(new MultiHoldDataManager(), remoteService) };
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        setRuntimeValue("PlugInVersion", MH_PLUGIN_VERSION);
        // Gives AuditRegistry an empty default, which the length check below treats as no audit.
        setRuntimeParameter("AuditRegistry", "");
        PlugInSupport.declare(this, new MultiHoldConfigurationKeys());
        LotCtrlService.declareSettings(this);
        LOG.info(MH_BANNER);
        logRuntimeValues();
        try {
            remoteService = new MultiHoldRemoteDataManager(this);
            if (getRuntimeString("AuditRegistry").length() > 0) {
                // The Audit object is not kept in a field, so any effect it has must come from its
                // constructor.
                new Audit(getRuntimeString("AuditRegistry"), this);
            }
            // start is skipped when the manager or the Audit constructor throws. If only Audit
            // fails, remoteService is already set and getServices still returns an entry.
            start();
        } catch (Exception ex) {
            LOG.error("Error installing the multi hold service.", ex);
        }
    }
}
