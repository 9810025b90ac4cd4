/*
 * Serves the shipping GUI's server requests by turning each call into one of four things: MES
 * transactions through runMES, SQL on the shipping_* tables, SOAP calls to the eDR, MRB and
 * turnkey services, or rows inserted into shipping_request for other systems. Lot reads go through
 * lotList and currentOperation, and lotData builds each lot from several MES inquiries plus its
 * wafer rows, so lot lists cost many calls. Every database method opens its own connection and
 * turns an SQLException into a RemoteException through databaseError. Most answers come wrapped in
 * a CResult whose state becomes a warning in cases such as unknown lots or missing sort results.
 */
package com.jalderia.fabgui.shipping.service;

import static com.jalderia.fabgui.shipping.service.ShippingServerSupport.connection;
import static com.jalderia.fabgui.shipping.service.ShippingServerSupport.id;
import static com.jalderia.fabgui.shipping.service.ShippingServerSupport.runMES;
import static com.jalderia.fabgui.shipping.service.ShippingServerSupport.text;

import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.TxBankInReq;
import com.jalderia.fabgui.mes.siview.transaction.TxBankMoveReq;
import com.jalderia.fabgui.mes.siview.transaction.TxBranchReq;
import com.jalderia.fabgui.mes.siview.transaction.TxGatePassReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotFamilyInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotHoldListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotNoteInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotNoteInfoRegistReq;
import com.jalderia.fabgui.mes.siview.transaction.TxLotOperationListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxNonProBankInReq;
import com.jalderia.fabgui.mes.siview.transaction.TxNonProBankOutReq;
import com.jalderia.fabgui.mes.siview.transaction.TxOpeLocateReq;
import com.jalderia.fabgui.mes.siview.transaction.TxRTDDispatchListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxReasonListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxRouteOperationListInq;
import com.jalderia.fabgui.mes.siview.transaction.TxShipCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.TxShipReq;
import com.jalderia.fabgui.mes.siview.transaction.TxSplitWaferLotReq;
import com.jalderia.fabgui.mes.siview.transaction.TxUserParameterValueInq;
import com.jalderia.fabgui.mes.siview.transaction.data.BranchReq;
import com.jalderia.fabgui.mes.siview.transaction.data.DispatchResultRet;
import com.jalderia.fabgui.mes.siview.transaction.data.GatePassLotInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotNoteInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ReasonCodeAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.common.data.DRObject;
import com.jalderia.fabgui.shipping.common.data.MRBObject;
import com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.TurnkeySortResultUpdateLocator;
import com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.types.TurnkeySortResultUpdateResult;
import com.jalderia.fabgui.shipping.common.data.webservices.webmrb.MRBServiceLocator;
import com.jalderia.fabgui.shipping.common.data.webservices.webmrb.utils.MRBHelper;
import com.jalderia.fabgui.shipping.data.AvailsData;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CHoldEntry;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.ConfigData;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.shipping.data.YmsTriggerData;
import com.jalderia.fabgui.shipping.data.webservices.edr.DrShipInfo;
import com.jalderia.fabgui.shipping.data.webservices.edr.LotDetailsSoapStub;
import com.jalderia.fabgui.shipping.data.webservices.edr.LotShipInfo;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult.ProcessingState;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Server side of the shipping data service (SHIPP1ERP.Service.DataManager): lots, their notes,
 * script parameters, bank moves, split, ship and cancel through the MES; the configuration table,
 * orders, ERP addresses and items, wafer die counts and ERF recommendations in the database; eDR,
 * webMRB and turnkey through their SOAP clients; requests to the ERP, YMS and the equipment
 * integration are handed over in the request table.
 */
public class CShippingRemoteDataManager extends AbstractRemoteService implements IShippingRemoteDataManager {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(CShippingRemoteDataManager.class);

	public static final String SERVICE_NAME = "SHIPP1ERP.Service.DataManager";

	/** Lot parameter class of the script parameters. */
	private static final String PARAMETER_CLASS_LOT = "Lot";

	/**
	 * Holds the names of the configuration keys read through configuration, such as the non-pro
	 * bank state, the shipping facility and the eDR and MRB switches.
	 */
	private final ShippingConfigurationKeys keys = new ShippingConfigurationKeys();
	private final ConfigurationValues configuration;
	private final ShippingProperties properties;

	public CShippingRemoteDataManager(RuntimeParameter runtime, ConfigurationValues configuration, ShippingProperties properties)
			throws RemoteException {
		super(runtime);
		this.configuration = configuration;
		this.properties = properties;
	}

	@Override
	public String _getServiceName() throws RemoteException {
		return SERVICE_NAME;
	}

	@Override
	public ConfigurationValues _getConfigurationValues() throws RemoteException {
		return configuration;
	}

	@Override
	public ShippingProperties getProperties() throws RemoteException {
		return properties;
	}

	// ---------------------------------------------------------------------------------------------
	// lots (MES)
	// ---------------------------------------------------------------------------------------------

	private static SiViewUser user(String user, String password) {
		return new SiViewUser(user, password);
	}

	/**
	 * Filters the MES lot list by bank and lot ID only, passing empty IDs and strings for every
	 * other criterion; callers pass "" for bank or lot to leave that criterion open. A null answer
	 * becomes an empty array, so callers can test its length.
	 */
	private LotListAttributes[] lotList(SiViewUser user, String bankId, String lotId) throws RemoteException {
		TxLotListInq tx = new TxLotListInq(user, id(bankId), "", "", id(""), "", "", id(""), id(""), "", false, id(lotId), "", false, "",
				false);
		LotListAttributes[] lots = runMES(getRuntime(), tx, lotId).getLotListAttributes();
		return lots == null ? new LotListAttributes[0] : lots;
	}

	/** The lot's current operation (as the first of the operation list), or null. */
	private OperationNameAttributes currentOperation(SiViewUser user, String lotId) throws RemoteException {
		// Asks for a single entry of the lot's operation list and takes it as the current
		// operation; null is returned when the MES gives none.
		OperationNameAttributes[] ops = runMES(getRuntime(), new TxLotOperationListInq(user, true, false, 1, true, id(lotId)), lotId)
				.getOperationNameAttributes();
		return ops == null || ops.length == 0 ? null : ops[0];
	}

	/**
	 * A lot counts as on a non-pro bank when its status equals the configured state ID, ignoring
	 * case.
	 */
	private boolean isNonProBankState(String lotStatus) {
		return lotStatus.equalsIgnoreCase(configuration.getString(keys.NONPROBANK_STATE_ID));
	}

	/** Builds the lot data of a lot of the MES lot list, with its notes, holds, wafers and parameters. */
	private CShippingLotData lotData(SiViewUser user, LotListAttributes attributes) throws RemoteException {
		// Each call issues four MES inquiries (operation, script parameters, notes, holds), a
		// fifth when the lot has a family, and one database query for the wafers, so long lot
		// lists are costly.
		String lotId = text(attributes.getLotID());
		CShippingLotData lot = new CShippingLotData();
		lot.setLotID(lotId);
		lot.setLotType(attributes.getLotType());
		lot.setLotStatus(attributes.getLotStatus());
		lot.setBankID(text(attributes.getBankID()));
		// A lot is on a bank exactly when the MES reports a non-empty bank ID.
		lot.setLotOnBank(!lot.getBankID().isEmpty());
		lot.setLotOnNonProBank(isNonProBankState(attributes.getLotStatus()));
		lot.setCarrier(text(attributes.getCarrierID()));
		lot.setProductID(text(attributes.getProductID()));
		lot.setRoute(text(attributes.getRouteID()));
		lot.setOperationNr(attributes.getOperationNumber());
		lot.setSubLotType(attributes.getSubLotType());
		lot.setFamilyLotID(text(attributes.getLotFamilyID()));
		lot.setCustomerCode(attributes.getCustomerCode());
		lot.setTotalWaferCount((int) attributes.getTotalWaferCount());
		// The shipping facility comes from configuration, not from the MES, so every lot gets the
		// same value.
		lot.setShippingFac(configuration.getString(keys.SHIPPING_FACILITY));
		OperationNameAttributes operation = currentOperation(user, lotId);
		// Without a current operation, the operation ID and name stay unset.
		if (operation != null) {
			lot.setOperationID(text(operation.getOperationID()));
			lot.setOperationName(operation.getOperationName());
		}
		lot.setScriptParameters(scriptParameters(user, lotId));
		for (CLotNoteInfo note : lotNotes(user, lotId)) {
			lot.addLotNoteInfo(note);
		}
		LotHoldListAttributes[] holds = runMES(getRuntime(), new TxLotHoldListInq(user, id(lotId)), lotId).getLotHoldListAttributes();
		// The null check in the loop condition treats a missing hold list as no holds.
		for (int i = 0; holds != null && i < holds.length; i++) {
			CHoldEntry hold = new CHoldEntry();
			hold.setReasonCode(text(holds[i].getReasonCodeID()));
			hold.setReasonDescription(holds[i].getCodeDescription());
			hold.setClaimMemo(holds[i].getClaimMemo());
			lot.addToHoldList(hold);
		}
		// Only whether other unshipped family members exist is kept, not their IDs.
		lot.setChildsActive(!activeChilds(user, lotId, lot.getFamilyLotID()).isEmpty());
		lot.setWaferData(wafers(lotId));
		return lot;
	}

	@Override
	public CResult<List<CShippingLotData>> _getLotInformation(String[] lotIds, String userName, String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		List<CShippingLotData> result = new ArrayList<CShippingLotData>();
		List<String> unknown = new ArrayList<String>();
		// Each ID is trimmed for the lookup, but the untrimmed form goes into the unknown list;
		// only the first match of the lot list is used.
		for (String lotId : lotIds) {
			LotListAttributes[] lots = lotList(user, "", lotId.trim());
			if (lots.length == 0) {
				unknown.add(lotId);
			} else {
				result.add(lotData(user, lots[0]));
			}
		}
		// Any unknown lot turns the result into a warning while the found lots are still returned.
		// For example, IDs A and B with B unknown give a warning with A's data and "Unknown lots:
		// B". An empty ID array gives success with an empty list.
		CResult<List<CShippingLotData>> answer = new CResult<List<CShippingLotData>>(
				unknown.isEmpty() ? ProcessingState.PROCESSING_SUCCESS : ProcessingState.PROCESSING_WARNING, result);
		if (!unknown.isEmpty()) {
			answer.setResultDescription("Unknown lots: " + String.join(", ", unknown));
		}
		return answer;
	}

	/**
	 * The lots at the operation (by operation ID) or in the bank whose state is one of the allowed
	 * states (ignoring case).
	 */
	@Override
	public CResult<List<CShippingLotData>> _getLotList(String operationId, String bankId, String[] allowedStates, String userName,
			String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		List<CShippingLotData> result = new ArrayList<CShippingLotData>();
		// Lists the lots of the bank (all lots when bankId is empty) and filters them here by
		// state and current operation.
		for (LotListAttributes lot : lotList(user, bankId, "")) {
			if (!containsIgnoreCase(allowedStates, lot.getLotStatus())) {
				continue;
			}
			// An empty operation ID skips the operation filter. Otherwise one extra MES call is
			// made for each state-matching lot, and its current operation ID must equal
			// operationId exactly.
			if (!operationId.isEmpty()) {
				OperationNameAttributes operation = currentOperation(user, text(lot.getLotID()));
				if (operation == null || !operationId.equals(text(operation.getOperationID()))) {
					continue;
				}
			}
			result.add(lotData(user, lot));
		}
		return new CResult<List<CShippingLotData>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	/**
	 * Linear case-insensitive membership test; an empty array matches nothing, so _getLotList then
	 * returns no lots.
	 */
	private static boolean containsIgnoreCase(String[] values, String value) {
		for (String candidate : values) {
			if (candidate.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	/** The other lots of the family that are not shipped. */
	private List<String> activeChilds(SiViewUser user, String lotId, String familyId) throws RemoteException {
		List<String> result = new ArrayList<String>();
		// No family means no other members, and the MES is not asked.
		if (familyId.isEmpty()) {
			return result;
		}
		LotListAttributes[] family = runMES(getRuntime(), new TxLotFamilyInq(user, id(familyId)), familyId).getLotListAttributes();
		for (int i = 0; family != null && i < family.length; i++) {
			String member = text(family[i].getLotID());
			// The lot itself and members in status SHIPPED (any case) are left out.
			if (!member.equals(lotId) && !"SHIPPED".equalsIgnoreCase(family[i].getLotStatus())) {
				result.add(member);
			}
		}
		return result;
	}

	@Override
	public CResult<List<String>> _getActiveChildsOfLot(String lotId, String userName, String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		LotListAttributes[] lots = lotList(user, "", lotId);
		// An unknown lot is a failure with an empty list; found children make the result a
		// warning, and no children give success.
		if (lots.length == 0) {
			return new CResult<List<String>>(ProcessingState.PROCESSING_FAILED, new ArrayList<String>(), "Unknown lot " + lotId);
		}
		List<String> childs = activeChilds(user, lotId, text(lots[0].getLotFamilyID()));
		return new CResult<List<String>>(childs.isEmpty() ? ProcessingState.PROCESSING_SUCCESS : ProcessingState.PROCESSING_WARNING, childs);
	}

	/** The lots of the dispatch list of the station (its "LotID" column). */
	@Override
	public CResult<List<String>> _getLotsOfRTDDispatch(String functionCode, String dispatchStationId, String operationId, String userName,
			String password) throws RemoteException {
		DispatchResultRet rows = runMES(getRuntime(), new TxRTDDispatchListInq(user(userName, password), functionCode, dispatchStationId,
				new String[] { operationId }), dispatchStationId).getDispatchResultSet().getDispatchResultSet();
		List<String> result = new ArrayList<String>();
		// The LotID column is found by header name. Without such a header, indexOf gives -1 and
		// Math.max falls back to column 0.
		int column = Math.max(0, Arrays.asList(rows.getColumnHeaders()).indexOf("LotID"));
		// A null row array yields an empty list.
		for (int i = 0; rows.getDispatchRows() != null && i < rows.getDispatchRows().length; i++) {
			result.add(rows.getDispatchRows()[i][column]);
		}
		return new CResult<List<String>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	@Override
	public CResult<List<String>> _getReasonCodes(String codeCategory, String userName, String password) throws RemoteException {
		ReasonCodeAttributes[] reasons = runMES(getRuntime(), new TxReasonListInq(user(userName, password), codeCategory), codeCategory)
				.getReasonCodeAttributes();
		List<String> result = new ArrayList<String>();
		for (int i = 0; reasons != null && i < reasons.length; i++) {
			result.add(text(reasons[i].getReasonCodeID()));
		}
		return new CResult<List<String>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	// ---------------------------------------------------------------------------------------------
	// notes and script parameters (MES)
	// ---------------------------------------------------------------------------------------------

	private List<CLotNoteInfo> lotNotes(SiViewUser user, String lotId) throws RemoteException {
		// Each note is stamped with the queried lot ID and keeps title, description, reporting
		// user and time from the MES.
		LotNoteInfo[] notes = runMES(getRuntime(), new TxLotNoteInfoInq(user, id(lotId)), lotId).getStrLotNoteInfo();
		List<CLotNoteInfo> result = new ArrayList<CLotNoteInfo>();
		for (int i = 0; notes != null && i < notes.length; i++) {
			CLotNoteInfo note = new CLotNoteInfo();
			note.setLotID(lotId);
			note.setTitle(notes[i].getLotNoteTitle());
			note.setDescription(notes[i].getLotNoteDescription());
			note.setUser(text(notes[i].getReportUserID()));
			note.setTimeStamp(notes[i].getReportTimeStamp());
			result.add(note);
		}
		return result;
	}

	@Override
	public CResult<List<CLotNoteInfo>> _getLotNotes(String lotId, String userName, String password) throws RemoteException {
		return new CResult<List<CLotNoteInfo>>(ProcessingState.PROCESSING_SUCCESS, lotNotes(user(userName, password), lotId));
	}

	@Override
	public void _addLotNote(String lotId, String title, String description, String userName, String password) throws RemoteException {
		runMES(getRuntime(), new TxLotNoteInfoRegistReq(user(userName, password), id(lotId), title, description), lotId);
	}

	private List<CUserParameterValue> scriptParameters(SiViewUser user, String lotId) throws RemoteException {
		// Reads the parameters of class Lot for the lot and keeps the data type, value and name of
		// each; a null answer gives an empty list.
		UserParameterValue[] values = runMES(getRuntime(), new TxUserParameterValueInq(user, PARAMETER_CLASS_LOT, lotId), lotId)
				.getParameters();
		List<CUserParameterValue> result = new ArrayList<CUserParameterValue>();
		for (int i = 0; values != null && i < values.length; i++) {
			result.add(new CUserParameterValue(values[i].getDataType(), values[i].getValue(), values[i].getParameterName()));
		}
		return result;
	}

	@Override
	public CResult<List<CUserParameterValue>> _getScriptParameters(String lotId, String userName, String password) throws RemoteException {
		return new CResult<List<CUserParameterValue>>(ProcessingState.PROCESSING_SUCCESS, scriptParameters(user(userName, password), lotId));
	}

	@Override
	public void _saveScriptParameters(String lotId, CUserParameterValue[] values, String userName, String password) throws RemoteException {
		// Builds one MES parameter per value, in the same order, and sends them all in a single
		// change transaction for the lot class.
		UserParameterValue[] parameters = new UserParameterValue[values.length];
		for (int i = 0; i < values.length; i++) {
			// change type 1: set the value
			parameters[i] = new UserParameterValue(1, values[i].getDataType(), "", "", values[i].getValue(), true, values[i].getParameterName());
		}
		runMES(getRuntime(), new AMD_TxUserParameterValueChangeReq(user(userName, password), PARAMETER_CLASS_LOT, lotId, parameters), lotId);
	}

	// ---------------------------------------------------------------------------------------------
	// lot moves (MES)
	// ---------------------------------------------------------------------------------------------

	private static ObjectIdentifier[] ids(List<String> lotIds) {
		ObjectIdentifier[] result = new ObjectIdentifier[lotIds.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = id(lotIds.get(i));
		}
		return result;
	}

	@Override
	public void _performBankToBankMove(List<String> lotIds, String bankId, String claimMemo, String userName, String password)
			throws RemoteException {
		// All lots move in one MES transaction; the list's string form is passed where other calls
		// pass a single lot ID.
		runMES(getRuntime(), new TxBankMoveReq(user(userName, password), ids(lotIds), id(bankId), claimMemo), lotIds.toString());
	}

	/**
	 * Banks the lot in; with a final operation (name or ID) it is first located forward to that
	 * operation of its route.
	 */
	@Override
	public void _moveLotsToBank(String lotId, String claimMemo, String finalOperationName, String userName, String password)
			throws RemoteException {
		SiViewUser user = user(userName, password);
		// With a null final operation, the lot is banked in where it stands.
		if (finalOperationName != null) {
			OperationNameAttributes target = null;
			// Requests the full remaining operation list (up to Integer.MAX_VALUE entries); its
			// first entry is taken as the current operation.
			OperationNameAttributes[] ops = runMES(getRuntime(),
					new TxLotOperationListInq(user, true, false, Integer.MAX_VALUE, true, id(lotId)), lotId).getOperationNameAttributes();
			for (int i = 0; ops != null && i < ops.length && target == null; i++) {
				// A match by operation name or by operation ID is accepted, and the loop stops at
				// the first match.
				if (ops[i].getOperationName().equals(finalOperationName) || text(ops[i].getOperationID()).equals(finalOperationName)) {
					target = ops[i];
				}
			}
			if (target == null) {
				throw new RemoteException("Operation " + finalOperationName + " is not ahead of lot " + lotId);
			}
			// When the target is the current operation no locate is needed; otherwise the lot is
			// located from ops[0] to the target before the bank-in.
			if (target != ops[0]) {
				locate(user, lotId, ops[0], target, claimMemo);
			}
		}
		// Bank-in runs only after any needed locate has returned, so a locate that throws leaves
		// the lot unbanked.
		runMES(getRuntime(), new TxBankInReq(user, new ObjectIdentifier[] { id(lotId) }, claimMemo), lotId);
	}

	private void locate(SiViewUser user, String lotId, OperationNameAttributes current, OperationNameAttributes target, String claimMemo)
			throws RemoteException {
		// The locate starts from the current route and operation number. It targets the route,
		// operation ID, number, process reference and sequence number of the target entry from the
		// MES operation list.
		runMES(getRuntime(), new TxOpeLocateReq(user, true, id(lotId), current.getRouteID(), current.getOperationNumber(), target.getRouteID(),
				target.getOperationID(), target.getOperationNumber(), target.getProcessRef(), target.getSeqno(), claimMemo), lotId);
	}

	@Override
	public void _performNonProBankIn(List<String> lotIds, String bankId, String claimMemo, String userName, String password)
			throws RemoteException {
		SiViewUser user = user(userName, password);
		// One MES transaction per lot in list order; if one throws, later lots are not processed
		// and earlier ones are not undone here.
		for (String lotId : lotIds) {
			runMES(getRuntime(), new TxNonProBankInReq(user, id(lotId), id(bankId), claimMemo), lotId);
		}
	}

	@Override
	public void _performNonProBankOut(List<String> lotIds, String claimMemo, String userName, String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		// As with bank-in, each lot is a separate transaction processed in list order.
		for (String lotId : lotIds) {
			runMES(getRuntime(), new TxNonProBankOutReq(user, id(lotId), claimMemo), lotId);
		}
	}

	/** Branches the lot from its current operation onto the configured dynamic branch route, returning to the same operation. */
	@Override
	public void _performDynamicBranch(String lotId, String route, String currentOperation, String bankId, String claimMemo, String userName,
			String password) throws RemoteException {
		// The branch leaves and returns at currentOperation. The branch route comes from
		// configuration, not from a parameter.
		BranchReq branch = new BranchReq(id(lotId), id(route), currentOperation, id(configuration.getString(keys.DYNAMIC_BRANCH_ROUTE)), currentOperation,
				true);
		runMES(getRuntime(), new TxBranchReq(user(userName, password), branch, claimMemo), lotId);
	}

	/** Splits the wafers into a child lot and returns its ID; the wafers' sort results move with them. */
	@Override
	public String _performLotSplit(String lotId, ArrayList<CShippingWaferData> wafers, String claimMemo, String userName, String password)
			throws RemoteException {
		// The wafers are identified to the MES by wafer ID only; the child lot ID is read from the
		// MES answer.
		ObjectIdentifier[] waferIds = new ObjectIdentifier[wafers.size()];
		for (int i = 0; i < waferIds.length; i++) {
			waferIds[i] = id(wafers.get(i).getWaferID());
		}
		TxSplitWaferLotReq tx = runMES(getRuntime(), new TxSplitWaferLotReq(user(userName, password), id(lotId), waferIds, false, id(""), "",
				false, id(""), "", claimMemo), lotId);
		String childLotId = text(tx.getChildLotID());
		// Runs after the MES split. The lot_id condition moves only rows of the parent lot, with
		// one update per wafer. If the database fails here, the split stays done in the MES and a
		// RemoteException is thrown.
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("UPDATE shipping_wafer SET lot_id = ? WHERE lot_id = ? AND wafer_id = ?")) {
			for (ObjectIdentifier waferId : waferIds) {
				s.setString(1, childLotId);
				s.setString(2, lotId);
				s.setString(3, text(waferId));
				s.executeUpdate();
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return childLotId;
	}

	/** Lets the lot pass its current operation. */
	@Override
	public void _performGatePassLot(String lotId, String claimMemo, String userName, String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		OperationNameAttributes current = currentOperation(user, lotId);
		// Without a current operation there is nothing to pass, so the call fails before any MES
		// change.
		if (current == null) {
			throw new RemoteException("Lot " + lotId + " has no current operation");
		}
		GatePassLotInfo info = new GatePassLotInfo();
		info.setLotID(id(lotId));
		info.setCurrentRouteID(current.getRouteID());
		info.setCurrentOperationNumber(current.getOperationNumber());
		// The gate pass uses the current route and operation number taken from the operation list.
		runMES(getRuntime(), new TxGatePassReq(user, new GatePassLotInfo[] { info }, claimMemo), lotId);
	}

	@Override
	public void _performShip(String lotId, String bankId, String claimMemo, String userName, String password) throws RemoteException {
		runMES(getRuntime(), new TxShipReq(user(userName, password), id(bankId), new ObjectIdentifier[] { id(lotId) }, claimMemo), lotId);
	}

	@Override
	public void _performShipCancel(String lotId, String bankId, String claimMemo, String userName, String password) throws RemoteException {
		runMES(getRuntime(), new TxShipCancelReq(user(userName, password), id(bankId), new ObjectIdentifier[] { id(lotId) }, claimMemo),
				lotId);
	}

	/**
	 * Locates the lots forward by the number of operations of their route (1: to the next one) and
	 * returns their new data.
	 */
	@Override
	public CResult<List<CShippingLotData>> _moveLotsForwardToSpecifiedPD(List<CShippingLotGUI> lots, int requiredOpeSeqNo, String userName,
			String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		List<String> moved = new ArrayList<String>();
		List<String> failed = new ArrayList<String>();
		for (CShippingLotGUI lot : lots) {
			String lotId = lot.getLotID();
			OperationNameAttributes[] ops = runMES(getRuntime(),
					new TxLotOperationListInq(user, true, false, Integer.MAX_VALUE, true, id(lotId)), lotId).getOperationNameAttributes();
			// A lot with no operation list, or with fewer than requiredOpeSeqNo + 1 entries, is
			// skipped and reported. For example, with entries at indices 0 to 3, a value of 3
			// works and 4 fails.
			if (ops == null || requiredOpeSeqNo >= ops.length) {
				failed.add(lotId);
				continue;
			}
			// ops[0] is the current operation, so 0 leaves the lot in place but still counts it as
			// moved, while 2 locates it two operations ahead.
			if (requiredOpeSeqNo > 0) {
				locate(user, lotId, ops[0], ops[requiredOpeSeqNo], "");
			}
			moved.add(lotId);
		}
		// The moved lots are reread from the MES, so the caller gets their new operations. Skipped
		// lots turn the state into a warning and replace any description from the reread with
		// their names.
		CResult<List<CShippingLotData>> result = _getLotInformation(moved.toArray(new String[0]), userName, password);
		if (!failed.isEmpty()) {
			result.setResult(ProcessingState.PROCESSING_WARNING);
			result.setResultDescription("No operation " + requiredOpeSeqNo + " steps ahead of: " + String.join(", ", failed));
		}
		return result;
	}

	/** The lots whose current operation is one of the given number of operations before the operation. */
	@Override
	public CResult<List<CShippingLotData>> _getLotListForBackwardOperations(String operationId, int numberOfOperations, String userName,
			String password) throws RemoteException {
		SiViewUser user = user(userName, password);
		List<CShippingLotData> result = new ArrayList<CShippingLotData>();
		// Caches the operation window per route, so each route's operation list is queried once
		// however many lots run on it.
		Map<String, List<String>> before = new HashMap<String, List<String>>();
		// Scans every lot of the MES lot list, at one operation call per lot plus lotData for each
		// match.
		for (LotListAttributes lot : lotList(user, "", "")) {
			String route = text(lot.getRouteID());
			if (!before.containsKey(route)) {
				before.put(route, operationsBefore(user, route, operationId, numberOfOperations));
			}
			OperationNameAttributes current = currentOperation(user, text(lot.getLotID()));
			// A lot matches when its current operation ID is in its route's window; a route
			// without operationId gives an empty window and no matches.
			if (current != null && before.get(route).contains(text(current.getOperationID()))) {
				result.add(lotData(user, lot));
			}
		}
		return new CResult<List<CShippingLotData>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	private List<String> operationsBefore(SiViewUser user, String route, String operationId, int count) throws RemoteException {
		OperationNameAttributes[] ops = runMES(getRuntime(), new TxRouteOperationListInq(user, id(route), id(""), "", Integer.MAX_VALUE), route)
				.getOperationNameAttributes();
		List<String> result = new ArrayList<String>();
		for (int i = 0; ops != null && i < ops.length; i++) {
			if (text(ops[i].getOperationID()).equals(operationId)) {
				// Adds the operation and up to count operations before it. At index 5 with count 2
				// it adds indices 3, 4 and 5; at index 1 with count 3 the start clamps to 0.
				for (int j = Math.max(0, i - count); j <= i; j++) {
					result.add(text(ops[j].getOperationID()));
				}
			}
		}
		return result;
	}

	// ---------------------------------------------------------------------------------------------
	// database
	// ---------------------------------------------------------------------------------------------

	private static RemoteException databaseError(SQLException e) {
		// Logs and returns rather than throws, so callers write throw databaseError(e) and the
		// compiler sees the method end there.
		log.error("Database error", e);
		return new RemoteException("Database error: " + e.getMessage(), e);
	}

	private CShippingWaferData[] wafers(String lotId) throws RemoteException {
		List<CShippingWaferData> result = new ArrayList<CShippingWaferData>();
		// Wafers come back ordered by wafer ID; a lot without rows gives an empty array.
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT wafer_id, wafer_alias, cust_wafer_id, total_die, good_die, oqa_good_die, "
						+ "sort_yield FROM shipping_wafer WHERE lot_id = ? ORDER BY wafer_id")) {
			s.setString(1, lotId);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					// The constructor takes lot, wafer ID, alias, good die and OQA good die; the
					// remaining columns are set afterwards.
					CShippingWaferData wafer = new CShippingWaferData(lotId, rs.getString(1), rs.getString(2), rs.getInt(5), rs.getInt(6));
					wafer.setCustWaferID(rs.getString(3));
					wafer.setTotalDieCount(rs.getInt(4));
					wafer.setSortYield(rs.getString(7));
					result.add(wafer);
				}
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return result.toArray(new CShippingWaferData[0]);
	}

	/** Fills the die counts of the wafers from their sort results. */
	@Override
	public CShippingWaferData[] _updateWaferDataOfLot(CShippingWaferData[] wafers, String userName, String password) throws RemoteException {
		// Holds two kinds of keys. A plain lot ID marks that the lot's rows were loaded, and
		// "lot/wafer" keys hold the stored rows, so each lot is read once however many of its
		// wafers are passed.
		Map<String, CShippingWaferData> known = new HashMap<String, CShippingWaferData>();
		for (CShippingWaferData wafer : wafers) {
			if (!known.containsKey(wafer.getWaferLotID())) {
				for (CShippingWaferData stored : wafers(wafer.getWaferLotID())) {
					known.put(wafer.getWaferLotID() + "/" + stored.getWaferID(), stored);
				}
				// The marker's value is the passed wafer; it is never used as wafer data, because
				// lookups always use the "lot/wafer" form.
				known.put(wafer.getWaferLotID(), wafer);
			}
			CShippingWaferData stored = known.get(wafer.getWaferLotID() + "/" + wafer.getWaferID());
			// Wafers without a stored row keep their values; the passed objects are changed in
			// place and the same array is returned.
			if (stored != null) {
				wafer.setTotalDieCount(stored.getTotalDieCount());
				wafer.setGoodDieCount(stored.getGoodDieCount());
				wafer.setOqaGoodDie(stored.getOqaGoodDie());
				wafer.setSortYield(stored.getSortYield());
			}
		}
		return wafers;
	}

	/** The good dies of the lot's wafers; no sort result gives a warning with 0. */
	@Override
	public CResult<Integer> _getDieCountOfLot(String lotId, String userName, String password) throws RemoteException {
		CShippingWaferData[] wafers = wafers(lotId);
		int good = 0;
		for (CShippingWaferData wafer : wafers) {
			good += wafer.getGoodDieCount();
		}
		// No wafer rows give a count of 0 and a warning; rows that add up to zero good dies still
		// give success.
		return new CResult<Integer>(wafers.length == 0 ? ProcessingState.PROCESSING_WARNING : ProcessingState.PROCESSING_SUCCESS, good);
	}

	@Override
	public CResult<String[][]> _getDieAdjustedState(String[] lotIds, String userName, String password) throws RemoteException {
		String[][] result = new String[lotIds.length][];
		for (int i = 0; i < lotIds.length; i++) {
			CResult<Integer> dies = _getDieCountOfLot(lotIds[i], userName, password);
			// Each row holds the lot ID, the good die count and the state's string form; the
			// overall result is success whatever the single states are.
			result[i] = new String[] { lotIds[i], String.valueOf(dies.getResultData()), dies.getResult().toString() };
		}
		return new CResult<String[][]>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	/** The ERF ship recommendations of the lot's family (a lot ID "FAM.nnn" belongs to family "FAM"). */
	@Override
	public CResult<ERFShipmentData> _getERFs(String lotId, String userName, String password) throws RemoteException {
		// The family is the ID before the first dot, so "AB123.002" gives "AB123", and an ID
		// without a dot is its own family.
		String family = lotId.indexOf('.') < 0 ? lotId : lotId.substring(0, lotId.indexOf('.'));
		ERFShipmentData data = new ERFShipmentData(lotId, family);
		// Keeps one record per spec ID in query order; later rows of the same spec add their ship
		// ID's wafers and comment to it.
		Map<String, ERFShipmentRecord> records = new LinkedHashMap<String, ERFShipmentRecord>();
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement(
						"SELECT spec_id, pcrb_no, ship_id, ship_wafers, comment FROM shipping_erf WHERE lot_family = ? ORDER BY spec_id, ship_id")) {
			s.setString(1, family);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					ERFShipmentRecord record = records.get(rs.getString(1));
					// The PCRB number is taken from the first row of each spec only.
					if (record == null) {
						record = new ERFShipmentRecord();
						record.setTheSpecID(rs.getString(1));
						record.setPCRBNo(rs.getString(2));
						records.put(rs.getString(1), record);
					}
					record.setShipWafers(rs.getString(3), rs.getString(4));
					record.setRecommendationComment(rs.getString(3), rs.getString(5));
				}
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		for (Map.Entry<String, ERFShipmentRecord> record : records.entrySet()) {
			data.put(record.getKey(), record.getValue());
		}
		// Success is reported even when the family has no ERF rows; the data is then empty.
		data.setERFDataFetchingResult(new CResult<String>(ProcessingState.PROCESSING_SUCCESS, ""));
		return new CResult<ERFShipmentData>(ProcessingState.PROCESSING_SUCCESS, data);
	}

	@Override
	public CResult<List<CERPEntry>> _getSAPEntries(String userName, String password) throws RemoteException {
		List<CERPEntry> result = new ArrayList<CERPEntry>();
		// Reads every address row, ordered by ship-to location.
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT number, name, initials, ship_to_location, ship_to_location_id, "
						+ "ship_to_contact, ship_to_address, ship_paid_by FROM shipping_erp_address ORDER BY ship_to_location");
				ResultSet rs = s.executeQuery()) {
			while (rs.next()) {
				CERPEntry entry = new CERPEntry();
				entry.setNumber(rs.getString(1));
				entry.setName(rs.getString(2));
				entry.setInitials(rs.getString(3));
				entry.setShipTolocation(rs.getString(4));
				entry.setShipTolocationID(rs.getString(5));
				entry.setShipToContact(rs.getString(6));
				entry.setShipToAddress(rs.getString(7));
				entry.setShipPaidBy(rs.getString(8));
				result.add(entry);
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return new CResult<List<CERPEntry>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	/** The ERP items (with their customer items) of the product and customer. */
	@Override
	public Map<String, ErpItemInfo> lookupErpItem(String productId, String customerCode, String target, String turnKeyType)
			throws RemoteException {
		Map<String, ErpItemInfo> result = new LinkedHashMap<String, ErpItemInfo>();
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement(
						"SELECT erp_item, cust_item FROM shipping_erp_item WHERE product_id = ? AND customer_code = ? ORDER BY erp_item")) {
			s.setString(1, productId);
			s.setString(2, customerCode);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					// Rows are grouped by ERP item: (I1,C1), (I1,C2), (I2,C3) give I1 with C1 and
					// C2, and I2 with C3, in ERP item order.
					if (!result.containsKey(rs.getString(1))) {
						result.put(rs.getString(1), new ErpItemInfo(rs.getString(1)));
					}
					result.get(rs.getString(1)).addCustItem(rs.getString(2));
				}
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return result;
	}

	@Override
	public Date _getFabOutDate(String lotId) throws RemoteException {
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT fab_out_date FROM shipping_fab_out WHERE lot_id = ?")) {
			s.setString(1, lotId);
			try (ResultSet rs = s.executeQuery()) {
				// Null when the lot has no fab-out row; otherwise the timestamp is turned into a
				// plain Date.
				return rs.next() ? new Date(rs.getTimestamp(1).getTime()) : null;
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// orders (database)
	// ---------------------------------------------------------------------------------------------

	/** The open order lines with a customer ship date up to the date (all with no date). */
	@Override
	public CResult<List<CShippingOrderData>> _getOrderList(String userName, String password, Date toDate) throws RemoteException {
		List<CShippingOrderData> result = new ArrayList<CShippingOrderData>();
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT order_number, virtual_line, item_id, size_total, size_open, reserved_qty, "
						+ "unit_of_measure, osd, csd, ship_early, overship_pct, undership_pct, line_status, hold_flag, ndpw, order_org, "
						+ "ship_to_location FROM shipping_order WHERE (CAST(? AS TIMESTAMP) IS NULL OR csd <= ?) ORDER BY csd, order_number")) {
			// A null toDate binds SQL NULL to both placeholders, so the IS NULL test holds and no
			// CSD limit applies. The same value is bound twice because each ? is its own
			// parameter.
			Timestamp to = toDate == null ? null : new Timestamp(toDate.getTime());
			s.setTimestamp(1, to);
			s.setTimestamp(2, to);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					CShippingOrderData order = new CShippingOrderData();
					order.setOrderNumber(rs.getString(1));
					order.setOrderVirtualLineNumber(rs.getString(2));
					order.setItemId(rs.getString(3));
					order.setSizeTotal(rs.getInt(4));
					order.setSizeOpen(rs.getInt(5));
					order.setReservedQty(rs.getInt(6));
					order.setUnitOfMeasure(rs.getString(7));
					order.setOsd(rs.getDate(8));
					order.setCsd(rs.getDate(9));
					order.setShipEarly(rs.getString(10));
					order.setOvershipPct(rs.getInt(11));
					order.setUndershipPct(rs.getInt(12));
					order.setLineStatus(rs.getString(13));
					order.setHoldFlag(rs.getString(14));
					order.setNdpw(rs.getInt(15));
					order.setOrderOrg(rs.getString(16));
					order.setOrderShipToLocation(rs.getString(17));
					result.add(order);
				}
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return new CResult<List<CShippingOrderData>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	/** The lots available for orders (pegged or not) with their bank and ERP item. */
	@Override
	public CResult<List<AvailsData>> _getOrderAvailsList(String operationId, String userName, String password) throws RemoteException {
		List<AvailsData> result = new ArrayList<AvailsData>();
		// Reads all order-lot rows, ordered by lot ID.
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT lot_id, bank_id, order_number, erp_item FROM shipping_order_lot ORDER BY lot_id");
				ResultSet rs = s.executeQuery()) {
			while (rs.next()) {
				result.add(new AvailsData(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return new CResult<List<AvailsData>>(ProcessingState.PROCESSING_SUCCESS, result);
	}

	private List<String> orderLotIds(String orderNo, boolean hardPeggedOnly) throws RemoteException {
		List<String> result = new ArrayList<String>();
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement(
						"SELECT lot_id FROM shipping_order_lot WHERE order_number = ? AND (hard_pegged OR NOT ?) ORDER BY lot_id")) {
			s.setString(1, orderNo);
			// With false, NOT ? is true and every lot of the order matches; with true, only
			// hard_pegged rows do.
			s.setBoolean(2, hardPeggedOnly);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					result.add(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return result;
	}

	@Override
	public CResult<List<CShippingLotData>> _getOrderLotList(String orderNo, String itemId, String operationId, String userName,
			String password) throws RemoteException {
		// Goes through _getLotInformation, so order lots unknown to the MES make the result a
		// warning.
		return _getLotInformation(orderLotIds(orderNo, false).toArray(new String[0]), userName, password);
	}

	@Override
	public CResult<List<String>> _getHardPeggedLotIdList(String orderNo, String userName, String password) throws RemoteException {
		return new CResult<List<String>>(ProcessingState.PROCESSING_SUCCESS, orderLotIds(orderNo, true));
	}

	@Override
	public String _findCustomerInitialsOfOrder(String orderNo, String userName, String password) throws RemoteException {
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT customer_initials FROM shipping_order WHERE order_number = ?")) {
			s.setString(1, orderNo);
			try (ResultSet rs = s.executeQuery()) {
				// The initials of the first matching row, or null when the order is absent.
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// configuration table (database)
	// ---------------------------------------------------------------------------------------------

	@Override
	public ArrayList<ConfigData> _getConfigData(String category) throws RemoteException {
		// Entries of one category ordered by key; an unknown category gives an empty list.
		ArrayList<ConfigData> result = new ArrayList<ConfigData>();
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT category, key_entry, value_entry, claim_memo, claim_user, claim_time "
						+ "FROM shipping_config WHERE category = ? ORDER BY key_entry")) {
			s.setString(1, category);
			try (ResultSet rs = s.executeQuery()) {
				while (rs.next()) {
					ConfigData data = new ConfigData();
					data.setCategory(rs.getString(1));
					data.setKeyEntry(rs.getString(2));
					data.setValueEntry(rs.getString(3));
					data.setClaimMemo(rs.getString(4));
					data.setClaimUser(rs.getString(5));
					data.setClaimTime(rs.getTimestamp(6));
					result.add(data);
				}
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
		return result;
	}

	/** Inserts the entries or replaces the value, memo, user and time of existing keys. */
	@Override
	public void _writeConfigData(ArrayList<ConfigData> data) throws RemoteException {
		// ON CONFLICT is PostgreSQL upsert syntax and needs a unique key on (category, key_entry);
		// each entry is a separate statement execution.
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("INSERT INTO shipping_config (category, key_entry, value_entry, claim_memo, claim_user, "
						+ "claim_time) VALUES (?, ?, ?, ?, ?, ?) ON CONFLICT (category, key_entry) DO UPDATE SET value_entry = EXCLUDED.value_entry, "
						+ "claim_memo = EXCLUDED.claim_memo, claim_user = EXCLUDED.claim_user, claim_time = EXCLUDED.claim_time")) {
			for (ConfigData entry : data) {
				s.setString(1, entry.getCategory());
				s.setString(2, entry.getKeyEntry());
				s.setString(3, entry.getValueEntry());
				s.setString(4, entry.getClaimMemo());
				s.setString(5, entry.getClaimUser());
				// A missing claim time is stamped with the current server time.
				s.setTimestamp(6, new Timestamp((entry.getClaimTime() == null ? new Date() : entry.getClaimTime()).getTime()));
				s.executeUpdate();
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
	}

	@Override
	public void _deleteConfigData(ArrayList<ConfigData> data) throws RemoteException {
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("DELETE FROM shipping_config WHERE category = ? AND key_entry = ?")) {
			// Keys that do not exist delete nothing and raise no error.
			for (ConfigData entry : data) {
				s.setString(1, entry.getCategory());
				s.setString(2, entry.getKeyEntry());
				s.executeUpdate();
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
	}

	@Override
	public String _getConfigDataValueEntry(String category, String key) throws RemoteException {
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("SELECT value_entry FROM shipping_config WHERE category = ? AND key_entry = ?")) {
			s.setString(1, category);
			s.setString(2, key);
			try (ResultSet rs = s.executeQuery()) {
				// Null when the key is absent, and also when the stored value is SQL NULL.
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw databaseError(e);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// properties
	// ---------------------------------------------------------------------------------------------

	private String[] propertyList(String key) {
		String value = properties.get(key);
		// Splits on semicolons with any surrounding spaces, so " A ; B;C " gives A, B and C; a
		// missing or blank property gives an empty array.
		return value == null || value.trim().isEmpty() ? new String[0] : value.trim().split(" *; *");
	}

	@Override
	public String[] _getAllWaferTypes() throws RemoteException {
		// Read from configuration, unlike the property-based lists.
		return configuration.getStringArray(keys.ERP_RAW_WAFER_TYPE_LIST);
	}

	@Override
	public String[] _getSecondPurposes() throws RemoteException {
		return propertyList("SECOND_PURPOSES");
	}

	/** The raw wafer type of the lot: its RawWaferType script parameter in the configured format. */
	@Override
	public String _getRawWaferType(CShippingLotData lot, String userName, String password) throws RemoteException {
		// The script parameter wins: its value fills argument {0} of the configured format, so
		// format "RW-{0}" with value "P8" gives "RW-P8".
		if (lot.hasNonEmptyScriptParameterValue("RawWaferType")) {
			return java.text.MessageFormat.format(configuration.getString(keys.ERP_RAW_WAFER_TYPE_FORMAT),
					lot.getScriptParameter("RawWaferType").getValue());
		}
		// Otherwise lot types listed as test wafers get the configured test type, and any other
		// lot gets null.
		if (containsIgnoreCase(configuration.getStringArray(keys.LOT_TYPE_TEST_WAFER), lot.getLotType())) {
			return configuration.getString(keys.ERP_RAW_WAFER_TYPE_TEST);
		}
		return null;
	}

	/** The route type: the route's prefix before the first '-' (e.g. "SL" for a short loop route). */
	@Override
	public String _getRouteType(String lotId, String userName, String password) throws RemoteException {
		LotListAttributes[] lots = lotList(user(userName, password), "", lotId);
		if (lots.length == 0) {
			return null;
		}
		String route = text(lots[0].getRouteID());
		// Keeps the part before the first '-', so "SL-ABC" gives "SL", and a route without '-' is
		// returned whole; an unknown lot gives null.
		return route.indexOf('-') < 0 ? route : route.substring(0, route.indexOf('-'));
	}

	// ---------------------------------------------------------------------------------------------
	// outside systems
	// ---------------------------------------------------------------------------------------------

	private void request(String target, String lotId, String content) throws RemoteException {
		// Each hand-over is one row in shipping_request: target names the receiving system and
		// content holds the payload text.
		try (Connection c = connection(getRuntime());
				PreparedStatement s = c.prepareStatement("INSERT INTO shipping_request (target, lot_id, content) VALUES (?, ?, ?)")) {
			s.setString(1, target);
			s.setString(2, lotId);
			s.setString(3, content);
			s.executeUpdate();
		} catch (SQLException e) {
			throw databaseError(e);
		}
	}

	/** The eDR decision records (if the eDR call is on) and the MRB cases (if the MRB call is on) of the lot. */
	@Override
	public CResult<EDRShipmentData> _getDecisionRecords(String lotId, String userName, String password) throws RemoteException {
		// Each call is on for any value other than "false" (ignoring case), including a missing
		// value.
		boolean edr = !"false".equalsIgnoreCase(configuration.getString(keys.EDR_CALL));
		boolean mrb = !"false".equalsIgnoreCase(configuration.getString(keys.MRB_CALL));
		EDRShipmentData data = new EDRShipmentData(edr, mrb);
		try {
			if (edr) {
				// The single lot ID is passed as the lot list and the configured fab code as the
				// fab ID; the service URL is a runtime string.
				LotShipInfo[] infos = new LotDetailsSoapStub(new URL(getRuntime().getRuntimeString("EdrServiceUrl")), null)
						.getShippingInfoForLots(lotId, configuration.getString(keys.CURRENT_FAB_CODE));
				List<DRObject> drs = new ArrayList<DRObject>();
				for (LotShipInfo info : infos) {
					// Each returned entry overwrites the lot ship status, so with several entries
					// the last one counts.
					data.setLotShipStatus(info.getShippable());
					// A null DR array adds no decision records.
					for (int i = 0; info.getDRs() != null && i < info.getDRs().length; i++) {
						DrShipInfo dr = info.getDRs()[i];
						DRObject object = new DRObject();
						object.setLotid(info.getLotNumber());
						object.setName(dr.getID());
						object.setDrlevel(dr.getLevel());
						object.setStatus(dr.getStatus());
						object.setShippable(dr.getShippable());
						object.setLossCode(dr.getLosscode());
						object.setFineLossCode(dr.getFinelosscode());
						object.setModule(dr.getModule());
						object.setNewOwner(dr.getNewOwner());
						drs.add(object);
					}
				}
				data.setDRObject(drs.toArray(new DRObject[0]));
			}
			if (mrb) {
				// Queries MRB shipping availability for this one lot and converts the answer with
				// MRBHelper.
				MRBObject[] cases = MRBHelper.convertToDtoList(new MRBServiceLocator()
						.getBasicHttpBinding_IMRBService(new URL(getRuntime().getRuntimeString("MrbServiceUrl"))).getLotShippingAvailability(new String[] { lotId }));
				data.setMRBObject(cases);
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Decision records of lot " + lotId + ": " + e.getMessage(), e);
		}
		// Reached only when every enabled call returned; updateResult is then called on the filled
		// data.
		data.setDataFetchingResult(ProcessingState.PROCESSING_SUCCESS);
		data.updateResult();
		return new CResult<EDRShipmentData>(ProcessingState.PROCESSING_SUCCESS, data);
	}

	/** Sends the sort result update of the lot to the turnkey service and returns its message. */
	@Override
	public String _sendBtfTkSortUpdateRequest(CShippingLotData lot) throws RemoteException {
		try {
			TurnkeySortResultUpdateLocator locator = new TurnkeySortResultUpdateLocator();
			locator.setTurnkeySortResultUpdateHttpSoap11EndpointEndpointAddress(getRuntime().getRuntimeString("TurnkeyServiceUrl"));
			TurnkeySortResultUpdateResult result = locator.getTurnkeySortResultUpdateHttpSoap11Endpoint().updateSortResult("SHIPPING",
					lot.getLotID(), configuration.getString(keys.SIVIEW_USER), false);
			// An unsuccessful answer is raised with the service's message, and no request row is
			// written.
			if (!result.isSuccess()) {
				throw new RemoteException(result.getMessage());
			}
			// Only successful updates are recorded, with target TURNKEY and the service message.
			request("TURNKEY", lot.getLotID(), result.getMessage());
			return result.getMessage();
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("Sort update of lot " + lot.getLotID() + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Hands the 1ERP lot complete request of the lot with the shipped wafers (without a wafer list:
	 * all wafers of the lot) to the ERP interface and returns a confirmation.
	 */
	@Override
	public String _sendERPRequest(CShippingLotData lot, List<CShippingWaferData> wafers, String unused, boolean standardShipment,
			boolean subConShipment, String defaultWaferType, String userName, String password) throws RemoteException {
		// A null wafer list means every wafer of the lot; an empty list sends none.
		if (wafers == null) {
			wafers = Arrays.asList(lot.getWaferData());
		}
		StringBuilder content = new StringBuilder();
		// Standard wins over subcon: both true give STD, only subcon gives SUBCON, and neither
		// gives NONSTD.
		content.append("type=").append(standardShipment ? "STD" : subConShipment ? "SUBCON" : "NONSTD");
		content.append(";lot=").append(lot.getLotID()).append(";product=").append(lot.getProductID());
		content.append(";erpItem=").append(lot.getErpItem()).append(";waferType=").append(defaultWaferType);
		content.append(";user=").append(userName).append(";wafers=");
		// Each wafer adds its ID, a colon, its good dies and a comma, for example
		// "wafers=01:450,02:430," with a trailing comma.
		for (CShippingWaferData wafer : wafers) {
			content.append(wafer.getWaferID()).append(':').append(wafer.getGoodDieCount()).append(',');
		}
		request("1ERP", lot.getLotID(), content.toString());
		// The confirmation is built locally after the row is written and counts the wafers sent.
		return "1ERP request for lot " + lot.getLotID() + " sent (" + wafers.size() + " wafers)";
	}

	@Override
	public void _sendTKEYShippingData(String lotId, String[] waferIds, String shippingType) throws RemoteException {
		// Content is the shipping type, a colon and the wafer IDs joined by commas, for example
		// "STD:01,02".
		request("TKEY", lotId, shippingType + ":" + String.join(",", waferIds));
	}

	/** Hands the lot's shipment to the sort post processor; "OK" once it is queued. */
	@Override
	public String _sendSortPostProcessorEIMessage(String lotId) throws RemoteException {
		// "OK" is returned once the row is inserted; a database error throws instead.
		request("SORTPOSTPROCESSOR", lotId, "LotShipped");
		return "OK";
	}

	@Override
	public String _lotTransfer(String userName, String lotId) throws RemoteException {
		// Records the user name as content and echoes the lot ID back.
		request("TRANSFER", lotId, userName);
		return lotId;
	}

	@Override
	public void _createYmsTrigger(YmsTriggerData data) throws RemoteException {
		// The created time uses the server's default time zone; a new SimpleDateFormat per call
		// means no formatter instance is shared between threads.
		request("YMS", data.getLotId(), "turnKeyType=" + data.getTurnKeyType() + ";subConId=" + data.getSubConId() + ";subLotType="
				+ data.getSubLotType() + ";customerCode=" + data.getCustomerCode() + ";created="
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

}
