/*
 * Result of a carrier lot lookup. It holds either the lot list with status OK, or a given status
 * and error code with a null list.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.LotInformation;
import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public class GetLotListForCarrierResult extends ResultBase<ApprovedLocateErrorCode> {

    final List<LotInformation> lotList;

    public GetLotListForCarrierResult(final List<LotInformation> lotList) {
        super(Status.OK, ApprovedLocateErrorCode.SUCCESS, new Object[0]);
        this.lotList = lotList;
    }

    /**
     * Failure path: lotList is null, and params fill in the error message text.
     */
    public GetLotListForCarrierResult(Status status, ApprovedLocateErrorCode errorCode, Object... params) {
        super(status, errorCode, params);
        this.lotList = null;
    }

    public List<LotInformation> getLotList() {
        return lotList;
    }
}
