package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * One labelled input field with its value and optional unit. The no-argument constructor sets all
 * three to "".
 */
public class EditField implements Serializable {

	String m_Label; // label of the editfield
	String m_Value; // filled value in the editfield
	String m_Unit; // unit for numerical fields, not needed for others
	
	public EditField(){
		m_Label="";
		m_Value="";
		m_Unit="";
	}
	
	// constructor with parameters
	public EditField(String label, String value, String unit){
		m_Label=label;
		m_Value=value;
		m_Unit=unit;
	}
	
	// getters and setters
	public void setLabel(String Label) {
		m_Label=Label;
	}

	public String getLabel() {
		return m_Label;
	}

	public void setValue(String Value) {
		m_Value=Value;
	}

	public String getValue() {
		return m_Value;
	}

	public void setUnit(String Unit) {
		m_Unit=Unit;
	}

	public String getUnit() {
		return m_Unit;
	}
}
