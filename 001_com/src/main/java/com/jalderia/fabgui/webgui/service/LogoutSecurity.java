/*
 * Security state after logout, which is not logged in, has an empty user name, denies every right
 * and returns null for every property.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;

/**
 * Security object used after logout.
 */
public class LogoutSecurity implements UISecurityInterface {

    public boolean isLogin() {
        return false;
    }

    public String getUser() {
        return "";
    }

    public boolean hasRight(String theRight) {
        // It denies any right, whatever its name.
        return false;
    }

    public String getProperty(String theKey) {
        return null;
    }
}
