package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

/**
 * Bean class to hold Approver related data for a Sampling Request.
 * 
 */
public class SamplingRequestApprovalData implements Serializable {

    //
    // Variables
    //
    private static final long serialVersionUID = 1L;
    /**
     * The process layer, process type, wafer count and requester are set by the four-argument
     * constructor. The threshold, approval flag and approver list start at 0, false and null until
     * their setters are called.
     */
    private String processLayer;
    private String processType;
    /**
     * No setter or getter here checks this value against numberOfWafersInRequest. It is only
     * stored and returned.
     */
    private int threshold;
    private String userID;
    private int numberOfWafersInRequest;
    /**
     * Exposed through isApprovalRequired and setApprovalRequired, not a getter named after the
     * field.
     */
    private boolean isApprovalReq;
    private String approverDL;

    //
    // Methods
    //
    
   /**
    * Constructor. Sets the process layer, process type, number of requested wafers and requestor userID. 
    * 
    * @param pType
    * @param pLayer
    * @param numberOfWafersInRequest 
    * @param userID 
    */
    public SamplingRequestApprovalData(String pType, String pLayer, int numberOfWafersInRequest, String userID) {
        // The parameter order is type then layer, the reverse of the field order. Callers must
        // pass pType first.
        this.processType = pType;
        this.processLayer = pLayer;
        this.numberOfWafersInRequest = numberOfWafersInRequest;
        this.userID = userID;
    }

    /**
     * Default Constructor
     */
    public SamplingRequestApprovalData() {
    }

    /**
     * @return the processLayer
     */
    public String getProcessLayer() {
        return processLayer;
    }

    /**
     * @return the processType
     */
    public String getProcessType() {
        return processType;
    }

    /**
     * @return the threshold
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @return the numberOfWafersInRequest
     */
    public int getNumberOfWafersInRequest() {
        return numberOfWafersInRequest;
    }

    /**
     * @param numberOfWafersInRequest the numberOfWafersInRequest to set
     */
    public void setNumberOfWafersInRequest(int numberOfWafersInRequest) {
        this.numberOfWafersInRequest = numberOfWafersInRequest;
    }

    /**
     * @return the isApprovalReq
     */
    public boolean isApprovalRequired() {
        return isApprovalReq;
    }

    /**
     * @param isApprovalRequired the isApprovalReq to set
     */
    public void setApprovalRequired(boolean isApprovalRequired) {
        // Whatever the caller passes is stored as is. Nothing here derives it from the threshold.
        this.isApprovalReq = isApprovalRequired;
    }

    /**
     * @param processLayer the processLayer to set
     */
    public void setProcessLayer(String processLayer) {
        this.processLayer = processLayer;
    }

    /**
     * @param processType the processType to set
     */
    public void setProcessType(String processType) {
        this.processType = processType;
    }

    /**
     * @param threshold the threshold to set
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(String userID) {
        this.userID = userID;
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
}
