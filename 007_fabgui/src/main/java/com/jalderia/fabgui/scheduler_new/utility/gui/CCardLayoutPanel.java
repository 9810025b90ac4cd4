/*
 * A panel using CardLayout that also keeps its own name-to-component map and the component it
 * treats as current. add stores a card under its name and marks it current, show switches the
 * visible card and looks up the new current one, and the getters read that map and field.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Hashtable;

public class CCardLayoutPanel extends Panel
{
    /**
     * Hashtable rejects null keys and values, so add throws on a null name or component.
     */
    private final Hashtable<String, Component> m_Cards = new Hashtable<String, Component>();
    protected Component                        m_CurrentComponent;
    protected CardLayout                       m_Layout;

    public CCardLayoutPanel()
    {
        m_Layout = new CardLayout();

        setLayout(m_Layout);

        final TabbedPane l_Pane = new TabbedPane();
        // The TabbedPane is built only to copy its background colour onto this panel.
        setBackground(l_Pane.getBackground());
    }

    public void add(final Component p_CardComponent, final String p_CardName)
    {
        m_Cards.put(p_CardName, p_CardComponent);
        super.add(p_CardComponent, p_CardName);
        m_CurrentComponent = p_CardComponent;
    }

    public void show(final String p_CardName)
    {
        // An unknown name sets the current component to null, while CardLayout.show ignores names
        // it does not know.
        m_CurrentComponent = m_Cards.get(p_CardName);
        m_Layout.show(this, p_CardName);
    }

    public boolean isCurrentComponent(final Component p_Component)
    {
        return m_CurrentComponent == p_Component;
    }

    public Component getCurrentComponent()
    {
        return m_CurrentComponent;
    }

    public Component getComponent(final String p_CardName)
    {
        return m_Cards.get(p_CardName);
    }
}
