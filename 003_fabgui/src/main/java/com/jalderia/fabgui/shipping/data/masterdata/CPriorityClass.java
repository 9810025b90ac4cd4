/*
 * Priority class made of a code and a description, both starting as empty strings. Equality
 * compares both values, and toString joins them for display.
 */
package com.jalderia.fabgui.shipping.data.masterdata;

import java.io.Serializable;

public class CPriorityClass implements Serializable{
	private static final long serialVersionUID =  -4203371677504652625L;
	private String m_CodeID = "";
	private String m_DescriptionID = "";
	
	public synchronized String getDescriptionID() {
		return m_DescriptionID;
	}

	public synchronized void setDescriptionID(String p_descriptionID) {
		m_DescriptionID = p_descriptionID;
	}

	public synchronized String getCodeID() {
		return m_CodeID;
	}

	public synchronized void setCodeID(String p_codeID) {
		m_CodeID = p_codeID;
	}
	
	@Override
	public boolean equals(Object p_obj) {
		// Any CPriorityClass goes to the typed overload; every other object falls back to identity
		// comparison.
		if(p_obj!=null && p_obj instanceof CPriorityClass){
			return equals((CPriorityClass)p_obj);
		}
		return super.equals(p_obj);
	}
	
	/**
	 * Two priority classes are equal if code and description match.
	 */
	public boolean equals(CPriorityClass p_PriorityClass) {
		return getCodeID().equals(p_PriorityClass.getCodeID())&&getDescriptionID().equals(p_PriorityClass.getDescriptionID());
	}
	
	@Override
	public String toString() {		
		// Code "2" with description "Normal" yields "2: Normal".
		return m_CodeID + ": "+ m_DescriptionID;
	}
}
