/*
 * Result of a lot data lookup. It is either a success holding rows, or a status and error code
 * with no rows.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public class GetLotDataResult extends ResultBase<ApprovedLocateErrorCode> {

    private static final long serialVersionUID = 1L;

    private final List<LotDataRow> lotDataRows;


    public GetLotDataResult(List<LotDataRow> lotDataRows) {
        super(Status.OK, ApprovedLocateErrorCode.SUCCESS, new Object[0]);
        this.lotDataRows = lotDataRows;
    }

    /**
     * On this path getLotDataRows returns null, so the status and error code are the only payload.
     */
    public GetLotDataResult(Status status, ApprovedLocateErrorCode errorCode, Object... params) {
        super(status, errorCode, params);
        this.lotDataRows = null;
    }

    public List<LotDataRow> getLotDataRows() {
        return lotDataRows;
    }
}
