package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 * Class InhibitFilterer.
 *
 * This class handles the filtering of rows from the TableModel
 * before they're displayed in a JTable.
 */
public class InhibitFilterer extends AbstractTableModel implements UIConstants, InhibitConstants {

    /**
     * Re-publishes changes from the wrapped model in this filterer's row coordinates, dropping
     * cached maps when they might be stale.
     */
    private class TableModelHandler implements TableModelListener {

        /**
         * Each branch ends by re-firing, so listeners on this model hear about every change to the
         * wrapped model that touches a row they can see.
         */
        public void tableChanged(TableModelEvent theEvent) {
            // See if we aren't filtering.
            if (!isMapping()) {
                // Clear row/column mapping information.
                clearMappingState();
                // Notify the masses of the update.
                fireTableChanged(theEvent);

                // With filtering off, rows map one to one, so the event can go on unchanged after
                // the caches are dropped.
                return;
            }

            // See if this event is for the whole table.
            if (theEvent.getFirstRow() == -1) {
                // Cancel any mapping.
                cancelMapping();
                // Unlock any mapping.
                unlockMapping();
                // Refresh the model.
                fireTableChanged(theEvent);

                return;
            }

            // See if we were given a range of changes.
            if (theEvent.getColumn() == -1) {
                // Clear out the mapping information.
                clearMappingState();
                // Unlock any mapping.
                unlockMapping();
                // Refresh all view rows, as the map was rebuilt.
                fireTableDataChanged();

                return;
            }

            // Retrieve the modified column.
            int theColumn = theEvent.getColumn();
            // Lock in the mapping pattern.
            lockMapping(theColumn);

            // Reformulate each change event in view coordinates.
            for (int theRow = theEvent.getFirstRow(); theRow <= theEvent.getLastRow(); theRow++ ) {
                // Calculate the view row,
                int theViewIndex = getRowModelToView()[theRow];
                // Rows hidden by the filter have no view row to report.
                if (theViewIndex == -1) {
                    continue;
                }
                // Create a new row change event.
                fireTableChanged(
                    new TableModelEvent(InhibitFilterer.this, theViewIndex, theViewIndex, theColumn, theEvent.getType())
                );
            }
        }
    }

    /**
     * A click on any header column drops a locked mapping and refreshes, so rows hidden or shown
     * by earlier edits get filtered again.
     */
    private class MouseHandler extends MouseAdapter {

        public void mouseClicked(MouseEvent theEvent) {
            // Retrieve our source.
            JTableHeader theTableHeader = (JTableHeader)theEvent.getSource();
            // Retrieve the model.
            TableColumnModel theColumnModel = theTableHeader.getColumnModel();
            // Retrieve the view index of the clicked location.
            int theViewColumn = theColumnModel.getColumnIndexAtX(theEvent.getX());
            // Retrieve the table model index.
            int theColumn = (theViewColumn == -1) ? -1 : theColumnModel.getColumn(theViewColumn).getModelIndex();
            // See if we got a valid column,
            if (theColumn != -1) {
                // See if we were locked.
                if (isLockedMapping()) {
                    // Unlock any mapping.
                    unlockMapping();
                    // Need to update the mapping.
                    fireTableDataChanged();
                }
            }
        }
    }

/**
 * Marker drawn after any existing header icon while filtering is on. The priority argument is
 * accepted but never stored.
 */
private static class MappingIcon implements Icon {

        private static final int DEFAULT_WIDTH = 8;
        private static final int DEFAULT_HEIGHT = 12;

        private Icon m_theIcon = null;
        private Color m_theColor = null;

        private int m_theWidth = DEFAULT_WIDTH;
        private int m_theHeight = DEFAULT_HEIGHT;

        private Polygon m_thePolygon = null;

        public MappingIcon(Icon theIcon, boolean isAscending, Color theColor, int theSize, int thePriority) {
            m_theIcon = theIcon;
            m_theColor = theColor;
            // Width and height both take the font size, so DEFAULT_WIDTH and DEFAULT_HEIGHT only
            // apply if the constructor is bypassed.
            m_theWidth=theSize;
            m_theHeight=theSize;

            initPolygon(isAscending);
        }

        // init polygon x,y points based on the icon width and height
        private void initPolygon(boolean isAscending) {
            // Points are inset by a quarter on each side and added in Z order, so the closed
            // outline crosses itself. With size 12 the points are (3,3), (9,3), (3,9), (9,9).
            int theFourthWidth = m_theWidth / 4;
            int theFourthHeight = m_theHeight / 4;

            m_thePolygon = new Polygon();
            m_thePolygon.addPoint(theFourthWidth, theFourthHeight);
            m_thePolygon.addPoint((m_theWidth - theFourthWidth), theFourthHeight);
            m_thePolygon.addPoint(theFourthWidth, (m_theHeight - theFourthHeight));
            m_thePolygon.addPoint((m_theWidth - theFourthWidth), (m_theHeight - theFourthHeight));
        }

        /* (non-Javadoc)
         * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
         */
        public void paintIcon(Component theComponent, Graphics theGraphics, int theX, int theY) {
            // See if we have an existing icon.
            if (m_theIcon != null) {
                // Draw the header icon.
                m_theIcon.paintIcon(theComponent, theGraphics, theX, theY);
                // And shift over the icon width.
                theX += m_theIcon.getIconWidth();
            }

            // Draw the mapping icon.
            theGraphics.setColor(m_theColor);
            // The polygon is in icon-local coordinates. Translating back afterwards leaves the
            // Graphics origin as the caller expects.
            theGraphics.translate(theX, theY);
            theGraphics.drawPolygon(m_thePolygon);
            theGraphics.translate(-theX, -theY);
        }

        /* (non-Javadoc)
         * @see javax.swing.Icon#getIconWidth()
         */
        public int getIconWidth() {
            if (m_theIcon == null) {
                return m_theWidth;
            }
            // Both icons sit side by side, so the total width is the sum of the two.
            return m_theWidth + m_theIcon.getIconWidth();
        }

        /* (non-Javadoc)
         * @see javax.swing.Icon#getIconHeight()
         */
        public int getIconHeight() {
            if (m_theIcon == null) {
                return m_theHeight;
            }
            // Both icons sit on one row, so the height is the taller of the two.
            int theHeight = m_theIcon.getIconHeight();
            return theHeight > m_theHeight ? theHeight : m_theHeight;
        }
    }

    /**
     * Wraps the header's own renderer and adds the mapping marker to its label. Components that
     * are not JLabels pass through untouched.
     */
    private class IconHeaderRenderer implements TableCellRenderer {

        private TableCellRenderer m_theTableCellRenderer = null;

        public IconHeaderRenderer(TableCellRenderer theTableCellRenderer) {
            m_theTableCellRenderer = theTableCellRenderer;
        }
        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
            // Retrieve the label.
            Component theComponent = m_theTableCellRenderer.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);

            if (theComponent instanceof JLabel) {
                JLabel theLabel = (JLabel)theComponent;
                // Convert this into a model index.
                int theModelColumn = theTable.convertColumnIndexToModel(theColumn);

                Icon theIcon = theLabel.getIcon();

                // With no existing icon, the text goes left of the icon, so the marker trails the
                // column name.
                if(theIcon==null){
                    theLabel.setHorizontalTextPosition(JLabel.LEFT);
                }
                // Set the new icon.
                theLabel.setIcon(getHeaderRendererIcon(
                    theLabel.getIcon(),
                    theModelColumn,
                    isLockedMapping() ? StyleManager.getColor("GUI.Style.Color.Pastel.Red", Color.red) : theLabel.getForeground(),
                    theLabel.getFont().getSize()
                ));
            }

            return theComponent;
        }

        /**
         * Lets setTableHeader put back the wrapped renderer when a header is detached.
         */
        public TableCellRenderer getTableCellRenderer() {
            return m_theTableCellRenderer;
        }
    }

    private boolean m_doFilter = false;
    private TableModel m_theTableModel = null;
    private Object m_theModelSync = null;
    private int[] m_theViewToModel = null;
    private int[] m_theModelToView = null;
    private Object m_theIndexSync = null;
    private Hashtable<String, JTableHeader> m_theTableHeaders = null;
    private MouseListener m_theMouseListener = null;
    private TableModelListener m_theTableModelListener = null;
    private boolean m_theQueuedUpdate = false;
    private Object m_theLockSync = null;

    /**
     * Three separate monitors guard the model, the row maps and the lock flag.
     */
    public InhibitFilterer() {
        super();

        m_theTableHeaders = new Hashtable<String, JTableHeader>();
        m_theMouseListener = new MouseHandler();
        m_theTableModelListener = new TableModelHandler();
        m_theModelSync = new Object();
        m_theIndexSync = new Object();
        m_theLockSync = new Object();
    }

    public InhibitFilterer(TableModel theTableModel) {
        this();
        setTableModel(theTableModel);
    }

    public InhibitFilterer(TableModel theTableModel, JTableHeader theTableHeader) {
        this();
        // The header is attached before the model, so the structure-changed event from
        // setTableModel reaches an already-wrapped header.
        setTableHeader(theTableHeader);
        setTableModel(theTableModel);
    }

    /**
     * Switching the filter on or off rebuilds the maps lazily, starting from the next row lookup.
     */
    public void doFilter(boolean doFilter) {
        this.m_doFilter = doFilter;
        clearMappingState();
        fireTableDataChanged();
    }

    public boolean isFiltered() {
        return this.m_doFilter;
    }

    public TableModel getTableModel() {
        synchronized(m_theModelSync) {
            return m_theTableModel;
        }
    }

    public void setTableModel(TableModel theTableModel) {
        // The listener moves from the old model to the new one, so only the current model can fire
        // into this filterer.
        synchronized(m_theModelSync) {
            // See if we have an old model,
            if (m_theTableModel != null) {
                // Detach the change listener.
                m_theTableModel.removeTableModelListener(m_theTableModelListener);
            }
            // Retrieve the model,
            m_theTableModel = theTableModel;
            // See if it's valid,
            if (m_theTableModel != null) {
                // Attach ourselves to receive notification of changes.
                m_theTableModel.addTableModelListener(m_theTableModelListener);
            }
        }
        // Clear the mapping state for the new model.
        clearMappingState();
        // Notify the world of the change.
        fireTableStructureChanged();
    }

    public JTableHeader getTableHeader() {
        // "$Default" is the key used by the one-argument get and set methods.
        return getTableHeader("$Default");
    }

    public JTableHeader getTableHeader(String theID) {
        synchronized(m_theTableHeaders) {
            return m_theTableHeaders.get(theID);
        }
    }

    public void setTableHeader(JTableHeader theTableHeader) {
        setTableHeader(theTableHeader, "$Default");
    }

    /**
     * A null header only detaches the old one. Its entry stays in the table.
     */
    public void setTableHeader(JTableHeader theTableHeader, String theID) {
        // See if we had existing header,
        JTableHeader theOldTableHeader = getTableHeader(theID);
        if (theOldTableHeader != null) {
            // Remove our mouse listener.
            theOldTableHeader.removeMouseListener(m_theMouseListener);

            // Retrieve the current table cell renderer.
            TableCellRenderer theDefaultRenderer = theOldTableHeader.getDefaultRenderer();
            // See if the current renderer is our IconHeaderRenderer,
            if (theDefaultRenderer instanceof IconHeaderRenderer) {
                // And clear out the renderer.
                theOldTableHeader.setDefaultRenderer(((IconHeaderRenderer)theDefaultRenderer).getTableCellRenderer());
            }
        }

        // See if we have a valid header.
        if (theTableHeader != null) {
            // Add our mouse listener.
            theTableHeader.addMouseListener(m_theMouseListener);

            // Update to the icon renderer.
            theTableHeader.setDefaultRenderer(new IconHeaderRenderer(theTableHeader.getDefaultRenderer()));

            synchronized(m_theTableHeaders) {
                m_theTableHeaders.put(theID, theTableHeader);
            }
        }
    }

    /**
     * Repaints every registered header so the markers follow the filter and lock state.
     */
    private void repaintTableHeader() {
        synchronized(m_theTableHeaders) {
            if (m_theTableHeaders.isEmpty()) {
                return;
            }
            Enumeration<JTableHeader> theTableHeaders = m_theTableHeaders.elements();
            while (theTableHeaders.hasMoreElements()) {
                JTableHeader theTableHeader = theTableHeaders.nextElement();
                theTableHeader.repaint();
            }
        }
    }

    /**
     * Filtering applies to every column, so each header gets the marker while it is on.
     */
    protected Icon getHeaderRendererIcon(Icon theIcon, int theColumn, Color theColor, int theSize) {
        if (!isMapping(theColumn)) {
            return theIcon;
        }
        return new MappingIcon(theIcon, true, theColor, theSize, -1);
    }

    private void mappingStatusChanged() {
        // Clear the state,
        clearMappingState();
        // Notify the world,
        fireTableDataChanged();
        // Update the table headers.
        repaintTableHeader();
    }

    private void clearMappingState() {
        synchronized(m_theIndexSync) {
            m_theViewToModel = null;
            m_theModelToView = null;
        }
    }

    /**
     * Does nothing when filtering is off, so no event fires in that case.
     */
    private void cancelMapping() {
        // Make sure we are actually mapping.
        if (!isMapping()) {
            return;
        }

        // Unlock it.
        unlockMapping();
        // Update the mapping status.
        mappingStatusChanged();
    }

    public boolean isMapping() {
    	return isFiltered();
    }

    public boolean isMapping(int theColumn) {
    	return isMapping();
    }

    /**
     * Returns -1 for view rows past the end of the map. Negative indexes are not checked.
     */
    public int getModelRowIndex(int theViewIndex) {
    	int[] theMap = getRowViewToModel();
    	if (theMap.length <= theViewIndex) {
    		return -1;
    	}
        return getRowViewToModel()[theViewIndex];
    }

    public int getModelIndex(int theViewIndex) {
    	return getModelRowIndex(theViewIndex);
    }

    public int getViewRowIndex(int theModelIndex) {
    	int[] theMap = getRowModelToView();
    	if (theMap.length <= theModelIndex) {
    		return -1;
    	}
        return theMap[theModelIndex];
    }

    public int getViewIndex(int theModelIndex) {
        return getViewRowIndex(theModelIndex);
    }

    /**
     * Lock order is index then model. Any new code path must keep that order to avoid deadlock.
     * Returns null when no model is set.
     */
    private int[] getRowViewToModel() {
        synchronized(m_theIndexSync) {
        	TableModel theModel = null;
        	synchronized (m_theModelSync) {
        		theModel = m_theTableModel;
        	}
            // See if we actually have a table model installed?
            if (theModel == null) {
                return null;
            }

            // Check to see if we don't have a map?
            if (m_theViewToModel == null) {
                int theTableModelRowCount = getUnmappedRowCount();
                // Allocate the necessary view indices.
                m_theViewToModel = new int[theTableModelRowCount];
                int [] theFilteredModel = null;
                // Fill it with all valid indices (2 passes (yuck) for right now).
                int theRowCount = 0;
                // A row stays visible when any cell's text is "X" in either case, or exactly "-".
                // With five rows where only rows 1 and 3 match, the map becomes [1,3].
                for(int theRow = 0; theRow < theTableModelRowCount; theRow++) {
                	boolean isValid = false;
                	if (isFiltered()) {
                    	// Iterate across all columns.
                        for (int theColIdx = 0; theColIdx < getColumnCount(); theColIdx++) {
                        	Object theValue = getTableModel().getValueAt(theRow, theColIdx);
                        	if (theValue != null && (theValue.toString().equalsIgnoreCase("X") || theValue.toString().equals("-"))) {
                        		isValid = true;
                        		break;
                        	}
                        }
                	}
                	else {
                		isValid = true;
                	}
                	if (isValid) {
                    	m_theViewToModel[theRowCount] = theRow;
                    	theRowCount++;
                	}
                }

            	// New array weeding out all invalid rows.
                theFilteredModel = new int[theRowCount];
            	for (int i = 0; i < theRowCount; i++) {
            		theFilteredModel[i] = m_theViewToModel[i];
            	}
                m_theViewToModel = theFilteredModel;
            }

            // Return the map.
            return m_theViewToModel;
        }
    }

    /**
     * The inverse map holds -1 for hidden rows. For the example above it is [-1,0,-1,1,-1].
     */
    private int[] getRowModelToView() {
        synchronized(m_theIndexSync) {
            // See if we don't have a cached model => view map?
            if (m_theModelToView == null) {
            	int theMapLength = getRowViewToModel().length;
            	// Retrieve the model row count.
                int theLength = getUnmappedRowCount();
                // Allocate it.
                m_theModelToView = new int[theLength];
                // Initialize to invalid state.
                for (int i = 0; i < theLength; i++ ) {
                    m_theModelToView[i] = -1;
                }
                // Fill in the valid spots.
                for (int i = 0; i < theMapLength; i++ ) {
                    m_theModelToView[getModelRowIndex(i)] = i;
                }
            }
            // Return the cached map.
            return m_theModelToView;
        }
    }

    public int getModelColumnIndex(int theViewIndex) {
        // Columns are never filtered, so view and model column indexes are the same.
        return theViewIndex;
    }

    public int getViewColumnIndex(int theModelIndex) {
        return theModelIndex;
    }

    /**
     * Row count of the wrapped model before filtering, or 0 when none is set.
     */
    protected int getUnmappedRowCount() {
    	TableModel theModel = null;
    	synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}
        return (theModel == null) ? 0 : theModel.getRowCount();
    }

    protected int getUnmappedColumnCount() {
    	TableModel theModel = null;
    	synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}
        return (theModel == null) ? 0 : theModel.getColumnCount();
    }

    /**
     * No model means zero rows, never an exception.
     */
    public int getRowCount() {
        int[] theMap = getRowViewToModel();
        return (theMap == null) ? 0 : theMap.length;
    }

    public int getColumnCount() {
        return getUnmappedColumnCount();
    }

    public String getColumnName(int theColumn) {
		TableModel theModel = null;
		synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}

    	theColumn = getModelColumnIndex(theColumn);
        // Check for invalid column.
        if (theColumn == -1) {
            return null;
        }
        return ((theModel == null) ? null : theModel.getColumnName(theColumn));
    }

    public Class getColumnClass(int theColumn) {
		TableModel theModel = null;
		synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}

    	theColumn = getModelColumnIndex(theColumn);
        // Check for invalid column.
        if (theColumn == -1) {
            return Object.class;
        }
        return (theModel == null) ? Object.class : theModel.getColumnClass(theColumn);
    }

    public boolean isCellEditable(int theRow, int theColumn) {
    	TableModel theModel = null;
		synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}

    	theRow = getModelRowIndex(theRow);
    	theColumn = getModelColumnIndex(theColumn);
        // Check for invalid row or column.
        if (theRow == -1) {
            return false;
        }
        if (theColumn == -1) {
            return false;
        }

        return ((theModel == null) ? false : theModel.isCellEditable(theRow, theColumn));
    }

    public Object getValueAt(int theRow, int theColumn) {
    	TableModel theModel = null;
		synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}

    	theRow = getModelRowIndex(theRow);
    	theColumn = getModelColumnIndex(theColumn);
    	// Check for invalid row or column.
    	if (theRow == -1) {
    		return null;
    	}
    	if (theColumn == -1) {
    		return null;
    	}

    	return (theModel == null) ? null : theModel.getValueAt(theRow, theColumn);
    }

    /**
     * Writes to a row outside the map, or with no model set, are dropped without notice.
     */
    public void setValueAt(Object theValue, int theRow, int theColumn) {
    	TableModel theModel = null;
		synchronized(m_theModelSync) {
    		theModel = m_theTableModel;
    	}

    	theRow = getModelRowIndex(theRow);
    	theColumn = getModelColumnIndex(theColumn);
    	// Check for invalid row or column.
    	if (theRow == -1) {
    		return;
    	}
    	if (theColumn == -1) {
    		return;
    	}
        if (theModel == null) {
        	return;
        }
        theModel.setValueAt(theValue, theRow, theColumn);
    }

    /**
     * True while cell edits have frozen the row maps.
     */
    public boolean isLockedMapping() {
    	synchronized (m_theLockSync) {
    		return m_theQueuedUpdate;
    	}
    }

    /**
     * Locking only sets the flag and repaints. The maps stay as they are until unlock clears them.
     */
    public void lockMapping(int theColumn) {
    	synchronized (m_theLockSync) {
    		// See if we're already locked,
    		if (m_theQueuedUpdate) {
                return;
            }

            // See if this column shouldn't be doing mapping,
            if (!isMapping(theColumn)) {
                return;
            }

            // Lock in any pending changes.
            m_theQueuedUpdate = true;
            // Update the table headers.
            repaintTableHeader();
    	}
    }

    // XXX review lock handling.
    public void unlockMapping() {
    	// Caches are cleared outside the lock monitor, so the index and lock monitors are never
    	// held together here.
    	synchronized (m_theLockSync) {
    		// See if we're not locked.
    		if (!m_theQueuedUpdate) {
                return;
            }
            // Unlock mapping right now.
            m_theQueuedUpdate = false;
    	}
    	// Clear the mapping data.
        clearMappingState();
        // Update the table headers.
        repaintTableHeader();
    }
}
