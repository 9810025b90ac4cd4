package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.gui.style.ScrollPane;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shows one table model in two tables: the first (frozen) columns in a locked table that stays
 * in place at the left, the other columns in a table that scrolls. Both tables share the model
 * and the row selection.
 */
public class TableSplitter extends ScrollPane implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final JTable m_theLockedTable;
	private final JTable m_theScrollTable;
	private TableModel m_theModel = null;
	private int m_theFrozenColumns;

	/**
	 * A splitter of {@link Table}s without a model.
	 */
	public TableSplitter(int theFrozenColumns) {
		this(Table.class, null, theFrozenColumns);
	}

	/**
	 * A splitter of tables of the given class without a model, with one frozen column.
	 */
	public TableSplitter(Class<? extends JTable> theTableClass) {
		this(theTableClass, null, 1);
	}

	/**
	 * @param theTableClass the class of both tables; it needs a constructor without arguments.
	 * @param theModel the model, or null to set it later.
	 * @param theFrozenColumns how many of the first columns stay in the locked table.
	 */
	public TableSplitter(Class<? extends JTable> theTableClass, TableModel theModel, int theFrozenColumns) {
		// The view is set below, once both tables exist.
		super(null);
		m_theLockedTable = createTable(theTableClass);
		m_theScrollTable = createTable(theTableClass);
		// Both tables share one selection model, so selecting a row in either selects it in both.
		m_theLockedTable.setSelectionModel(m_theScrollTable.getSelectionModel());
		// Auto-resize is off so the frozen columns keep their widths and set the width of the row
		// header.
		m_theLockedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_theFrozenColumns = theFrozenColumns;

		setViewportView(m_theScrollTable);
		JViewport theRowHeader = new JViewport();
		// As the row header, the locked table scrolls up and down with the main view but not
		// sideways.
		theRowHeader.setView(m_theLockedTable);
		setRowHeader(theRowHeader);
		// The locked table's header sits in the upper left corner, above the row header.
		setCorner(UPPER_LEFT_CORNER, m_theLockedTable.getTableHeader());

		if (theModel != null) {
			setModel(theModel);
		}
	}

	private static JTable createTable(Class<? extends JTable> theTableClass) {
		try {
			// Both tables are new instances of the same class. A class without a public
			// no-argument constructor, or an abstract one, gives IllegalArgumentException.
			return theTableClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Table class without usable constructor: " + theTableClass, ex);
		}
	}

	public JTable getLockedTable() {
		return m_theLockedTable;
	}

	public JTable getScrollTable() {
		return m_theScrollTable;
	}

	public TableModel getModel() {
		return m_theModel;
	}

	public void setModel(TableModel theModel) {
		// The old model loses this listener, so its changes no longer split the columns.
		if (m_theModel != null) {
			m_theModel.removeTableModelListener(this);
		}
		m_theModel = theModel;
		// Listening before the tables makes the splitter hear a change after them.
		theModel.addTableModelListener(this);
		// The tables build their own columns from the model first; splitColumns then replaces
		// them.
		m_theLockedTable.setModel(theModel);
		m_theScrollTable.setModel(theModel);
		splitColumns();
	}

	public int getFrozenColumns() {
		return m_theFrozenColumns;
	}

	public void setFrozenColumns(int theFrozenColumns) {
		m_theFrozenColumns = theFrozenColumns;
		splitColumns();
	}

	/**
	 * Shades alternate rows of both tables where they are {@link Table}s.
	 */
	public void setShading(boolean theFlag) {
		if (m_theLockedTable instanceof Table) ((Table) m_theLockedTable).setShading(theFlag);
		if (m_theScrollTable instanceof Table) ((Table) m_theScrollTable).setShading(theFlag);
	}

	/**
	 * Sets the renderer of both tables where they are {@link Table}s.
	 */
	public void setCellRenderer(TableCellRenderer theRenderer) {
		if (m_theLockedTable instanceof Table) ((Table) m_theLockedTable).setCellRenderer(theRenderer);
		if (m_theScrollTable instanceof Table) ((Table) m_theScrollTable).setCellRenderer(theRenderer);
	}

	/**
	 * A change of the model's columns splits them anew, unless the tables keep their columns
	 * (auto-create turned off).
	 */
	@Override
	public void tableChanged(TableModelEvent theEvent) {
		// Only a structure change re-splits the columns, shown by a null event or a header-row
		// event. Row updates do not. Only the scroll table's auto-create flag is checked.
		if ((theEvent == null || theEvent.getFirstRow() == TableModelEvent.HEADER_ROW)
				&& m_theScrollTable.getAutoCreateColumnsFromModel()) {
			splitColumns();
		}
	}

	private void splitColumns() {
		// Without a model there is nothing to split, so frozen-column changes wait until setModel.
		if (m_theModel == null) return;
		TableColumnModel theLockedColumns = m_theLockedTable.getColumnModel();
		TableColumnModel theScrollColumns = m_theScrollTable.getColumnModel();
		clear(theLockedColumns);
		clear(theScrollColumns);
		// Each column keeps its model index. With 5 columns and 2 frozen, model columns 0–1 are
		// locked and 2–4 scroll. A frozen count of 0 or less puts all columns in the scroll table.
		// A count at or above the column count puts all of them in the locked table.
		for (int i = 0; i < m_theModel.getColumnCount(); i++) {
			// The columns are new on every split, so widths and renderers set on earlier columns
			// are lost.
			TableColumn theColumn = new TableColumn(i);
			theColumn.setHeaderValue(m_theModel.getColumnName(i));
			(i < m_theFrozenColumns ? theLockedColumns : theScrollColumns).addColumn(theColumn);
		}
		// The locked viewport is sized to the frozen columns, so the row header is exactly that
		// wide.
		m_theLockedTable.setPreferredScrollableViewportSize(m_theLockedTable.getPreferredSize());
		revalidate();
	}

	private static void clear(TableColumnModel theColumns) {
		// Removing index 0 until the model is empty avoids skipping columns while the indices
		// shift.
		while (theColumns.getColumnCount() > 0) {
			theColumns.removeColumn(theColumns.getColumn(0));
		}
	}
}
