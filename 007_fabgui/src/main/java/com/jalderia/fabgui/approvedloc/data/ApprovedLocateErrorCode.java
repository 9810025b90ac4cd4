/*
 * Fixed set of error codes for approved-locate operations. Each code maps to a localized message
 * key built from its number. UNDEFINED uses a negative number and falls back to toString, while
 * the others start at 1000. Because the constructor is private, only these constants exist.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.ErrorCodeBase;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public final class ApprovedLocateErrorCode extends ErrorCodeBase {

    /**
     * Base number: SUCCESS is 1000 and each later constant adds one, up to CHECK_REQUEST_FAILED at
     * 1007.
     */
    private static final int ERROR_CODE_LANG_IDX = 1000;

    public static final ApprovedLocateErrorCode UNDEFINED = new ApprovedLocateErrorCode(-1);

    public static final ApprovedLocateErrorCode SUCCESS = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX);
    public static final ApprovedLocateErrorCode LOT_IS_NOT_ON_HOLD = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 1);
    public static final ApprovedLocateErrorCode LOT_HAS_SECURED_HOLDS = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 2);
    public static final ApprovedLocateErrorCode LOT_HAS_APPROVED_LOCATE_HOLD = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 3);
    public static final ApprovedLocateErrorCode LOT_IS_IN_NON_PRO_BANK = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 4);
    public static final ApprovedLocateErrorCode LOT_NOT_FOUND = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 5);
    public static final ApprovedLocateErrorCode CARRIER_NOT_FOUND = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 6);
    public static final ApprovedLocateErrorCode CHECK_REQUEST_FAILED = new ApprovedLocateErrorCode(ERROR_CODE_LANG_IDX + 7);


    private final long errorCode;


    private ApprovedLocateErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorText(Object[] params) {
        // Negative codes (only UNDEFINED) have no message key, so the object's own string form is
        // returned.
        if (0 > this.errorCode) {
            return toString();
        } else {
            // The number is zero-padded to at least four digits. For example, LOT_NOT_FOUND (1005)
            // gives key "fabgui.APPROVEDLOC.Error.1005", which is then resolved with params.
            final String key = "fabgui.APPROVEDLOC.Error." + String.format("%04d", this.errorCode);
            return LanguageManager2.getParamString(key, params);
        }
    }
}
