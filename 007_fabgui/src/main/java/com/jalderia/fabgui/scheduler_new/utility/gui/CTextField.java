/*
 * A text field that discards uncommitted edits when it loses focus. The last text set by code or
 * confirmed with an action event, usually Enter, is kept in m_OriginalText, and the focus listener
 * restores it.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class CTextField extends TextField
{
    private String m_OriginalText = "";

    public CTextField()
    {
        super();
        guiInit();
    }

    public CTextField(String p_Text)
    {
        super(p_Text);
        // Field initializers run only after the superclass constructor, so the starting text is
        // copied here.
        m_OriginalText = getText();
        guiInit();
    }

    protected void guiInit()
    {
        addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(final FocusEvent p_E)
            {
                // Restores the committed text; for example, after setText("A"), typing "AB" and
                // tabbing away shows "A" again, but pressing Enter first keeps "AB".
                setText(m_OriginalText);
            }
        });

        addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent p_e)
            {
                m_OriginalText = getText();
            }
        });
    }

    @Override
    public void setText(String p_Text)
    {
        super.setText(p_Text);
        // Any programmatic text also becomes the committed value that focus loss restores.
        m_OriginalText = p_Text;
    }
}
