/*
 * Cancels the future holds of the rows selected in a FutureHoldCancelPanel and removes the
 * cancelled rows from that panel. onAction shows progress, checks that a cancel reason was chosen,
 * then passes the rows, the reason and the cancel memo to cancelFutureHold. cancelFutureHold tags
 * each row with a correlation id, sends all rows in one call, splits the results by return code
 * "0", and shows either the failures in a dialog or a success count as the panel message. It then
 * hands the successful results to removeSuccessfullyCancelled, which matches them back to rows by
 * correlation id.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.gui.window.FutureHoldCancelPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldResultPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class implements the button "Cancel" in FutureHoldCancelPanel.
 */
public class FutureCancelButtonAction extends UIAction implements MultiHoldConstants {
    /**
     * Parent panel
     */
    FutureHoldCancelPanel parent;
    /**
     * global progress bar declaration
     */
    ProgressDialog progressDlg = null;
    /**
     * log4j logger.
     */
    private static Logger log = Logger.getLogger(FutureCancelButtonAction.class);

    /**
     * This constructor gets the parent panel as parameter.
     *
     * @param parent parent panel
     */
    public FutureCancelButtonAction(FutureHoldCancelPanel parent) {
        this.parent = parent;
    }

    /**
     * actual method to be called by UIAction event handler code
     */
    public void onAction(ActionEvent e) throws UIException {
        // A new ProgressDialog is created on each action and stored in the field so
        // cancelFutureHold hides the same instance.
        progressDlg = new ProgressDialog(parent.getUIPlugIn(), parent.getLayeredPane());
        this.progressDlg.display("fabgui.MH.Progress.0004");
        List<FHoldCancelDataRow> selRows = parent.getSelectedRows();
        ReasonCodeObject rco = parent.getSelectedCancelReason();
        // An empty reason code means no reason was chosen: progress is hidden, a warning is shown
        // and nothing is cancelled.
        if (rco.getCode().equals("")) {
            this.progressDlg.hide();
            OptionPane.showMessageDialog(parent.getLayeredPane(), "Warning", "Warning",
                    "fabgui.MH.FutureHoldPanel.0000", OptionPane.OPTION_OK);
            return;
        }
        String claimmemo = parent.getCancelMemo();
        // The selection is passed as it is, even when empty.
        cancelFutureHold(selRows, rco, claimmemo);
    }

    /**
     * This method cancels the future holds of the selected rows.
     *
     * @param selRows   selected rows
     * @param rco       reason code object
     * @param claimmemo claim memo
     */
    private void cancelFutureHold(List<FHoldCancelDataRow> selRows, ReasonCodeObject rco, String claimmemo) {
        try {
            progressDlg.display("fabgui.MH.Progress.0004");

            // correlation ids link the results back to the rows
            long idx = 100;
            // Ids start at 100 and grow by one in list order, so three rows get 100, 101 and 102;
            // they are set on the row objects themselves.
            for (FHoldCancelDataRow row : selRows) {
                row.setCorrelationId(idx++);
            }
            // The rows themselves are sent, together with the reason code, the reason object and
            // the memo.
            List<MultiHoldResult> results = parent.getLotCtrlCommonReleaseIfc().cancelFutureHolds(selRows, rco.getCode(), rco.getRscObj(), claimmemo);
            List<MultiHoldResult> errors = new ArrayList<MultiHoldResult>();
            int lotsErrors = 0;


            List<MultiHoldResult> successful = new LinkedList<MultiHoldResult>();
            for (MultiHoldResult result : results) {
                // Return code "0" means success; codes "0" and "5" give one successful result and
                // one error.
                if (result.getReturnCode().equals("0")) {
                    successful.add(result);
                    continue;
                }

                errors.add(result);
                lotsErrors++;

            }
            progressDlg.hide();
            if (lotsErrors != 0) {
                MultiHoldResultPanel resP = new MultiHoldResultPanel(errors);
                MultiHoldUtils.showDialog(resP, parent.getLayeredPane(), "Errors", OptionPane.OPTION_OK, 500, 400);
            } else {
                // The success message is set only when no result failed and counts every result
                // returned.
                parent.setMessage(results.size() + " Future Holds canceled.");
            }

            // Runs after both branches, so on partial failure the successful rows leave the table
            // and the failed rows stay.
            removeSuccessfullyCancelled(selRows, successful);

        } catch (Exception ex) {
            progressDlg.hide();
            log.error(ex);
            OptionPane.showMessageDialog(parent.getLayeredPane(), "Exception", "Error", "Exception: " + ex, OptionPane.OPTION_OK);
        } finally {
            progressDlg.hide();
        }

    }

    /**
     * Collects the correlation ids of the successful results into a set, then removes each
     * selected row whose id is in that set; rows without a matching successful result stay in the
     * panel.
     */
    private void removeSuccessfullyCancelled(List<FHoldCancelDataRow> selRows, List<MultiHoldResult> successfulResults) {
        Set<Long> successfullIds = new HashSet<Long>();
        for (MultiHoldResult result: successfulResults) {
            successfullIds.add(result.getCorrelationId());
        }

        for (FHoldCancelDataRow row : selRows) {
            if (successfullIds.contains(row.getCorrelationId())) {
                parent.removeRow(row);
            }
        }
    }
}
