package com.jalderia.fabgui.common.service;

import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The interface for the LotCtrlCommonDataManager class
 * 
 */
public interface LotCtrlCommonDataInterface extends LocalService
{
    /***********************************************************************
     * Get Product List
     * 
     * @param prodCategories
     * @param filterLotGenTypes
     * @param userName
     * @param userPassword
     * @return
     * @throws UIException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#getProductList
     ***********************************************************************
     */

    public CProduct[] getProductList(List<String> prodCategories, boolean filterLotGenTypes, String userName, String userPassword)
            throws UIException;

    /***********************************************************************
     * Get Route Versions
     * 
     * @param prodId
     * @return
     * @throws UIException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#getAllRouteVersionsForProduct(String)
     ***********************************************************************
     */

    public String[] getAllRouteVersionsForProduct(String prodId) throws UIException;

    /***********************************************************************
     * Get Reason Code
     * 
     * @param codeCategory
     * @return
     * @throws UIException
     * @throws SiViewException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#getReasonCodes
     ***********************************************************************
     */

    public Map<String, String[]> getReasonCodes(String codeCategory) throws UIException, SiViewException;

    /***********************************************************************
     * Get Process Holds
     * 
     * @param criteria
     * @param holdReasonCodes
     * @return
     * @throws UIException
     * @throws DatabaseException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#getProcessHolds
     ***********************************************************************
     */

    public RouteEntry[] getProcessHolds(FilterCriteria criteria, Map<String, String[]> holdReasonCodes) throws UIException, DatabaseException;

    /***********************************************************************
     * Release Process Holds
     * 
     * @param entry
     * @return
     * @throws SiViewException
     * @throws UIException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#releaseProcessHolds
     ***********************************************************************
     */

    public ProcessHoldResult releaseProcessHolds(RouteEntry entry) throws SiViewException, UIException;

    /***********************************************************************
     * Set ProcessHolds
     * 
     * @param entry
     * @return
     * @throws SiViewException
     * @throws UIException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#setProcessHolds
     ***********************************************************************
     */

    public ProcessHoldResult setProcessHolds(RouteEntry entry) throws SiViewException, UIException;

    /***********************************************************************
     * Set future hold
     * 
     * @param lotIds
     * @param reason
     * @param memo
     * @param opNr
     * @param routeId
     * @param post
     * @param single
     * @return
     * @throws UIException
     * @throws DatabaseException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#setFutureHolds(String, String,
     *      String[], String, String, String, String, boolean, boolean)
     ***********************************************************************
     */

    public List<MultiHoldResult> setFutureHolds(String[] lotIds, ReasonCodeObject reason, String memo, String opNr, String routeId,
            boolean post, boolean single)
            throws UIException, DatabaseException;

    /***********************************************************************
     * Get future holds
     * 
     * @param lotID
     * @param recipe
     * @param reasonCode
     * @param holdUser
     * @return
     * @throws UIException
     * @throws DatabaseException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#getFutureHoldLots
     ***********************************************************************
     */

    public List<FHoldCancelDataRow> getFutureHoldLots(String lotID, String recipe, String reasonCode, String holdUser)
            throws UIException, DatabaseException;

    /***********************************************************************
     * Cancel future holds
     * 
     * @param futureHolds
     * @param rsc
     * @param rscObj
     * @param claimmemo
     * @return
     * @throws UIException
     * @throws DatabaseException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#cancelFutureHolds
     ***********************************************************************
     */

    public List<MultiHoldResult> cancelFutureHolds(List<FHoldCancelDataRow> futureHolds, String rsc, String rscObj, String claimmemo)
            throws UIException, DatabaseException;

    /***********************************************************************
     * Set Lot Holds
     * 
     * @param lotIds
     * @param reason
     * @param memo
     * @return
     * @throws UIException
     * @throws DatabaseException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#setLotHolds
     ***********************************************************************
     */

    public List<MultiHoldResult> setLotHolds(String[] lotIds, ReasonCodeObject reason, String memo) throws UIException, DatabaseException;

    /***********************************************************************
     * Get Hold Lots
     * 
     * @param lotID
     * @param recipe
     * @param reasonCode
     * @param holdUser
     * @param holdType
     * @return
     * @throws UIException
     * @throws DatabaseException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#getHoldLots
     ***********************************************************************
     */

    public HoldLotAttributes[] getHoldLots(String lotID, String recipe, String reasonCode, String holdUser, String holdType)
            throws UIException, DatabaseException;

    /***********************************************************************
     * Release Lots
     * 
     * @param lotID
     * @param releaseReasonCode
     * @param holdAttributes
     * @return
     * @throws SiViewException
     * @throws UIException
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonRemoteDataInterface#releaseLots
     ***********************************************************************
     */

    public Hashtable<String, String> releaseLots(String lotID, String releaseReasonCode, HoldLotAttributes[] holdAttributes)
            throws SiViewException,
            UIException;

}
