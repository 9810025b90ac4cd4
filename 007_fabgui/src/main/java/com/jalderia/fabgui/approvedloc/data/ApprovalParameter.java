/*
 * Serializable base for every approval request parameter. It holds the immutable user info and
 * requires each subclass to describe itself for logging through getParameterInfo.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.UserInfo;

import java.io.Serializable;

public abstract class ApprovalParameter implements Serializable {
    private static final long serialVersionUID = 1L;

    private final UserInfo userInfo;

    protected ApprovalParameter(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Each subclass here builds its text from its simple class name followed by bracketed fields.
     */
    public abstract String getParameterInfo();
}
