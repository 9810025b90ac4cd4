package com.jalderia.fabgui.shipping.data.masterdata;

import java.io.Serializable;

/**
 * Lot type identified by an ID string, holding its array of sub lot types; the array stays null
 * until setSubLotTypes is called.
 */
public class CLotType implements Serializable {
	private String m_LotTypeID = "";
	private CSubLotType[] m_SubLotTypes;

	public synchronized String getLotTypeID() {
		return m_LotTypeID;
	}

	public synchronized void setLotTypeID(String p_lotTypeID) {
		m_LotTypeID = p_lotTypeID;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are seen by every holder.
	 */
	public synchronized CSubLotType[] getSubLotTypes() {
		return m_SubLotTypes;
	}

	public synchronized void setSubLotTypes(CSubLotType[] p_subLotTypes) {
		m_SubLotTypes = p_subLotTypes;
	}

	/**
	 * Shows the lot type as its ID alone, for example in lists.
	 */
	@Override
	public String toString() {
		return getLotTypeID();
	}
	
}
