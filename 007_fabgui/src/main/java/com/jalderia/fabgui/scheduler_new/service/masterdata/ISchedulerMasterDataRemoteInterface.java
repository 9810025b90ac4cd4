package com.jalderia.fabgui.scheduler_new.service.masterdata;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.scheduler_new.data.CUserDesc;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CBaseMasterData;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Comment:interface for Master Data server provide service
 */
public interface ISchedulerMasterDataRemoteInterface extends Remote {
    /**
     * @return CMasterData -- contains master data
     */
    public CMasterData _getMasterData() throws RemoteException;

    /**
     * Gets the configuration.
     * 
     * @return the configuration
     */
    public Configuration getConfiguration() throws RemoteException;

    /**
     * get user's authorized operation
     * 
     * @param p_RequestUserID
     * @return the user description
     * @throws RemoteException
     */
    public CUserDesc _getUserDescription(String p_RequestUserID, String p_UserName, String p_UserPassword)
            throws RemoteException;

    /**
     * check current route is short loop or not
     * 
     * @param route
     * @throws RemoteException
     */
    @Deprecated
    public boolean _isShortLoopUDATA(String route, String pUserName, String pUserPassword) throws RemoteException;

    /**
     * check current product is short loop or not
     * 
     * @param productId
     * @throws RemoteException
     */
    public boolean _isShortLoopProduct(String productId) throws RemoteException;

    /**
     * get base master data function method
     * 
     * @throws RemoteException
     */
    public CBaseMasterData getBaseMasterData() throws RemoteException;
}
