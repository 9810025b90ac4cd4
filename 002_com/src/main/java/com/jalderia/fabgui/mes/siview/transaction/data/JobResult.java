/*
 * Holds a job identifier, its status and transport type, and an array of CarrierJobResult entries,
 * as a serializable value object. Every accessor is synchronized on the instance. The constructors
 * take no lock.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Job ID & status list
 * This class covers information for following method in Java class.
 * <br>&nbsp;<code>JobResult</code>
 * <br>&nbsp;<code>getStrCarrierJobResult</code>
 * <br>&nbsp;<code>setStrCarrierJobResult</code>
 * <br>&nbsp;<code>getJobID</code>
 * <br>&nbsp;<code>setJobID</code>
 * <br>&nbsp;<code>getJobStatus</code>
 * <br>&nbsp;<code>setJobStatus</code>
 * <br>&nbsp;<code>getTransportType</code>
 * <br>&nbsp;<code>setTransportType</code>
 */
public class JobResult implements Serializable
{
	/**
	 * Starts null with the no-arg constructor, unlike the three string fields, which start as "".
	 * Code that iterates this array needs a null check.
	 */
	private CarrierJobResult[] strCarrierJobResult;
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String jobID = "";
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String jobStatus = "";
	/**
	 * Value range: varchar(64Bytes)/64Chars
	 */
	private java.lang.String transportType = "";

	public JobResult ()
	{
	}

	public JobResult (
	CarrierJobResult[] strCarrierJobResult, 
	java.lang.String jobID, 
	java.lang.String jobStatus, 
	java.lang.String transportType)
	{
		// Keeps the caller's array itself rather than a copy. Later changes to its elements show
		// up through getStrCarrierJobResult.
		this.strCarrierJobResult = strCarrierJobResult;
		this.jobID = jobID;
		this.jobStatus = jobStatus;
		this.transportType = transportType;
	}


	public synchronized java.lang.String getJobID() {
		return this.jobID;
	}

	public synchronized void setJobID(java.lang.String jobID) {
		this.jobID = jobID;
	}
	public synchronized java.lang.String getJobStatus() {
		return this.jobStatus;
	}

	public synchronized void setJobStatus(java.lang.String jobStatus) {
		this.jobStatus = jobStatus;
	}
	public synchronized java.lang.String getTransportType() {
		return this.transportType;
	}

	public synchronized void setTransportType(java.lang.String transportType) {
		this.transportType = transportType;
	}
	/**
	 * The lock covers only reading or replacing the array reference. Element changes made through
	 * the returned array happen outside it.
	 */
	public synchronized CarrierJobResult[] getStrCarrierJobResult() {
		return this.strCarrierJobResult;
	}

	public synchronized void setStrCarrierJobResult(CarrierJobResult[] strCarrierJobResult) {
		this.strCarrierJobResult = strCarrierJobResult;
	}
	
}
