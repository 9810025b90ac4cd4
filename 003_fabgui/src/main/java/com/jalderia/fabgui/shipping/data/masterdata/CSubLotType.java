/*
 * Pairs a sub lot type ID with its leading characters, both starting as empty strings. Accessors
 * lock on the instance, and toString shows the ID alone.
 */
package com.jalderia.fabgui.shipping.data.masterdata;

import java.io.Serializable;

public class CSubLotType implements Serializable {
	private String l_SubLotTypeID 		= "";
	private String l_LeadingCharacters 	= "";
	
	public synchronized String getLeadingCharacters() {
		return l_LeadingCharacters;
	}
	
	public synchronized void setLeadingCharacters(String p_leadingCharacters) {
		l_LeadingCharacters = p_leadingCharacters;
	}
	
	public synchronized String getSubLotTypeID() {
		return l_SubLotTypeID;
	}
	
	public synchronized void setSubLotTypeID(String p_subLotTypeID) {
		l_SubLotTypeID = p_subLotTypeID;
	}
	
	@Override
	public String toString() {		
		return getSubLotTypeID();
	}
}
