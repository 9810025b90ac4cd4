/*
 * Static helpers that show an InternalDialog over a LayeredPane owner with priority PRIO, wait for
 * the user and return the pressed button as an OptionPane option int. The option argument picks
 * both the button ids shown and the button id passed to showAndWait, and OptionPane.getOption
 * turns the returned id string back into an int.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;

import javax.swing.JComponent;

public class StackedDialog {
    
    /**
     * Every dialog from this class gets the same priority.
     */
    private static final int PRIO = 1;

    
    public static final int showDialogOnTop(LayeredPane owner, String title, JComponent component, int option) {
        InternalDialog dialog = new InternalDialog(owner, title, component, 
                OptionPane.getButtonIDs(option));
        dialog.setPriority(PRIO);
        String result = dialog.showAndWait(OptionPane.getButtonID(option));
        return OptionPane.getOption(result);
    }

    public static final int showMessageDialogOnTop(LayeredPane owner, String title, String type, String text,
            int option) {
        InternalDialog dialog = InternalDialog.createMessageDialog(owner, title, type, text, OptionPane.getButtonIDs(option));
        dialog.setPriority(PRIO);
        String theResult = dialog.showAndWait(OptionPane.getButtonID(option));
        return OptionPane.getOption(theResult);
    }
    
}
