package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Builds the config table screen and keeps references to the widgets and user rights that the
 * actions and renderer read back after build() has run. Every getter returns null until build()
 * has been called.
 */
final class GUIBuilder implements EiConfigConstants {

	//===========================
	// STATIC
	//===========================

	private static final Logger LOGGER = Logger.getLogger(GUIBuilder.class);

	//===========================
	// CLASS VARIABLES
	//===========================

	private Table table = null;
	private TableSorter tableSorter = null;
	private TableFilterer tableFilterer = null;
	private FilterHeader filterTableHeader = null;
	private TextArea claimMemoTextArea = null;
	private LayeredPane layeredPane = null;
	private TextField rowCountTextField = null;
	private TextField lastExportTextField = null;

	private Button buttonDelete = null;
	private Button buttonRefresh = null;
	private Button buttonNew = null;
	private Button buttonNewByTemplate = null;
	private Button buttonSave = null;
	private Button buttonSaveColumnOrder = null;

	/**
	 * The users access rights
	 */
	private boolean userRightView = false;
	private boolean userRightEdit = false;
	private boolean userRightAdmin = false;

	private FilterMouseListener filterMouseListener = null;
	private TableStatusChangeListener tableStatusChangeListener = null;

	//===========================
	// NESTED CLASSES
	//===========================

	private static final class FilterMouseListener extends MouseAdapter {

		//===========================
		// CLASS VARIABLES
		//===========================

		final Table table;
		final DataManager dataManager;

		//===========================
		// CONSTRUCTORS
		//===========================

		public FilterMouseListener(DataManager dataManager, Table table) {
			this.table = table;
			this.dataManager = dataManager;
		}

		//===========================
		// STANDARD METHODS
		//===========================

		public void mouseClicked(MouseEvent e) {
			// Filtering is triggered only by a double click with the right button (BUTTON3). Any
			// other click falls through to the table's normal handling.
			if (e.getButton() != MouseEvent.BUTTON3) return;
			if (e.getClickCount() != 2) return;

			Point p = e.getPoint();

			// Either index is -1 when the point lies outside the rows or columns. The value is
			// passed through to onTableFilter unchanged, so the data manager must handle -1.
			int row = table.rowAtPoint(p);
			int column = table.columnAtPoint(p);

			dataManager.onTableFilter(row, column);
		}
	}

	/**
	 * Reports to the data manager whether any row is selected, both when the selection changes and
	 * when the model changes. A model change can leave the selection empty.
	 */
	private static final class TableStatusChangeListener implements ListSelectionListener, TableModelListener {

		//===========================
		// CLASS VARIABLES
		//===========================

		final Table table;
		final DataManager dataManager;

		//===========================
		// CONSTRUCTORS
		//===========================

		public TableStatusChangeListener(final DataManager dataManager, final Table table) {
			this.table = table;
			this.dataManager = dataManager;
		}

		//===========================
		// STANDARD METHODS
		//===========================

		public void valueChanged(ListSelectionEvent e) {
			// Skips the intermediate events fired while a drag selection is still in progress.
			// Only the final selection is reported.
			if (e.getValueIsAdjusting()) return;
			postChanged();
		}

		public void tableChanged(TableModelEvent e) {
			postChanged();
		}

		private void postChanged() {
			// The flag is true when at least one view row is selected. The data manager uses it to
			// decide what is enabled.
			dataManager.onStatusChanged(table.getSelectedRows().length > 0);
		}
	}

	//===========================
	// ACCESS METHODS
	//===========================

	/**
	 * Returns the data table
	 * 
	 * @return the data table
	 */
	Table getTable() {
		return table;
	}

	/**
	 * Returns the data table model
	 * 
	 * @return the data table model
	 */
	ConfigTableModel getTableModel() {
		// The filterer holds the raw model, with the sorter stacked on top and the table on top of
		// that. That is why the model is read from the filterer and not from the table.
		return (ConfigTableModel) tableFilterer.getTableModel();
	}

	/**
	 * Sets the data table model
	 * 
	 * @param tableModel the data table model
	 */
	void setTableModel(final ConfigTableModel tableModel) {
		// Moves the status listener from the old model to the new one. Otherwise the old model
		// would keep calling back, and changes in the new model would never be reported.
		final TableModel oldModel = tableFilterer.getTableModel();
		if (oldModel != null) oldModel.removeTableModelListener(tableStatusChangeListener);
		tableModel.addTableModelListener(tableStatusChangeListener);

		tableFilterer.setTableModel(tableModel);
		// Resets sorting to the first column after each model swap, matching the initial state set
		// in build().
		tableSorter.setSortingStatus(0, 1);
	}

	/**
	 * Returns the layered pane
	 * 
	 * @return the layered pane
	 */
	LayeredPane getLayeredPane() {
		return layeredPane;
	}

	/**
	 * Returns the claim memo text area
	 * 
	 * @return the claim memo text area
	 */
	TextArea getClaimMemoTextArea() {
		return claimMemoTextArea;
	}

	/**
	 * Returns the lastExportTextField
	 * 
	 * @return the lastExportTextField
	 */
	TextField getLastExportTextField() {
		return lastExportTextField;
	}

	/**
	 * Returns the rowCountTextField
	 * 
	 * @return the rowCountTextField
	 */
	TextField getRowCountTextField() {
		return rowCountTextField;
	}

	/**
	 * Returns the button delete
	 * 
	 * @return the button delete
	 */
	Button getButtonDelete() {
		return buttonDelete;
	}

	/**
	 * Returns the button new
	 * 
	 * @return the button new
	 */
	Button getButtonNew() {
		return buttonNew;
	}

	/**
	 * Returns the button new by template
	 * 
	 * @return the button new by template
	 */
	Button getButtonNewByTemplate() {
		return buttonNewByTemplate;
	}

	/**
	 * Returns the button refresh
	 * 
	 * @return the button refresh
	 */
	Button getButtonRefresh() {
		return buttonRefresh;
	}

	/**
	 * Returns the button save
	 * 
	 * @return the button save
	 */
	Button getButtonSave() {
		return buttonSave;
	}

	/**
	 * Returns the button save column order
	 * 
	 * @return the button save column order
	 */
	Button getButtonSaveColumnOrder() {
		return buttonSaveColumnOrder;
	}

	/**
	 * Returns true if the user has right view rights
	 * 
	 * @return true if the user has right view rights
	 */
	boolean hasUserRightView() {
		return userRightView;
	}

	/**
	 * Returns true if the user has right edit rights
	 * 
	 * @return true if the user has right edit rights
	 */
	boolean hasUserRightEdit() {
		return userRightEdit;
	}

	/**
	 * Returns true if the user has right admin rights
	 * 
	 * @return true if the user has right admin rights
	 */
	boolean hasUserRightAdmin() {
		return userRightAdmin;
	}

	//===========================
	// SPECIAL METHODS
	//===========================

	/**
	 * Create all UI widgets
	 * 
	 * @param pluginInterface the plugin interface
	 * @param dataManager the data manager instance
	 * 
	 * @return the main pane
	 */
	LayeredPane build(final UIPlugInInterface pluginInterface, final DataManager dataManager) {

		//-------------------------
		// Security / Access Rights
		//-------------------------

		userRightAdmin = getUserRight(pluginInterface, "EiStatus.Right.Admin");
		userRightEdit = getUserRight(pluginInterface, "EiStatus.Right.Edit");
		// Edit right implies view right, so view is granted even if the view right itself is
		// missing. Admin is checked on its own and does not imply either.
		userRightView = (userRightEdit || getUserRight(pluginInterface, "EiStatus.Right.View"));

		//-------------------------
		// Create Components
		//-------------------------

		// table and table model
		tableFilterer = new TableFilterer();
		// The chain is Table -> TableSorter -> TableFilterer -> model. Row indices must be mapped
		// through both layers, as getModelRowIndex and getViewRowIndex do.
		tableSorter = new TableSorter(tableFilterer);
		tableSorter.setSortingStatus(0, 1);
		table = new Table(tableSorter);
		table.setShading(true);
		table.setEditable(true);
		table.setOversizeable(true);
		table.setSelectionOnTop(false);
		table.setMultiRowEditable(true);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// This listener instance covers selection events only. The model events go to the separate
		// instance stored in tableStatusChangeListener, which setTableModel rewires.
		table.getSelectionModel().addListSelectionListener(new TableStatusChangeListener(dataManager, table));
		filterTableHeader = new FilterHeader(tableFilterer);
		table.setTableHeader(filterTableHeader);
		// Both the filterer and the sorter need the header to react to header clicks and filter
		// input. They are set after setTableHeader so they receive the FilterHeader instance.
		tableFilterer.setTableHeader(table.getTableHeader());
		tableSorter.setTableHeader(table.getTableHeader());
		table.setCellRenderer(new ConfigTableCellRenderer(this));
		filterMouseListener = new FilterMouseListener(dataManager, table);
		table.addMouseListener(filterMouseListener);
		tableStatusChangeListener = new TableStatusChangeListener(dataManager, table);
		// table.getModel() is the sorter, not the config model. This listener therefore sees
		// sorter-level events, and it is not removed when setTableModel swaps models.
		table.getModel().addTableModelListener(tableStatusChangeListener);

		// enter key process
		final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		final InputMap map = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// Makes Enter move to the next cell in the row instead of the default next-row move, which
		// suits editing across columns.
		map.put(enter, "selectNextColumnCell");

		// table corner button
		final Panel cornerPanel = new Panel();
		cornerPanel.setBorder(new EmptyBorder(0, 2, 2, 2));

		// The corner "x" button clears the filters. It sits in the upper-right scroll corner,
		// which is kept visible by the always-shown vertical scroll bar.
		final Button buttonClearFilter = new Button("x", new ActionClearFilter(pluginInterface, this, dataManager));
		buttonClearFilter.setBorder(new EmptyBorder(0, 0, 0, 0));
		buttonClearFilter.setFont(new Font("monospaced", Font.PLAIN, 10));
		buttonClearFilter.setToolTipText("fabgui.EICONFIG.ToolTip.0005");

		cornerPanel.add(buttonClearFilter, BorderLayout.SOUTH);

		// edit panel
		final Panel editPanel = new Panel();
		final ScrollPane scrollPane = new ScrollPane(table);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerPanel);
		editPanel.add(scrollPane, BorderLayout.CENTER);

		// info panel text fields
		claimMemoTextArea = new TextArea();
		final ScrollPane claimMemoScrollPane = new ScrollPane(claimMemoTextArea);
		claimMemoScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		LabeledInput claimMemoLabeledInput = new LabeledInput("fabgui.EICONFIG.Label.0006", claimMemoScrollPane);

		rowCountTextField = new TextField();
		rowCountTextField.setEnabled(false);
		rowCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		rowCountTextField.setBorder(new EmptyBorder(1, 4, 1, 4));
		LabeledInput rowCountLabeledInput = new LabeledInput("fabgui.EICONFIG.Label.0007", rowCountTextField);

		lastExportTextField = new TextField();
		lastExportTextField.setEnabled(false);
		lastExportTextField.setBorder(new EmptyBorder(1, 4, 1, 4));
		LabeledInput lastExportLabeledInput = new LabeledInput("fabgui.EICONFIG.Label.0008", lastExportTextField);

		// info panel
		final Panel infoPanel = new Panel();
		// Two columns: the left column holds the row count and last export fields, while the memo
		// spans both rows on the right and takes the spare width.
		final MigLayout infoLayout = new MigLayout("wrap", "[fill] 20lp [grow, fill]", "[align bottom]");
		infoPanel.setLayout(infoLayout);
		infoPanel.add(rowCountLabeledInput);
		infoPanel.add(claimMemoLabeledInput, "spany 2, grow");
		infoPanel.add(lastExportLabeledInput);

		// button panel
		final Panel buttonPanel = new Panel();
		final MigLayout buttonLayout = new MigLayout("center", "[] [] [] [] [] []", "[align bottom]");
		buttonPanel.setLayout(buttonLayout);

		// buttons
		buttonDelete = new Button("fabgui.EICONFIG.Button.0001", new ActionDelete(pluginInterface, this, dataManager));
		buttonRefresh = new Button("fabgui.EICONFIG.Button.0002", new ActionRefresh(pluginInterface, this, dataManager));
		buttonNew = new Button("fabgui.EICONFIG.Button.0003", new ActionNew(pluginInterface, this, dataManager));
		buttonNewByTemplate = new Button("fabgui.EICONFIG.Button.0004",
				new ActionNewByTemplate(pluginInterface, this, dataManager));
		buttonSave = new Button("fabgui.EICONFIG.Button.0005", new ActionSave(pluginInterface, this, dataManager));
		buttonSaveColumnOrder = new Button("fabgui.EICONFIG.Button.0006",
				new ActionSaveColumnOrder(pluginInterface, this, dataManager));

		buttonPanel.add(buttonDelete);
		buttonPanel.add(buttonRefresh);
		buttonPanel.add(buttonNew);
		buttonPanel.add(buttonNewByTemplate);
		buttonPanel.add(buttonSave);
		buttonPanel.add(buttonSaveColumnOrder);

		// main panel
		final Panel mainPanel = new Panel();
		final MigLayout mainLayout = new MigLayout("wrap", "[grow, fill]", "[grow, fill] [] []");
		mainPanel.setLayout(mainLayout);
		mainPanel.add(editPanel, "");
		mainPanel.add(infoPanel, "");
		mainPanel.add(buttonPanel, "");

		// layered pane
		layeredPane = new LayeredPane(mainPanel);

		return layeredPane;
	}

	/**
	 * Returns the user's security settings (e.g. has user permission edit or not)
	 * 
	 * @param pluginInterface the plugin interface
	 * @param securityRight the right to test
	 * 
	 * @return true if the user has the requested security right
	 */
	private boolean getUserRight(final UIPlugInInterface pluginInterface, final String securityRight) {
		// A UIException yields false, so an unreadable security setting denies the right. The cast
		// assumes the security manager is a PortalUserObject.
		try {
			final PortalUserObject portalUser =
					(PortalUserObject) pluginInterface.getSecurityManager();
			return portalUser.hasRight(securityRight);
		} catch (UIException e) {
			LOGGER.error("Could not get security settings for right '" + securityRight + "'", e);
		}

		return false;
	}

	/**
	 * Returns the model row index for the selected row index (of the complete table)
	 * 
	 * @param viewRowIndex the row index of the view
	 * 
	 * @return the row index of the model
	 */
	int getModelRowIndex(final int viewRowIndex) {
		// Maps the view index through the sorter first, then the filterer. For example, view row 0
		// may be sorter row 5 and model row 12.
		final int filtererRowIndex = tableSorter.getModelRowIndex(viewRowIndex);
		final int modelRowIndex = tableFilterer.getModelRowIndex(filtererRowIndex);
		return modelRowIndex;
	}

	/**
	 * Returns the selected row index (of the complete table) for the model row index
	 * 
	 * @param modelRowIndex the row index of the model
	 * 
	 * @return the row index of the view
	 */
	int getViewRowIndex(final int modelRowIndex) {
		// This is the reverse of getModelRowIndex, so the order is filterer first, then sorter.
		final int sorterRowIndex = tableFilterer.getViewRowIndex(modelRowIndex);
		final int viewRowIndex = tableSorter.getViewRowIndex(sorterRowIndex);
		return viewRowIndex;
	}

	/**
	 * Removes all filters from the table
	 */
	void removeFilter() {
		filterTableHeader.clear();
	}

	/**
	 * Sets the table filter
	 * 
	 * @param columnIndex the column to filter
	 * @param text the filter text
	 */
	void setFilter(final int columnIndex, final String text) {
		filterTableHeader.setFilter(columnIndex, text);
	}

	/**
	 * Removes all sorting and filtering from the table, which enables the
	 * table model rows to move
	 */
	void removeFilterAndSorting() {

		// remove filters and sorting
		removeFilter();

		// Status 0 turns sorting off for each column, so view order equals filtered model order.
		// Removing the filters as well makes view indices match model indices.
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			tableSorter.setSortingStatus(columnIndex, 0);
		}
	}
}
