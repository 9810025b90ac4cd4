package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.config.api.ConfigurationValues;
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
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The CShippingDataManager is used as central manager for shipping specific
 * data. The information provided by the classes implementing this interface is
 * used to provide needed data to the shipping gui.
 */
public interface IShippingDataManager extends LocalService {

    /**
     * Get configuration values.
     */
    public ConfigurationValues getConfigurationValues() throws UIException;

    /**
     * Prefetch shipping specific data.
     */
    public void prefetchData(String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get the adjusted die state of a set of lots.
     * 
     * @param iLotIds
     *            The Ids of the lots to get the die adjustments for.
     * @return CResult<String[didState,dieCount]> The die adjustments for the
     *         lots.
     */
    public CResult<String[][]> getDieAdjustedState(String[] iLotIds, String iFacilityName, String iAreaName) throws UIException;

    /**
     * This fetches ERF/Shipping DOC information for a given lot.
     * 
     * @param lotid
     *            The lot for which to get The ERF.
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<ERFShipmentData> A list of all shipments for the given
     *         lot. There will be a single ERF with header, and a list of
     *         shipment information each having a DocelementId.
     */
    public CResult<ERFShipmentData> getERFs(String lotid, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get the lot information for a list of lots.
     * 
     * Currently returned are:
     * <ul>
     * <li>Customer
     * <li>Device
     * <li>LotType
     * <li>LotState
     * <li>WaferData
     * <li>UserParameter
     * </ul>
     * 
     * @param iLotIds
     *            The Ids of the lots which should be loaded.
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<List<CShippingLotData> The shipping specific information
     *         for the gui.
     */
    public CResult<List<CShippingLotData>> getLotInformation(String[] iLotIds, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get the Script Parameters of a specific lot.
     * 
     * @param iLotId
     *            The lot Id for which script parameters should be loaded.
     * @param iFacilityName
     *            Facility to get the lot information from.
     * @return CResult<List<CUserParameterValue>> The parameters of a lot.
     */
    public CResult<List<CUserParameterValue>> getScriptParameters(String iLotId, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get the lots for ship and ship cancel logic.
     * 
     * @return CResult<List<CShippingLotData>> The breeder plan data for the lot
     *         samples.
     */
    public CResult<List<CShippingLotData>> getLotList(String iSendingFacility, String iOriginatingFacility, String[] iPDs, String iUserId, String iLogicalIdent) throws UIException;

    /**
     * Get the open ship orders.
     * 
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @param iCustomerInitials
     *            The initials of the customer used for filtering.
     * @return CResult<List<CShippingOrderData>> A list of all orders incl.
     *         remaining shippable quantities.
     */
    public CResult<List<CShippingOrderData>> getOrderList(String iCustomerInitials, String iFacilityName, Date due) throws UIException;

    /**
     * Get the order information for a specific order.
     * 
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @param iOrderId
     *            The order to get the info for.
     * @return CResult<List<AvailsData>> The order data incl. remaining
     *         quantities.
     */
    public CResult<List<AvailsData>> getOrderAvailsList(String iFacilityName, String iAreaName, String iOrderId) throws UIException;

    /**
     * Get the lots of an order.
     * 
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<List<CShippingLotData>> A list of all order lots.
     */
    public CResult<List<CShippingLotData>> getOrderLotList(String CustomerInitials, String iFacilityName, String oracleOrderId, String iUserRole, String iLogicalIdent) throws UIException;

    /**
     * Get the hard pegged lotids of a given order.
     */
    public CResult<List<String>> getHardPeggedLotIdList(String iCustomerInitials, String iFacilityName, String oracleOrderId) throws UIException;

    /**
     * Get the customer initials of the order.
     */
    public String findCustomerInitialsOfOrder(String customer, String iFacilityName, String oracleOrderId) throws UIException;

    /**
     * Get the active Children of a given Parent lot.
     * 
     * @param iParentLotId
     *            The parent lot for which the children must be loaded.
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<List<String>> The children of the parent lot.
     */
    public CResult<List<String>> getActiveChildsOfLot(String iParentLotId, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get all notes of a specific lot.
     * 
     * @param iLotId
     *            The Id of a lot for which the notes must be fetched.
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<List<CLotNoteInfo>> The notes of a lot.
     */
    public CResult<List<CLotNoteInfo>> getLotNotes(String iLotId, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get all rtd dispatch equipments of a specific lot.
     * 
     * @param iLotId
     *            The Id of a lot for which the dispatch equipments must be
     *            fetched.
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<List<String>> The dispatch information of a lot dedicated
     *         to rtd equipments.
     */
    public CResult<List<String>> getLotsOfRTDDispatch(String iLotId, String iFacilityName, String iAreaName, String iUserRole, String iLogicalIdent) throws UIException;

    /**
     * Gets all erp entries. The information will be
     * fetched from the sap/erp interface.
     * 
     * @param iFacilityName the local facility
     * @param iAreaName the local area
     * @return all erp entries. The information will be
     *         fetched from the sap/erp interface.
     */
    public CResult<List<CERPEntry>> getSAPEntries(String iFacilityName, String iAreaName) throws UIException;

    /**
     * Gets all reason codes. The information will be
     * fetched from the sap/erp interface.
     */
    public CResult<List<String>> getReasonCodes(String iFacilityName, String iAreaName, String iSapSite) throws UIException;

    /**
     * Get the die count of a lot before subcon.
     * 
     * @param iFacilityName
     *            Facility used for environment specific extraction.
     * @return CResult<Integer> The dieCount as info before subcon.
     */
    public CResult<Integer> getDieCountOfLot(String iLotId, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Update the wafer data of the lot.
     * 
     * @param iWafers
     *            The wafers to load the data for.
     * @param iFacilityName
     *            Facility used for environment specific needed infos.
     * @return CShippingWaferData[] The Wafer data containing info about edge
     *         defect program and user data.
     */
    public CShippingWaferData[] updateWaferDataOfLot(CShippingWaferData[] iWafers, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get the decisionRecords for a given lot.
     * 
     * @param iLotId
     *            The lot to load the data for.
     * @param iFacilityName
     *            Facility used for environment specific needed infos.
     * @return CResult<EDRShipmentData> The decision records. There will be one
     *         header entry for the vlh lot, and for each artm/apcm involved a
     *         whole set of decisions. Special care must be taken for File
     *         Transfer ArtmDecisionData.
     */
    public CResult<EDRShipmentData> getDecisionRecords(String iLotId, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Update one or more script parameter values of a lot.
     * 
     * @param iLotId
     *            The lot for which the script parameters should be changed.
     * @param iParam
     *            The parameters to change.
     * @param iFacilityName
     *            Facility used for environment specific needed infos.
     */
    public void saveScriptParameters(String iLotId, CUserParameterValue[] iParam, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Add a note to the lot.
     * 
     * @param iLotId
     *            The lot for which the note should be added.
     * @param iNewNote
     *            The note to add to the lot.
     */
    public void addLotNote(String iLotId, String iNewNote, String iNoteCategory, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Perform bank to bank move.
     */
    public void performBankToBankMove(List<String> iLotIds, String iFacilityName, String iAreaName, String selectedBank, String finalBank) throws UIException;

    /**
     * Move lot to final bank and set comment
     */
    public void moveLotsToBank(String iLotId, String iFacilityName, String iAreaName, String iBankName, String iDispositionComment) throws UIException;

    /**
     * Perform a non-pro-bank out.
     */
    public void performNonProBankOut(List<String> iLotIds, String iFacilityName,String iAreaName,String iBankFrom) throws UIException;

    /**
     * Perform a non-pro-bank in.
     */
    public void performNonProBankIn(List<String> iLotIds, String iFacilityName, String iAreaName, String iBankTo, String comment) throws UIException;

    /**
     * Perform a dynamic branch.
     */
    public void performDynamicBranch(String iLotId, String iFacilityName, String iAreaName, String iDeviceChange, String iBranching, String iComment, String iUserName) throws UIException;

    /**
     * Perform a Lot-Split.
     */
    public String performLotSplit(String iLotId, ArrayList<CShippingWaferData> iSourceLotWafers, String iFacilityName, String iAreaNam, String iComment) throws UIException;

    /**
     * Perform a Gate Pass Lot.
     */
    public void performGatePassLot(String iLotId, String iFacilityName, String iAreaName, String iComment) throws UIException;

    /**
     * Perform a Ship-Cancel.
     */
    public void performShipCancel(String iLotId, String iFacilityName, String iAreaName, String iComment, String iCustomerCode) throws UIException;

    /**
     * Perform a Ship.
     */
    public void performShip(String iLotId, String iFacilityName, String iAreaName, String iComment, String iCustomerCode) throws UIException;

    /**
     * Send an EI message to create a sortpostprocessing
     * record for the given lotid.
     * 
     * @param iLotId
     *            The LotId for which the record should be created.
     * @return String The decomposed output message.
     */
    public String sendSortPostProcessorEIMessage(String iLotId) throws UIException;

    /**
     * Send an EI message to BTF to request KLARF update of given lot.
     * 
     * @param iLotData
     *            The lot for which the update should be sent.
     * @return String The decomposed output message.
     */
    public String sendBtfTkSortUpdateRequest(CShippingLotData iLotData) throws UIException;

    /**
     * Send an EI message to SAP to request stock/order movement for a given
     * lot.
     * 
     * @param iLotData
     *            The lot for which the request should be sent.
     * @return String The decomposed output message.
     */
    public String sendERPRequest(CShippingLotData iLotData, List<CShippingWaferData> iWaferData, boolean final_Ship, boolean iReversible, String iNativeSapPlant, String iNativeArea, String iSourceUser) throws UIException;

    /**
     * Send an EI message to TKEY Subcon to request shipping data.
     * 
     * @param iLotId
     *            The LotId for which the request should be sent.
     */
    public void sendTKEYShippingData(String iLotId, String[] iErpData, String iCheckOutReason) throws UIException;

    /**
     * Retrieve information about route type for a given lotId
     * 
     * @param iLotId
     *            The LotId for which information is retrieved.
     * @return String The route type of the lot.
     */
    public String getRouteType(String iLotId, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Retrieve information about the Raw Wafer Type of the lot
     * 
     * @param iLotData
     *            The lot for which information is retrieved.
     * @return String The raw wafer type of the lot.
     */
    public String getRawWaferType(CShippingLotData iLotData, String iFacilityName, String iAreaName) throws UIException;

    /**
     * Get all configurable wafer types that can be assigned to shippable wafers
     * 
     * @return list of string containing configurable wafer types
     */
    public String[] getAllWaferTypes() throws UIException;

    /**
     * Retrieve the shipping properties.
     * 
     * @return ShippingProperties the shipping properties
     */
    public ShippingProperties getProperties() throws UIException;

    /**
     * create a new YmsTrigger
     */
    public void createYmsTrigger(YmsTriggerData trservice) throws UIException;

    /**
     * Retrieve Configuration for second purpose
     */
    public String[] getSecondPurposes() throws UIException;

    /**
     * Retrieve Configuration Data
     * 
     * @param iArea
     *            area
     */
    public ArrayList<ConfigData> getConfigData(String iArea) throws UIException;

    /**
     * Write Configuration Data
     * 
     * @param iConfigData
     *            the configuration data to write
     */
    public void writeConfigData(ArrayList<ConfigData> iConfigData) throws UIException;

    /**
     * Delete Configuration Data
     * 
     * @param iConfigData
     *            the configuration data to delete
     */
    public void deleteConfigData(ArrayList<ConfigData> iConfigData) throws UIException;

    /**
     * Retrieve Configuration Data
     * 
     * @param iArea
     *            area
     * @param iEntry
     *            entry
     */
    public String getConfigDataValueEntry(String iArea, String iEntry) throws UIException;

    /**
     * Retrieve the fab out date of a lot.
     * 
     * @param iLot
     *            the lot
     */
    public Date getFabOutDate(String iLot) throws UIException;

    /**
     * Moves lots forward to PD, specified in portal
     * 
     * @param lotsToMove
     *            the lots to move.
     * @param iDestinationPd
     *            the PD to move the lots to.
     * @return CResult<List<CShippingLotData>> The moved lots.
     */
    public CResult<List<CShippingLotData>> moveLotsForwardToSpecifiedPD(List<CShippingLotGUI> lotsToMove, int iFacilityName, String iDestinationPd, String iAreaName) throws UIException;

    /**
     * Get the list of lots needed for backward operations.
     * 
     * @param iFacilityName
     *            for which facility the lots are requested.
     * @param iLotId
     *            the lot id
     * @return CResult<List<CShippingLotData>> The list of lots needed for
     *         backward operations.
     */
    public CResult<List<CShippingLotData>> getLotListForBackwardOperations(String iFacilityName, int ihours, String iLotId, String processRunSignalUrl) throws UIException;

    /**
     * Look up an ErpItem from any source.
     * 
     * @param iFacilityName
     *            The name of the facility.
     * @param iAreaName
     *            The name of the area.
     * @param iItemId
     *            The lookup ItemId.
     * @param iLookupSource
     *            The source to look for the item.
     * @return Map<String, ErpItemInfo> The found erp items.
     */
    public Map<String, ErpItemInfo> lookupErpItem(String iFacilityName, String iAreaName, String iItemId, String iLookupSource) throws UIException;

}
