package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.AvailsData;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.ConfigData;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.shipping.data.YmsTriggerData;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 *   The class <code>CShippingDataManager</code> is a wrapper local service. It
 *   accesses the server side data manager (<code>CShippingRemoteDataManager</code>)
 *   remotely.
 *   <p>
 */
public class CShippingDataManager
extends AbstractLocalService
implements IShippingDataManager, IShippingConstants {

    /**
     * Shared by every method. Remote failures are logged here before being rethrown, so callers
     * see each failure once in the log and once as an exception.
     */
    private static final Logger log = Logger.getLogger(CShippingDataManager.class);

    /**
     * Cache for getSAPEntries. It is filled by the first call that returns without a
     * RemoteException and is then kept for the life of this instance. Nothing here clears it.
     */
    private CResult<List<CERPEntry>> m_SAPAddressEntries;

    /**
     * Cache for getReasonCodes. It is filled on the first call that returns without a
     * RemoteException and is never cleared in this class.
     */
    private CResult<List<String>> m_ReasonCodes;

    /**
     * Code category of the result held in m_ReasonCodes.
     */
    private String m_ReasonCodesCategory;

    /**
     *   Creates a new instance of <code>CShippingDataManager</code>.
     */
    public CShippingDataManager() {
        super();
    } 

    /**
     *   Returns the name (type) of the service.
     *   <p>
     *   @return the service name
     */
    public String getServiceName() {
        // Fixed service name. It labels every ServiceConnectionException and log entry raised by
        // this class, so changing it changes how failures are reported.
        return "SHIPP1ERP.Service.DataManager";
    }

    /**
     *   Updates the service when a <code>UIUpdateData</code> is pushed.
     *   Implement it to update the client side.
     *   <p>
     *   @param   theEvent  <code>UIUpdateData</code> received
     */
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");

        // The base class does the actual update handling; the two log lines only mark its start
        // and end.
        super.updateData(theEvent);

        log.info("updateDataEnd(" + theEvent + ")");
    } 

    /**
     *   Returns the configuration values of the application
     *   as <code>ConfigurationValues</code>.
     */
    public ConfigurationValues getConfigurationValues() throws UIException {

        try {
            /**
            *   Get the server's service.
            */
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            // Unlike the other methods, this one passes the exception to the logger, so the stack
            // trace is written too.
            return theRemoteService._getConfigurationValues();

        } catch (RemoteException e) {
            log.error(getServiceName(), e);
            // ServiceConnectionException is thrown where UIException is declared, so callers
            // handle a lost connection as a UIException and never see the RemoteException itself.
            throw new ServiceConnectionException(getServiceName(), e);
        } 
    } 

    /**
     *   Prefetches the SAP name and addresse data.
     *   <p>
     */
    public void prefetchData(String p_UserName, String p_UserPassword) throws UIException {
        // Fills the SAP entry cache ahead of time so a later getSAPEntries call returns without a
        // remote round trip. The result is discarded here. If the call fails with a
        // RemoteException, the cache stays empty and the next call tries again.
        getSAPEntries(p_UserName, p_UserPassword);
    } 

    public CResult<String[][]> getDieAdjustedState(String[] p_LotIDs, String p_UserName, String p_UserPassword)
    throws UIException {

        try {
            /**
             *   Get the server's service.
             */
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();

            /**
             *   Execute remote method "_getDieAdjustedState".
             */
            return theRemoteService._getDieAdjustedState(p_LotIDs, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            // Only the exception's string form is logged here, not its stack trace. The same holds
            // for every handler that follows.
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        } 
    } 

    public CResult<ERFShipmentData> getERFs(String p_LotID, String p_UserName, String p_UserPassword)
    throws UIException {

        try {
            /**
             *   Get the server's service.
             */
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();

            /**
             *   Execute remote method "_getERFs".
             */
            return theRemoteService._getERFs(p_LotID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        } //try
    }

    public CResult<List<CShippingLotData>> getLotInformation(String[] p_LotID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getLotInformation(p_LotID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns the parameter list of the script of the lot with the given lot id.
     *   <p>
     *   @param   p_LotID   lot id of the lot of the script
     *   @exception   UIException   described in exception construtors
     *   @return  the parameter list of the script of the lot
     */
    public CResult<List<CUserParameterValue>> getScriptParameters(String p_LotID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getScriptParameters(p_LotID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns a list of <code>CShippingLotData</code> objects matching the given operation ID and bank ID and having
     *   a state matching one of the given allowed states.
     *   <p>
     *   @param   p_OperationID     current operation ID of the lots
     *   @param   p_BankID          current bank ID of the lots
     *   @param   p_AllowedStates   array of the allowed states
     *   @param   p_UserName        The client name of the post requestor
     *   @param   p_UserPassword    The client password of the post requestor
     *   @return  a list of <code>CShippingLotData</code> objects
     *   @exception   UIException   described in exception construtors
     */
    public CResult<List<CShippingLotData>> getLotList(String p_OperationID, String p_BankID, String[] p_AllowedStates, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getLotList(p_OperationID, p_BankID, p_AllowedStates, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns the list of ERP orders up to the given date.
     *   <p>
     *   @param   p_UserName        The client name of the post requestor
     *   @param   p_UserPassword    The client password of the post requestor
     *   @param   toDate            The requested date of the orders
     *   @return  a list of <code>CShippingOrderData</code> objects
     */
    public CResult<List<CShippingOrderData>> getOrderList(String p_UserName, String p_UserPassword, Date toDate)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getOrderList(p_UserName, p_UserPassword, toDate);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns the list of Avails data.
     */
    public CResult<List<AvailsData>> getOrderAvailsList(String operationId, String userName, String userPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getOrderAvailsList(operationId, userName, userPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns a list of all lots pegged to the order no. whose operation ID is equal to a given value.
     *   <p>
     *   @param   p_OrderNo      order no.
     *   @param   p_ItemId       item ID
     *   @param   p_OperationID  operation ID of the lots
     *   @param   p_UserName      The client name of the post requestor
     *   @param   p_UserPassword  The client password of the post requestor
     *   @return  list of <code>CShippingLotData</code> objects
     *   @exception   UIException   described in exception construtors
     */
    public CResult<List<CShippingLotData>> getOrderLotList(String p_OrderNo, String p_ItemId, String p_OperationID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getOrderLotList(p_OrderNo, p_ItemId, p_OperationID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public CResult<List<String>> getHardPeggedLotIdList(String p_OrderNo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getHardPeggedLotIdList(p_OrderNo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /*
     * Returns the customer initials of the given order.
     */
    public String findCustomerInitialsOfOrder(String p_OrderNo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._findCustomerInitialsOfOrder(p_OrderNo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns a list of all active child lots of the given parent lot id.
     *   <p>
     *   @param   p_LotID        lot ID of the lot whose child are returned
     *   @param   p_UserName      The client name of the post requestor
     *   @param   p_UserPassword  The client password of the post requestor
     *   @return  list of lot ID strings
     */
    public CResult<List<String>> getActiveChildsOfLot(String p_LotID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getActiveChildsOfLot(p_LotID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Changes the parameter values of a script.
     *   <p>
     *   @param   p_LotID     lot ID of the lot of the script
     *   @param   p_Values    list of <code>CUserParameterValue</code> instances with the new values
     *   @param   p_UserName      The client name of the post requestor
     *   @param   p_UserPassword  The client password of the post requestor
     *   @exception   UIException   described in exception construtors
     */
    public void saveScriptParameters(String p_LotID, CUserParameterValue[] p_Values, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._saveScriptParameters(p_LotID, p_Values, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Moves the given lot to the bank.
     *   <p>
     *   @param  p_LotID                  ID of the lot to move
     *   @param  p_ClaimMemo              Claim memo of the transaction
     *   @param  p_FinalOperationName     Name of the final operation
     *   @param  p_UserName               The client name of the requestor
     *   @param  p_UserPassword           The client password of the requestor
     *   @exception   UIException   described in exception construtors
     */
    public void moveLotsToBank(String p_LotID, String p_ClaimMemo, String p_FinalOperationName, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._moveLotsToBank(p_LotID, p_ClaimMemo, p_FinalOperationName, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns a list of <code>CLotNoteInfo</code> objects containing all notes of the lot with the given lot id.
     *   <p>
     *   @param   p_LotID      ID of the lot
     *   @param   p_UserName      The client name of the post requestor
     *   @param   p_UserPassword  The client password of the post requestor
     *   @return  list of <code>CLotNoteInfo</code> objects
     *   @exception   UIException   described in exception construtors
     */
    public CResult<List<CLotNoteInfo>> getLotNotes(String p_LotID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getLotNotes(p_LotID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Add a note.
     *   <p>
     *   @param  p_LotID      ID of the lot
     *   @param  p_Title      The title of the note
     *   @param  p_Description  The descriptional text of the note
     *   @param   p_UserName      The client name of the post requestor
     *   @param   p_UserPassword  The client password of the post requestor
     *   @exception   UIException   described in exception construtors
     */
    public void addLotNote(String p_LotID, String p_Title, String p_Description, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._addLotNote(p_LotID, p_Title, p_Description, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * Returns all lots of a RTD server which are pending for dispatch
     * (on the dispatch station)
     *
     */
    public CResult<List<String>> getLotsOfRTDDispatch(String p_FunctionCode, String p_DispatchStationID, String p_OperationID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getLotsOfRTDDispatch(p_FunctionCode, p_DispatchStationID, p_OperationID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns a SAP name and address list.
     *   <p>
     */
    public CResult<List<CERPEntry>> getSAPEntries(String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            // The credentials only matter on the first successful call. Later calls return the
            // stored result whatever user name and password they pass.
            if (m_SAPAddressEntries == null) {
                IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
                // A result of null leaves the cache empty, so the next call asks the server again.
                m_SAPAddressEntries = theRemoteService._getSAPEntries(p_UserName, p_UserPassword);
            }
            // The same CResult instance is returned to every caller, so any change a caller makes
            // to it is seen by all later callers.
            return m_SAPAddressEntries;
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Returns reason code list.
     *   <p>
     */
    public CResult<List<String>> getReasonCodes(String p_CodeCategory, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            // Once filled, later calls for the same category return the stored result without
            // contacting the server, and their user name and password are not used.
            if (m_ReasonCodes == null || !Objects.equals(p_CodeCategory, m_ReasonCodesCategory)) {
                IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
                m_ReasonCodes = theRemoteService._getReasonCodes(p_CodeCategory, p_UserName, p_UserPassword);
                m_ReasonCodesCategory = p_CodeCategory;
            }
            // Every caller receives the same shared CResult instance.
            return m_ReasonCodes;
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public CResult<Integer> getDieCountOfLot(String p_LotID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getDieCountOfLot(p_LotID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * Takes no user name or password, unlike most calls in this class; the remote side receives
     * only the lot, wafer and type values.
     */
    public void sendTKEYShippingData(String lotID, String[] waferIDs, String shippingType)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._sendTKEYShippingData(lotID, waferIDs, shippingType);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Send the post processing EI request.
     *   <p>
     *   @param   lotId     lot ID
     *   @return              response from EI call
     *   @throws UIException   if an error occurs
     */
    public String sendSortPostProcessorEIMessage(String lotId)
    throws UIException {
        try {
            IShippingRemoteDataManager remote = (IShippingRemoteDataManager) getRemoteService();
            return remote._sendSortPostProcessorEIMessage(lotId);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Send the btftk update request to sort system.
     *   <p>
     *   @param   lotData                <code>CShippingLotData</code>
     *   @throws UIException if an error occurs
     */
    public final String sendBtfTkSortUpdateRequest(CShippingLotData lotData)
    throws UIException {
        try {
            IShippingRemoteDataManager remote = (IShippingRemoteDataManager) getRemoteService();
            return remote._sendBtfTkSortUpdateRequest(lotData);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     *   Send the ERP request.
     *   <p>
     *   @param   lotData any Lot of the ERP Operation
     *   @param   newWaferList the wafer data of the lot
     *   @param   stdShipment Set true if the lots are forwarded to standard shipment
     *   @param   subConShipment Set true if the lots are forwarded to Subcontractor Shipment (Pseudo Fab)
     *   @param   defaultWaferType Set the default wafer type if the list can't determine the lot wafer type
     *   @param   user the client name
     *   @param   password the client password
     *   @throws UIException   if an error occurs
     */
    public String sendERPRequest(CShippingLotData lotData, List<CShippingWaferData> newWaferList, boolean stdShipment, boolean subConShipment, String defaultWaferType, String user, String password)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            // The third remote argument is always null on this path. Only the wafer list supplied
            // by the caller is forwarded, together with the two shipment flags and the default
            // wafer type.
            return theRemoteService._sendERPRequest(lotData, newWaferList, null, stdShipment, subConShipment, defaultWaferType, user, password);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public CShippingWaferData[] updateWaferDataOfLot(CShippingWaferData[] waferData, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._updateWaferDataOfLot(waferData, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    //This method retrieves the engineering disposition records of the lot.
    public CResult<EDRShipmentData> getDecisionRecords(String p_lotId, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService(); // get the Server's Service
            return theRemoteService._getDecisionRecords(p_lotId, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        } // try
    } // getDecisionRecords

    public void performBankToBankMove(List<String> p_LotList, String p_BankID, String p_ClaimMemo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performBankToBankMove(p_LotList, p_BankID, p_ClaimMemo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void performNonProBankIn(List<String> p_LotList, String p_BankID, String p_ClaimMemo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performNonProBankIn(p_LotList, p_BankID, p_ClaimMemo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void performNonProBankOut(List<String> p_LotList, String p_ClaimMemo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performNonProBankOut(p_LotList, p_ClaimMemo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void performDynamicBranch(String p_LotID, String p_route, String p_currOp, String p_BankID, String p_ClaimMemo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performDynamicBranch(p_LotID, p_route, p_currOp, p_BankID, p_ClaimMemo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    /**
     * The wafer list is a raw ArrayList and is forwarded to the server as is. The returned string
     * is whatever the remote split call returns.
     */
    public String performLotSplit(String p_LotID, ArrayList wafers, String claimMemo, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._performLotSplit(p_LotID, wafers, claimMemo, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void performGatePassLot(String pLotID, String claimMemo, String pUserName, String pUserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performGatePassLot(pLotID, claimMemo, pUserName, pUserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void performShip(String pLotID, String pBankID, String claimMemo, String pUserName, String pUserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performShip(pLotID, pBankID, claimMemo, pUserName, pUserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void performShipCancel(String pLotID, String pBankID, String claimMemo, String pUserName, String pUserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._performShipCancel(pLotID, pBankID, claimMemo, pUserName, pUserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public String getRouteType(String opID, String p_UserName, String p_UserPassword)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getRouteType(opID, p_UserName, p_UserPassword);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public String getRawWaferType(CShippingLotData lotData, String user, String pwd)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getRawWaferType(lotData, user, pwd);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public String[] getAllWaferTypes()
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getAllWaferTypes();
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public ShippingProperties getProperties()
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            // This is the only remote method here without a leading underscore. It returns the
            // server's ShippingProperties and does not cache them, so every call is a remote round
            // trip.
            return theRemoteService.getProperties();
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public String[] getSecondPurposes()
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getSecondPurposes();
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public ArrayList<ConfigData> getConfigData(String category)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getConfigData(category);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void writeConfigData(ArrayList<ConfigData> dataList)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._writeConfigData(dataList);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void deleteConfigData(ArrayList<ConfigData> dataList)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._deleteConfigData(dataList);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public String getConfigDataValueEntry(String category, String keyValue)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            return theRemoteService._getConfigDataValueEntry(category, keyValue);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public void createYmsTrigger(YmsTriggerData ymsTriggerData)
    throws UIException {
        try {
            IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
            theRemoteService._createYmsTrigger(ymsTriggerData);
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }

    public Date getFabOutDate(String lotId)
    throws UIException {
        // The service is fetched outside the try block. This compiles because getRemoteService is
        // not declared to throw RemoteException, and only the remote call itself is wrapped. The
        // same pattern is used in the methods below.
        IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
        try {
            return theRemoteService._getFabOutDate(lotId);
        } catch (RemoteException e) {
            log.error("Exception: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /**
     * 
     *   Move forward the selected lots to the specified PD.
     *   <p>
     *   @param   lotList            the list of CShippingLotGUI objects
     *   @param   requiredOpeSeqNo   Sequence Number of the required operation
     *                               to which the lot should be moved forward
     *   @param   pUserName           The client name of the post requestor
     *   @param   pUserPassword       The client password of the post requestor
     *
     *   @return  list of Lots Data that were correctly updated
     *   @exception UIException if the remote call fails
     *
     */
    public CResult<List<CShippingLotData>> moveLotsForwardToSpecifiedPD(List<CShippingLotGUI> lotList, int requiredOpeSeqNo, String pUserName,
    String pUserPassword)
    throws UIException {
        IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
        try {
            // The returned result holds only the lots the server reports as updated, so it can be
            // shorter than lotList.
            CResult<List<CShippingLotData>> listOfUpdatedLots = theRemoteService._moveLotsForwardToSpecifiedPD(lotList, requiredOpeSeqNo,
            pUserName, pUserPassword);
            return listOfUpdatedLots;

        } catch (RemoteException e) {
            log.error("Exception: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }

    }

    /**
     *   Gets a list of lots depending on a specified operation
     *   <p>
     *   @param specifiedOperation the required operation id entered to search Lot.
     *   @param noOfOperations the number of operations.
     *   @param user the client name
     *   @param userPassword The client password
     *   @return CResult<List<CShippingLotData>> containing list of lots
     *   @exception UIException
     */

    public CResult<List<CShippingLotData>> getLotListForBackwardOperations(String specifiedOperation, int noOfOperations, String user, String userPassword)
    throws UIException {
        IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
        try {
            // noOfOperations is forwarded unchecked. Any range rule for it, such as zero or
            // negative values, is applied by the server.
            return theRemoteService._getLotListForBackwardOperations(specifiedOperation, noOfOperations, user, userPassword);
        } catch (RemoteException e) {
            log.error("Exception: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

    /**
     * No user name or password is sent with this call. The map returned by the server is passed
     * back without being copied or checked.
     */
    public Map<String, ErpItemInfo> lookupErpItem(String productId, String customerCode, String target, String turnKeyType) throws UIException {

        IShippingRemoteDataManager theRemoteService = (IShippingRemoteDataManager) getRemoteService();
        try {
            return theRemoteService.lookupErpItem(productId, customerCode, target, turnKeyType);
        } catch (RemoteException e) {
            log.error("Exception: " + e);
            throw new ServiceConnectionException(getServiceName(), e);
        }
    }

}
//class CShippingDataManager
