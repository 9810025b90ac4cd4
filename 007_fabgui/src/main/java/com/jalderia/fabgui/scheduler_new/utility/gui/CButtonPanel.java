/*
 * A horizontal bar of buttons laid out with MigLayout, where the button list is kept in a Vector
 * and the visible children are rebuilt from it whenever it changes. setButtons, remove and
 * removeAll all edit the Vector and then call createButtonBar. That method empties the container
 * and re-adds every button with the shared constraint string. Alignment of the whole row is
 * changed by replacing the layout manager's layout constraints.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.Component;
import java.util.Arrays;
import java.util.Vector;

import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

public class CButtonPanel extends Panel
{
    /**
     * Source of truth for which buttons are shown, in order; the container's children are only a
     * copy rebuilt from it.
     */
    private Vector<AbstractButton> m_theButton = null;
    private final MigLayout        m_LayoutMgr;
    public static final int        CENTER      = 0;
    public static final int        LEFT        = 1;
    public static final int        RIGHT       = 2;
    public static final int        FILL        = 3;
    /**
     * Extra MigLayout constraints applied to every button; trimmed, and an empty string adds
     * nothing but the size group.
     */
    private final String           componentConstraint;

    public CButtonPanel(AbstractButton[] theButton)
    {
        this(theButton, "");
    }

    public CButtonPanel(AbstractButton[] theButton, String componentConstraint)
    {
        if (componentConstraint == null)
        {
            throw new IllegalArgumentException("Parameter componentConstraint must not be null");
        }

        this.componentConstraint = componentConstraint.trim();
        setStyleDefaults();
        setStyle(new StyleID("GUI", "ButtonPanel"));
        m_LayoutMgr = new MigLayout("align center");
        setLayout(m_LayoutMgr);
        setButtons(theButton);
    }

    @Override
    public void remove(final Component p_Comp)
    {
        m_theButton.remove(p_Comp);
        createButtonBar();
    }

    @Override
    public void removeAll()
    {
        m_theButton.clear();
        createButtonBar();
    }

    public void setButtons(final AbstractButton[] theButton)
    {
        // The array is copied into a new Vector, so later edits to the caller's array do not
        // change the bar; a null array throws from Arrays.asList.
        m_theButton = new Vector<>(Arrays.asList(theButton));
        createButtonBar();
    }

    protected void createButtonBar()
    {
        // Calls the superclass removeAll; the overridden one would clear the Vector and call back
        // into this method.
        super.removeAll();

        final StringBuilder buf = new StringBuilder(componentConstraint);

        if (buf.length() > 0)
        {
            buf.append(", ");
        }

        // Placing every button in one size group gives them equal size; for example a constraint
        // of "wrap" yields "wrap, sizegroup buttons".
        buf.append("sizegroup buttons");

        for (int i = 0; i < m_theButton.size(); i++)
        {
            add(m_theButton.get(i), buf.toString());
        }

        invalidate();
        repaint();
    }

    public void setAlignment(int p_Alignment)
    {
        switch (p_Alignment)
        {
            case CENTER:
                // Each case replaces the whole layout constraint string, including the initial
                // "align center"; a value outside the four constants leaves the layout unchanged.
                m_LayoutMgr.setLayoutConstraints("center");
                break;

            case LEFT:
                m_LayoutMgr.setLayoutConstraints("left");
                break;

            case RIGHT:
                m_LayoutMgr.setLayoutConstraints("right");
                break;

            case FILL:
                m_LayoutMgr.setLayoutConstraints("fill");
                break;

            default:

        }
    }

    public void setLayoutConstraints(LC p_LayoutConstrains)
    {
        m_LayoutMgr.setLayoutConstraints(p_LayoutConstrains);
    }
}
