/*
 * Shared constants for the EiConfig plug-in: its version and identifiers, the main window and
 * service names, the view, edit and admin right names, language-key prefixes, parameter and
 * database names, and a background colour. Because the interface extends UIConstants, code that
 * implements it also sees those constants.
 */
package com.jalderia.fabgui.eiconfig;

import com.jalderia.fabgui.webgui.UIConstants;

import java.awt.Color;

public interface EiConfigConstants extends UIConstants {
	
	public static final String EICONFIG_VERSION 		= "V1.5.0";
	public static final String EICONFIG_PLUGIN_NAME 	= "EiStatusServlet";
	public static final String EICONFIG_PLUGIN_ID 		= "EiStatus";
	/**
	 * Built at compile time from the version, giving "  EiConfig plug-in:     V1.5.0"; changing
	 * EICONFIG_VERSION changes the banner too.
	 */
	public static final String EICONFIG_BANNER 			= "  EiConfig plug-in:     " + EICONFIG_VERSION;
	public static final String EICONFIG_WINDOW_MAIN 	= "EiStatus.Window.EiConfigMain";
	
	/**
	 * RGB components in the range 0 to 255, with full opacity.
	 */
	public static final Color LIGHT_BLUE = new Color(221, 235, 255);

	public static final String EICONFIG_SERVICE         = "EiStatus.Service.EiStatusTool";

	public static final String EICONFIG_RIGHT_VIEW      = "EiStatus.Right.View";
	public static final String EICONFIG_RIGHT_EDIT      = "EiStatus.Right.Edit";
	public static final String EICONFIG_RIGHT_ADMIN     = "EiStatus.Right.Admin";

	/**
	 * Language keys are formed by appending a code to one of these prefixes. For example,
	 * ActionRefresh adds "0004" to LANG_KEY_LABEL and gets "fabgui.EICONFIG.Label.0004".
	 */
	public static final String LANG_KEY 				= "fabgui.EICONFIG.";
	public static final String LANG_KEY_LABEL 			= "fabgui.EICONFIG.Label.";
	public static final String LANG_KEY_BUTTON 			= "fabgui.EICONFIG.Button.";
	public static final String LANG_KEY_TOOLTIP 		= "fabgui.EICONFIG.ToolTip.";

	public static final String EICONFIG_INIT_LOGLEVEL 	= "GUI.Param.LogLevel";
	public static final String EICONFIG_DB_CFG 			= "HIBERNATECFG_DB_EI";
    public static final String EICONFIG_EI_DB       = "DB_EI";
	
	public static final String EICONFIG_EXPORT_FILE 	= "EiConfigFile";
	public static final String EICONFIG_EXPORT_TMP_FILE = "EiConfigTmpFile";
	public static final String EICONFIG_COPY_SCRIPT 	= "EiConfigCopyScript";
	
	/**
	 * Same text as Constants.NA_VALUE, but this interface does not extend Constants, so the two
	 * are independent declarations and must be changed together.
	 */
	public static final String NA_VALUE = "NA";
	
	}
