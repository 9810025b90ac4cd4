/*
 * Result of an operation list lookup. It bundles lot information, the operation list and a
 * PsmSplitMap. The success constructor sets status OK with code SUCCESS. The failure constructor
 * keeps a given status and code, and sets all three payload fields to null.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.LotInformation;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public class GetOperationListResult extends ResultBase<ApprovedLocateErrorCode> {
    private static final long serialVersionUID = 1L;

    /**
     * Package-private final fields, readable from this package as well as through the getters.
     */
    final LotInformation lotInformation;
    final List<Operation> operationList;
    final PsmSplitMap psmSplitMap;


    public GetOperationListResult(final LotInformation lotInformation, final List<Operation> operationList, final PsmSplitMap psmSplitMap) {
        super(Status.OK, ApprovedLocateErrorCode.SUCCESS, new Object[0]);
        this.lotInformation = lotInformation;
        this.operationList = operationList;
        this.psmSplitMap = psmSplitMap;
    }

    /**
     * Every payload getter returns null after this constructor, so callers must tell success from
     * failure by status before they use the data.
     */
    public GetOperationListResult(Status status, ApprovedLocateErrorCode errorCode, Object... params) {
        super(status, errorCode, params);
        this.lotInformation = null;
        this.operationList = null;
        this.psmSplitMap = null;
    }

    public LotInformation getLotInformation() {
        return lotInformation;
    }

    public List<Operation> getOperationList() {
        return operationList;
    }

    public PsmSplitMap getPsmSplitMap() {
        return psmSplitMap;
    }
}
