package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * One dialog button. The no-argument constructor gives an empty label and a button that is not the
 * default.
 */
public class Button implements Serializable {

	String m_Label; // label of the button
	boolean m_bIsDefault; // is this the default button ?
	
	public Button(){
		m_Label="";
		m_bIsDefault=false;
	}
	
	// constructor with parameters
	public Button(String label, boolean bIsDefault){
		m_Label=label;
		m_bIsDefault=bIsDefault;
	}

	// getters and setters ...
	public void setLabel(String label) {
		m_Label=label;
	}
	public String getLabel() {
		return m_Label;
	}
	public void setDefault(boolean bIsDefault) {
		m_bIsDefault = bIsDefault;
	}
	public boolean isDefault() {
		return m_bIsDefault;
	}
}
