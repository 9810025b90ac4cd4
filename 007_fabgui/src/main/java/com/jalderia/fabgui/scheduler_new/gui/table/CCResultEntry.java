/*
 * Wraps a Swing component as an entry that holds no editable value: commit and rollback do
 * nothing, it never reports a change, and its entry is always the empty string.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

import javax.swing.JComponent;

public class CCResultEntry extends ComponentEntry
{
    private final JComponent m_Component;

    public CCResultEntry(JComponent p_JComponent)
    {
        super(p_JComponent);
        m_Component = p_JComponent;
    }

    public void commit()
    {
    }

    public boolean isModified()
    {
        return false;
    }

    public void rollback()
    {
    }

    /**
     * Passes the stored component to the inherited getPrototype overload.
     */
    public JComponent getPrototype()
    {
        return getPrototype(m_Component);
    }

    public Object getEntry()
    {
        return "";
    }

    public void setEntry(Object _theValue)
    {
    }
}
