/*
 * Gathers the string constants of the STB plug-in: configuration and init keys, plug-in, window,
 * right and service IDs, classpath image paths, script parameter names and the raw wafer spec
 * table keys. As interface fields they are implicitly public, static and final, so code reads them
 * by implementing the interface or by qualified name, and each is a compile-time constant inlined
 * where it is used.
 */
package com.jalderia.fabgui.stb;

public interface StbConstants
{
  /**
   * The key "STB.LogLevel" uses the plug-in ID "STB" as its first segment, like the window and
   * service IDs below.
   */
  String STB_INIT_LOGLEVEL = "STB.LogLevel";
  String STB_HIBERNATE_PROP_DBADAPTER = "DBAdapterName";
  String STB_SRP_DB_PREFIX = "HIBERNATECFG_";
  String STB_SRP_MDS_DB = "DB_MDS";
  String STB_SRP_MDS_SCHEMA_NAME = "DB_MDS_SCHEMA_NAME";

  String STB_ENABLE_CHECK_FOR_NON_RMA = "STB_ENABLE_CHECK_FOR_NON_RMA";

  String RAW_WAFER_SPEC_ID = "STB_RAW_WAFER_SPEC_ID";
  String RAW_WAFER_SPEC_TABLE_ID  = "STB_RAW_WAFER_SPEC_TABLE_ID";
  String RAW_WAFER_VENDOR_LIST    = "STB_RAW_WAFER_VENDOR_LIST";
  String DEFAULT_PRODUCT_SUFFIX    = "STB_DEFAULT_PRODUCT_SUFFIX";


  String STB_PLUGIN_ID             = "STB";
  String STB_BANNER                = "SartToBuild plug-in";

  String RIGHT_VIEW          = "LOTSTART.Right.View";
  String RIGHT_EXECUTE       = "LOTSTART.Right.Edit";

  String SERVICE_STB_DATAMGR = "STB.Service.DataManager";

  String APP_NAME               = "AppName";
  String PFM_MAINCATEGORY       = "STB";
  String UI_PLUGIN_NAME         = "LotStartWindow";
  String STB_LOTSTART_WINDOW    = "STB.Window.LotStart";
  String STB_BACKUPOPERATION_WINDOW    = "STB.Window.BackupOperation";
  String IN       = ">> ";
  String OUT      = "<< ";
  String BRACES   = "()";

  String STB_IMAGE_PATH            = "/com/jalderia/fabgui/stb/gui/images/";
  /**
   * Joined at compile time with the path above, e.g.
   * "/com/jalderia/fabgui/stb/gui/images/icon_up_more.gif"; the leading slash makes such a path
   * absolute when it is resolved through Class.getResource.
   */
  String STB_HIDEPANEL_ICON_UP_MORE  = STB_IMAGE_PATH + "icon_up_more.gif";
  String STB_HIDEPANEL_ICON_UP_LESS  = STB_IMAGE_PATH + "icon_up_less.gif";
  String STB_HIDEPANEL_ICON_DOWN_MORE   = STB_IMAGE_PATH + "icon_down_more.gif";
  String STB_HIDEPANEL_ICON_DOWN_LESS   = STB_IMAGE_PATH + "icon_down_less.gif";


  String SCRIPT_PARAMNAME_PURPOSE          = "SCRIPTPARAM_PURPOSE";
  String SCRIPT_PARAMNAME_DEVPROJECTID     = "SCRIPTPARAM_DEVPROJECTID";
  String SCRIPT_PARAMNAME_SECPURPOSE       = "SCRIPTPARAM_SECPURPOSE";
  String SCRIPT_PARAMNAME_SKIPLISTSAMPLING = "SCRIPTPARAM_SKIPLISTSAMPLING";
  String SCRIPT_PARAMNAME_ERFID            = "SCRIPTPARAM_ERFID";
  String SCRIPT_PARAMNAME_SKIPFASTPROD     = "SCRIPTPARAM_SKIPFASTPROD";

  //RulesEngine config
  public static final String MES_REGISTRY          = "MesRegistry";
  /**
   * The explicit public static final here and below changes nothing, since interface fields carry
   * these modifiers anyway.
   */
  public static final String RULES_ENGINE_CONFIG_PATH = "RulesEngineConfigPath";

  /***
    * Defines Raw Wafer Spec Table KEYS
    */
  public static final String SPEC_KEY_PRODUCT_ID = "ProductID";
  /**
   * The first source has six supplier keys and the second only three, numbered from 1.
   */
  public static final String SPEC_KEY_SOURCE1 = "1stSource";
  public static final String SPEC_KEY_SOURCE1_VENDOR1 = "1stSourceSupplier1";
  public static final String SPEC_KEY_SOURCE1_VENDOR2 = "1stSourceSupplier2";
  public static final String SPEC_KEY_SOURCE1_VENDOR3 = "1stSourceSupplier3";
  public static final String SPEC_KEY_SOURCE1_VENDOR4 = "1stSourceSupplier4";
  public static final String SPEC_KEY_SOURCE1_VENDOR5 = "1stSourceSupplier5";
  public static final String SPEC_KEY_SOURCE1_VENDOR6 = "1stSourceSupplier6";
  public static final String SPEC_KEY_SOURCE2 = "2ndSource";
  public static final String SPEC_KEY_SOURCE2_VENDOR1 = "2ndSourceSupplier1";
  public static final String SPEC_KEY_SOURCE2_VENDOR2 = "2ndSourceSupplier2";
  public static final String SPEC_KEY_SOURCE2_VENDOR3 = "2ndSourceSupplier3";

  public static final String SP_RMA_VALUE = "Y";

  /**
   * Ends in a space so that text appended to it is separated from the colon.
   */
  public static final String CLAIM_MEMO_PREFIX ="LotStartGUI: ";

}
