/*
 * Adds a quick note to the lots selected in the shipping table. It first remembers the selected
 * row indices, then opens a modal note dialog on the selected lots. On OK, it gives the dialog a
 * refresh runnable that rechecks lot notes and fires a row update for each lot. Whichever button
 * closed the dialog, it then reapplies the remembered indices to the locked table of the splitter.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CAddLotNotePanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.RefreshRunnableStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * UI action bound to one window, one check handler and one lot table; all three are fixed at
 * construction and shared by every invocation.
 */
public class SetLotNoteAction extends UIAction
{
    static final Logger                                                                                LOG     = Logger.getLogger(SetLotNoteAction.class);

    private final StdShipMainCtrlWindow                                                                window;
    private final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>                         checkHandler;
    private final StdShippingTable<? extends ATableModel<CShippingLotGUI>, CShippingLotGUI> table;

    public SetLotNoteAction(StdShipMainCtrlWindow aWindow, CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> aCheckHandler, StdShippingTable<? extends ATableModel<CShippingLotGUI>, CShippingLotGUI> aTable)
    {
        window = aWindow;
        checkHandler = aCheckHandler;
        table = aTable;
    }

    protected void onAction(ActionEvent p_theData) throws UIException
    {

        // Get all selected rows
        LOG.debug(">> " + SetLotNoteAction.class.getSimpleName() + ":onAction" + "()");
        TableSplitter splitter = table.getSplitter();
        // The indices are read before the dialog opens because the restore step at the end selects
        // exactly these positions again; they are row positions, not lot identities.
        int[] l_SelectedRows = splitter.getScrollTable().getSelectedRows();

        // open dialog (modal)
        final List<CShippingLotGUI> entries = table.getSelectedEntries();
        // The dialog gets the same list that the refresh runnable later walks, so the lots redrawn
        // are the lots the notes were entered for.
        CAddLotNotePanelStd dlg = new CAddLotNotePanelStd(window, entries);
        int btnResult = dlg.showDialog(window.getLayeredPane(),
                LanguageManager2.getString("fabgui.shipping.SETQUICKLOTNOTE"));
        // Only a result of OPTION_OK from the dialog saves notes; any other button leaves the lots
        // untouched.
        if(btnResult == OptionPane.OPTION_OK)
        {
            // The check list is built from the same entries and carries only the LotNotes request.
            RefreshRunnableStd<CShippingLotGUI, CCheckRequest> l_Runnable = new RefreshRunnableStd<CShippingLotGUI, CCheckRequest>(window, checkHandler, CCheckRequest.createCheckList(entries, new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotNotes }))
            {
                @Override
                public void doAdditionalTasks() throws Exception
                {
                    for (CShippingLotGUI lot : entries)
                    {
                        // This runs when RefreshRunnableStd calls its doAdditionalTasks hook, and
                        // tells the model each edited lot changed so its row is redrawn.
                        table.getModel().fireTableDataUpdated(lot);
                    }
                }
            };
            // Saving is left to the dialog, which receives the runnable for the refresh; the
            // action itself writes nothing.
            dlg.saveLotNotes(l_Runnable);
        }
        
        // Restore selection
        splitter.getLockedTable().getSelectionModel().setValueIsAdjusting(true);
        // Between setValueIsAdjusting(true) and setValueIsAdjusting(false), listeners can treat
        // the clear and the re-adds as one change; indices read from the scroll table are applied
        // to the locked table.
        splitter.getLockedTable().clearSelection();
        for (int l_SelectedRow : l_SelectedRows)
        {
            // Each index is added as a one-row interval, so a selection of rows 2 and 5 becomes
            // intervals [2,2] and [5,5] and rows 3 and 4 stay unselected.
            splitter.getLockedTable().getSelectionModel().addSelectionInterval(l_SelectedRow, l_SelectedRow);
        }
        splitter.getLockedTable().getSelectionModel().setValueIsAdjusting(false);
        
        LOG.debug("<< " + SetLotNoteAction.class.getSimpleName() + ":onAction" + "()");
    }
}
