/*
 * Shared constants as a single interface that also extends UIConstants, so any class implementing
 * it sees both sets of names unqualified. Most entries are string keys: data item names, editable
 * spec labels, status words, service and configuration lookup names, window, rule and style keys,
 * and text tags. The replacement constants are built from TAG_OPEN and TAG_CLOSE, and two int
 * modes tell the PCMS and ERF paths apart.
 */
package com.jalderia.fabgui.fabspecs;

import com.jalderia.fabgui.webgui.UIConstants;

public interface FabSpecConstants extends UIConstants {

     String SM_VERSION = "V2.0 [07/14/2005]";
     String PLUGINID = "FabSpec";
     String PREFIX = "FabSpec";

     String FABSPEC_EVENTCODE = "FABSPEC";
     String theSERVICE = "FabSpec.Service.FabSpecService";

     String TECHNOLOGY = "Technology";
     String MAIN_PD_VERSION = "MainPDVersion";
     String PRODUCTGROUP = "Productgroup";
     String PRODUCT_EC = "ProductEC";
     String PD = "PD";
     String LRCP = "LRCP";
     String TOOL_ID = "EquipmentID";
     String LOT_SUBTYPE = "LotSubType";
     String SUB_CLASS = "SubClass";

     // EDITABLE SPECS & USER DATA
     String LOT_ID = "Lot ID";
     /**
      * Unlike the data item keys above, these label values contain spaces, so they cannot be
      * swapped for the camel-case keys without changing every lookup that uses them.
      */
     String OPERATION_ID = "Operation ID"; 
     String LOG_RECIPE_ID = "Logical Recipe ID";
     String UDATA_SPEC_ID = "SpecificationID";
     /**
      * Differs from UDATA_SPEC_ID only by the missing "ID" suffix, so the two are separate keys
      * and not aliases.
      */
     String UDATA_SPEC_ID_WR= "Specification";
     
     String UDATA_CATEGORY_OP = "Operation";
     String UDATA_CATEGORY_LR = "Logical Recipe"; 
     String SPECTYPEC05 = "C05"; // spec class

     /**
      * Status words are all lower case, so any comparison against them must match that case
      * exactly.
      */
     String DONE = "done";
     String STARTED = "started";
     String ACTIVE = "active";
     String ASSIGNED = "assigned";

     /**
      * Names of services and registry settings; several, such as PCMSSpecClasses, are the same
      * strings used as configuration key names.
      */
     String SPEC_SIVIEW_SERVICE = "SiViewService";
     String SPEC_SECURITY_SERVICE = "SecurityService";

	 // PCMS functionality
     String SPEC_PCMS_URL = "PCMSSpecificationUrl";
     String SPEC_PCMS_SOAP_URL = "PCMSSoapServiceUrl";
     String SPEC_PCMS_SOAP_SPEC_CLASSES = "PCMSSpecClasses";
     String SPEC_PCMS_SOAP_SPEC_DEFAULT = "PCMSSpecClassDefault";
     String SPEC_PCMS_SOAP_KEYWORDS = "PCMSSpecTypeKeywords";
     String SPEC_SPECSYSERF_SERVICE = "SpecSysERFRegistry";
     String SPEC_PRIVATE_KEY = "PrivateKey";
     String SPEC_EVENTMANAGER_REGISTRY = "EventManagerRegistry";
     String MDS_SERVICE = "MDSDBService";
     String MDS_SCHEMA = "MDSDBSchema";

     /**
      * Two main windows and a fallback window key share the FabSpec.Window prefix.
      */
     String SPECSYSTEM_WINDOW_MAIN1 = "FabSpec.Window.FabSpecWindow";
     String SPECSYSTEM_WINDOW_MAIN2 = "FabSpec.Window.EMSSpecWindow";
     String SPECSYSTEM_WINDOW_NODEF = "FabSpec.Window.NoDefWindow";
     String FABSPEC_RULE_USER_CONTEXT = "FabSpec.Rule.UserContext";

     String SPECSYSTEM_INIT_LOGLEVEL = "FabSpec.LogLevel";

     String SPEC_ACTION = "FabSpec.Data.Action";
     String SPEC_PROGRAM_CALL = "FabSpec.PCMSCall";
     String SPEC_SPEC_CALL_VERSION = "FabSpec.SpecCallVersion";
     String SPEC_SPEC_CALL_WO_VERSION = "FabSpec.SpecCallWOVersion";
     String SPEC_SPECIAL_CFG = "FabSpec.Data.SpecialConfig";

     String SPEC_SHOW_SPEC = "FabSpec.ShowSpec";
     
    // FabGUI Styles
     String SPEC_DEFAULT_BACKGROUND = "FabSpec.Style.General.Color.Bg";
     String SPEC_DEFAULT_FOREGROUND = "FabSpec.Style.General.Color.Fg"; 
     String SPEC_DEFAULT_ERROR = "FabSpec.Style.General.Color.Error";
     String SPEC_DEFAULT_BORDER = "FabSpec.Style.General.Color.Border";
     String SPEC_DEFAULT_FONT = "FabSpec.Style.General.Font";
     String SPEC_DEFAULT_TITLEFONT = "FabSpec.Style.General.Font.Title";
     
     // ***************************************************************** //
     //                     Replacement tags

     String KEY_SPECID = "@specid";
     /**
      * The '@' tags sit in a separate group from the bracketed REPLACMNT tags below, so both forms
      * can appear in one text without clashing.
      */
     String KEY_LOCATION = "@location";
     String KEY_CLASSCODE = "@classcode";
     String KEY_DOCUMENT = "@document";
     String KEY_VERSION = "@version";
     String TAG_OPEN = "[";
     String TAG_CLOSE = "]";

     // general replacements
     String REPLACMNT_SPECID = TAG_OPEN + "specid" + TAG_CLOSE;
     /**
      * Joined at compile time from TAG_OPEN and TAG_CLOSE, so this value is "[sectoken]"; changing
      * either delimiter changes every REPLACMNT constant at once.
      */
     String REPLACMNT_SECTOKEN = TAG_OPEN + "sectoken" + TAG_CLOSE;
     String REPLACMNT_TIME = TAG_OPEN + "time" + TAG_CLOSE;
     String REPLACMNT_SPEC_NUM = TAG_OPEN + "spec-num" + TAG_CLOSE;

     // PCMS specific replacements
     String REPLACMNT_VERSION = TAG_OPEN + "withversion" + TAG_CLOSE;

     /**
      * The two modes are distinct nonzero values, 1 for PCMS and 2 for ERF, so zero matches
      * neither mode.
      */
     int MODE_ERFSA = 2;
     int MODE_PCMS = 1;

     // other constants
     String ITEM_NO_FILTER = "<no filter>";
     /**
      * Each DB_ERF name equals its own constant name, which keeps the four keys distinct.
      */
     String DB_ERF_COUNT = "DB_ERF_COUNT";
     String DB_ERF_SPLITS = "DB_ERF_SPLITS";
     String DB_ERF_MERGES = "DB_ERF_MERGES";
     /**
      * DB_ERF_ACTIVES holds a string distinct from DB_ERF_MERGES, so any map or lookup keyed by these
      * two constants keeps them as separate entries.
      */
     String DB_ERF_ACTIVES = "DB_ERF_ACTIVES";
     /**
      * Value is shorter than the constant name, so a search for the name finds no match in stored
      * values.
      */
     String CLUSTERSRV = "CSFS";
}
