package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import com.jalderia.fabgui.scheduler.LotInfo;
import com.jalderia.fabgui.scheduler.SetRouteStateUdata;
import com.jalderia.fabgui.scheduler_new.data.IEntryType;
import com.jalderia.fabgui.scheduler_new.data.common.RouteValidation;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.gui.table.ICloneable;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CLotData implements Serializable, ICloneable<CLotData>,
		IEntryType, SetRouteStateUdata, LotInfo, RouteValidation {

	/**
	 * This is static, so the transient modifier has no effect; static fields are never serialised.
	 */
	private static transient Logger log = Logger.getLogger(CLotData.class);

	/**
	 * Hold the lot id
	 */
	protected String m_LotID;

	public enum EChangeLocation {
		Undefined, PriorityChangeScreen, LotInfoChangeScreen, WorkflowScreen, RequeueScreen
	}

	public enum EDataType {
		Unspecified, Original, Target
	}

	public enum ELotType {
		Undefined, BankIn, WIP, Scrapped, Shipped
	}

	public enum ELotStateTypes {
		LotProcessState, LotHoldState, LotInventoryState
	}

	public enum ELotStates {
		Processing, NonProcessing, OnHold, NotOnHold, NonProBank, OnFloor, InBank
	}

	/**
	 * Hold the originally FAB associated product id.
	 */
	protected String m_OriginalProductID = "";

	/**
	 * Hold the actually FAB associated product id.
	 */
	protected String m_ProductID = "";

	/**
	 * Hold the originally FAB associated route id.
	 */
	protected String m_OriginalRouteID = "";

	/**
	 * Holds the originally reticle route state
	 */
	protected String m_OriginalRouteState = "";

	/**
	 * Holds the currently used route id, might have been changed during
	 * processing.
	 */
	protected String m_RouteID = "";

	/**
	 * Holds the currently used reticle route state, might have been changed
	 * during processing.
	 */
	protected String m_RouteState = "";

	/**
	 * Hold the originally FAB associated operation number.
	 */
	protected String m_OriginalOperationNumber = "";

	/**
	 * Hold the currently FAB associated operation number that could be changed
	 * after successful rework order processing.
	 */
	protected String m_CurrentOperationNumber = "";

	/**
	 * Hold the originally FAB associated operation id.
	 */
	protected String m_OriginalOperationID = "";

	/**
	 * Hold the currently FAB associated operation id that could be changed
	 * after successful rework order processing.
	 */
	protected String m_CurrentOperationID = "";

	/**
	 * Hold the FAB associated scheduling mode.
	 */
	protected String m_SchedulingMode = "";

	/**
	 * Hold the FAB associated priority class.
	 */
	protected CPriorityClass m_PriorityClass = new CPriorityClass();

	/**
	 * Hold the FAB associated test priority class.
	 */
	protected CPriorityClass m_TestPriorityClass = new CPriorityClass();

	/**
	 * Hold the FAB associated planned start time.
	 */
	protected Date m_PlannedStartTime = new Date(0);

	/**
	 * Hold the FAB associated planned finish time.
	 */
	protected Date m_PlannedFinishTime = new Date(0);

	/**
	 * Hold the FAB associated customer code.
	 */
	protected String m_CustomerCode = "";

	/**
	 * Hold the FAB associated external MO number.
	 */
	protected String m_ManufacturingOrderNumber = "";

	/**
	 * Hold the FAB associated lot owner.
	 */
	protected String m_LotOwner = "";

	/**
	 * Hold the FAB associated external priority.
	 */
	protected String m_ExternalPriority = "";

	/**
	 * Hold the FAB associated lot comment.
	 */
	protected String m_LotComment = "";
	/**
	 * Hold the Lot CategoryType
	 */
	protected String m_LotCatType = "";

	/**
	 * Hold the Lot Sub Lot Type
	 */
	protected String m_SubLotType = "";

	/**
	 * Hold the ERP item
	 */
	protected String m_ERPItem = "";

	/**
	 * Hold the Lot Target
	 * 
	 */
	protected String m_Target = "";
	/**
	 * Hold the Turn Key Type
	 */
	protected String m_TurnKeyType = "";
	/*
	 * Hold the Sales Order
	 */
	protected String m_ERPSalesOrder = "";

	protected String m_Purpose = "";
	protected String m_CustomerPriority = "";

	/**
	 * Hold the Bank Id
	 */
	protected String m_BankId = "";

	/** Control Job ID */
	private String ctrljobId = "";

	/** Control Job Transfer State */
	private String ctrljobXferState = "";

	/** Logical Recipe ID */
	private String logicalRecipeId = "";

	/** Module Process Definition Name */
	private String modulePd = "";

	private boolean openWorkflowItems = false;
	private boolean needsApproval = true;

	private boolean validRouteStateSubLotTypeCombination = true;

	/**
	 * Specifies the type of this data object.
	 * 
	 * Original or changedData?
	 */
	private EDataType dataType = EDataType.Unspecified;

	/**
	 * Identifies the screen where this data object was changed.
	 */
	private EChangeLocation changeLocation = EChangeLocation.Undefined;

	/**
	 * Identifies that the lot was put on hold from this change
	 */
	private boolean lotWasHeldOnChange = false;

	/**
	 * Specifies the number of products in this lot.
	 */
	protected Integer m_ProductQTY = -1;

	/**
	 * Hold the claim memo
	 */
	protected String m_ClaimMemo = "";

	/**
	 * Hold the ERF list
	 */
	protected List<CErfData> m_ErfList = new LinkedList<CErfData>();

	/**
	 * Hold the hold entry list associated to this lot.
	 */
	protected List<CHoldEntry> lotHoldList = new LinkedList<CHoldEntry>();

	protected List<CChildLot> familyLots = new LinkedList<CChildLot>();

	protected String m_TransStatus = "";

	protected boolean m_IsChangeable = true;
	/**
	 * Hold some kind of state information, one state per state type.
	 */
	protected Map<ELotStateTypes, ELotStates> m_States = new EnumMap<ELotStateTypes, ELotStates>(
			ELotStateTypes.class);
	/**
	 * The ERF Result
	 */
	protected transient CResult<List<CListEntry>> m_ERFResult = null;

	/**
	 * Hold the result of the future hold
	 */
	protected transient CResult<List<CListEntry>> m_FutureHoldResult = null;

	protected ELotType m_LotType = ELotType.Undefined;
	/**
	 * Hold information about the entry type.
	 */
	protected EEntryType m_EntryType = EEntryType.OriginalData;

	/** Lot has priority change only */
	private boolean priorityChangeOnly = false;

	/**
	 * Constructs the object from another.
	 * 
	 * @param p_LotData
	 */
	public CLotData(CLotData p_LotData) {
		// The new object starts from the field initialisers and then takes every non-null value of
		// the source through merge, so fields that merge does not handle keep their defaults
		// rather than the source's values.
		merge(p_LotData);
	}

	/**
	 * Applies the non null fields from the input.
	 * 
	 * @param cLotInformationChangeData
	 */
	final public void merge(CLotData cLotInformationChangeData) {

		if (cLotInformationChangeData.m_LotID != null) {
			this.m_LotID = cLotInformationChangeData.m_LotID;
		}

		if (cLotInformationChangeData.m_OriginalProductID != null) {
			this.m_OriginalProductID = cLotInformationChangeData.m_OriginalProductID;
		}

		if (cLotInformationChangeData.m_ProductID != null) {
			this.m_ProductID = cLotInformationChangeData.m_ProductID;
		}

		if (cLotInformationChangeData.m_OriginalRouteID != null) {
			this.m_OriginalRouteID = cLotInformationChangeData.m_OriginalRouteID;
		}

		if (cLotInformationChangeData.m_OriginalRouteState != null) {
			this.m_OriginalRouteState = cLotInformationChangeData.m_OriginalRouteState;
		}

		if (cLotInformationChangeData.m_RouteID != null) {
			this.m_RouteID = cLotInformationChangeData.m_RouteID;
		}

		if (cLotInformationChangeData.m_RouteState != null) {
			this.m_RouteState = cLotInformationChangeData.m_RouteState;
		}

		if (cLotInformationChangeData.m_OriginalOperationNumber != null) {
			this.m_OriginalOperationNumber = cLotInformationChangeData.m_OriginalOperationNumber;
		}

		if (cLotInformationChangeData.m_CurrentOperationNumber != null) {
			this.m_CurrentOperationNumber = cLotInformationChangeData.m_CurrentOperationNumber;
		}

		if (cLotInformationChangeData.m_OriginalOperationID != null) {
			this.m_OriginalOperationID = cLotInformationChangeData.m_OriginalOperationID;
		}

		if (cLotInformationChangeData.m_CurrentOperationID != null) {
			this.m_CurrentOperationID = cLotInformationChangeData.m_CurrentOperationID;
		}

		if (cLotInformationChangeData.m_SchedulingMode != null) {
			this.m_SchedulingMode = cLotInformationChangeData.m_SchedulingMode;
		}

		if (cLotInformationChangeData.m_PriorityClass != null) {
			this.m_PriorityClass = cLotInformationChangeData.m_PriorityClass;
		}

		if (cLotInformationChangeData.m_TestPriorityClass != null) {
			this.m_TestPriorityClass = cLotInformationChangeData.m_TestPriorityClass;
		}

		if (cLotInformationChangeData.m_PlannedStartTime != null) {
			this.m_PlannedStartTime = cLotInformationChangeData.m_PlannedStartTime;
		}

		if (cLotInformationChangeData.m_PlannedFinishTime != null) {
			this.m_PlannedFinishTime = cLotInformationChangeData.m_PlannedFinishTime;
		}

		if (cLotInformationChangeData.m_CustomerCode != null) {
			this.m_CustomerCode = cLotInformationChangeData.m_CustomerCode;
		}

		if (cLotInformationChangeData.m_ManufacturingOrderNumber != null) {
			this.m_ManufacturingOrderNumber = cLotInformationChangeData.m_ManufacturingOrderNumber;
		}

		if (cLotInformationChangeData.m_LotOwner != null) {
			this.m_LotOwner = cLotInformationChangeData.m_LotOwner;
		}

		if (cLotInformationChangeData.m_ExternalPriority != null) {
			this.m_ExternalPriority = cLotInformationChangeData.m_ExternalPriority;
		}

		if (cLotInformationChangeData.m_LotComment != null) {
			this.m_LotComment = cLotInformationChangeData.m_LotComment;
		}

		if (cLotInformationChangeData.m_LotCatType != null) {
			this.m_LotCatType = cLotInformationChangeData.m_LotCatType;
		}

		if (cLotInformationChangeData.m_SubLotType != null) {
			this.m_SubLotType = cLotInformationChangeData.m_SubLotType;
		}

		if (cLotInformationChangeData.m_ClaimMemo != null) {
			this.m_ClaimMemo = cLotInformationChangeData.m_ClaimMemo;
		}

		if (cLotInformationChangeData.m_ERPItem != null) {
			this.m_ERPItem = cLotInformationChangeData.m_ERPItem;
		}
		if (cLotInformationChangeData.m_Target != null) {
			this.m_Target = cLotInformationChangeData.m_Target;
		}
		if (cLotInformationChangeData.m_TurnKeyType != null) {
			this.m_TurnKeyType = cLotInformationChangeData.m_TurnKeyType;
		}
		if (cLotInformationChangeData.m_ERPSalesOrder != null) {
			this.m_ERPSalesOrder = cLotInformationChangeData.m_ERPSalesOrder;
		}
		// m_IsChangeable is a primitive and is always copied, with no null check.
		this.m_IsChangeable = cLotInformationChangeData.m_IsChangeable;
		if (cLotInformationChangeData.m_States != null) {
			this.m_States = cLotInformationChangeData.m_States;
		}
		if (cLotInformationChangeData.m_LotType != null) {
			this.m_LotType = cLotInformationChangeData.m_LotType;
		}
		if (cLotInformationChangeData.m_ProductQTY != null) {
			this.m_ProductQTY = cLotInformationChangeData.m_ProductQTY;
		}
		if (cLotInformationChangeData.m_Purpose != null) {
			this.m_Purpose = cLotInformationChangeData.m_Purpose;
		}
		if (cLotInformationChangeData.m_CustomerPriority != null) {
			this.m_CustomerPriority = cLotInformationChangeData.m_CustomerPriority;
		}
		if (cLotInformationChangeData.m_BankId != null) {
			this.m_BankId = cLotInformationChangeData.m_BankId;
		}
		// familyLots, ctrljobId, ctrljobXferState, the workflow, approval, route-state-validity,
		// data-type, change-location, held-on-change and priority-change-only flags, and the entry
		// type are not merged; a copy made through merge keeps this object's defaults for them.
		if (cLotInformationChangeData.m_ErfList != null) {
			this.m_ErfList = cLotInformationChangeData.m_ErfList;
		}
		if (cLotInformationChangeData.lotHoldList != null) {
			this.lotHoldList = cLotInformationChangeData.lotHoldList;
		}
		if (cLotInformationChangeData.m_TransStatus != null) {
			this.m_TransStatus = cLotInformationChangeData.m_TransStatus;
		}

		if (cLotInformationChangeData.logicalRecipeId != null) {
			this.logicalRecipeId = cLotInformationChangeData.logicalRecipeId;
		}

		if (cLotInformationChangeData.modulePd != null) {
			this.modulePd = cLotInformationChangeData.modulePd;
		}
	}

	/**
	 * 
	 * @param p_LotID
	 * @wbp.parser.entryPoint
	 */
	public CLotData(String p_LotID) {
		this.m_LotID = p_LotID;
	}

	/**
	 * Gets the lot id of this CLotInformationChangeData instance.
	 * 
	 * @return The lot id of this CLotInformationChangeData instance.
	 */
	public String getLotId() {
		return this.m_LotID;
	}

	/**
	 * Sets the lot id of this CLotInformationChangeData instance.
	 * 
	 * @param lotID
	 *            The lot id of this CLotInformationChangeData instance.
	 */
	public void setLotId(String lotID) {
		this.m_LotID = lotID;

	}

	/**
	 * Gets the product id of this CLotInformationChangeData instance.
	 * 
	 * @return The product id of this CLotInformationChangeData instance.
	 */
	@Override
	public String getProductId() {
		return this.m_ProductID;
	}

	/**
	 * sets the actually FAB product id of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param productId
	 *            The actually FAB product id of this CLotInformationChangeData
	 *            instance.
	 */
	public void setProductId(String productId) {
		if (productId == null) {
			productId = "";
		}
		this.m_ProductID = productId;
	}

	/**
	 * Gets the original route id of this CLotInformationChangeData instance.
	 * 
	 * @return The original route id of this CLotInformationChangeData instance.
	 */
	public String getOriginalRouteId() {
		return this.m_OriginalRouteID;
	}

	/**
	 * sets the originally FAB route id of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param p_originalRouteID
	 *            The originally FAB route id of this CLotInformationChangeData
	 *            instance.
	 */
	public void setOriginalRouteId(String p_originalRouteID) {
		if (p_originalRouteID == null) {
			p_originalRouteID = "";
		}
		this.m_OriginalRouteID = p_originalRouteID;

	}

	/**
	 * Gets the original route state of this CLotInformationChangeData instance.
	 * 
	 * @return The original route state of this CLotInformationChangeData
	 *         instance.
	 */
	public String getOriginalRouteState() {
		return this.m_OriginalRouteState;
	}

	/**
	 * sets the originally FAB route state of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param originalRouteState
	 *            The originally FAB route state of this
	 *            CLotInformationChangeData instance.
	 */
	public void setOriginalRouteState(String originalRouteState) {
		// The value is trimmed, unlike most setters here, so leading and trailing blanks never
		// reach the stored route state.
		this.m_OriginalRouteState = originalRouteState == null ? "" : originalRouteState.trim();
	}

	/**
	 * Gets the route id of this CLotInformationChangeData instance.
	 * 
	 * @return The route id of this CLotInformationChangeData instance.
	 */
	@Override
	public String getRouteId() {
		return this.m_RouteID;
	}

	/**
	 * sets the actually FAB route id of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param routeId
	 *            The actually FAB route id of this CLotInformationChangeData
	 *            instance.
	 */
	public void setRouteId(String routeId) {
		if (routeId == null) {
			routeId = "";
		}
		this.m_RouteID = routeId;

	}

	/**
	 * Gets the route state of this CLotInformationChangeData instance.
	 * 
	 * @return The route state of this CLotInformationChangeData instance.
	 */
	@Override
	public String getRouteState() {
		return this.m_RouteState;
	}

	/**
	 * sets the actually FAB route state of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param routeState
	 *            The actually FAB route state of this
	 *            CLotInformationChangeData instance.
	 */
	public void setRouteState(String routeState) {
		// The value is trimmed as in setOriginalRouteState.
		this.m_RouteState = routeState == null ? "" : routeState.trim();
	}

	/**
	 * Gets the originally operation number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The originally operation number of this
	 *         CLotInformationChangeData instance.
	 */
	public String getOriginalOperationNumber() {
		return this.m_OriginalOperationNumber;
	}

	/**
	 * sets the originally operation number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param p_originalOperationNumber
	 *            The originally operation number of this
	 *            CLotInformationChangeData instance.
	 */
	public void setOriginalOperationNumber(String p_originalOperationNumber) {
		if (p_originalOperationNumber == null) {
			p_originalOperationNumber = "";
		}
		this.m_OriginalOperationNumber = p_originalOperationNumber;
	}

	/**
	 * Gets the currently operation number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The currently operation number of this
	 *         CLotInformationChangeData instance.
	 */
	@Override
	public String getOperationNo() {
		return getCurrentOperationNumber();
	}

	/**
	 * Gets the currently operation number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The currently operation number of this
	 *         CLotInformationChangeData instance.
	 */
	public String getCurrentOperationNumber() {
		return this.m_CurrentOperationNumber;
	}

	/**
	 * sets the currently operation number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param p_currentOperationNumber
	 *            The currently operation number of this
	 *            CLotInformationChangeData instance.
	 */
	public void setCurrentOperationNumber(String p_currentOperationNumber) {
		if (p_currentOperationNumber == null) {
			p_currentOperationNumber = "";
		}
		this.m_CurrentOperationNumber = p_currentOperationNumber;
	}

	/**
	 * Gets the scheduling mode of this CLotInformationChangeData instance.
	 * 
	 * @return The scheduling mode of this CLotInformationChangeData instance.
	 */
	public String getSchedulingMode() {
		return this.m_SchedulingMode;
	}

	/**
	 * sets the scheduling mode of this CLotInformationChangeData instance.
	 * 
	 * @param p_schedulingMode
	 *            The scheduling mode of this CLotInformationChangeData instance.
	 */
	public void setSchedulingMode(String p_schedulingMode) {
		if (p_schedulingMode == null) {
			p_schedulingMode = "";
		}
		this.m_SchedulingMode = p_schedulingMode;
	}

	/**
	 * Gets the code id of the priority class of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The priority code id, or null if no priority class is set.
	 */
	@Override
	public String getPriority() {
		CPriorityClass priorityClass = getPriorityClass();
		// Returns null only when the priority class was set to null, because the field starts as a
		// new CPriorityClass.
		return (priorityClass == null ? null : priorityClass.getCodeId());
	}

	/**
	 * Gets the priority class of this CLotInformationChangeData instance.
	 * 
	 * @return The priority class of this CLotInformationChangeData instance.
	 */
	public CPriorityClass getPriorityClass() {
		return this.m_PriorityClass;
	}

	/**
	 * sets the priority class of this CLotInformationChangeData instance.
	 * 
	 * @param p_priorityClass
	 *            The priority class of this CLotInformationChangeData instance.
	 */
	public void setPriorityClass(CPriorityClass p_priorityClass) {
		this.m_PriorityClass = p_priorityClass;
	}

	/**
	 * Gets the test priority class of this CLotInformationChangeData instance.
	 * 
	 * @return The test priority class of this CLotInformationChangeData
	 *         instance.
	 */
	public CPriorityClass getTestPriorityClass() {
		return this.m_TestPriorityClass;
	}

	/**
	 * sets the test priority class of this CLotInformationChangeData instance.
	 * 
	 * @param p_priorityClass
	 *            The test priority class of this CLotInformationChangeData
	 *            instance.
	 */
	public void setTestPriorityClass(CPriorityClass p_priorityClass) {
		this.m_TestPriorityClass = p_priorityClass;
	}


	/**
	 * Gets the customer code of this CLotInformationChangeData instance.
	 * 
	 * @return The customer code of this CLotInformationChangeData instance.
	 */
	@Override
	public String getCustomerCode() {
		return this.m_CustomerCode;
	}

	/**
	 * sets the customer code of this CLotInformationChangeData instance.
	 * 
	 * @param p_customerCode
	 *            The customer code of this CLotInformationChangeData instance.
	 */
	public void setCustomerCode(String p_customerCode) {
		if (p_customerCode == null) {
			p_customerCode = "";
		}
		this.m_CustomerCode = p_customerCode;
	}

	/**
	 * Gets the manufacturing order number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The manufacturing order number of this
	 *         CLotInformationChangeData instance.
	 */
	@Override
	public String getManufacturingOrderNumber() {
		// This getter also repairs a null field, which merge or deserialisation could otherwise
		// leave behind, so it never returns null.
		if (this.m_ManufacturingOrderNumber == null)
			this.m_ManufacturingOrderNumber = "";
		return this.m_ManufacturingOrderNumber;
	}

	/**
	 * sets the manufacturing order number of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param p_manufacturingOrderNumber
	 *            The manufacturing order number of this
	 *            CLotInformationChangeData instance.
	 */
	public void setManufacturingOrderNumber(String p_manufacturingOrderNumber) {
		if (p_manufacturingOrderNumber == null) {
			p_manufacturingOrderNumber = "";
		}
		this.m_ManufacturingOrderNumber = p_manufacturingOrderNumber;
	}

	/**
	 * Gets the lot owner of this CLotInformationChangeData instance.
	 * 
	 * @return The lot owner of this CLotInformationChangeData instance.
	 */
	@Override
	public String getLotOwner() {
		return this.m_LotOwner;
	}

	/**
	 * sets the lot owner of this CLotInformationChangeData instance.
	 * 
	 * @param p_lotOwner
	 *            The lot owner of this CLotInformationChangeData instance.
	 */
	public void setLotOwner(String p_lotOwner) {
		if (p_lotOwner == null) {
			p_lotOwner = "";
		}
		this.m_LotOwner = p_lotOwner;

	}

	/**
	 * Gets the external priority of this CLotInformationChangeData instance.
	 * 
	 * @return The external priority of this CLotInformationChangeData instance.
	 */
	public String getExternalPriority() {
		return this.m_ExternalPriority;
	}

	/**
	 * sets the external priority of this CLotInformationChangeData instance.
	 * 
	 * @param p_externalPriority
	 *            The external priority of this CLotInformationChangeData
	 *            instance.
	 */
	public void setExternalPriority(String p_externalPriority) {
		if (p_externalPriority == null) {
			p_externalPriority = "";
		}
		this.m_ExternalPriority = p_externalPriority;

	}

	/**
	 * Gets the lot comment of this CLotInformationChangeData instance.
	 * 
	 * @return The lot comment of this CLotInformationChangeData instance.
	 */
	@Override
	public String getLotComment() {
		return this.m_LotComment;
	}

	/**
	 * sets the lot comment of this CLotInformationChangeData instance.
	 * 
	 * @param p_lotComment
	 *            The lot comment of this CLotInformationChangeData instance.
	 * @param p_ForceNullValues
	 *            Do not change null values to "".
	 */
	public void setLotComment(String p_lotComment, boolean p_ForceNullValues) {
		// With p_ForceNullValues true a null is stored unchanged, which later breaks the equals
		// chain that calls getLotComment().equals.
		if (p_ForceNullValues) {
			this.m_LotComment = p_lotComment;
		} else {
			setLotComment(p_lotComment);
		}
	}

	/**
	 * Sets the lot comment of this CLotInformationChangeData instance. Changes
	 * NULL values to "".
	 * 
	 * @param p_lotComment
	 *            The lot comment of this CLotInformationChangeData instance.
	 */
	public void setLotComment(String p_lotComment) {
		if (p_lotComment == null) {
			p_lotComment = "";
		}
		this.m_LotComment = p_lotComment;

	}

	/**
	 * Sets the Turn Key Type of this CLotInformationChangeData instance.
	 * 
	 * @param p_TurnKeyType
	 *            The Turn Key Type of this CLotInformationChangeData instance.
	 * @param p_ForceNullValues
	 *            Do not change null values to "".
	 */
	public void setTurnKeyType(String p_TurnKeyType, boolean p_ForceNullValues) {
		if (p_ForceNullValues) {
			this.m_TurnKeyType = p_TurnKeyType;
		} else {
			setTurnKeyType(p_TurnKeyType);
		}
	}

	/**
	 * Sets the Turn Key Type of this CLotInformationChangeData instance.
	 * Changes NULL values to "".
	 * 
	 * @param p_TurnKeyType
	 *            The Turn Key Type of this CLotInformationChangeData instance.
	 */
	public void setTurnKeyType(String p_TurnKeyType) {
		if (p_TurnKeyType == null) {
			p_TurnKeyType = "";
		}
		this.m_TurnKeyType = p_TurnKeyType;
	}

	/**
	 * Gets the Turn Key Type of this CLotInformationChangeData instance.
	 * 
	 * @return The Turn Key Type of this CLotInformationChangeData instance.
	 */
	@Override
	public String getTurnKeyType() {
		return this.m_TurnKeyType;
	}

	/**
	 * Sets the Sales Order of this CLotInformationChangeData instance. Changes
	 * NULL values to "".
	 * 
	 * @param p_ERPSalesOrder
	 *            The sales Order of this CLotInformationChangeData instance.
	 */
	public void setERPSalesOrder(String p_ERPSalesOrder) {
		if (p_ERPSalesOrder == null) {
			p_ERPSalesOrder = "";
		}
		this.m_ERPSalesOrder = p_ERPSalesOrder;
	}

	/**
	 * Gets the Sales Order of this CLotInformationChangeData instance.
	 * 
	 * @return The Sales Order of this CLotInformationChangeData instance.
	 */
	public String getERPSalesOrder() {
		return this.m_ERPSalesOrder;
	}

	/**
	 * Gets the SubLotType of this CLotInformationChangeData instance.
	 * 
	 * @return The SubLotType of this CLotInformationChangeData instance.
	 */
	@Override
	public String getSubLotType() {
		return this.m_SubLotType;
	}

	/**
	 * Sets the SubLotType of this CLotInformationChangeData instance.
	 * 
	 * @param p_subLotType
	 *            The SubLotType of this CLotInformationChangeData instance.
	 */
	public void setSubLotType(String p_subLotType) {
		if (p_subLotType == null) {
			p_subLotType = "";
		}
		this.m_SubLotType = p_subLotType;

	}

	/**
	 * Gets the LotCat of this CLotInformationChangeData instance.
	 * 
	 * @return The LotCat of this CLotInformationChangeData instance.
	 */
	public String getLotCatType() {
		return this.m_LotCatType;
	}

	/**
	 * sets the LotCat of this CLotInformationChangeData instance.
	 * 
	 * @param p_lotCatType
	 *            The LotCat of this CLotInformationChangeData instance.
	 */
	public void setLotCatType(String p_lotCatType) {
		if (p_lotCatType == null) {
			p_lotCatType = "";
		}
		this.m_LotCatType = p_lotCatType;

	}

	/**
	 * Sets the Target of this CLotInformationChangeData instance.
	 * 
	 * @param p_target
	 *            The Target of this CLotInformationChangeData instance.
	 */
	public void setTarget(String p_target) {
		if (p_target == null) {
			p_target = "";
		}
		this.m_Target = p_target;

	}

	/**
	 * Gets the Target of this CLotInformationChangeData instance.
	 * 
	 * @return The Target of this CLotInformationChangeData instance.
	 */

	@Override
	public String getTarget() {
		return this.m_Target;
	}

	/**
	 * Sets the ClaimMemo of this CLotInformationChangeData instance.
	 * 
	 * @param p_claimMemo
	 *            The ClaimMemo of this CLotInformationChangeData instance.
	 */
	public void setClaimMemo(String p_claimMemo) {
		if (p_claimMemo == null) {
			p_claimMemo = "";
		}
		this.m_ClaimMemo = p_claimMemo;

	}

	/**
	 * Gets the ClaimMemo of this CLotInformationChangeData instance.
	 * 
	 * @return The ClaimMemo of this CLotInformationChangeData instance.
	 */
	public String getClaimMemo() {
		return this.m_ClaimMemo;
	}

	/**
	 * Gets the Planned StartDate of this CLotInformationChangeData instance.
	 * 
	 * @return The StartDate of this CLotInformationChangeData instance.
	 */
	@Override
	public Date getPlannedStartDate() {
		return this.m_PlannedStartTime;
	}

	/**
	 * sets the Planned StartDate of this CLotInformationChangeData instance.
	 * 
	 * @param p_plannedStartTime
	 *            The Planned StartDate of this CLotInformationChangeData
	 *            instance.
	 * @param p_ForceNullValues
	 *            Do not change null values to new Date().
	 */
	public void setPlannedStartDate(Date p_plannedStartTime,
			boolean p_ForceNullValues) {
		if (p_ForceNullValues) {
			this.m_PlannedStartTime = p_plannedStartTime;
		} else {
			setPlannedStartDate(p_plannedStartTime);
		}
	}

	/**
	 * Sets the planned start time of this CLotInformationChangeData instance.
	 * Changes NULL values to new Date().
	 * 
	 * @param p_plannedStartTime
	 *            The planned start time of this CLotInformationChangeData
	 *            instance.
	 */
	public void setPlannedStartDate(Date p_plannedStartTime) {
		// Unlike the string setters, a null here becomes the current time, not an empty value. The
		// field initialiser, by contrast, uses epoch 0. Pass true to the two-argument overload to
		// store null as is.
		if (p_plannedStartTime == null) {
			p_plannedStartTime = new Date();
		}
		this.m_PlannedStartTime = p_plannedStartTime;
	}

	/**
	 * Gets the planned finish time of this CLotInformationChangeData instance.
	 * 
	 * @return The planned finish time of this CLotInformationChangeData
	 *         instance.
	 */
	@Override
	public Date getPlannedFinishDate() {
		return this.m_PlannedFinishTime;
	}

	/**
	 * Sets the planned finish time of this CLotInformationChangeData instance.
	 * 
	 * @param p_plannedFinishTime
	 *            The planned finish time of this CLotInformationChangeData
	 *            instance.
	 * @param p_ForceNullValues
	 *            Do not change null values to new Date().
	 */
	public void setPlannedFinishDate(Date p_plannedFinishTime,
			boolean p_ForceNullValues) {

		if (p_ForceNullValues) {
			this.m_PlannedFinishTime = p_plannedFinishTime;
		} else {
			setPlannedFinishDate(p_plannedFinishTime);
		}
	}

	/**
	 * Sets the planned finish time of this CLotInformationChangeData instance.
	 * Changes NULL values to new Date().
	 * 
	 * @param p_plannedFinishTime
	 *            The planned finish time of this CLotInformationChangeData
	 *            instance.
	 */
	public void setPlannedFinishDate(Date p_plannedFinishTime) {
		// Same rule as the start date: null becomes the current time.
		if (p_plannedFinishTime == null) {
			p_plannedFinishTime = new Date();
		}
		this.m_PlannedFinishTime = p_plannedFinishTime;
	}

	/**
	 * Gets the number of wafers within the associated lot.
	 * 
	 * @return The number of wafers within the associated lot.
	 */
	@Override
	public long getWaferQuantity() {
		// When the quantity is unset it is the default -1, and this returns -1. A null quantity
		// throws a NullPointerException.
		return getProductQTY().longValue();
	}

	/**
	 * @return the m_ProductQTY
	 */
	public Integer getProductQTY() {
		return m_ProductQTY;
	}

	/**
	 * @param p_ProductQTY
	 *            the m_ProductQTY to set
	 */
	public void setProductQTY(Integer p_ProductQTY) {
		this.m_ProductQTY = p_ProductQTY;
	}

	/**
	 * @return the m_BankId
	 */
	public String getBankId() {
		return m_BankId;
	}

	/**
	 * @param p_BankId
	 *            the m_BankId to set
	 */
	public void setBankId(String p_BankId) {
		// No null check, unlike most string setters, so the bank id may become null.
		this.m_BankId = p_BankId;
	}

	/**
	 * Generates a String object representation for this
	 * CLotInformationChangeData instance.
	 * 
	 * @return A String object representation for this
	 *         CLotInformationChangeData instance.
	 */
	@Override
	public String toString() {
		final String TAB = ">\n";
		String retValue = "CLotInformationChangeData ( " + super.toString()
				+ TAB + "m_LotID = <" + this.m_LotID + TAB
				+ "m_OriginalProductID = <" + this.m_OriginalProductID
				+ TAB + "m_ProductID = <" + this.m_ProductID + TAB
				+ "m_OriginalRouteID = <" + this.m_OriginalRouteID + TAB
				+ "m_OriginalRouteState = <" + this.m_OriginalRouteState
				+ TAB + "m_RouteID = <" + this.m_RouteID + TAB
				+ "m_RouteState = <" + this.m_RouteState + TAB
				+ "m_CurrentOperationID = <" + this.m_CurrentOperationID
				+ TAB + "m_CurrentOperationNumber = <"
				+ this.m_CurrentOperationNumber + TAB
				+ "m_OriginalOperationID = <" + this.m_OriginalOperationID
				+ TAB + "m_OriginalOperationNumber = <"
				+ this.m_OriginalOperationNumber + TAB
				+ "m_SchedulingMode = <" + this.m_SchedulingMode + TAB
				+ "m_PriorityClass = <" + this.m_PriorityClass + TAB
				+ "m_TestPriorityClass = <" + this.m_TestPriorityClass
				+ TAB + "m_PlannedStartTime = <" + this.m_PlannedStartTime
				+ TAB + "m_PlannedFinishTime = <"
				+ this.m_PlannedFinishTime + TAB + "m_CustomerCode = <"
				+ this.m_CustomerCode + TAB
				+ "m_ManufacturingOrderNumber = <"
				+ this.m_ManufacturingOrderNumber + TAB
				+ "m_LotOwner = <" + this.m_LotOwner + TAB
				+ "m_ExternalPriority = <" + this.m_ExternalPriority
				+ TAB + "m_LotComment = <" + this.m_LotComment + TAB
				+ "m_LotCatType = <" + this.m_LotCatType + TAB
				+ "m_SubLotType = <" + this.m_SubLotType + TAB
				+ "m_ClaimMemo = <" + this.m_ClaimMemo + TAB
				+ "m_LotType = <" + this.m_LotType + TAB + "m_ERPItem = <"
				+ this.m_ERPItem + TAB + "m_Target = <" + this.m_Target
				+ TAB + "m_TurnKeyType = <" + this.m_TurnKeyType
				+ TAB + "m_SalesOrderInformation = <" + this.m_ERPSalesOrder
				+ TAB + "m_Purpose = <" + this.m_Purpose + TAB
				+ "m_CustomerPriority = <" + this.m_CustomerPriority + TAB
				+ "m_WaferQTY = <" + this.m_ProductQTY + TAB
				+ "m_TransStatus = <" + this.m_TransStatus + TAB
				+ "m_BankId = <" + this.m_BankId + TAB
				+ "logicalRecipeId = <" + logicalRecipeId + TAB
				+ "modulePd = <" + modulePd + TAB + " )";
		return retValue;
	}


	/**
	 * Builds the clone through the copy constructor, so it has the same shallow sharing as merge:
	 * the lists, maps, dates and priority classes are the same instances as in this object.
	 */
	@Override
	public CLotData deepClone() {
		return new CLotData(this);
	}

	public void setOriginalOperationId(String operationID) {
		if (operationID == null) {
			operationID = "";
		}
		this.m_OriginalOperationID = operationID;

	}

	public String getOriginalOperationId() {
		return m_OriginalOperationID;
	}

	/**
	 * Gets the currently operation id of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The currently operation id of this CLotInformationChangeData
	 *         instance.
	 */
	@Override
	public String getOperationId() {
		return getCurrentOperationId();
	}

	/**
	 * Gets the currently operation id of this CLotInformationChangeData
	 * instance.
	 * 
	 * @return The currently operation id of this CLotInformationChangeData
	 *         instance.
	 */
	public String getCurrentOperationId() {
		return this.m_CurrentOperationID;
	}

	/**
	 * sets the currently operation id of this CLotInformationChangeData
	 * instance.
	 * 
	 * @param p_currentOperationID
	 *            The currently operation id of this CLotInformationChangeData
	 *            instance.
	 */
	public void setCurrentOperationId(String p_currentOperationID) {
		if (p_currentOperationID == null) {
			p_currentOperationID = "";
		}
		this.m_CurrentOperationID = p_currentOperationID;

	}

	/**
	 * This is an overload, not an override of Object.equals(Object), so collections and hashing
	 * still use identity. Every getter must return a non-null value, or the chain throws a
	 * NullPointerException. Fields that merge fills from a null-tolerant setter are normally "",
	 * but purpose, customer priority, the ERP item, the original product id and the priority
	 * classes have setters that store null as passed.
	 */
	public boolean equals(CLotData p_ObjectToCompare) {
		// Builds both full toString texts before the debug level is checked, so every comparison
		// pays for the string building even when debug logging is off.
		log.debug(MessageFormat.format(
				"Comparing this <{0}>\n to other <{1}>", this.toString(),
				p_ObjectToCompare.toString()));
		
		// getOriginalOperationId is compared here where getCurrentOperationId is not, and
		// getOperationNo repeats the getCurrentOperationNumber comparison above it.
		return getOriginalOperationId().equals(
				p_ObjectToCompare.getOriginalOperationId())
				&& getCurrentOperationNumber().equals(
						p_ObjectToCompare.getCurrentOperationNumber())
				&& getCustomerCode().equals(
						p_ObjectToCompare.getCustomerCode())
				&& getExternalPriority().equals(
						p_ObjectToCompare.getExternalPriority())
				&& getLotComment().equals(p_ObjectToCompare.getLotComment())
				&& getLotId().equals(p_ObjectToCompare.getLotId())
				&& getLotOwner().equals(p_ObjectToCompare.getLotOwner())
				&& getManufacturingOrderNumber().equals(
						p_ObjectToCompare.getManufacturingOrderNumber())
				&& getOperationNo().equals(p_ObjectToCompare.getOperationNo())
				&& getOriginalOperationNumber().equals(
						p_ObjectToCompare.getOriginalOperationNumber())
				&& getOriginalRouteId().equals(
						p_ObjectToCompare.getOriginalRouteId())
				&& getOriginalRouteState().equals(
						p_ObjectToCompare.getOriginalRouteState())
				&& getOriginalProductID().equals(
						p_ObjectToCompare.getOriginalProductID())
				&& getPlannedFinishDate().equals(
						p_ObjectToCompare.getPlannedFinishDate())
				&& getPlannedStartDate().equals(
						p_ObjectToCompare.getPlannedStartDate())
				&& getPriorityClass().equals(
						p_ObjectToCompare.getPriorityClass())
				&& getTestPriorityClass().equals(
						p_ObjectToCompare.getTestPriorityClass())
				&& getProductId().equals(p_ObjectToCompare.getProductId())
				&& getRouteId().equals(p_ObjectToCompare.getRouteId())
				&& getRouteState().equals(p_ObjectToCompare.getRouteState())
				&& getSchedulingMode().equals(
						p_ObjectToCompare.getSchedulingMode())
				&& getLotCatType().equals(p_ObjectToCompare.getLotCatType())
				&& getSubLotType().equals(p_ObjectToCompare.getSubLotType())
				&& getErpItem().equals(p_ObjectToCompare.getErpItem())
				&& getPurpose().equals(p_ObjectToCompare.getPurpose())
				&& getCustomerPriority().equals(
						p_ObjectToCompare.getCustomerPriority())

				&& getProductQTY().equals(p_ObjectToCompare.getProductQTY());
	}

	/**
	 * Returns true only when this side holds a non-empty value that differs from the other side. A
	 * null or "" on this side counts as no difference. Example: this "" against other "A" gives
	 * false, while this "A" against other "" gives true.
	 */
	private boolean isNotEqualForSynchronisation(String thisValue,
			String otherValue) {

		if (thisValue == null) {
			return false;
		}
		if ("".equals(thisValue)) {
			return false;
		}

		if (thisValue.equals(otherValue)) {
			return false;
		}
		return true;

	}

	/**
	 * Compares field by field in the lenient way of isNotEqualForSynchronisation, so an empty
	 * value here matches anything on the other side. The dates and the priority class are compared
	 * strictly. The test priority class is compared only when it is set on this side.
	 */
	public boolean equalsForSynchronisation(CLotData otherData) {
		log.debug(MessageFormat.format(
				"Comparing this <{0}>\n to other <{1}>", this.toString(),
				otherData.toString()));
		if (isNotEqualForSynchronisation(getOperationId(),
				otherData.getOperationId())) {
			return false;
		}

		if (isNotEqualForSynchronisation(getOperationNo(),
				otherData.getOperationNo())) {
			return false;
		}

		if (isNotEqualForSynchronisation(getCustomerCode(),
				otherData.getCustomerCode())) {
			return false;
		}

		if (isNotEqualForSynchronisation(getExternalPriority(),
				otherData.getExternalPriority())) {
			return false;
		}

		if (isNotEqualForSynchronisation(getLotId(), otherData.getLotId())) {
			return false;
		}

		if (isNotEqualForSynchronisation(getLotOwner(), otherData.getLotOwner())) {
			return false;
		}

		// The planned dates and the priority class are compared with equals directly; a null value
		// here throws a NullPointerException.
		if (!getPlannedFinishDate().equals(otherData.getPlannedFinishDate())) {
			return false;
		}

		if (!getPlannedStartDate().equals(otherData.getPlannedStartDate())) {
			return false;
		}

		if (!getPriorityClass().equals(otherData.getPriorityClass())) {
			return false;
		}

		if (isNotEqualForSynchronisation(getProductId(),otherData.getProductId())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getRouteId(),otherData.getRouteId())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getSchedulingMode(),otherData.getSchedulingMode())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getLotCatType(),otherData.getLotCatType())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getSubLotType(),otherData.getSubLotType())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getLotComment(),otherData.getLotComment())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getManufacturingOrderNumber(),otherData.getManufacturingOrderNumber())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getErpItem(),otherData.getErpItem())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getPurpose(),otherData.getPurpose())) {
			return false;
		}
		
		if (isNotEqualForSynchronisation(getCustomerPriority(),otherData.getCustomerPriority())) {
			return false;
		}
		if (getTestPriorityClass() != null && !getTestPriorityClass().equals(otherData.getTestPriorityClass())) {
			return false;
		}

		//TODO other attributes are not considered yet!
		return true;
	}

	public boolean isChangeable() {
		return m_IsChangeable;
	}

	public void setChangeable(boolean p_isChangeable) {
		this.m_IsChangeable = p_isChangeable;
	}

	public Map<ELotStateTypes, ELotStates> getStates() {
		return m_States;
	}

	public void setStates(Map<ELotStateTypes, ELotStates> p_states) {
		this.m_States = p_states;
	}

	public ELotType getLotType() {
		return m_LotType;
	}

	public void setLotType(ELotType p_lotType) {
		this.m_LotType = p_lotType;
	}

	public String getOriginalProductID() {
		return m_OriginalProductID;
	}

	/**
	 * No null check, so a null here breaks the original product id comparison in equals.
	 */
	public void setOriginalProductId(String p_originalProductID) {
		this.m_OriginalProductID = p_originalProductID;
	}

	@Override
	public EEntryType getEntryType() {
		return m_EntryType;
	}

	@Override
	public void setEntryType(EEntryType p_entryType) {
		this.m_EntryType = p_entryType;
	}

	@Override
	public String getErpItem() {
		return m_ERPItem;
	}

	/**
	 * No null check, so a null breaks the ERP item comparison in equals.
	 */
	public void setErpItem(String erpItem) {
		this.m_ERPItem = erpItem;
	}

	/**
	 * @return the m_ErfList
	 */
	public List<CErfData> getErfList() {
		return m_ErfList;
	}

	/**
	 * @param p_erfList
	 *            the m_ErfList to set
	 */
	public void setErfList(List<CErfData> p_erfList) {
		this.m_ErfList = p_erfList;
	}

	/**
	 * @return Returns the ERF entries as list entries. When
	 *         <code>extended</code> is set to <code>true</code> the author and
	 *         name are added, otherwise a details tool tip is set.
	 */
	public CResult<List<CListEntry>> getERFResult(boolean extended) {

		// The result is built once and cached, so the `extended` argument and the ERF list only
		// take effect on the first call. Later calls return the first rendering, even with a
		// different flag or after setErfList. The field is transient, so the cache is rebuilt
		// after deserialisation.
		if (m_ERFResult == null) {

			m_ERFResult = new CResult<List<CListEntry>>(
					CResult.ProcessingState.PROCESSING_NOSTATE,
					new LinkedList<CListEntry>());
			StringBuilder details = new StringBuilder();

			// Throws a NullPointerException when the ERF list is null.
			for (final CErfData erfData : getErfList()) {

				// create details string which will be shown as tool tip
				details.append("<tr><td colspan=3>");
				details.append("<b>").append(erfData.getErfId()).append("</b>");
				if (erfData.getName() != null) {
					details.append(" - ").append(erfData.getName());
				}
				if (erfData.getAuthor() != null) {
					details.append(" (").append(erfData.getAuthor())
							.append(")");
				}

				details.append("</td></tr>");

				String str = erfData.getErfId();
				// Extended mode adds the author to the paragraph line and the name as a tabbed
				// line below it. Non-extended mode puts both into the HTML tool tip instead.
				if (extended && erfData.getAuthor() != null) {
					str += " (" + erfData.getAuthor() + ")";
				}

				// process the erf data
				m_ERFResult.getResultData().add(
						new CListEntry(str,
								CListEntry.EEntryType.ParagraphEntry));

				if (extended && erfData.getName() != null) {
					m_ERFResult.getResultData().add(
							new CListEntry(erfData.getName(),
									CListEntry.EEntryType.TabbedEntry));
				}
			}

			// The tool tip is set only in non-extended mode, and only when there was at least one
			// ERF entry.
			if (!extended && details.length() > 0) {
				m_ERFResult
						.setResultToolTip("<html><table>" + details.toString()
								+ "</table></html>");
			}
		}

		return m_ERFResult;
	}

	public List<CHoldEntry> getLotHoldList() {
		return lotHoldList;
	}

	/**
	 * Return the list of future holds within the hold list. If the hold list
	 * is null or empty it is returned as it is.
	 * 
	 * @return the future holds
	 */
	public List<CHoldEntry> getFutureHoldList() {
		// Returns the held list itself, possibly null, when it is null or empty. Otherwise it
		// returns a new list holding only the entries whose isInFuture is true.
		if (this.lotHoldList == null || this.lotHoldList.isEmpty())
			return this.lotHoldList;

		List<CHoldEntry> list = new LinkedList<CHoldEntry>();
		for (CHoldEntry entry : this.lotHoldList) {
			if (entry.isInFuture()){
				list.add(entry);
			}}

		return list;
	}

	public void setLotHoldList(List<CHoldEntry> lotHoldList) {
		// Wraps the given list as read-only, so callers can no longer add to the hold list through
		// getLotHoldList. Changes to the list that was passed in still show through the wrapper.
		this.lotHoldList = Collections.unmodifiableList(lotHoldList);
	}

	public List<CChildLot> getFamilyLots() {
		return familyLots;
	}

	public void setFamilyLots(List<CChildLot> familyLots) {
		// This is the same read-only wrapping as for the hold list.
		this.familyLots = Collections.unmodifiableList(familyLots);
	}

	/**
	 * Returns either the filled and committed label or, when no hold state is recorded, a message
	 * key string instead of the label, so callers must handle both types.
	 */
	public Object getLotStatus(LabelEntry labelEntry) {
		ELotStates holdState = m_States
				.get(CLotData.ELotStateTypes.LotHoldState);
		if (holdState != null && holdState.equals(ELotStates.NotOnHold)) {
			// This assumes that a lot marked NotOnHold also has a process state. If that state is
			// missing, toString throws a NullPointerException.
			labelEntry.setText(m_States.get(
					CLotData.ELotStateTypes.LotProcessState).toString());

			// The hold list must not be null here, or size() throws.
			if (getLotHoldList().size() > 0) {
				labelEntry.setToolTipText(getHoldListAsString());
			}

			else {
				labelEntry.setToolTipText("Lot is not on Hold.");
			}
			labelEntry.commit();
			return labelEntry;
		}

		else if (holdState == null) {
			return "fabgui.SCHED.ColumnName.0037";
		}

		else {

			labelEntry.setText(m_States.get(
					CLotData.ELotStateTypes.LotHoldState).toString());

			if (getLotHoldList().size() > 0) {
				labelEntry.setToolTipText(getHoldListAsString());
			}

			else
				labelEntry.setToolTipText("");

			labelEntry.commit();
			return labelEntry;

		}
	}

	public String getHoldListAsString() {
		StringBuilder buf = new StringBuilder();

		buf.append("<html>");
		buf.append("<ul>");

		for (CHoldEntry currEntry : getLotHoldList()) {
			buf.append("<li>");
			getHoldEntryAsString(buf, currEntry);
			buf.append("</li>");
		}

		buf.append("</ul>");
		buf.append("</html>");

		return buf.toString();
	}

	/**
	 * Writes one hold as HTML fragments divided by "<br/>". The hold type and user are added only
	 * when the type is non-empty, and the user is added only when it is non-empty. The operation
	 * part is added only when the number or the id is non-empty. The reason code and claim memo
	 * are always appended, so a null value shows as "null".
	 */
	private void getHoldEntryAsString(StringBuilder buf, CHoldEntry entry) {
		String holdType = entry.getHoldType();

		if (holdType != null && !holdType.isEmpty()) {
			buf.append(holdType);
			String holdUser = entry.getHoldUser();
			// The "<br/>" that closes the type line comes only with a non-empty user. Without a
			// user, the type runs straight into "Reason Code:" on the same line.
			if (holdUser != null && !holdUser.isEmpty())
				buf.append(" (").append(holdUser).append(") <br/>");
		}

		buf.append("Reason Code: ");
		buf.append(entry.getReasonCode());

		String reasonDescr = entry.getReasonDescription();
		if (reasonDescr != null && !reasonDescr.isEmpty()) {
			buf.append(" - ").append(reasonDescr);
		}

		String opNo = entry.getOpNo();
		String opId = entry.getOpId();
		if ((opNo != null && !opNo.isEmpty())
				|| (opId != null && !opId.isEmpty())) {
			buf.append("<br/>Operation: ");
			if (opNo != null)
				buf.append(opNo);
			if (opId != null && !opId.isEmpty())
				buf.append(" - ").append(opId);
		}

		buf.append("<br/>Claim Memo: ");
		buf.append(entry.getClaimMemo());
	}

	/**
	 * Return a rendering of the future hold entries.
	 * 
	 * @param futureHoldList
	 *            the future holds to render
	 * @return the rendered future hold entries
	 */
	public CResult<List<CListEntry>> getFutureHoldResult(
			List<CHoldEntry> futureHoldList) {
		// This is cached the same way as the ERF result: the list passed on later calls is ignored
		// once the first rendering exists.
		if (m_FutureHoldResult == null) {

			m_FutureHoldResult = new CResult<List<CListEntry>>(
					CResult.ProcessingState.PROCESSING_NOSTATE,
					new LinkedList<CListEntry>());

			for (CHoldEntry hold : futureHoldList) {

				// create hold string
				StringBuilder buf = new StringBuilder();
				getHoldEntryAsString(buf, hold);

				// convert the holds into string list.
				String str = buf.toString();
				// Each "<br/>" that getHoldEntryAsString writes starts a new entry. The first
				// piece becomes the paragraph line and the rest become tabbed lines. For example
				// "T (u) ", then the reason, then the operation, then the claim memo gives one
				// paragraph and three tabbed lines.
				String[] strList = str.split("<br/>");

				// convert the modified buffer into value entries
				List<CListEntry> entryList = m_FutureHoldResult.getResultData();

				// String.split always returns at least one element, so this check always holds.
				if (strList.length > 0) {
					// always have one line
					entryList.add(new CListEntry(strList[0],
							CListEntry.EEntryType.ParagraphEntry));

					// process next entries if available
					for (int i = 1; i < strList.length; i++) {
						entryList.add(new CListEntry(strList[i],
								CListEntry.EEntryType.TabbedEntry));
					}

				}
			}
		}
		return m_FutureHoldResult;
	}

	public synchronized String getPurpose() {
		return m_Purpose;
	}

	/**
	 * Only purpose and customer priority are synchronized; the rest of the class has no locking.
	 */
	public synchronized void setPurpose(String purpose) {
		this.m_Purpose = purpose;
	}

	public synchronized String getCustomerPriority() {
		return m_CustomerPriority;
	}

	public synchronized void setCustomerPriority(String customerPriority) {
		this.m_CustomerPriority = customerPriority;
	}

	public boolean isPriorityChangeOnly() {
		return priorityChangeOnly;
	}

	public void setPriorityChangeOnly(boolean priorityChangeOnly) {
		this.priorityChangeOnly = priorityChangeOnly;
	}

	/**
	 * @return the m_TransStatus
	 */
	final public String getTransStatus() {
		return m_TransStatus;
	}

	/**
	 * @param transStatus
	 *            the m_TransStatus to set
	 */
	final public void setTransStatus(String transStatus) {
		this.m_TransStatus = transStatus;
	}

	/**
	 * Throws a NullPointerException if the state map was set to null.
	 */
	public ELotStates getLotProcessState() {
		return getStates().get(ELotStateTypes.LotProcessState);
	}

	public String getCtrljobId() {
		return ctrljobId;
	}

	/**
	 * Null becomes "" and the value is trimmed.
	 */
	public void setCtrljobId(String ctrljobId) {
		this.ctrljobId = ctrljobId == null ? "" : ctrljobId.trim();
	}

	public String getCtrljobXferState() {
		return ctrljobXferState;
	}

	public void setCtrljobXferState(String ctrljobXferState) {
		this.ctrljobXferState = ctrljobXferState == null ? "" : ctrljobXferState.trim();
	}

	public String getLogicalRecipeId() {
		return logicalRecipeId;
	}

	public void setLogicalRecipeId(String logicalRecipeId) {
		this.logicalRecipeId = logicalRecipeId;
	}

	public String getModulePd() {
		return modulePd;
	}

	public void setModulePd(String modulePd) {
		this.modulePd = modulePd;
	}

	public boolean hasOpenWorkflowItems() {
		return openWorkflowItems;
	}

	public void setOpenWorkflowItems(boolean openWorkflowItems) {
		this.openWorkflowItems = openWorkflowItems;
	}

	public EDataType getDataType() {
		return dataType;
	}

	public void setDataType(EDataType dataType) {
		this.dataType = dataType;
	}

	public boolean getNeedsApproval() {
		return needsApproval;
	}

	public void setNeedsApproval(boolean needsApproval) {
		this.needsApproval = needsApproval;
	}

	@Override
	public boolean isValidRouteStateSubLotTypeCombination() {
		return validRouteStateSubLotTypeCombination;
	}

	@Override
	public void setValidRouteStateSubLotTypeCombination(
			boolean validRouteStateSubLotTypeCombination) {
		this.validRouteStateSubLotTypeCombination = validRouteStateSubLotTypeCombination;
	}

	public boolean isLotWasHeldOnChange() {
		return lotWasHeldOnChange;
	}

	public void setLotWasHeldOnChange(boolean lotWasHeldOnChange) {
		this.lotWasHeldOnChange = lotWasHeldOnChange;
	}

	public EChangeLocation getChangeLocation() {
		return changeLocation;
	}

	public void setChangeLocation(EChangeLocation changeLocation) {
		this.changeLocation = changeLocation;
	}

	public String getRouteIdForRouteState() {
		return getRouteId();
	}

	/**
	 * Sets the current and the original route state to the same trimmed value.
	 */
	public void setRouteStateUdata(String udataValue) {
		setRouteState(udataValue);
		setOriginalRouteState(udataValue);
	}

	private <T> boolean isNotEmpty(List<T> list) {
		return (list != null && !list.isEmpty());
	}

	/**
	 * Tells if either erfList or future holdlist or both is/are not empty
	 * 
	 * @return true if erfList or future holdlist or both is/are not empty
	 */
	public boolean hasErfOrFutureHold() {
		// The future hold list is rebuilt by filtering on every call.
		return (isNotEmpty(getErfList()) || isNotEmpty(getFutureHoldList()));
	}

	private String noNull(String text) {
		return (text == null) ? "" : text;
	}

	/**
	 * Builds the localised tool tip with a header, one line per entry and a closing text for each
	 * non-empty section, ERF first and future holds second. A null field is shown as "".
	 */
	public String getErfAndFutureHoldToolTip() {
		if (!hasErfOrFutureHold()) {
			return "";
		}

		StringBuilder buf = new StringBuilder();

		//ERF
		if (isNotEmpty(getErfList())) {
			buf.append(LanguageManager2.getParamString(
					"fabgui.SCHED.ToolTip.0008", new Object[] { getLotId() }));

			for (CErfData erfData : getErfList()) {
				buf.append(LanguageManager2.getParamString(
						"fabgui.SCHED.ToolTip.0009",
						new Object[] {
								noNull(erfData.getErfId()),
								noNull(erfData.getName()),
								noNull(erfData.getAuthor()) }));
			}

			buf.append(LanguageManager2.getString("fabgui.SCHED.ToolTip.0013"));
		}

		//FutureHold
		if (isNotEmpty(getFutureHoldList())) {
			buf.append(LanguageManager2.getParamString(
					"fabgui.SCHED.ToolTip.0011", new Object[] { getLotId() }));
			
			for (CHoldEntry holdEntry : getFutureHoldList()) {
				buf.append(LanguageManager2.getParamString(
						"fabgui.SCHED.ToolTip.0012",
						new Object[] {
								noNull(holdEntry.getReasonCode()),
								noNull(holdEntry.getHoldType()),
								noNull(holdEntry.getRouteId()),
								noNull(holdEntry.getOpId()),
								noNull(holdEntry.getOpNo()),
								noNull(holdEntry.getHoldUser()) }));
			}

			buf.append(LanguageManager2.getString("fabgui.SCHED.ToolTip.0013"));
		}

		return buf.toString();
	}
}
