package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * A SamplingRequestItem represents a sampling request item. 
 * It contains all information regarding a sampling request for a lot. 
 * One lot can have multiple sampling request item.
 * 
 */
public class SamplingRequestItem implements Serializable {

    //
    // Variables
    //
    private static final long serialVersionUID = 1L;
    //Request Variables
    private Long samplingRequestId;
    private String lotFamilyId;
    /**
     * A raw Hashtable array whose key and value types are not fixed here. The array reference is
     * stored and returned as given, so the caller and this item share it.
     */
    private Hashtable[] waferSelection;
    private String userId;
    private String uComment;
    /**
     * Kept separately from requestRaisedTimeStr. Nothing here keeps the Date and its string form
     * in step, so both must be set when one changes.
     */
    private Date requestRaisedTime;
    private boolean waitFlag;
    //Approver Request Variables
    private String approverId;
    private String approverComment;
    /**
     * Paired with requestModifiedTimeStr in the same way as the raised time. Each must be set on
     * its own.
     */
    private Date requestModifiedTime;
    //approval Section Variables
    private String approverDL;
    /**
     * Held as an int, so it is 0 until setSamplingThreshold is called.
     */
    private int samplingThreshold;
    private boolean hasCurrentUserApprovalRights;
    //Additional Variables 
    private String requestedProcessLayer;
    private String requestedProcessType;
    private String pdID;
    /**
     * Set by the caller. It is not computed from waferSelection or samplingLotDataList.
     */
    private int selectedWaferCnt;
    private String requestRaisedTimeStr;
    private String requestModifiedTimeStr;
    private String requestState;
    private String requestSubmitEmailSubject;
    private String requestSubmitEmailBody;
    private String requestDuplicateMessage;
    private String requestDisapprovedMessage;
    /**
     * Both workflow IDs are ints and read 0 until set.
     */
    private int warpProcessInstanceID;
    private int warpProcessTaskID;
    /**
     * The list reference is stored and returned without copying. Changes made through either
     * reference are seen by both.
     */
    private List<SamplingLotData> samplingLotDataList;
    private String requestSubmitLotOwnerEmailSubject;
    private String requestSubmitLotOwnerEmailBody;

    //
    // Methods
    //
    /**
     * @return the samplingRequestId
     */
    public Long getSamplingRequestId() {
        return samplingRequestId;
    }

    /**
     * @param samplingRequestId the samplingRequestId to set
     */
    public void setSamplingRequestId(Long samplingRequestId) {
        // The ID is a Long, so it can be null, unlike the int fields of this class.
        this.samplingRequestId = samplingRequestId;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the uComment
     */
    public String getuComment() {
        return uComment;
    }

    /**
     * @param uComment the uComment to set
     */
    public void setuComment(String uComment) {
        this.uComment = uComment;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == null) {
            result = false;
        } else if (this.getClass() != obj.getClass()) {
            result = false;
        } else {
            Long otherId = ((SamplingRequestItem) obj).samplingRequestId;
            result = (samplingRequestId == null) ? (this == obj) : samplingRequestId.equals(otherId);
        }
        return result;
    }

    /**
     * @return the waitFlag
     */
    public boolean isWaitFlag() {
        return waitFlag;
    }

    /**
     * @param waitFalg the waitFlag to set
     */
    public void setWaitFlag(boolean waitFalg) {
        // The parameter name is spelled differently from the field. It still sets waitFlag.
        this.waitFlag = waitFalg;
    }

    /**
     * @return the requestRaisedTime
     */
    public Date getRequestRaisedTime() {
        return requestRaisedTime;
    }

    /**
     * @param requestRaisedTime the requestRaisedTime to set
     */
    public void setRequestRaisedTime(Date requestRaisedTime) {
        this.requestRaisedTime = requestRaisedTime;
    }

    /**
     * @return the approverId
     */
    public String getApproverId() {
        return approverId;
    }

    /**
     * @param approverId the approverId to set
     */
    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    /**
     * @return the approverComment
     */
    public String getApproverComment() {
        return approverComment;
    }

    /**
     * @param approverComment the approverComment to set
     */
    public void setApproverComment(String approverComment) {
        this.approverComment = approverComment;
    }

    /**
     * @return the requestModifiedTime
     */
    public Date getRequestModifiedTime() {
        return requestModifiedTime;
    }

    /**
     * @param requestModifiedTime the requestModifiedTime to set
     */
    public void setRequestModifiedTime(Date requestModifiedTime) {
        this.requestModifiedTime = requestModifiedTime;
    }

    /**
     * @return the approverDL
     */
    public String getApproverDL() {
        return approverDL;
    }

    /**
     * @param approverDL the approverDL to set
     */
    public void setApproverDL(String approverDL) {
        this.approverDL = approverDL;
    }

    /**
     * @return the samplingThreshold
     */
    public int getSamplingThreshold() {
        return samplingThreshold;
    }

    /**
     * @param samplingThreshold the samplingThreshold to set
     */
    public void setSamplingThreshold(int samplingThreshold) {
        this.samplingThreshold = samplingThreshold;
    }

    /**
     * @return the hasCurrentUserApprovalRights
     */
    public boolean isHasCurrentUserApprovalRights() {
        return hasCurrentUserApprovalRights;
    }

    /**
     * @param hasCurrentUserApprovalRights the hasCurrentUserApprovalRights to set
     */
    public void setHasCurrentUserApprovalRights(boolean hasCurrentUserApprovalRights) {
        this.hasCurrentUserApprovalRights = hasCurrentUserApprovalRights;
    }

    /**
     * @return the lotFamilyId
     */
    public String getLotFamilyId() {
        return lotFamilyId;
    }

    /**
     * @param lotFamilyId the lotFamilyId to set
     */
    public void setLotFamilyId(String lotFamilyId) {
        this.lotFamilyId = lotFamilyId;
    }

    /**
     * @return the waferSelection
     */
    public Hashtable[] getWaferSelection() {
        return waferSelection;
    }

    /**
     * @param waferSelection the waferSelection to set
     */
    public void setWaferSelection(Hashtable[] waferSelection) {
        this.waferSelection = waferSelection;
    }

    /**
     * @return the requestedProcessLayer
     */
    public String getRequestedProcessLayer() {
        return requestedProcessLayer;
    }

    /**
     * @param requestedProcessLayer the requestedProcessLayer to set
     */
    public void setRequestedProcessLayer(String requestedProcessLayer) {
        this.requestedProcessLayer = requestedProcessLayer;
    }

    /**
     * @return the requestedProcessType
     */
    public String getRequestedProcessType() {
        return requestedProcessType;
    }

    /**
     * @param requestedProcessType the requestedProcessType to set
     */
    public void setRequestedProcessType(String requestedProcessType) {
        this.requestedProcessType = requestedProcessType;
    }

    /**
     * @return the pdID
     */
    public String getPdID() {
        return pdID;
    }

    /**
     * @param pdID the pdID to set
     */
    public void setPdID(String pdID) {
        this.pdID = pdID;
    }

    /**
     * @return the selectedWaferCnt
     */
    public int getSelectedWaferCnt() {
        return selectedWaferCnt;
    }

    /**
     * @param selectedWaferCnt the selectedWaferCnt to set
     */
    public void setSelectedWaferCnt(int selectedWaferCnt) {
        this.selectedWaferCnt = selectedWaferCnt;
    }

    /**
     * @return the requestRaisedTimeStr
     */
    public String getRequestRaisedTimeStr() {
        return requestRaisedTimeStr;
    }

    /**
     * @param requestRaisedTimeStr the requestRaisedTimeStr to set
     */
    public void setRequestRaisedTimeStr(String requestRaisedTimeStr) {
        this.requestRaisedTimeStr = requestRaisedTimeStr;
    }

    /**
     * @return the requestModifiedTimeStr
     */
    public String getRequestModifiedTimeStr() {
        return requestModifiedTimeStr;
    }

    /**
     * @param requestModifiedTimeStr the requestModifiedTimeStr to set
     */
    public void setRequestModifiedTimeStr(String requestModifiedTimeStr) {
        this.requestModifiedTimeStr = requestModifiedTimeStr;
    }

    /**
     * @return the requestState
     */
    public String getRequestState() {
        return requestState;
    }

    /**
     * @param requestState the requestState to set
     */
    public void setRequestState(String requestState) {
        this.requestState = requestState;
    }

    /**
     * @return the requestSubmitEmailSubject
     */
    public String getRequestSubmitEmailSubject() {
        return requestSubmitEmailSubject;
    }

    /**
     * @param requestSubmitEmailSubject the requestSubmitEmailSubject to set
     */
    public void setRequestSubmitEmailSubject(String requestSubmitEmailSubject) {
        this.requestSubmitEmailSubject = requestSubmitEmailSubject;
    }

    /**
     * @return the requestSubmitEmailBody
     */
    public String getRequestSubmitEmailBody() {
        return requestSubmitEmailBody;
    }

    /**
     * @param requestSubmitEmailBody the requestSubmitEmailBody to set
     */
    public void setRequestSubmitEmailBody(String requestSubmitEmailBody) {
        this.requestSubmitEmailBody = requestSubmitEmailBody;
    }

    /**
     * @return the requestDuplicateMessage
     */
    public String getRequestDuplicateMessage() {
        return requestDuplicateMessage;
    }

    /**
     * @param requestDuplicateMessage the requestDuplicateMessage to set
     */
    public void setRequestDuplicateMessage(String requestDuplicateMessage) {
        this.requestDuplicateMessage = requestDuplicateMessage;
    }

    /**
     * @return the requestDisapprovedMessage
     */
    public String getRequestDisapprovedMessage() {
        return requestDisapprovedMessage;
    }

    /**
     * @param requestDisapprovedMessage the requestDisapprovedMessage to set
     */
    public void setRequestDisapprovedMessage(String requestDisapprovedMessage) {
        this.requestDisapprovedMessage = requestDisapprovedMessage;
    }

    /**
     * @return the samplingLotDataList
     */
    public List<SamplingLotData> getSamplingLotDataList() {
        return samplingLotDataList;
    }

    /**
     * @param samplingLotDataList the samplingLotDataList to set
     */
    public void setSamplingLotDataList(List<SamplingLotData> samplingLotDataList) {
        this.samplingLotDataList = samplingLotDataList;
    }

    /**
     * @return the requestSubmitLotOwnerEmailSubject
     */
    public String getRequestSubmitLotOwnerEmailSubject() {
        return requestSubmitLotOwnerEmailSubject;
    }

    /**
     * @param requestSubmitLotOwnerEmailSubject the requestSubmitLotOwnerEmailSubject to set
     */
    public void setRequestSubmitLotOwnerEmailSubject(String requestSubmitLotOwnerEmailSubject) {
        this.requestSubmitLotOwnerEmailSubject = requestSubmitLotOwnerEmailSubject;
    }

    /**
     * @return the requestSubmitLotOwnerEmailBody
     */
    public String getRequestSubmitLotOwnerEmailBody() {
        return requestSubmitLotOwnerEmailBody;
    }

    /**
     * @param requestSubmitLotOwnerEmailBody the requestSubmitLotOwnerEmailBody to set
     */
    public void setRequestSubmitLotOwnerEmailBody(String requestSubmitLotOwnerEmailBody) {
        this.requestSubmitLotOwnerEmailBody = requestSubmitLotOwnerEmailBody;
    }

    /**
     * @return the warpProcessInstanceID
     */
    public int getWarpProcessInstanceID() {
        return warpProcessInstanceID;
    }

    /**
     * @param warpProcessInstanceID the warpProcessInstanceID to set
     */
    public void setWarpProcessInstanceID(int warpProcessInstanceID) {
        this.warpProcessInstanceID = warpProcessInstanceID;
    }

    /**
     * @return the warpProcessTaskID
     */
    public int getWarpProcessTaskID() {
        return warpProcessTaskID;
    }

    /**
     * @param warpProcessTaskID the warpProcessTaskID to set
     */
    public void setWarpProcessTaskID(int warpProcessTaskID) {
        this.warpProcessTaskID = warpProcessTaskID;
    }
}
