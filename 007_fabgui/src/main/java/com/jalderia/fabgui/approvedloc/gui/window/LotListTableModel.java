package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This class implements a read-only table model specifically used for the lot
 * list table.
 */
public final class LotListTableModel extends AbstractTableModel implements ApprovedLocateConstants
{
	private static final long serialVersionUID = 1L;
	/**
	 * Header keys start at 3001, so column 0 looks up "fabgui.APPROVEDLOC.HeaderName.3001".
	 */
	private static final int LANG_TABLE_HEADER_KEY_INDEX = 3001;

	private final List<String> lotIds;

	/**
	 * Create a model from a list of lot IDs.
	 *
	 * @param lotIds
	 *            collection of values to populate the table
	 */
	public LotListTableModel(final List<String> lotIds)
	{
		// A null list gives an empty table instead of failing later in getRowCount.
		if (null == lotIds)
		{
			this.lotIds = Collections.emptyList();
		}
		else
		{
			// Copies before sorting so the caller's list is neither reordered nor affected by
			// later changes to it.
			final ArrayList<String> list = new ArrayList<String>(lotIds);
			Collections.sort(list);
			this.lotIds = Collections.unmodifiableList(list);
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount()
	{
		return this.lotIds.size();
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount()
	{
		return 1;
	}

	@Override
	public String getColumnName(final int column)
	{
		String key = "fabgui.APPROVEDLOC.HeaderName." + String.format("%04d", column + LANG_TABLE_HEADER_KEY_INDEX); //$NON-NLS-1$ //$NON-NLS-2$
		return LanguageManager2.getString(key);
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex)
	{
		// Throws IndexOutOfBoundsException for a row outside the list before the column is
		// checked.
		final String lotId = this.lotIds.get(rowIndex);

		switch (columnIndex)
		{
			case 0:
				return lotId;
			default:
				throw new IllegalArgumentException("Illegal columnIndex: " + columnIndex); //$NON-NLS-1$
		}
	}
}
