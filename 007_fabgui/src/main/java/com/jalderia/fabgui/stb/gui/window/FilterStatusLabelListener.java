package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbTableListener;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The table listener ensuring that query filter indicator message is shown.
 *
 */
class FilterStatusLabelListener extends AbstractStbTableListener<Label> implements TableModelListener {

    /**
     * Creates a new listener for the already existing component.
     */
    public FilterStatusLabelListener(StbTable<?, ?> aTable) {
        super(aTable);
        // Registered on the filterer, not the base model, so the label also updates when only the
        // filter changes.
        aTable.getFilterer().addTableModelListener(this);
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        Label component = getComponent();
        int tableRowCount = getTable().getModel().getRowCount();
        int filterRowCount = getTable().getFilterer().getRowCount();

        // If there are elements, show the message.
        if (tableRowCount > 0) {
            // The message receives the total row count first and the visible row count second,
            // e.g. 40 and 12.
            String statusText = LanguageManager2.getParamString(
                    "fabgui.stb.REQUESTS_FILTERED", new Object[]{tableRowCount, filterRowCount});

            component.setText(statusText);
            component.setVisible(true);
        } else {
            // otherwise make it not visible
            component.setVisible(false);
        }
    }
}
