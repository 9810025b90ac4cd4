/*
 * Opens a modal details dialog for the first selected lot of the shipping table. A waiting bar is
 * shown on entry and hidden just before the dialog opens; the finally block hides it again. It is
 * therefore closed on every path, including no selection or an exception. Exceptions are only
 * logged, never shown to the user.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.LotDetailsPanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class ShowLotInfoAction extends UIAction
{
    /**
     * The logger is created for SetLotNoteAction, so this action's messages appear under that
     * class's category.
     */
    static final Logger                                                                                LOG     = Logger.getLogger(SetLotNoteAction.class);

    private final StdShipMainCtrlWindow                                                                window;
    private final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI>                         checkHandler;
    private final StdShippingTable<? extends ATableModel<CShippingLotGUI>, CShippingLotGUI> table;

    public ShowLotInfoAction(StdShipMainCtrlWindow aWindow, CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> aCheckHandler, StdShippingTable<? extends ATableModel<CShippingLotGUI>, CShippingLotGUI> aTable)
    {
        window = aWindow;
        checkHandler = aCheckHandler;
        table = aTable;
    }

    @Override
    protected void onAction(ActionEvent p_theData) throws UIException
    {
        try
        {
            LOG.debug(">> " + ShowLotInfoAction.class.getSimpleName() + ":onAction" + "()");
            window.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.REFRESH_LOT_DATA"));
            TableSplitter splitter = table.getSplitter();

            // The row count is checked on the scroll table first; if getSelectedEntries still
            // returns null or an empty list, no dialog is shown.
            if (splitter.getScrollTable().getSelectedRowCount() > 0)
            {
                final List<CShippingLotGUI> entries = table.getSelectedEntries();
                CShippingLotGUI currentLot = null;
                if (entries != null && !entries.isEmpty())
                {
                    // Only the first entry of the list is shown; with several rows selected, the
                    // rest are ignored.
                    currentLot = entries.get(0);
                }

                if (currentLot != null)
                {
                    // The waiting bar is hidden before the modal dialog opens so it is not left on
                    // screen while the dialog is shown.
                    window.getWaitingBarDialog().hide();    
                    // open dialog (modal)                    
                    LotDetailsPanelStd dlg = new LotDetailsPanelStd(window, currentLot);
                    dlg.showDialog(window.getLayeredPane(),
                            LanguageManager2.getString("fabgui.shipping.EDRERFDETAILS"));
                }
            }
        }
        catch (Exception p_Ex)
        {
            // Any exception, including one from the dialog itself, is logged and swallowed.
            LOG.error("Error while waiting for the end of checks!", p_Ex);
        }
        finally
        {
            LOG.debug("<< " + ShowLotInfoAction.class.getSimpleName() + ":onAction" + "()");
            window.getWaitingBarDialog().hide();    
        }
    }
}
