package com.jalderia.fabgui.security.data;

/**
 * Constants of the security service; the same as those of the telnotix security manager.
 */
public interface SecurityConstants extends com.telnotix.fabgui.data.SecurityConstants
{
}
