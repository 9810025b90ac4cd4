package com.jalderia.fabgui.multihold;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * Constant interface. Any class that implements it also gets every UIConstants member, so a name
 * added here can clash with or hide one inherited from there.
 */
public interface MultiHoldConstants extends UIConstants {

    /**
     * MH_BANNER embeds this value, so a version string of a different length shifts the banner
     * width its comment asks to keep.
     */
    String MH_PLUGIN_VERSION = "V1.8 [07/07/2009]";

    /**
     * This ID matches the "MH." prefix used by the window, style, service, right and log-level
     * keys below.
     */
    String MH_PLUGIN_ID = "MH";

    String MH_PLUGIN_NAME = "MultiHold";

    /**
     * This must equal the real package name of these files, or anything that resolves classes or
     * resources by it stops matching.
     */
    String MH_PACKAGE = "com.jalderia.fabgui.multihold";

    /**
     * MultiHold-PlugIn: V1.8 [07/07/2009] --> always keep this lenght.
     */
    String MH_BANNER = "  " + MH_PLUGIN_NAME + "-PlugIn:         " + MH_PLUGIN_VERSION;

    /*
     * Identifiers for the different dialogs in the main Multihold dialog.
     */
    @SuppressWarnings("nls")
    String MH_WINDOW_LOTHOLD      = "MH.Window.LotHold";

    /**
     * Window identifiers share the "MH.Window." prefix and must stay distinct from each other.
     */
    @SuppressWarnings("nls")
    String MH_WINDOW_PHHOLD       = "MH.Window.PHHold";

    @SuppressWarnings("nls")
    String MH_WINDOW_MFHOLD       = "MH.Window.MFHold";

    @SuppressWarnings("nls")
    String MH_WINDOW_FHOLDCANCEL  = "MH.Window.FHoldCancel";

    //Column headers for the General Use Control
    /**
     * Column headers for the General Use Control table : Release LotID, CarrierID, Reason, User, Timestamp.
     */
    @SuppressWarnings("nls")
    String COL_TITLE_RELEASE      = "Release";

    /**
     * Each title's place in RELEASE_TABLE_COLUMN_NAMES, not its declaration order, decides where
     * it appears.
     */
    @SuppressWarnings("nls")
    String COL_TITLE_LOTID        = "LotID";

    @SuppressWarnings("nls")
    String COL_TITLE_CARRID       = "CarrierID";

    @SuppressWarnings("nls")
    String COL_TITLE_REASON       = "Reason";

    @SuppressWarnings("nls")
    String COL_TITLE_USER         = "User";

    @SuppressWarnings("nls")
    String COL_TITLE_TS           = "Timestamp";

    @SuppressWarnings("nls")
    String COL_TITLE_OPERM        = "Oper. Mark";

    @SuppressWarnings("nls")
    String COL_TITLE_ROUTE        = "RouteID";

    @SuppressWarnings("nls")
    String COL_TITLE_PRODUCT      = "ProductID";

    @SuppressWarnings("nls")
    String COL_TITLE_OPERID       = "Oper. ID";

    @SuppressWarnings("nls")
    String COL_TITLE_OPERN        = "Oper. No";

    @SuppressWarnings("nls")
    String COL_TITLE_RELLOT       = "Related Lot";

    @SuppressWarnings("nls")
    String COL_TITLE_HOLDTYPE     = "Hold Type";

    @SuppressWarnings("nls")
    String COL_TITLE_MEMO         = "Claim Memo";

    //Width of the column in "pixel"
    int COL_WIDTH_RELEASE         = 55;

    /**
     * The release table widths add up to 1357 pixels, and COL_WIDTH_MEMO alone takes 322 of them.
     */
    int COL_WIDTH_LOTID           = 70;

    int COL_WIDTH_CARRID          = 55;

    /**
     * This width is not listed in RELEASE_TABLE_COLUMN_WIDTH, so changing it leaves the release
     * table unchanged.
     */
    int COL_WIDTH_FHOLD_TYPE      = 55;

    int COL_WIDTH_REASON          = 55;

    int COL_WIDTH_USER            = 55;

    int COL_WIDTH_TS              = 110;

    int COL_WIDTH_OPERM           = 60;

    int COL_WIDTH_ROUTE           = 135;

    int COL_WIDTH_PRODUCT         = 170;

    int COL_WIDTH_OPERID          = 80;

    int COL_WIDTH_OPERN           = 60;

    int COL_WIDTH_RELLOT          = 70;

    int COL_WIDTH_HOLDTYPE        = 60;

    int COL_WIDTH_MEMO            = 322;

    // Column Content used as Cell number for the General Use Control
    int COL_NUMBER_CANCEL         = 0;

    /**
     * These cell numbers are positions in RELEASE_TABLE_COLUMN_NAMES, so 0 is the "Release" title
     * even though the constant is named CANCEL. Reordering either side misaligns the cells.
     */
    int COL_NUMBER_LOTID          = 1;

    int COL_NUMBER_CARID          = 2;

    int COL_NUMBER_REASON         = 3;

    int COL_NUMBER_USER           = 4;

    int COL_NUMBER_TS             = 5;

    int COL_NUMBER_OPERM          = 6;

    int COL_NUMBER_ROUTE          = 7;

    int COL_NUMBER_PRODUCT        = 8;

    int COL_NUMBER_OPERID         = 9;

    int COL_NUMBER_OPERN          = 10;

    int COL_NUMBER_RELLOT         = 11;

    int COL_NUMBER_HOLDTYPE       = 12;

    int COL_NUMBER_MEMO           = 13;

    //PH_ACTIONS
    //Column Content used as Cell number for the PH Control
    int COL_NUMBER_PH_ID          = 0;

    /**
     * The PH action indexes run 0 to 7 without gaps, which gives eight cells; a new column needs
     * the next free number.
     */
    int COL_NUMBER_PH_MAINPD      = 1;

    int COL_NUMBER_PH_PRODUCT     = 2;

    int COL_NUMBER_PH_PDID        = 3;

    int COL_NUMBER_PH_OPNO        = 4;

    int COL_NUMBER_PH_WIPHOLD     = 5;

    int COL_NUMBER_PH_REASON      = 6;

    int COL_NUMBER_PH_CLAIM       = 7;

    //PH_ACTION_RELEASE
    //Column Content used as Cell number for the PH Control
    int COL_NUMBER_PHR_ID         = 0;

    /**
     * The PH release indexes run 0 to 8, which gives nine cells. Hold reason and release reason
     * are separate cells at 5 and 6.
     */
    int COL_NUMBER_PHR_MAINPD     = 1;

    int COL_NUMBER_PHR_PRODUCT    = 2;

    int COL_NUMBER_PHR_PDID       = 3;

    int COL_NUMBER_PHR_OPNO       = 4;

    int COL_NUMBER_PHR_HOLDREASON = 5;

    int COL_NUMBER_PHR_RELREASON = 6;

    int COL_NUMBER_PHR_USER       = 7;

    int COL_NUMBER_PHR_CLAIM      = 8;

    /**
     * Number of columns for the MFHOld List Table.
     */
    int MFHOLD_TABLE_COLUMNS = 9;

    /**
     * index values for the columns, increased by 1 after every new entry
     */
    int MFHOLD_TABLE_LOT_ID_COLUMN = 0;

    /**
     * The indexes 0 to 8 must stay below MFHOLD_TABLE_COLUMNS (9); adding a column means raising
     * that count as well.
     */
    int MFHOLD_TABLE_MAINPD_COLUMN = 1;

    int MFHOLD_TABLE_PRODUCT_COLUMN = 2;

    int MFHOLD_TABLE_SUBLOTTYPE_COLUMN = 3;

    int MFHOLD_TABLE_ACTIVE_CHILDS_COLUMN = 4;

    int MFHOLD_TABLE_WF_COUNT_COLUMN = 5;

    int MFHOLD_TABLE_OPERATION_COLUMN = 6;

    int MFHOLD_TABLE_BANK_COLUMN = 7;

    int MFHOLD_TABLE_LOT_STATE_COLUMN = 8;

    //for FHOLD_CANCEL window
    int FHOLD_CANCEL_TABLE_COLUMNS = 17;

    /**
     * The indexes 0 to 16 fill exactly FHOLD_CANCEL_TABLE_COLUMNS (17) cells, so the count and the
     * indexes change together.
     */
    int FHOLD_CANCEL_TABLE_LOT_ID_COLUMN = 0;

    int FHOLD_CANCEL_TABLE_CARRIER_ID_COLUMN = 1;

    int FHOLD_CANCEL_TABLE_FUTUREHOLD_TYPE_COLUMN = 2;

    int FHOLD_CANCEL_TABLE_REASON_COLUMN = 3;

    int FHOLD_CANCEL_TABLE_ROUTE_COLUMN = 4;

    int FHOLD_CANCEL_TABLE_PRODUCT_COLUMN = 5;

    int FHOLD_CANCEL_TABLE_USER_COLUMN = 6;

    int FHOLD_CANCEL_TABLE_TIMESTAMP_COLUMN	 = 7;

    int FHOLD_CANCEL_TABLE_CURR_OP_COLUMN = 8;

    int FHOLD_CANCEL_TABLE_CURR_OP_NO_COLUMN = 9;

    int FHOLD_CANCEL_TABLE_HOLD_ROUTE_COLUMN = 10;

    int FHOLD_CANCEL_TABLE_OP_NO_COLUMN = 11;

    int FHOLD_CANCEL_TABLE_OP_COLUMN = 12;

    int FHOLD_CANCEL_TABLE_TIMING_COLUMN = 13;

    int FHOLD_CANCEL_TABLE_TRIGGER_COLUMN = 14;

    int FHOLD_CANCEL_TABLE_RELATED_LOT_COLUMN = 15;

    int FHOLD_CANCEL_TABLE_CLAIMMEMO_COLUMN = 16;

    // Column indexes of the future hold query
    int FHOLD_QUERY_COL_SYS_KEY		= 1;

    /**
     * The query column indexes start at 1, unlike the table cell numbers, which start at 0, so the
     * two kinds of index are not interchangeable.
     */
    int FHOLD_QUERY_COL_HOLD_TYPE	= 2;

    int FHOLD_QUERY_COL_REASON_CODE	= 3;

    int FHOLD_QUERY_COL_USER		= 4;

    int FHOLD_QUERY_COL_MAIN_PD		= 5;

    int FHOLD_QUERY_COL_OPE_NO		= 6;

    int FHOLD_QUERY_COL_CLAIM_TIME	= 7;

    int FHOLD_QUERY_COL_LOT_ID		= 8;

    int FHOLD_QUERY_COL_CLAIM_MEMO	= 9;

    int FHOLD_QUERY_COL_SINGLE_TRIG_FLAG	= 10;

    int FHOLD_QUERY_COL_POST_FLAG	= 11;

    int FHOLD_QUERY_COL_PD_ID		= 12;

    // Column indexes of the future hold lot query
    int FHOLD_LOT_QUERY_COL_LOT_ID		= 1;

    /**
     * The lot query indexes also start at 1, with lot ID first.
     */
    int FHOLD_LOT_QUERY_COL_OP_ID		= 2;

    int FHOLD_LOT_QUERY_COL_OP_NUM		= 3;

    int FHOLD_LOT_QUERY_COL_ROUTE_ID		= 4;

    int FHOLD_LOT_QUERY_COL_PROD_ID		= 5;

    //PH Control ProcessHoldQuery-Table
    @SuppressWarnings("nls")
    String COL_PH_TITLE_ID        = "ID";

    /**
     * These are the titles for the PH control's process-hold query table and are separate from the
     * release table titles.
     */
    @SuppressWarnings("nls")
    String COL_PH_TITLE_MAINPD    = "MainPD";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_MAINPDDESC = "MainPD Descr.";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_PRODID    = "Product ID";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_PDID      = "Operation ID";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_PDIDNEW   = "New Operation ID";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_WIPHOLD   = "WIP Hold";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_PROD      = "Product";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_OPNO      = "Operation No.";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_HOLD_REASON = "Hold Reason";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_HOLD_REASONNEW = "New Hold Reason";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_RELEASE_REASON = "Release Reason";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_USER      = "User";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_CLAIMMEMO = "Claim Memo";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_STATE       = "Status";

    @SuppressWarnings("nls")
    String COL_PH_TITLE_TYPEFLAG    = "Flag";

    // Collection of Strings
    /**
     * Collection of all the Column header Titles
     */
    @SuppressWarnings("nls")
    String[] RELEASE_TABLE_COLUMN_NAMES = {COL_TITLE_RELEASE , COL_TITLE_LOTID , COL_TITLE_CARRID , COL_TITLE_REASON , COL_TITLE_USER , COL_TITLE_TS , COL_TITLE_OPERM , COL_TITLE_ROUTE , COL_TITLE_PRODUCT , COL_TITLE_OPERID , COL_TITLE_OPERN , COL_TITLE_RELLOT , COL_TITLE_HOLDTYPE , COL_TITLE_MEMO};

    /**
     * The sequence of the width of the columns, should be kept in
     * the same order as in RELEASE_TABLE_COLUMN_NAMES
     */
    int[] RELEASE_TABLE_COLUMN_WIDTH = {COL_WIDTH_RELEASE , COL_WIDTH_LOTID , COL_WIDTH_CARRID , COL_WIDTH_REASON , COL_WIDTH_USER , COL_WIDTH_TS, COL_WIDTH_OPERM , COL_WIDTH_ROUTE  ,  COL_WIDTH_PRODUCT , COL_WIDTH_OPERID , COL_WIDTH_OPERN , COL_WIDTH_RELLOT , COL_WIDTH_HOLDTYPE , COL_WIDTH_MEMO};

    // SECTION Style parameters
    // --------------------------
    /** Background color used by all the windows of MultiHold */
    @SuppressWarnings("nls")
    String BACKGROUND_COLOR = "MH.Style.General.Color.Bg";

    /**
     * Color to be used for error messages in all dialogs of
     * MultiHold
     */
    @SuppressWarnings("nls")
    String ERRORMSG_COLOR = "MH.Style.Message.Error.Color";

    /** Font used by all the windows (labels, tables, etc..). */
    @SuppressWarnings("nls")
    String FONT = "MH.Style.General.Font";

    //FILTER-Strings

    /**
     * String to set the choice for filtering a Lot-ID or a Carrier-ID
     */
    @SuppressWarnings("nls")
    String FILTER_LOT_CARRIER = "Lot ID";

    /**
     * String to set the choice of filtering by a Recipe
     */
    @SuppressWarnings("nls")
    String FILTER_RECIPE  = "Logical Recipe";

    //Label-Parameters

    int LI_HEIGTH   = 35;

    /**
     * Label width and height in pixels.
     */
    int LI_WIDTH    = 120;

    /**
     * Radio button heigth for the RD when passed as argument of a Label
     */
    int RD_HEIGTH   = 35;

    /**
     * Radio button width for the RD when passed as argument of a Label
     */
    int RD_WIDTH    = 370;

    /**
     * Larger label size in pixels, separate from the LI_ and RD_ sizes.
     */
    int LA_HEIGTH   = 100;

    int LA_WIDTH    = 500;

    //Panel MultiHoldPanel

    /**
     * MultiHold Panel heigth : the initial value is 25
     */
    int PANALL_HEIGTH   = 25;

    /**
     * MultiHold Panel width : the initial value is 180
     */
    int PANALL_WIDTH    = 180;

    // Initialization parameters
    // ---------------------------
    /**
     * Key of the MultiHold service.
     */
    @SuppressWarnings("nls")
    String SERVICE_MH             = "MH.Service.MultiHoldService";

    /**
     * This is the name of the parameter in the configuration file that indicates
     * where to look for an application server (i.e. jMESMgr).
     */
    @SuppressWarnings("nls")
    String MES_REGISTRY           = "MesRegistry";

    // SECTION Security related parameters ---
    //
    @SuppressWarnings("nls")
    String SECURITY_MH_SETLH      = "MH.Right.SetLH";

    /**
     * Right keys for setting each hold kind. All three share the "MH.Right." prefix.
     */
    @SuppressWarnings("nls")
    String SECURITY_MH_SETBH      = "MH.Right.SetBH";

    @SuppressWarnings("nls")
    String SECURITY_MH_SETFH      = "MH.Right.SetFH";

    /**
     * The trailing dot means a suffix appended to this base forms a full key.
     */
    @SuppressWarnings("nls")
    String SMPL_KEY_BASE          = "SMPL.Key.";

    // Initialization parameters
    //
    /** This is the time to wait until the MDS is available. */
    int MDS_WAIT_TIME             = 5000;    // 5s

    /** Intitalization parameter for the Loglevel. */
    @SuppressWarnings("nls")
    String MH_INIT_LOGLEVEL       = "MH.LogLevel";

    /**
     * This value differs from SERVICE_MH, which is the dotted key form of the service name.
     */
    @SuppressWarnings("nls")
    String MULTIHOLD_SERVICE      = "MultiHoldService";

    /**
     * Multihold Plugin spec.: time to get actual values after action
     */
    @SuppressWarnings("nls")
    String UPDATE_TIME_AFTER_RELEASE = "UpdateTimeAfterRelease";

    // Icon Entries
    @SuppressWarnings("nls")
    String ICON_ERROR             = "/com/jalderia/fabgui/multihold/gui/images/error.gif";

    /**
     * Icon paths start with '/', so they are resolved from the classpath root and not relative to
     * a class's package.
     */
    @SuppressWarnings("nls")
    String ICON_NOTAVAILABLE      = "/com/jalderia/fabgui/multihold/gui/images/kreis07.gif";

    @SuppressWarnings("nls")
    String ICON_NOTDONE           = "/com/jalderia/fabgui/multihold/gui/images/kreis_uhr4.gif";

    @SuppressWarnings("nls")
    String ICON_SUCCESS           = "/com/jalderia/fabgui/multihold/gui/images/OK.gif";

    @SuppressWarnings("nls")
    String ICON_WARNING           = "/com/jalderia/fabgui/multihold/gui/images/Warning.gif";

    /**
     * localized messages to be displayed in the Lower Label
     */
    @SuppressWarnings("nls")
    String LOC_ERROR_PH_CHECK_FAILED = "{0} - {1} -  Error:\n{2}";

    /**
     * MessageFormat pattern with three arguments. {2} follows the period with no separator, while
     * the error pattern puts {2} on a new line.
     */
    @SuppressWarnings("nls")
    String LOC_SUCCESS_PH_CHECK   = "{0} - {1} - Successfully processed.{2}";

    /** Some global Variables including default values for the PROCESS-HODL-PARAMS */
    @SuppressWarnings("nls")
    String PH_TEMP_RC             = "X-FG";

    /**
     * Default reason code and reason text used when process-hold parameters are not given.
     */
    @SuppressWarnings("nls")
    String PH_TEMP_REASON         = "FABGUI ProcessHold-GUI  action";

    /** to be used as buttons ID for PH_ACTION -->*/
    int PH_HOLD                   = 0;

    /**
     * Button IDs 0 to 2 must stay distinct, because an action is chosen by comparing against them.
     */
    int PH_RELEASE                = 1;

    int PH_MODIFY                 = 2;

    /**
     * Key/String indicating that the value should be all entites.
     */
    @SuppressWarnings("nls")
    String KEY_ALL                = "ALL";

    /**
     * Key/String prefix indicating that the value should be interpreted as a
     * route type.
     */
    @SuppressWarnings("nls")
    String KEY_PREFIX_ROUTETYPE   = "RT@";

    /**
     * Key/String indicating that the value should be interpreted as a main pd id.
     */
    @SuppressWarnings("nls")
    String KEY_PREFIX_MAINPDID    = "MPD@";

    /**
     * Type: Lot ID
     */
    @SuppressWarnings("nls")
    String TYPE_LOTID = "Lot ID";

    /**
     * Type: Operation ID
     */
    @SuppressWarnings("nls")
    String TYPE_OPERATION = "Operation ID";

    /**
     * Type: Operation No.
     */
    @SuppressWarnings("nls")
    String TYPE_OPE_NO = "Operation No";

    /**
     * Type: Bank
     */
    @SuppressWarnings("nls")
    String TYPE_BANK = "Bank ID";

    /**
     * The <em>WildCards</em> to be <em>filtered</em>, and substituted by it
     * proper <em>Java String syntax</em>
     */
    @SuppressWarnings("nls")
    String[] WildCards = new String[] {
        "\\",
        "~",
        "!",
        "@",
        "#",
        "$",
        "%",
        "^",
        "&",
        "(",
        ")",
        "?",
        "{",
        "[",
        "]",
        "}",
        ";",
        ":",
        ",",
        "<",
        ">",
        "=",
        "+",
        "|"
    };
}
