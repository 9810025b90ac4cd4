package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Table model backed by a list that is locked for every access made through this class; subclasses
 * supply the columns and cell values.
 */
public abstract class AbstractStbTableModel<T> extends AbstractTableModel {

	/**
	 * All reads and writes below synchronize on this list; code that uses getElements must lock it
	 * the same way.
	 */
	private final List<T> objects = new ArrayList<T>();

	private final LabelEntry iconLabelOk;

	private final LabelEntry iconLabelError;

	private final LabelEntry iconLabelWarning;

	private final LabelEntry iconLabelNotSet;

	private final LabelEntry iconLabelSend;

	private final LabelEntry iconLabelReturn;

	/**
	 * The six status icons are loaded once per model and shared by all rows.
	 */
	public AbstractStbTableModel() {
		super();

		iconLabelOk = initLabelEntryWithIcon("/com/jalderia/fabgui/stb/gui/images/OK.gif");
		iconLabelError = initLabelEntryWithIcon("/com/jalderia/fabgui/stb/gui/images/error.gif");
		iconLabelWarning = initLabelEntryWithIcon("/com/jalderia/fabgui/stb/gui/images/Warning.gif");
		iconLabelNotSet = initLabelEntryWithIcon("/com/jalderia/fabgui/stb/gui/images/kreis07.gif");
		iconLabelSend = initLabelEntryWithIcon("/com/jalderia/fabgui/stb/gui/images/send.png");
		iconLabelReturn = initLabelEntryWithIcon("/com/jalderia/fabgui/stb/gui/images/return.png");
	}

	protected final LabelEntry initLabelEntryWithIcon(String resourcePath) {
		// Resolved against the model's own class; a missing resource returns a null URL before the
		// ImageIcon is built.
		URL theURL = this.getClass().getResource(resourcePath);
		Label label = new Label();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setIcon(new ImageIcon(theURL));
		LabelEntry labelEntry = new LabelEntry(label, "");
		return labelEntry;
	}

	/**
	 * Adds the given <code>element</code> to the underlying list of objects
	 * 
	 * @param element the object to add
	 */
	public final void add(T element) {
		// Events are fired outside the lock so listeners cannot deadlock against it.
		int firstRow;
		int lastRow;

		synchronized (objects) {
			firstRow = objects.size();
			objects.add(element);
			lastRow = objects.size() - 1;
		}
		// Always true after one add; with 3 rows the new row is 3, so firstRow and lastRow are
		// both 3.
		if (firstRow <= lastRow) {
			fireTableRowsInserted(firstRow, lastRow);
		}
	}

	/**
	 * Adds the given elements to the model - Fires rows inserted notification
	 * 
	 * @param objectsToAdd List of all elements to add.
	 */
	public final void add(List<T> objectsToAdd) {
		int lastRow;
		int firstRow;

		synchronized (objects) {
			// With 3 rows and 2 added, the inserted range is rows 3 to 4.
			firstRow = objects.size();
			lastRow = firstRow - 1;
			objects.addAll(objectsToAdd);
			// With an empty list lastRow stays below firstRow, so no insert event is fired.
			if (objectsToAdd.size() > 0) {
				lastRow = objects.size() - 1;
			}
		}

		if (firstRow <= lastRow) {
			fireTableRowsInserted(firstRow, lastRow);
		}
	}

	/**
	 * Replaces the element at the position specified as the <code>Integer</code> key of the <code>elementsToReplace</code> with
	 * the value corresponding to that key.
	 * 
	 * @param elementsToReplace A <code>Map</code> of <code>Integers</code> as keys and the new elements as values
	 */
	public final void replaceAt(Map<Integer, T> elementsToReplace) {
		// The sentinels leave firstRow above lastRow when the map is empty, so no event is fired.
		int firstRow = Integer.MAX_VALUE;
		int lastRow = -1;

		synchronized (objects) {
			for (Integer idx : elementsToReplace.keySet()) {
				// The update event covers the whole span from the lowest to the highest key, e.g.
				// keys 2 and 7 refresh rows 2 to 7.
				if (idx < firstRow)
					firstRow = idx;
				if (idx > lastRow)
					lastRow = idx;
				// intValue() is needed so remove(int) is called; remove(Integer) would remove by
				// equality instead.
				objects.remove(idx.intValue());
				// Reinserting at the same index keeps the row count and the positions of all other
				// rows unchanged.
				objects.add(idx.intValue(), elementsToReplace.get(idx));
			}

		}

		if (firstRow <= lastRow) {
			fireTableRowsUpdated(firstRow, lastRow);
		}
	}

	/**
	 * Replaces the element at the given <code>rowIndex</code>.<br>
	 * Note that this method notifies the model only a rows have changed - not a table structure or data change
	 * 
	 * @param rowIndex The index of the element to replace
	 * @param newElement The new element to replace with
	 * @return The old object that was replaced
	 */
	public final T replaceAt(int rowIndex, T newElement) {
		T oldElement;
		synchronized (objects) {
			oldElement = objects.remove(rowIndex);
			objects.add(rowIndex, newElement);
			// Unlike the other mutators, this event is fired while the list is still locked.
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
		return oldElement;
	}

	/**
	 * Return object that is at table position <code>rowIndex</code>
	 * 
	 * @param rowIndex The table position of the object to return
	 * @return The Object
	 */
	public final T getAt(int rowIndex) {
		synchronized (objects) {
			return objects.get(rowIndex);
		}
	}

	/**
	 * Removes any object from the model that is contained in the given <code>elementsToRemove</code> list.
	 * 
	 * @param elementsToRemove List of Objects to be removed
	 */
	public final void remove(List<T> elementsToRemove) {
		synchronized (objects) {
			// Removes every element equal to one in the list, including duplicates, and then
			// reports a full data change.
			objects.removeAll(elementsToRemove);
		}
		fireTableDataChanged();
	}

	public void remove(int[] rowIdxs) {
		synchronized (objects) {
			// Elements are collected first because removing by index one at a time would shift
			// later indexes.
			ArrayList<T> objectList = new ArrayList<T>(rowIdxs.length);
			for (int i = 0; i < rowIdxs.length; i++) {
				objectList.add(objects.get(rowIdxs[i]));
			}
			// Removal is by equality, so an equal element at a row that was not selected is
			// removed as well.
			objects.removeAll(objectList);
		}
		fireTableDataChanged();
	}

	public void removeAt(int rowIdx) {
		synchronized (objects) {
			objects.remove(rowIdx);
		}
		// Fires a delete for the single removed row.
		fireTableRowsDeleted(rowIdx, rowIdx);
	}

	/**
	 * clears the model. Fires table data changed notification only if the model wasn't empty before the call.
	 */
	public final void clear() {
		synchronized (objects) {
			// Returns early so listeners get no event when there is nothing to clear.
			if (objects.isEmpty()) {
				return;
			}
			objects.clear();
		}
		fireTableDataChanged();
	}

	/**
	 * Returns the underlying data objects for this model.
	 * 
	 * @return underlying data objects
	 */
	public final List<T> getElements() {
		// Returns the live list, not a copy; callers must synchronize on it as this class does.
		return objects;
	}

	public final void remove(T objectToRemove) {
		synchronized (objects) {
			// Removes only the first equal element.
			objects.remove(objectToRemove);
		}
		fireTableDataChanged();
	}

	public final int indexOf(T object) {
		synchronized (objects) {
			return objects.indexOf(object);
		}
	}

	public final void replaceObject(T oldObject, T newObject) {
		int i;
		synchronized (objects) {
			i = objects.indexOf(oldObject);
			// When oldObject is found it is replaced in place at the same index.
			if (i > -1) {
				objects.remove(i);
				objects.add(i, newObject);
			} else {
				// When oldObject is missing the new object is appended, yet the update event below
				// is still fired with i equal to -1.
				objects.add(newObject);
			}
		}
		fireTableRowsUpdated(i, i);
	}

	public final void fireTableDataUpdated(T element) {
		// Uses the index of the first equal element; an element that is absent gives -1.
		int row = indexOf(element);
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Override this method to define columns, that should not be sortable. By default, all columns are sortable.
	 * 
	 * @return array of table indexes of columns that should not be sortable
	 */
	public int[] getNonSortableColumns() {
		return new int[] {};
	}

	/**
	 * Returns the value at the given position
	 * 
	 * @param rowIndex The Position of the row of the requested value
	 * @param columnIndex The position of the column of the requested value
	 * @return The value at the requested position
	 */
	@Override
	public abstract Object getValueAt(int rowIndex, int columnIndex);

	/**
	 * Return the names of the columns that should be displayed
	 * 
	 * @return Array of column names in the exact order the columns should be displayed
	 */
	public abstract String[] getColumnNames();

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public final int getColumnCount() {
		String[] columnNames = getColumnNames();

		// A null column array yields zero columns instead of failing.
		if (columnNames == null) {
			return 0;
		}

		return columnNames.length;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public final String getColumnName(int column) {
		String[] columnNames = getColumnNames();

		// An index past the end returns null instead of throwing.
		if (columnNames != null && columnNames.length > column) {
			return columnNames[column];
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return objects.size();
	}

	public final LabelEntry getIconOk() {
		return iconLabelOk;
	}

	public final LabelEntry getIconWarning() {
		return iconLabelWarning;
	}

	public final LabelEntry getIconError() {
		return iconLabelError;
	}

	public final LabelEntry getIconNotSet() {
		return iconLabelNotSet;
	}

	public final LabelEntry getIconSend() {
		return iconLabelSend;
	}

	public final LabelEntry getIconReturn() {
		return iconLabelReturn;
	}

}
