/*
 * Serializable contract for asking whether a user is logged in, who, and which rights and
 * properties they hold.
 */
package com.jalderia.fabgui.webgui.plugin;

import java.io.Serializable;

public interface UISecurityInterface extends Serializable {
    boolean isLogin();
    String getUser();
    boolean hasRight(String theRight);
    String getProperty(String theKey);
}
