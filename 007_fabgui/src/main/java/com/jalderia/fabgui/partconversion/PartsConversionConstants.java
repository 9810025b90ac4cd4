/*
 * Holds the parts conversion plug-in's fixed values as static final fields, with no methods and no
 * state that changes. These are identity strings, window and service keys, column titles, indices
 * and widths, layout sizes, status words, right names, request field keys and e-mail texts.
 * Because the class implements UIConstants, that interface's constants can also be reached through
 * this class name. Nearly every field is a String or int set from a constant expression, so Java
 * copies its value into each class that uses it, and changing a value means recompiling those
 * classes too. Only OVERVIEW_PANEL_FONT and WildCards are created when this class is initialized.
 */
package com.jalderia.fabgui.partconversion;

import com.jalderia.fabgui.webgui.UIConstants;

import java.awt.Font;

/**
 * This Class holds all the Parts Conversion PlugIn specific constants definition
 */
public final class PartsConversionConstants implements UIConstants {

	//PlugIn Identity
	public static final String PC_PLUGIN_VERSION                = "V1.8 [07/07/2009]";
	/**
	 * Short plug-in ID; the three PC_WINDOW_ values below are built from it at compile time.
	 */
	public static final String PC_PLUGIN_ID                     = "PC";
	public static final String PC_PLUGIN_NAME                   = "PartsConversion";
	public static final String PC_PACKAGE                       = "com.jalderia.fabgui.partconversion";
	/**
	 * Repeats the version text of PC_PLUGIN_VERSION as its own literal instead of building on that
	 * field, so the two must be edited together to stay in step.
	 */
	public static final String PC_BANNER                        = "  PartsConversion-PlugIn:         V1.8 [07/07/2009]";

	//Workscreen IDs
	public static final String PC_WINDOW_OVERVIEW               = PC_PLUGIN_ID + ".Window.Overview";
	/**
	 * Built by concatenation, this gives "PC.Window.Generic"; changing PC_PLUGIN_ID renames all
	 * three window IDs together.
	 */
	public static final String PC_WINDOW_GENERIC                = PC_PLUGIN_ID + ".Window.Generic";
	public static final String PC_WINDOW_LOTBASED               = PC_PLUGIN_ID + ".Window.LotBased";

	//Column Title Definition 
	public static final String COL_TITLE_RELEASE                  = "Release";
	/**
	 * Titles used as table column headers; the matching widths and indices are separate constants
	 * below, so adding a column means adding a title, a width and an index.
	 */
	public static final String COL_TITLE_LOTID                    = "LotID";
	public static final String COL_TITLE_CARRID                   = "CarrierID";
	public static final String COL_TITLE_REASON                   = "Reason";
	public static final String COL_TITLE_USER                     = "User";
	public static final String COL_TITLE_TS                       = "Timestamp";
	public static final String COL_TITLE_OPERM                    = "Oper. Mark";
	public static final String COL_TITLE_ROUTE                    = "RouteID";
	public static final String COL_TITLE_PRODUCT                  = "ProductID";
	public static final String COL_TITLE_OPERID                   = "Oper. ID";
	public static final String COL_TITLE_OPERN                    = "Oper. No";
	public static final String COL_TITLE_RELLOT                   = "Related Lot";
	public static final String COL_TITLE_HOLDTYPE                 = "Hold Type";
	public static final String COL_TITLE_MEMO                     = "Claim Memo";

	//Column Width Definition
	public static final int COL_WIDTH_RELEASE                     = 55;
	/**
	 * Widths are plain int values with no unit stated here; the widest are ProductID at 170 and
	 * Claim Memo at 322.
	 */
	public static final int COL_WIDTH_LOTID                       = 70;
	public static final int COL_WIDTH_CARRID                      = 55;
	public static final int COL_WIDTH_FHOLD_TYPE                  = 55;
	public static final int COL_WIDTH_REASON                      = 55;
	public static final int COL_WIDTH_USER                        = 55;
	public static final int COL_WIDTH_TS                          = 110;
	public static final int COL_WIDTH_OPERM                       = 60;
	public static final int COL_WIDTH_ROUTE                       = 135;
	public static final int COL_WIDTH_PRODUCT                     = 170;
	public static final int COL_WIDTH_OPERID                      = 80;
	public static final int COL_WIDTH_OPERN                       = 60;
	public static final int COL_WIDTH_RELLOT                      = 70;
	public static final int COL_WIDTH_HOLDTYPE                    = 60;
	public static final int COL_WIDTH_MEMO                        = 322;

	//Table Column Numbers
	public static final int COL_NUMBER_CANCEL                     = 0;
	/**
	 * Indices run without gaps from 0 to 13, so a table built on them has 14 columns; inserting a
	 * column in the middle means shifting every later index by one.
	 */
	public static final int COL_NUMBER_LOTID                      = 1;
	public static final int COL_NUMBER_CARID                      = 2;
	public static final int COL_NUMBER_REASON                     = 3;
	public static final int COL_NUMBER_USER                       = 4;
	public static final int COL_NUMBER_TS                         = 5;
	public static final int COL_NUMBER_OPERM                      = 6;
	public static final int COL_NUMBER_ROUTE                      = 7;
	public static final int COL_NUMBER_PRODUCT                    = 8;
	public static final int COL_NUMBER_OPERID                     = 9;
	public static final int COL_NUMBER_OPERN                      = 10;
	public static final int COL_NUMBER_RELLOT                     = 11;
	public static final int COL_NUMBER_HOLDTYPE                   = 12;
	public static final int COL_NUMBER_MEMO                       = 13;

	/**
	 * The PH index set runs from 0 to 7, so its table has eight columns, with the claim column
	 * last.
	 */
	public static final int COL_NUMBER_PH_ID                      = 0;
	public static final int COL_NUMBER_PH_MAINPD                  = 1;
	public static final int COL_NUMBER_PH_PRODUCT                 = 2;
	public static final int COL_NUMBER_PH_PDID                    = 3;
	public static final int COL_NUMBER_PH_OPNO                    = 4;
	public static final int COL_NUMBER_PH_WIPHOLD                 = 5;
	public static final int COL_NUMBER_PH_REASON                  = 6;
	public static final int COL_NUMBER_PH_CLAIM                   = 7;


	/**
	 * The PHR set uses nine indices from 0 to 8: hold reason, release reason and user sit at 5, 6
	 * and 7, which moves the claim column from 7 in the PH set to 8 here.
	 */
	public static final int COL_NUMBER_PHR_ID                     = 0;
	public static final int COL_NUMBER_PHR_MAINPD                 = 1;
	public static final int COL_NUMBER_PHR_PRODUCT                = 2;
	public static final int COL_NUMBER_PHR_PDID                   = 3;
	public static final int COL_NUMBER_PHR_OPNO                   = 4;
	public static final int COL_NUMBER_PHR_HOLDREASON             = 5;
	public static final int COL_NUMBER_PHR_RELREASON              = 6;
	public static final int COL_NUMBER_PHR_USER                   = 7;
	public static final int COL_NUMBER_PHR_CLAIM                  = 8;

	//Table Column Titels needed for PH FIlter
	public static final String COL_PH_TITLE_ID                    = "Select";
	/**
	 * The PH filter header texts are shown to the user as given; equal titles in different groups
	 * (for example "Select" and "User") are separate constants with the same text.
	 */
	public static final String COL_PH_TITLE_MAINPD                = "ERP Item";
	public static final String COL_PH_TITLE_MAINPDDESC            = "Customer";
	public static final String COL_PH_TITLE_PRODID                = "Turkey Type";
	public static final String COL_PH_TITLE_PDID                  = "Target";
	public static final String COL_PH_TITLE_PDIDNEW               = "Target ERP Item";
	public static final String COL_PH_TITLE_WIPHOLD               = "WIP Hold";
	public static final String COL_PH_TITLE_PROD                  = "Product";
	public static final String COL_PH_TITLE_OPNO                  = "Operation No.";
	public static final String COL_PH_TITLE_HOLD_REASON           = "Hold Reason";
	public static final String COL_PH_TITLE_HOLD_REASONNEW        = "New Hold Reason";
	public static final String COL_PH_TITLE_RELEASE_REASON        = "Release Reason";
	public static final String COL_PH_TITLE_USER                  = "User";
	public static final String COL_PH_TITLE_CLAIMMEMO             = "Claim Memo";
	public static final String COL_PH_TITLE_STATE                 = "Status";
	public static final String COL_PH_TITLE_TYPEFLAG              = "Flag";

	// GUI Colors
	public static final String BACKGROUND_COLOR                 = "MH.Style.General.Color.Bg";
	/**
	 * Like FONT below, these are String keys, not Color or Font objects.
	 */
	public static final String ERRORMSG_COLOR                   = "MH.Style.Message.Error.Color";

	// Font
	public static final String FONT                             = "MH.Style.General.Font";

	//Filter 
	public static final String FILTER_LOT_CARRIER               = "Lot ID";
	/**
	 * FILTER_LOT_CARRIER has the same text as TYPE_LOTID, so equals() between the two returns
	 * true.
	 */
	public static final String FILTER_RECIPE                    = "Logical Recipe";

	//Layout
	public static final int LI_HEIGTH                           = 45;
	/**
	 * Height and width are paired for four layout elements; each pair is a plain int with no unit
	 * stated here.
	 */
	public static final int LI_WIDTH                            = 120;
	public static final int RD_HEIGTH                           = 35;
	public static final int RD_WIDTH                            = 370;
	public static final int LA_HEIGTH                           = 100;
	public static final int LA_WIDTH                            = 500;
	public static final int PANALL_HEIGTH                       = 25;
	public static final int PANALL_WIDTH                        = 180;

	//Services
	public static final String SERVICE_PC                       = "PC.Service.PartsConversionService";
	/**
	 * The service keys start with the literal "PC.", which is not built from PC_PLUGIN_ID, so
	 * renaming the plug-in ID leaves these keys unchanged.
	 */
	public static final String SERVICE_PC_LOTINFOCHANGE         = "PC.Service.LotInfoChange";

	//Event Codes
	public static final String PC_EVENTCODE_LOT_INFORMATION_CHANGED = "PC_LOT_INFORMATION_CHANGED";

	/**
	 * Name used as a key string; this class holds no registry object.
	 */
	public static final String MES_REGISTRY = "MesRegistry";

	//User Framework Security 
	public static final String SECURITY_MH_SETLH                = "MH.Right.SetLH";
	/**
	 * Right names are compared as exact strings, so case and dots must match the stored rights.
	 */
	public static final String SECURITY_MH_SETBH                = "MH.Right.SetBH";
	public static final String SECURITY_MH_SETFH                = "MH.Right.SetFH";

	/**
	 * Ends with a dot so that a suffix appended directly forms a full key; for example, the suffix
	 * "A" gives "SMPL.Key.A".
	 */
	public static final String SMPL_KEY_BASE                    = "SMPL.Key.";

	//Timeout
	public static final int MDS_WAIT_TIME                       = 5000;

	/**
	 * Key for the initial log level setting, not the level value itself.
	 */
	public static final String MH_INIT_LOGLEVEL                 = "MH.LogLevel";

	//Update Time
	public static final String UPDATE_TIME_AFTER_RELEASE = "UpdateTimeAfterRelease"; 

	//Icons
	public static final String ICON_ERROR                       = "/com/jalderia/fabgui/multihold/gui/images/error.gif";
	/**
	 * Each path starts with "/", so Class.getResource resolves it from the classpath root rather
	 * than from this class's package; the images sit under a multihold directory, not
	 * partconversion.
	 */
	public static final String ICON_NOTAVAILABLE                = "/com/jalderia/fabgui/multihold/gui/images/kreis07.gif";
	public static final String ICON_NOTDONE                     = "/com/jalderia/fabgui/multihold/gui/images/kreis_uhr4.gif";
	public static final String ICON_SUCCESS                     = "/com/jalderia/fabgui/multihold/gui/images/OK.gif";
	public static final String ICON_WARNING                     = "/com/jalderia/fabgui/multihold/gui/images/Warning.gif";

	//Localization
	public static final String LOC_ERROR_PH_CHECK_FAILED        = "{0} - {1} -  Error:\n{2}";
	/**
	 * Both templates use java.text.MessageFormat placeholder syntax; with arguments "L1", "OP" and
	 * "" this one yields "L1 - OP - Successfully processed.", while the error template puts a line
	 * break before {2}.
	 */
	public static final String LOC_SUCCESS_PH_CHECK             = "{0} - {1} - Successfully processed.{2}";

	//Processhold MDS
	public static final String  PH_TEMP_RC                      = "X-FG";
	/**
	 * This reason text is paired with reason code PH_TEMP_RC; note that it differs from the "X-PC"
	 * code used by the parts conversion hold constants further down.
	 */
	public static final String  PH_TEMP_REASON                  = "FABGUI ProcessHold-GUI  action";

	/**
	 * Three distinct codes, 0, 1 and 2, for hold, release and modify; callers switch on these
	 * exact values.
	 */
	public static final int PH_HOLD                      = 0; 
	public static final int PH_RELEASE                   = 1;
	public static final int PH_MODIFY                    = 2;

	//Keys 
	public static final String KEY_ALL                           = "ALL";
	/**
	 * Prefixes are joined directly to a value to build a key; for example, "RT@" plus "Main" gives
	 * "RT@Main".
	 */
	public static final String KEY_PREFIX_ROUTETYPE              = "RT@";
	public static final String KEY_PREFIX_MAINPDID               = "MPD@";

	//Window Types 
	public static final String TYPE_LOTID                        = "Lot ID";
	/**
	 * Window type labels are display strings, and TYPE_LOTID has the same text as
	 * FILTER_LOT_CARRIER.
	 */
	public static final String TYPE_OPERATION                    = "Operation ID";
	public static final String TYPE_OPE_NO                       = "Operation No";
	public static final String TYPE_BANK                         = "Bank ID";

	/**
	 * Holds 24 one-character strings; the first literal "\\" is a single backslash after Java
	 * escaping, and "*" is not in the list but is held separately as WILD_CARD_CHAR.
	 */
	public static final String[] WildCards =                 { 
		"\\" , "~", "!" , "@", "#", "$", "%", "^", "&", "(", ")" ,  
		"?", "{", "[", "]", "}", ";", ":", ",", "<", ">", "=", "+","|"
	};

	//Column Widths
	public static final int COLW_SELECT                          = 20;
	/**
	 * These six widths add up to 400 (20 + 50 + 100 + 100 + 100 + 30).
	 */
	public static final int COLW_ERPITEM                         = 50;
	public static final int COLW_CUSTOMER                        = 100;
	public static final int COLW_TURNKEYTYPE                     = 100;
	public static final int COLW_TARGET                          = 100;
	public static final int COLW_TARGETERPITEM                   = 30;

	// JButton Widths
	public static final int BTN_HEIGTH                           = 25;
	/**
	 * Button size pair; the height of 25 equals PANALL_HEIGTH.
	 */
	public static final int BTN_WIDTH                            = 120;

	//Lot Selection Panel Column Titles
	public static final String COL_LS_TITLE_SELECT                = "Select"; 
	/**
	 * The lot selection panel has 13 titles, matched one for one by the 13 COLW_LS_ widths below.
	 */
	public static final String COL_LS_TITLE_LOTID                 = "Lot Id"; 
	public static final String COL_LS_TITLE_LOTTYPE               = "Lot Type"; 
	public static final String COL_LS_TITLE_ERPITEMS              = "ERP Items"; 
	public static final String COL_LS_TITLE_SALESOPERATION        = "Sales Operation"; 
	public static final String COL_LS_TITLE_ROUTEID               = "Route ID";
	public static final String COL_LS_TITLE_ROUTESELECTION        = "Route Selection";
	public static final String COL_LS_TITLE_OPERATION             = "Operation No.";
	public static final String COL_LS_TITLE_ERFS                  = "ERFs";
	public static final String COL_LS_TITLE_PRIORITY              = "Priority"; 
	public static final String COL_LS_TITLE_PRODUSTID             = "Product ID"; 
	public static final String COL_LS_TITLE_CHANGEABLE            = "Changeable"; 
	public static final String COL_LS_TITLE_LOTSTATUS             = "Lot Status"; 

	//Lot Selection Panel Column Width
	public static final int COLW_LS_SELECT                        = 20; 
	/**
	 * The 13 lot selection widths add up to 445, with Route Selection the narrowest at 25.
	 */
	public static final int COLW_LS_LOTID                         = 20; 
	public static final int COLW_LS_LOTTYPE                       = 50; 
	public static final int COLW_LS_ERPITEMS                      = 50; 
	public static final int COLW_LS_SALESOPERATION                = 50; 
	public static final int COLW_LS_ROUTEID                       = 30;
	public static final int COLW_LS_ROUTESELECTION                = 25;
	public static final int COLW_LS_OPERATION                     = 50;
	public static final int COLW_LS_ERFS                          = 30;
	public static final int COLW_LS_PRIORITY                      = 30; 
	public static final int COLW_LS_PRODUSTID                     = 30; 
	public static final int COLW_LS_CHANGEABLE                    = 30; 
	public static final int COLW_LS_LOTSTATUS                     = 30; 

	//Lot Basing Panel Column Title 
	public static final String COL_LB_TITLE_SELECT                = "Select";
	/**
	 * The lot basing panel has 12 titles, matched one for one by the 12 COLW_LB_ widths below.
	 */
	public static final String COL_LB_TITLE_LOTID                 = "Lot Id"; 
	public static final String COL_LB_TITLE_CURRENTPRODUCT        = "Current Product"; 
	public static final String COL_LB_TITLE_CURRENTROUTE          = "Current Route"; 
	public static final String COL_LB_TITLE_OPERATIONID           = "Current Operation ID/Operation No"; 
	public static final String COL_LB_TITLE_SUBLOTTYPE            = "Sub Lot Type"; 
	public static final String COL_LB_TITLE_ERPITEMS              = "Current ERP Item"; 
	public static final String COL_LB_TITLE_CUSTOMER              = "Customer"; 
	public static final String COL_LB_TITLE_TURNKEY               = "Turnkey Type"; 
	public static final String COL_LB_TITLE_TARGET                = "Target"; 
	public static final String COL_LB_TITLE_TARGETERP             = "Target ERP Item"; 
	public static final String COL_LB_TITLE_EXECUTIONSTATUS      = "Execution Status"; 


	//Lot Basing Panel Column Width
	public static final int COLW_LB_SELECT                       = 20; 
	/**
	 * The 12 lot basing widths add up to 415, the same as the first 12 lot selection widths.
	 */
	public static final int COLW_LB_LOTID                        = 20; 
	public static final int COLW_LB_CURRENTPRODUCT               = 50; 
	public static final int COLW_LB_CURRENTROUTE                 = 50; 
	public static final int COLW_LB_OPERATIONID                  = 50; 
	public static final int COLW_LB_SUBLOTTYPE                   = 30;
	public static final int COLW_LB_ERPITEMS                     = 25;
	public static final int COLW_LB_CUSTOMER                     = 50;
	public static final int COLW_LB_TURNKEY                      = 30; 
	public static final int COLW_LB_TARGET                       = 30; 
	public static final int COLW_LB_TARGETERP                    = 30; 
	public static final int COLW_LB_EXECUTIONSTATUS              = 30; 

	/**
	 * Both values are dotted keys ending in a numbered suffix rather than message text, so the
	 * shown text comes from wherever these keys are resolved.
	 */
	public static final String EMAIL_NOTIFICATION_SUBJECT        =  "fabgui.GenericPCSelectionPanel.EmailNotification.0001";
	public static final String EMAIL_NOTIFICATION_BODY           =  "fabgui.GenericPCSelectionPanel.EmailNotification.0002";

	/**
	 * The four overview column widths add up to 940 and line up with the overview column indices 0
	 * to 3 below.
	 */
	public static final int PC_OVERVIEW_TABLE_COL1_WIDTH = 140;
	public static final int PC_OVERVIEW_TABLE_COL2_WIDTH = 280;
	public static final int PC_OVERVIEW_TABLE_COL3_WIDTH = 280;
	public static final int PC_OVERVIEW_TABLE_COL4_WIDTH = 240;

	/**
	 * Indices 0 to 3 cover request, transfer, target and action, in that order, matching COL1 to
	 * COL4 above.
	 */
	public static final int PC_OVERVIEW_TABLE_REQUEST_COL  = 0;
	public static final int PC_OVERVIEW_TABLE_TRANSFER_COL = 1;
	public static final int PC_OVERVIEW_TARGET_REQUEST_COL = 2;
	public static final int PC_OVERVIEW_TABLE_ACTION_COL   = 3;
	
	public static final String PC_OVERVIEW_TABLE_NAME = "Overview Table";	
	/**
	 * These table names are plain strings, and each must match exactly wherever a table is looked
	 * up by name.
	 */
	public static final String PC_CRIT_CHECK_TABLE_NAME = "Criteria Check Table";

	
	//Performance App Name
	public static final String PERF_APPLICATION = "PartConversion";
	//Performance Action
	public static final String PERF_ACTION_SHOWHIST ="OverviewSearch";
	
	/**
	 * This end state is the PERF_ACTION_SHOWHIST text with "End" appended; the two are separate
	 * literals, so renaming one does not rename the other.
	 */
	public static final String TEST_STATE_SEARCHINHHIST = "OverviewSearchEnd";
	
	/**
	 * Width values here are layout constraint strings rather than int pixel counts, so they are
	 * passed as text.
	 */
	public static final String STD_WIDTH = "w 150!";
	public static final String STATUS_WIDTH = "w 145!";
	public static final String STD_BUTTON_WIDTH = "w 150!";
	
	
	//Default Value For Field Text For DropDown
	public static final String DEFAULT_FIELD_TEXT = "--Select-";
	
	//TextArea Field Name
	public static final String MANUALCOMPLETE_TEXTAREA = "ClaimMemo";
	
	/**
	 * The dialog label, header and pop-up texts are display strings shown as given.
	 */
	public static final String MANUALCOMPLETE_DIALOG_LABEL = "Manual Complete Reason Comment";
	public static final String MANUALCOMPLETE_DIALOG_HEARDER = "Manual Complete";
	public static final String MANUALCOMPLETE_POPUP_LABEL = "Manual Complete Info";
	/**
	 * Starts with a space so it can follow an ID directly; for example, "R1" plus this text gives
	 * "R1 HAS BEEN MANUALLY COMPLETED.".
	 */
	public static final String MANUALCOMPLETE_INFO = " HAS BEEN MANUALLY COMPLETED.";
	/**
	 * A real java.awt.Font created once when this class is initialized and shared by every user;
	 * Font is immutable, so sharing one instance holds no changing state.
	 */
	public static final Font OVERVIEW_PANEL_FONT = new Font("Arial",Font.BOLD,12);
	
	//Action Types for PartsConversion
	public static final String ACTION_TYPE_INSERT = "INSERT";
	/**
	 * Action type strings are compared as exact uppercase text.
	 */
	public static final String ACTION_TYPE_EDIT =  "EDIT";
	public static final String ACTION_TYPE_VIEW =  "VIEW";
	
	
	/**
	 * The two request types are distinct uppercase strings; any other value matches neither.
	 */
	public static final String PC_REQUEST_TYPE_GENERIC = "GENERIC";
	public static final String PC_REQUEST_TYPE_LOTBASED = "LOTBASED";
	
	/**
	 * Process hold and lot hold use the same code "X-PC", so a comparison against either constant
	 * matches both kinds.
	 */
	public static final String PC_PROCESS_HOLD_RSC = "X-PC";
	public static final String PC_LOT_HOLD_RSC = "X-PC";
	
	/**
	 * The script parameter change codes are 2 for update and 3 for delete; the values are used as
	 * given.
	 */
	public static final String PC_SCRIPT_PARAM_TYPE_LOT = "Lot";
	public static final int PC_SCRIPT_PARAM_CHANGE_UPDATE = 2;
	public static final int PC_SCRIPT_PARAM_CHANGE_DELETE = 3;
	
	public static final String PC_SCRIPT_PARAM_DATATYPE_STRING = "STRING";
	/**
	 * This description is PC_SCRIPT_PARAM_PCID_NAME with "<INHERITING> " in front, written as a
	 * separate literal, so the two must be changed together.
	 */
	public static final String PC_SCRIPT_PARAM_DSC_PCID = "<INHERITING> PartsConversionRequestID"	;
	public static final String PC_SCRIPT_PARAM_PCID_NAME = "PartsConversionRequestID"	;
	
	/**
	 * Both subjects have the same text and end with a space, so an ID appended directly stays
	 * separated from the word "Request".
	 */
	public static final String EMAIL_SUBJECT = "[MES-PC] Notification: Parts Conversion Request ";
	public static final String EMAIL_SUBJECT_FOR_APPROVED_DISAPPROVED ="[MES-PC] Notification: Parts Conversion Request ";
		
	/**
	 * Approve, view and edit rights are separate names, so holding one does not imply holding the
	 * others.
	 */
	public static final String PC_APPROVE_RIGHT = "PARTSCONVERSION.Right.Approve";
	public static final String PC_VIEW_RIGHT = "PARTSCONVERSION.Right.View";
	public static final String PC_EDIT_RIGHT ="PARTSCONVERSION.Right.Edit";
	
	/**
	 * The e-mail descriptions contain <br> tags, so they show properly only in an HTML body; in
	 * plain text the tags would appear literally.
	 */
	public static final String MANUAL_COMPLETE_ERROR = "Error Ocurred  while Manual Complete ";
	public static final String MANUALCOMPLETE_EMAIL_DESCRIPTION = "<br>This is a notification from FabGUI MES Parts conversion Mailer. A Parts Conversion Request is COMPLETED<br>and below are the details.<br><br>";
	public static final String SUBMIT_EMAIL_DESCRIPTION = "<br>This is a notification from FabGUI MES Parts Conversion Mailer. The following Parts Conversion Request id is SUBMITTED and is ready for approval.";
	public static final String APPROVAL_EMAIL_DESCRIPTION = "<br>This is a notification from FabGUI MES Parts Conversion Mailer. The following Parts Conversion Request id is  APPROVED.";
	/**
	 * Ends with "is:" so that the disapproval reason can be appended right after it; the
	 * scheduling failure text likewise ends with <br> before its reason.
	 */
	public static final String DISAPPROVAL_EMAIL_DESCRIPTION = "<br>This is a notification from FabGUI MES Parts Conversion Mailer. The following Parts Conversion Request id is DISAPPROVED.<br>Reason for Disapproval is:";
	public static final String SCHEDULED_EMAIL_DESCRIPTION = "<br>This is a notification from FabGUI MES Parts Conversion Mailer. The following Parts Conversion Request id is  APPROVED and SCHEDULED  successfully.";
	public static final String SCHEDULED_FAIL_EMAIL_DESCRIPTION = "<br>This is a notification from FabGUI MES Parts Conversion Mailer. The following Parts Conversion Request id is APPROVED and SCHEDULED failed.Following is the reason for failure<br>";
	
	public static final String REQUEST_ID_INPUT = "Please Enter a valid RequestId";
	/**
	 * The three criteria check column widths add up to 680 (200 + 80 + 400), which leaves 270
	 * inside the 950-wide pop-up.
	 */
	public static final int CRIT_CHECK_TABLE_WIDTH = 580;
	public static final int CRIT_CHECK_TABLE_HEIGHT = 300;
	public static final int CRIT_CHECK_POPUP_WIDTH = 950;
	public static final int CRIT_CHECK_POPUP_HEIGHT = 400;
	public static final int CRIT_CHECK_COL1_WIDTH = 200;
	public static final int CRIT_CHECK_COL2_WIDTH= 80;
	public static final int CRIT_CHECK_COL3_WIDTH = 400;
	public static final int CRIT_CHECK_ROWHIGHT = 80;
	/**
	 * CRIT_STATUS has the same "Status" text as COL_PH_TITLE_STATE.
	 */
	public static final String CRIT_NAME = "Criteria Name";
	public static final String CRIT_STATUS = "Status";
	public static final String CRIT_DESC = "Description";
	public static final int LI_MAX_CHARACTERS = 200;
	
	/**
	 * Kept apart from the WildCards list, which does not contain "*".
	 */
	public static final String WILD_CARD_CHAR = "*";	
	
	/**
	 * The PSM results are held as the strings "0" and "1", not ints, so they must be compared with
	 * equals() against string results.
	 */
	public static final String PSM_RESULT_ZERO = "0";
	public static final String PSM_RESULT_ONE = "1";
	public static final String EXCEPTION = "Exception: ";
	/**
	 * Status and event words are uppercase and compared exactly; FAIL and FAILED are different
	 * values, so checking one does not match the other.
	 */
	public static final String SAVE_EVENT = "SAVE";
	public static final String SUBMIT_EVENT = "SUBMIT";
	public static final String SCHEDULED = "SCHEDULED";
	public static final String DRAFT = "DRAFT";
	public static final String SUBMITTED = "SUBMITTED";
	public static final String WARNING = "WARNING";
	public static final String FAIL = "FAIL";
	public static final String CANCELED = "CANCELED";
	public static final String APPROVED = "APPROVED";
	public static final String DISAPPROVED = "DISAPPROVED";
	public static final String FAILED ="FAILED";
	
	/**
	 * Request field keys in camelCase, which split into transfer and target pairs for product
	 * spec, main PD, PD and operation number.
	 */
	public static final String CRRQ_ID = "crrqId";
	public static final String CRRQ_REQUESTOR = "crrqRequestor";
	public static final String CRRQ_TRANSFER_PRODSPECID = "crrqTransferProdspecId";
	public static final String CRRQ_TARGET_PRODSPECID = "crrqTargetProdspecId";
	public static final String CRRQ_TRANSFER_MAINPDID = "crrqTransferMainpdId";
	public static final String CRRQ_TARGET_MAINPDID = "crrqTargetMainpdId";
	public static final String CRRQ_TRANSFER_PDID = "crrqTransferPdId";
	public static final String CRRQ_TRANSFER_OPENO = "crrqTransferOpeNo";
	public static final String CRRQ_TARGET_PDID = "crrqTargetPdId";
	public static final String CRRQ_TARGET_OPENO = "crrqTargetOpeNo";
	/**
	 * NEW_LINE is always "\n", not the platform line separator, and EMPTY_STRING_WITH_SPACE is a
	 * single space, so equals("") is false for it.
	 */
	public static final String NEW_LINE = "\n";
	public static final String EMPTY_STRING_WITH_SPACE = " ";
	public static final String EMPTY_STRING = "";
	public static final int SELECTED_FLAG_VAL = 1;
	public static final int EXTRA_CHAR_AT_END = 2;
	public static final int FH_REASONCODE_SIZE = 2;
	/**
	 * TAR_OPE_COL_NO, PSM_SPLIT_COL_NO and OPE_ID_COL_NO all hold 2 but are separate constants, so
	 * changing one leaves the others at 2.
	 */
	public static final int TAR_OPE_COL_NO = 2;
	public static final int TURNKEY_TYPE_COL_NO = 3;
	public static final int PSM_SPLIT_COL_NO = 2;
	public static final int PSM_RETURN_COL_NO = 4;
	public static final int PSM_MERGE_COL_NO = 5;
	public static final int OPE_ID_COL_NO = 2;
	public static final int INCREMENT_BY_TWO = 2;
	/**
	 * The reason column size of 512 is separate from LI_MAX_CHARACTERS, which is 200.
	 */
	public static final int DB_REASON_COL_SIZE = 512;
	
	

}
