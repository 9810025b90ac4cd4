/*
 * Display-only entry around a fixed Swing component. commit, rollback and setEntry do nothing, it
 * never reports a change, its entry is an empty string, and getPrototype passes the wrapped
 * component to the base class's getPrototype.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

import javax.swing.JComponent;

public class CCResultEntry extends ComponentEntry {

    private JComponent m_Component;

    public CCResultEntry(JComponent p_JComponent) {
        super(p_JComponent);
        m_Component = p_JComponent;
    }

    public void commit() {}

    public boolean isModified() {
        return false;
    }

    public void rollback() {}

    public JComponent getPrototype() {
        return getPrototype(m_Component);
    }

    public Object getEntry() {
        return "";
    }

    public void setEntry(Object p_arg0) {}

}
