/*
 * Describes one lot inside a cassette: the monitor and operation-start flags, type strings,
 * product, the lot's wafer array, start-operation data and recipe. Every accessor locks on the
 * instance. The lock covers only the field reference, not the state inside the returned objects or
 * array.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class LotInCassette  implements Serializable {


	/**
	 * Field initializers run before this body whatever their position in the source, so each
	 * argument overwrites its default. A null lotType stays null, and false flags match the
	 * defaults.
	 */
	public LotInCassette(boolean monitorLotFlag, boolean operationStartFlag, ObjectIdentifier lotID, String lotType,
			String recipeParameterChangeType, String subLotType, ObjectIdentifier productID, LotWafer[] lotWafer,
			StartOperationInfo startOperationInfo, StartRecipe startRecipe) {
		super();
		this.monitorLotFlag = monitorLotFlag;
		this.operationStartFlag = operationStartFlag;
		this.lotID = lotID;
		this.lotType = lotType;
		this.recipeParameterChangeType = recipeParameterChangeType;
		this.subLotType = subLotType;
		this.productID = productID;
		this.lotWafer = lotWafer;
		this.startOperationInfo = startOperationInfo;
		this.startRecipe = startRecipe;
	}

	/**
	 * Flags start as false and type strings start as ""; the product, lot ID, wafer array,
	 * start-operation data and recipe start as null.
	 */
	public LotInCassette() {

	}	
	/**
	 * The two flags are independent booleans, and no code here ties one to the other.
	 */
	private boolean monitorLotFlag = false;
	private boolean operationStartFlag = false;
	private String lotType = "";
	private String recipeParameterChangeType = "";
	private String subLotType = "";
	private ObjectIdentifier productID;
	/**
	 * Holds the caller's array reference itself, with no copy made.
	 */
	private LotWafer[] lotWafer;
	private StartOperationInfo startOperationInfo;
	private StartRecipe startRecipe;
	private ObjectIdentifier lotID;
	public synchronized boolean isMonitorLotFlag() {
		return monitorLotFlag;
	}
	public synchronized void setMonitorLotFlag(boolean monitorLotFlag) {
		this.monitorLotFlag = monitorLotFlag;
	}
	public synchronized boolean isOperationStartFlag() {
		return operationStartFlag;
	}
	public synchronized void setOperationStartFlag(boolean operationStartFlag) {
		this.operationStartFlag = operationStartFlag;
	}
	public synchronized String getLotType() {
		return lotType;
	}
	public synchronized void setLotType(String lotType) {
		this.lotType = lotType;
	}
	public synchronized String getRecipeParameterChangeType() {
		return recipeParameterChangeType;
	}
	public synchronized void setRecipeParameterChangeType(String recipeParameterChangeType) {
		this.recipeParameterChangeType = recipeParameterChangeType;
	}
	public synchronized String getSubLotType() {
		return subLotType;
	}
	public synchronized void setSubLotType(String subLotType) {
		this.subLotType = subLotType;
	}
	public synchronized ObjectIdentifier getProductID() {
		return productID;
	}
	public synchronized void setProductID(ObjectIdentifier productID) {
		this.productID = productID;
	}
	/**
	 * Returns the stored array, so a caller that changes its elements changes this lot's wafers
	 * too, without holding the lock.
	 */
	public synchronized LotWafer[] getLotWafer() {
		return lotWafer;
	}
	/**
	 * Stores the given array as it is; null and zero-length arrays are both accepted.
	 */
	public synchronized void setLotWafer(LotWafer[] lotWafer) {
		this.lotWafer = lotWafer;
	}
	public synchronized StartOperationInfo getStartOperationInfo() {
		return startOperationInfo;
	}
	public synchronized void setStartOperationInfo(StartOperationInfo startOperationInfo) {
		this.startOperationInfo = startOperationInfo;
	}
	public synchronized StartRecipe getStartRecipe() {
		return startRecipe;
	}
	public synchronized void setStartRecipe(StartRecipe startRecipe) {
		this.startRecipe = startRecipe;
	}
	public synchronized ObjectIdentifier getLotID() {
		return lotID;
	}
	public synchronized void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}
	
}
