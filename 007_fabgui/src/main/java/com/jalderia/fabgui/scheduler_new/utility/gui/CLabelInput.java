package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;

/**
 * @brief Input with a label string and a value label.
 */
public class CLabelInput extends LabeledInput
{

    /**
     * Default Constructor
     *
     * @param p_Label label
     * @param p_ValueLabel value label
     */
    public CLabelInput(final String p_Label, final Label p_ValueLabel)
    {
        super(p_Label, p_ValueLabel);
    }

}
