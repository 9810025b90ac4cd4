package com.jalderia.fabgui.shipping.gui.table.any;

import java.util.EventObject;

/**
 * Tells a TableSelectionListener that the selection of its table (the source) changed.
 */
public class TableSelectionEvent extends EventObject {

    private static final long serialVersionUID = -3349131742962740185L;

    /**
     * The source is the table whose selection changed. EventObject rejects a null source.
     */
    public TableSelectionEvent(Object p_Source) {
        super(p_Source);
    }
}
