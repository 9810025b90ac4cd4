/*
 * Serializable holder of a display pattern and an equipment pattern, both "*" until set.
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;

public class VamosControlFilter implements Serializable {
	private String theDisplay = "*";
	private String theEquipment = "*";

	
	public String getTheDisplay(){
		return theDisplay;
	}
	
	public void setTheDisplay(String theDisplay){
		this.theDisplay = theDisplay;
	}
	
	public String getTheEquipment(){
		return theEquipment;
	}
	
	public void setTheEquipment(String theEquipment){
		this.theEquipment = theEquipment;
	}
	
	
	/**
	 * Labels the display as User and the equipment as Facility, e.g. HistoryFilter=[User=*;
	 * Facility=*] for a fresh object.
	 */
	public String toString()
	{
		StringBuffer theBuffer = new StringBuffer();
		
		theBuffer.append("HistoryFilter=[");
		theBuffer.append("User=");
		theBuffer.append(getTheDisplay());		
		theBuffer.append("; Facility=");
		theBuffer.append(getTheEquipment());		
		
		theBuffer.append("]");
		
		return theBuffer.toString();
	}
	
}
