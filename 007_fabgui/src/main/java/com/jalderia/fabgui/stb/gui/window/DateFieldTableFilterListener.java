package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbTableDateFieldFilterListener;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;

import java.awt.event.ItemEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

/**
 * Listens on a filter date field and adjusts the table filter accordingly.
 */
class DateFieldTableFilterListener extends AbstractStbTableDateFieldFilterListener {

    /**
     * Only the day is compared, so any time on the chosen date matches. SimpleDateFormat is not
     * thread-safe; this shared instance relies on filtering happening on one thread.
     */
    private static final DateFormat COMPARE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Creates a new listener for the already existing component.
     */
    public DateFieldTableFilterListener(StbTable<?, ?> aTable, int aColumnNo) {
        super(aTable, aColumnNo);
    }

    /**
     * Reapplies the filter when the item state changes.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        filter();
    }

    /**
     * Spinner changes and checkbox changes both rebuild the filter the same way.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        filter();
    }

    /**
     * If no filter date is set, the filter is removed.
     */
    private void filter() {
        Date filterValue = getFilterValue();
        if (filterValue == null) {
            applyFilter(null);
        } else {
            // A new filter replaces the previous one on each change instead of combining with it.
            applyFilter(new StringFilter(filterValue, COMPARE_DATE_FORMAT, StringFilter.FILTER_EQUALS));
        }
    }
}
