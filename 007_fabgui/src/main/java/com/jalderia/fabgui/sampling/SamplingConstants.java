/*
 * Shared constants for the sampling plugin: plugin identity, sampling flag symbols, user-type
 * names, service and configuration keys, approval status codes, message keys, style keys and
 * selection flag codes. Classes get them by implementing or referencing this interface, which also
 * brings in everything from UIConstants.
 */
package com.jalderia.fabgui.sampling;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * Fields in an interface are implicitly public static final, so every field here is a constant,
 * and implementing this interface also inherits the UIConstants fields.
 */
public interface SamplingConstants extends UIConstants {

	public static final String SMPL_PLUGIN_VERSION = "V3.5 [10/15/2010 13:13]";
	public static final String SMPL_PLUGIN_ID = "SMPL";
	public static final String SMPL_PLUGIN_NAME = "Sampling";
	public static final String SMPL_PACKAGE = "com.jalderia.fabgui.sampling";
	/**
	 * Because this concatenates only constants, the banner is a compile-time constant, and the
	 * version text is inlined into compiled callers.
	 */
	public static final String SMPL_BANNER = "  Sampling-PlugIn:         " + SMPL_PLUGIN_VERSION;

	public static final int COMMENT_LENGTH = 250;
	// common sampling constants
	public static final String DO_NOT_CARE = "o";
	public static final String EXCLUDE = "-";
	public static final String MUST = "x";
	public static final String NO_DATA = "?";
	public static final String ERR = "Conflict";
	public static final String APP_NAME = "AppName";

	/**
	 * SEL_SYS_APCUSER and APCUSER hold the same text, and so do SEL_SYS_GUIUSER and GUIUSER.
	 */
	public static final String SEL_SYS_APCUSER = "APCUSER";
	public static final String SEL_SYS_GUIUSER = "GUIUSER";
	public static final String SEL_SYS_SUPERUSER = "SUPERUSER";
	public static final String APCUSER = "APCUSER";
	/**
	 * The stored form is a single space, which differs from the GUIUSER text, so comparisons must
	 * use the matching constant.
	 */
	public static final String GUIUSER_STORED = " ";
	public static final String GUIUSER = "GUIUSER";

	public static final String SMPL_NO_VALUE = "No values";

	public static final String ACTIVESELECTIONCOMMENTS = "fabgui.SMPL.CloumnHeader.0003";

	/**
	 * These are zero-based tab positions.
	 */
	public static final int TAB_WAFERSMPL = 0;
	public static final int TAB_PARAMSMPL = 1;

	// service key defintions
	public static final String SERVICE_SMPL = "SMPL.Service.SamplingService";
	public static final String SAMPLING_REMOTE = "SamplingRemote";
	/**
	 * This holds a prefix that ends in a dot, ready for a key suffix to be appended.
	 */
	public static final String SMPL_KEY_BASE = "SMPL.Key.";

	// initial values defintions
	public static final String SMPL_INIT_LOGLEVEL = "SMPL.LogLevel";

	//Sampling UI Constants
	public static final String SIVIEW_SAMPLING_SERVICE = "SiViewSamplingService";
	public static final String SAMPLING_MQRMI_SERVICE = "MQRMIService";
	public static final String SAMPLING_AMMO_REQUEST_QUEUE = "Sampling.AmmoRequestQueue";
	public static final String SAMPLING_CAT_REQUEST_QUEUE = "Sampling.CatRequestQueue";
	public static final String SAMPLING_USE_AMMO = "UseAmmo";
	public static final String SAMPLING_REQUEST_QUEUEMGR = "Sampling.RequestQueueMgr";
	public static final String SAMPLING_MQ_TIMEOUT = "Sampling.MQTimeout";
	public static final String SAMPLING_EVENTRMI_SERVICE = "EventRMIService";
	public static final String SAMPLING_DBSCHEMA = "DBSchema";
	public static final String SAMPLING_PDFILTER = "PDFilter";
	public static final String SAMPLING_APPROVAL_RULES = "SamplingApprovalRulesConfigFilePath";
	public static final String SMPL_INIT_PDFILTER = "SMPL.PDFilter";
	/**
	 * Hibernate Properties
	 */
	public static final String SAMPLING_HIBERNATE_PROP_DBADAPTER = "DBAdapterName";
	/**
	 * This is a prefix; it can be combined with names such as SAMPLING_SRP_MDS_DB to build a full
	 * property name.
	 */
	public static final String SAMPLING_SRP_DB_PREFIX = "HIBERNATECFG_";
	public static final String SAMPLING_SRP_MDS_DB = "DB_MDS";
	//Sampling Approval Constatnts
	public static final Integer SAMPLING_REQUEST_NOT_APPROVED = 0;
	public static final Integer SAMPLING_REQUEST_APPROVED = 1;
	public static final Integer SAMPLING_REQUEST_DIS_APPROVED = 2;
	
	public static final String SAMPLING_REQUEST_NOT_APPROVED_STR = "Not Approved";
	public static final String SAMPLING_REQUEST_APPROVED_STR = "Approved";
	public static final String SAMPLING_REQUEST_DIS_APPROVED_STR = "Disapproved";
	/**
	 * Unlike the three display strings above it, this value is written in upper case with
	 * underscores.
	 */
	public static final String SAMPLING_REQUEST_STARTED_STR = "REQUEST_STARTED";	
	public static final String SELECT_STATUS = "fabgui.SMPL.Message.00022";
	
	public static final String SMPL_WINDOW_SELECTION = "SMPL.Window.Selection";

	/**
	 * The superuser set has four choices, including EXCLUDE; the user set below leaves EXCLUDE
	 * out. The array reference is final, but its elements are shared by every user of the
	 * constant, so code must not write into them.
	 */
	public static final Object[] EDITTABLE_SUPERUSER_COMBOBOX = new Object[] { MUST,
			EXCLUDE, DO_NOT_CARE, NO_DATA };

	public static final Object[] EDITTABLE_USER_COMBOBOX = new Object[] { MUST, DO_NOT_CARE,
			NO_DATA };

	/**
	 * Values of the form fabgui.SMPL.* are lookup keys, not display text; GENERIC_ERROR_MESSAGE
	 * below is literal text.
	 */
	public static final String SUBMIT_BUTTON_LABEL = "fabgui.SMPL.Button.0001";
	public static final String POPUP_ERROR_LABEL = "fabgui.SMPL.Label.0003";
	public static final String POPUP_INFO_LABEL = "fabgui.SMPL.Dialog.0001";
	public static final String NO_CHANGES_LABEL = "fabgui.SMPL.Dialog.0002";
	public static final String ENTER_COMMENT_LABEL = "fabgui.SMPL.Message.0001";
	public static final String LONG_COMMENT_LABEL = "fabgui.SMPL.Message.0002";
	public static final String SET_DO_NOT_CARE_LABEL = "fabgui.SMPL.Message.0003";
	public static final String QUESTION_LABEL = "fabgui.SMPL.Label.0004";
	public static final String SAVE_DATA_LABEL = "fabgui.SMPL.Message.0004";
	public static final String PROGRESS_LABEL = "fabgui.SMPL.Progress.0001";

	public static final String GENERIC_ERROR_MESSAGE = "Error occured while submitting sampling request. Please check logs for more details.";

	/**
	 * This table has one fixed column, "Slot".
	 */
	public static final String[] FIXED_TABLE_COLUMN_NAMES = new String[] { "Slot" };
	
	public static final String REQUEST_SUBMIT_SUBJECT = "fabgui.SMPL.Message.00017";
	public static final String REQUEST_SUBMIT_BODY = "fabgui.SMPL.Message.00018";
	public static final String REQUEST_DISAPPROVED = "fabgui.SMPL.Message.00019";
	public static final String REQUEST_DUPLICATE = "fabgui.SMPL.Message.00020";
	public static final String WAIT_FLAG_INFO = "fabgui.SMPL.Message.00021";
	public static final String SUBMIT_QUEST = "fabgui.SMPL.Dialog.0004";
	//Sampling Approval Constatnts
	public static final String APPROVAL_GUI_INIT_ERR = "fabgui.SMPL.Error.0008";
	public static final String REQ_HANDLING_ERR = "fabgui.SMPL.Error.0009";
	public static final String REQ_FETCH_ERR = "fabgui.SMPL.Error.0010";
	public static final String AMMO_ERR = "fabgui.SMPL.Error.0011";
	public static final String APPROVAL_GUI_GENERIC_ERR = "fabgui.SMPL.Error.0012";
	public static final String REQ_APPROVAL_ERR = "fabgui.SMPL.Error.0013";
	public static final String REQ_DISAPPROVAL_ERR = "fabgui.SMPL.Error.0014";
	public static final String REQ_CANCEL_ERR = "fabgui.SMPL.Error.0015";
	
	/**
	 * Each email event has a subject key and a body key with consecutive numbers.
	 */
	public static final String REQUEST_APPROVE_SUBJECT = "fabgui.SMPL.Message.00023";
	public static final String REQUEST_APPROVE_BODY = "fabgui.SMPL.Message.00024";
	
	public static final String REQUEST_DISAPPROVE_SUBJECT = "fabgui.SMPL.Message.00025";
	public static final String REQUEST_DISAPPROVE_BODY = "fabgui.SMPL.Message.00026";
	
	public static final String REQUEST_CANCEL_SUBJECT = "fabgui.SMPL.Message.00027";
	public static final String REQUEST_CANCEL_BODY = "fabgui.SMPL.Message.00028";
	
	public static final String REQUEST_SUBMIT_LOT_OWNER_SUBJECT = "fabgui.SMPL.Message.00029";
	public static final String REQUEST_SUBMIT_LOT_OWNER_BODY = "fabgui.SMPL.Message.00030";
	
	/**
	 * This holds the same key as BACKGROUND_COLOR, so both names resolve to one style entry.
	 */
	public static final String SELECT_BACKGROUND_COLOR = "SMPL.Style.General.Color.Bg";
	
	public static final String BACKGROUND_COLOR = "SMPL.Style.General.Color.Bg";
	public static final String FIELD_BACKGROUND_COLOR = "SMPL.Style.Field.Color.Bg";
	/**
	 * There is one column colour key per sampling state: measure, no data, error, exclude and
	 * don't care.
	 */
	public static final String MEASURE_COLOR = "SMPL.Style.Column.Color.Measure";
	public static final String NODATA_COLOR = "SMPL.Style.Column.Color.NoData";
	public static final String ERROR_COLOR  = "SMPL.Style.Column.Color.Error";
	public static final String EXCLUDE_COLOR  = "SMPL.Style.Column.Color.Exclude";
	public static final String DONTCARE_COLOR = "SMPL.Style.Column.Color.DontCare";
	public static final String ERRORMSG_COLOR = "SMPL.Style.Message.Error.Color";

	public static final String HEADLINE_FONT = "SMPL.Style.General.TitleFont";
	public static final String FONT = "SMPL.Style.General.Font";
	public static final String TABLE_AREA_BG = "SMPL.Style.Table.Color.Area.BG";
	
	/**
	 * Each flag name is paired with a numeric string code, running from "1" for MUST to "4" for
	 * NODATA.
	 */
	public static final String SELECT_FLAG_MUST = "MUST";
	public static final String SELECT_FLAG_MUST_INT = "1";
	public static final String SELECT_FLAG_EXCLUDE = "EXCLUDE";
	public static final String SELECT_FLAG_EXCLUDE_INT = "2";
	public static final String SELECT_FLAG_DO_NOT_CARE = "DO_NOT_CARE";
	public static final String SELECT_FLAG_DO_NOT_CARE_INT = "3";
	public static final String SELECT_FLAG_NODATA = "NODATA";
	public static final String SELECT_FLAG_NODATA_INT = "4";
	
	public static final String FLAG_YES = "YES";
}
