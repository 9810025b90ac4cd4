/*
 * Display-only component entry around a table list. commit, rollback and setEntry do nothing and
 * it never reports a change. Data is set on the held list, the icon is set on the base class's
 * prototype for that list, and getPrototype returns that prototype cast to the list type.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.util.CTableList;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

import java.util.List;

import javax.swing.Icon;

public class CListComponentEntry extends ComponentEntry {

    private CTableList m_List;

    public CListComponentEntry() {
        this(new CTableList());
    }

    public CListComponentEntry(CTableList p_List) {
        super(p_List);
        m_List = p_List;
    }

    public void commit() {}

    public boolean isModified() {
        return false;
    }

    public void rollback() {}

    public void setListData(List<?> p_Data) {
        m_List.setListData(p_Data);
    }

    public CTableList getPrototype() {
        return (CTableList) getPrototype(m_List);
    }

    public void setIcon(Icon p_Icon) {
        ((CTableList) this.getPrototype(m_List)).setIcon(p_Icon);
    }

    public Object getEntry() {
        // A fixed placeholder value, not the list's data.
        return "DummyEntry@CListEntry";
    }

    public void setEntry(Object p_arg0) {}

}
