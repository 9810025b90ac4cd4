/*
 * Describes an entry point and an exit point, each given as a route ID and an operation number,
 * held as four serializable strings.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class BackupProcess implements Serializable
{
	private String entryRouteID;
	private String entryOperationNumber;
	private String exitRouteID;
	private String exitOperationNumber;

	/**
	 * All four fields start as empty strings, so an unset entry or exit reads as empty text, not
	 * null.
	 */
	public BackupProcess()
	{
		entryRouteID = ""; 
		entryOperationNumber = ""; 
		exitRouteID = ""; 
		exitOperationNumber = ""; 
	}

	/**
	 * Arguments go in entry-route, entry-operation, exit-route, exit-operation order and are
	 * stored as given. A null argument is kept as null, unlike the empty defaults of the
	 * no-argument constructor.
	 */
	public BackupProcess(String entryRouteID, String entryOperationNumber, String exitRouteID, String exitOperationNumber)
	{
		this.entryRouteID = entryRouteID; 
		this.entryOperationNumber = entryOperationNumber; 
		this.exitRouteID = exitRouteID; 
		this.exitOperationNumber = exitOperationNumber; 
	}

	public String getEntryOperationNumber() {
		return entryOperationNumber;
	}

	public void setEntryOperationNumber(String entryOperationNumber) {
		this.entryOperationNumber = entryOperationNumber;
	}

	public String getEntryRouteID() {
		return entryRouteID;
	}

	public void setEntryRouteID(String entryRouteID) {
		this.entryRouteID = entryRouteID;
	}

	public String getExitOperationNumber() {
		return exitOperationNumber;
	}

	public void setExitOperationNumber(String exitOperationNumber) {
		this.exitOperationNumber = exitOperationNumber;
	}

	public String getExitRouteID() {
		return exitRouteID;
	}

	public void setExitRouteID(String exitRouteID) {
		this.exitRouteID = exitRouteID;
	}
}
