/*
 * Decides whether a lot information change should raise warnings by comparing the lot's current
 * operation with the requested target operation. check is the single entry point. On an unchanged
 * route, it loads the lot's operation list from the service and finds both operations in it. The
 * inherited list check then derives mask-level, department and mandatory-operation flags, and
 * createResult turns them into localized list entries. Every outcome is wrapped in a CheckResult
 * whose result is null when there is nothing to report. Failures, including any exception thrown
 * along the way, become a failed result carrying a localized message.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.common.checks.AbstractOperationListCheck;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.scheduler.LotInfo;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

final class OperationListValidator {
    private final static Logger log = Logger.getLogger(OperationListValidator.class);
    /**
     * Gates checkRouteChange: while this is false, a changed route is not checked and check
     * returns an empty result.
     */
    private static final boolean enableCheckOnRouteChange = false;

    private final ISchedulerLotInfoChangeInterface service;

    /**
     * Wraps the outcome handed back to callers. A null result means no warnings, while any
     * non-null result counts as warnings, whether it is a warning list or a failed-state error.
     */
    static class CheckResult {
        private final CResult<List<CListEntry>> result;

        public CheckResult(CResult<List<CListEntry>> result) {
            this.result = result;
        }

        public boolean hasWarnings() {
            return result != null;
        }

        public CResult<List<CListEntry>> getResult() {
            return result;
        }
    }

    /**
     * Adapts the shared operation-list check to this validator: its results are built through
     * createEmptyResult and createResult, and it starts from a fresh, empty PsmSplitMap.
     */
    private class Check extends AbstractOperationListCheck<CheckResult> {
        public Check(List<Operation> operationList, Operation currentOperation, Operation targetOperation) {
            super(operationList, currentOperation, targetOperation, new PsmSplitMap());
        }

        @Override
        protected CheckResult emptyResult() {
            return createEmptyResult();
        }

        @Override
        protected CheckResult formatCheckResult(boolean maskLevelChange, boolean departmentChange, boolean mandatoryOperation, boolean psmSplitSkip) {
            return createResult(maskLevelChange, departmentChange, mandatoryOperation);
        }
    }

    OperationListValidator(ISchedulerLotInfoChangeInterface service) {
        this.service = service;
    }

    /**
     * Chooses the comparison by whether the route id changed. A null original route id makes
     * equals throw, and like any other Throwable it is logged and turned into an error result
     * instead of propagating.
     */
    CheckResult check(CLotData originalLotData, LotInfo changedLotData) {
        try {
            if (originalLotData.getRouteId().equals(changedLotData.getRouteId())) {
                return checkOperationList(originalLotData, changedLotData);
            } else if (enableCheckOnRouteChange) {
                return checkRouteChange(originalLotData, changedLotData);
            }
            return createEmptyResult();
        } catch (Throwable t) {
            // Some exceptions carry no message, so toString is used to keep the error text
            // non-null.
            final String errorText = t.getMessage() == null ? t.toString() : t.getMessage();
            log.error(errorText, t);
            return createErrorResult(errorText);
        }
    }

    /**
     * Starts a route-change result with the 0069 entry, so such a result is non-null even when no
     * attribute differs.
     */
    private CResult<List<CListEntry>> createRouteChangeInfoResult() throws UIException {
        CResult<List<CListEntry>> errorResult = new CResult<>(CResult.ProcessingState.PROCESSING_NOSTATE, new LinkedList<>());
        addPlainEntry(errorResult, "fabgui.SCHED.Message.0069");
        return errorResult;
    }

    private CheckResult checkRouteChange(CLotData originalLotData, LotInfo changedLotData) throws UIException {
        String lotId = originalLotData.getLotId();
        List<Operation> operationList = service.getOperationList(lotId, 0, 0);
        // The current operation must appear in the lot's own list. The target lies on the new
        // route, so it is fetched from the service by route, operation id and number instead.
        Operation currentOperation = findOperation(operationList, originalLotData);
        if (currentOperation == null) {
            return createErrorResult("Can't determine current operation");
        }

        Operation targetOperation = service.getOperation(changedLotData.getRouteId(), changedLotData.getOperationId(), changedLotData.getOperationNo());
        if (targetOperation == null) {
            return createErrorResult("Can't determine target operation");
        }

        CResult<List<CListEntry>> errorResult = createRouteChangeInfoResult();

        // Each attribute is compared on its own. For example, a target with only a different
        // department gives entries 0069, 0070 and 0072.
        final boolean maskLevelChange = !currentOperation.getMaskLevel().equals(targetOperation.getMaskLevel());
        final boolean departmentChange = !currentOperation.getDepartmentNumber().equals(targetOperation.getDepartmentNumber());
        final boolean mandatoryChange = currentOperation.isMandatoryOperationFlag() != targetOperation.isMandatoryOperationFlag();
        final boolean anyChange = maskLevelChange || departmentChange || mandatoryChange;

        addParagraphEntryOnCondition(anyChange, errorResult, "fabgui.SCHED.Message.0070");
        addParagraphEntryOnCondition(maskLevelChange, errorResult, "fabgui.SCHED.Message.0071");
        addParagraphEntryOnCondition(departmentChange, errorResult, "fabgui.SCHED.Message.0072");
        addParagraphEntryOnCondition(mandatoryChange, errorResult, "fabgui.SCHED.Message.0073");

        return new CheckResult(errorResult);
    }

    private CheckResult checkOperationList(CLotData originalLotData, LotInfo changedLotData) throws UIException {
        String lotId = originalLotData.getLotId();
        List<Operation> operationList = service.getOperationList(lotId, Integer.MAX_VALUE, Integer.MAX_VALUE);
        Operation currentOperation = findOperation(operationList, originalLotData);
        if (currentOperation == null) {
            return createErrorResult("Can't determine current operation");
        }

        // Matching by route, id and number is not enough: the matched entry must also be flagged
        // as current, otherwise the stored lot data and the operation list disagree and an error
        // is returned.
        if (!currentOperation.isCurrent()) {
            return createErrorResult("Current operation does not match SiView information");
        }

        Operation targetOperation = findOperation(operationList, changedLotData);
        if (targetOperation == null) {
            return createErrorResult("Can't determine target operation");
        }

        // Check receives the whole list plus both endpoints, and getCheckResult yields either the
        // subclass's emptyResult or its formatCheckResult.
        Check check = new Check(operationList, currentOperation, targetOperation);
        return check.getCheckResult();
    }

    /**
     * Returns the first operation whose route id, operation id and operation number all equal
     * those of lotInfo. It returns null when lotInfo is null or nothing matches. CLotData is
     * passed in here as a LotInfo when looking up the current operation.
     */
    private Operation findOperation(List<Operation> operationList, LotInfo lotInfo) {
        if (lotInfo == null) {
            return null;
        }
        for (final Operation op : operationList) {
            if (!op.getRouteId().equals(lotInfo.getRouteId())) {
                continue;
            }
            if (!op.getOperationId().equals(lotInfo.getOperationId())) {
                continue;
            }
            if (!op.getOperationNumber().equals(lotInfo.getOperationNo())) {
                continue;
            }
            return op;
        }
        return null;
    }

    private CheckResult createEmptyResult() {
        return new CheckResult(null);
    }

    /**
     * Returns no warnings when all three flags are false. Otherwise the 0065 header comes first,
     * followed by one paragraph per set flag. For example, only a mandatory-operation change gives
     * two entries, 0065 and 0068.
     */
    private CheckResult createResult(boolean maskLevelChange, boolean departmentChange, boolean mandatoryOperation) throws IllegalArgumentException {
        if (!maskLevelChange && !departmentChange && !mandatoryOperation) {
            return createEmptyResult();
        }
        CResult<List<CListEntry>> errorResult = new CResult<>(CResult.ProcessingState.PROCESSING_NOSTATE, new LinkedList<>());
        addPlainEntry(errorResult, "fabgui.SCHED.Message.0065");
        addParagraphEntryOnCondition(maskLevelChange, errorResult, "fabgui.SCHED.Message.0066");
        addParagraphEntryOnCondition(departmentChange, errorResult, "fabgui.SCHED.Message.0067");
        addParagraphEntryOnCondition(mandatoryOperation, errorResult, "fabgui.SCHED.Message.0068");
        return new CheckResult(errorResult);
    }

    /**
     * Error results use the failed state, so they can be told apart from warning lists. The raw
     * text is substituted into message 0064 and also kept as the result description.
     */
    private CheckResult createErrorResult(String errorText) {
        final String errorMsg = LanguageManager2.getParamString("fabgui.SCHED.Message.0064", new Object[]{errorText});
        CResult<List<CListEntry>> errorResult = new CResult<>(CResult.ProcessingState.PROCESSING_FAILED, new LinkedList<>());
        errorResult.getResultData().add(new CListEntry(errorMsg, CListEntry.EEntryType.PlainEntry));
        errorResult.setResultDescription(errorText);
        return new CheckResult(errorResult);
    }

    private void addPlainEntry(CResult<List<CListEntry>> errorResult, String langKey) {
        addEntryOnCondition(true, errorResult, langKey, CListEntry.EEntryType.PlainEntry);
    }

    private void addParagraphEntryOnCondition(boolean condition, CResult<List<CListEntry>> errorResult, String langKey) {
        addEntryOnCondition(condition, errorResult, langKey, CListEntry.EEntryType.ParagraphEntry);
    }

    /**
     * Looks up langKey through LanguageManager2 only when the condition holds, and appends the
     * text with the given entry type.
     */
    private void addEntryOnCondition(boolean condition, CResult<List<CListEntry>> errorResult, String langKey, CListEntry.EEntryType entryType) {
        if (!condition) {
            return;
        }
        errorResult.getResultData().add(new CListEntry(LanguageManager2.getString(langKey), entryType));
    }
}
