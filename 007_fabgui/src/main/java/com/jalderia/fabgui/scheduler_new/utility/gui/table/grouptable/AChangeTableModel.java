package com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable;

import com.jalderia.fabgui.scheduler_new.data.IEntryType.EEntryType;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;

/**
 * Table model that shows every element as a group of consecutive rows, one row per entry type
 * (for example the original data and the user's changes). Row indexes address the rows of the
 * table; getAt and getEntryTypeAt tell which element and which entry a row shows.
 */
public abstract class AChangeTableModel<T> extends ATableModel<T>
{
    private final EEntryType[] m_EntryTypes;

    /**
     * Groups of two rows: the current data and the user's changes.
     */
    public AChangeTableModel()
    {
        this(new EEntryType[] { EEntryType.CurrentData, EEntryType.UserData });
    }

    /**
     * p_EntryTypes must not be empty, because all row arithmetic divides by its length.
     */
    public AChangeTableModel(EEntryType[] p_EntryTypes)
    {
        m_EntryTypes = p_EntryTypes;
    }

    /** Number of rows of one group. */
    public int getGroupRowCount()
    {
        return m_EntryTypes.length;
    }

    /** Number of groups, i.e. of elements. */
    public int getGroupCount()
    {
        return super.getRowCount();
    }

    @Override
    public int getRowCount()
    {
        return super.getRowCount() * getGroupRowCount();
    }

    /** Position of the element shown in the given row. */
    public int getOriginalElementPosition(int p_RowIndex)
    {
        // With two entry types, rows 4 and 5 both show element 2, and row 5 shows the entry type
        // at index 1.
        return p_RowIndex / getGroupRowCount();
    }

    @Override
    public T getAt(int p_RowIndex)
    {
        return super.getAt(getOriginalElementPosition(p_RowIndex));
    }

    public EEntryType getEntryTypeAt(int p_RowIndex)
    {
        return m_EntryTypes[p_RowIndex % getGroupRowCount()];
    }

    @Override
    public void removeAt(int p_RowIndex)
    {
        // Removing any row of a group removes the element, and with it every row of its group.
        synchronized (m_Objects)
        {
            m_Objects.remove(getOriginalElementPosition(p_RowIndex));
        }
        fireTableDataChanged();
    }

    /** Row events of the base model name element positions; the table is told all rows changed. */
    @Override
    public void fireTableRowsInserted(int p_FirstRow, int p_LastRow)
    {
        fireTableDataChanged();
    }

    @Override
    public void fireTableRowsDeleted(int p_FirstRow, int p_LastRow)
    {
        fireTableDataChanged();
    }

    /** An update of one row repaints every row of its group. */
    @Override
    public void fireTableRowsUpdated(int p_FirstRow, int p_LastRow)
    {
        // Negative rows repaint the whole table.
        if (p_FirstRow < 0 || p_LastRow < 0)
        {
            fireTableDataChanged();
            return;
        }
        int l_Count = getGroupRowCount();
        // The range is widened to whole groups: with two rows per group, rows 3..4 become 2..5.
        super.fireTableRowsUpdated(p_FirstRow / l_Count * l_Count, p_LastRow / l_Count * l_Count + l_Count - 1);
    }

    @Override
    public void fireTableDataUpdated(T p_Element)
    {
        int l_Position = indexOf(p_Element);
        if (l_Position < 0)
        {
            fireTableDataChanged();
            return;
        }
        // With two rows per group, the element at position 3 updates rows 6..7. An element not in
        // the model repaints everything.
        int l_Count = getGroupRowCount();
        super.fireTableRowsUpdated(l_Position * l_Count, l_Position * l_Count + l_Count - 1);
    }
}
