/*
 * Holds one container position record as a serializable bean: identifiers for the position, its
 * control job, lot and wafer, a source and a destination cassette, port and slot, a state string,
 * and process timing and last-claim stamps. An object is either built whole through the
 * seventeen-argument constructor or created empty and filled through setters. No method checks,
 * converts or derives any value. Identifier fields start null while string fields start empty and
 * slot numbers start at zero, so readers of a default-built object must expect null identifiers.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpContainerPosition implements Serializable {
    /**
     * Each ObjectIdentifier field defaults to null. On an object made with the no-argument
     * constructor, its getter returns null until a setter or the full constructor assigns it.
     */
    private ObjectIdentifier containerPositionID = null;
    private ObjectIdentifier controlJobID = null;
    /**
     * Unlike the fields around it, the process job is a plain String rather than an
     * ObjectIdentifier, and it starts as an empty string rather than null.
     */
    private String processJobID = "";
    private ObjectIdentifier lotID = null;
    private ObjectIdentifier waferID = null;
    private ObjectIdentifier srcCassetteID = null;
    private ObjectIdentifier srcPortID = null;
    /**
     * Slot numbers start at 0L and nothing gives zero a special meaning, so a reader cannot tell
     * an unset slot from one set to zero.
     */
    private long srcSlotNo = 0L;
    /**
     * Free-form state text, empty by default; no set of allowed values is enforced anywhere in
     * this class.
     */
    private String slmState = "";
    private ObjectIdentifier destCassetteID = null;
    private ObjectIdentifier destPortID = null;
    private long destSlotNo = 0L;
    /**
     * All four time values are kept as strings, empty until set. Nothing here parses or orders
     * them, so any comparison between them is left to the caller.
     */
    private String estimatedProcessEndTime = "";
    private String processStartTime = "";
    private String processCompleteTime = "";
    private String lastClaimedTimeStamp = "";
    private ObjectIdentifier lastClaimedUserID = null;

    /**
     * Leaves every field at its declared default, for code that fills the object through setters
     * afterwards.
     */
    public EqpContainerPosition() {
    }

    /**
     * Assigns each argument straight to the field of the same name. Passing null for a String
     * argument replaces its empty-string default with null, so the defaults only hold for the
     * no-argument path.
     */
    public EqpContainerPosition(ObjectIdentifier containerPositionID,
    		ObjectIdentifier controlJobID, String processJobID, ObjectIdentifier lotID, ObjectIdentifier waferID, 
    		ObjectIdentifier srcCassetteID, ObjectIdentifier srcPortID, long srcSlotNo, String slmState, 
    		ObjectIdentifier destCassetteID, ObjectIdentifier destPortID, long destSlotNo, String estimatedProcessEndTime, 
    		String processStartTime, String processCompleteTime, String lastClaimedTimeStamp, ObjectIdentifier lastClaimedUserID) {
      this.containerPositionID = containerPositionID;
      this.controlJobID = controlJobID;
      this.processJobID = processJobID;
      this.lotID = lotID;
      this.waferID = waferID;
      this.srcCassetteID = srcCassetteID;
      this.srcPortID = srcPortID;
      this.srcSlotNo = srcSlotNo;
      this.slmState = slmState;
      this.destCassetteID = destCassetteID;
      this.destPortID = destPortID;
      this.destSlotNo = destSlotNo;
      this.estimatedProcessEndTime = estimatedProcessEndTime;
      this.processStartTime = processStartTime;
      this.processCompleteTime = processCompleteTime;
      this.lastClaimedTimeStamp = lastClaimedTimeStamp;
      this.lastClaimedUserID = lastClaimedUserID;
    }

	public ObjectIdentifier getContainerPositionID() {
		return containerPositionID;
	}

	public void setContainerPositionID(ObjectIdentifier containerPositionID) {
		this.containerPositionID = containerPositionID;
	}

	public ObjectIdentifier getControlJobID() {
		return controlJobID;
	}

	public void setControlJobID(ObjectIdentifier controlJobID) {
		this.controlJobID = controlJobID;
	}

	public String getProcessJobID() {
		return processJobID;
	}

	public void setProcessJobID(String processJobID) {
		this.processJobID = processJobID;
	}

	public ObjectIdentifier getLotID() {
		return lotID;
	}

	public void setLotID(ObjectIdentifier lotID) {
		this.lotID = lotID;
	}

	public ObjectIdentifier getWaferID() {
		return waferID;
	}

	public void setWaferID(ObjectIdentifier waferID) {
		this.waferID = waferID;
	}

	public ObjectIdentifier getSrcCassetteID() {
		return srcCassetteID;
	}

	public void setSrcCassetteID(ObjectIdentifier srcCassetteID) {
		this.srcCassetteID = srcCassetteID;
	}

	public ObjectIdentifier getSrcPortID() {
		return srcPortID;
	}

	public void setSrcPortID(ObjectIdentifier srcPortID) {
		this.srcPortID = srcPortID;
	}

	/**
	 * Source and destination slot numbers are both long, and their setters accept any value,
	 * including negatives.
	 */
	public long getSrcSlotNo() {
		return srcSlotNo;
	}

	public void setSrcSlotNo(long srcSlotNo) {
		this.srcSlotNo = srcSlotNo;
	}

	public String getSlmState() {
		return slmState;
	}

	public void setSlmState(String slmState) {
		this.slmState = slmState;
	}

	public ObjectIdentifier getDestCassetteID() {
		return destCassetteID;
	}

	public void setDestCassetteID(ObjectIdentifier destCassetteID) {
		this.destCassetteID = destCassetteID;
	}

	public ObjectIdentifier getDestPortID() {
		return destPortID;
	}

	public void setDestPortID(ObjectIdentifier destPortID) {
		this.destPortID = destPortID;
	}

	public long getDestSlotNo() {
		return destSlotNo;
	}

	public void setDestSlotNo(long destSlotNo) {
		this.destSlotNo = destSlotNo;
	}

	public String getEstimatedProcessEndTime() {
		return estimatedProcessEndTime;
	}

	public void setEstimatedProcessEndTime(String estimatedProcessEndTime) {
		this.estimatedProcessEndTime = estimatedProcessEndTime;
	}

	public String getProcessStartTime() {
		return processStartTime;
	}

	public void setProcessStartTime(String processStartTime) {
		this.processStartTime = processStartTime;
	}

	public String getProcessCompleteTime() {
		return processCompleteTime;
	}

	public void setProcessCompleteTime(String processCompleteTime) {
		this.processCompleteTime = processCompleteTime;
	}

	/**
	 * The claim timestamp and the claiming user are set through separate setters, so keeping the
	 * two consistent is up to the caller.
	 */
	public String getLastClaimedTimeStamp() {
		return lastClaimedTimeStamp;
	}

	public void setLastClaimedTimeStamp(String lastClaimedTimeStamp) {
		this.lastClaimedTimeStamp = lastClaimedTimeStamp;
	}

	public ObjectIdentifier getLastClaimedUserID() {
		return lastClaimedUserID;
	}

	public void setLastClaimedUserID(ObjectIdentifier lastClaimedUserID) {
		this.lastClaimedUserID = lastClaimedUserID;
	}
    
}
