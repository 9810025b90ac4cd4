package com.jalderia.fabgui.rmimonitor;

import com.jalderia.fabgui.webgui.UIConstants;

import java.awt.Color;

/**
 * This class is used to hold global Constants and definitions, which do not
 * belong to any particular class in the system.
 */

public interface RMIAuditConstants extends UIConstants
{
	/**
	 * The GUI's version number.
	 */
	public static final String RMIAUDIT_VERSION = "V4.0.2";

	/**
	 * The GUI's date of last modification.
	 */
	public static final String RMIAUDIT_VERDATE = "[19/07/2005]";

	/**
	 * The email address of the GUI's maintainer.
	 */
	public static final String RMIAUDIT_CONTACT = "contact@mail.example";
		
	/**
	 * The main application window.
	 */
	public static final String RMIAUDIT_WINDOW_MAIN = "RMIAudit.Window.Main";
	
	/**
	 * The RMIAudit light blue
	 */
	
	public static final Color LIGHT_BLUE = new Color(221, 235, 255);
	
	/**
	 * The service name to be used for user groups.
	 */
	public static final String RMIAUDIT_SERVICE = "GUI.Service.RMIAudit";

	/**
	 * The user right to view applet and data.
	 */
	public static final String RMIAUDIT_RIGHT_VIEW = "RMIAudit.Right.View";

	/**
	 * The right to modify the GUI.
	 */
	public static final String RMIAUDIT_RIGHT_EDIT = "RMIAudit.Right.Edit";

	/**
	 * The right to administer the GUI.
	 */
	public static final String RMIAUDIT_RIGHT_ADMIN = "RMIAudit.Right.Admin";

	/**
	 * The default RMI registry name.
	 */
	public static final String RMIAUDIT_RMI_REGISTRY = "RMIRegistry";

	/**
	 * The name under which to find the audit services.
	 */
	public static final String RMIAUDIT_AUDIT_REGISTRY = "AuditRMIRegistry";
	
	/**
	 * The search key for background color in various panels.
	 */
	public static final String RMIAUDIT_COLOR_BG = "RMIAudit.Style.Color.Bg";
	
	/** The fonts to use. */
	
	public static final String RMIAUDIT_NORMAL_FONT = "RMIAudit.Style.Label.Normal.Font";
	public static final String RMIAUDIT_TITLE_FONT = "RMIAudit.Style.Title.Font";
	
	/**
	 * The title style key for the select page.
	 */
	public static final String RMIAUDIT_TITLE_SELECTPAGE = "RMIAudit.Style.Title.SelectPage";
	
	// rmictrl gui related parameter 
	public static final String MESMGRPORT	=	"MesMgrPort";
	/**
	 * The names from here down are parameter keys for the controller GUI, not values; only the
	 * _DEFAULT entries hold values.
	 */
	public static final String LOGINRIGHT	=	"LoginRight";
	public static final String DISPLAY	=	"Display";
	public static final String AUTOLOGON	=	"AutoLogon";
	public static final String RMICTRLHOST	=	"RMICtrlHost";
	public static final String ENVIRONMENT = "Environment";
	/**
	 * Same value as LOGINFACILITY in IRMIAuditCtrl; the two are separate constants, so changing
	 * one leaves the other as is.
	 */
	public static final String ENVIRONMENT_DEFAULT = "FAB30";
	public static final String ZONEMODE = "ZoneMode";
	public static final String ZONEMODE_DEFAULT = "Development";
	public static final String APPLETCLASSES = "AppletClasses";
	public static final String PREDEFINEDLOCATIONS = "Locations";
	public static final String RMICTRLREGISTRY = "RMICtrlRegistry";
	/**
	 * The ADMIN and PARAM_ names are lower case, unlike the other keys, so whatever reads them
	 * must use this exact spelling.
	 */
	public static final String ADMIN = "admin";
	public static final String PARAM_APP = "app";
	public static final String PARAM_METHOD = "method";
	public static final String PARAM_SPY = "spy";
	
	
}
