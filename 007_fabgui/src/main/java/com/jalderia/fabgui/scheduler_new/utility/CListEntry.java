/*
 * An immutable list item for CList that pairs a data object with an entry type and a
 * SwingConstants horizontal alignment. MyJListCellRenderer reads the type to choose the icon and
 * applies the alignment to the text.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import javax.swing.SwingConstants;

/**
 * E#Dispatch Assisant tool<br/>
 * 
 * Entry for CList
 */
public class CListEntry {
    /**
     * E#Dispatch Assisant tool<br/>
     * 
     * Entry type enumeration.
     */
    public enum EEntryType {
        PlainEntry, ParagraphEntry, TabbedEntry
    }

    private final Object m_Data;
    private final int m_Alignment;
    private final EEntryType m_EntryType;

    public CListEntry(Object p_Data, EEntryType p_Type) {
        // Defaults the alignment to SwingConstants.LEFT.
        this(p_Data, p_Type, SwingConstants.LEFT);
    }

    public CListEntry(Object p_Data, EEntryType p_Type, int p_Alignment) {
        super();
        m_Data = p_Data;
        m_Alignment = p_Alignment;
        m_EntryType = p_Type;
    }

    public Object getData() {
        return m_Data;
    }

    public int getAlignment() {
        return m_Alignment;
    }

    public String toString() {
        // This is the text the list shows, so m_Data must not be null.
        return m_Data.toString();
    }

    public EEntryType getEntryType() {
        return m_EntryType;
    }
}
