/*
 * Forwards each lot-control request from the plugin to a remote Java RMI service. Every public
 * method fetches the remote object from getRemoteService(), casts it to
 * LotCtrlCommonRemoteDataInterface, passes its arguments on and returns the remote result
 * unchanged. getReasonCodes and all the set, release and cancel methods first read a user name and
 * password from the plugin's security manager through getUserName and getPW, then add them to the
 * remote call. Caught failures are logged and rethrown as ServiceConnectionException, tagged with
 * getServiceName(). No state is kept between calls beyond the static logger.
 */
package com.jalderia.fabgui.common.service;

import com.jalderia.fabgui.common.LotCtrlCommonConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FHoldCancelDataRow;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/***********************************************************************
 * <CODE>LotCtrlCommonDataManager</CODE>
 * 
 * DataManager of the LotCtrlCommon plugin
 ***********************************************************************
 */
public class LotCtrlCommonDataManager extends AbstractLocalService implements LotCtrlCommonDataInterface {

    private static final long serialVersionUID = -4321196718427288480L;

    /**
     * One logger shared by every instance. Each error path logs through it before wrapping the
     * exception.
     */
    private static final Logger LOGGER = Logger.getLogger(LotCtrlCommonDataManager.class);

    /***********************************************************************
     * <CODE>LotCtrlCommonDataManager</CODE>
     * 
     * default constructor
     ***********************************************************************
     */
    public LotCtrlCommonDataManager() {
        // Only logs. No remote connection is made here, because each method looks the remote
        // service up again on every call.
        LOGGER.debug("Install local LCOMM service.");
    }

    /***********************************************************************
     * Get Service Name
     * 
     * @see com.jalderia.fabgui.webgui.service.LocalService#getServiceName()
     ***********************************************************************
     */
    public String getServiceName() {
        // The same constant names this local service and labels every ServiceConnectionException
        // thrown below, so changing it changes both.
        return LotCtrlCommonConstants.SERVICE_PC;
    }

    /***********************************************************************
     * Get Scheduled Products
     * 
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface#getProductList
     ***********************************************************************
     */
    @Override
    public CProduct[] getProductList(List<String> prodCategories, boolean filterLotGenTypes, String userName, String userPassword)
            throws UIException {
        LOGGER.debug("getScheduleableProducts()");
        try
        {
            // The user name and password here come from the caller's arguments, not from
            // getUserName and getPW as in the set, release and cancel methods.
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            return theRemoteService.getProductList(prodCategories, filterLotGenTypes, userName, userPassword);
        }
        catch (RemoteException rmex)
        {
            // Passing the exception as a separate argument lets log4j print its stack trace. Most
            // other methods concatenate the exception into the message, which logs only its
            // toString() text.
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION, rmex);
            // Only RemoteException is caught here. A ClassCastException from the cast above is a
            // runtime exception, so it propagates unwrapped.
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Get Route Versions
     * 
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface#getAllRouteVersionsForProduct
     ***********************************************************************
     */
    @Override
    public String[] getAllRouteVersionsForProduct(String prodId) throws UIException {
        // The null start value is never returned, because every path either returns the remote
        // result inside the try or throws.
        String[] result = null;
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            result = theRemoteService.getAllRouteVersionsForProduct(prodId);
            return result;
        }
        catch (RemoteException rmex)
        {
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Get Reason Code
     * 
     * @see com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface#getReasonCodes
     ***********************************************************************
     */

    @Override
    public Map<String, String[]> getReasonCodes(String codeCategory) throws UIException, SiViewException {
        LOGGER.debug("getReasonCodes() for " + codeCategory);
        // The credentials are read before the try. A UIException from the security-manager lookup
        // therefore reaches the caller as it is, not as a ServiceConnectionException.
        String user = getUserName();
        String pwd = getPW();
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // The remote method takes the user and password ahead of the category, and all three
            // are Strings, so the compiler cannot catch them being passed in the wrong order.
            return theRemoteService.getReasonCodes(user, pwd, codeCategory);
        }
        catch (RemoteException rmex)
        {
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Get User Name
     * 
     * @return
     * @throws UIException
     ***********************************************************************
     */

    private String getUserName() throws UIException {
        // The security manager is fetched fresh on each call, so this call and getPW each look it
        // up separately for one request.
        UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
        String user = null;
        // A user name is only available from a PortalUserObject. Any other manager, or a null one,
        // fails the instanceof check and leaves user as null. That null is then passed to the
        // remote call, for example as releaseLots(null, null, lotID, ...).
        boolean checkInst = secIfc instanceof PortalUserObject;
        if (checkInst)
        {
            PortalUserObject userData
                    = (PortalUserObject) secIfc;
            user = userData.getUser();
        }
        return user;
    }

    /***********************************************************************
     * Get PW
     * 
     * @return
     * @throws UIException
     ***********************************************************************
     */
    private String getPW() throws UIException {
        // This uses the same instanceof guard as getUserName. Whenever the manager is not a
        // PortalUserObject, both the user name and the password come back null.
        UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
        String pw = null;
        boolean checkInst = secIfc instanceof PortalUserObject;
        if (checkInst)
        {
            PortalUserObject userData;
            userData = (PortalUserObject) secIfc;
            pw = userData.getPassword();
        }
        return pw;
    }

    /***********************************************************************
     * Get Process Holds
     * 
     * @param criteria
     * @param holdReasonCodes
     * @return
     * @throws UIException
     ***********************************************************************
     */
    @Override
    public RouteEntry[] getProcessHolds(FilterCriteria criteria, Map<String, String[]> holdReasonCodes) throws UIException, DatabaseException {
        LOGGER.debug("getProcessHolds()");
        RouteEntry[] result = null;
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // This query sends no credentials, only the filter criteria and the hold reason code
            // map.
            result = theRemoteService.getProcessHolds(criteria, holdReasonCodes);
            return result;
        }
        catch (Exception rmex)
        {
            // The handler catches Exception, so a DatabaseException from the remote query, or any
            // runtime exception, is also logged and rethrown as a ServiceConnectionException
            // instead of being passed through.
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }

    }

    /***********************************************************************
     * Release Process Hold
     * 
     * @param entry
     * @return
     * @throws SiViewException
     * @throws UIException
     ***********************************************************************
     */
    @Override
    public ProcessHoldResult releaseProcessHolds(RouteEntry entry) throws SiViewException, UIException {
        LOGGER.debug("releaseProcessHolds()");
        ProcessHoldResult result = null;
        String user = getUserName();
        String pwd = getPW();
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // The entry is passed first, followed by the credentials. The ProcessHoldResult is
            // returned without any inspection.
            result = theRemoteService.releaseProcessHolds(entry, user, pwd);
            return result;
        }
        catch (Exception rmex)
        {
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            // This catch-all also wraps a SiViewException raised by the remote side, so the caller
            // receives it as a ServiceConnectionException.
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Set Process Hold
     * 
     * @param entry
     * @return
     * @throws SiViewException
     * @throws UIException
     ***********************************************************************
     */
    @Override
    public ProcessHoldResult setProcessHolds(RouteEntry entry) throws SiViewException, UIException {
        LOGGER.debug("setProcessHolds()");
        ProcessHoldResult result = null;
        String user = getUserName();
        String pwd = getPW();
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // This works like releaseProcessHolds: the credentials are read before the try, and
            // the catch below turns every failure into a ServiceConnectionException.
            result = theRemoteService.setProcessHolds(entry, user, pwd);
            return result;
        }
        catch (Exception rmex)
        {
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Set Future Holds
     * 
     * @param lotIds
     * @param rsco
     * @param memo
     * @param opNr
     * @param routeId
     * @param post
     * @param single
     * @return
     * @throws UIException
     ***********************************************************************
     */

    @Override
    public List<MultiHoldResult> setFutureHolds(String[] lotIds, ReasonCodeObject rsco, String memo, String opNr, String routeId,
            boolean post, boolean single)
            throws UIException, DatabaseException {
        LOGGER.debug("setFutureHolds()");
        String user = getUserName();
        String pwd = getPW();

        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // With post and single following routeId, this call resolves to the nine-argument
            // remote overload, the one without a reasonCategory string. Only the code string from
            // rsco is sent to the remote side. A null rsco makes getCode() throw a
            // NullPointerException inside the try, and the catch-all turns it into a
            // ServiceConnectionException.
            return theRemoteService.setFutureHolds(user, pwd, lotIds, rsco.getCode(), memo, opNr, routeId, post, single);
        }
        catch (Exception ex)
        {
            // This log line uses the method name as its prefix instead of the EXCEPTION constant,
            // but it still logs only the exception's toString() text.
            LOGGER.error("setFutureHolds(): " + ex);
            throw new ServiceConnectionException(getServiceName(), ex);
        }
    }

    /***********************************************************************
     * Get Future Hold Lots
     * 
     * @param lotID
     * @param recipe
     * @param reasonCode
     * @param holdUser
     * @return
     * @throws UIException
     * @throws DatabaseException
     ***********************************************************************
     */

    @Override
    public List<FHoldCancelDataRow> getFutureHoldLots(String lotID, String recipe, String reasonCode, String holdUser)
            throws UIException, DatabaseException {
        LOGGER.debug("getFutureHoldLots()");
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // This is a read-only lookup with no credentials. The four String filters are
            // forwarded in the same order, and the compiler cannot check that order because every
            // parameter is a String.
            List<FHoldCancelDataRow> attr = theRemoteService.getFutureHoldLots(lotID, recipe, reasonCode, holdUser);
            return attr;
        }
        catch (RemoteException rmex)
        {
            // Only RemoteException is handled here, so runtime exceptions from the cast or the
            // call pass through unwrapped.
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Cancel Future Hold
     * 
     * @param futureHolds
     * @param rsc
     * @param rscObj
     * @param claimmemo
     * @return
     * @throws UIException
     * @throws DatabaseException
     ***********************************************************************
     */

    @Override
    public List<MultiHoldResult> cancelFutureHolds(List<FHoldCancelDataRow> futureHolds, String rsc, String rscObj, String claimmemo)
            throws UIException,
            DatabaseException {
        LOGGER.debug("cancelFutureHolds()");
        String user = getUserName();
        String pwd = getPW();
        List<MultiHoldResult> res = null;
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // In the remote signature the credentials sit between the list and the reason strings.
            // rsc and rscObj are forwarded as plain strings with no conversion.
            res = theRemoteService.cancelFutureHolds(futureHolds, user, pwd, rsc, rscObj, claimmemo);
            return res;
        }
        catch (Exception ex)
        {
            // Any exception is wrapped here, including failures the remote side reports for the
            // cancellation.
            LOGGER.error("cancelFutureHolds(): " + ex);
            throw new ServiceConnectionException(getServiceName(), ex);
        }

    }

    /***********************************************************************
     * Set Lot Holds
     * 
     * @param lotIds
     * @param rsco
     * @param memo
     * @return
     * @throws UIException
     ***********************************************************************
     */

    @Override
    public List<MultiHoldResult> setLotHolds(String[] lotIds, ReasonCodeObject rsco, String memo) throws UIException, DatabaseException {
        LOGGER.debug("setLotHolds()");
        String user = getUserName();
        String pwd = getPW();

        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // Here the lot ids come first and the credentials second. setFutureHolds and
            // releaseLots instead put the credentials first, and the String parameters that follow
            // are not type-checked against each other.
            return theRemoteService.setLotHolds(lotIds, user, pwd, rsco.getCode(), memo);
        }
        catch (Exception ex)
        {
            LOGGER.error("setLotHolds(): " + ex);
            // As in setFutureHolds, a null rsco fails at getCode() inside the try and is rethrown
            // as a ServiceConnectionException.
            throw new ServiceConnectionException(getServiceName(), ex);
        }
    }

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
     ***********************************************************************
     */
    @Override
    public HoldLotAttributes[] getHoldLots(String lotID, String recipe, String reasonCode, String holdUser, String holdType)
            throws UIException, DatabaseException {
        LOGGER.debug("getHoldLots()");
        try
        {
            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();

            // Five String filters are forwarded in order with no credentials, and the array is
            // returned exactly as the remote side produced it.
            HoldLotAttributes[] attr = theRemoteService.getHoldLots(lotID, recipe, reasonCode, holdUser, holdType);
            return attr;
        }
        catch (RemoteException rmex)
        {
            // Only RemoteException is wrapped here. Other exceptions declared by the remote method
            // are not handled in this catch.
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /***********************************************************************
     * Release Lots
     * 
     * @param lotID
     * @param releaseReasonCode
     * @param holdAttributes
     * @return
     * @throws SiViewException
     * @throws UIException
     ***********************************************************************
     */
    @Override
    public Hashtable<String, String> releaseLots(String lotID, String releaseReasonCode, HoldLotAttributes[] holdAttributes)
            throws SiViewException, UIException {
        LOGGER.debug("releaseLots()");
        String user = getUserName();
        String pwd = getPW();

        try
        {

            LotCtrlCommonRemoteDataInterface theRemoteService = (LotCtrlCommonRemoteDataInterface) getRemoteService();
            // The user and password come first here, ahead of the lot id and release reason code,
            // and all four are Strings. The Hashtable the remote side builds is returned directly.
            Hashtable<String, String> result = theRemoteService.releaseLots(user, pwd, lotID, releaseReasonCode, holdAttributes);

            return result;
        }
        catch (RemoteException rmex)
        {
            LOGGER.error(LotCtrlCommonConstants.EXCEPTION + rmex);
            // Like the other RemoteException-only handlers, this one lets runtime exceptions from
            // the cast or the call reach the caller unwrapped.
            throw new ServiceConnectionException(getServiceName(), rmex);
        }

    }
}
