/*
 * Keeps an equipment entity name, a connection flag and a list of context entries whose size is
 * reported as the message count.
 */
package com.jalderia.fabgui.watchdog.data;

import java.io.Serializable;
import java.util.Vector;

public class EquipmentData implements Serializable {

	private String m_theEntity = "";
	private boolean m_theConnState = false;
	private Vector m_theContext = null;

	public EquipmentData(String theEntity) {
		m_theEntity = theEntity;
		m_theContext = new Vector();
	}
	public String getEntity() {
		return m_theEntity;
	}

	public int getMsgCount() {
		return m_theContext.size();
	}

	public void setConnState(boolean theState) {
		m_theConnState = theState;
	}

	public boolean getConnState() {
		return m_theConnState;
	}
	
	/**
	 * Stores the given Vector itself, not a copy, so later changes by the caller show up in
	 * getMsgCount and getContext; null makes both throw.
	 */
	public synchronized void setContext(Vector theContext) {
		m_theContext = theContext;
	}

	public Vector getContext() {
		return (Vector)m_theContext.clone();
	}
}
