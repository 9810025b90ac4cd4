package com.jalderia.fabgui.xfactor;

/**
 * Version information for the plugin; XF_VERSION_LONG is built from the other constants.
 */
public interface XFVersion {

	public final static String	XF_VERSION= "6.4.1.1";
	public final static String	XF_VERSION_LONG= XF_VERSION+" build "+XFVersion.XF_BUILD_NUMBER;

	// Last change date and time for every change
	public final static String	XF_LAST_CHANGE = "14-07-02 09:13 AM";
	// Build number for the package
	public final static long   XF_BUILD_NUMBER = 1395;
}
