/*
 * Refreshes a set of shipping lots as a Runnable while a waiting bar is shown. run turns each lot
 * into a CCheckRequest carrying the same check kinds, hands the whole list to the main window's
 * performChecks, then calls the doAdditionalTasks hook. An exception from any of these steps hides
 * the bar and shows an error dialog.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class QualityGateRefreshRunnable implements Runnable, IShippingConstants {

    private final QualityGateMainWindow qControlWindow;

    private final CCheckRequest.ECheckRequest[] eCheckRequests;
    private final List<CShippingLotGUI> lotList;

    public QualityGateRefreshRunnable(QualityGateMainWindow qgcontrolWindow, List<CShippingLotGUI> qlotList, CCheckRequest.ECheckRequest[] qcheckRequests) {
        this.eCheckRequests = qcheckRequests;
        this.qControlWindow = qgcontrolWindow;
        this.lotList = qlotList;
    }

    @Override
    public void run() {
        CShippingLotGUI mCurrentLot;
        // The waiting bar is shown with a priority one below the detail progress dialog's
        // priority.
        try {
            // show the waiting bar while the lots are refreshed
            qControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.REFRESH_LOT_DATA"), qControlWindow.getDetailProgressbarDlg().getDlgPriority() - 1);
            ArrayList<CCheckRequest> checkList = new ArrayList<CCheckRequest>(lotList.size());
            for (Iterator<CShippingLotGUI> it = lotList.iterator(); it.hasNext();) {
                mCurrentLot = it.next();
                // Arrays.asList wraps the shared check array, so every request gets the same check
                // kinds; an empty lot list leads to performChecks with an empty list.
                checkList.add(new CCheckRequest(mCurrentLot, Arrays.asList(eCheckRequests), false));

            }
            // perform actual check
            qControlWindow.performChecks(checkList);

            // Runs only after performChecks returns normally; its exceptions are reported the same
            // way as check failures.
            doAdditionalTasks();

        } catch (Exception ex) {
            // display error message
            qControlWindow.getWaitingBarDialog().hide();
            // Shows the message of the innermost cause, inserted into the localized refresh error
            // text.
            OptionPane.showMessageDialog(qControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERROR"), "Error", CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_REFRESH_DATA"), CUtils.getDeepestCause(ex).getMessage()), OptionPane.OPTION_OK);
        } finally {
            // Runs on success and failure alike, so the bar is closed when run ends.
            qControlWindow.getWaitingBarDialog().hide();
        }
    }

    /**
     * To be implemented by subclasses.
     *
     * @throws Exception If error occurs.
     */
    public void doAdditionalTasks() throws Exception {
    }
}
