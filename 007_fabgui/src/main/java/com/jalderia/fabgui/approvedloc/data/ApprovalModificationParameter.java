/*
 * Shared base for parameters that change an existing request. It fixes the request id, a lot id
 * text and a claim memo at construction, and it leaves getParameterInfo to subclasses.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

public abstract class ApprovalModificationParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    private final long id;
    /**
     * Holds the lot ids as one String rather than a collection.
     */
    private final String lotIdList;
    private final String claimMemo;

    protected ApprovalModificationParameter(UserInfo userInfo, final long id, final String lotIdList, final String claimMemo) {
        super(userInfo);
        this.id = id;
        this.lotIdList = lotIdList;
        this.claimMemo = claimMemo;
    }

    public long getId() {
        return id;
    }

    public String getLotIdList() {
        return lotIdList;
    }

    public String getClaimMemo() {
        return claimMemo;
    }
}
