/*
 * Wraps a list of reason codes and reports whether one entry matches both a hold type, compared
 * with its category, and a reason code id. Each call to contains scans the list in order and
 * returns false for an empty list.
 */
package com.jalderia.fabgui.common.server;

import com.jalderia.fabgui.common.data.ReasonCode;

import java.util.List;

public final class SecuredReasonCodes {

    private final List<ReasonCode> reasonCodes;

    public SecuredReasonCodes(List<ReasonCode> reasonCodes) {
        // Stores the caller's list itself, so later changes to that list show up in contains.
        this.reasonCodes = reasonCodes;
    }

    public boolean contains(String holdType,String reasonCodeId){
        for(ReasonCode reasonCode : reasonCodes){
            if(hasHoldType(reasonCode,holdType) && hasReasonCodeId(reasonCode,reasonCodeId)){
                return true;
            }
        }
        return false;
    }

    private boolean hasHoldType(ReasonCode reasonCode, String holdType) {
        // equals is called on the entry's category, so a null category throws
        // NullPointerException, while a null holdType simply does not match.
        return reasonCode.getCategory().equals(holdType);
    }

    private boolean hasReasonCodeId(ReasonCode reasonCode, String reasonCodeId) {
        return reasonCode.getReasonCode().equals(reasonCodeId);
    }

}
