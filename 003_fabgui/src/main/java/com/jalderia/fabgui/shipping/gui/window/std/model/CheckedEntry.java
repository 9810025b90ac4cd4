/*
 * Pairs a data object with its check data and a CResult that sums up a fixed number of checks.
 * Callers add to the counter as checks finish and collect messages with addError. They then call
 * setCheckTimestamp, which recomputes the state. The state becomes failed as soon as any error
 * exists, success once the counter equals the expected count, and not-available while checks
 * remain. reset clears the errors and check data and sets the state back to not-done, but leaves
 * the counter and the timestamp unchanged.
 */
package com.jalderia.fabgui.shipping.gui.window.std.model;

import com.jalderia.fabgui.shipping.data.CheckStateToolTipHelper;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holder for a data object together with its check data and check state.
 */
public class CheckedEntry<DTO, CHKDATA extends CheckData> {

    private final DTO data;

    private final CHKDATA checkData;

    private final CResult<String> checkResult;

    /**
     * Expected number of checks; isFinished compares the counter against it.
     */
    private final int numChecks;

    /**
     * Finished-check counter; being atomic, concurrent incCheckCount calls do not lose steps.
     */
    private final AtomicInteger checkCounter;

    private final List<String> errors;

    /**
     * Handed to the tooltip helper; it stays 0 until setCheckTimestamp is called.
     */
    private long checkTimestamp;

    public CheckedEntry(DTO aDto, CHKDATA aCheckData, int checkNumber) {
        data = aDto;
        checkData = aCheckData;
        this.numChecks = checkNumber;

        CResult.ProcessingState state;
        // With checkNumber 3 the entry starts not-done; with 0 it starts as success, because no
        // check has to finish.
        if (checkNumber > 0) {
            state = CResult.ProcessingState.PROCESSING_NOTDONE;
        } else {
            state = CResult.ProcessingState.PROCESSING_SUCCESS;
        }

        checkResult = new CResult<>(state, "");
        checkCounter = new AtomicInteger(0);
        errors = new ArrayList<>();
    }

    public final DTO getData() {
        return data;
    }

    public final CHKDATA getCheckData() {
        return checkData;
    }

    public final CResult<String> getCheckResult() {
        return checkResult;
    }

    public final void addError(String error) {
        this.errors.add(error);
    }

    public final void clearErrors() {
        errors.clear();
    }

    /**
     * Errors outweigh completion: a counter of 3 of 3 with one error still gives FAILED. On
     * failure the tooltip key stays empty and only the collected errors reach the helper.
     */
    public void updateCheckState() {
        String toolTipLangKey = "";
        if (errors.isEmpty()) {
            if (isFinished()) {
                this.checkResult.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                toolTipLangKey = "fabgui.shipping.ORDER_IS_VALID";
            } else {
                this.checkResult.setResult(CResult.ProcessingState.PROCESSING_NOTAVAILABLE);
                toolTipLangKey = "fabgui.shipping.NO_LOT_INFO";
            }
        } else {
            this.checkResult.setResult(CResult.ProcessingState.PROCESSING_FAILED);
        }
        final CheckStateToolTipHelper helper = new CheckStateToolTipHelper(
                toolTipLangKey, checkTimestamp, errors);
        checkResult.setResultToolTip(helper.getToolTip());
    }

    public void setCheckTimestamp(long timestamp) {
        // Storing the timestamp also re-evaluates the state and tooltip, so this call is what
        // publishes a finished round of checks.
        this.checkTimestamp = timestamp;
        this.updateCheckState();
    }

    /**
     * Increment the number of finished checks by given p_Step
     * @param p_Step a positive integer
     */
    public void incCheckCount(int p_Step) {
        // No bound is applied, so the count can pass numChecks. For example, with numChecks 2 and
        // steps of 1 and 2, the counter reaches 3 and isFinished stays false.
        checkCounter.addAndGet(p_Step);
    }

    /**
     * Returns the number of finished checks of the order entry
     * @return the number of finished checks
     */
    public int getCheckCount() {
        return checkCounter.get();
    }

    public void setCheckCount(int p_checkCount) {
        checkCounter.set(p_checkCount);
    }

    /**
     * Checks if all checks have finished
     * @return
     *  - 'true' if all checks for the OrderEntry have finished
     *  - 'false' otherwise
     */
    public boolean isFinished() {
        synchronized (checkCounter) {
            // The count must match exactly; a larger count does not count as finished.
            return (this.checkCounter.get() == numChecks);
        }
    }

    public void reset() {
        // Entries may have no check data; in that case only the result and errors are reset.
        if (checkData != null) {
            checkData.reset();
        }
        // The state is set directly without updateCheckState, so the tooltip keeps its old text
        // until the next update.
        getCheckResult().setResult(CResult.ProcessingState.PROCESSING_NOTDONE);
        clearErrors();
    }
}
