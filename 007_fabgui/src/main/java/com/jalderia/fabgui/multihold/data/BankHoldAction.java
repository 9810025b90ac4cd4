/*
 * Sets bank holds on the lots of the rows selected in a MultiHoldPanel. onAction shows a progress
 * dialog, opens a HoldPanel dialog for the reason code and claim memo, and on OK passes the
 * selected rows and that panel to setBankHold. setBankHold sends all lot ids in one call to the
 * parent's release interface, keeps the results whose return code is not "0", and shows only those
 * in an error dialog. The progress dialog is held in a field so both methods can display and hide
 * the same instance.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.gui.window.HoldPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldResultPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class BankHoldAction extends UIAction {

    /**
     * Parent panel
     */
    MultiHoldPanel parent;

    /**
     * global progress bar declaration
     */
    ProgressDialog progrDlg = null;

    /**
     * log4j logger.
     */
    private static Logger log = Logger.getLogger(BankHoldAction.class);

    /**
     * This constructor gets the parent panel as parameter.
     *
     * @param parent parent panel
     */
    public BankHoldAction(MultiHoldPanel parent) {
        this.parent = parent;
    }

    /**
     * OnAction calls the gui input mask
     */
    public void onAction(ActionEvent e) throws UIException {
        // A new ProgressDialog is created on each action and replaces the field, so setBankHold
        // always hides the dialog of the current action.
        progrDlg = new ProgressDialog(parent.getUIPlugIn(), parent.getLayeredPane());
        this.progrDlg.display("fabgui.MH.Progress.0002");
        // The selection is read before the dialog opens, so the holds apply to the rows selected
        // when the button was pressed.
        List<MultiHoldDataRow> selRows = parent.getSelectedRows();
        HoldPanel bankHoldPanel = new HoldPanel(progrDlg, parent, this);
        // The dialog is 525 by 200 and returns the id of the pressed button.
        int retVal = MultiHoldUtils.showDialog(bankHoldPanel, parent.getLayeredPane(), "fabgui.MH.Label.0017", OptionPane.OPTION_OK_CANCEL, 525, 200);
        // Holds are set only when OK (OPTION_OK) was pressed, at least one row is selected and a reason
        // code was chosen.
        if (retVal == OptionPane.OPTION_OK && selRows != null && !selRows.isEmpty() && bankHoldPanel.getSelectedReasonCode() != null) {
            setBankHold(selRows, bankHoldPanel);
        } else if (retVal == OptionPane.OPTION_OK && bankHoldPanel.getSelectedReasonCode() == null) {
            // OK without a reason code only warns and sets nothing; OK with a reason code but no
            // selected rows, and Cancel, both fall through without a call.
            OptionPane.showMessageDialog(parent.getLayeredPane(), "", "Warning", "fabgui.MH.Message.0003", OptionPane.OPTION_OK);
        }
        // Hides the progress dialog on each branch once the dialog has closed.
        this.progrDlg.hide();
    }

    /**
     * This method sets bank holds on the lots of the given rows.
     *
     * @param rows            rows
     * @param bankHoldPanel   Bank hold panel
     * @throws UIException
     */
    private void setBankHold(List<MultiHoldDataRow> rows, HoldPanel bankHoldPanel) throws UIException {
        // Lot ids keep the order of the selected rows; for example two rows give an array of
        // length 2 with the first row's lot at index 0.
        String[] lotIds = new String[rows.size()];
        int i = 0;
        for (MultiHoldDataRow mhdr : rows) {
            lotIds[i] = mhdr.getLotId();
            i++;
        }
        try {
            progrDlg.display("Setting Holds...");
            // One backend call covers all lots with the same reason code and claim memo.
            List<MultiHoldResult> result = parent.getReleaseIfc().setBankHolds(lotIds, bankHoldPanel.getSelectedReasonCode(), bankHoldPanel.getClaimMemo());
            List<MultiHoldResult> errors = new ArrayList<MultiHoldResult>();
            int lotsErrors = 0;
            for (MultiHoldResult r : result) {
                // Any return code other than "0" counts as a failure; results with codes "0", "7",
                // "0" give one error row.
                if (!r.getReturnCode().equals("0")) {
                    errors.add(r);
                    lotsErrors++;
                }
            }
            progrDlg.hide();
            // When every result has code "0" nothing is shown, only the log line is written.
            if (lotsErrors != 0) {
                MultiHoldResultPanel resP = new MultiHoldResultPanel(errors);
                MultiHoldUtils.showDialog(resP, parent.getLayeredPane(), "Errors", OptionPane.OPTION_OK, 500, 400);
            }
            log.info("setBankHolds ready");
        } catch (Exception ex) {
            this.progrDlg.hide();
            log.error("setBankHolds()", ex);
            OptionPane.showMessageDialog(parent.getLayeredPane(), "Exception", "Error", "Exception: " + ex, OptionPane.OPTION_OK);
        } finally {
            this.progrDlg.hide();
        }
    }
}
