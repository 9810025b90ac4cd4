/*
 * Security state after a successful login, which reports logged in, returns the given user name
 * and answers each right check by membership in the supplied Vector; it keeps no properties.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;

import java.util.Vector;

/**
 * Security object received by successful login.
 */
public class LoginSecurity implements UISecurityInterface {

    private String m_theUser = "";
    private Vector m_theRights = null;

    public LoginSecurity(String theUser, Vector theRights) {
        super();

        m_theUser = theUser;
        m_theRights = theRights;
    }

    public boolean isLogin() {
        return true;
    }

    public String getUser() {
        return m_theUser;
    }

    public boolean hasRight(String theRight) {
        // The match relies on the Vector's equals-based contains.
        return m_theRights.contains(theRight);
    }

    public String getProperty(String theKey) {
        return null;
    }
}
