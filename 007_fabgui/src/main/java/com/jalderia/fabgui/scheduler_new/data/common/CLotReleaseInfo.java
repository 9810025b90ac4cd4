/*
 * Holds everything needed to release one lot: its own lot fields are kept here, and a
 * StartsPlanEntry stores the product, route, ERP item, generation and scheduling modes and planned
 * times, which the matching getters and setters only forward to. Route state is not kept locally;
 * getRouteState and setRouteStateUdata read and write the plan entry's route status. The flag
 * saying whether route state and sub lot type fit together is stored here for RouteValidation
 * callers. Only the process state accessors are synchronized, so a result set on one thread is
 * seen by readers on another.
 */
package com.jalderia.fabgui.scheduler_new.data.common;

import com.jalderia.fabgui.scheduler.SetRouteStateUdata;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

import java.io.Serializable;
import java.util.Date;

public class CLotReleaseInfo implements SetRouteStateUdata, RouteValidation,
		Serializable, ISchedulerConstants {
	private static final long serialVersionUID = 550052201137959694L;
	
	private StartsPlanEntry m_PlanEntry;
	private String m_LotID = "";
	private String m_LotOwner = "";
	/**
	 * Starts at 25 until setProductQuantity is called; being an Integer, it can also hold null,
	 * which toString then prints as "null".
	 */
	private Integer m_ProductQuantity = 25;
	private String m_CustomerCode = "";
	private String m_CBCustomerCodeForLotId = "";
	private String m_ManufacturingOrderNumber = "";
	private String m_LotType = "";
	private String m_SubLotType = "";
	/**
	 * Each new instance builds its own default priority class, so two default objects do not share
	 * one instance.
	 */
	private CPriorityClass m_PriorityClass = new CPriorityClass();
	private String m_ExternalPriority = "";
	private String m_TransactionComment = "";
	/**
	 * Begins as not done with an empty message, and is replaced as a whole by setProcessState
	 * rather than changed in place here.
	 */
	private CResult m_ProcessState = new CResult(CResult.ProcessingState.PROCESSING_NOTDONE, "");
	private Double m_Dpml = 0.0;
	private String m_Target = "";
	private String m_TurnkeyType = "";
	/**
	 * Starts true and changes only through setValidRouteStateSubLotTypeCombination.
	 */
	private boolean validRouteStateSubLotTypeCombination = true;

	/**
	 * Copies field references from p_Info, so the plan entry, priority class and process state
	 * objects are shared. A forwarding setter such as setRouteID called on either object therefore
	 * changes what both report.
	 */
	public CLotReleaseInfo(CLotReleaseInfo p_Info) {
		this.m_PlanEntry = p_Info.m_PlanEntry;
		this.m_LotID = p_Info.m_LotID;
		this.m_LotOwner = p_Info.m_LotOwner;
		this.m_ProductQuantity = p_Info.m_ProductQuantity;
		this.m_CustomerCode = p_Info.m_CustomerCode;
		this.m_CBCustomerCodeForLotId = p_Info.m_CBCustomerCodeForLotId;
		this.m_ManufacturingOrderNumber = p_Info.m_ManufacturingOrderNumber;
		this.m_LotType = p_Info.m_LotType;
		this.m_SubLotType = p_Info.m_SubLotType;
		this.m_PriorityClass = p_Info.m_PriorityClass;
		this.m_ExternalPriority = p_Info.m_ExternalPriority;
		this.m_TransactionComment = p_Info.m_TransactionComment;
		this.m_ProcessState = p_Info.m_ProcessState;
		this.m_Dpml = p_Info.m_Dpml;
		this.m_Target = p_Info.m_Target;
		this.m_TurnkeyType = p_Info.m_TurnkeyType;

	}

	/**
	 * Keeps a new StartsPlanEntry built from p_Entry rather than p_Entry itself, so forwarding
	 * setters on this object write to that new entry, not to the caller's object.
	 */
	public CLotReleaseInfo(StartsPlanEntry p_Entry) {
		this.m_PlanEntry = new StartsPlanEntry(p_Entry);
	}

	/**
	 * Creates an empty plan entry so every forwarding getter and setter has a target instead of a
	 * null reference.
	 */
	public CLotReleaseInfo() {
		this.m_PlanEntry = new StartsPlanEntry();
	}

	public Integer getProductQuantity() {
		return this.m_ProductQuantity;
	}

	public void setProductQuantity(Integer p_ProductQuantity) {
		this.m_ProductQuantity = p_ProductQuantity;
	}

	public String getLotID() {
		return this.m_LotID;
	}

	public void setLotID(String p_LotID) {
		this.m_LotID = p_LotID;
	}

	public String getLotOwner() {
		return this.m_LotOwner;
	}

	public void setLotOwner(String p_LotOwner) {
		this.m_LotOwner = p_LotOwner;
	}

	public StartsPlanEntry getPlanEntry() {
		return this.m_PlanEntry;
	}

	/**
	 * Replaces the entry that every forwarding accessor and both route-state methods use; after
	 * passing null, those calls throw NullPointerException.
	 */
	public void setPlanEntry(StartsPlanEntry p_planEntry) {
		this.m_PlanEntry = p_planEntry;
	}

	public String getCustomerCode() {
		return m_CustomerCode;
	}

	public void setCustomerCode(String p_customerCode) {
		this.m_CustomerCode = p_customerCode;
	}

	public String getCustomerCodeForLotId() {
		return m_CBCustomerCodeForLotId;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field.
	 */
	public void setCustomerCodeForLotId(String m_CBCustomerCodeForLotId) {
		this.m_CBCustomerCodeForLotId = m_CBCustomerCodeForLotId;
	}

	public String getManufacturingOrderNumber() {
		return m_ManufacturingOrderNumber;
	}

	public void setManufacturingOrderNumber(String p_manufacturingOrderNumber) {
		this.m_ManufacturingOrderNumber = p_manufacturingOrderNumber;
	}

	public String getLotType() {
		return m_LotType;
	}

	public void setLotType(String p_lotType) {
		this.m_LotType = p_lotType;
	}

	@Override
	public String getSubLotType() {
		return m_SubLotType;
	}

	public void setSubLotType(String p_subLotType) {
		this.m_SubLotType = p_subLotType;
	}

	public CPriorityClass getPriorityClass() {
		return m_PriorityClass;
	}

	public void setPriorityClass(CPriorityClass p_priorityClass) {
		this.m_PriorityClass = p_priorityClass;
	}

	public String getExternalPriority() {
		return m_ExternalPriority;
	}

	public void setExternalPriority(String p_externalPriority) {
		this.m_ExternalPriority = p_externalPriority;
	}

	public String getTransactionComment() {
		return m_TransactionComment;
	}

	public void setTransactionComment(String p_transactionComment) {
		this.m_TransactionComment = p_transactionComment;
	}

	/**
	 * This and the following setters store nothing in this object; they write straight into
	 * m_PlanEntry.
	 */
	public void setProductID(String p_productID) {
		this.m_PlanEntry.setProductID(p_productID);
	}

	public void setRouteID(String p_routeID) {
		this.m_PlanEntry.setRouteID(p_routeID);
	}

	public void setERPItem(String p_ERPItem) {
		this.m_PlanEntry.setERPItem(p_ERPItem);
	}

	public void setLotGenerationType(String p_lotGenerationType) {
		this.m_PlanEntry.setLotGenerationType(p_lotGenerationType);
	}

	public void setLotIDGenerationMode(String p_lotGenerationMode) {
		this.m_PlanEntry.setLotIDGenerationMode(p_lotGenerationMode);
	}

	public void setSchedulingMode(String p_schedulingMode) {
		this.m_PlanEntry.setSchedulingMode(p_schedulingMode);
	}

	public void setProductDefinitionMode(String p_productDefinitionMode) {
		this.m_PlanEntry.setProductDefinitionMode(p_productDefinitionMode);
	}

	public void setPlannedStartTime(Date p_plannedStartTime) {
		this.m_PlanEntry.setPlannedStartTime(p_plannedStartTime);
	}

	public void setPlannedFinishTime(Date p_plannedFinishTime) {
		this.m_PlanEntry.setPlannedFinishTime(p_plannedFinishTime);
	}
	
	public void setTarget(String p_target){
		this.m_Target = p_target;
	}
	
	public void setTurnkeyType(String p_turnkeyType){
		this.m_TurnkeyType = p_turnkeyType;
	}

	/**
	 * Shares this object's monitor with setProcessState, so a reader sees the latest CResult set
	 * by another thread; the stored CResult itself is returned.
	 */
	public synchronized CResult getProcessState() {
		return m_ProcessState;
	}

	public synchronized void setProcessState(CResult p_ProcessState) {
		this.m_ProcessState = p_ProcessState;
	}

	public String getERPItem() {
		return m_PlanEntry.getERPItem();
	}

	public String getProductID() {
		return m_PlanEntry.getProductID();
	}

	public String getRouteID() {
		return m_PlanEntry.getRouteID();
	}

	/**
	 * Returns the plan entry's lot generation type; the lot ID generation mode comes from
	 * getLotIDGenerationMode instead.
	 */
	public String getLotGenerationMode() {
		return m_PlanEntry.getLotGenerationType();
	}

	public Date getPlannedStartTime() {
		return m_PlanEntry.getPlannedStartTime();
	}

	public Date getPlannedFinishTime() {
		return m_PlanEntry.getPlannedFinishTime();
	}

	public String getProductDefinitionMode() {
		return m_PlanEntry.getProductDefinitionMode();
	}

	public String getSchedulingMode() {
		return m_PlanEntry.getSchedulingMode();
	}

	public String getLotIDGenerationMode() {
		return m_PlanEntry.getLotIDGenerationMode();
	}
	
	public String getTarget(){
		return this.m_Target;
	}
	
	public String getTurnkeyType(){
		return this.m_TurnkeyType;
	}

	/**
	 * Declared final, so subclasses cannot change how this value is read or written.
	 */
	public final Double getDpml() {
		return m_Dpml;
	}

	public final void setDpml(Double aDpml) {
		this.m_Dpml = aDpml;
	}

	/**
	 * @return the routeState
	 */
	@Override
	public String getRouteState() {
		// Reads the route status held in the plan entry, which is the same value
		// setRouteStateUdata writes.
		return m_PlanEntry.getRouteStatus();
	}

	/**
	 * @return the validRouteStateSubLotTypeCombination
	 */
	@Override
	public boolean isValidRouteStateSubLotTypeCombination() {
		return validRouteStateSubLotTypeCombination;
	}

	/**
	 * @param validRouteStateSubLotTypeCombination
	 *            the validRouteStateSubLotTypeCombination to set
	 */
	@Override
	public void setValidRouteStateSubLotTypeCombination(boolean validRouteStateSubLotTypeCombination) {
		this.validRouteStateSubLotTypeCombination = validRouteStateSubLotTypeCombination;
	}

	@Override
	public String toString() {
		// TAB holds a newline, so each field is printed on its own line.
		final String TAB = "\n";

		String retValue = "";

		// Starts with Object's identity string from super.toString and nests the plan entry's own
		// toString inside angle brackets; a null plan entry makes this line throw
		// NullPointerException.
		retValue = "CLotReleaseInfo ( " + super.toString() + TAB + "m_PlanEntry = <" + m_PlanEntry.toString() + ">" + TAB
				+ "m_LotID = " + this.m_LotID + TAB + "m_LotOwner = " + this.m_LotOwner + TAB + "m_ProductQuantity = "
				+ this.m_ProductQuantity + TAB + "m_CustomerCode = " + this.m_CustomerCode + TAB
				+ "m_CBCustomerCodeForLotId = " + this.m_CBCustomerCodeForLotId + TAB + "m_ManufactoringOrderNumber = "
				+ this.m_ManufacturingOrderNumber + TAB + "m_LotType = " + this.m_LotType + TAB + "m_SubLotType = "
				+ this.m_SubLotType + TAB + "m_PriorityClass = " + this.m_PriorityClass + TAB
				+ "m_ExternalPriority = " + this.m_ExternalPriority + TAB + "m_TransactionComment = "
				+ this.m_TransactionComment + TAB + "m_ProcessState = " + this.m_ProcessState + TAB
				+ "m_Dpml = " + this.m_Dpml + TAB + "m_Target = " + this.m_Target + TAB + "m_TurnkeyType = " + this.m_TurnkeyType + TAB + " )";

		return retValue;
	}

	/**
	 * Gives the same route ID as getRouteID, read from the plan entry.
	 */
	public String getRouteIdForRouteState() {
		return getRouteID();
	}

	/**
	 * Stores the given value as the plan entry's route status, so getRouteState returns it
	 * afterwards.
	 */
	public void setRouteStateUdata(String udataValue) {
		this.m_PlanEntry.setRouteStatus(udataValue);
	}
}
