package com.jalderia.fabgui.soap.data;

import java.io.Serializable;

/**
 * Chart axis settings kept as plain strings and flags. Min and Max stay strings so that "" can
 * mean no bound was given.
 */
public class Axis implements Serializable {
String m_Label, m_Min, m_Max;
boolean m_bIsDateTime, m_bAutoScale;

public Axis(){
	m_Label=""; // any string User shows label at axes
	m_Min=""; // "" or a numeric string
	m_Max=""; // "" or a numeric string
	m_bIsDateTime=false; // if Min and max are time fields
	m_bAutoScale=false; // if axis autoscaling really should, if you provide Min and Max values, they will be used
}

public Axis(String label, String min, String max, boolean bIsDateTime, boolean bAutoScale){
	m_Label=label; // User shows label at axes
	m_Min=min; // "" or a numeric string
	m_Max=max; // "" or a numeric string
	m_bIsDateTime=bIsDateTime; // if Min and max are time fields
	m_bAutoScale=bAutoScale; // if axis autoscaling really should, if you provide Min and Max values, they will be used
}

// getters and setters ...
public String getLabel() {
	return m_Label;
}

public void setLabel(String label) {
	m_Label = label;
}

public String getMax() {
	return m_Max;
}

public void setMax(String max) {
	m_Max = max;
}

public String getMin() {
	return m_Min;
}

public void setMin(String min) {
	m_Min = min;
}

/**
 * Accessor names set the bean property names seen by introspection-based tools, so renaming one
 * changes that name.
 */
public boolean isBAutoScale() {
	return m_bAutoScale;
}

public void setBAutoScale(boolean autoScale) {
	m_bAutoScale = autoScale;
}

public boolean isDateTime() {
	return m_bIsDateTime;
}

public void setBIsDateTime(boolean isDateTime) {
	m_bIsDateTime = isDateTime;
}

public void setDateTime(boolean isDateTime) {
	m_bIsDateTime = isDateTime;
}
}
