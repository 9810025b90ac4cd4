/*
 * Widens every selection change to whole groups of m_GroupRowCount consecutive rows, for tables
 * that show each element in several rows. groupStart and groupEnd round a row down and up to the
 * bounds of its group. Negative indexes are passed to the base model unchanged.
 */
package com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection model for tables that show their elements as groups of rows: selecting or
 * deselecting a row always takes the whole group with it.
 */
public class CGroupListSelectionModel extends DefaultListSelectionModel
{
    private static final long serialVersionUID = -1838346287150219622L;

    private final int m_GroupRowCount;

    public CGroupListSelectionModel(int p_GroupRowCount)
    {
        // Forced to at least 1 so the divisions below never divide by zero; with 1 every group is
        // a single row and the model behaves like its base class.
        m_GroupRowCount = Math.max(1, p_GroupRowCount);
    }

    private int groupStart(int p_Row)
    {
        // Integer division rounds down to the group's first row: with groups of 2, row 5 gives 4,
        // and groupEnd gives 5.
        return p_Row / m_GroupRowCount * m_GroupRowCount;
    }

    private int groupEnd(int p_Row)
    {
        return groupStart(p_Row) + m_GroupRowCount - 1;
    }

    @Override
    public void setSelectionInterval(int p_Index0, int p_Index1)
    {
        if (p_Index0 < 0 || p_Index1 < 0)
        {
            super.setSelectionInterval(p_Index0, p_Index1);
        }
        else if (p_Index0 <= p_Index1)
        {
            // The first index stays the anchor and the second the lead, each pushed outward to its
            // group's edge.
            super.setSelectionInterval(groupStart(p_Index0), groupEnd(p_Index1));
        }
        else
        {
            // For a backward range the anchor goes to the end of its group and the lead to the
            // start of its group. With groups of 2, going from row 5 to row 2 selects rows 2 to 5
            // while keeping the selection's direction.
            super.setSelectionInterval(groupEnd(p_Index0), groupStart(p_Index1));
        }
    }

    @Override
    public void addSelectionInterval(int p_Index0, int p_Index1)
    {
        if (p_Index0 < 0 || p_Index1 < 0)
        {
            super.addSelectionInterval(p_Index0, p_Index1);
        }
        else if (p_Index0 <= p_Index1)
        {
            super.addSelectionInterval(groupStart(p_Index0), groupEnd(p_Index1));
        }
        else
        {
            super.addSelectionInterval(groupEnd(p_Index0), groupStart(p_Index1));
        }
    }

    @Override
    public void removeSelectionInterval(int p_Index0, int p_Index1)
    {
        if (p_Index0 < 0 || p_Index1 < 0)
        {
            super.removeSelectionInterval(p_Index0, p_Index1);
        }
        else
        {
            // Removal ignores direction: the range from the smaller to the larger index is widened
            // to whole groups.
            super.removeSelectionInterval(groupStart(Math.min(p_Index0, p_Index1)), groupEnd(Math.max(p_Index0, p_Index1)));
        }
    }
}
