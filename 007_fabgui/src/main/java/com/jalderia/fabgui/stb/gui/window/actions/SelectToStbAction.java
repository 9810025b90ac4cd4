package com.jalderia.fabgui.stb.gui.window.actions;

import com.jalderia.fabgui.stb.gui.window.MainWindow;
import com.jalderia.fabgui.stb.gui.window.StbTable;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Shows the details panel of the main window for the selected entries of the given table.
 * 
 *
 * @param <E> The type of the underlying table entry
 * @param <C> The type of the underlying main controller
 */

public class SelectToStbAction<E, C>
        extends AbstractNonThreadedStbAction<E, C> {

    private final StbTable<?, E> table;

    public SelectToStbAction(MainWindow<E, C> aControlWindow, StbTable<?, E> aTable) {
        super(aControlWindow);

        table = aTable;
    }

    @Override
    protected void onAction(ActionEvent event) throws UIException {
        // The table decides which rows count as selected; a null list is treated the same as an
        // empty one.
        List<E> entries = table.getSelectedEntries();
        // With nothing selected the action does nothing, so the details panel is never opened
        // empty.
        if (entries != null && !entries.isEmpty()) {
            getMainWindow().showDetailsPanel(entries);
        }
    }
}
