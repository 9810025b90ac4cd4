package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableHeader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A JTableHeader that filters based on predefined user Strings.
 */
final class FilterHeader extends TableHeader
{

	/** serial version uid */
	private static final long serialVersionUID = 1L;

	private static final class Layout implements LayoutManager
	{

		public void addLayoutComponent(final String name, final Component comp)
		{
			// nothing to do
		}

		public void removeLayoutComponent(final Component comp)
		{
			// nothing to do
		}

		public Dimension preferredLayoutSize(final Container parent)
		{
			return parent.getPreferredSize();
		}

		public Dimension minimumLayoutSize(final Container parent)
		{
			return parent.getMinimumSize();
		}

		public void layoutContainer(final Container parent)
		{
			final FilterHeader tableHeader = (FilterHeader) parent;
			if (tableHeader.getTable() == null) return;

			int x = 0;
			final TableColumnModel model = tableHeader.getTable().getColumnModel();
			for (int columnIndex = 0; columnIndex < model.getColumnCount(); columnIndex++)
			{
				final TableColumn column = model.getColumn(columnIndex);

				final Component comp = tableHeader.getTextFieldMap().get(column);
				if (comp != null)
				{
					// Each field is inset by 1 pixel and made 4 pixels narrower than its column so
					// the column borders stay visible.
					int compX = x + 1;

					// position of text field depends on if column is being
					// dragged
					final TableColumn draggedColumn = tableHeader.getDraggedColumn();

					if (draggedColumn == column)
					{
						// While a column is dragged its field follows the drag offset, and z-order
						// 1 keeps it above the neighboring fields.
						compX += tableHeader.getDraggedDistance();
						// bring the dragged text field forward
						parent.setComponentZOrder(comp, 1);
					}

					// The fields sit at y=20, below the header label; getPreferredSize and
					// getHeaderRect account for this extra height.
					comp.setBounds(compX, 20, column.getWidth() - 4, comp.getPreferredSize().height);
				}

				x += column.getWidth();
			}
		}
	}

	private final class FilterListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent e)
		{
			applyFilters();
		}
	}

	private Map<TableColumn, JTextField> textFields;

	/** the user filter strings for each distinct column name */
	private Map<String, String> filterValues = new HashMap<String, String>();

	private final TableFilterer tableFilterer;

	/**
	 * Creates a new filter header with no table associated yet.
	 *
	 * @param tableFilterer not null
	 * @see #setTable(JTable)
	 */
	public FilterHeader(final TableFilterer tableFilterer)
	{
		setLayout(new Layout());
		this.tableFilterer = tableFilterer;
	}

	private synchronized Map<TableColumn, JTextField> getTextFieldMap()
	{
		if (textFields == null)
		{
			textFields = new HashMap<TableColumn, JTextField>();
		}
		return textFields;
	}

	void clear()
	{
		for (final JTextField textField : getTextFieldMap().values())
		{
			textField.setText("");
		}
		tableFilterer.removeAllFilters();
	}

	/**
	 * Adds a JTextField and listener for that column.
	 */
	@Override
	public void columnAdded(final TableColumnModelEvent e)
	{
		super.columnAdded(e);

		final TableColumn column = getColumnModel().getColumn(e.getToIndex());

		final JTextField field = new TextField();
		// Filter text is keyed by header name, so a column re-added under the same name gets its
		// earlier filter back.
		final String text = this.filterValues.get(column.getHeaderValue().toString());
		field.setText(text == null ? "" : text);
		field.addActionListener(new FilterListener());

		getTextFieldMap().put(column, field);
		add(field);

		applyFilter(column, field);
	}

	/**
	 * Removes columns from this header.
	 */
	@Override
	public void columnRemoved(final TableColumnModelEvent e)
	{
		if (getColumnModel().getColumnCount() == 0)
		{
			getTextFieldMap().clear();
			// Component 0 is kept and only the filter text fields from index 1 on are removed;
			// getPreferredSize and getHeaderRect likewise treat component 1 as a filter field.
			while (getComponentCount() > 1)
			{
				remove(1);
			}
			tableFilterer.removeAllFilters();
		}
		super.columnRemoved(e);
	}

	/**
	 * Makes sure layout is done and table view is repainted.
	 */
	@Override
	public void columnMoved(final TableColumnModelEvent e)
	{
		super.columnMoved(e);
		// to make sure layoutContainer is called with the new column order
		revalidate();
		resizeAndRepaint();
	}

	/** null means no column is dragged */
	@Override
	public void setDraggedColumn(final TableColumn aColumn)
	{
		super.setDraggedColumn(aColumn);
		revalidate();
		resizeAndRepaint();
	}

	/**
	 * If at least one column has been added, increase preferred height.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		final Dimension dim = new Dimension(super.getPreferredSize());
		if (getComponentCount() > 1)
		{
			// Adds the filter field height plus 4 pixels of padding. For example, a 20-pixel field
			// adds 24 pixels of height.
			dim.height += getComponent(1).getPreferredSize().height + 4;
		}
		return dim;
	}

	/**
	 * Return a rectangle that represents the column header without the filter field.
	 *
	 * @param column the visual column index
	 */
	@Override
	public Rectangle getHeaderRect(final int column)
	{
		final Rectangle r = super.getHeaderRect(column);

		if (getComponentCount() > 1)
		{
			// Subtracts the same amount that getPreferredSize adds, so the label rectangle
			// excludes the filter field.
			r.height -= getComponent(1).getPreferredSize().height + 4;
		}
		return r;
	}

	/**
	 * Sets table for this header - table can be set to null.
	 */
	@Override
	public void setTable(final JTable table)
	{
		super.setTable(table);
		if (table == null)
		{
			// A null table gets an empty default column model, so the header never holds a stale
			// table's columns.
			setColumnModel(createDefaultColumnModel());
		}
		else
		{
			setColumnModel(table.getColumnModel());
		}
	}

	/**
	 * Sets the filter on given column index.
	 *
	 * @param columnIndex the column index
	 * @param text the input text
	 */
	void setFilter(final int columnIndex, final String text)
	{
		final TableColumn column = getTable().getColumnModel().getColumn(columnIndex);
		final JTextField textField = getTextFieldMap().get(column);
		if (textField != null)
		{
			textField.setText(text);
			applyFilter(column, textField);
		}
	}

	/**
	 * Parse input within field and set filter.
	 */
	private void applyFilters()
	{
		final Enumeration<TableColumn> columns = getTable().getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			final TableColumn column = columns.nextElement();
			final JTextField textField = getTextFieldMap().get(column);

			applyFilter(column, textField);
		}
	}

	private void applyFilter(final TableColumn column, final JTextField textField)
	{
		final String text = textField.getText().trim();

		// store the user input for the column name
		this.filterValues.put(column.getHeaderValue().toString(), text);

		// Existing filters on this column are removed first, so applying a filter again replaces
		// it instead of stacking.
		tableFilterer.removeFilters(column.getModelIndex());

		// An empty text or a lone "*" would match everything, so no filter is added.
		if (!text.equals("*") && !text.equals("")) // no filter when everything would pass
		{
			tableFilterer.addFilter(column.getModelIndex(), new HeaderFilter(text));
		}
	}

	/**
	 * A filter that takes the text value and compares it against the given object value.<p>
	 */
	private static final class HeaderFilter implements Filter
	{

		private final String filterString;
		private final Pattern pattern;

		public HeaderFilter(final String filterString)
		{
			this.filterString = filterString;

			// enables you to use wildcards like *TST* instead of regexp
			final String[] parts = filterString.split("\\*", -1);
			final StringBuilder regex = new StringBuilder();
			for (int i = 0; i < parts.length; i++)
			{
				if (i > 0) regex.append(".*");
				regex.append(Pattern.quote(parts[i]));
			}
			this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
		}

		/**
		 * Returns the filter ID.
		 */
		public String getID()
		{
			return this.filterString;
		}

		/**
		 * Returns true if the string value matches the pattern, ignoring case.
		 */
		public boolean doFilter(final Object value)
		{
			// Null cells never pass an active filter.
			if (value == null) return false;

			final String stringValue = value.toString();
			return pattern.matcher(stringValue).matches();
		}
	}
}
