/*
 * A text field with a button beside it, laid out on one row so the button takes only its minimum
 * width and the same height as the field. Enabling or disabling the panel is passed on to both
 * children through an "enabled" property listener. main only opens a demo frame showing one
 * instance.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class CTextFieldButton extends JPanel
{

    protected TextField m_TextField;
    protected Button    m_Button;

    public CTextFieldButton()
    {
        guiInit("");
    }

    public CTextFieldButton(final String p_ButtonText)
    {
        guiInit(p_ButtonText);
    }

    protected void guiInit(final String p_ButtonText)
    {
        setOpaque(false);
        // The first column fills and grows for the text field; the second stays at minimum width
        // and does not grow for the button.
        setLayout(new MigLayout("insets 0, gap 0, fill", "[fill,grow][min, grow 0]", "[pref]"));
        m_TextField = new TextField();
        m_Button = new Button(p_ButtonText, -1);
        add(m_TextField, "sizegroupy");
        // A minimum and preferred height of 0 lets the shared vertical size group set the button's
        // height from the text field.
        add(m_Button, "sizegroupy, h 0:0");

        // Registered after both children are added; the listener reads getComponents at event
        // time, so later children are covered too.
        makeChildrenInheritEnabledProperty();
    }

    public TextField getTextField()
    {
        return m_TextField;
    }

    public Button getButton()
    {
        return m_Button;
    }

    /**
     * we allow enable/disable of this component and this components direct children,
     * but not the subchildren.
     */
    void makeChildrenInheritEnabledProperty()
    {
        this.addPropertyChangeListener("enabled", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(final PropertyChangeEvent event)
            {
                // Only a Boolean TRUE enables; any other new value disables the children.
                final boolean isEnabled = Boolean.TRUE.equals(event.getNewValue());
                for (final Component comp : getComponents())
                {
                    comp.setEnabled(isEnabled);
                }
            }
        });
    }

    public static void main(String[] args)
    {
        JFrame l_Frame = new JFrame();
        CTextFieldButton l_Panel = new CTextFieldButton("...");
        l_Frame.getContentPane().add(l_Panel);
        l_Frame.setSize(800, 600);
        l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        l_Frame.setVisible(true);
    }
}
