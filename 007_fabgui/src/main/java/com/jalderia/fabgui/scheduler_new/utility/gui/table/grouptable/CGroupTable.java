package com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable;

import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Table that shows its elements as groups of consecutive rows and draws a line below each group.
 */
public class CGroupTable extends Table
{
    private static final long serialVersionUID = 2516035620232232815L;

    private final int m_GroupRowCount;

    public CGroupTable(int p_GroupRowCount)
    {
        super();
        m_GroupRowCount = Math.max(1, p_GroupRowCount);
    }

    public int getGroupRowCount()
    {
        return m_GroupRowCount;
    }

    @Override
    protected void paintComponent(Graphics p_Graphics)
    {
        super.paintComponent(p_Graphics);
        Rectangle l_Clip = p_Graphics.getClipBounds();
        Color l_OldColor = p_Graphics.getColor();
        p_Graphics.setColor(Color.GRAY);
        for (int l_Row = m_GroupRowCount - 1; l_Row < getRowCount(); l_Row += m_GroupRowCount)
        {
            Rectangle l_Cell = getCellRect(l_Row, 0, true);
            int l_Y = l_Cell.y + l_Cell.height - 1;
            if (l_Clip == null || (l_Y >= l_Clip.y && l_Y <= l_Clip.y + l_Clip.height))
            {
                p_Graphics.drawLine(0, l_Y, getWidth(), l_Y);
            }
        }
        p_Graphics.setColor(l_OldColor);
    }
}
