package com.jalderia.fabgui.webgui.gui.style;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
* Filters TableModel content
**/
public class TableFilterer extends AbstractTableModel
{
	private static final Logger log = Logger.getLogger(TableFilterer.class);

	//-------------------------------------------------------------------------

	/**
	* Table Model Handler.
	**/
	private class TableModelHandler implements TableModelListener
	{
		/**
		* This method is called whenever the contents of the 
		* table model have changed.
		**/
		public void tableChanged(TableModelEvent theEvent)
		{ 
			// Every model event is logged, and so is each branch taken.
			log.info("tableChanged( " + theEvent + " )");
			if (!isFiltering()) 
			{
				// Not filtering, so all is OK
				log.info("tableChanged -> no filter");
				// With no filter the view rows match the model rows one to one, so the event is
				// passed on; a single column is renamed to its view column, and dropped when that
				// column is hidden.
				clearFilteringState();
				if (theEvent.getColumn() == TableModelEvent.ALL_COLUMNS)
				{
					fireTableChanged(theEvent);
				}
				else
				{
					int theViewColumn = Arrays.binarySearch(getColumnMap(), theEvent.getColumn());
					if (theViewColumn >= 0)
					{
						fireTableChanged(new TableModelEvent(TableFilterer.this, theEvent.getFirstRow(),
							theEvent.getLastRow(), theViewColumn, theEvent.getType()));
					}
				}
				return;
			}

			// HEADER_ROW as the first row marks a structure change, after which the filter column
			// indexes may no longer fit.
			if (theEvent.getFirstRow() == TableModelEvent.HEADER_ROW) 
			{
				// Did the structure of the table change?
				// Remove all of the filters if this is the case.
				log.info("tableChanged -> structure changed");
				// This also fires its own data-changed event before the structure event below.
				cancelFiltering();
				fireTableChanged(theEvent);
				return;
			}			

			// Just let Swing know that *something* has changed
			log.info("tableChanged -> table data chnaged");
			// A filtered view cannot map the model's row range to view rows, so the indexes are
			// dropped and a full data-changed event is fired.
			clearFilteringState();
			fireTableDataChanged();
		}
	}

	//-------------------------------------------------------------------------

	/** TableModel to be filtered */
	private TableModel m_theTableModel = null;
	/** Object to synchronize access to the TableModel */
	private Object m_theModelSync = null;
	/** View-to-model mapping for filtered elements */
	private int[] m_theViewToModel = null;
	/** Model-to-view mapping for filtered elements */
	private int[] m_theModelToView = null;
	/** maps view index to model index ignoring column filtering */
	private int[] m_theColumnMap = null;
	/** Object to synchronize access to the index arras */
	private Object m_theIndexSync = null;
	/** Table Model Listener */
	private TableModelListener m_theTableModelListener = null;
	/** table of collections of Filters for each column */
	private Hashtable m_theFilters = null;
	/** list of hidden columns */
	private HashSet m_theHiddenColumns = null;

	//-------------------------------------------------------------------------

	/** Constructor */
	public TableFilterer()
	{
		// This listener is attached to and removed from each model by setTableModel.
		m_theTableModelListener = new TableModelHandler();

		m_theModelSync = new Object();
		m_theIndexSync = new Object();

		// Keys are column Integers in model numbering; the values are sets of Filter, and a set
		// may be empty.
		m_theFilters = new Hashtable();
		m_theHiddenColumns = new HashSet();
	}

	//-------------------------------------------------------------------------

	/** 
	* Constructor 
	**/
	public TableFilterer(TableModel theTableModel)
	{
		// this() must run first so the listener and locks exist before the model is attached.
		this();
		setTableModel(theTableModel);
	}

	//-------------------------------------------------------------------------

	/**
	* Get the filters for a specific column.
	**/
	private HashSet getFilterTable(int theColumn)
	{
		Integer theIndex = new Integer(theColumn);
		synchronized (m_theFilters)
		{
			if (!m_theFilters.containsKey(theIndex)) 
			{
				// A set is created on demand, so even reading the filters of a column adds an
				// empty entry; isFiltering ignores empty sets.
				m_theFilters.put(theIndex, new HashSet());
			}
			return (HashSet) m_theFilters.get(theIndex);
		}
	}

	//-------------------------------------------------------------------------

	/**
	* Adds a filter.
	**/
	public void addFilter(int theColumn, Filter theFilter)
	{
		log.info("addFilter(" + theColumn + "," + theFilter + ")");
		if (theFilter == null) 
		{
			// No filter so nothing to do
			return;
		}

		synchronized (m_theFilters)
		{
			HashSet theTable = getFilterTable(theColumn);
			// The set drops a duplicate by its equals and hashCode.
			theTable.add(theFilter);
		}

		// The filtered data has changed so clear the index
		clearFilteringState();
		// The data is changing so signal the change
		fireTableDataChanged();
	}

	//-------------------------------------------------------------------------

	/**
	* Adds filters.
	**/
	public void addFilters(int theColumn,  Filter[] theFilters)
	{
		log.info("addFilters(" + theColumn + "," + theFilters + ")");
		if (theFilters == null) 
		{
			// No filter so nothing to do
			return;
		}

		synchronized (m_theFilters)
		{
			HashSet theTable = getFilterTable(theColumn);
			for (int i=0; i<theFilters.length; i++)
			{
				// A null element would go into the set as it stands.
				theTable.add(theFilters[i]);
			}
		}

		// The filtered data has changed so clear the index
		clearFilteringState();
		// The data is changing so signal the change
		fireTableDataChanged();
	}

	//-------------------------------------------------------------------------

	/**
	* Removed a filter.
	**/
	public void removeFilter(int theColumn, Filter theFilter)
	{
		log.info("removeFilter(" + theColumn + "," + theFilter + ")");
		if (theFilter == null) 
		{
			// No filter so nothing to do
			return;
		}

		synchronized (m_theFilters)
		{
			HashSet theTable = getFilterTable(theColumn);
			theTable.remove(theFilter);
		}

		// The filtered data has changed so clear the index
		clearFilteringState();
		// The data is changing so signal the change
		fireTableDataChanged();
	}

	//-------------------------------------------------------------------------

	/**
	* Removes filters from a specific column.
	**/
	public void removeFilters(int theColumn)
	{
		log.info("removeFilters( " + theColumn + " )");
		synchronized (m_theFilters)
		{
			HashSet theTable = getFilterTable(theColumn);
			// The empty set stays in the map, which counts as not filtering.
			theTable.clear();
		}

		// The filtered data has changed so clear the index
		clearFilteringState();
		// The data is changing so signal the change
		fireTableDataChanged();
	}

	//-------------------------------------------------------------------------

	/**
	* Removes all filters.
	**/
	public void removeAllFilters()
	{
		log.info("removeAllFilters()");
		synchronized (m_theFilters)
		{
			m_theFilters.clear();
		}

		clearFilteringState();
		// The data is changing so signal the change
		fireTableDataChanged();
	}

	//-------------------------------------------------------------------------

	/**
	* Returns filters.
	**/
	public Filter[] getFilters(int theColumn)
	{
		synchronized (m_theFilters)
		{
			HashSet theTable = getFilterTable(theColumn);
			// The order of the returned array follows the HashSet iteration order and is not
			// stable.
			Filter[] theFilters = new Filter[theTable.size()];
			Iterator theIterator = theTable.iterator();
			int i=0;
			while (theIterator.hasNext())
			{
				theFilters[i] = (Filter) theIterator.next();
				i++;
			}
			return theFilters;
		}			
	}

	//-------------------------------------------------------------------------

	/**
	* Clears the filtering state so the next filtering operation will 
	* build a new index table. We need to ensure that any members that 
	* can be used by the filtering operation are not modified during the 
	* filtering operation.
	**/
	private void clearFilteringState()
	{
		synchronized (m_theIndexSync)
		{
			m_theViewToModel = null;
			m_theModelToView = null;
			m_theColumnMap = null;
		}
	}

	//-------------------------------------------------------------------------

	/**
	* Removes all Filters from the TableModel and shows all columns.
	**/
	private void cancelFiltering()
	{
		// removeAllFilters fires a data-changed event at once, while the column reset fires its
		// structure change later on the event thread.
		removeAllFilters();
		setColumnsEnabled();
	}

	//-------------------------------------------------------------------------

	/**
	* Enables or disables the display of a column.
	**/
	public void setColumnEnabled(int theColumn, boolean theState)
	{
		log.info("setColumnEnabled(" + theColumn + "," + theState + ")");

		// add or remove the hidden column
		synchronized (m_theHiddenColumns)
		{
			if (!theState) 
			{
				// Hidden columns are held in model numbering.
				m_theHiddenColumns.add(new Integer(theColumn));
			}
			else 
			{
				m_theHiddenColumns.remove(new Integer(theColumn));
			}
		}

		// clear filtering state later in the AWT thread
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// clear the filtering state so the column map gets rebuilt
				clearFilteringState();
				// fire table structure changed event to update tables' column headers
				fireTableStructureChanged();
			}
		});

	}

	//-------------------------------------------------------------------------

	/**
	* Enables the display of all columns.
	**/
	public void setColumnsEnabled()
	{
		log.info("setColumnsEnabled()");

		synchronized (m_theHiddenColumns)
		{
			m_theHiddenColumns.clear();
		}

		// clear filtering state later in the AWT thread
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// clear the filtering state so the column map gets rebuilt
				clearFilteringState();
				// fire table structure changed event to update tables' column headers
				fireTableStructureChanged();
			}
		});
	}

	//-------------------------------------------------------------------------

	/**
	* Returns true if the column is displayed.
	**/
	public boolean isColumnEnabled(int theColumn)
	{
		boolean theEnabled;
		synchronized (m_theHiddenColumns)
		{
			theEnabled = !m_theHiddenColumns.contains(new Integer(theColumn));
		}
		return theEnabled;
	}

	//-------------------------------------------------------------------------

	/**
	* Returns TableModel to be filtered.
	**/
	public TableModel getTableModel()
	{
		synchronized (m_theModelSync)
		{
			return m_theTableModel;
		}
	}

	//-------------------------------------------------------------------------

	/**
	* Sets TableModel to be filtered.
	**/
	public void setTableModel(TableModel theTableModel)
	{
		synchronized (m_theModelSync)
		{
			if (m_theTableModel != null) 
			{
				// The listener is moved from the old model to the new one, so events from the old
				// model stop reaching this filter.
				m_theTableModel.removeTableModelListener(m_theTableModelListener);
			}
			m_theTableModel = theTableModel;
			if (m_theTableModel != null) 
			{
				m_theTableModel.addTableModelListener(m_theTableModelListener);
			}
		}

		// Both indexes depend on the model, so they are rebuilt on next use.
		clearFilteringState();
		fireTableStructureChanged();
	}

	//-------------------------------------------------------------------------

	/**
	* Returns true if any column has a filter set.
	**/
	public boolean isFiltering()
	{
		synchronized (m_theFilters)
		{
			Iterator theIterator = m_theFilters.values().iterator();
			while (theIterator.hasNext())
			{
				HashSet theTable = (HashSet) theIterator.next();
				if (theTable.size() > 0)
				{
					return true;
				}
			}
			return false;
		}
	}

	//-------------------------------------------------------------------------

	/**
	* The table has both a model and a view index.
	* The model index is used to look up values in the table model.
	* The view index looks up data on the screen, and it is what the 
	* user is most interested in. 
	**/
	public int getModelIndex(int theViewIndex)
	{
		// Can happen if user tries to select
		// a row that doesn't exist.
		int[] theMap = getViewToModel();
		// A negative index is not checked here, and the map is null when there is no model, which
		// throws a NullPointerException.
		if (theMap.length <= theViewIndex) 
		{
			return -1;
		}
		// This rebuilds nothing when the index is cached, but it takes the index lock again.
		return getViewToModel()[theViewIndex];
	}

	//-------------------------------------------------------------------------

	/**
	* Get the view index corresponding to this model index.
	**/
	public int getViewIndex(int theModelIndex) 
	{
		// Can happen if user tries to select
		// a row that doesn't exist.
		int[] theMap = getModelToView();
		// A model index that was filtered out maps to -1.
		if (theMap.length <= theModelIndex) 
		{
			return -1;
		}
		return theMap[theModelIndex];
	}

	//-------------------------------------------------------------------------

	/**
	* An index based on the view index. 
	* Its length is the length of the view.
	* Returns null if there is no table model.
	**/
	private int[] getViewToModel()
	{
		// The index lock is taken before the model lock here; other code must keep that order to
		// avoid a deadlock.
		synchronized (m_theIndexSync)
		{
			TableModel theModel = null;
			synchronized (m_theModelSync)
			{
				theModel = m_theTableModel;
			}

			// Must call the TableModel.getRowCount() directly
			// or filtering and sorting will be cancelled
			// because filtering/sorting calls getViewToModel() which calls getRowCount()
			// which calls 	getViewToModel()...
			if (theModel == null) 
			{
				return null;
			}
			if (m_theViewToModel == null) 
			{
				// The model row count is read directly, not through getRowCount, which would call
				// back into this method.
				int theTableModelRowCount = getUnfilteredRowCount();
				// Room for all rows, the unused part is dropped below.
				m_theViewToModel = new int[theTableModelRowCount];

				int[] theFilteredModel = null;
				int theRowCount = 0;
				// Iterate over all elements of the model
				for (int theRow = 0; theRow<theTableModelRowCount; theRow++) 
				{
					// The filter lock is held for each row, so filters changed during the build
					// may apply to only part of the rows.
					synchronized (m_theFilters)
					{
						// Does this row match all of the filters?
						boolean theRowOK = true;

						// For each of the columns
						Enumeration theColumnFilters = m_theFilters.keys();
						while (theColumnFilters.hasMoreElements())
						{
							Integer theIndex = (Integer) theColumnFilters.nextElement();
							int theColumn = theIndex.intValue();

							// Filters for the column
							HashSet theTable = (HashSet) m_theFilters.get(theIndex);

							// For each of the filters just apply it 
							Iterator theIterator = theTable.iterator();

							// Empty columns pass by default
							boolean theColumnOK = (theTable.size() == 0);
							while (theIterator.hasNext()) 
							{
								Filter theFilter = (Filter) theIterator.next();

								// Get the obejct via the model
								Object theValue = theModel.getValueAt(theRow, theColumn);

								try 
								{
									// Apply filter to object
									boolean theResult = theFilter.doFilter(theValue);

									// One valid filter means the column is OK
									if (theResult) 
									{
										theColumnOK = true;
									}

									// We must have at least one valid filter
									// in each column for the row to be included
									if (!theColumnOK) 
									{
										continue;
									}

									break;
								}
								catch (Exception theException) 
								{
									// A filter that throws rejects the whole column for that row,
									// even if another filter in the column would have accepted it.
									theColumnOK = false;
									break;
								}
							}

							// If one column fails, the row fails
							if (!theColumnOK) 
							{
								theRowOK = false;
							}

							// Compound bail-out
							if (!theRowOK) 
							{
								break;
							}
						}

						// Keep the row if it passed all filters
						if (theRowOK) 
						{
							m_theViewToModel[theRowCount] = theRow;
							theRowCount++;
						}
					}
				}

				// The index is only allocated room for row that passed the test
				theFilteredModel = new int[theRowCount];
				for (int i=0; i<theRowCount; i++) 
				{
					theFilteredModel[i] = m_theViewToModel[i];
				}
				m_theViewToModel = theFilteredModel;
			}
			return m_theViewToModel;
		}
	}

	//-------------------------------------------------------------------------

	/**
	* An index based on the model index. 
	* Its length is the length of the model.
	* If a particular model element is filtered out, 
	* its index contains -1. 
	*/
	private int[] getModelToView()
	{
		synchronized (m_theIndexSync)
		{	
			if (m_theModelToView == null) 
			{
				// The rows are counted again here, so if the model changed size since the view
				// index was built, the two arrays can disagree.
				int theLength = getViewToModel().length;
				m_theModelToView = new int[getUnfilteredRowCount()];
				Arrays.fill(m_theModelToView, -1);
				for (int i=0; i<theLength; i++) 
				{
					// The lock is re-entrant, so getModelIndex may take it again inside this
					// block.
					m_theModelToView[getModelIndex(i)] = i;
				}
			}
			return m_theModelToView;
		}
	}

	//-------------------------------------------------------------------------
	/**
	* Maps a view column to its model column.
	**/
	private int getColumnIndex(int theColumn)
	{
		int[] theMap = getColumnMap();
		// Can happen if user tries to select
		// a column that doesn't exist.
		if (theMap.length <= theColumn) 
		{
			return -1;
		}
		return theMap[theColumn];
	}

	//-------------------------------------------------------------------------

	/**
	* An index of model columns, excluding the hidden columns.
	* Its length is the visible column count.
	**/
	private int[] getColumnMap()
	{
		synchronized (m_theIndexSync)
		{	
			if (m_theColumnMap == null) 
			{
				int theLength = getUnfilteredColumnCount();
				// need intermediate array to filter out hidden columns. 
				// size to maximum possible
				int theIndex = 0; // index into Intermediate array
				int[] theColumnMap = new int[theLength];
				for (int i=0; i<theLength; i++) 
				{
					// For example, 5 columns with column 1 hidden give the map {0, 2, 3, 4}.
					if (isColumnEnabled(i))
					{
						// put enabled column into map
						theColumnMap[theIndex++] = i;
					}
				}

				// create and store result map
				m_theColumnMap = new int[theIndex];
				// copy results into final map
				for (int i=0; i<theIndex; i++) 
				{
					m_theColumnMap[i] = theColumnMap[i];
				}
			}

			return m_theColumnMap;
		}
	}

	//-------------------------------------------------------------------------

	/**
	* Returns the total row count.
	**/
	private int getUnfilteredRowCount()
	{
		TableModel theModel = null;
		synchronized (m_theModelSync) 
		{
			theModel = m_theTableModel;
		}

		// The model is read under its lock, but the call on it is made outside the lock.
		return (theModel == null) ? 0 : theModel.getRowCount();
	}

	//-------------------------------------------------------------------------

	/**
	* Returns the total column count.
	**/
	private int getUnfilteredColumnCount()
	{
		TableModel theModel = null;
		synchronized (m_theModelSync) 
		{
			theModel = m_theTableModel;
		}
		return (theModel == null) ? 0 : theModel.getColumnCount();
	}

	//-------------------------------------------------------------------------

	/**
	* Return the number of rows passing the filters. 
	**/
	public int getRowCount()
	{
		int[] theMap = getViewToModel();
		// A missing model gives 0 rows.
		return theMap == null ? 0 : theMap.length;
	}

	//-------------------------------------------------------------------------

	/**
	* Return the number of visible columns. 
	**/
	public int getColumnCount()
	{
		int[] theMap = getColumnMap();
		return (theMap == null ? 0 : theMap.length);
	}

	//-------------------------------------------------------------------------

	/**
	* Return the name of a column from the underlying model. 
	**/
	public String getColumnName(int theColumn)
	{
		TableModel theModel = null;
		synchronized (m_theModelSync)
		{
			theModel = m_theTableModel;
		}

		// View columns are turned into model columns before the lookup, so hidden columns are
		// skipped.
		theColumn = getColumnIndex(theColumn);
		// Can happen if user tries to select
		// a column that doesn't exist.
		if (theColumn == -1) return null;

		if (theModel == null) return null;
		return theModel.getColumnName(theColumn);
	}

	//-------------------------------------------------------------------------

	/**
	* Return the class of an element in a column of the underlying model.
	**/
	public Class getColumnClass(int theColumn)
	{
		TableModel theModel = null;
		synchronized (m_theModelSync) 
		{
			theModel = m_theTableModel;
		}

		theColumn = getColumnIndex(theColumn);
		// Can happen if user tries to select
		// a column that doesn't exist.
		if (theColumn == -1) return Object.class;

		if (theModel == null) return Object.class;
		return theModel.getColumnClass(theColumn);
	}

	//-------------------------------------------------------------------------

	/**
	* Test an element of the underlying model to see if it can be edited. 
	**/
	public boolean isCellEditable(int theRow, int theColumn)
	{
		TableModel theModel = null;
		synchronized (m_theModelSync)
		{
			theModel = m_theTableModel;
		}

		// Rows and columns both pass through the view to model maps; -1 marks an index outside the
		// view.
		theRow = getModelIndex(theRow);
		theColumn = getColumnIndex(theColumn);
		// Can happen if user tries to select
		// an element that doesn't exist.
		if (theRow == -1) return false;
		if (theColumn == -1) return false;

		if (theModel == null) return false;
		return theModel.isCellEditable(theRow, theColumn);
	}

	//-------------------------------------------------------------------------

	/**
	* Return an object from an element of the underlying model. 
	**/
	public Object getValueAt(int theRow, int theColumn)
	{
		TableModel theModel = null;
		synchronized (m_theModelSync)
		{
			theModel = m_theTableModel;
		}

		theRow = getModelIndex(theRow);
		theColumn = getColumnIndex(theColumn);

		// Can happen if user tries to select
		// an element that doesn't exist.
		if (theRow == -1) return null;
		if (theColumn == -1) return null;

		if (theModel == null) return null;
		return theModel.getValueAt(theRow, theColumn);
	}

	//-------------------------------------------------------------------------

	/**
	* Set the value of an element of the underlying model to an object. 
	**/
	public void setValueAt(Object theValue, int theRow, int theColumn)
	{
		TableModel theModel = null;
		synchronized (m_theModelSync)
		{
			theModel = m_theTableModel;
		}

		theRow = getModelIndex(theRow);
		theColumn = getColumnIndex(theColumn);

		// Can happen if user tries to select
		// an element that doesn't exist.
		if (theRow == -1) return;
		if (theColumn == -1) return;

		if (theModel == null) return;
		theModel.setValueAt(theValue, theRow, theColumn);
	}

	//-------------------------------------------------------------------------

}
