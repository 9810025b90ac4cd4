/*
 * Result of a lot lookup holding the status, the error code, the requested lot id and the LotInfo.
 * The LotInfo is not checked and may be null. The lot id is also handed to the base as the single
 * message parameter.
 */
package com.jalderia.fabgui.dynamicbranch.data;

import com.jalderia.fabgui.common.data.ResultBase;

public class GetLotInfoResult extends ResultBase {

    private static final long serialVersionUID = 1L;

    private final String lotId;

    private final LotInfo lotInfo;

    public GetLotInfoResult(final Status status, final DynamicBranchErrorCode errorCode, final String lotId,
            final LotInfo lotInfo) {

        // With lot "A1", the base receives the parameter array {"A1"} alongside the error code.
        super(status, errorCode, new Object[]{lotId});

        // The check can only run after the super call, so a null lot id has already been passed in
        // the array before the IllegalArgumentException is thrown.
        if (null == lotId) {
            throw new IllegalArgumentException("Parameter lotId must not be null");
        }

        this.lotId = lotId;
        this.lotInfo = lotInfo;
    }

    public String getLotId() {
        return lotId;
    }

    public LotInfo getLotInfo() {
        return lotInfo;
    }

}
