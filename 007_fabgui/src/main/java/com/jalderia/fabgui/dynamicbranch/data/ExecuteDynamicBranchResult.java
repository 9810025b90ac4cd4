package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.ResultBase;

/**
 * Returned by _executeDynamicBranch: OK with SUCCESS, or ERROR with the code saying why the lot
 * was not branched.
 */
public class ExecuteDynamicBranchResult extends ResultBase<DynamicBranchErrorCode> {

    private static final long serialVersionUID = 1L;

    /**
     * @param params the lot id and the route id, for the error text.
     */
    public ExecuteDynamicBranchResult(final ResultBase.Status status, final DynamicBranchErrorCode errorCode,
            final Object[] params) {
        super(status, errorCode, params);
    }
}
