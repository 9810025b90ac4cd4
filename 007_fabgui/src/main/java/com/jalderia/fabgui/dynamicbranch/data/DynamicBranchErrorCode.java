/*
 * Defines a fixed set of numbered error codes as static instances; the private constructor keeps
 * callers from making new codes. getErrorText turns a code into localized text by building a
 * language key from the number and filling in the caller's params. The negative UNDEFINED code
 * skips that lookup.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.ErrorCodeBase;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public final class DynamicBranchErrorCode extends ErrorCodeBase {

    public static DynamicBranchErrorCode UNDEFINED = new DynamicBranchErrorCode(-1L);

    public static DynamicBranchErrorCode SUCCESS = new DynamicBranchErrorCode(1000L);

    public static DynamicBranchErrorCode LOT_INFO_NOT_FOUND = new DynamicBranchErrorCode(1001L);

    public static DynamicBranchErrorCode LOT_ROUTE_CHANGE = new DynamicBranchErrorCode(1002L);

    public static DynamicBranchErrorCode LOT_OPERATION_CHANGED = new DynamicBranchErrorCode(1003L);

    public static DynamicBranchErrorCode LOT_DYNAMIC_BRANCH_FAILED = new DynamicBranchErrorCode(1004L);

    private final long errorCode;

    private DynamicBranchErrorCode(final long errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorText(final Object[] params) {

        // Negative codes, here only UNDEFINED, are not looked up and fall back to toString().
        if (errorCode < 0) {
            return toString();
        }

        // The number is zero-padded to four digits, so 1001 gives the key
        // "fabgui.DYNAMICBRANCH.Error.1001"; padding only changes numbers below 1000.
        final String key = "fabgui.DYNAMICBRANCH.Error." + String.format("%04d", errorCode);
        return LanguageManager2.getParamString(key, params);
    }

}
