/*
 * Builds the translation key strings for the STB texts. Every key is the shared prefix
 * "fabgui.stb." plus an upper-case suffix, so LBL_REFRESH becomes "fabgui.stb.REFRESH". All
 * members are static and the class cannot be instantiated, so callers read them as
 * StbLabelConstants.NAME.
 */
package com.jalderia.fabgui.stb;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside. It serves purely as a holder of static strings.
 */
public final class StbLabelConstants {
  private StbLabelConstants() {
  }

  /**
   * The prefix for creating translated text keys.
   */
  public static final String I18N_PREFIX_STB = "fabgui.stb.";

  /**
   * Unlike the other keys, this one ends with a dot and is not final. It therefore works as a
   * prefix for error keys: appending "X" gives "fabgui.stb.Error.X". Because it is not a constant
   * expression, callers read its value at run time instead of having it inlined.
   */
  public static String LANG_KEY_ERROR = I18N_PREFIX_STB + "Error.";

  /**
   * Each of these values is a compile-time constant expression, so the compiler copies the
   * finished string into every class that uses it, and changing a suffix requires recompiling
   * those classes too. No two of these keys share a suffix.
   */
  public static final String LBL_FILTER_OPTIONS = I18N_PREFIX_STB + "FILTER_OPTIONS";
  public static final String LBL_RELEASETIME = I18N_PREFIX_STB + "RELEASETIME";
  public static final String LBL_STATUS_MESSAGE = I18N_PREFIX_STB + "STATUS_MESSAGE";
  public static final String LBL_STATUS = I18N_PREFIX_STB + "STATUS";
  /**
   * The suffix is LOTID, without an underscore, so the key is "fabgui.stb.LOTID" even though the
   * field is LBL_LOT_ID. Translation entries must match the key string, not the field name.
   */
  public static final String LBL_LOT_ID = I18N_PREFIX_STB + "LOTID";
  public static final String LBL_RMA = I18N_PREFIX_STB + "RMA";
  public static final String LBL_ORDERNO = I18N_PREFIX_STB + "ORDERNO";
  public static final String LBL_QTY = I18N_PREFIX_STB + "QTY";
  public static final String LBL_PRODUCTID = I18N_PREFIX_STB + "PRODUCTID";
  public static final String LBL_STARTBANK = I18N_PREFIX_STB + "STARTBANK";
  public static final String LBL_ROUTE = I18N_PREFIX_STB + "ROUTE";
  public static final String LBL_ROUTE_SOURCE_SITE = I18N_PREFIX_STB + "ROUTE_SOURCE_SITE";
  public static final String LBL_SLT = I18N_PREFIX_STB + "SLT";
  public static final String LBL_PRIOCLASS = I18N_PREFIX_STB + "PRIOCLASS";
  public static final String LBL_CUSTCODE = I18N_PREFIX_STB + "CUSTCODE";
  public static final String LBL_TECH = I18N_PREFIX_STB + "TECH";
  public static final String LBL_SRCLOTS = I18N_PREFIX_STB + "SRCLOTS";
  public static final String LBL_PURPOSE = I18N_PREFIX_STB + "PURPOSE";
  public static final String LBL_DEVPROJECTID = I18N_PREFIX_STB + "DEVPROJECTID";
  public static final String LBL_SECPURPOSE = I18N_PREFIX_STB + "SECPURPOSE";
  public static final String LBL_SKIPLISTSAMPLING = I18N_PREFIX_STB + "SKIPLISTSAMPLING";
  public static final String LBL_ERFID = I18N_PREFIX_STB + "ERFID";
  public static final String LBL_SKIPFASTPROD = I18N_PREFIX_STB + "SKIPFASTPROD";
  public static final String LBL_PROGRAMID = I18N_PREFIX_STB + "PROGRAMID";
  public static final String LBL_FUTUREHOLD = I18N_PREFIX_STB + "FUTUREHOLD";
  public static final String LBL_WAFER_COUNT = I18N_PREFIX_STB + "WAFER_COUNT";
  public static final String LBL_CARRIER_ID = I18N_PREFIX_STB + "CARRIER_ID";
  public static final String LBL_FOUP_AGE = I18N_PREFIX_STB + "FOUP_AGE";
  public static final String LBL_SOURCE_PRODUCT_ID = I18N_PREFIX_STB + "SOURCE_PRODUCT_ID";
  public static final String LBL_OPER_START_COUNT = I18N_PREFIX_STB + "OPER_START_COUNT";
  public static final String LBL_VENDOR = I18N_PREFIX_STB + "VENDOR";
  public static final String LBL_SOURCE_LOT = I18N_PREFIX_STB + "SOURCE_LOT";
  public static final String LBL_WAFER_ID = I18N_PREFIX_STB + "WAFER_ID";
  public static final String LBL_SCRIPTPARAMETER = I18N_PREFIX_STB + "SCRIPTPARAMETER";
  public static final String LBL_ORIGINAL_VALUE = I18N_PREFIX_STB + "ORIGINAL_VALUE";
  public static final String LBL_VALUE = I18N_PREFIX_STB + "VALUE";
  public static final String LBL_WAFER_ALIAS = I18N_PREFIX_STB + "WAFER_ALIAS";
  public static final String LBL_SLOT = I18N_PREFIX_STB + "SLOT";
  public static final String LBL_NEW_WAFER_ID = I18N_PREFIX_STB + "NEW_WAFER_ID";
  public static final String LBL_STATE = I18N_PREFIX_STB + "STATE";
  public static final String LBL_SELECTSTB = I18N_PREFIX_STB + "SELECTSTB";
  public static final String LBL_RECEIVELOT = I18N_PREFIX_STB + "RECEIVELOT";
  public static final String LBL_REFRESH = I18N_PREFIX_STB + "REFRESH";
  public static final String LBL_CANCEL = I18N_PREFIX_STB + "CANCEL";
  public static final String LBL_CONFIRM = I18N_PREFIX_STB + "CONFIRM";
  /**
   * The suffix keeps the full TITLE_ERROR name, giving "fabgui.stb.TITLE_ERROR". This key does not
   * begin with the LANG_KEY_ERROR prefix "fabgui.stb.Error.".
   */
  public static final String TITLE_ERROR = I18N_PREFIX_STB + "TITLE_ERROR";
  /**
   * The TXT_ part is dropped from the suffix, so this key is "fabgui.stb.SELECT_WAFER_QTY". The
   * same holds for TXT_REQUESTS_FILTERED below it.
   */
  public static final String TXT_SELECT_WAFER_QTY = I18N_PREFIX_STB + "SELECT_WAFER_QTY";
  public static final String TXT_REQUESTS_FILTERED = I18N_PREFIX_STB + "REQUESTS_FILTERED";
}
