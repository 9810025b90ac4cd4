/*
 * Serializable bean for one history entry of a lot. It records the source and target location, the
 * request (user, memo, time) and how it was handled (action id, user, memo, time). Every field is
 * read and written only through its plain getter and setter.
 */
package com.jalderia.fabgui.approvedloc.data;

import java.io.Serializable;
import java.util.Date;

public final class ApprovalHistoryDataRow implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Location fields: currentPd and currentOp name where the lot was, and targetPd and targetOp
     * name where it was to go.
     */
    private String lotId;
    private String currentPd;
    private String currentOp;
    private String targetPd;
    private String targetOp;

    /**
     * Request side of the entry: who asked, with what memo and when.
     */
    private String requestUser;
    private String requestMemo;
    private Date requestTime;

    /**
     * Primitive long, so it reads 0 when setActionId has not been called, rather than null.
     */
    private long actionId;
    /**
     * Handling side of the entry: who acted, with what memo and when.
     */
    private String handleUser;
    private String handleMemo;
    private Date handleTime;

    public String getLotId() {
        return lotId;
    }

    public void setLotId(final String lotId) {
        this.lotId = lotId;
    }

    public String getCurrentPd() {
        return currentPd;
    }

    public void setCurrentPd(final String currentPd) {
        this.currentPd = currentPd;
    }

    public String getCurrentOp() {
        return currentOp;
    }

    public void setCurrentOp(final String currentOp) {
        this.currentOp = currentOp;
    }

    public String getTargetPd() {
        return targetPd;
    }

    public void setTargetPd(final String targetPd) {
        this.targetPd = targetPd;
    }

    public String getTargetOp() {
        return targetOp;
    }

    public void setTargetOp(final String targetOp) {
        this.targetOp = targetOp;
    }

    public String getRequestUser() {
        return requestUser;
    }

    public void setRequestUser(final String requestUser) {
        this.requestUser = requestUser;
    }

    public String getRequestMemo() {
        return requestMemo;
    }

    public void setRequestMemo(final String requestMemo) {
        this.requestMemo = requestMemo;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(final Date requestTime) {
        this.requestTime = requestTime;
    }

    public long getActionId() {
        return actionId;
    }

    public void setActionId(final long actionId) {
        this.actionId = actionId;
    }

    public String getHandleUser() {
        return handleUser;
    }

    public void setHandleUser(final String handleUser) {
        this.handleUser = handleUser;
    }

    public String getHandleMemo() {
        return handleMemo;
    }

    public void setHandleMemo(final String handleMemo) {
        this.handleMemo = handleMemo;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(final Date handleTime) {
        this.handleTime = handleTime;
    }
}
