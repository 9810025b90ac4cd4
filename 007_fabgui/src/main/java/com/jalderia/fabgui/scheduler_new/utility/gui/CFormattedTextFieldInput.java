package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.LabeledInput;

import javax.swing.JFormattedTextField;

/**
 * @brief Input with a label string and a formatted text field.
 */
public class CFormattedTextFieldInput extends LabeledInput
{

    /**
     * Default Constructor
     *
     * @param p_Label label
     * @param p_TextField text field
     */
    public CFormattedTextFieldInput(final String p_Label, final JFormattedTextField p_TextField)
    {
        super(p_Label, p_TextField);
    }
}
