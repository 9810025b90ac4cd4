/*
 * Serializable pair of user information and a tool group name, set once in the constructor and
 * never changed.
 */
package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.common.data.UserInfo;

import java.io.Serializable;

public final class InhibitToolsQueryParameter
    implements
        Serializable
{
    private static final long serialVersionUID = 1L;

    private String toolgroup;
    private UserInfo userInfo;
    public InhibitToolsQueryParameter( UserInfo userInfo, String toolgroup ) {
        this.toolgroup = toolgroup;
        this.userInfo = userInfo;
    }
    public String getParameterInfo() {
        // Describes only the user, through UserInfo's toString; the tool group is not included.
        return this.getClass().getSimpleName()+"[user = '" + userInfo +"']";
    }
    
    public String getToolgroup() {
        return toolgroup;
    }

} // InhibitToolsQueryParameter
