/*
 * Collects the ApprovedLocate plug-in's shared constants. These include its identity strings,
 * service, security-right and window identifiers, database configuration names, language-key
 * prefixes, table column indexes and label sizes. Most identifiers are built by prefixing
 * APPROVEDLOC_PLUGIN_ID, so changing that one value renames every service, right, key base and
 * window id derived from it. Because this is an interface extending UIConstants, any class
 * implementing it inherits these constants together with the UI ones.
 */
package com.jalderia.fabgui.approvedloc;

import com.jalderia.fabgui.webgui.UIConstants;

public interface ApprovedLocateConstants extends UIConstants {

    public static final String APPROVEDLOC_PLUGIN_VERSION = "V1.00 [06/07/2007]";
    public static final String APPROVEDLOC_PLUGIN_ID      = "APPROVEDLOC";
    public static final String APPROVEDLOC_PLUGIN_NAME    = "ApprovedLocate plug-in";
    public static final String APPROVEDLOC_PACKAGE        = "com.jalderia.fabgui.approvedloc";
    /**
     * Built by concatenation: two leading spaces, the plug-in name, a colon and five spaces, then
     * the version string.
     */
    public static final String APPROVEDLOC_BANNER         = "  " + APPROVEDLOC_PLUGIN_NAME + ":     " + APPROVEDLOC_PLUGIN_VERSION;

    /**
     * SERVICE_APPROVEDLOC evaluates to "APPROVEDLOC.Service.ApprovedLocate". The five rights below
     * follow the same pattern, for example "APPROVEDLOC.Right.Multi-Edit".
     */
    public static final String SERVICE_APPROVEDLOC      = APPROVEDLOC_PLUGIN_ID + ".Service.ApprovedLocate";
    public static final String SECURITY_VIEW            = APPROVEDLOC_PLUGIN_ID + ".Right.View";
    public static final String SECURITY_EDIT            = APPROVEDLOC_PLUGIN_ID + ".Right.Edit";
    public static final String SECURITY_CONFIRM         = APPROVEDLOC_PLUGIN_ID + ".Right.Confirm";
    public static final String SECURITY_MULTI_EDIT      = APPROVEDLOC_PLUGIN_ID + ".Right.Multi-Edit";
    public static final String SECURITY_MULTI_CONFIRM   = APPROVEDLOC_PLUGIN_ID + ".Right.Multi-Confirm";
    
    public static final String APPROVEDLOC_KEY_BASE       = APPROVEDLOC_PLUGIN_ID + ".Key.";
    /**
     * Unlike the key base above, this parameter name is not prefixed with the plug-in id.
     */
    public static final String APPROVEDLOC_INIT_LOGLEVEL  = "GUI.Param.LogLevel";

    /**
     * Each database name (EI and MDS) is paired with a separate constant for its configuration.
     */
    public static final String APPROVEDLOC_EI_DB_CFG = "HIBERNATECFG_DB_EI";
    public static final String APPROVEDLOC_EI_DB     = "DB_EI";
    public static final String APPROVEDLOC_MDS_DB_CFG = "HIBERNATECFG_DB_MDS";
    public static final String APPROVEDLOC_MDS_DB     = "DB_MDS";
    
    /**
     * ApprovedLocateConfigurationKeys uses this value as the name of its MES registry key, so
     * renaming it renames that configuration entry too.
     */
    public static final String MES_REGISTRY = "MesRegistry";

    public static final String APPROVEDLOC_MAIN_WINDOW = APPROVEDLOC_PLUGIN_ID + ".Window.ApprovedLocateMainWindow";
    
    /**
     * LANG_KEY evaluates to "fabgui.APPROVEDLOC.". Each prefix below adds a group name and a dot,
     * so a label key is "fabgui.APPROVEDLOC.Label." followed by its id.
     */
    public static final String LANG_KEY =                "fabgui." + APPROVEDLOC_PLUGIN_ID + ".";
    public static final String LANG_KEY_LABEL =          LANG_KEY + "Label.";
    public static final String LANG_KEY_BUTTON =         LANG_KEY + "Button.";
    public static final String LANG_KEY_BORDER =         LANG_KEY + "Border.";
    public static final String LANG_KEY_TABLEHEADER =    LANG_KEY + "HeaderName.";
    public static final String LANG_KEY_ACTION =         LANG_KEY + "Action.";
    public static final String LANG_KEY_TOOLTIP =        LANG_KEY + "ToolTip.";
    public static final String LANG_KEY_ERROR =          LANG_KEY + "Error.";
    public static final String LANG_KEY_MESSAGE =        LANG_KEY + "Message.";

    public static final String PSM_PRESENT_FLAG = "Yes";
    public static final String PSM_ABSENT_FLAG = "No";
    
    /**
     * The first two column names are display-style text with spaces, while the last three are
     * upper-case identifiers.
     */
    public static final String PSM_COL_SELECT_LOT = "Select Lot";
    public static final String PSM_COL_LOT_ID = "Lot Id";
    public static final String PSM_COL_SPLIT_POINT = "PSM_SPLIT_POINT";
    public static final String PSM_COL_JOIN_POINT = "PSM_JOIN_POINT";
    public static final String PSM_COL_MERGE_POINT = "PSM_MERGE_POINT";

    public static final String PSM_BACKWARD_CHECK = "New Locate Request [Backward]";
    
    public static final int APPROVAL_CLAIM_MEMO_SIZE = 212;

    /**
     * The count of 24 equals the highest index below (23) plus one, and the indexes 0 to 23 run
     * without gaps; keep the count and the indexes in step when adding a column.
     */
    public static final int APPROVAL_TABLE_COLUMNS                           = 24;
    public static final int APPROVAL_TABLE_ICON_COLUMN                       = 0;
    public static final int APPROVAL_TABLE_LOT_ID_COLUMN                     = 1;
    public static final int APPROVAL_TABLE_FORWARD_COLUMN                    = 2;
    /**
     * Columns 3 to 9 describe the current position and columns 10 to 16 the target, in the same
     * order: route, operation id, operation number, operation name, mask level, department,
     * mandatory.
     */
    public static final int APPROVAL_TABLE_CURRENT_ROUTE_ID_COLUMN           = 3;
    public static final int APPROVAL_TABLE_CURRENT_OPERATION_ID_COLUMN       = 4;
    public static final int APPROVAL_TABLE_CURRENT_OPERATION_NUMBER_COLUMN   = 5;
    public static final int APPROVAL_TABLE_CURRENT_OPERATION_NAME_COLUMN     = 6;
    public static final int APPROVAL_TABLE_CURRENT_MASK_LEVEL_COLUMN         = 7;
    public static final int APPROVAL_TABLE_CURRENT_DEPARTMENT_COLUMN         = 8;
    public static final int APPROVAL_TABLE_CURRENT_MANDATORY_COLUMN          = 9;
    public static final int APPROVAL_TABLE_TARGET_ROUTE_ID_COLUMN            = 10;
    public static final int APPROVAL_TABLE_TARGET_OPERATION_ID_COLUMN        = 11;
    public static final int APPROVAL_TABLE_TARGET_OPERATION_NUMBER_COLUMN    = 12;
    public static final int APPROVAL_TABLE_TARGET_OPERATION_NAME_COLUMN      = 13;
    public static final int APPROVAL_TABLE_TARGET_MASK_LEVEL_COLUMN          = 14;
    public static final int APPROVAL_TABLE_TARGET_DEPARTMENT_COLUMN          = 15;
    public static final int APPROVAL_TABLE_TARGET_MANDATORY_COLUMN           = 16;
    public static final int APPROVAL_TABLE_CLAIM_USER_COLUMN                 = 17;
    public static final int APPROVAL_TABLE_CLAIM_MEMO_COLUMN                 = 18;
    public static final int APPROVAL_TABLE_CLAIM_TIME_COLUMN                 = 19;
    public static final int APPROVAL_TABLE_TARGET_HOLD_CODE_COLUMN           = 20;
    public static final int APPROVAL_TABLE_TARGET_HOLD_MEMO_COLUMN           = 21;
    public static final int APPROVAL_TABLE_LOT_LIST_COLUMN                   = 22;
    public static final int APPROVAL_TABLE_ERROR_MESSAGE_COLUMN              = 23;

    
    /**
     * The description label is given 250 in width against 80 for a plain label, and both share the
     * height of 30.
     */
    public static final int APPROVAL_LABEL_HEIGHT                = 30;
    public static final int APPROVAL_LABEL_WIDTH                 = 80;
    public static final int APPROVAL_LABEL_DESC_WIDTH            = 250;
    
    /**
     * The lot id sits at 0, followed by the same seven current-position fields as approval columns
     * 3 to 9, each two lower here, so the route is at 1 and mandatory at 7; the count of 8 matches
     * indexes 0 to 7.
     */
    public static final int MULTI_LOCATE_TABLE_COLUMNS                         = 8;
    public static final int MULTI_LOCATE_TABLE_LOT_ID_COLUMN                   = 0;
    public static final int MULTI_LOCATE_TABLE_CURRENT_ROUTE_ID_COLUMN         = 1;
    public static final int MULTI_LOCATE_TABLE_CURRENT_OPERATION_ID_COLUMN     = 2;
    public static final int MULTI_LOCATE_TABLE_CURRENT_OPERATION_NUMBER_COLUMN = 3;
    public static final int MULTI_LOCATE_TABLE_CURRENT_OPERATION_NAME_COLUMN   = 4;
    public static final int MULTI_LOCATE_TABLE_CURRENT_MASK_LEVEL_COLUMN       = 5;
    public static final int MULTI_LOCATE_TABLE_CURRENT_DEPARTMENT_COLUMN       = 6;
    public static final int MULTI_LOCATE_TABLE_CURRENT_MANDATORY_COLUMN        = 7;
    
    /**
     * Both popup keys use the Label prefix rather than LANG_KEY_ERROR or LANG_KEY_MESSAGE, so each
     * resolves to "fabgui.APPROVEDLOC.Label." followed by a number.
     */
    public static final String POPUP_ERROR_LABEL   = LANG_KEY_LABEL   + "3009";
    public static final String POPUP_ERROR_MESSAGE = LANG_KEY_LABEL   + "3010";
}
