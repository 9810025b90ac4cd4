/*
 * One display-to-equipment row with its port list, layout, buttons, log level, orientation and
 * claim fields, all starting as empty strings. The orig fields keep the key as first loaded.
 * hasKeyChanges compares them with the current display and equipment, and getUpdateDisplay and
 * getUpdateEquipment mark a changed key by appending "@@".
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VamosCtrlData implements Serializable{
	

	private String display = "";
	private String equipment = "";
	private String origDisplay = "";
	private String origEquipment = "";
	private String portList = "";
	private String layout = "";
	private String buttons = "";
	private String logLevel = "";
	private String orientation = "";
	private String claimMemo = "";
	private String claimUser = "";
	private String claimTime = "";

	
	public String getDisplay() {
		return display;
	}
	
	/**
	 * When the key changed, trims and marks the value, e.g. display " DDX1 " becomes "DDX1@@";
	 * otherwise returns it untouched.
	 */
	public String getUpdateDisplay(){
		if (hasKeyChanges())
			return display.trim() + "@@";
		else
			return display;
	}
	
	public void setDisplay(String display) {
		this.display = display;
	}
	
	public String getEquipment() {
		return equipment;
	}
	
	public String getUpdateEquipment(){
		if (hasKeyChanges())
			return equipment.trim() + "@@";
		else
			return equipment;
	}
	
	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}
	
	public String getPortList() {
		return portList;
	}
	
	public void setPortList(String portList) {
		this.portList = portList;
	}
	
	public String getLayout() {
		return layout;
	}
	
	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getButtons() {
		return buttons;
	}
	
	public void setButtons(String buttons) {
		this.buttons = buttons;
	}
	
	public String getLogLevel() {
		return logLevel;
	}
	
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getOrientation() {
		return orientation;
	}
	
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	
	public String getOrigDisplay(){
		return origDisplay;
	}

	public void setOrigDisplay(String orgDisplay){
		this.origDisplay = orgDisplay;
	}

	public String getOrigEquipment(){
		return origEquipment;
	}
	
	public void setOrigEquipment(String orgEquipment){
		this.origEquipment = orgEquipment;
	}
	
	/**
	 * A null original counts as unchanged, and a fresh object has "" on both sides, so it reports
	 * no change. Example: origDisplay "A" with display "B" gives true.
	 */
	public boolean hasKeyChanges(){
		if ((origDisplay!=null && !origDisplay.equals(display)) ||
			(origEquipment!=null &&	!origEquipment.equals(equipment))){
			return true;
		}
		return false;
	}

	public String getClaimMemo() {
		return claimMemo;
	}
	
	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}
	
	public String getClaimUser() {
		return claimUser;
	}
	
	public void setClaimUser(String claimUser) {
		this.claimUser = claimUser;
	}
	
	public String getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(String claimTime) {
		this.claimTime = claimTime;
	}
	
	/**
	 * Formats epoch milliseconds in the JVM default time zone into the text that getClaimTime
	 * later returns; a new formatter is made on each call.
	 */
	public void setClaimTimestamp(long claimTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
		this.claimTime = sdf.format(new Date(claimTime));
	}
	
	public String getOrigID(){
		return origDisplay + "-" + origEquipment;
	}
	
	/**
	 * Joins the keys with a hyphen, e.g. display "DDX1234" and equipment "MES500" give
	 * "DDX1234-MES500"; getOrigID does the same for the originals.
	 */
	public String getID(){
		return display + "-" + equipment;
	}

	public String toString(){
		return getID();
	}
	
}
