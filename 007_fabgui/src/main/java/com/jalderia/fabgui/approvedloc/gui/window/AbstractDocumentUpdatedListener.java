package com.jalderia.fabgui.approvedloc.gui.window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that reacts the same way to every kind of change (insert, remove, attribute
 * change) by calling {@link #update(DocumentEvent)}.
 */
abstract class AbstractDocumentUpdatedListener implements DocumentListener {

    /**
     * Called alike for inserts, removals and attribute changes; the event tells which kind of
     * change it was.
     */
    protected abstract void update(DocumentEvent event);

    public void changedUpdate(DocumentEvent event) {
        update(event);
    }

    public void insertUpdate(DocumentEvent event) {
        update(event);
    }

    public void removeUpdate(DocumentEvent event) {
        update(event);
    }
}
