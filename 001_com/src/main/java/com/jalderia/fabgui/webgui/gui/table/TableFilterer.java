/*
 * Wraps a Swing TableModel so that a table shows only the rows that pass per-column Filter sets,
 * and only the columns that are not hidden. Three index maps (view-to-model rows, model-to-view
 * rows, view-to-model columns) are built lazily on first use and dropped by clearMappingState
 * whenever filters, hidden columns or the wrapped model change. Events from the wrapped model come
 * through TableModelHandler, which either re-fires them with view indices or drops the maps and
 * refreshes everything. A lock flag can keep the current row map while filtered cells are edited;
 * a header click or unlockMapping releases it, and the header renderer marks filtered columns with
 * an icon whose colour shows the lock state.
 */
package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Rows pass when, for every column that has filters, at least one of that column's filters accepts
 * the cell value; filters are keyed by column index of the wrapped model.
 */
public class TableFilterer extends MappedTableModel implements UIConstants {
	private static final Logger log = Logger.getLogger(TableFilterer.class);

	/**
	 * Translates wrapped-model events into events on this model; it is registered on the wrapped
	 * model by setTableModel.
	 */
	private class TableModelHandler implements TableModelListener {

		@Override
		public void tableChanged(TableModelEvent theEvent) {

			// The logged type, rows and column are the wrapped model's indices, before any
			// mapping.
			log.debug( "tableChanged( " + 
					theEvent.getType() + ", " +
					theEvent.getFirstRow() + ", " +
					theEvent.getLastRow() + ", " +
					theEvent.getColumn() + " )" );

			// look if we are mapping at all. just pass the event if we don't!
			if ( !isMapping() ) {
				// With no filter active, view rows equal model rows, so only the column needs
				// translating.
				log.debug( "tableChanged -> no mapping" );
				// Dropped because the wrapped model's row or column count may have changed with
				// this event.
				clearMappingState();
				if ( theEvent.getColumn() == TableModelEvent.ALL_COLUMNS ) {
					fireTableChanged( theEvent );
				} else {
					// A column that is currently hidden gets -1 here and its event is discarded.
					int theViewCol = getViewColumnIndex( theEvent.getColumn() );
					if ( theViewCol != -1 ) {
						// The row range is passed on unchanged because no row filtering is in
						// effect.
						fireTableChanged( new TableModelEvent(
								  TableFilterer.this,
								  theEvent.getFirstRow(),
								  theEvent.getLastRow(),
								  theViewCol,
								  theEvent.getType()) );
					}
				}
				return;
			}

			// Handle structure change.
			if ( theEvent.getFirstRow() == TableModelEvent.HEADER_ROW ) {
				// A HEADER_ROW event means the column layout changed, so filter column indices may
				// no longer match.
				log.debug( "tableChanged -> structure changed" );
				// Removes all filters and re-enables all columns, so the table falls back to
				// unfiltered pass-through.
				cancelMapping();
				unlockMapping();
				// The structure event is passed on as is so the JTable rebuilds its columns.
				fireTableChanged(theEvent);
				return;
			}

			// Do the smart update.
			boolean doSmartUpdate = true;		// Default is "true".

			// The smart update fires one event per changed cell and keeps the current row map; the
			// full update rebuilds the map.
			int theColumn = theEvent.getColumn();
			int theType = theEvent.getType();
			
			// -1 means that all columns have changed.
			int theFirstColumn = (theColumn == TableModelEvent.ALL_COLUMNS) ? 0 : theColumn;
			// For example, with 5 model columns an ALL_COLUMNS event gives the range 0 to 4.
			int theLastColumn = (theColumn == TableModelEvent.ALL_COLUMNS) ? getUnmappedColumnCount() -1 : theColumn;
			log.debug( "tableChanged -> columns [" + theFirstColumn + "] to [" + theLastColumn + "] changed");
			// Editing a filtered column can make a row pass or fail, so the cached row map cannot
			// be trusted.
			for( int i = theFirstColumn; i <= theLastColumn; i++) {
				// (1) A changed column is filtered, so the mapping
				// may no longer be valid.
				if ( isMapping(i) ) {
					doSmartUpdate = false;
				}
			}

			// if locking is allowed, always smart-update.
			if ( isLockingAllowed() ) {
				// With locking allowed, the row map is kept even for filtered columns; lockMapping
				// below records that it may now be stale.
				doSmartUpdate = true;
			}

			// (2) Is the event type an UPDATE?
			if ( theType != TableModelEvent.UPDATE ) {
				// Inserts and deletes change the row count, so the row maps must be rebuilt.
				doSmartUpdate = false;
			}

			// (3) Are all rows changed?
			if ( theEvent.getLastRow() == Integer.MAX_VALUE ) {
				// A last row of Integer.MAX_VALUE means "all rows", which cannot be walked cell by
				// cell.
				doSmartUpdate = false;
			}


			// Either do a SMART update or do the complete update.
			// The smart update sends its own update events for each
			// changed cell using the view indices.
			if ( !doSmartUpdate ) {

				log.debug( "tableChanged -> all data updated" );
				// The maps are built again from the current filters on the next access.
				clearMappingState();
				fireTableDataChanged();

			} else {
				for (int theCol = theFirstColumn; theCol <= theLastColumn; theCol++) {
					// Sets the lock flag only if locking is allowed and this column has filters;
					// otherwise it does nothing.
					lockMapping(theCol);
					for (int theRow = theEvent.getFirstRow(); theRow <= theEvent.getLastRow(); theRow++) {

						// Get the updated index locations...
						int theViewColumn = getViewColumnIndex(theCol);
						// A model row that is filtered out maps to -1, so no event is fired for
						// it.
						int theViewRow = getViewRowIndex(theRow);
						log.debug( "tableChanged -> column [" + theViewColumn + "] row [" + theViewRow + "]." );

						// Go?
						if ( theViewColumn != -1 && theViewRow != -1 ) {
							log.debug( "tableChanged -> column [" + theViewColumn + "] row [" + theViewRow + "] updated" );
							// Each event names a single view cell, so the JTable repaints only
							// that cell.
							fireTableChanged( new TableModelEvent(
									  TableFilterer.this,
									  theViewRow,			// view row
									  theViewRow,			// view row
									  theViewColumn,		// view column
									  theEvent.getType()) );
						}
					}
				}
			}
		}

	}

	/**
	 * Clicks on any header column release a pending lock so the row map is rebuilt with the edited
	 * values.
	 */
	private class MouseHandler extends MouseAdapter {

		public void mouseClicked(MouseEvent theEvent) {
			// The listener is only added to JTableHeader instances in setTableHeader, so the cast
			// holds.
			JTableHeader theTableHeader = (JTableHeader) theEvent.getSource();
			TableColumnModel theColumnModel = theTableHeader.getColumnModel();
			int theViewColumn = theColumnModel.getColumnIndexAtX( theEvent.getX() );
			// -1 means the click was to the right of the last column; only the model index's
			// validity is used below.
			int theColumn = ( theViewColumn == -1 ) ? -1 : theColumnModel.getColumn( theViewColumn ).getModelIndex();

			log.debug( "mouseClicked [" + theEvent + "]" );

			if ( theColumn != -1 ) {
				if ( isLockedMapping() ) {
					unlockMapping();
					// unlockMapping has already fired a data change; this fires a second one.
					fireTableDataChanged();
				}
			}
		}

	}
    
    /**
     * Draws an outline shape inside a square of the given size, placed after an optional wrapped
     * icon.
     */
    private static class MappingIcon implements Icon {
        private static final int DEFAULT_WIDTH = 8;
        private static final int DEFAULT_HEIGHT = 12;
        
        /**
         * The icon the header label already had; it is drawn first and the shape follows to its
         * right.
         */
        private Icon m_theIcon = null;
        private Color m_theColor = null;
        private int m_theWidth = DEFAULT_WIDTH;
        private int m_theHeight = DEFAULT_HEIGHT;
        /**
         * Built once in the constructor; its points lie inside the square of side m_theWidth by
         * m_theHeight.
         */
        private Polygon m_thePolygon = null;
        
        /**
         * theSize replaces both default dimensions, so the shape's box is always square; the
         * header renderer passes the label's font size.
         */
        public MappingIcon( Icon theIcon, boolean isAscending, Color theColor, int theSize, int thePriority ) {
            m_theIcon = theIcon;
            m_theColor = theColor;
            m_theWidth = theSize;
            m_theHeight = theSize;

            initPolygon( isAscending );
        }
        
        private void initPolygon( boolean isAscending ) {
            // Integer division, so a size of 12 gives an inset of 3 and a size of 3 gives 0.
            int theFourthWidth = m_theWidth / 4;
            int theFourthHeight = m_theHeight / 4;
            
            m_thePolygon = new Polygon();
            
            // For a size of 12 the points are (3,3), (9,3), (3,9), (9,9); drawn in this order and
            // closed back to the first, the edges cross in an hourglass outline.
            m_thePolygon.addPoint( theFourthWidth, theFourthHeight );
            m_thePolygon.addPoint( m_theWidth - theFourthWidth, theFourthHeight );
            m_thePolygon.addPoint( theFourthWidth, m_theHeight - theFourthHeight );
            m_thePolygon.addPoint( m_theWidth - theFourthWidth, m_theHeight - theFourthHeight );
        }
        
        public void paintIcon( Component theComponent, Graphics theGraphics, int theX, int theY ) {
           
            if ( m_theIcon != null ) {
                m_theIcon.paintIcon( theComponent, theGraphics, theX, theY );
                
                // Shifts the shape past the wrapped icon, matching the extra width reported by
                // getIconWidth.
                theX += m_theIcon.getIconWidth();
            }
            
            theGraphics.setColor( m_theColor );
            // The polygon points are relative to the icon's origin, so the graphics are moved
            // there for drawing.
            theGraphics.translate( theX, theY );
            theGraphics.drawPolygon( m_thePolygon );
            // Undoes the translation so the caller's Graphics keeps its original origin.
            theGraphics.translate( -theX, -theY );
        }
        
        /**
         * Reports the width of the wrapped icon plus the square shape, since both are drawn side
         * by side.
         */
        public int getIconWidth() {
            
            if ( m_theIcon == null )
                return m_theWidth;
            
            return m_theWidth + m_theIcon.getIconWidth();
        }
        
        /**
         * The taller of the wrapped icon and the shape sets the height, since they share one row.
         */
        public int getIconHeight() {
            
            if ( m_theIcon == null )
                return m_theHeight;
            
            int theHeight = m_theIcon.getIconHeight();
            
            return ( theHeight > m_theHeight ) ? theHeight : m_theHeight;
        }
    }
    
    /**
     * Wraps the header's default renderer and adds the filter icon to each header cell that is a
     * JLabel.
     */
    private class IconHeaderRenderer implements TableCellRenderer {
        /**
         * Kept so setTableHeader can put the original renderer back when the header is replaced.
         */
        private TableCellRenderer m_theTableCellRenderer = null;
        
        public IconHeaderRenderer( TableCellRenderer theTableCellRenderer ) {
            m_theTableCellRenderer = theTableCellRenderer;
        }
        
        public Component getTableCellRendererComponent( JTable theTable,
                                                        Object theValue,
                                                        boolean isSelected,
                                                        boolean hasFocus,
                                                        int theRow, 
                                                        int theColumn) {
            // The wrapped renderer builds the label first; this class only changes its icon
            // afterwards.
            Component theComponent = m_theTableCellRenderer.getTableCellRendererComponent( theTable, 
                                                                                           theValue, 
                                                                                           isSelected, 
                                                                                           hasFocus, 
                                                                                           theRow, 
                                                                                           theColumn);
            
            // Other component types are returned without an icon.
            if ( theComponent instanceof JLabel ) {
                JLabel theLabel = (JLabel) theComponent; 
                
                // Converts the JTable's view column to the index in the table's model before
                // asking whether that column is filtered.
                int theModelColumn = theTable.convertColumnIndexToModel( theColumn );
                
                // place the text left of the icon
                Icon theIcon = theLabel.getIcon();
                // Only set when the label had no icon, so an existing icon keeps its own text
                // placement.
                if (theIcon == null)
                	theLabel.setHorizontalTextPosition(SwingConstants.LEFT);
                
                // A locked mapping shows the icon in the style colour keyed
                // "GUI.Style.Color.Pastel.Red", falling back to red; otherwise it uses the label's
                // text colour.
                theLabel.setIcon( getHeaderRendererIcon( theLabel.getIcon(), 
                                                         theModelColumn, 
                                                         ((isLockedMapping()) ? 
                                                        		 StyleManager.getColor("GUI.Style.Color.Pastel.Red", Color.red) : 
                                                        		 theLabel.getForeground() ), 
                                                         theLabel.getFont().getSize() ) );
            }
            
            return theComponent;
        }
        
        public TableCellRenderer getTableCellRenderer() {
            return m_theTableCellRenderer;
        }
    }

	/**
	 * The wrapped model; read and written only under m_theModelSync.
	 */
	private TableModel m_theTableModel = null;
	private Object m_theModelSync = null;
	/**
	 * Lazily built list of the model rows that pass the filters, in model order; null means
	 * "rebuild on next use".
	 */
	private int[] m_theViewToModel = null;
	/**
	 * Inverse of m_theViewToModel, sized to the full model row count, with -1 for rows that are
	 * filtered out.
	 */
	private int[] m_theModelToView = null;
	/**
	 * Model column indices of the enabled columns, in model order.
	 */
	private int[] m_theColumnMap = null;
	/**
	 * Guards all three maps so they are built and cleared as a unit.
	 */
	private Object m_theIndexSync = null;
	
	/**
	 * Headers keyed by an ID; the single-argument header methods use the key "$Default".
	 */
	private Hashtable m_theTableHeaders = null;
	private MouseListener m_theMouseListener = null;
	private TableModelListener m_theTableModelListener = null;

	/**
	 * Maps an Integer column index to a HashSet of Filter objects; an empty set means the column
	 * is not filtered.
	 */
	private Hashtable m_theFilters = null;
	/**
	 * Integer model column indices that are left out of the column map.
	 */
	private HashSet m_theHiddenColumns = null;
	/**
	 * The lock flag: while true, the header shows the lock colour and a header click releases the
	 * lock.
	 */
	private boolean m_theQueuedUpdate = false;
	private Object m_theLockSync = null;
	
	/**
	 * Creates the collections and sync objects without a model; getRowCount then reports 0 until
	 * setTableModel is called.
	 */
	public TableFilterer() {
		m_theTableHeaders = new Hashtable();
		m_theMouseListener = new MouseHandler();
		m_theTableModelListener = new TableModelHandler();
		m_theModelSync = new Object();
		m_theIndexSync = new Object();
		m_theFilters = new Hashtable();
		m_theHiddenColumns = new HashSet();
		m_theLockSync = new Object();
	}

	public TableFilterer (TableModel theTableModel) {
		this();

		setTableModel(theTableModel);
	}

	/**
	 * The header is hooked before the model is set, so the first structure change already reaches
	 * a wrapped renderer.
	 */
	public TableFilterer (TableModel theTableModel, JTableHeader theTableHeader) {
		this();

		setTableHeader(theTableHeader);
		setTableModel(theTableModel);
	}

	public TableModel getTableModel() {
		synchronized (m_theModelSync) {
			return m_theTableModel;
		}
	}

	/**
	 * The listener is moved from the old model to the new one, so events from the old model no
	 * longer reach this wrapper.
	 */
	public void setTableModel(TableModel theTableModel, boolean structureUpdate) {
		synchronized (m_theModelSync) {

			if (m_theTableModel != null) {
				m_theTableModel.removeTableModelListener(m_theTableModelListener);
			}

			// A null model is allowed; row and column counts then become 0.
			m_theTableModel = theTableModel;

			if (m_theTableModel != null) {
				m_theTableModel.addTableModelListener(m_theTableModelListener);
			}

		}

		// Run outside the model lock; the maps of the old model must not be reused for the new
		// one.
		clearMappingState();

		// Pass false when the new model has the same columns and the caller will announce the
		// change itself.
		if (structureUpdate) {
			fireTableStructureChanged();
		}
	}
	
	public void setTableModel(TableModel theTableModel) {
		setTableModel(theTableModel, true);
	}

	public JTableHeader getTableHeader() {
		return getTableHeader("$Default");
	}

	/**
	 * Returns null when no header was set under theID.
	 */
	public JTableHeader getTableHeader(String theID) {
		synchronized (m_theTableHeaders) {
			return (JTableHeader) m_theTableHeaders.get(theID);
		}
	}

	public void setTableHeader(JTableHeader theTableHeader) {
		setTableHeader(theTableHeader, "$Default");
	}

	/**
	 * Replaces the header under theID, unhooking the previous one's listener and restoring its
	 * original renderer.
	 */
	public void setTableHeader(JTableHeader theTableHeader,
							   String theID) {

		JTableHeader theOldTableHeader = getTableHeader(theID);

		if (theOldTableHeader != null) {

			theOldTableHeader.removeMouseListener(m_theMouseListener);

            // restore old table cell rendered, if necessary
            TableCellRenderer theDefaultRenderer = theOldTableHeader.getDefaultRenderer();
            
            // Only unwraps a renderer this class installed, so a renderer set by someone else is
            // kept.
            if ( theDefaultRenderer instanceof IconHeaderRenderer ) {
                theOldTableHeader.setDefaultRenderer( ((IconHeaderRenderer) theDefaultRenderer).getTableCellRenderer() );
            }
		}

		if (theTableHeader != null) {
			theTableHeader.addMouseListener(m_theMouseListener);
            // The wrapper delegates to whatever default renderer the header had at this moment.
            theTableHeader.setDefaultRenderer( new IconHeaderRenderer( theTableHeader.getDefaultRenderer() ) );
			synchronized(m_theTableHeaders) {
				m_theTableHeaders.put(theID, theTableHeader);
			}
		}
	}
	
	/**
	 * Repaints every registered header so icons and lock colours follow the current state.
	 */
	private void repaintTableHeader() {

		synchronized (m_theTableHeaders) {
			if ( m_theTableHeaders.isEmpty() ) {
				return;
			}

			for (Enumeration theTableHeaders = m_theTableHeaders.elements();
				 theTableHeaders.hasMoreElements(); ) {

				JTableHeader theTableHeader = (JTableHeader) theTableHeaders.nextElement();

				theTableHeader.repaint();
			}
		}

	}

    /**
     * Returns the given icon unchanged for unfiltered columns; subclasses can override to draw a
     * different marker.
     */
    protected Icon getHeaderRendererIcon( Icon     theIcon, 
                                          int      theColumn, 
                                          Color    theColor,
                                          int      theSize ) {

        if ( !isMapping( theColumn ) ) {
            return theIcon;
        }
        
        // The priority argument -1 is passed on but not stored by MappingIcon.
        return new MappingIcon( theIcon, true, theColor, theSize, -1 );
    }
    
	/**
	 * Creates and stores an empty set the first time a column is asked about, so callers never get
	 * null.
	 */
	private HashSet getFilterTable(int theColumn) {
		Integer theIndex = new Integer(theColumn);
		synchronized(m_theFilters) {
			if ( !m_theFilters.containsKey(theIndex) ) {
				m_theFilters.put(theIndex, new HashSet());
			}

			return (HashSet) m_theFilters.get(theIndex);
		}
	}

	/**
	 * A null filter is ignored; adding a filter already in the set, by its equals, leaves the set
	 * unchanged.
	 */
	public void addFilter(int theColumn,
						  Filter theFilter) {

		log.info("addFilter(" + theColumn + "," + theFilter + ")");

		if ( theFilter != null ) {
			synchronized(m_theFilters) {
				HashSet theTable = getFilterTable(theColumn);
				theTable.add(theFilter);
			}

			// Rebuilds the maps, refreshes the table and repaints the headers so the new filter
			// takes effect at once.
			mappingStatusChanged();
		}
	}

	public void addFilters(int theColumn,
						   Filter[] theFilters) {

		log.info("addFilters(" + theColumn + "," + theFilters + ")");

		// The whole array is added under one lock and followed by a single refresh.
		if ( theFilters != null ) {
			synchronized(m_theFilters) {
				HashSet theTable = getFilterTable(theColumn);
				for ( int i = 0; i < theFilters.length; i++ ) {
					theTable.add(theFilters[i]);
				}
			}

			mappingStatusChanged();
		}
	}

	public void removeFilter(int theColumn,
							 Filter theFilter) {

		log.info("removeFilter(" + theColumn + "," + theFilter + ")");

		if ( theFilter != null ) {
			synchronized(m_theFilters) {
				HashSet theTable = getFilterTable(theColumn);
				theTable.remove(theFilter);
			}

			mappingStatusChanged();
		}
	}

	/**
	 * The column keeps an empty set, which counts as unfiltered.
	 */
	public void removeFilters(int theColumn) {

		log.info("removeFilters( " + theColumn + " )");

		synchronized(m_theFilters) {
			HashSet theTable = getFilterTable(theColumn);
			theTable.clear();
		}

		mappingStatusChanged();
	}

	/**
	 * Drops every column's filter set, then refreshes once.
	 */
	public void removeAllFilters() {

		log.info("removeAllFilters()");

		synchronized(m_theFilters) {
			m_theFilters.clear();
		}

		mappingStatusChanged();
	}

	/**
	 * Returns a new array, so changing it does not affect the filters; order follows HashSet
	 * iteration.
	 */
	public Filter[] getFilters(int theColumn) {
		Filter[] theFilters = null;

		synchronized(m_theFilters) {
			HashSet theTable = getFilterTable(theColumn);

			theFilters = new Filter[theTable.size()];
			Iterator theIterator = theTable.iterator();

			int i = 0;
			while ( theIterator.hasNext() ) {
				theFilters[i] = (Filter)theIterator.next();
				i++;
			}
		}

		return theFilters;
	}

	/**
	 * theColumn is a wrapped-model index; false hides the column, true shows it again.
	 */
	public void setColumnEnabled(int theColumn,
								 boolean theState) {

		log.debug("setColumnEnabled(" + theColumn + "," + theState + ")");

		synchronized(m_theHiddenColumns) {
			if ( !theState ) {
				m_theHiddenColumns.add(new Integer(theColumn));
			} else {
				m_theHiddenColumns.remove(new Integer(theColumn));
			}
		}

		// The structure change is sent on the event dispatch thread, after this call returns.
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				clearMappingState();
				fireTableStructureChanged();
			}
		} );
	}

	/**
	 * Makes every column visible again, also with a deferred structure change.
	 */
	public void setColumnsEnabled() {

		log.debug("setColumnsEnabled()");

		synchronized(m_theHiddenColumns) {
			m_theHiddenColumns.clear();
		}

		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				clearMappingState();
				fireTableStructureChanged();
			}
		} );
	}

	/**
	 * Columns never disabled count as enabled.
	 */
	public boolean isColumnEnabled(int theColumn) {
		synchronized(m_theHiddenColumns) {
			return !m_theHiddenColumns.contains(new Integer(theColumn));
		}
	}

	public boolean isFiltering() {
		return isMapping();
	}

	/**
	 * Shared by every filter change: the order clears the maps before listeners ask for rows
	 * again.
	 */
	private void mappingStatusChanged() {
		clearMappingState();
		fireTableDataChanged();
		repaintTableHeader();
	}

	/**
	 * Only drops the maps; they are rebuilt on the next call to a row or column accessor.
	 */
	private void clearMappingState() {
		synchronized (m_theIndexSync) {
			m_theViewToModel = null;
			m_theModelToView = null;
			m_theColumnMap = null;
		}
	}

	/**
	 * Resets the wrapper to unfiltered state; called when the wrapped model changes structure.
	 */
	private void cancelMapping() {

		if ( !isMapping() ) {
			return;
		}

		unlockMapping();
		removeAllFilters();
		// Its structure change is deferred by invokeLater, so it arrives after the event fired
		// here.
		setColumnsEnabled();

		mappingStatusChanged();
	}

	/**
	 * Asks isMapping(int) for column indices from zero up to the current size of the filter table,
	 * and stops at the first filtered one.
	 */
	public boolean isMapping() {
		synchronized(m_theFilters) {
			for (int i=0; i<m_theFilters.size(); i++) {
				if (isMapping(i) ) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Through getFilterTable, this also stores an empty set for a column not seen before.
	 */
	public boolean isMapping(int theColumn) {
		HashSet theTable = getFilterTable(theColumn);
		return (theTable.size() > 0);
	}

	/**
	 * Returns -1 with no model or when theViewIndex is past the last visible row.
	 */
	public int getModelRowIndex(int theViewIndex) {
		
		int[] theMap = getRowViewToModel();
		if(theMap == null || theMap.length <= theViewIndex)
			return -1;
		else
			return getRowViewToModel()[theViewIndex];
	}
	
	public int getModelIndex(int theViewIndex) {
		return getModelRowIndex(theViewIndex);
	}

	/**
	 * Returns -1 for a model row that is filtered out or past the end of the map.
	 */
	public int getViewRowIndex(int theModelIndex) {
		
		int[] theMap = getRowModelToView();
		if(theMap.length <= theModelIndex)
			return -1;
		else
			return theMap[theModelIndex];
			
	}
	
	public int getViewIndex(int theModelIndex) {
		return getViewRowIndex(theModelIndex);
	}

	/**
	 * Builds the row map once per clear: scans every model row against every filtered column and
	 * keeps passing rows in model order.
	 */
	private int[] getRowViewToModel() {
		
		synchronized (m_theIndexSync) {

			TableModel theModel = null;

			// get table model pointer
			synchronized(m_theModelSync) {
				// Only the reference is read under the model lock; the scan runs on this local
				// copy.
				theModel = m_theTableModel;
			}

			// no model, return right away...
			if (theModel == null) {
				return null;
			}

			// mapping?
			if (m_theViewToModel == null) {

				// unmapped stuff
				int theTableModelRowCount = getUnmappedRowCount();
				// Sized for the worst case where all rows pass, then trimmed below.
				m_theViewToModel = new int[theTableModelRowCount];

				// mapped stuff. new temporary table that receives the
				// index mapping trimmed to the number of matching rows.
				int[] theFilteredModel = null;
				int theRowCount = 0;

				// for each row in table model...
				for (int theRow=0; theRow<theTableModelRowCount; theRow++) {
					// The filter lock is taken per row, so filters cannot change halfway through
					// one row's checks.
					synchronized(m_theFilters) {
						// IN: start with row OK
						// OUT: return false if row does not match all filtered columns
						boolean theRowOK = true;

						// for each column with filters in it..
						for (Enumeration columnFiltersEnumerator = m_theFilters.keys();
							 columnFiltersEnumerator.hasMoreElements(); ) {

							// init column vars.
							int theColumn;
							HashSet theTable;

							// get column to handle next.
							Integer theIndex = (Integer) columnFiltersEnumerator.nextElement();
							theColumn = theIndex.intValue();
							// theColumn is a wrapped-model index, so cells are read from the
							// wrapped model, not through this wrapper.
							theTable = (HashSet) m_theFilters.get(theIndex);


							// If no filters are present, the column does not restrict the row.
							// for each filter in column filter table..
							Iterator theIterator = theTable.iterator();
							// Starts true only for an empty set, so a column with filters must
							// have at least one filter accept the value.
							boolean theColumnOK = (theTable.size() == 0);
							// the value is o.k. as soon as one filter accepts it
							while ( theIterator.hasNext() ) {
								Filter theFilter = (Filter) theIterator.next();
								// get my value!
								Object theValue = theModel.getValueAt(theRow, theColumn);
								// Example: with filters A and B on a column, if A rejects the
								// value and B accepts it, the column passes.
								try {
									boolean theResult = theFilter.doFilter(theValue);
									if (theResult) {
										theColumnOK = true;
									}
									// try the next filter only if the current one rejected the value
									if (!theColumnOK) {
										// Moves to the next filter only while no filter has
										// accepted the value yet.
										continue;
									}
								} catch (Exception ex) {
									// A filter that throws rejects the value, and no further
									// filter of that column is tried for this row.
									theColumnOK = false;
								}
								break;
							}
							// row o.k. if all columns are o.k.
							if (!theColumnOK) {
								// One failing column is enough to drop the row.
								theRowOK = false;
							}

							// short circuit?
							if (!theRowOK) {
								break;
							}
						}				// for all columns

						// filter o.k. done?
						if (theRowOK) {
							// theRowCount is also the view index this model row will get.
							m_theViewToModel[theRowCount] = theRow;
							theRowCount++;
						}

					}			// synch. filters
				}				// for all rows

				// Trim the map to the right size.
				theFilteredModel = new int[theRowCount];
				// Example: of 5 model rows, if rows 1 and 3 pass, the map becomes [1, 3] and
				// getRowCount returns 2.
				for (int i=0; i<theRowCount; i++) {
					theFilteredModel[i] = m_theViewToModel[i];
				}
				m_theViewToModel = theFilteredModel;
			}				// mapping set up.

			// return mapping.
			return m_theViewToModel;
		}
	}

	/**
	 * Inverts the row map; for [1, 3] over 5 model rows it builds [-1, 0, -1, 1, -1].
	 */
	private int[] getRowModelToView() {
		synchronized(m_theIndexSync) {
			if (m_theModelToView == null) {
				// Builds the forward map first if needed; both maps reflect the same filter state
				// under m_theIndexSync.
				int theMapLength = getRowViewToModel().length;
				int theLength = getUnmappedRowCount();
				m_theModelToView = new int[theLength];
				// Set invalid mapping in case a row is not set.
				for (int i=0; i<theLength; i++) {
					m_theModelToView[i] = -1;
				}
				for (int i=0; i<theMapLength; i++) {
					// Each view index i is written at its model row, so rows not written keep -1.
					m_theModelToView[getModelRowIndex(i)] = i;
				}
			}

			return m_theModelToView;
		}
	}

	/**
	 * Returns -1 for a view column past the last visible one.
	 */
	public int getModelColumnIndex(int theViewIndex) {
		int[] theMap = getColumnViewToModel();
		if(theMap.length <= theViewIndex)
			return -1;
		else
			return theMap[theViewIndex];
		
	}

	/**
	 * Linear search through the column map; with column 1 of 4 hidden the map is [0, 2, 3], so
	 * model column 2 gives view 1 and model column 1 gives -1.
	 */
	public int getViewColumnIndex(int theModelIndex) {
		int[] theMap = getColumnViewToModel();
		for (int theIndex=0; theIndex<theMap.length; theIndex++) {
			if (theMap[theIndex] == theModelIndex) {
				return theIndex;
			}
		}
		return -1;
	}

	/**
	 * Lists enabled model columns in order, then copies them into an array of exactly that length.
	 */
	private int[] getColumnViewToModel() {
		synchronized(m_theIndexSync) {
			if(m_theColumnMap == null) {
				int theLength = getUnmappedColumnCount();
				int theIndex = 0;
				int[] theColumnMap = new int[theLength];
				// filter columns
				for (int i=0; i<theLength; i++) {
					if (isColumnEnabled(i)) {
						// theIndex counts enabled columns and is also the next view column.
						theColumnMap[theIndex++] = i;
					}
				}
				// create map
				m_theColumnMap = new int[theIndex];
				for (int i=0; i<theIndex; i++) {
					m_theColumnMap[i] = theColumnMap[i];
				}
			}

			return m_theColumnMap;
		}
	}

	/**
	 * Rows of the wrapped model before filtering, or 0 without a model.
	 */
	protected int getUnmappedRowCount() {
		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}

		return ((theModel == null) ? 0 : theModel.getRowCount() );
	}

	protected int getUnmappedColumnCount() {
		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}

		return ((theModel == null) ? 0 : theModel.getColumnCount() );
	}


	/**
	 * Counts the rows that pass the filters, which may be fewer than the wrapped model's.
	 */
	public int getRowCount() {
		
		int[] theMap = getRowViewToModel();
		return ((theMap == null) ? 0 : theMap.length );
	}

	/**
	 * Counts only enabled columns.
	 */
	public int getColumnCount() {
		int[] theMap = getColumnViewToModel();
		
		return ((theMap == null) ? 0 : theMap.length );
	}

	public String getColumnName(int theColumn) {
		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}


		// theColumn is a view index here and becomes a model index; a view column past the end
		// gives null.
		theColumn = getModelColumnIndex(theColumn);
		if (theColumn == -1) return null;
		if (theModel == null) {
			return null;
		} else {
			return theModel.getColumnName(theColumn);
		}
	}

	public Class getColumnClass(int theColumn) {
		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}

		// Falls back to Object.class when the column or model is missing.
		theColumn = getModelColumnIndex(theColumn);
		if (theColumn == -1) return Object.class;
		if (theModel == null) {
			return Object.class;
		} else {
			return theModel.getColumnClass(theColumn);
		}
	}

	public boolean isCellEditable(int theRow,
								  int theColumn) {
		
		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}

		// A row or column outside the view cannot be edited.
		theRow = getModelRowIndex(theRow);
		theColumn = getModelColumnIndex(theColumn);
		if (theRow == -1) return false;
		if (theColumn == -1) return false;
		if (theModel == null) {
			return false;
		} else {
			return theModel.isCellEditable(theRow, theColumn);
		}
	}

	public Object getValueAt(int theRow,
							 int theColumn) {

		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}

		// Both indices are translated from view to model before reading the wrapped model.
		theRow = getModelRowIndex(theRow);
		theColumn = getModelColumnIndex(theColumn);
		if (theRow == -1) return null;
		if (theColumn == -1) return null;
		if (theModel == null) {
			return null;
		} else {
			return theModel.getValueAt(theRow, theColumn);
		}
	}

	public void setValueAt(Object theValue,
						   int theRow,
						   int theColumn) {

		log.debug("setValueAt(" + theRow + ", " + theColumn + ", " + theValue + ")");

		TableModel theModel = null;

		synchronized(m_theModelSync) {
			theModel = m_theTableModel;
		}

		// Writes go to the wrapped model's cell; out-of-range indices are ignored without error.
		theRow = getModelRowIndex(theRow);
		theColumn = getModelColumnIndex(theColumn);
		if (theRow == -1) return;
		if (theColumn == -1) return;
		if (theModel == null) {
			return;
		} else {
			theModel.setValueAt(theValue, theRow, theColumn);
		}
	}


	/**
	 * True between a lockMapping that took effect and the next unlockMapping.
	 */
	public boolean isLockedMapping() {
		synchronized(m_theLockSync) {
			return m_theQueuedUpdate;
		}
	}

	/**
	 * Marks the current row map as kept although a filtered column changed; it does nothing unless
	 * locking is allowed and theColumn has filters.
	 */
	public void lockMapping(int theColumn) {

		if( !isLockingAllowed() ) {
			return;
		}

		synchronized(m_theLockSync) {
			// we already are locked?
			if ( m_theQueuedUpdate ) {
				// A second lock while locked does not repaint again.
				return;
			}

			// we are not filtering this column?
			if ( !isMapping (theColumn) ) {
				return;
			}

			log.debug( "lockMapping" );

			// The flag only records the state; the map is kept because the smart update does not
			// clear it.
			m_theQueuedUpdate = true;
			repaintTableHeader();
		}
	}

	/**
	 * Releases the lock, then rebuilds the maps so edited rows are filtered again.
	 */
	public void unlockMapping() {

		synchronized(m_theLockSync) {
			// we already are unlocked?
			if ( !m_theQueuedUpdate ) {
				// Without a lock there is nothing to rebuild, so no refresh is fired.
				return;
			}

			log.debug( "unlockMapping" );

			m_theQueuedUpdate = false;
		}
		
		// Done outside the lock so listeners reacting to the refresh can call isLockedMapping.
		clearMappingState();
		repaintTableHeader();
		// Listeners then ask for rows and get the map rebuilt from the current values.
		fireTableDataChanged();
	}
}
