/*
 * Collects the plug-in's fixed identifiers as string constants: its id, name and banner text, the
 * service, right and window names, setting keys for the MES and database connections, and prefixes
 * for language resource keys. Most of these are built from DYNAMICBRANCH_PLUGIN_ID, so changing
 * that one value renames the service, right, key base, window and language keys together.
 */
package com.jalderia.fabgui.dynamicbranch;

import com.jalderia.fabgui.webgui.UIConstants;

public interface DynamicBranchConstants extends UIConstants {

    final static String DYNAMICBRANCH_PLUGIN_VERSION = "V1.00 [11/07/2012]";
    final static String DYNAMICBRANCH_PLUGIN_ID = "DYNAMICBRANCH";
    final static String DYNAMICBRANCH_PLUGIN_NAME = "DynamicBranch plug-in";
    final static String DYNAMICBRANCH_PACKAGE = "com.jalderia.fabgui.dynamicbranch";
    /**
     * The banner is two spaces, the plug-in name, a colon and five spaces, then the version
     * string.
     */
    final static String DYNAMICBRANCH_BANNER = "  " + DYNAMICBRANCH_PLUGIN_NAME + ":     " + DYNAMICBRANCH_PLUGIN_VERSION;

    final static String SERVICE_DYNAMICBRANCH = DYNAMICBRANCH_PLUGIN_ID + ".Service.DynamicBranch";

    final static String SECURITY_VIEW = DYNAMICBRANCH_PLUGIN_ID + ".Right.View";

    final static String DYNAMICBRANCH_ENABLED_DEPARTMENTS = "DynamicBranchDepartments";

    final static String DYNAMICBRANCH_KEY_BASE = DYNAMICBRANCH_PLUGIN_ID + ".Key.";

    final static String DYNAMICBRANCH_INIT_LOGLEVEL = "GUI.Param.LogLevel";
    final static String DYNAMICBRANCH_MDS_DB_CFG = "HIBERNATECFG_DB_MDS";
    final static String DYNAMICBRANCH_MDS_DB = "DB_MDS";

    final static String MES_REGISTRY = "MesRegistry";
    final static String MES_EXEC_USER = "MesUser";
    final static String MES_EXEC_PASSWORD = "MesPassword";

    final static String DYNAMICBRANCH_MAIN_WINDOW = DYNAMICBRANCH_PLUGIN_ID + ".Window.DynamicBranchMainWindow";

    /**
     * LANG_KEY resolves to "fabgui.DYNAMICBRANCH.", and each prefix below appends one category.
     * For example, LANG_KEY_ERROR gives "fabgui.DYNAMICBRANCH.Error.", the same prefix that
     * DynamicBranchErrorCode writes out literally when it builds its text keys.
     */
    final static String LANG_KEY = "fabgui." + DYNAMICBRANCH_PLUGIN_ID + ".";
    final static String LANG_KEY_LABEL = LANG_KEY + "Label.";
    final static String LANG_KEY_BUTTON = LANG_KEY + "Button.";
    final static String LANG_KEY_BORDER = LANG_KEY + "Border.";
    final static String LANG_KEY_TABLEHEADER = LANG_KEY + "HeaderName.";
    final static String LANG_KEY_ACTION = LANG_KEY + "Action.";
    final static String LANG_KEY_TOOLTIP = LANG_KEY + "ToolTip.";
    final static String LANG_KEY_ERROR = LANG_KEY + "Error.";
}
