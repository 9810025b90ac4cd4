package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

/**
 * Holds the search and hold parameters the user chose; every text field starts as null, meaning
 * not set.
 */
public class FilterCriteria implements Serializable {

    private String routeType = null;
    private String mainPD = null;
    private String technology = null;
    private String pdID = null;
    private String opNo = null;
    private String productGroup = null;
    private String productID = null;
    private String reasonCode = null;
    private String userID = null;
    private String claimMemo = null;
    /**
     * Unlike the other fields, holdWIP defaults to true.
     */
    private boolean holdWIP = true;

    /**
     * @return the routeType
     */
    public String getRouteType() {
        return routeType;
    }

    /**
     * @param routeType the routeType to set
     */
    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    /**
     * @return the mainPD
     */
    public String getMainPD() {
        return mainPD;
    }

    /**
     * @param mainPD the mainPD to set
     */
    public void setMainPD(String mainPD) {
        this.mainPD = mainPD;
    }

    /**
     * @return the technology
     */
    public String getTechnology() {
        return technology;
    }

    /**
     * @param technology the technology to set
     */
    public void setTechnology(String technology) {
        this.technology = technology;
    }

    /**
     * @return the pdID
     */
    public String getPDID() {
        return pdID;
    }

    /**
     * @param pdID the pdID to set
     */
    public void setPDID(String pdID) {
        this.pdID = pdID;
    }

    /**
     * @return the opNo
     */
    public String getOpNo() {
        return opNo;
    }

    /**
     * @param opNo the opNo to set
     */
    public void setOpNo(String opNo) {
        this.opNo = opNo;
    }

    /**
     * @return the productGroup
     */
    public String getProductGroup() {
        return productGroup;
    }

    /**
     * @param productGroup the productGroup to set
     */
    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    /**
     * @return the productID
     */
    public String getProductID() {
        return productID;
    }

    /**
     * @param productID the productID to set
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * @return the reasonCode
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * @param reasonCode the reasonCode to set
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * @return the holdWIP
     */
    public boolean isHoldWIP() {
        return holdWIP;
    }

    /**
     * @param holdWIP the holdWIP to set
     */
    public void setHoldWIP(boolean holdWIP) {
        this.holdWIP = holdWIP;
    }

    /**
     * @return the claimMemo
     */
    public String getClaimMemo() {
        return claimMemo;
    }

    /**
     * @param claimMemo the claimMemo to set
     */
    public void setClaimMemo(String claimMemo) {
        this.claimMemo = claimMemo;
    }
}
