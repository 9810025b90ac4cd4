/*
 * Draws a table header in which columns can be topped by stacked group cells, and builds tooltips
 * that name those groups. The header installs its own inner UI. Its paint walks the columns left
 * to right, draws each group cell once per pass above the columns it spans, and draws each column
 * cell in the space left below. Groups come from the column model only when it is a
 * TableGroupColumnModel; otherwise only plain cells are drawn. The preferred size sums the column
 * widths and takes the tallest column-plus-groups stack. The outer paint first fills the whole
 * header with the table's grid colour, so the margins left between cells show as grid lines.
 */
package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableGroupHeader extends JTableHeader implements Styleable, UIConstants
{
    private static final String uiClassID = "GroupTableHeaderUI";
    private boolean m_theDefStylesLoaded = false;

    public class GroupTableHeaderUI extends BasicTableHeaderUI
    {
        /**
         * Holds the groups already drawn during the current paint pass; paint clears it at the end
         * so the next pass draws every group again.
         */
        private Vector m_thePaintedGroups = null;
        private JTableHeader m_theHeader = null;

        public GroupTableHeaderUI(JTableHeader theHeader)
        {
            TableGroupHeader.this.setReorderingAllowed(false);
            m_thePaintedGroups = new Vector();
            m_theHeader = theHeader;
        }

        public void paint(Graphics theGraphics, JComponent theComponent)
        {
            Rectangle theClipBounds = theGraphics.getClipBounds();
            TableColumnModel theColumnModel = TableGroupHeader.this.getTable().getColumnModel();
            // If the table has no column model, nothing is drawn.
            if (theColumnModel == null)
            {
                return;
            }

            //Paint Column Groups
            // Make sure that the column margin is what it really is
            ((TableGroupHeader)m_theHeader).setColumnMargin();

            // theCellRect tracks the current column's cell: x advances by each full column width,
            // while y and height are reset for each column and then pushed down below each of its
            // groups.
            int theColIndex = 0;
            Dimension theSize = m_theHeader.getSize();
            Rectangle theCellRect = new Rectangle(0, 0, theSize.width, theSize.height);

            // Maps each group to its rectangle for this pass, so a group spanning several columns
            // keeps the x of the first column where it is met and one size for all of them.
            Hashtable theHashtable = new Hashtable();
            int theMargin = theColumnModel.getColumnMargin();
            Enumeration theColumns = theColumnModel.getColumns();
            while (theColumns.hasMoreElements())
            {
                theCellRect.height = theSize.height;
                theCellRect.y = 0;
                TableColumn theColumn = (TableColumn)theColumns.nextElement();
                Iterator theGroups = null;

                if (theColumnModel instanceof TableGroupColumnModel)
                {
                    theGroups = ((TableGroupColumnModel)theColumnModel).getColumnGroups(theColumn);
                }

                // Groups stack top to bottom in the order the iterator returns them, and each one
                // moves the column cell down by the group's height plus margin. Example: header
                // height 60, margin 1, two groups each reporting height 20: the first is drawn at
                // y 0 with height 19, the second at y 20 with height 19, and the column cell ends
                // up at y 40 with height 20.
                if (theGroups != null)
                {
                    int theGroupHeight = 0;
                    while (theGroups.hasNext())
                    {
                        TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
                        Rectangle theGroupRect = (Rectangle)theHashtable.get(theGroup);
                        if (theGroupRect == null)
                        {
                            theGroupRect = new Rectangle(theCellRect);
                            Dimension theDimension = theGroup.getSize(m_theHeader.getTable());
                            theGroupRect.width = theDimension.width - theMargin;
                            theGroupRect.height = theDimension.height - theMargin;
                            theHashtable.put(theGroup, theGroupRect);
                        }

                        // A group spanning several columns is met once per column; the painted
                        // list makes it drawn only at the first of them in this pass. Group cells
                        // are drawn without a clip check.
                        if (! m_thePaintedGroups.contains(theGroup))
                        {
                            paintCell(theGraphics, theGroupRect, theGroup);
                            m_thePaintedGroups.add(theGroup);
                        }
                        theGroupHeight += (theGroupRect.height + theMargin);
                        theCellRect.height = theSize.height - theGroupHeight;
                        theCellRect.y = theGroupHeight;
                    }
                }

                // The cell is one margin narrower than the column, so a column 100 wide with
                // margin 1 is painted 99 wide and the 1-pixel gap shows the grid colour.
                theCellRect.width = theColumn.getWidth() - theMargin;
                // Column cells outside the clip are skipped, but x still advances so later columns
                // land in place.
                if (theCellRect.intersects(theClipBounds))
                {
                    paintCell(theGraphics, theCellRect, theColIndex);
                }
                theCellRect.x += theColumn.getWidth();
                theColIndex++;
            }

            m_thePaintedGroups.clear();
        }

        /**
         * Draws one column cell. It uses the column's own header renderer or the header's default,
         * passes row -1 and the column's view index, and stamps the component through the renderer
         * pane into the given rectangle.
         */
        private void paintCell(Graphics theGraphics, Rectangle theCellRect, int theColumnIndex)
        {
            TableColumnModel theColumnModel = TableGroupHeader.this.getTable().getColumnModel();
            TableColumn theTableColumn = theColumnModel.getColumn(theColumnIndex);
            TableCellRenderer theRenderer = theTableColumn.getHeaderRenderer();
            if (theRenderer == null)
            {
                theRenderer = m_theHeader.getDefaultRenderer();
            }
            Component theComponent = theRenderer.getTableCellRendererComponent(
                m_theHeader.getTable(),theTableColumn.getHeaderValue(), false, false,-1, theColumnIndex);
            rendererPane.add(theComponent);
            rendererPane.paintComponent(theGraphics, theComponent,m_theHeader, theCellRect.x, theCellRect.y,
                theCellRect.width, theCellRect.height, true);
        }

        /**
         * Draws one group cell the same way as a column cell, but asks the renderer with column
         * index -1 because a group has no single column. A group without its own renderer falls
         * back to the header's default renderer.
         */
        private void paintCell(Graphics theGraphics, Rectangle theCellRect, TableGroupColumn theColumnGroup)
        {
            TableCellRenderer theRenderer = theColumnGroup.getHeaderRenderer();
            if (theRenderer == null)
            {
                theRenderer = TableGroupHeader.this.getDefaultRenderer();
            }
            Component theComponent = theRenderer.getTableCellRendererComponent(
                m_theHeader.getTable(),theColumnGroup.getHeaderValue(), false, false,-1, -1);
            rendererPane.add(theComponent);
            rendererPane.paintComponent(theGraphics, theComponent,m_theHeader, theCellRect.x, theCellRect.y,
                theCellRect.width, theCellRect.height, true);
        }

        /**
         * For each column, takes the preferred height of its header renderer plus the heights of
         * all groups above it, and returns the maximum over all columns. Example: a column whose
         * renderer prefers 18 under groups of height 20 and 20 needs 58; a column with no groups
         * needs only 18; so the header height is 58.
         */
        private int getHeaderHeight()
        {
            int theHeight = 0;
            TableColumnModel theColumnModel = TableGroupHeader.this.getTable().getColumnModel();
            for (int theColumnIndex = 0; theColumnIndex < theColumnModel.getColumnCount(); theColumnIndex++)
            {
                TableColumn theTableColumn = theColumnModel.getColumn(theColumnIndex);
                TableCellRenderer theRenderer = theTableColumn.getHeaderRenderer();
                if (theRenderer == null)
                {
                    theRenderer = m_theHeader.getDefaultRenderer();
                }
                Component theComponent = theRenderer.getTableCellRendererComponent(
                    m_theHeader.getTable(),theTableColumn.getHeaderValue(), false, false,-1, theColumnIndex);
                int theCmpHeight = theComponent.getPreferredSize().height;
                Iterator theGroups = null;

                if (theColumnModel instanceof TableGroupColumnModel)
                {
                    theGroups = ((TableGroupColumnModel)theColumnModel).getColumnGroups(theTableColumn);
                }

                if (theGroups != null)
                {
                    while (theGroups.hasNext())
                    {
                        TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
                        theCmpHeight += theGroup.getSize(m_theHeader.getTable()).height;
                    }
                }
                theHeight = Math.max(theHeight, theCmpHeight);
            }
            return theHeight;
        }

        /**
         * Adds one margin per column to the summed width and clamps the result to
         * Integer.MAX_VALUE, because the sum is kept as a long. Example: three columns preferring
         * 100 each, with margin 1, give width 303.
         */
        private Dimension createHeaderSize(long theWidth)
        {
            TableColumnModel theColumnModel = TableGroupHeader.this.getTable().getColumnModel();
            theWidth += (theColumnModel.getColumnMargin() * theColumnModel.getColumnCount());
            if (theWidth > Integer.MAX_VALUE)
            {
                theWidth = Integer.MAX_VALUE;
            }
            return new Dimension((int)theWidth, getHeaderHeight());
        }

        /**
         * Preferred widths are summed in a long so that many wide columns cannot overflow int
         * before the clamp.
         */
        public Dimension getPreferredSize(JComponent theComponent)
        {
            long theWidth = 0;
            TableColumnModel theColumnModel = TableGroupHeader.this.getTable().getColumnModel();
            for (Enumeration theColumns = theColumnModel.getColumns(); theColumns.hasMoreElements();)
            {
                TableColumn theTableColumn = (TableColumn)theColumns.nextElement();
                theWidth += (long)theTableColumn.getPreferredWidth();
            }
            return createHeaderSize(theWidth);
        }
    }

    /**
     * Style defaults and the style are applied before the group UI is installed. The header is
     * non-opaque, but its paint still fills its whole area.
     */
    public TableGroupHeader()
    {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "TableGroupHeader"));
        setUI(new GroupTableHeaderUI(this));
        setOpaque(false);
    }

    public TableGroupHeader(TableColumnModel theTableColumnModel)
    {
        this();
        setColumnModel(theTableColumnModel);
    }

    /**
     * The flag lets the body run only once per instance, even if this is called again.
     */
    protected void setStyleDefaults()
    {
        if (!m_theDefStylesLoaded)
        {
            m_theDefStylesLoaded = true;
        }
    }

    public void setStyle(StyleID theStyleID)
    {
        if (theStyleID == null)
        {
            return;
        }
    }

    /**
     * Tooltips for this header use the library's own ToolTip, bound to this header.
     */
    public JToolTip createToolTip()
    {
        ToolTip theToolTip = new ToolTip();
        theToolTip.setComponent(this);
        return theToolTip;
    }

    /**
     * Builds the tip from the names of the column's groups, each followed by " - ", then adds the
     * header renderer's tip at the mouse point. Example: groups "Sales" and "Q1" with renderer tip
     * "Jan" give "Sales - Q1 - Jan"; if the renderer has no tip, the result ends in " - ".
     */
    public String getToolTipText(MouseEvent event)
    {
        String tip = "";
        Point p = event.getPoint();
        // Locate the renderer under the event location
        int column;
        if ((column = columnAtPoint(p)) != -1)
        {
            // columnModel is the header's own model field, whereas the UI's paint reads the
            // table's model.
            TableColumn aColumn = columnModel.getColumn(column);
            if (columnModel instanceof TableGroupColumnModel)
            {
                Iterator theGroups = ((TableGroupColumnModel)columnModel).getColumnGroups(aColumn);
                while (theGroups != null && theGroups.hasNext())
                {
                    TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
                    tip = tip + theGroup.getHeaderValue() + " - ";
                }
            }

            TableCellRenderer renderer = aColumn.getHeaderRenderer();
            if (renderer == null)
            {
                renderer = getDefaultRenderer();
            }

            Component component = renderer.getTableCellRendererComponent(
                getTable(), aColumn.getHeaderValue(), false,false, -1, column);

            // Modify the tip to the renderer tip location
            if (component instanceof JComponent )
            {
                // Convert the event to the renderer's coordinate system
                Rectangle cellRect = getHeaderRect(column);
                // The point is shifted into the cell's own coordinates and sent in a new event
                // whose source is the renderer component, so the renderer answers as if the mouse
                // were over it.
                p.translate(-cellRect.x, -cellRect.y);
                MouseEvent newEvent = new MouseEvent(component, event.getID(),
                    event.getWhen(),event.getModifiers(),
                    p.x, p.y, event.getClickCount(), event.isPopupTrigger());
                String strTip = ((JComponent)component).getToolTipText(newEvent);
                if (strTip != null)
                {
                    tip = tip + strTip;
                }
            }
        }
        // An empty or whitespace-only result falls back to the header's own tooltip text, which
        // may be null.
        if (tip.trim().length() == 0)
        {
            tip = getToolTipText();
        }
        return tip;
    }

    // Propagates the column model's margin to all column groups
    public void setColumnMargin()
    {
        // The margin is read from the header's model, but the groups come from the table's model;
        // nothing is changed unless that model is a TableGroupColumnModel.
        int theMargin = getColumnModel().getColumnMargin();
        TableColumnModel theColumnModel = getTable().getColumnModel();

        Iterator theGroups = null;
        if (theColumnModel instanceof TableGroupColumnModel)
        {
            theGroups = ((TableGroupColumnModel)theColumnModel).columnGroupIterator();
        }

        while (theGroups != null && theGroups.hasNext())
        {
            TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
            theGroup.setColumnMargin(theMargin);
        }
    }

    //Fill the height spaces between Columns so that we have the desired look
    public void paint(Graphics theGraphics)
    {
        // Filling everything in the grid colour before the UI paints means every margin gap left
        // between cells appears as a grid line.
        theGraphics.setColor(getTable().getGridColor());
        theGraphics.fillRect(0, 0, getSize().width, getSize().height);
        super.paint(theGraphics);
    }
}
