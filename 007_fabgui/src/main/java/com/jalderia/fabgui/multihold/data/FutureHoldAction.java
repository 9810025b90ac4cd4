package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.gui.window.FutureHoldPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldPanel;
import com.jalderia.fabgui.multihold.gui.window.MultiHoldResultPanel;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class implements the action for the future hold button (MultiHoldPanel)
 */
public class FutureHoldAction extends UIAction implements MultiHoldConstants {
    /**
     * Parent panel
     */
    MultiHoldPanel parent;
    /**
     * global progress bar declaration
     */
    ProgressDialog progressDlg = null;
    /**
     * log4j logger.
     */
    private static Logger log = Logger.getLogger(FutureHoldAction.class);

    /**
     * This constructor gets the parent panel as parameter.
     *
     * @param parent parent panel
     */
    public FutureHoldAction(MultiHoldPanel parent) {
        this.parent = parent;

    }

    /**
     * Actual method to be called by UIAction event handler code.
     * Show the gui input mask
     */
    public void onAction(ActionEvent e) throws UIException {
        // Sets a future hold at a chosen operation of the route of the selected lots.
        progressDlg = new ProgressDialog(parent.getUIPlugIn(), parent.getLayeredPane());
        this.progressDlg.display("fabgui.MH.Progress.0003");
        List<MultiHoldDataRow> selRows = parent.getSelectedRows();
        List<Operation> opsList = null;
        // The operation list is read only from the route of the first selected row; an empty
        // selection leaves it unset.
        if (selRows != null && !selRows.isEmpty() && selRows.get(0) != null) {
            String route = selRows.get(0).getMainPD();
            opsList = parent.getReleaseIfc().getOperationList(route);
        }
        // Without an operation list the dialog is not shown and a warning appears instead.
        if (opsList != null) {
            Object[] PDs = opsList.toArray();
            FutureHoldPanel fhp = new FutureHoldPanel(progressDlg, parent, PDs);
            int retVal = MultiHoldUtils.showDialog(fhp, parent.getLayeredPane(), "fabgui.MH.Label.0015", OptionPane.OPTION_OK_CANCEL, 400, 370);
            // OK without a reason code only warns and returns before any hold is set.
            if (retVal == OptionPane.OPTION_OK && fhp.getSelectedReasonCode() == null) {
                OptionPane.showMessageDialog(parent.getLayeredPane(), "", "Warning", "fabgui.MH.Message.0003", OptionPane.OPTION_OK);
                return;
            }
            if (retVal == OptionPane.OPTION_OK && selRows != null && !selRows.isEmpty()) {
                setFutureHold(selRows, fhp);
            }
        } else {
            this.progressDlg.hide();
            OptionPane.showMessageDialog(parent.getLayeredPane(), "", "Warning", "fabgui.MH.Message.0002", OptionPane.OPTION_OK);
        }
    }

    /**
     * This method sets future holds on the lots of the given rows.
     *
     * @param rows              rows
     * @param futureHoldPanel   Future Hold panel
     */
    private void setFutureHold(List<MultiHoldDataRow> rows, FutureHoldPanel futureHoldPanel) {
        String[] lotIds = new String[rows.size()];
        String route = "";
        int i = 0;
        for (MultiHoldDataRow mhdr : rows) {
            // The route passed on is that of the last row, so all selected rows are expected to
            // share one route.
            route = mhdr.getMainPD();
            lotIds[i] = mhdr.getLotId();
            i++;
        }
        try {
            progressDlg.display("Setting Holds...");
            List<MultiHoldResult> result = parent.getLotCtrlCommonReleaseIfc().setFutureHolds(lotIds, futureHoldPanel.getSelectedReasonCode(),
                    futureHoldPanel.getClaimMemo(), futureHoldPanel.getOperationNr(), route, futureHoldPanel.isPost(), futureHoldPanel.isSingle());
            int lotsErrors = 0;
            for (MultiHoldResult r : result) {
                // Only the error count is kept; the result dialog then lists every result,
                // successful ones too.
                if (!r.getReturnCode().equals("0")) {
                    lotsErrors++;
                }
            }
            progressDlg.hide();
            if (lotsErrors != 0) {
                MultiHoldResultPanel resP = new MultiHoldResultPanel(result);
                MultiHoldUtils.showDialog(resP, parent.getLayeredPane(), "Errors", OptionPane.OPTION_OK, 500, 400);
            }
        } catch (Exception ex) {
            progressDlg.hide();
            log.error(ex);
            OptionPane.showMessageDialog(parent.getLayeredPane(), "Exception", "Error", "Exception: " + ex, OptionPane.OPTION_OK);
        } finally {
            // Hiding in finally keeps the progress dialog from staying open after an exception.
            this.progressDlg.hide();
        }
    }
}
