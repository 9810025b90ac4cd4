/*
 * Draws a plain table header whose cells are one pixel narrower than their columns, so the grid
 * colour painted behind them shows as separators. The inner UI paints only the columns inside the
 * clip and handles both left-to-right and right-to-left orientation. A column being dragged is
 * drawn last, shifted by the drag distance, over a well filled with the parent's background
 * colour.
 */
package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.style.ToolTip;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableHeader extends JTableHeader implements Styleable, UIConstants
{
    private static final String uiClassID = "TableHeaderUI";
    private boolean m_theDefStylesLoaded = false;

    public class TableHeaderUI extends BasicTableHeaderUI
    {
        private JTableHeader m_theHeader = null;

        public TableHeaderUI(JTableHeader theHeader)
        {              
            m_theHeader = theHeader;        
        }

        public void paint(Graphics theGraphics, JComponent theComponent)
        {
            // With no columns nothing is painted, which also keeps the index lookups below off an
            // empty model.
            if (m_theHeader.getColumnModel().getColumnCount() <= 0)
            {
                return;
            }

            boolean theOrientation = m_theHeader.getComponentOrientation().isLeftToRight();
            Rectangle theClipBounds = theGraphics.getClipBounds();

            Point theLeft = theClipBounds.getLocation();
            Point theRight = new Point(theClipBounds.x + theClipBounds.width - 1, theClipBounds.y);
            TableColumnModel theColumnModel = m_theHeader.getColumnModel();

            // The first and last visible columns come from the clip's left and right edges. In
            // right-to-left layout the edges swap, because the lowest index then sits at the
            // right.
            int theMinimum = m_theHeader.columnAtPoint(theOrientation ? theLeft : theRight);
            int theMaximum = m_theHeader.columnAtPoint(theOrientation ? theRight : theLeft);

            // A clip edge beyond the columns yields -1, so the range is widened to the first or
            // last column.
            if (theMinimum == -1)
            {
                theMinimum = 0;
            }
            if (theMaximum == -1)
            {
                theMaximum = theColumnModel.getColumnCount() - 1;
            }

            TableColumn theDraggedColumn = m_theHeader.getDraggedColumn();         
            int theColumnWidth = -1;
            // The sweep always starts at the leftmost visible cell: the minimum index in
            // left-to-right layout, the maximum in right-to-left.
            Rectangle theCellRect = m_theHeader.getHeaderRect(theOrientation ? theMinimum : theMaximum);
            TableColumn theColumn = null;

            if (theOrientation)
            {
                for (int theColIndex = theMinimum; theColIndex <= theMaximum; theColIndex++)
                {
                    theColumn = theColumnModel.getColumn(theColIndex);
                    theColumnWidth = theColumn.getWidth();
                    theCellRect.width = theColumnWidth;
                    // The dragged column is left out here and painted last, so it appears above
                    // its neighbours.
                    if (theColumn != theDraggedColumn)
                    {
                        paintCell(theGraphics, theCellRect, theColIndex);
                    }
                    theCellRect.x += theColumnWidth;
                }
            }
            else
            {
                // Walking the indices downward while x grows still lays columns out left to right
                // on screen. Example: three columns of width 50 in right-to-left layout put column
                // 2 at x 0, column 1 at 50 and column 0 at 100.
                for (int theColIndex = theMaximum; theColIndex >= theMinimum; theColIndex--)
                {
                    theColumn = theColumnModel.getColumn(theColIndex);
                    theColumnWidth = theColumn.getWidth();
                    theCellRect.width = theColumnWidth;
                    if (theColumn != theDraggedColumn)
                    {
                        paintCell(theGraphics, theCellRect, theColIndex);
                    }
                    theCellRect.x += theColumnWidth;
                }
            }
            
            // Paint the dragged column if we are dragging.
            if (theDraggedColumn != null)
            {
                // viewIndexForColumn compares columns by identity and returns -1 if the column is
                // not in the model.
                int theDraggedColIndex = viewIndexForColumn(theDraggedColumn);
                Rectangle theDraggedCellRect = m_theHeader.getHeaderRect(theDraggedColIndex);

                // Draw a well in the parent's background color in place of the dragged column
                theGraphics.setColor(m_theHeader.getParent().getBackground());
                theGraphics.fillRect(theDraggedCellRect.x, theDraggedCellRect.y,
                    theDraggedCellRect.width, theDraggedCellRect.height);

                // Move to the where the cell has been dragged
                theDraggedCellRect.x += m_theHeader.getDraggedDistance();

                // Fill the background.
                theGraphics.setColor(m_theHeader.getBackground());
                theGraphics.fillRect(theDraggedCellRect.x, theDraggedCellRect.y,
                    theDraggedCellRect.width, theDraggedCellRect.height);

                paintCell(theGraphics, theDraggedCellRect, theDraggedColIndex);
            }

            // Remove all components in the rendererPane.        
            rendererPane.removeAll();
        }

        /**
         * Painting one pixel narrower than the cell leaves a gap that shows the grid colour filled
         * by the header's paint.
         */
        private void paintCell(Graphics theGraphics, Rectangle theCellRect, int theColIndex)
        {
            Component theComponent = getHeaderRenderer(theColIndex);
            rendererPane.paintComponent(theGraphics, theComponent, m_theHeader, theCellRect.x, theCellRect.y,
                theCellRect.width - 1, theCellRect.height, true);
        }

        /**
         * Uses the column's renderer, or the header's default when it has none, and passes row -1
         * with the view index.
         */
        private Component getHeaderRenderer(int theColIndex)
        {
            TableColumn theColumn = m_theHeader.getColumnModel().getColumn(theColIndex);
            TableCellRenderer theRenderer = theColumn.getHeaderRenderer();
            
            if (theRenderer == null)
            {
                theRenderer = m_theHeader.getDefaultRenderer();
            }
            return theRenderer.getTableCellRendererComponent(m_theHeader.getTable(),
                theColumn.getHeaderValue(), false, false, -1, theColIndex);
        }

        /**
         * Linear search by reference over the current model, returning -1 if the column is not
         * found.
         */
        private int viewIndexForColumn(TableColumn theColumn)
        {
            TableColumnModel theColumnModel = m_theHeader.getColumnModel();
            for (int theColIndex = 0; theColIndex < theColumnModel.getColumnCount(); theColIndex++)
            {
                if (theColumnModel.getColumn(theColIndex) == theColumn)
                {
                    return theColIndex;
                }
            }
            return -1;
        }        
    }

    /**
     * Style defaults and the style are applied before the UI is installed. The header is
     * non-opaque, but its paint still fills its whole area.
     */
    public TableHeader()
    {
        setStyleDefaults();
        setStyle(new StyleID("GUI", "TableHeader"));
        setUI(new TableHeaderUI(this));
        setOpaque(false);
    }

    public TableHeader(TableColumnModel theTableColumnModel)
    {
        this();
        setColumnModel(theTableColumnModel);
    }

    /**
     * The flag lets the body run only once per instance.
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

    public JToolTip createToolTip()
    {
        ToolTip theToolTip = new ToolTip();
        theToolTip.setComponent(this);
        return theToolTip;
    }

    //Fill the height spaces between Columns so that we have the desired look
    public void paint(Graphics theGraphics)
    {
        // Filling the whole area in the grid colour first makes the one-pixel gaps between cells
        // appear as grid lines.
        theGraphics.setColor(getTable().getGridColor());
        theGraphics.fillRect(0, 0, getSize().width, getSize().height);
        super.paint(theGraphics);
    }
}
