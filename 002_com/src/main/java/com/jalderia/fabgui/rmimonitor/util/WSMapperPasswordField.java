package com.jalderia.fabgui.rmimonitor.util;

import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

/**
 * WSMapperPasswordField mapping the keyboard input
 * through <code>WSMappingHelper</code>
 */

public class WSMapperPasswordField extends JPasswordField
{
    /**
     * Creates a new <code>WSMapperPasswordField</code> instance, initialized
     * with the specified text.
     * @param theText a <code>String</code> to display
     */
    public WSMapperPasswordField(final String theText)
    {
        super(theText);
    }

    /** Creates a new <code>WSMapperPasswordField</code> instance,
     * initialized with the specified length.
     *
     * @param length a <code>int</code> define the size of field
     */
    public WSMapperPasswordField(final int length)
    {
        super(length);
    }

    @Override
    protected void processKeyEvent(final KeyEvent ke)
    {
        // The key char is remapped before the superclass handles the event, so the field stores
        // the swapped character. Reversing the two calls would insert the raw keystroke.
        WSMappingHelper.processKeyEvent(ke);

        super.processKeyEvent(ke);
    }
}
