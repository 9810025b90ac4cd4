package com.jalderia.fabgui.scheduler_new.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.scheduler_new.data.CUserDesc;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

/**
 * Comment:interface for client connect to master data
 */
public interface ISchedulerMasterDataInterface extends LocalService {
    /** Retrieves all masterdata */
    public CMasterData getMasterData() throws ServiceConnectionException, UIException;

    /**
     * Gets the configuration.
     * 
     * @return the configuration
     */
    public Configuration getConfiguration() throws ServiceConnectionException, UIException;

    /**
     * get user's authorized operation
     * 
     * @param p_RequestUserID
     * @return the user description
     * @throws ServiceConnectionException
     * @throws UIException
     */
    public CUserDesc getUserDescription(String p_RequestUserID, String p_UserName, String p_UserPassword)
            throws ServiceConnectionException, UIException;

    /**
     * check current route is short loop or not
     * 
     * @param route
     * @throws ServiceConnectionException
     * @throws UIException
     */
    @Deprecated
    public boolean isShortLoopUDATA(String route, String pUserName, String pUserPassword)
            throws ServiceConnectionException, UIException;

    /**
     * Check product is short loop product or not
     * 
     * @param productId
     * @throws ServiceConnectionException
     * @throws UIException
     */
    public boolean isShortLoopProduct(String productId) throws ServiceConnectionException, UIException;

}
