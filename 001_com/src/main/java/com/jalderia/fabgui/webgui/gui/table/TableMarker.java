package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Provides a support class for marking certain cells of a table. A filter object is used for the
 * identification of these cells. If a filter matches a cell, the cell will be marked with the defined
 * background (and optionally the foreground) color. Internally {@link TableMarker} delegates all
 * requests to a \"wrapped\" cell renderer. This allows for a modular setup of cell renderers for more complex
 * tables.
 *
 * @see		LabelEntry
 * @see		Label
 *
 */

public class TableMarker implements TableCellRenderer
{

	/**
	 * A filter and marker definition helper class, that contains a filter definition, but also
	 * the background and foreground color for filtered cells.
	 *
	 */

	private class MarkerEntry
	{

		/**
		 * Never null for a stored entry, because addFilter returns early on a null filter or a
		 * filter with a null ID.
		 */
		private Filter m_theFilter = null;

		// The \"null\" colors stand for don't change
		private Color m_theFgColor = null, m_theBgColor = null;

		/**
		 * Creates a new marker with a filter identifying rule and the selected background color.
		 *
		 * @param  theFilter			filter to use for the detection rule (cannot be <i>null</i>)
		 * @param  theBgColor			background color to use for all cells matching
		 */

		public MarkerEntry (Filter theFilter, Color theBgColor)
		{
			// A null foreground means matching cells keep the foreground set by the wrapped
			// renderer.
			this (theFilter, null, theBgColor);
		}

		/**
		 * Creates a new marker with a filter identifying rule and the selected background and foreground colors.
		 *
		 * @param  theFilter			filter to use for the detection rule (cannot be <i>null</i>)
		 * @param  theFgColor			foreground color to use for all cells matching
		 * @param  theBgColor			background color to use for all cells matching
		 */

		public MarkerEntry (Filter theFilter, Color theFgColor, Color theBgColor)
		{

			super ();

			m_theFilter = theFilter;

			m_theFgColor = theFgColor;
			m_theBgColor = theBgColor;

		}

		/**
		 * Entries are only stored after the filter and its ID were checked, so callers may
		 * dereference the result directly.
		 */
		public Filter getFilter ()
		{
			return m_theFilter;
		}

		public Color getForeground ()
		{
			return m_theFgColor;
		}

		public Color getBackground ()
		{
			return m_theBgColor;
		}

	}

	/**
	 * Contains the current table cell renderer (or the default).
	 */

	private TableCellRenderer m_theRenderer = null;

	/**
	 * Actual <i>Hashtable</i> with the filter table for marking cells.
	 */

	private Hashtable m_theFilters = null;

	/**
	 * While no specific renderer is set the component must be rendered with a default looking label. A
	 * default prototype component will help to reduce constructor workload.
	 */

	private LabelEntry m_theDefaultLabel = null;

	/**
	 * Creates a new table filter and marker without a renderer. The marker itself is also a cell renderer and
	 * is to be used as a decorator for the specified renderer. If no renderer is specified a default label is
	 * used.
	 */

	public TableMarker ()
	{
		this (null);
	}

	/**
	 * Creates a new table filter and marker with the specified renderer. A cell renderer is used for the
	 * visualisation of the cell and must return a component to paint. The marker is added to the cell renderer
	 * before returning the cell.
	 *
	 * @param  theRenderer			table cell renderer to use (may be <i>null</i>)
	 */

	public TableMarker (TableCellRenderer theRenderer)
	{

		super ();

		m_theFilters = new Hashtable ();

		setCellRenderer (theRenderer);

		// Used only when no wrapped renderer is set, so cells then render as a plain label from
		// this prototype.
		m_theDefaultLabel = new LabelEntry (new Label (), "");

	}

	/**
	 * Sets the renderer of the cells.
	 *
	 * @param  theRenderer			table cell renderer to use
	 */

	public void setCellRenderer (TableCellRenderer theRenderer)
	{
		m_theRenderer = theRenderer;
	}

	/**
	 * Returns the renderer used for the cells.
	 *
	 * @return						the renderer used for the cells.
	 */

	public TableCellRenderer getCellRenderer ()
	{
		return m_theRenderer;
	}

	/**
	 * Returns a vector (as a filterable table) that is responsible for the current column.
	 *
	 * @param  theColumn			the column the filters get marked for
	 *
	 * @return						the vector responsible for the specified column
	 */

	private Vector getFilterTable (int theColumn)
	{

		// Columns are keyed by their boxed index, so equal column numbers always reach the same
		// vector.
		Integer theIndex = new Integer (theColumn);
		Vector vector;

		// Synchronize with addFilter/removeFilter so this
		// table can't change while being edited...
		synchronized (m_theFilters)
		{

			// A missing column is registered with an empty vector on first lookup, so read-only
			// calls such as getFilters also create the entry and never return null.
			if (!m_theFilters.containsKey (theIndex))
			{
				m_theFilters.put (theIndex, new Vector ());
			}

			vector = (Vector) m_theFilters.get (theIndex);

		}

		return vector;

	}

	/**
	 * Adds a filter for a per column marking of cells of the table. The given filter will be matched against
	 * all its items in the column. If the filter matches, the cell will be marked with the given background
	 * color.
	 *
	 * @param  theColumn			the column the filter will be marked for
	 * @param  theFilter			the filter definition to match
	 * @param  theBgColor			the color to use in case the filter matches
	 */

	public void addFilter (int theColumn, Filter theFilter, Color theBgColor)
	{
		addFilter (theColumn, theFilter, null, theBgColor);
	}

	/**
	 * Adds an array of filters for a per column marking of cells of the table. The given filters will be matched
	 * against all its items in the column. If one of the filter matches, the cell will be marked with the given
	 * background color.
	 *
	 * @param  theColumn			the column the filter will be marked for
	 * @param  theFilters			the filter definitions to match
	 * @param  theBgColor			the color to use in case the filter matches
	 */

	public void addFilters (int theColumn, Filter[] theFilters, Color theBgColor)
	{
		addFilters (theColumn, theFilters, null, theBgColor);
	}

	/**
	 * Adds a filter for a per column marking of cells of the table. The given filter will be matched against
	 * all its items in the column. If the filter matches, the cell will be marked with one or both, the background
	 * or foreground color.
	 *
	 * @param  theColumn			the column the filter will be marked for
	 * @param  theFilter			the filter definition to match
	 * @param  theFgColor			the color to use in case the filter matches
	 * @param  theBgColor			the color to use in case the filter matches
	 */

	public void addFilter (int theColumn, Filter theFilter, Color theFgColor, Color theBgColor)
	{

		if (theFilter == null)
		{
			return;
		}
		// Filters without an ID are ignored, because replacement and removal both match entries by
		// ID.
		if (theFilter.getID () == null)
		{
			return;
		}

		// Syncronize with getFilters()/getFilters(Object) so this
		// table cant change while reading...
		synchronized (m_theFilters)
		{

			// getFilterTable locks the same monitor again; Java monitors are reentrant, so this
			// does not block.
			Vector theTable = getFilterTable (theColumn);

			String theFilterID = theFilter.getID ();

			/*
			 * If the filter ID is already in place, it will be removed
			 * for the new filter to add. Existing filters with the same
			 * ID are simply replaced.
			 */

			for (int i = 0; i < theTable.size (); i++)
			{

				MarkerEntry theEntry = (MarkerEntry) theTable.get (i);
				// Each ID occurs at most once per column, since every add removes an earlier entry
				// first, so stopping after the first match is enough.
				if (theEntry.getFilter ().getID ().equals (theFilterID))
				{
					theTable.remove (theEntry);
					break;
				}

			}

			// Always appended at the end, so a replaced filter moves to the last position and its
			// colors win over earlier matches while rendering.
			theTable.add (new MarkerEntry (theFilter, theFgColor, theBgColor));

		}

	}

	/**
	 * Adds an array of filters for a per column marking of cells of the table. The given filter will be matched
	 * against all its items in the column. If the filter matches, the cell will be marked with one or both, the
	 * background or foreground color.
	 *
	 * @param  theColumn			the column the filter will be marked for
	 * @param  theFilters			the filter definition to match
	 * @param  theFgColor			the color to use in case the filter matches
	 * @param  theBgColor			the color to use in case the filter matches
	 */

	public void addFilters (int theColumn, Filter[] theFilters, Color theFgColor, Color theBgColor)
	{
		if (theFilters == null)
		{
			return;
		}

		// Each element goes through addFilter, so null elements or elements without an ID are
		// skipped, and a later element with a repeated ID replaces the earlier one.
		for (int i = 0; i < theFilters.length; i++)
		{
			addFilter (theColumn, theFilters[i], theFgColor, theBgColor);
		}

	}

	/**
	 * Removes the specified filter from the filter table. The filter removed is detected by its ID.
	 *
	 * @param  theColumn			the column the filter will be marked for
	 * @param  theFilter			the filter definition to remove
	 */

	public void removeFilter (int theColumn, Filter theFilter)
	{
		if (theFilter == null)
		{
			return;
		}
		// A filter with a null ID is ignored by the String overload.
		removeFilter (theColumn, theFilter.getID ());
	}

	/**
	 * Removes the specified filter from the filter table. The filter removed is detected by its ID identity.
	 *
	 * @param  theColumn			the column the filter will be marked for
	 * @param  theID				the filter ID to match
	 */

	public void removeFilter (int theColumn, String theID)
	{

		if (theID == null)
		{
			return;
		}

		// Synchronize with addFilter/getFilter so this
		// table can't change while being edited...
		synchronized (m_theFilters)
		{

			Vector theTable = getFilterTable (theColumn);

			for (int i = 0; i < theTable.size (); i++)
			{

				MarkerEntry theEntry = (MarkerEntry) theTable.get (i);
				if (theEntry.getFilter ().getID ().equals (theID))
				{
					theTable.remove (theEntry);
					break;
				}

			}

		}

	}

	/**
	 * Removes all filters for the specified column that are associated with this marker. This does of course
	 * not affect any further cell renderer registered with the associated table column.
	 *
	 * @param  theColumn			the column the filter will be cleared for
	 */

	public void removeFilters (int theColumn)
	{
		synchronized (m_theFilters)
		{
			Vector theTable = getFilterTable (theColumn);
			// Only the vector is emptied; the column key stays registered.
			theTable.clear ();
		}
	}

	/**
	 * Removes all filters for all columns that are associated with this marker. This does of course not affect
	 * any further cell renderer registered with the associated table columns.
	 */

	public void removeAllFilters ()
	{
		synchronized (m_theFilters)
		{
			// Drops every column; the next lookup recreates an empty vector for the requested
			// column.
			m_theFilters.clear ();
		}
	}

	/**
	 * Returns all filters associated with the specified column of this marker.
	 *
	 * @param  theColumn			the column to get filters for
	 *
	 * @return						all filters associated with the specified column
	 */

	public Filter[] getFilters (int theColumn)
	{
		synchronized (m_theFilters)
		{

			Vector theTable = getFilterTable (theColumn);
			// The array is sized and filled under the lock, so the size cannot change between the
			// two steps.
			Filter[] theFilters = new Filter[theTable.size ()];

			for (int i = 0; i < theTable.size (); i++)
			{
				theFilters[i] = ((MarkerEntry) theTable.get (i)).getFilter ();
			}

			return theFilters;

		}
	}

	/**
	 * Returns all filters of the specified column that currently match the given value.
	 *
	 * @param  theColumn			the column to get filters for
	 * @param  theValue				the value to match the filters against
	 *
	 * @return						all matching filters associated with this marker
	 */

	public Filter[] getFilters (int theColumn, Object theValue)
	{
		synchronized (m_theFilters)
		{

			Vector theTable = getFilterTable (theColumn);

			Vector theFilters = new Vector ();
			for (int i = 0; i < theTable.size (); i++)
			{

				Filter theFilter = ((MarkerEntry) theTable.get (i)).getFilter ();
				if (theFilter.doFilter (theValue))
				{
					theFilters.add (theFilter);
				}

			}

			Filter[] theFilterArray = new Filter[theFilters.size ()];
			// The array passed in already has the exact size, so toArray fills and returns that
			// same array.
			return (Filter[]) theFilters.toArray (theFilterArray);

		}
	}

	/**
	 * Returns the component used for the draw operation by delegating the actual rendering operation to a wrapped
	 * cell renderer. The marker changes the background or foreground color of matching cells, unless the cell is
	 * selected and the selection is to be drawn on top.
	 *
	 * @param  theTable				the table model
	 * @param  theValue				the value to paint
	 * @param  isSelected			if true, render cell appropriately.
	 * @param  hasFocus				if true, render cell appropriately.
	 * @param  theRow				the row index of the cell being drawn
	 * @param  theColumn			the column index of the cell being drawn
	 *
	 * @return						the component to paint
	 */

	public Component getTableCellRendererComponent (JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn)
	{

		JComponent theComponent = null;

		if (m_theRenderer == null)
		{
			theComponent = m_theDefaultLabel.getPrototype ();
			((Label) theComponent).setText (theValue == null ? "" : theValue.toString ());
		}

		else
		{
			// The wrapped renderer must return a JComponent, otherwise this cast throws a
			// ClassCastException.
			theComponent = (JComponent) m_theRenderer.getTableCellRendererComponent (theTable, theValue, isSelected, hasFocus, theRow, theColumn);
		}

		// Get all column filter's...
		// The column may have been moved by the user, so use the model index...
		Vector theFilters = getFilterTable (theTable.convertColumnIndexToModel (theColumn));

		// A plain JTable is treated as drawing the selection on top, so its selected cells are
		// never recolored.
		boolean isSelectionOnTop = true;
		if (theTable instanceof Table)
		{
			isSelectionOnTop = ((Table) theTable).isSelectionOnTop ();
		}

		/*
		 * ...The code below will check for all filter of the column
		 * to find any filter matching the incoming object. If one is
		 * found, the desired color given by the filter are set into the
		 * renderer.
		 */

		// Do not set filter colors on a selected cell if the selection has to be on top
		if (!isSelected || !isSelectionOnTop)
		{
			synchronized (m_theFilters)
			{
				// Every matching entry is applied in list order, so when several filters match,
				// the last one wins for each color it sets.
				for (int i = 0; i < theFilters.size (); i++)
				{

					MarkerEntry theEntry = (MarkerEntry) theFilters.get (i);
					Filter theFilter = theEntry.getFilter ();

					// The raw cell value is passed unchanged, so filters must handle null values
					// and entry objects themselves.
					if (theFilter.doFilter (theValue))
					{

						Color theFgColor = theEntry.getForeground ();
						Color theBgColor = theEntry.getBackground ();

						/*
						 * Set the color into the rendered
						 * object. As the filter's tend to
						 * be a very small set, the search
						 * is not optimized.
						 */

						if (theFgColor != null)
						{
							theComponent.setForeground (theFgColor);
						}
						if (theBgColor != null)
						{
							theComponent.setBackground (theBgColor);
						}

					}

				}
			}
		}

		return theComponent;

	}

}
