package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * One data series. X and Y values are index-aligned, so element i of each array forms one point.
 */
public class Data implements Serializable {

	String m_Label; // label of the data set
	String[] m_XValues, m_YValues; // data arrays with same length and order
	String m_DisplayOptions; // display hint like type of presentation (line, pie...) or color
	
	/**
	 * Unlike the other data classes, every field here defaults to null, not "".
	 */
	public Data(){
		m_Label=null;
		m_XValues=null;
		m_YValues=null;
		m_DisplayOptions=null;
	}
	
	// constructor with parameters
	public Data(String label, String[] XValues, String[] YValues, String displayOptions){
		m_Label=label;
		m_XValues=XValues;
		m_YValues=YValues;
		m_DisplayOptions=displayOptions;
	}

	// getters and setters
	public String getLabel() {
		return m_Label;
	}

	public void setLabel(String label) {
		m_Label = label;
	}

	public String[] getYValues() {
		return m_YValues;
	}

	public void setYValues(String[] YValues) {
		m_YValues = YValues;
	}

	public String[] getXValues() {
		return m_XValues;
	}

	public void setXValues(String[] XValues) {
		m_XValues = XValues;
	}

	public String getDisplayOptions() {
		return m_DisplayOptions;
	}

	public void setDisplayOptions(String displayOptions) {
		m_DisplayOptions = displayOptions;
	}
}
