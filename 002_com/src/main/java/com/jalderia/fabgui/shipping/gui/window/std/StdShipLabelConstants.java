/*
 * Defines string constants built by prepending one shared prefix to a suffix, grouped into LBL_
 * labels and TXT_ texts. Each is a compile-time constant expression, so Java inlines its value
 * into every class that references it; a changed value takes effect there only after those classes
 * are recompiled. The class holds no state and cannot be instantiated.
 */
package com.jalderia.fabgui.shipping.gui.window.std;

/**
 * Labels used with the standard shipping plugin.
 *
 */
public final class StdShipLabelConstants
{
	/**
	 * Private and empty, so code outside the class cannot create an instance.
	 */
	private StdShipLabelConstants()
	{
	}

	/**
	 * Every key below starts with this prefix, so changing it renames all of them at once; for
	 * example LBL_VALID is "fabgui.shipping.VALID".
	 */
	public static final String I18N_PREFIX_SHIP = "fabgui.shipping.";

	/**
	 * The suffix usually matches the constant name in upper case, but not always: LBL_TKTYPE maps
	 * to "TurnKeyType" and LBL_2NDPURPOSE to "SECONDPURPOSE", so find a key by its string value,
	 * not by the constant name.
	 */
	public static final String LBL_FILTER_OPTIONS = I18N_PREFIX_SHIP + "FILTER_OPTIONS";
	public static final String LBL_VALID = I18N_PREFIX_SHIP + "VALID";
	public static final String LBL_ORDERNO = I18N_PREFIX_SHIP + "ORDERNO";
	public static final String LBL_VIRTLINENO = I18N_PREFIX_SHIP + "VIRTLINENO";
	public static final String LBL_ORDERVIRTLINENO = I18N_PREFIX_SHIP + "ORDERVIRTLINENO";
	public static final String LBL_ITEMID = I18N_PREFIX_SHIP + "ITEMID";
	public static final String LBL_SIZETOTAL = I18N_PREFIX_SHIP + "SIZETOTAL";
	public static final String LBL_SIZEOPEN = I18N_PREFIX_SHIP + "SIZEOPEN";
	public static final String LBL_RESERVEDQTY = I18N_PREFIX_SHIP + "RESERVEDQTY";
	public static final String LBL_AVAILQTY = I18N_PREFIX_SHIP + "AVAILQTY";
	public static final String LBL_OSD = I18N_PREFIX_SHIP + "OSD";
	public static final String LBL_CSD = I18N_PREFIX_SHIP + "CSD";
	public static final String LBL_CSD_FROM = I18N_PREFIX_SHIP + "CSD_FROM";
	public static final String LBL_CSD_TO = I18N_PREFIX_SHIP + "CSD_TO";
	public static final String LBL_SHIPEARLY = I18N_PREFIX_SHIP + "SHIPEARLY";
	public static final String LBL_OVERSHIPPCT = I18N_PREFIX_SHIP + "OVERSHIPPCT";
	public static final String LBL_UNDERSHIPPCT = I18N_PREFIX_SHIP + "UNDERSHIPPCT";
	public static final String LBL_PEGGING = I18N_PREFIX_SHIP + "PEGGING";
	public static final String LBL_LINESTATUS = I18N_PREFIX_SHIP + "LINESTATUS";
	public static final String LBL_NO_SHIPABLE_WIP = I18N_PREFIX_SHIP + "NO_SHIPABLE_WIP";
	public static final String LBL_HOLDFLAG = I18N_PREFIX_SHIP + "HOLDFLAG";
	public static final String LBL_LOTID = I18N_PREFIX_SHIP + "LOTID";
	public static final String LBL_NDPW = I18N_PREFIX_SHIP + "NDPW";
	public static final String LBL_ORDERORG = I18N_PREFIX_SHIP + "ORDERORG";
	public static final String LBL_ORDERSHIPTOLOC = I18N_PREFIX_SHIP + "ORDERSHIPTOLOC";
	public static final String LBL_PRODUCT = I18N_PREFIX_SHIP + "PRODUCT";
	/**
	 * Mixed-case suffixes are kept exactly as written; an exact string comparison against an
	 * upper-case spelling such as TURNKEYTYPE would not match.
	 */
	public static final String LBL_TKTYPE = I18N_PREFIX_SHIP + "TurnKeyType";
	public static final String LBL_SUBCONIDBUMP = I18N_PREFIX_SHIP + "SubConIDBump";
	public static final String LBL_SUBCONIDSORT = I18N_PREFIX_SHIP + "SubConIDSort";
	public static final String LBL_SUBLOTTYPE = I18N_PREFIX_SHIP + "SUBLOTTYPE";
	public static final String LBL_ASMVIEW_TRACKED = I18N_PREFIX_SHIP + "ASMVIEW_TRACKED";
	public static final String LBL_ASMVIEW_TRACKED_TT = I18N_PREFIX_SHIP + "ASMVIEW_TRACKED_TT";
	public static final String LBL_PCRBCHECK = I18N_PREFIX_SHIP + "PCRBCHECK";
	public static final String LBL_ERFCHECK = I18N_PREFIX_SHIP + "ERFCHECK";
	public static final String LBL_EDRCHECK = I18N_PREFIX_SHIP + "EDRCHECK";
	public static final String LBL_WAFERQTY = I18N_PREFIX_SHIP + "WAFER_QTY";
	public static final String LBL_OPERATION = I18N_PREFIX_SHIP + "OPERATION";
	public static final String LBL_BANKID = I18N_PREFIX_SHIP + "BANKID";
	public static final String LBL_STATE = I18N_PREFIX_SHIP + "STATE";
	public static final String LBL_2NDPURPOSE = I18N_PREFIX_SHIP + "SECONDPURPOSE";
	public static final String LBL_DIEQTY = I18N_PREFIX_SHIP + "DIE_QTY";

	public static final String TXT_ORDERS_IN_LIST = I18N_PREFIX_SHIP + "ORDERS_IN_LIST";
	/**
	 * Splitting the expression over two source lines does not change it; the concatenation is
	 * still one compile-time constant.
	 */
	public static final String TXT_ORDERS_LOADED_WITH_CSD_TO_DATE = I18N_PREFIX_SHIP
			+ "ORDERS_LOADED_WITH_CSD_TO_DATE";

	/**
	 * Labels in this group also drift from their names: LBL_SETLOTNOTES holds SETQUICKLOTNOTE and
	 * LBL_SETSCRIPTPARAMS holds APPLY_MULTIPLE_SCRIPT_PARAMETER.
	 */
	public static final String LBL_SHOWLOTS = I18N_PREFIX_SHIP + "SHOWLOTS";
	public static final String LBL_LOTOVERVIEW = I18N_PREFIX_SHIP + "LOTOVERVIEW";
	public static final String LBL_REFRESH = I18N_PREFIX_SHIP + "REFRESH";
	public static final String LBL_CLOSE = I18N_PREFIX_SHIP + "CLOSE";
	public static final String LBL_REMOVELOT = I18N_PREFIX_SHIP + "REMOVELOT";
	public static final String LBL_SETLOTNOTES = I18N_PREFIX_SHIP + "SETQUICKLOTNOTE";
	public static final String LBL_SETSCRIPTPARAMS = I18N_PREFIX_SHIP +
			"APPLY_MULTIPLE_SCRIPT_PARAMETER";
	public static final String LBL_STDSHIP = I18N_PREFIX_SHIP + "STDSHIP";
	public static final String LBL_EDRERFDETAILS = I18N_PREFIX_SHIP + "EDRERFDETAILS";
	public static final String LBL_NONPROBANK_IN = I18N_PREFIX_SHIP + "NONPROBANK_IN";
	public static final String LBL_NONPROBANK_OUT = I18N_PREFIX_SHIP + "NONPROBANK_OUT";
	public static final String LBL_PROGRESSBAR_HINT = I18N_PREFIX_SHIP + "PROGRESSBAR_HINT";
	public static final String LBL_EDRDETAILS = I18N_PREFIX_SHIP + "EDRDETAILS";
	public static final String LBL_ERFDETAILS = I18N_PREFIX_SHIP + "ERFDETAILS";
	public static final String LBL_WARNING = I18N_PREFIX_SHIP + "WARNING";
	/**
	 * The suffix here is ERR_ERROR, giving "fabgui.shipping.ERR_ERROR".
	 */
	public static final String LBL_ERROR = I18N_PREFIX_SHIP + "ERR_ERROR";

	/**
	 * Names and suffixes differ here too, e.g. TXT_MOVE_TO_BANKIN is "fabgui.shipping.GATEPASSLOT"
	 * and TXT_BRANCH_DYNAMICALLY is "fabgui.shipping.DYNAMIC_BRANCH"; renaming a constant leaves
	 * its key unchanged, while editing the string changes the key for every referencing class once
	 * recompiled.
	 */
	public static final String TXT_REFRESH_LOT_DATA = I18N_PREFIX_SHIP + "REFRESH_LOT_DATA";
	public static final String TXT_SAVE_SCRIPT_PARAMS = I18N_PREFIX_SHIP + "SAVE_SCRIPT_PARAMETERS";
	public static final String TXT_BRANCH_DYNAMICALLY = I18N_PREFIX_SHIP + "DYNAMIC_BRANCH";
	public static final String TXT_MOVE_TO_BANKIN = I18N_PREFIX_SHIP + "GATEPASSLOT";
	public static final String TXT_TRANSFER_TO_ERP = I18N_PREFIX_SHIP + "TransferTo1ERP";
	public static final String TXT_TRANSFER_TO_ASMVIEW = I18N_PREFIX_SHIP + "TransferToAsmView";
	public static final String TXT_SORTUPDATE_TO_ASMVIEW = I18N_PREFIX_SHIP + "SortUpdateToAsmView";
	public static final String TXT_SORTUPDATE_FAILED = I18N_PREFIX_SHIP + "SortUpdateToAsmViewFailed";

	public static final String TXT_ERROR_FETCHING_DATA = I18N_PREFIX_SHIP + "ERROR_FETCHING_DATA";
	public static final String TXT_ORDERLOTID_CHECK_FAILED = I18N_PREFIX_SHIP +
			"ERROR_ORDERLOTID_CHECK_FAILED";
	/**
	 * Both check-failure texts gain an ERROR_ prefix in their suffix that their constant names
	 * lack, e.g. this one is "fabgui.shipping.ERROR_ORDERAVAILCNT_CHECK_FAILED".
	 */
	public static final String TXT_ORDERAVAILCNT_CHECK_FAILED = I18N_PREFIX_SHIP +
			"ERROR_ORDERAVAILCNT_CHECK_FAILED";
}
