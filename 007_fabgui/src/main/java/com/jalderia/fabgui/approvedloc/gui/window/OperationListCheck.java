/*
 * Turns the flags from the inherited operation-list check into localized text. The result is an
 * empty string when nothing applies, otherwise the matching error messages wrapped in one summary
 * message.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.common.checks.AbstractOperationListCheck;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Operation list compare implementation for approved locate.
 *
 */
final class OperationListCheck extends AbstractOperationListCheck<String> {

    OperationListCheck(final List<Operation> operationList,
                       final Operation currentOperation,
                       final Operation targetOperation,
                       final PsmSplitMap psmSplitMap) {
        super(operationList, currentOperation, targetOperation, psmSplitMap);
    }

    @Override
    protected String emptyResult() {
        return "";
    }

    @Override
    protected final String formatCheckResult(final boolean maskLevelChange, final boolean departmentChange,
                                             final boolean mandatoryOperation, final boolean psmSplitSkip) {
        StringBuilder buf = new StringBuilder();

        // Messages are added in a fixed order: mandatory operation, department change, mask level
        // change, PSM split skip. Example: flagging only department and mask level gives the 0005
        // text, then the 0004 text, inside the 0003 message.
        if (mandatoryOperation) {
            appendText(buf, "fabgui.APPROVEDLOC.Error.0006");
        }

         if (departmentChange) {
            appendText(buf, "fabgui.APPROVEDLOC.Error.0005");

        }

        if (maskLevelChange) {
            appendText(buf,  "fabgui.APPROVEDLOC.Error.0004");
        }

        if (psmSplitSkip) {
            appendText(buf,  "fabgui.APPROVEDLOC.Error.0008");
        }

        // With no flag set, the summary wrapper is skipped and the same empty result as
        // emptyResult is returned.
        if (buf.length() == 0) {
            return "";
        }
        return LanguageManager2.getParamString("fabgui.APPROVEDLOC.Error.0003", new Object[] {buf.toString()});
    }
}
