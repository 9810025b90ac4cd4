/*
 * Holds a host name, a server name and a daemon port as three plain strings in a serializable
 * object.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class BackupAddress implements Serializable
{
	private String hostName;
	private String serverName;
	/**
	 * The port is kept as a String, so callers must parse it themselves if they need a number.
	 */
	private String itDaemonPort;

	/**
	 * All three fields start empty, so getters return text rather than null before any setter
	 * runs.
	 */
	public BackupAddress()
	{
		hostName = ""; 
		serverName = ""; 
		itDaemonPort = ""; 
	}

	public BackupAddress(String hostName, String serverName, String itDaemonPort)
	{
		this.hostName = hostName; 
		this.serverName = serverName; 
		this.itDaemonPort = itDaemonPort; 
	}

	public String getHostName() 
	{
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getItDaemonPort() {
		return itDaemonPort;
	}

	public void setItDaemonPort(String itDaemonPort) {
		this.itDaemonPort = itDaemonPort;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
