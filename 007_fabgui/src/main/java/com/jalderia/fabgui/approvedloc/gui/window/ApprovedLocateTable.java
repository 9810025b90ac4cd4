/*
 * Wraps a Table in a ScrollPane and chains model, filterer, sorter and table, so a view row index
 * can differ from its model index. getModelRowIndex maps a view row back through the sorter and
 * then the filterer. getSelectedEntries uses that mapping to return model entries. The constructor
 * stores the model and selection mode before guiInit because guiInit reads both. setModel swaps
 * only the filterer's input, leaving the sorter and table chain in place.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

public class ApprovedLocateTable<Model extends AbstractApprovedLocateTableModel<Entry>, Entry> {

	private final Table			table;
	private final ScrollPane	scrollPane;
	private Model				model;
	private TableSorter			sorter;
	private TableFilterer		filterer;
	private Label				statusLabel;

	/**
	 * Read once by guiInit; changing it later does not reach the table.
	 */
	protected int				selectionModel;

	public ApprovedLocateTable(Model m, int aSelectionModel) {
		super();
		this.table = new Table();
		this.scrollPane = new ScrollPane(this.table);
		this.model = m;
		this.selectionModel = aSelectionModel;
		guiInit();
	}

	public Model getModel() {
		return this.model;
	}

	public void setModel(Model aModel) {
		this.model = aModel;
		// The sorter and table keep pointing at the same filterer, which now reads the new model.
		this.filterer.setTableModel(aModel);
	}

	public Table getTable() {
		return this.table;
	}

	public JComponent getScrollPane() {
		return this.scrollPane;
	}

	public TableSorter getSorter() {
		return this.sorter;
	}

	public TableFilterer getFilterer() {
		return this.filterer;
	}

	public final Label getStatusLabel()
	{
		return this.statusLabel;
	}

	public final void setStatusLabel(Label statusLabel)
	{
		this.statusLabel = statusLabel;
	}

	/**
	 * Replaces any filters on the column; a null filter just clears that column's filters.
	 */
	public void applyFilter(int filterColumnNo, Filter filterValue) {
		if (this.filterer != null) {
			this.filterer.removeFilters(filterColumnNo);
			if (filterValue != null) {
				this.filterer.addFilter(filterColumnNo, filterValue);
			}
		}
	}

	protected final void guiInit() {
		this.filterer = new TableFilterer(this.model);
		this.filterer.setLockingAllowed(false);
		this.sorter = new TableSorter();
		this.sorter.setTableModel(this.filterer);
		this.sorter.setColumnComparator(Long.class, new Comparator<Long>() {

			@Override
			public int compare(Long p_Object1, Long p_Object2) {
				return p_Object1.compareTo(p_Object2);
			}
		});

		this.table.setModel(this.sorter);
		this.table.setColumnAdjustable(true);
		this.table.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
		this.table.setChangeTracking(false);
		this.table.setSelectionMode(this.selectionModel);
		this.table.setRowSelectionAllowed(true);
		this.table.setOversizeable(true);

		// The header is linked to the sorter after the table has its model.
		this.sorter.setTableHeader(this.table.getTableHeader());
	}

	/**
	 * Returns the model row index for the given view row index.
	 * 
	 * @param viewRow
	 *            The view row index.
	 * 
	 * @return The model row index.
	 */
	public int getModelRowIndex(int viewRow) {
		int viewRowIndex = this.sorter.getModelRowIndex(viewRow);
		// A negative sorter result returns -1 without asking the filterer. Otherwise, for example,
		// view row 0 maps to sorter index 3 among the filtered rows, and the filterer maps that to
		// the model row.
		if (viewRowIndex < 0) {
			return -1;
		}

		return this.filterer.getModelRowIndex(viewRowIndex);
	}

	// Gets all selected entries.
	public List<Entry> getSelectedEntries() {
		List<Entry> result = new LinkedList<Entry>();
		int[] selectedRows = this.table.getSelectedRows();
		for (int row : selectedRows)
		{
			int selectedRow = getModelRowIndex(row);
			// Rows that map to -1 are skipped, so the result can be shorter than the selection;
			// its order follows getSelectedRows.
			if (selectedRow >= 0)
			{
				result.add(this.model.getAt(selectedRow));
			}
		}
		return result;
	}

	// Clears the selection.
	void clearSelection() {
		this.table.clearSelection();
	}

}
