package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.LotResult;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * Table model for the table that shows the status for a set of lots.<br>
 */
public class LotStatusTableModel extends AbstractApprovedLocateTableModel<LotResult>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the class of a column; all columns are treated as strings.
	 *
	 * @param columnIndex
	 *            is the index of the column for witch the class should be returned
	 */
	@Override
	public Class<?> getColumnClass(final int columnIndex)
	{
		return String.class;
	}

	/**
	 * Returns the value on a specific column and row in the table.
	 *
	 * @param rowIndex
	 *            is the index of the row for which a value should be returned.
	 * @param columnIndex
	 *            is the index of the column for which a value should be returned.
	 */
	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex)
	{
		// An index at or past the last column yields an empty string, while a negative index makes
		// TableColumn.at throw.
		final TableColumn col = TableColumn.at(columnIndex);
		if (col == null)
			return ""; //$NON-NLS-1$

		final LotResult entry = this.getAt(rowIndex);
		switch (col)
		{
			case ICON:
				// Icon is chosen only from the error flag, not from whether a message is present.
				return entry.isError() ? this.getIconError() : this.getIconOk();

			case LOT_ID:
				return entry.getLotId();

			case ERROR_MESSAGE:
				return this.getErrorMessage(entry);

			default:
				throw new IllegalArgumentException("column index out of range: " + columnIndex); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the names of all the columns.
	 *
	 * @return String array with name of table column.
	 */
	@Override
	public String[] getColumnNames()
	{
		return TableColumn.displayNames();
	}

	/**
	 * Returns the first row index on which is a column a certain value can be found.
	 *
	 * @param col
	 *            column that should be searched.
	 * @param value
	 *            value that should be found.
	 * @return the row index on which the value is found, -1 if no value found.
	 */
	public int findRowByValue(final TableColumn col, final Object value)
	{
		if (value != null)
		{
			for (int r = 0; r < this.getElements().size(); r++)
			{
				// Compares against the rendered cell value, so searching ERROR_MESSAGE must match
				// the HTML-wrapped text.
				if (value.equals(this.getValueAt(r, col.ordinal())))
					return r;
			}
		}

		return -1;
	}

    private String getErrorMessage(LotResult lotResult)
    {
        String msg = lotResult.getErrorMessage();
		// Messages that are null or only whitespace give an empty cell.
		if (msg != null && !msg.trim().isEmpty())
		{
			// the format here is needed to allow line breaking.
			// the size of the table cut off the rest of the text when the length was too long
			return "<html><div style=\"width: 500px;\">" + msg +"</html>";
		}

        return "";
    }

	/**
	 * The order of constants is the column order; getValueAt, at and the window's column indexes
	 * depend on it.
	 */
	public enum TableColumn
	{
		ICON(""), //$NON-NLS-1$
		LOT_ID("fabgui.APPROVEDLOC.HeaderName.0002"), //$NON-NLS-1$
		ERROR_MESSAGE("fabgui.APPROVEDLOC.HeaderName.0024");

		private final String displayName;

		private TableColumn(String lookupName)
		{
			// Names are looked up once, when the enum is first loaded, so a later change of
			// language is not reflected.
			this.displayName = LanguageManager2.getString(lookupName);
		}

		public String displayName()
		{
			return this.displayName;
		}

		public static String[] displayNames()
		{
			final TableColumn[] values = TableColumn.values();
			final String[] names = new String[values.length];
			for (int i = 0; i < values.length; i++)
			{
				names[i] = values[i].displayName;
			}

			return names;
		}

		public static TableColumn at(final int position)
		{
			TableColumn result = null;

			final TableColumn[] values = TableColumn.values();
			// Only the upper bound is checked, so a negative position throws
			// ArrayIndexOutOfBoundsException.
			if (values != null && position < values.length)
			{
				result = values[position];
			}

			return result;
		}
	}
}
