package com.jalderia.fabgui.common.service;

import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/***********************************************************************
 * <CODE>LotCtrlCommonRemoteDataInterface</CODE>
 * 
 * The remote service interface of the LotCtrlCommon plugin
 ***********************************************************************
 */
public interface LotCtrlCommonRemoteDataInterface extends Remote {

    /***********************************************************************
     * Get products
     * 
     * @return
     * @throws RemoteException
     ***********************************************************************
     */
    public CProduct[] getProductList(List<String> prodCategories, boolean filterLotGenTypes, String userName, String userPassword)
            throws RemoteException;

    /***********************************************************************
     * Get Route Versions
     * 
     * @param prodId
     * @return
     * @throws RemoteException
     * @throws ServiceExecutionException
     ***********************************************************************
     */
    public String[] getAllRouteVersionsForProduct(String prodId) throws RemoteException, ServiceExecutionException;

    /***********************************************************************
     * Get Reason Code
     * 
     * @param user
     * @param pwd
     * @param codeCategory
     * @return
     * @throws RemoteException
     * @throws UIException
     * @throws SiViewException
     ***********************************************************************
     */
    public Map<String, String[]> getReasonCodes(String user, String pwd, String codeCategory)
            throws RemoteException, UIException, SiViewException;

    /***********************************************************************
     * Get Process Holds
     * 
     * @param criteria
     * @param holdReasonCodes
     * @return
     * @throws RemoteException
     * @throws DatabaseException
     ***********************************************************************
     */
    public RouteEntry[] getProcessHolds(FilterCriteria criteria, Map<String, String[]> holdReasonCodes)
            throws RemoteException, DatabaseException;

    /***********************************************************************
     * Release Process Hold
     * 
     * @param entry
     * @param user
     * @param pwd
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public ProcessHoldResult releaseProcessHolds(RouteEntry entry, String user, String pwd)
            throws RemoteException, SiViewException;

    /***********************************************************************
     * Set Process Hold
     * 
     * @param entry
     * @param user
     * @param pwd
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public ProcessHoldResult setProcessHolds(RouteEntry entry, String user, String pwd)
            throws RemoteException, SiViewException;

    /***********************************************************************
     * Set future holds
     * 
     * @param user
     * @param pwd
     * @param lotIds
     * @param rscCode
     * @param memo
     * @param opNr
     * @param routeId
     * @param reasonCategory
     * @param post
     * @param single
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public List<MultiHoldResult> setFutureHolds(String user, String pwd, String[] lotIds, String rscCode, String memo, String opNr,
            String routeId, String reasonCategory, boolean post, boolean single)
            throws RemoteException, SiViewException;

    /***********************************************************************
     * Set future holds
     * 
     * @param user
     * @param pwd
     * @param lotIds
     * @param rscCode
     * @param memo
     * @param opNr
     * @param routeId
     * @param post
     * @param single
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public List<MultiHoldResult> setFutureHolds(String user, String pwd, String[] lotIds, String rscCode, String memo, String opNr,
            String routeId, boolean post, boolean single)
            throws RemoteException, SiViewException;

    /***********************************************************************
     * Get future holds
     * 
     * @param lotID
     * @param recipe
     * @param reasonCode
     * @param holdUser
     * @return
     * @throws RemoteException
     * @throws DatabaseException
     ***********************************************************************
     */
    public List<FHoldCancelDataRow> getFutureHoldLots(String lotID, String recipe, String reasonCode, String holdUser)
            throws RemoteException, DatabaseException;

    /***********************************************************************
     * Cancel future holds
     * 
     * @param futureHolds
     * @param user
     * @param pwd
     * @param rsc
     * @param rscObj
     * @param claimmemo
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public List<MultiHoldResult> cancelFutureHolds(List<FHoldCancelDataRow> futureHolds, String user, String pwd, String rsc, String rscObj,
            String claimmemo)
            throws RemoteException, SiViewException;

    /***********************************************************************
     * Set lot holds
     * 
     * @param lotIds
     * @param user
     * @param pwd
     * @param reasonCode
     * @param memo
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public List<MultiHoldResult> setLotHolds(String[] lotIds, String user, String pwd, String reasonCode, String memo)
            throws RemoteException, SiViewException;

    /***********************************************************************
     * Get lot holds
     * 
     * @param lotID
     * @param recipe
     * @param reasonCode
     * @param holdUser
     * @param holdType
     * @return
     * @throws RemoteException
     * @throws UIException
     * @throws DatabaseException
     ***********************************************************************
     */
    public HoldLotAttributes[] getHoldLots(String lotID, String recipe, String reasonCode, String holdUser, String holdType)
            throws RemoteException, UIException, DatabaseException;

    /***********************************************************************
     * Release lots
     * 
     * @param user
     * @param pwd
     * @param lotID
     * @param releaseReasonCode
     * @param holdAttributes
     * @return
     * @throws RemoteException
     * @throws SiViewException
     ***********************************************************************
     */
    public Hashtable<String, String> releaseLots(String user, String pwd, String lotID, String releaseReasonCode,
            HoldLotAttributes[] holdAttributes)
            throws RemoteException, SiViewException;

}
