/*
 * Removes the selected entries from a shipping table's model and then restores a row selection
 * near the removed rows. The optional status label is cleared afterwards.
 */
package com.jalderia.fabgui.shipping.gui.window.std.actions;

import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.log4j.Logger;

public class RemoveFromTableAction<Entry> extends UIAction {
    static final Logger LOG = Logger.getLogger(RemoveFromTableAction.class);
    private StdShippingTable<? extends ATableModel<Entry>, Entry> table;

    public RemoveFromTableAction(StdShippingTable<? extends ATableModel<Entry>, Entry> aTable) {
        table = aTable;
    }

    protected void onAction(ActionEvent p_theData) throws UIException {
        LOG.debug(">> " + RemoveFromTableAction.class.getSimpleName() + ":onAction" + "()");
        // The selected row index is read before the removal, because removing entries changes the
        // row count.
        int l_SelectedRows = table.getSplitter().getScrollTable().getSelectedRow();

        List<Entry> entries = table.getSelectedEntries();
        table.getModel().remove(entries);

        // keep a row selected at the old position, or the last row if the old one is gone
        if(l_SelectedRows >= 0){
            TableSplitter splitter=table.getSplitter();
            // If the old index equals the new row count, it pointed past the end. For example,
            // with 5 rows and row 4 selected, removing that row leaves 4 rows, so row 3 is
            // selected instead.
            if(l_SelectedRows==splitter.getScrollTable().getRowCount()) {
                splitter.getScrollTable().getSelectionModel().setSelectionInterval(splitter.getScrollTable().getRowCount()-1, splitter.getScrollTable().getRowCount()-1);
            }else{
                splitter.getScrollTable().getSelectionModel().setSelectionInterval(l_SelectedRows, l_SelectedRows);
            }
        }
        // Not every table has a status label, so it is cleared only when present.
        if (table.getStatusLabel() != null) table.getStatusLabel().setText("");
        LOG.debug("<< " + RemoveFromTableAction.class.getSimpleName() + ":onAction" + "()");
    }
}
