/*
 * Listener callback receiving a TableSelectionEvent through valueChanged; as an EventListener it
 * fits standard listener lists.
 */
package com.jalderia.fabgui.shipping.gui.table.any;

import java.util.EventListener;

public interface TableSelectionListener extends EventListener {

    public void valueChanged(TableSelectionEvent p_Event);
}
