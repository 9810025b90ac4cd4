/*
 * Serializable holder of three strings for one wafer: slot, virtual wafer ID and scribe. The
 * fields are package-private, so code in this package can read them directly; the no-argument
 * constructor leaves all three null.
 */
package com.jalderia.fabgui.scriptparameter.data;

import java.io.Serializable;

public class WaferData implements Serializable {

	String m_Slot;
	String m_VirtualWaferID;
	String m_WaferScribe;
	
	public WaferData(){};

	
	/**
	 * Constructor 
	 */
	public WaferData(String slot, String waferID, String waferScribe)
	{
		m_Slot = slot;
		m_VirtualWaferID = waferID;
		m_WaferScribe = waferScribe;
	}

	public void setSlot(String slot)
	{
		m_Slot = slot;
	}

	public String getSlot()
	{
		return m_Slot;
	}

	public void setVirtualWaferID(String waferID)
	{
		m_VirtualWaferID = waferID;
	}

	public String getVirtualWaferID()
	{
		return m_VirtualWaferID;
	}

	public void setWaferScribe(String waferScribe)
	{
		m_WaferScribe = waferScribe;
	}

	public String getWaferScribe()
	{
		return m_WaferScribe;
	}

}
