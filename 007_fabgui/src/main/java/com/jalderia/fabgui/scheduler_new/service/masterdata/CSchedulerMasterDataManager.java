/*
 * Client-side local service that forwards scheduler master-data queries to a remote RMI service.
 * Each query method fetches the remote object through the inherited getRemoteService, casts it to
 * ISchedulerMasterDataRemoteInterface and returns the remote call's result unchanged. A
 * RemoteException is logged and rethrown as a ServiceConnectionException carrying this service's
 * name. The class keeps no fields of its own apart from the logger, so calls need no particular
 * order.
 */
package com.jalderia.fabgui.scheduler_new.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.CUserDesc;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Comment: master data for scheduler
 */
public class CSchedulerMasterDataManager extends AbstractLocalService implements ISchedulerMasterDataInterface,
        ISchedulerConstants {
    private static final Logger LOG = Logger.getLogger(CSchedulerMasterDataManager.class);

    /**
     * Constructor.
     */
    public CSchedulerMasterDataManager() {
        super();
    }

    /**
     * The fixed name returned here is also passed to every ServiceConnectionException this class
     * throws.
     */
    public String getServiceName() {
        return "SCHEDNew.Service.MasterData";
    }

    /**
     * This method will update, if needed, this service after a scheduler
     * profile refresh.
     * 
     * @param theEvent
     *            update event containing profile id.
     * @throws UIException
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {
        // Only delegates to the parent, so a profile refresh triggers nothing specific to master
        // data.
        super.updateData(theEvent);
    }

    /**
     * Retrieves all master data from the remote service.
     */
    public CMasterData getMasterData() throws ServiceConnectionException, UIException {
        LOG.debug("getMasterData()");
        try {
            // The cast requires the object from getRemoteService to implement the remote
            // master-data interface; the same lookup and cast repeat in every query method.
            ISchedulerMasterDataRemoteInterface theRemoteService = (ISchedulerMasterDataRemoteInterface) getRemoteService();
            return theRemoteService._getMasterData();
        } catch (RemoteException rmex) {
            LOG.error("Exception: ", rmex);
            // Callers see only ServiceConnectionException or UIException, never the raw
            // RemoteException, which is kept as the cause.
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * Gets the configuration.
     * 
     * @return the configuration
     */
    public Configuration getConfiguration() throws ServiceConnectionException, UIException {
        // Unlike the other queries, the remote method called here has no leading underscore in its
        // name.
        LOG.debug("getConfiguration()");
        try {
            ISchedulerMasterDataRemoteInterface theRemoteService = (ISchedulerMasterDataRemoteInterface) getRemoteService();
            return theRemoteService.getConfiguration();
        } catch (RemoteException rmex) {
            LOG.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * The user name and password go to the remote call unchanged.
     */
    public CUserDesc getUserDescription(String p_RequestUserID, String p_UserName, String p_UserPassword)
            throws ServiceConnectionException, UIException {
        // Only the request user id reaches the log; the name and password are left out of the
        // message.
        LOG.debug("getUserDescription(" + p_RequestUserID + ")");
        try {
            ISchedulerMasterDataRemoteInterface theRemoteService = (ISchedulerMasterDataRemoteInterface) getRemoteService();
            return theRemoteService._getUserDescription(p_RequestUserID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            LOG.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * Same pattern as getUserDescription: the route is logged, and the credentials are only
     * forwarded.
     */
    public boolean isShortLoopUDATA(String route, String pUserName, String pUserPassword)
            throws ServiceConnectionException, UIException {
        LOG.debug("isShortLoopUDATA(" + route + ")");
        try {
            ISchedulerMasterDataRemoteInterface theRemoteService = (ISchedulerMasterDataRemoteInterface) getRemoteService();
            return theRemoteService._isShortLoopUDATA(route, pUserName, pUserPassword);
        } catch (RemoteException rmex) {
            LOG.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * check product is short loop product or not
     */
    public boolean isShortLoopProduct(String productId) throws ServiceConnectionException, UIException {
        // Takes no credentials; only the product id is sent to the remote service.
        LOG.debug("isShortLoopProduct(" + productId + ")");
        try {
            ISchedulerMasterDataRemoteInterface theRemoteService = (ISchedulerMasterDataRemoteInterface) getRemoteService();
            return theRemoteService._isShortLoopProduct(productId);
        } catch (RemoteException rmex) {
            LOG.error("Exception: ", rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }
}
