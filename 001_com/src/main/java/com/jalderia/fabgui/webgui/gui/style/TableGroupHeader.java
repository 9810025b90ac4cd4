/*
 * Paints a Swing table header whose grouped columns get extra spanning cells stacked above their
 * ordinary header cells, and reports the header's preferred size. The constructor installs the
 * inner UI. On each paint, the UI first pushes the model's column margin into the groups, then
 * walks the columns left to right, drawing each group once and each column cell below its groups.
 * Every UI method casts the table's column model to TableGroupColumnModel, so the table must use
 * that model. Heights come from renderer preferred heights plus group heights.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableGroupHeader extends JTableHeader
{
    private static final String uiClassID = "GroupTableHeaderUI";

    /**
     *  Custom table header UI
     */
    public class GroupTableHeaderUI extends BasicTableHeaderUI
    {
        /**
         * Groups already drawn in the current paint pass, so a group spanning several columns is
         * drawn once; paint clears it at the end so the next pass draws every group again.
         */
        private Vector m_thePaintedGroups = null;
        private JTableHeader m_theHeader  = null;

        public GroupTableHeaderUI( JTableHeader theHeader )
        {
            m_thePaintedGroups = new Vector();
            m_theHeader = theHeader;
        }
    
        public void paint(Graphics theGraphics, JComponent theComponent) 
        {
            Rectangle theClipBounds = theGraphics.getClipBounds();
            TableGroupColumnModel theColumnModel = (TableGroupColumnModel)getTable().getColumnModel();

            if(theColumnModel == null) return;

            ((TableGroupHeader)m_theHeader).setColumnMargin();

            int theColIndex     = 0;
            Dimension theSize   = m_theHeader.getSize();
            // One rectangle reused for all columns: x moves right by each full column width, while
            // y and height are reset per column and then pushed down below that column's groups.
            Rectangle theCellRect = new Rectangle( 0, 0, theSize.width, theSize.height);
            // Per-pass cache from group to its rectangle, so the group's position is fixed by the
            // first, leftmost, member column met and later member columns reuse it.
            Hashtable theHashtable = new Hashtable();
            int theMargin = theColumnModel.getColumnMargin();

            Enumeration theColumns = theColumnModel.getColumns();
            
            while(theColumns.hasMoreElements())            
            {
                theCellRect.height = theSize.height; 
                theCellRect.y = 0;
                
                TableColumn theColumn = (TableColumn)theColumns.nextElement();
                // A null result means the column is in no group, so its cell keeps the full header
                // height.
                Iterator theGroups = theColumnModel.getColumnGroups(theColumn);
        
                if(theGroups != null)
                {
                    int theGroupHeight = 0;
                    
                    while (theGroups.hasNext()) 
                    {
                        TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
                        Rectangle theGroupRect = (Rectangle)theHashtable.get(theGroup);
                        
                        if (theGroupRect == null) 
                        {
                            // The group rectangle starts at the current cell position, so a nested
                            // group begins just below the group before it, and is shrunk by the
                            // margin to leave a gap; e.g. two 100-pixel columns with margin 1 give
                            // size 200×20 and a 199×19 rectangle.
                            theGroupRect = new Rectangle(theCellRect);
                            Dimension theDimension  = theGroup.getSize( m_theHeader.getTable() );
                            theGroupRect.width      = theDimension.width - theMargin;
                            theGroupRect.height     = theDimension.height - theMargin;
                            
                            theHashtable.put(theGroup, theGroupRect);
                        }
        
                        // Group cells are drawn once per pass without a clip test; other member
                        // columns only step below the group.
                        if( ! m_thePaintedGroups.contains(theGroup) )
                        {
                            paintCell( theGraphics, theGroupRect, theGroup );
                            m_thePaintedGroups.add(theGroup);
                        }
        
                        // Trace: header 60 high, margin 1, one group of height 20 gives a 19-pixel
                        // group cell, theGroupHeight 20, so the column cell starts at y 20 with
                        // height 40.
                        theGroupHeight += (theGroupRect.height + theMargin);
                        theCellRect.height = theSize.height - theGroupHeight;
                        theCellRect.y = theGroupHeight;
                    }
                }
        
                // The cell is drawn one margin narrower than the column, while x still advances by
                // the full width, leaving the margin as a gap.
                theCellRect.width = theColumn.getWidth() - theMargin;
                
                // Only column cells inside the repaint clip are painted.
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
         * Renders the column's header value with its own renderer or the header default; row -1
         * marks a header cell. The component is added to rendererPane before painting so it draws
         * into this header's graphics, and the final true validates it first.
         */
        private void paintCell(Graphics theGraphics, Rectangle theCellRect, int theColumnIndex) 
        {
            TableGroupColumnModel theColumnModel = (TableGroupColumnModel)getTable().getColumnModel();
            TableColumn theTableColumn = theColumnModel.getColumn(theColumnIndex);
            TableCellRenderer theRenderer = theTableColumn.getHeaderRenderer();
            
            if(theRenderer == null) 
            {
                theRenderer = m_theHeader.getDefaultRenderer();
            }
            
            Component theComponent = theRenderer.getTableCellRendererComponent( m_theHeader.getTable(), 
                                                                                theTableColumn.getHeaderValue(), 
                                                                                false, 
                                                                                false, 
                                                                                -1, 
                                                                                theColumnIndex );
            rendererPane.add(theComponent);
            rendererPane.paintComponent( theGraphics, 
                                         theComponent, 
                                         m_theHeader, 
                                         theCellRect.x, 
                                         theCellRect.y,
                                         theCellRect.width, 
                                         theCellRect.height, 
                                         true);
        }
        
        /**
         * Same as the column version, but the renderer comes from the group, which falls back to
         * the first renderer found among its children, and column -1 is passed because a group
         * matches no single column.
         */
        private void paintCell( Graphics theGraphics, Rectangle theCellRect, TableGroupColumn theColumnGroup ) 
        {
            TableCellRenderer theRenderer = theColumnGroup.getHeaderRenderer();
        
            if(theRenderer == null) 
            {
                theRenderer = TableGroupHeader.this.getDefaultRenderer();
            }
        
            Component theComponent = theRenderer.getTableCellRendererComponent( m_theHeader.getTable(), 
                                                                                theColumnGroup.getHeaderValue(), 
                                                                                false, 
                                                                                false, 
                                                                                -1, 
                                                                                -1 );
            rendererPane.add(theComponent);
            rendererPane.paintComponent( theGraphics, 
                                         theComponent, 
                                         m_theHeader, 
                                         theCellRect.x, 
                                         theCellRect.y, 
                                         theCellRect.width, 
                                         theCellRect.height, true);
        }
        
        /**
         * Returns the tallest column stack: each column's header preferred height plus the size
         * height of every group above it, e.g. 18 plus groups of 20 and 20 gives 58; 0 when there
         * are no columns.
         */
        private int getHeaderHeight() 
        {
            int theHeight = 0;
            TableGroupColumnModel theColumnModel = (TableGroupColumnModel)getTable().getColumnModel();
        
            for( int theColumnIndex = 0; theColumnIndex < theColumnModel.getColumnCount(); theColumnIndex++ ) 
            {
                TableColumn theTableColumn = theColumnModel.getColumn(theColumnIndex);
                TableCellRenderer theRenderer = theTableColumn.getHeaderRenderer();
            
                if(theRenderer == null) 
                {
                    theRenderer = m_theHeader.getDefaultRenderer();
                }
            
                Component theComponent = theRenderer.getTableCellRendererComponent( m_theHeader.getTable(), 
                                                                                    theTableColumn.getHeaderValue(), 
                                                                                    false, 
                                                                                    false, 
                                                                                    -1, 
                                                                                    theColumnIndex );
                int theCmpHeight = theComponent.getPreferredSize().height;
            
                Iterator theGroups = theColumnModel.getColumnGroups(theTableColumn);
            
                if(theGroups != null) 
                {
                    while(theGroups.hasNext()) 
                    {
                        TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
                        theCmpHeight += theGroup.getSize( m_theHeader.getTable() ).height;
                    }
                }
                
                theHeight = Math.max( theHeight , theCmpHeight );		
            }
    
            return theHeight;
        }

        /**
         * Adds one margin per column, e.g. three columns of preferred width 100 with margin 1 give
         * 303; the long sum is clamped to Integer.MAX_VALUE so it cannot overflow the int
         * Dimension.
         */
        private Dimension createHeaderSize(long theWidth) 
        {
            TableColumnModel theColumnModel = getTable().getColumnModel();
            theWidth += (theColumnModel.getColumnMargin() * theColumnModel.getColumnCount());

            if(theWidth > Integer.MAX_VALUE) theWidth = Integer.MAX_VALUE;

            return new Dimension((int)theWidth, getHeaderHeight());
        }
    
        /**
         * Width is built from preferred widths, not current ones, summed in a long before
         * createHeaderSize adds the margins.
         */
        public Dimension getPreferredSize(JComponent theComponent) 
        {
            long theWidth = 0;
            TableColumnModel theColumnModel = getTable().getColumnModel();
    
            Enumeration theColumns = theColumnModel.getColumns();
            
            while(theColumns.hasMoreElements()) 
            {
                TableColumn theTableColumn = (TableColumn)theColumns.nextElement();
                theWidth += theTableColumn.getPreferredWidth();
            }

            return createHeaderSize(theWidth);
        }
    }

    public TableGroupHeader() 
    {
        super();
        // The UI is a non-static inner class, so it can reach this header's default renderer and
        // table.
        setUI( new GroupTableHeaderUI(this) );
        // A group rectangle sits at its first member column in left-to-right order and spans the
        // summed member widths, so it only lines up while member columns stay adjacent.
        setReorderingAllowed(false);
    }
    
    /**
     * Pushes the model's current column margin to each top-level group, which passes it on to its
     * nested groups; paint calls this before laying out cells.
     */
    public void setColumnMargin() 
    {
        int theMargin = getColumnModel().getColumnMargin();
        Iterator theGroups = ((TableGroupColumnModel)getTable().getColumnModel()).columnGroupIterator();
        
        while (theGroups.hasNext()) 
        {
            TableGroupColumn theGroup = (TableGroupColumn)theGroups.next();
            theGroup.setColumnMargin(theMargin);
        }
    }
}
