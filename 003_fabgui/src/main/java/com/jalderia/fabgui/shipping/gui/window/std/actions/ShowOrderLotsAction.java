/*
 * Opens the window's lots panel for the order in the selected row of the order overview table.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.plugin.UIAction;

import java.awt.event.ActionEvent;

public class ShowOrderLotsAction extends UIAction
{
    private final StdShipMainCtrlWindow                                                   mainWindowCtrl;
    private final StdShippingTable<OrderOverviewTableModel, CheckedEntry<CShippingOrderData, OrderCheckData>> table;

    public ShowOrderLotsAction(StdShipMainCtrlWindow aControlWindow, StdShippingTable<OrderOverviewTableModel, CheckedEntry<CShippingOrderData, OrderCheckData>> aTable)
    {
        mainWindowCtrl = aControlWindow;
        table = aTable;
    }

    public boolean isThreadExecuted()
    {
        return true;
    }

    @Override
    protected void onAction(ActionEvent event)
    {
        // A negative index means no row is selected, and the action then does nothing.
        int rowNo = table.getSplitter().getScrollTable().getSelectedRow();
      
        if (rowNo >= 0)
        {
            // The view index is mapped first through the sorter, then through the filterer, to
            // reach the model index that getAt expects.
            rowNo = table.getSorter().getModelRowIndex(rowNo);
            rowNo = table.getFilterer().getModelRowIndex(rowNo);
            
            CheckedEntry<CShippingOrderData, OrderCheckData> entry = table.getModel().getAt(rowNo);

            // A null entry at the mapped row is skipped without any message.
            if (entry != null)
            {
                mainWindowCtrl.showOrderLotsPanel(entry);
            }
        }
    }
}
