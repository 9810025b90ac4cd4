/*
 * These are the calls the window's data manager makes on the dynamic branch service, and each
 * reports failures as UIException.
 */
package com.jalderia.fabgui.dynamicbranch.service;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationResult;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoResult;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListResult;
import com.jalderia.fabgui.dynamicbranch.data.LotInfo;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

/**
 * Client side of the dynamic branch service (DYNAMICBRANCH.Service.DynamicBranch).
 */
public interface DynamicBranchDataInterface extends LocalService {

    GetConfigurationResult getConfiguration() throws UIException;

    GetRouteListResult getDynamicBranchRoutesForDepartment(String department) throws UIException;

    /**
     * Returns the lot's current route and operation, which the branch later starts from.
     */
    GetLotInfoResult getLotInformation(String lotId) throws UIException;

    /**
     * lotInfo is the lot as last shown. The server branches only while the lot still matches it.
     */
    ResultBase executeDynamicBranch(LotInfo lotInfo, String routeId, String claimMemo) throws UIException;
}
