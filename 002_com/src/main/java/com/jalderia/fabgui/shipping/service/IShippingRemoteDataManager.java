/*
 * Declares the remote contract through which a shipping client reads lot, order, wafer, ERP and
 * configuration data from a server and triggers bank, split, branch and ship operations there. It
 * extends Remote, and every method throws RemoteException, so any call can fail in transport and
 * callers must handle that separately from business failures. Many read methods wrap their payload
 * in CResult, which carries a ProcessingState, a description and a tooltip beside the data, so a
 * call can report a failed or warning state without throwing. Other methods return plain strings,
 * arrays or maps, or nothing at all.
 */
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
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Clients hold a stub of this interface rather than the implementation, so every argument and
 * result that is not itself Remote is serialized across the call, and the caller works on copies.
 */
public interface IShippingRemoteDataManager extends Remote {

	/**
	 * The only method here that also declares ServiceExecutionException, so callers must handle
	 * that checked exception in addition to RemoteException.
	 */
	public ConfigurationValues _getConfigurationValues() throws RemoteException, ServiceExecutionException;

	/**
	 * The payload is a two-dimensional String array inside CResult, so callers must check
	 * getResult before reading rows; a CResult built with the default constructor starts in
	 * PROCESSING_NOSTATE with null data.
	 */
	public CResult<String[][]> _getDieAdjustedState(String[] lotIds, String poll, String siteName) throws RemoteException;

	public CResult<ERFShipmentData> _getERFs(String productId, String site, String operationId) throws RemoteException;

	public CResult<List<CShippingLotData>> _getLotInformation(String[] lotIds, String api, String siteName) throws RemoteException;

	public CResult<List<CUserParameterValue>> _getScriptParameters(String scriptName, String site,
			String operationId) throws RemoteException;

	public CResult<List<CShippingLotData>> _getLotList(String site, String description, String[] missingAttribs,
			String userName, String serverURLSallyPort) throws RemoteException;

	public CResult<List<CShippingOrderData>> _getOrderList(String api, String siteName, Date userName) throws RemoteException;

	public CResult<List<AvailsData>> _getOrderAvailsList(String siteName, String userName, String serverURLSallyPort) throws RemoteException;

	public CResult<List<CShippingLotData>> _getOrderLotList(String siteName, String characteristicId, final String missingAttribute,
			String userName, String serverURLSallyPort) throws RemoteException;

	public CResult<List<String>> _getHardPeggedLotIdList(String api, String siteName, String userName) throws RemoteException;

	public String _findCustomerInitialsOfOrder(String siteName, String userName, String serverURLSallyPort)
			throws RemoteException;

	public CResult<List<String>> _getActiveChildsOfLot(String site, String operationId, String api)
			throws RemoteException;

	public CResult<List<CLotNoteInfo>> _getLotNotes(String productId, String operationId, String api)
			throws RemoteException;

	public CResult<List<String>> _getLotsOfRTDDispatch(final String routeType, String siteName, String userName,
			String serverURLSallyPort, String description) throws RemoteException;

	public CResult<List<CERPEntry>> _getSAPEntries(String userName, String password)
			throws RemoteException;

	public CResult<List<String>> _getReasonCodes(String siteName, String userName, String productId)
			throws RemoteException;

	/**
	 * Sends the lot and its wafer list in one call and returns a String rather than a CResult, so
	 * success or failure can only be read from that string or from a thrown exception.
	 */
	public String _sendERPRequest(CShippingLotData site, List<CShippingWaferData> operationId, final String userName,
			boolean clientRequestServerReply, boolean nextRequest, String lotId, String type, String description)
			throws RemoteException;

	/**
	 * Like the other void operations below, this call returns no status, so a failure can only
	 * reach the caller as a thrown exception.
	 */
	public void _sendTKEYShippingData(String siteName, final String[] lotIds,
			final String productId) throws RemoteException;

	public String _lotTransfer(String userName, String objectRef) throws RemoteException;

	/**
	 * Because the wafer array is serialized to the server, changes the server makes to its copy
	 * never reach the caller's array; the caller must use the returned array instead.
	 */
	public CShippingWaferData[] _updateWaferDataOfLot(final CShippingWaferData[] lotIds,
			String missingAttribute, String currentUserProduct) throws RemoteException;

	public CResult<Integer> _getDieCountOfLot(String userName, String objectRef, String s) throws RemoteException;

	public CResult<EDRShipmentData> _getDecisionRecords(String siteName, final String productId,
			String pdId) throws RemoteException;

	public void _saveScriptParameters(String siteName, CUserParameterValue[] userName, String serverURLSallyPort,
			final String description) throws RemoteException;

	public void _addLotNote(String actionSetting, String productId, String userName, String api, String siteName)
			throws RemoteException;

	public void _performBankToBankMove(final List<String> customer, String siteName, String userName,
			final String lotId, String description) throws RemoteException;

	public void _moveLotsToBank(final String currentUserProduct, String userName, String pdId,
			final String api, String char1) throws RemoteException;

	public void _performNonProBankIn(final List<String> list, String site, final String report,
			String siteName, String userName) throws RemoteException;

	public void _performNonProBankOut(final List<String> batchIds, String siteName, String currentUserProduct,
			String api) throws RemoteException;

	public void _performDynamicBranch(String type, final String cfgObjectRef, String siteName, String pdId,
			String userName, String serverURLSallyPort, String string) throws RemoteException;

	/**
	 * Declared with the concrete ArrayList type, so the wafer list the caller passes must be an
	 * ArrayList, which is also Serializable for the transfer.
	 */
	public String _performLotSplit(String siteName, final ArrayList<CShippingWaferData> status,
			String transferStatus, String api, String siteName2) throws RemoteException;

	public void _performGatePassLot(String site, final String description, String siteName, String userName)
			throws RemoteException;

	public void _performShipCancel(String site, final String dcoment, final String columnName, String userName,
			String api) throws RemoteException;

	public void _performShip(String submit, final String orderId, final String lotId, String site, String productId)
			throws RemoteException;

	public String _sendSortPostProcessorEIMessage(final String lotID) throws RemoteException;

	public String _getRouteType(final String lotObjRef, String userName, String apiUser) throws RemoteException;

	public String _sendBtfTkSortUpdateRequest(CShippingLotData lstOfLLDD) throws RemoteException;

	public String _getRawWaferType(CShippingLotData lot, final String siteName, final String userName) throws RemoteException;

	public String[] _getAllWaferTypes() throws RemoteException;

	/**
	 * Returns a serialized copy of the server's properties; any ${name} substitution that
	 * readProperties made on the side that loaded them is already in the values, and edits to the
	 * copy don't reach the server.
	 */
	public ShippingProperties getProperties() throws RemoteException;

	public String[] _getSecondPurposes() throws RemoteException;

	/**
	 * These configuration calls exchange whole ArrayList batches, so one call reads, writes or
	 * deletes many ConfigData entries at once.
	 */
	public ArrayList<ConfigData> _getConfigData(String serverURL) throws RemoteException;

	public void _writeConfigData(ArrayList<ConfigData> data) throws RemoteException;

	public void _deleteConfigData(ArrayList<ConfigData> data) throws RemoteException;

	/**
	 * Returns one configuration value as a plain String; it has no CResult wrapper, so no
	 * processing state or description comes with it.
	 */
	public String _getConfigDataValueEntry(String serverURLConfig, String config) throws RemoteException;

	public void _createYmsTrigger(YmsTriggerData variablesFromFile) throws RemoteException;

	/**
	 * Works on GUI lot objects but returns the lots as CShippingLotData inside a CResult, so the
	 * caller gets the moved lots and the processing state together.
	 */
	public CResult<List<CShippingLotData>> _moveLotsForwardToSpecifiedPD(List<CShippingLotGUI> attrData, int i,
			String siteName, String fwdProPd) throws RemoteException;

	public CResult<List<CShippingLotData>> _getLotListForBackwardOperations(String siteName, final int userName,
			String operationId, String attribute) throws RemoteException;

	public Date _getFabOutDate(String serverName) throws RemoteException;

	/**
	 * Unlike the other methods, this name has no leading underscore and the result is a bare Map
	 * keyed by String with no CResult wrapper, so the caller has to handle an empty or missing
	 * entry itself.
	 */
	public Map<String, ErpItemInfo> lookupErpItem(String userName, String itemId, String serverURL, String productId) throws RemoteException;

}
