/*
 * Groups client names by port for one stocker, returning ports and the clients of a port as sorted
 * arrays.
 */
package com.jalderia.fabgui.sdplugin;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class ClientInfo implements Serializable {
	String m_stocker;
	/**
	 * Maps a port name to a Vector of client names, created when that port is first added.
	 */
	HashMap m_portClients = new HashMap();
	
	public ClientInfo(String theStocker) {
		m_stocker = theStocker;
	}
	
	public void addClient(String thePort, String theClient) {
		Vector thePortClients;
		
		if(m_portClients.containsKey(thePort)) {
			thePortClients = (Vector)m_portClients.get(thePort);
		}
		else {
			thePortClients = new Vector();
			m_portClients.put(thePort, thePortClients);
		}
		
		// Duplicates are kept: adding the same client twice lists it twice.
		thePortClients.add(theClient);
	}
	
	public String[] getPorts() {
		String[] retVal = (String[])m_portClients.keySet().toArray(new String[0]);
		Arrays.sort(retVal);
		return retVal;
	}
	
	public String[] getClientsForPort(String thePort) {
		if (m_portClients.containsKey(thePort)) {
			String[] retVal = (String[])((Vector)m_portClients.get(thePort)).toArray(new String[0]);
			Arrays.sort(retVal);
			return retVal;
		}
		
		// An unknown port gives null, not an empty array.
		return null;
	}
	
	public String getStocker() {
		return m_stocker;
	}
}
