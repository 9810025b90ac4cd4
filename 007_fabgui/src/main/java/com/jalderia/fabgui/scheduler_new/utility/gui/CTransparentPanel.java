/*
 * A panel that is not opaque, so the parent's background shows through where it paints nothing.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Graphics;

public class CTransparentPanel extends Panel
{
    public CTransparentPanel()
    {
        setOpaque(false);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // Defers to the superclass painting; with opaque false that painting leaves the parent's
        // background visible.
        super.paintComponent(g);
    }
}
