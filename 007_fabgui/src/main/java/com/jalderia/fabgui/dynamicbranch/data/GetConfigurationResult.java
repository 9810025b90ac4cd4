/*
 * Result holding a status, an error code and the enabled departments as a single string, which is
 * stored exactly as given.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.ResultBase;

public class GetConfigurationResult extends ResultBase {

    private static final long serialVersionUID = 1L;

    private final String enabledDepartments;

    public GetConfigurationResult(final ResultBase.Status status, final DynamicBranchErrorCode errorCode,
            final String enabledDepartments) {

        // No message parameters are passed here, unlike GetLotInfoResult, which passes its lot id.
        super(status, errorCode, new Object[0]);
        this.enabledDepartments = enabledDepartments;
    }

    public String getEnabledDepartments() {
        return enabledDepartments;
    }

}
