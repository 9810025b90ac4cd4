/*
 * Holds a client's user and host, two flags that can only be switched on, and a list of context
 * strings with no duplicates; every method except getContext synchronizes on the instance.
 */
package com.jalderia.fabgui.watchdog.data;

import java.io.Serializable;
import java.util.Vector;

public class ClientData implements Serializable {

	private String m_theUser = "";
	private boolean m_theLogin = false;
	private boolean m_theValid = false;
	private String m_theHost = "";
	private Vector m_theContext = null;
	
	public ClientData(String theUser, String theHost) {
		m_theUser = theUser;
		m_theHost = theHost;
		m_theContext = new Vector();
	}
	
	public synchronized void setValid() {
		m_theValid = true;
	}

	public synchronized void setLogin() {
		m_theLogin = true;
	}

	/**
	 * A context already in the list, compared with equals, is ignored, so each string appears at
	 * most once.
	 */
	public synchronized void addContext(String theContext) {
		if (!m_theContext.contains(theContext))
			m_theContext.add(theContext);
	}

	public synchronized String getUser() {
		return m_theUser;
	}

	public synchronized boolean isValid() {
		return m_theValid;
	}

	public synchronized boolean isLogin() {
		return m_theLogin;
	}

	public synchronized String getHost() {
		return m_theHost;
	}

	/**
	 * Returns a shallow copy, taken under the Vector's own lock rather than this object's, so
	 * callers can change it without touching this context.
	 */
	public Vector getContext() {
		return (Vector)m_theContext.clone();
	}


}
