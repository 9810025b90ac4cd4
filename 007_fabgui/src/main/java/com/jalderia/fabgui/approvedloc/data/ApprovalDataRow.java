/*
 * Serializable row holding one approved-locate request for a group of lots. It carries where the
 * lots are now (the current* fields), where they are to go (the target* fields), who claimed the
 * request and when, hold settings, an error text and per-lot results. Apart from setLotIds, the
 * setters store values as given. Two helpers turn the lot list into display text: getLotIdOrCount
 * gives one id or a localized count, and formatLotIdList gives a comma-separated list.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class ApprovalDataRow implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long is null until setId is called, and getId unboxes it, so setId must run before
     * getId.
     */
    private Long id;
    // Sorted, unmodifiable list of lot IDs
    private List<String> lotIds;
    /**
     * The current* fields describe the lots' present route and operation. The target* fields below
     * mirror them one for one.
     */
    private String currentRouteId;
    private String currentOperationId;
    private String currentOperationNumber;
    private String currentOperationName;
    private String currentMaskLevel;
    private String currentDepartment;
    /**
     * A Boolean with three states: null means not set, unlike the primitive lotHoldSetFlag.
     */
    private Boolean currentMandatoryFlag;

    private String targetRouteId;
    private String targetOperationId;
    private String targetOperationNumber;
    private String targetOperationName;
    private String targetMaskLevel;
    private String targetDepartment;
    private Boolean targetMandatoryFlag;

    /**
     * May be null, which means no direction is recorded. isForward returns the boxed value, so
     * callers that unbox it must handle null first.
     */
    private Boolean forward;
    private String claimUser;
    private String claimMemo;
    private String claimMemoReasonCode;
    private Date claimTime;
    private String targetHoldCode;
    private String targetHoldClaimMemo;
    private String errorMessage;

    /**
     * Lot hold settings. lotHoldSetFlag is a primitive and starts as false.
     */
    private String lotHoldSetReasonCode;
    private boolean lotHoldSetFlag;
    private String lotHoldClaimMemo;

    /**
     * Stored and returned as the same reference, with no copy and no sorting.
     */
    private List<LotResult> lotResults;


    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public List<String> getLotIds() {
        return lotIds;
    }

    /**
     * A null argument becomes an empty list. Otherwise the ids are copied into a new LinkedList,
     * sorted in natural String order and wrapped as unmodifiable. The caller's list is left
     * unchanged, and later edits to it do not show here. Example: ["L2","L1"] is stored as
     * ["L1","L2"]. Ids must be non-null, because the natural-order sort fails on null elements.
     */
    public void setLotIds(List<String> lotIds) {
        if (null == lotIds) {
            this.lotIds = Collections.<String>emptyList();
        } else {
            final List<String> list = new LinkedList<String>(lotIds);
            Collections.sort(list);
            this.lotIds = Collections.unmodifiableList(list);
        }
    }

    public String getCurrentRouteId() {
        return currentRouteId;
    }

    public void setCurrentRouteId(final String currentRouteId) {
        this.currentRouteId = currentRouteId;
    }

    public String getCurrentOperationId() {
        return currentOperationId;
    }

    public void setCurrentOperationId(final String currentOperationId) {
        this.currentOperationId = currentOperationId;
    }

    public String getCurrentOperationNumber() {
        return currentOperationNumber;
    }

    public void setCurrentOperationNumber(String currentOperationNumber) {
        this.currentOperationNumber = currentOperationNumber;
    }

    public String getCurrentOperationName() {
        return currentOperationName;
    }

    public void setCurrentOperationName(final String currentOperationName) {
        this.currentOperationName = currentOperationName;
    }

    public String getCurrentMaskLevel() {
        return currentMaskLevel;
    }

    public void setCurrentMaskLevel(final String currentMaskLevel) {
        this.currentMaskLevel = currentMaskLevel;
    }

    public String getCurrentDepartment() {
        return currentDepartment;
    }

    public void setCurrentDepartment(final String currentDepartment) {
        this.currentDepartment = currentDepartment;
    }

    public Boolean isCurrentMandatoryFlag() {
        return currentMandatoryFlag;
    }

    public void setCurrentMandatoryFlag(final Boolean currentMandatoryFlag) {
        this.currentMandatoryFlag = currentMandatoryFlag;
    }

    public String getTargetRouteId() {
        return targetRouteId;
    }

    public void setTargetRouteId(final String targetRouteId) {
        this.targetRouteId = targetRouteId;
    }

    public String getTargetOperationId() {
        return targetOperationId;
    }

    public void setTargetOperationId(final String targetOperationId) {
        this.targetOperationId = targetOperationId;
    }

    public String getTargetOperationNumber() {
        return targetOperationNumber;
    }

    public void setTargetOperationNumber(String targetOperationNumber) {
        this.targetOperationNumber = targetOperationNumber;
    }

    public String getTargetOperationName() {
        return targetOperationName;
    }

    public void setTargetOperationName(final String targetOperationName) {
        this.targetOperationName = targetOperationName;
    }

    public String getTargetMaskLevel() {
        return targetMaskLevel;
    }

    public void setTargetMaskLevel(final String targetMaskLevel) {
        this.targetMaskLevel = targetMaskLevel;
    }

    public String getTargetDepartment() {
        return targetDepartment;
    }

    public void setTargetDepartment(final String targetDepartment) {
        this.targetDepartment = targetDepartment;
    }

    public Boolean isTargetMandatoryFlag() {
        return targetMandatoryFlag;
    }

    public void setTargetMandatoryFlag(final Boolean targetMandatoryFlag) {
        this.targetMandatoryFlag = targetMandatoryFlag;
    }

    public Boolean isForward() {
        return forward;
    }

    public void setForward(final Boolean forward) {
        this.forward = forward;
    }

    public String getClaimUser() {
        return claimUser;
    }

    public void setClaimUser(final String claimUser) {
        this.claimUser = claimUser;
    }

    public String getClaimMemo() {
        return claimMemo;
    }

    public void setClaimMemo(final String claimMemo) {
        this.claimMemo = claimMemo;
    }

    public String getClaimMemoReasonCode() {
        return claimMemoReasonCode;
    }

    public void setClaimMemoReasonCode(final String claimMemoReasonCode) {
        this.claimMemoReasonCode = claimMemoReasonCode;
    }

    public Date getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(final Date claimTime) {
        this.claimTime = claimTime;
    }

    public String getTargetHoldCode() {
        return targetHoldCode;
    }

    public void setTargetHoldCode(final String targetHoldCode) {
        this.targetHoldCode = targetHoldCode;
    }

    public String getTargetHoldClaimMemo() {
        return targetHoldClaimMemo;
    }

    public void setTargetHoldClaimMemo(final String targetHoldClaimMemo) {
        this.targetHoldClaimMemo = targetHoldClaimMemo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<LotResult> getLotResults() {
        return lotResults;
    }

    public void setLotResults(List<LotResult> lotResults) {
        this.lotResults = lotResults;
    }

    /**
     * Picks the shortest display form. With no ids it returns an empty string, with one id it
     * returns that id, and with several it returns the localized label filled with the count.
     * Example: three ids give the label text with parameter 3.
     */
    public String getLotIdOrCount() {
        final List<String> ids = getLotIds();

        // lotIds stays null until setLotIds has run, so null is treated the same as an empty list.
        if (null == ids || ids.isEmpty()) {
            return "";
        } else if (1 == ids.size()) {
            return ids.iterator().next();
        } else {
            return LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.0020", new Object[]{ids.size()});
        }
    }

    /**
     * Joins the sorted ids with ", ", so ["L1","L2"] gives "L1, L2". Null or empty ids give an
     * empty string.
     */
    public String formatLotIdList() {
        final StringBuilder buf = new StringBuilder();

        if (null != getLotIds()) {
            for (final String lotId : getLotIds()) {
                // A separator is added before every id except the first, so the result has no
                // leading or trailing comma.
                if (0 < buf.length()) {
                    buf.append(", ");
                }
                buf.append(lotId);
            }
        }

        return buf.toString();
    }

    public boolean isLotHoldSetFlag() {
        return lotHoldSetFlag;
    }

    public void setLotHoldSetFlag(boolean lotHoldSetFlag) {
        this.lotHoldSetFlag = lotHoldSetFlag;
    }

    public String getLotHoldSetReasonCode() {
        return lotHoldSetReasonCode;
    }

    public void setLotHoldSetReasonCode(String lotHoldSetReasonCode) {
        this.lotHoldSetReasonCode = lotHoldSetReasonCode;
    }

    public String getLotHoldClaimMemo() {
        return lotHoldClaimMemo;
    }

    public void setLotHoldClaimMemo(String lotHoldClaimMemo) {
        this.lotHoldClaimMemo = lotHoldClaimMemo;
    }
}
