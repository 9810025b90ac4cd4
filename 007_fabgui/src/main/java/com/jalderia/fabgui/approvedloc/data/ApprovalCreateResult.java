/*
 * Outcome of creating an approval, built either for a single lot id or for a list of lot ids
 * together with a hold reason code.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.data.ResultBase;

import java.util.List;

public class ApprovalCreateResult extends ResultBase<ApprovedLocateErrorCode> {
    private static final long serialVersionUID = 1L;
    
    public ApprovalCreateResult(Status status, ApprovedLocateErrorCode errorCode, String lotId) {
        super(status, errorCode, lotId);
    }
    
    /**
     * The list is passed on in its toString() form, for example "[A1, A2]" for two ids. A null
     * list throws NullPointerException before ResultBase is reached.
     */
    public ApprovalCreateResult(Status status, ApprovedLocateErrorCode errorCode, List<String> lotIds, String holdReasonCode) {
        super(status, errorCode, lotIds.toString(), holdReasonCode);
    }
    
}
