package com.jalderia.fabgui.webgui.gui.dialog;

/**
*
* The interface to implement a callback for the dialog box.
* <br>
*
* @see Dialog
* 
*/
public interface DialogCallback 
{
    /**
    * <p>Called when a button of the dialog is pressed or the dialog is closed.
    * @param theID The pressed button.
    * @return true, if the dialog can be closed, false otherwise
    *
     */
    public boolean onButton(String theID);
}
