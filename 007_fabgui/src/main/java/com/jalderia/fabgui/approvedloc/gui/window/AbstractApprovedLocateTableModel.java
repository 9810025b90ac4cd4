package com.jalderia.fabgui.approvedloc.gui.window;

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
 * The table model for the approved locate table.
 *
 * @param <T> The type of the elements in the table.
 */
public abstract class AbstractApprovedLocateTableModel<T>
    extends AbstractTableModel
{
    /**
     * All access to the row list is guarded by locking this list. getElements and getRowCount read
     * it without the lock.
     */
    private final List<T> objects = new ArrayList<T>();
    private final LabelEntry iconLabelOk;
    private final LabelEntry iconLabelError;
    private final LabelEntry iconLabelWaiting;

    public AbstractApprovedLocateTableModel()
    {
        super();

        iconLabelOk = this.initLabelEntryWithIcon("/com/jalderia/fabgui/approvedloc/gui/images/OK.gif");
        iconLabelError = this.initLabelEntryWithIcon("/com/jalderia/fabgui/approvedloc/gui/images/error.gif");
        iconLabelWaiting = this
                .initLabelEntryWithIcon("/com/jalderia/fabgui/approvedloc/gui/images/kreis_uhr4.gif");

    }

    /**
     * Create an label with icon for image display in the table.
     *
     * @param resourcePath The path to the icon resource.
     * @return A new label entry with the given icon.
     */
    protected final LabelEntry initLabelEntryWithIcon(final String resourcePath)
    {
        // getResource returns null when the image is missing from the classpath; the ImageIcon
        // built from it then has no image.
        final URL theURL = this.getClass().getResource(resourcePath);

        final Label label = new Label();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setIcon(new ImageIcon(theURL));
        // The label text is empty, so only the icon is shown in the cell.
        final LabelEntry labelEntry = new LabelEntry(label, "");

        return labelEntry;
    }

    /**
     * Add an element to the table model.
     *
     * @param element The element to add.
     */
    public final void add(final T element)
    {
        int firstRow = -1;
        int lastRow = -1;
        synchronized (this.objects)
        {
            // The new row lands at the old size. For example, with 3 rows the element goes to
            // index 3, and rows 3..3 are reported as inserted.
            firstRow = this.objects.size();
            this.objects.add(element);
            lastRow = this.objects.size() - 1;
        }
        if (firstRow <= lastRow)
        {
            // The event is fired outside the lock so listeners do not run while the list is held.
            this.fireTableRowsInserted(firstRow, lastRow);
        }
    }

    /**
     * Add elements to the table model.
     *
     * @param objects2Add The elements to add.
     */
    public final void add(final List<T> objects2Add)
    {
        int firstRow = -1;
        int lastRow = -1;
        synchronized (this.objects)
        {
            // firstRow starts at the old size. lastRow moves only when elements were added. With
            // an empty list it stays below firstRow, so no insert is fired.
            firstRow = this.objects.size();
            this.objects.addAll(objects2Add);
            if (objects2Add.size() > 0)
            {
                lastRow = this.objects.size() - 1;
            }
        }
        if (firstRow <= lastRow)
        {
            this.fireTableRowsInserted(firstRow, lastRow);
        }
    }

    /**
     * Replaces the objects with the given indices with the new given objects.
     *
     * @param idxZuObjekt The key is the index of the object which have to replace and the value is the new object.
     */
    public final void replaceAt(final Map<Integer, T> idxZuObjekt)
    {
        // The start values keep minIdx above maxIdx when the map is empty, so no update event is
        // fired.
        int minIdx = Integer.MAX_VALUE;
        int maxIdx = -1;

        synchronized (this.objects)
        {
            for (final Integer idx : idxZuObjekt.keySet())
            {
                if (idx < minIdx)
                {
                    minIdx = idx;
                }
                if ((idx > maxIdx))
                {
                    maxIdx = idx;
                }
                // Each index must already exist, or remove throws IndexOutOfBoundsException.
                // Remove then add at the same index keeps the size and the order of the other
                // rows.
                this.objects.remove(idx.intValue());
                this.objects.add(idx, idxZuObjekt.get(idx));
            }
        }
        if (minIdx <= maxIdx)
        {
            // One event covers the whole range from the lowest to the highest replaced index. Rows
            // in between that were not replaced are also repainted.
            this.fireTableRowsUpdated(minIdx, maxIdx);
        }
    }

    /**
     * Replaces an existing object by new object.
     *
     * @param rowIndex The row index of the object to remove.
     * @param newObject The new object.
     * @return The removed (old) object.
     */
    public final T replaceAt(final int rowIndex, final T newObject)
    {
        synchronized (this.objects)
        {
            final T res = this.objects.remove(rowIndex);
            this.objects.add(rowIndex, newObject);
            // Unlike the other mutators, this fires while still holding the lock.
            this.fireTableRowsUpdated(rowIndex, rowIndex);
            return res;
        }
    }

    /**
     * Gets the object at the given row index.
     *
     * @param rowIndex The row index.
     * @return The object at <code>rowIndex</code> index.
     */
    public final T getAt(final int rowIndex)
    {
        synchronized (this.objects)
        {
            return this.objects.get(rowIndex);
        }
    }

    /**
     * Remove objects from the table model.
     *
     * @param objects2Remove The objects to remove.
     */
    public final void remove(final List<T> objects2Remove)
    {
        synchronized (this.objects)
        {
            this.objects.removeAll(objects2Remove);
        }
        this.fireTableDataChanged();
    }

    /**
     * Remove objects at the given indices.
     *
     * @param rowIdxs The indices of the objects to remove.
     */
    public void remove(final int[] rowIdxs)
    {
        synchronized (this.objects)
        {
            // The objects are collected first, because removing by index one at a time would shift
            // the later indices. removeAll drops every equal element, so duplicates of a chosen
            // row are removed too.
            final List<T> objects2Remove = new ArrayList<T>(rowIdxs.length);
            for (int i = 0; i < rowIdxs.length; i++)
            {
                objects2Remove.add(this.objects.get(rowIdxs[i]));
            }
            this.objects.removeAll(objects2Remove);
        }
        this.fireTableDataChanged();
    }

    /**
     * Remove the object at the given index.
     *
     * @param rowIdx The index of the object to remove.
     */
    public void removeAt(final int rowIdx)
    {
        synchronized (this.objects)
        {
            this.objects.remove(rowIdx);
        }
        // A bad index throws before the event, so no deletion is reported.
        this.fireTableRowsDeleted(rowIdx, rowIdx);
    }

    /**
     * Removes all objects from the table model.
     */
    public final void clear()
    {
        synchronized (this.objects)
        {
            // An empty model returns early without firing an event.
            if (this.objects.isEmpty())
            {
                return;
            }
            this.objects.clear();
        }
        this.fireTableDataChanged();
    }

    /**
     * Get the objects of the table.
     *
     * @return The list of objects.
     */
    public final List<T> getElements()
    {
        // Returns the live list, not a copy. Changing it skips both the lock and the table events.
        return this.objects;
    }

    /**
     * Remove objects from the table model.
     *
     * @param theObject The object to remove.
     */
    public final void remove(final T theObject)
    {
        synchronized (this.objects)
        {
            // Only the first equal element is removed.
            this.objects.remove(theObject);
        }
        this.fireTableDataChanged();
    }

    /**
     * Get the index of the given object.
     *
     * @param object The object to find the index from.
     * @return The index of the object or -1 if the object is not part of the table model.
     */
    public final int indexOf(final T object)
    {
        synchronized (this.objects)
        {
            return this.objects.indexOf(object);
        }

    }

    /**
     * Replace an object by an other.
     *
     * @param alterObjekt The old object.
     * @param neuesObjekt The new object.
     */
    public final void replaceObject(final T alterObjekt, final T neuesObjekt)
    {
        int index = -1;
        synchronized (this.objects)
        {
            index = this.objects.indexOf(alterObjekt);
            if (index > -1)
            {
                this.objects.remove(index);
                this.objects.add(index, neuesObjekt);
            }
            else
            {
                // When the old object is not found, the new one is appended. The update event
                // below is then fired with index -1 and not as an insert.
                this.objects.add(neuesObjekt);
            }
        }

        this.fireTableRowsUpdated(index, index);
    }

    /**
     * Update an object.
     *
     * @param theObject The object to update.
     */
    public final void fireTableDataUpdated(final T theObject)
    {
        final int row = this.indexOf(theObject);
        // When the object is not in the model, the row is -1.
        this.fireTableRowsUpdated(row, row);
    }

    /**
     * Columns to exclude from beeing sorted.
     *
     * @return Array of indices not sortable.
     */
    public int[] getNonSortableColumns()
    {
        // By default every column is sortable.
        return new int[0];
    }

    /**
     * {@inheritDoc}
     */
    public abstract Object getValueAt(int rowIndex, int columnIndex);

    /**
     * Retrieve the table columns headers.
     *
     * @return The table columns headers.
     */
    public abstract String[] getColumnNames();

    /**
     * {@inheritDoc}
     */
    public final int getColumnCount()
    {
        final String[] columnNames = this.getColumnNames();
        // Null column names are treated as zero columns.
        if (columnNames == null)
        {
            return 0;
        }
        return columnNames.length;
    }

    /**
     * {@inheritDoc}
     */
    public final String getColumnName(final int column)
    {
        final String[] columnNames = this.getColumnNames();
        // An index past the end gives null instead of an exception.
        if ((columnNames == null) || (columnNames.length <= column))
        {
            return null;
        }
        return columnNames[column];
    }

    /**
     * {@inheritDoc}
     */
    public int getRowCount()
    {
        return this.objects.size();
    }

    /**
     * @return the iconLabelOk
     */
    public final LabelEntry getIconOk()
    {
        return this.iconLabelOk;
    }

    /**
     * @return the iconLabelError
     */
    public final LabelEntry getIconError()
    {
        return this.iconLabelError;
    }

    /**
     * @return the iconLabelWaiting
     */
    public final LabelEntry getIconWaiting()
    {
        return this.iconLabelWaiting;
    }
}
