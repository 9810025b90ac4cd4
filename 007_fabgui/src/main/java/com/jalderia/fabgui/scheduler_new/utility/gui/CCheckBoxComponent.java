/*
 * Pairs a checkbox with another component in a two-column MigLayout and keeps that component
 * enabled only while the box is ticked. The component starts disabled, and an item listener on the
 * checkbox toggles its enabled state on every selection change.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import net.miginfocom.swing.MigLayout;

public class CCheckBoxComponent<T extends Component> extends Panel
{
    private T m_Component;

    private CheckBox        m_CheckBox;

    public CCheckBoxComponent(T p_component)
    {
        m_Component = p_component;

        m_CheckBox = new CheckBox();

        // "wrap" with two column specs puts the checkbox and the component on one row; the second
        // column fills and grows.
        final MigLayout m_Layout = new MigLayout("wrap, insets 0", "[][fill, grow]", "[fill, center][]");
        setLayout(m_Layout);

        add(m_CheckBox);
        add(m_Component);

        setOpaque(false);

        // The new checkbox starts unselected, so the component starts disabled to match.
        m_Component.setEnabled(false);

        m_CheckBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(final ItemEvent p_e)
            {
                if (p_e.getStateChange() == ItemEvent.SELECTED)
                {
                    // Reads the field, not the constructor argument, so after setComponent the
                    // listener toggles the new reference.
                    m_Component.setEnabled(true);
                }
                else
                {
                    m_Component.setEnabled(false);
                }
            }
        });
    }

    public T getComponent()
    {
        return m_Component;
    }

    public void setComponent(final T p_component)
    {
        // Swaps only the reference; the component added in the constructor stays in the panel.
        m_Component = p_component;
    }

    public CheckBox getCheckBox()
    {
        return m_CheckBox;
    }

}
