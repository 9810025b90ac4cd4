/*
 * Installs the SCHEDNew plug-in's services when the servlet starts. init declares the
 * configuration keys, logs the runtime values and builds five service entries. Each entry pairs a
 * client-side manager with its server-side remote manager, and then the services are started. One
 * history remote manager is shared by the lot start and lot information change managers and is
 * also registered as the history service.
 */
package com.jalderia.fabgui.scheduler_new.servlet;

import com.jalderia.fabgui.lotctrl.server.PlugInSupport;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.server.SchedulerHistoryRemoteManager;
import com.jalderia.fabgui.scheduler_new.server.SchedulerLockRemoteManager;
import com.jalderia.fabgui.scheduler_new.server.SchedulerLotInfoChangeRemoteManager;
import com.jalderia.fabgui.scheduler_new.server.SchedulerLotStartRemoteManager;
import com.jalderia.fabgui.scheduler_new.server.SchedulerMasterDataRemoteManager;
import com.jalderia.fabgui.scheduler_new.service.history.CSchedulerHistory;
import com.jalderia.fabgui.scheduler_new.service.locking.CSchedulerLockManager;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.CSchedulerLotInformationChangeManager;
import com.jalderia.fabgui.scheduler_new.service.lotstart.CSchedulerLotStartManager;
import com.jalderia.fabgui.scheduler_new.service.masterdata.CSchedulerMasterDataManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webgui.servlet.ServiceEntry;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in servlet of the scheduler plug-in (SCHEDNew): lot start, lot information change and
 * history windows with their services SCHEDNew.Service.MasterData, LotStart, LotInfoChange,
 * LockMgr and HistMgr.
 */
public class SchedulerPlugInServlet extends AbstractPlugInServlet {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(SchedulerPlugInServlet.class);

    /**
     * Stays empty until init has built the entries, and stays empty if building any of them
     * throws.
     */
    private ServiceEntry[] services = new ServiceEntry[0];

    public SchedulerPlugInServlet() {
        super("Scheduler PlugIn");
    }

    @Override
    protected String getPlugInID() {
        return "SCHEDNew";
    }

    @Override
    public ServiceEntry[] getServices() {
        return services;
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        PlugInSupport.declare(this, new SchedulerConfigurationKeys());
        LOG.info("Scheduler PlugIn");
        logRuntimeValues();
        try {
            // Created first because it is passed to two other remote managers and registered as
            // the history service itself, so all three use one instance.
            SchedulerHistoryRemoteManager history = new SchedulerHistoryRemoteManager(this);
            // The array is assigned only after every remote manager constructor has returned.
            services = new ServiceEntry[] { new ServiceEntry(new CSchedulerMasterDataManager(), new SchedulerMasterDataRemoteManager(this)),
                new ServiceEntry(new CSchedulerLotStartManager(), new SchedulerLotStartRemoteManager(this, history)),
                new ServiceEntry(new CSchedulerLotInformationChangeManager(), new SchedulerLotInfoChangeRemoteManager(this, history)),
                new ServiceEntry(new CSchedulerLockManager(), new SchedulerLockRemoteManager(this)),
                new ServiceEntry(new CSchedulerHistory(), history) };
            // Reached only when all entries were built.
            start();
        } catch (Exception ex) {
            // The error is logged and not rethrown, so servlet initialisation still completes even
            // when the services could not be installed.
            LOG.error("Error installing the scheduler services.", ex);
        }
    }
}
