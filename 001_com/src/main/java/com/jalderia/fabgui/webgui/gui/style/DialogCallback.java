package com.jalderia.fabgui.webgui.gui.style;

/**
 * 
 * Callback Interface used for the <code>Dialog</code>
 *
 */
public interface DialogCallback {

    /**
     * 
     * Notifiies this callback, that a button was pressed and the dialog is going to be closed.<br>
     * To prevent the closing, the method should return <code>false</code>.
     * @param theID ID of the button that will be closing the dialog.
     * @return <code>true</code> to close the dialog, <code>false</code> to keep it.
     */
    public boolean onButton(final String theID);
}
