/*
 * Holds one overview table row's reservation id, request status and request type, plus six flags
 * saying which actions are enabled. The full constructor turns the status string into a
 * PcCrrqStatusType through its database-name lookup. It then asks each PcActionStatusMap constant
 * whether that constant lists the status, so the flags follow the mapping in that enum. The
 * no-argument constructor leaves the status null and every flag false. The setters can overwrite
 * any flag later without the status being checked again.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;

public class OverViewActionCol implements Serializable{
    private static final long serialVersionUID = -6652581167728036326L;
    private long reservationID;
    private PcCrrqStatusType reqStatus;
    private boolean enableView = false;
    private boolean enableEdit = false;
    private boolean enableApprove = false;
    private boolean enableManualComplete = false;
    private boolean enableRequestHist = false;
    private boolean enableExecutionHist = false;
    private String requestType;

    public OverViewActionCol(long reservationID, String reqStatus,
			String requestType) {
		super();
		this.reservationID = reservationID;
		// The status must be set before the flag lines below, because each of them reads
		// this.reqStatus. A string that matches no database name, or null, leaves reqStatus null,
		// and then every flag stays false because no listed status equals null.
		setReqStatus(PcCrrqStatusType.getEnumForDbName(reqStatus));
		this.requestType = requestType;
        // Example: "SUBMITTED" enables view, edit, approve and request history but not manual
        // complete or execution history. "SCHEDULED" enables view, manual complete, request
        // history and execution history but not edit or approve.
        this.enableView = PcActionStatusMap.VIEW.containsRequestStatus(this.reqStatus);
        this.enableEdit = PcActionStatusMap.EDIT.containsRequestStatus(this.reqStatus);
        this.enableApprove =  PcActionStatusMap.APPROVE.containsRequestStatus(this.reqStatus);
        this.enableManualComplete = PcActionStatusMap.MAN_COMPL.containsRequestStatus(this.reqStatus);
        this.enableRequestHist = PcActionStatusMap.REQ_HIST.containsRequestStatus(this.reqStatus);
        this.enableExecutionHist =PcActionStatusMap.EXE_HIST.containsRequestStatus(this.reqStatus);
    }

    /**
     * Creates an empty row with reservation id 0, null status and type, and every action disabled
     * until the setters are called.
     */
    public OverViewActionCol() {
        super();
    }

    public long getReservationID() {
		return reservationID;
	}

	public void setReservationID(long reservationID) {
		this.reservationID = reservationID;
	}

	public boolean isEnableView() {
        return enableView;
    }

    public void setEnableView(boolean enableView) {
        this.enableView = enableView;
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    public boolean isEnableApprove() {
        return enableApprove;
    }

    public void setEnableApprove(boolean enableApprove) {
        this.enableApprove = enableApprove;
    }

    public boolean isEnableManualComplete() {
        return enableManualComplete;
    }

    public void setEnableManualComplete(boolean enableManualComplete) {
        this.enableManualComplete = enableManualComplete;
    }

    public boolean isEnableRequestHist() {
        return enableRequestHist;
    }

    public void setEnableRequestHist(boolean enableRequestHist) {
        this.enableRequestHist = enableRequestHist;
    }

    public boolean isEnableExecutionHist() {
        return enableExecutionHist;
    }

    public void setEnableExecutionHist(boolean enableExecutionHist) {
        this.enableExecutionHist = enableExecutionHist;
    }

	public PcCrrqStatusType getReqStatus() {
		return reqStatus;
	}

	public void setReqStatus(PcCrrqStatusType reqStatus) {
		this.reqStatus = reqStatus;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

}
