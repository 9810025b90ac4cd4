/*
 * Remote contract of the dynamic branch service. Each method takes a parameter object carrying the
 * caller's UserInfo plus its own arguments, and returns a result with a status and an error code.
 */
package com.jalderia.fabgui.dynamicbranch.service;

import com.jalderia.fabgui.dynamicbranch.data.ExecuteDynamicBranchParameter;
import com.jalderia.fabgui.dynamicbranch.data.ExecuteDynamicBranchResult;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationResult;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoResult;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListParameter;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListResult;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.RemoteService;

import java.rmi.RemoteException;

/**
 * Server side of the dynamic branch service.
 */
public interface DynamicBranchRemoteDataInterface extends RemoteService {

    GetConfigurationResult _getConfiguration(GetConfigurationParameter param) throws RemoteException, ServiceExecutionException;

    GetRouteListResult _getDynamicBranchRoutesForDepartment(GetRouteListParameter param) throws RemoteException, ServiceExecutionException;

    /**
     * An unknown lot comes back as an ERROR result with LOT_INFO_NOT_FOUND, not as an exception.
     */
    GetLotInfoResult _getLotInformation(GetLotInfoParameter param) throws RemoteException, ServiceExecutionException;

    /**
     * Returns an ExecuteDynamicBranchResult even for a rejected branch; the local interface widens
     * this type to ResultBase.
     */
    ExecuteDynamicBranchResult _executeDynamicBranch(ExecuteDynamicBranchParameter param) throws RemoteException, ServiceExecutionException;
}
