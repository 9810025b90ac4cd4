package com.jalderia.fabgui.scriptparameter;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * a collection of constants for the ScriptParameter plug-in.
 *
 * ScriptParameter plug-in name: ScriptParameter <br>
 * Short ID:  SCPA <br>
 * <br>
 */
public interface ScriptParameterConstants extends ToolConstants {
    // Static information about the GENERAL implementation
    /**
     * version of the plug-in.
     */
    public static final String SCRIPT_PLUGIN_VERSION = "V2.0 [07/19/2005]";

    /**
     * unique string representation of the ScriptParameter plug-in.
     */
    public static final String SCRIPT_PLUGIN_ID = "SCPA";

    /**
     * unique string representation of the ScriptParameter plug-in.
     */
    public static final String SCRIPT_PLUGIN_NAME = "ScriptParameter";

    /**
     * package name of the according plug-in.
     */
    public static final String SCRIPT_PACKAGE = "com.jalderia.fabgui.scriptparameter";


    /**
     * Initialized program name.
     */
    public static final String SCRIPT_BANNER =
        "  " + SCRIPT_PLUGIN_NAME + "-PlugIn:         " + SCRIPT_PLUGIN_VERSION;

    // GUI identifiers.. all windows names of the script parameter plug in

    /**
     * This window displays the main selection window..
     */
    public static final String SCPA_WINDOW_SELECTION           = "SCPA.Window.Selection";

    /**
     * This window displays the Dispatch Entity Info Information.
     */
    public static final String SCPA_WINDOW_DISPATCH_ENTITY     = "SCPA.Window.DispatchEntity";

    /**
     * This window displays the Dispatch Location Information.
     */
    public static final String SCPA_WINDOW_DISPATCH_LOCATION   = "SCPA.Window.DispatchLocation";

    /**
     * This window displays the Dispatch Favorite Information.
     */
    public static final String SCPA_WINDOW_DISPATCH_FAVORITE   = "SCPA.Window.DispatchFavorite";

    /**
     * This window displays the Dispatch VAMOS Control Window.
     */
    public static final String SCPA_WINDOW_VAMOS_CONTROL       = "SCPA.Window.VamosControl";


    /**
     * Plain int ids for the dispatch windows; they carry no relation to the window selector
     * strings above.
     */
    public static final int ENTITY_WINDOW                          =1;
    public static final int LOCATION_WINDOW                        =2;
    public static final int FAVORITE_WINDOW                        =3;

    // Label GUI identifiers
    /**
     * The label to display above the type drop down button.
     */
    public static final String SCPA_LABEL_TYPE                  = "Type:";

    /**
     * The label which contains the key identifiers.
     */
    public static final String SCPA_LABEL_NAME                  = "Name:";

    // Location ComboBox data..

    /**
     * The Location data "LotID".. to switch the current transaction window mode.
     */
    public static final String LOC_LOTID                       = "LotID";

    /**
     * The Location data "Route".. to switch the current transaction window mode.
     */
    public static final String LOC_ROUTE                       = "Route";

    /**
     * The Location data "Result".. to switch the current transaction window mode.
     */
    public static final String LOC_TASKRESULT                  = "Result";

    /**
     * The virtual constant "Cancel".. to exit the current transaction window.
     */
    public static final String LOC_CANCEL                      = "Cancel";

    /**
     * The virtual constant "OK".. to close the current transaction window.
     */
    public static final String LOC_CLOSE                       = "OK";

    /**
     * The virtual constant "FORCE".. to close the current transaction window.
     */
    public static final String LOC_FORCE                       = "Force";

    // Short process definition constants.. to map the self understanding SiView
    // process definition ID on shorter Strings

    /**
     * Short "PD" notation of the ProcessDefinition String.
     */
    public static final String PD                              = "PD";

    /**
     * Key name matches the constant name so it can be used directly as a field or column key.
     */
    public static final String PD_DESCRIPTION                  = "PD_DESCRIPTION";

    public static final String PROD_ID                         = "PROD_ID";

    // Virtual fields of the ProcessDefinition::Operation() locatable object

    /**
     * Main Process Definition Locatable.
     */
    public static final String MAIN_PD                         = "MAIN_PD";

    /**
     * The operation number, e.g. 1100.0100
     */
    public static final String OPERATION                       = "OPERATION";

    /**
     * The lot sequence number (amount of operations).
     */
    public static final String SEQUENCE                        = "SEQUENCE";

    // LOT ID identifier
    public static final String LOT_ID                          = "LOT_ID";
    /**
     * Wafer keys line up with the first wafer table columns: wafer ID, virtual wafer ID and slot.
     */
    public static final String WAFER_ID                        = "WAFER_ID";
    public static final String VIRT_WAFER_ID                   = "VIRT_WAFER_ID";
    public static final String WAFER_SLOT                      = "WAFER_SLOT";

    // Locatable process definitions for sort, shipment, and real location..

    /**
     * tr-to-c4sort.
     */
    public static final String PD_SORT                         = "TR-TO-C4SORT";

    /**
     * lotshipdesig.
     */
    public static final String PD_SHIP                         = "LOTSHIPDESIG";

    /**
     * normal operation
     */
    public static final String PD_CURR                         = "CURRENT";

    /**
     * This is the group name of all general variables
     */
    public static final String VIEW_COMMON                     = "Common";

    /**
     * This is the group name of all wafer related variables.
     */
    public static final String VIEW_WAFER                      = "Wafer";

    /**
     * This is the group name of all lot related variables.
     */
    public static final String VIEW_LOT                        = "Lot";

    /**
     * Group name used alongside Common, Wafer and Lot when variables are grouped into views.
     */
    public static final String VIEW_ADMIN                      = "Admin";

    /**
     * This is the header description of the mde maintain window (wafer).
     */
    public static final String[] WAFER_EDIT_TABLE_COLUMN_NAMES   = new String[] {
        "Lot ID", "Wafer ID", "Virtual Wafer ID", "Slot", "Parameter Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0002"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0003"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0005"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0006")
     };

    /**
     * This is the header description of the mde view window (wafer).
     */
    public static final String[] WAFER_VIEW_TABLE_COLUMN_NAMES   = new String[] {
        "Lot ID", "Wafer ID", "Virtual Wafer ID", "Slot", "Parameter Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0002"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0003"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004")
     };

    /**
     * This is the header description of the mde maintain window (lot).
     */
    public static final String[] LOT_EDIT_TABLE_COLUMN_NAMES     = new String[] {
        "Lot ID", "Product ID", "Route", "Parameter Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0002"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0003"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0005"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0006")
    };

    /**
     * This is the header description of the mde view window (lot).
     */
    public static final String[] LOT_VIEW_TABLE_COLUMN_NAMES     = new String[] {
        "Lot ID", "Product ID", "Route", "Parameter Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0002"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0003"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004")
    };

    /**
     * This is the header description of the mde maintain window (common).
     */
    public static final String[] COMMON_EDIT_TABLE_COLUMN_NAMES  = new String[] {
        "Object ID", "Parameter Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0002"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0003"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0005"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0006")
    };

    /**
     * This is the header description of the mde view window (common).
     */
    public static final String[] COMMON_VIEW_TABLE_COLUMN_NAMES  = new String[] {
        "Object ID", "Parameter Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0001"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0002"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0003"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004")
    };

    /**
     * Reuses header keys 0004 to 0006 of the shared set, so its text changes with the edit table
     * columns.
     */
    public static final String[] VALIDATION_TABLE_COLUMN_NAMES   = new String[] {
        "Type", "Name",
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0004"), LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0005"),
        LanguageManager2.getString("fabgui.SCPA.ColumnHeader.0006")
    };

    /**
     * First column is the tool, then five Push and Pull pairs, eleven headers in all; columns
     * added to the table must keep the pairs together.
     */
    public static final String[] DISPATCH_TABLE_COLUMN_NAMES     = new String[] {
        "Tool", "Push", "Pull", "Push", "Pull", "Push", "Pull", "Push", "Pull", "Push", "Pull"
    };

    // GUI constants concerning the ScriptParameter plug-in layout and styles..
    public static final String BACKGROUND_COLOR                = "SCPA.Style.General.Color.Bg";
    /**
     * This key sits in the GUI namespace, unlike the SCPA style keys around it, so it follows the
     * shared combo box styling.
     */
    public static final String DISABLED_COLOR                  = "GUI.Style.ComboBox.Color.Disable.Bg";
    public static final String FIELD_BACKGROUND_COLOR          = "SCPA.Style.Field.Color.Bg";
    public static final String FONT                            = "SCPA.Style.General.Font";
    public static final String ERRORMSG_COLOR                  = "SCPA.Style.Message.Error.Color";
    public static final String HEADLINE_FONT                   = "SCPA.Style.General.TitleFont";


    // ScriptParameter rights....
    public final static String RIGHT_ADMIN              = "SCPA.Right.Admin";
    /**
     * Rights are looked up by these exact strings, so renaming one removes that right from every
     * user who holds it.
     */
    public final static String RIGHT_MULTI_EDIT        = "SCPA.Right.MultiEdit";
    public final static String RIGHT_PULL_READ         = "SCPA.Right.PullRead";
    public final static String RIGHT_PULL_WRITE        = "SCPA.Right.PullWrite";
    public final static String RIGHT_PUSH_READ         = "SCPA.Right.PushRead";
    public final static String RIGHT_PUSH_WRITE        = "SCPA.Right.PushWrite";
    /**
     * Access level values, not right names; they lack the SCPA.Right prefix used by the rights.
     */
    public final static String READ                    = "Read";
    public final static String READ_WRITE              = "Read&Write";
    public final static String IDV_ALLOWED             = "SCPA.Right.IDV";
    public final static String IDV_ADMIN  	           = "SCPA.Right.IDV_Admin";
    public final static String IDV_IE_ADMIN	           = "SCPA.Right.IDV_IE_Admin";
    public final static String VAMOSCTRL_ACCESS        = "SCPA.Right.VAMOSCtrl";

    /**
     * SiView table and column names are used verbatim in queries; they must match the database
     * spelling exactly.
     */
    public final static String SIVIEW_TABLE             = "BRS_USERVARS";
    public final static String SIVIEW_COL_PARAM_NAME    = "BRUSERVAL_NAME";
    public final static String SIVIEW_COL_PARAM_TYPE    = "BRUSERVAL_OWNCLASS";
    public final static String SIVIEW_COL_DATATYPE      = "BRUSERVAL_TYPE";

    public final static String VALIDATION_TABLE        = "SCRIPTPARAM_VALIDATION";

    /**
     * Columns of the validation table named above; all three together identify one allowed value
     * for a parameter.
     */
    public final static String VAL_PARAM_NAME_COL      = "PARAM_NAME";         // column PARAM_NAME from table SCRIPTPARAM_VALIDATION.
    public final static String VAL_PARAM_TYPE_COL      = "PARAM_TYPE";         // column PARAM_TYPE from table SCRIPTPARAM_VALIDATION.
    public final static String VAL_VALUE_COL           = "VALUE";              // column VALUE from table SCRIPTPARAM_VALIDATION.
    /**
     * Used in place of the generic value column and parameter name for the IDV case.
     */
    public final static String VAL_VALUE_COL_IDV       = "MaterialNumber";
    public final static String VAL_PARAM_NAME_IDV      = "SAPMaterialNumber";



    /////SCRIPTPARAMETER configuration keys
    public final static String SCPA_INIT_LOGLEVEL       = "SCPA.LogLevel"; // this key is used to set up the Trace level of te SCPA log4j logger from the config file.
    /**
     * Same key string as IGNORE_LIST in the configuration keys class, whose default splits entries
     * on semicolons.
     */
    public final static String SCPA_IGNORE_LIST         = "IgnoreList"; // list of ParameterIDs that should be ignored at runtime.
    public final static String SCPA_PARAM_TYPES         = "ParamTypes";
    /**
     * No default for this key appears in the configuration keys class.
     */
    public final static String SCPA_MAX_RESULTS         = "MaxResults";
    public final static String SCPA_VAMOS_CFG_FILE      = "VamosCfgFile";
    public final static String SCPA_VAMOS_WRITE_CFG_FILE= "WriteVamosCfgFile";
    /**
     * Orientation values joined by a bar, written as two fixed alternatives into the VAMOS
     * configuration.
     */
    public final static String VAMOS_CFG_ORIENT_1       = "left|top";
    public final static String VAMOS_CFG_ORIENT_2       = "right|bottom";
    /**
     * Lookup names for services and configuration entries; they must match the names registered
     * elsewhere.
     */
    public final static String SIVIEW_SCRIPTPARAMETER_SERVICE = "SiViewScriptParameterService";
    public final static String CFG_ENTITIES_XML         = "EntitiesConfig";

    /**
     * Name of the script parameter service; must match what the service reports as its own name.
     */
    public final static String SERVICE_SCPA               = "SCPA.Service.ScriptParameterService"; // SERVICE Name


}
