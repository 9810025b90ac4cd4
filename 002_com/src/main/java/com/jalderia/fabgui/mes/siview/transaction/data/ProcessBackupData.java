/*
 * Holds two flags, host and server names, a port kept as a String, a lot identifier and an object
 * reference string. All of these sit behind getters and setters synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ProcessBackupData implements Serializable
{
	private boolean sourceFlag;
	private boolean entryFlag;
	/**
	 * After the no-argument constructor the host, server and port fields and objrefPO default to
	 * empty strings; lotID stays null and both flags are false.
	 */
	private String hostName = "";
	private String serverName = "";
	/**
	 * Kept as text, so no numeric range check applies; a value such as "abc" is stored as given.
	 */
	private String itDaemonPort = "";
	private ObjectIdentifier lotID;
	private String objrefPO = "";
	
	public ProcessBackupData()
	{
		
	}
	
	/**
	 * Assigns each argument directly, without taking the lock. A caller can swap the three
	 * adjacent Strings hostName, serverName and itDaemonPort without a compile error.
	 */
	public ProcessBackupData(boolean sourceFlag, boolean entryFlag, String hostName,
			String serverName, String itDaemonPort, ObjectIdentifier lotID, String objrefPO)
	{
		this.sourceFlag = sourceFlag;
		this.entryFlag = entryFlag;
		this.hostName = hostName;
		this.serverName = serverName;
		this.itDaemonPort = itDaemonPort;
		this.lotID = lotID;
		this.objrefPO = objrefPO;
	}

	public synchronized boolean isEntryFlag()
	{
		return entryFlag;
	}

	public synchronized void setEntryFlag(boolean entryFlag)
	{
		this.entryFlag = entryFlag;
	}

	public synchronized String getHostName()
	{
		return hostName;
	}

	public synchronized void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public synchronized String getItDaemonPort()
	{
		return itDaemonPort;
	}

	public synchronized void setItDaemonPort(String itDaemonPort)
	{
		this.itDaemonPort = itDaemonPort;
	}

	public synchronized ObjectIdentifier getLotID()
	{
		return lotID;
	}

	public synchronized void setLotID(ObjectIdentifier lotID)
	{
		this.lotID = lotID;
	}

	public synchronized String getObjrefPO()
	{
		return objrefPO;
	}

	public synchronized void setObjrefPO(String objrefPO)
	{
		this.objrefPO = objrefPO;
	}

	public synchronized String getServerName()
	{
		return serverName;
	}

	public synchronized void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public synchronized boolean isSourceFlag()
	{
		return sourceFlag;
	}

	public synchronized void setSourceFlag(boolean sourceFlag)
	{
		this.sourceFlag = sourceFlag;
	}
}
