/*
 * Paints and sizes a wrapped component in its place. It does so by handing it this wrapper's
 * bounds and graphics and by forwarding preferred-size calls.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A wrapper to allow us to render other components easier
 */
public class CRenderComponent extends JComponent
{
    private JComponent m_Component;

    public CRenderComponent(final JComponent p_Component)
    {
        m_Component = p_Component;
        // The tooltip is copied once, so later tooltip changes on the wrapped component do not
        // show here.
        setToolTipText(m_Component.getToolTipText());
    }

    @Override
    protected void paintComponent(final Graphics p_g)
    {
        // The wrapped component takes this wrapper's bounds and is validated so its children are
        // laid out before it paints into this graphics.
        m_Component.setBounds(getBounds());
        m_Component.validate();
        m_Component.paint(p_g);
    }

    @Override
    public Dimension getPreferredSize()
    {
        return m_Component.getPreferredSize();
    }

    @Override
    public void setPreferredSize(Dimension p_preferredSize)
    {
        m_Component.setPreferredSize(p_preferredSize);
        // Set on both so the wrapped size and this component's own stored preference agree.
        super.setPreferredSize(p_preferredSize);
    }
}
