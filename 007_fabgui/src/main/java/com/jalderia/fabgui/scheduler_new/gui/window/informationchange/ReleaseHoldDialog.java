/*
 * Shows a confirmation dialog listing the results of processed lot information changes. It appears
 * only when at least one result concerns a held lot, or one without result lot data, and passed
 * its pre-check. show scans the results first and returns without any UI when none qualifies.
 * Otherwise it builds a ChangeConfirmTableModel and ChangeConfirmPanel over the whole list and
 * displays them in an internal dialog on the control window's layered pane.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueResult;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.ChangeConfirmTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;

import java.awt.Dimension;
import java.util.List;

public class ReleaseHoldDialog {

    private final ASchedulerApplicationWindow controlWindow;

    public ReleaseHoldDialog(ASchedulerApplicationWindow controlWindow) {
        this.controlWindow = controlWindow;
    }

    /**
     * A result qualifies when its result lot data is null or the lot was held on change, and the
     * pre-check under either the info-change or the requeue check type reports success. One
     * qualifying result is enough to show the dialog.
     */
    void show(List<CLotInfoChangeResultBase<?>> results) {
        boolean skipDialog = true;
        for (CLotInfoChangeResultBase result : results) {
            CLotData resultLotData = result.getResultLotData();
            if ((resultLotData == null) || resultLotData.isLotWasHeldOnChange()) {
                if (result.getResult(CLotInfoChangeResult.ECheckTypes.PreCheck).getResult() == CResult.ProcessingState.PROCESSING_SUCCESS) {
                    skipDialog = false;
                }
                if (result.getResult(CLotRequeueResult.ECheckTypes.PreCheck).getResult() == CResult.ProcessingState.PROCESSING_SUCCESS) {
                    skipDialog = false;
                }
            }
        }
        if (skipDialog) {
            return;
        }

        // The table receives every result, not only the qualifying ones.
        ChangeConfirmTableModel changeConfirmTableModel = new ChangeConfirmTableModel(results);
        ChangeConfirmPanel changeConfirmPanel = new ChangeConfirmPanel(controlWindow, changeConfirmTableModel);
        final InternalDialog dialog = new InternalDialog(controlWindow.getLayeredPane(), "fabgui.SCHED.Message.0025",
                changeConfirmPanel, null);
        // The size follows the control window: for example, a 1000 x 800 window gives an 850 x 560
        // dialog, which is then centred.
        dialog.setSize(new Dimension((int) (0.85 * controlWindow.getWidth()), (int) (0.7 * controlWindow.getHeight())));
        dialog.doCenter();

        // Both buttons only close the dialog. The delegate is attached before show, so either
        // choice can dispose it.
        changeConfirmPanel.setDelegate(new DialogDelegate() {
            public void ok() {
                dialog.dispose();
            }

            public void cancel() {
                dialog.dispose();
            }
        });

        dialog.show("", null);
    }
}
