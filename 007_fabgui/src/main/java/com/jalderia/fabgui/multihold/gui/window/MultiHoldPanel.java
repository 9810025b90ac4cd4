/*
 * Builds the multi-hold screen and places it on the parent window's work area: a search bar at the
 * top, a lot table in the centre and a row of buttons below. A search sends IDs and a search type
 * to the multi-hold service and swaps the returned rows into the table. The IDs come from the text
 * field or from the refresh action, and the type from the combo box or the refresh action. The
 * Table's model is a sorter over a filterer over an MFHoldTableModel, so each row lookup maps a
 * view index through both layers, and data is replaced by giving the filterer a fresh
 * MFHoldTableModel. Listeners on the model and the selection enable buttons from the row count,
 * the selection and the user's rights. The hold actions are given this panel, whose getters expose
 * selected rows, services and reason codes.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.BankHoldAction;
import com.jalderia.fabgui.multihold.data.FutureHoldAction;
import com.jalderia.fabgui.multihold.data.HoldAction;
import com.jalderia.fabgui.multihold.data.MFHoldTableModel;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Panel with lot list and corresponding lots (after choice in
 * SelectionPanel).
 * 
 */
public final class MultiHoldPanel extends Panel implements 
		MultiHoldConstants {
	private static Logger log = Logger.getLogger(LotHoldSelectionPanel.class);

	// parameter
	private UIWindow parentWindow;
	/**
	 * Plug-in and the two services looked up from it in the constructor; the getters below hand
	 * them out to other classes.
	 */
	private UIPlugInInterface m_PlugInIfc;
	private MultiHoldDataInterface m_MultiHoldReleaseDataIfc;
	private LotCtrlCommonDataInterface lotCtrlCommonDataIfc;
	
	// GUI
	private ProgressDialog m_ProgrDlg;
	/**
	 * Built around this panel and installed as the window's work place in the constructor; also
	 * the parent of the progress dialog.
	 */
	private LayeredPane layeredPane;
	
	private TextField valueField = new TextField();
	private Button searchButton = new Button(
			"fabgui.ProcessHoldSelectionPanel.Button.0001", 110);

	private Button futureHoldButton;
	private Button holdButton;
	private Button bankHoldButton;
	private Button clearListButton;
	private Button clearRowButton;
	private Button refreshButton;

	/**
	 * Entries of the search-type combo box; the selected string goes unchanged to the service as
	 * the search type, and the refresh path passes the same "Lot ID" text.
	 */
	private final String[] types = { "Lot ID", "Operation ID", "Operation No",
			"Bank ID" };
	private ComboBox typComboBox = new ComboBox(types);

	/** Actions */
	private SearchButtonAction searchAction = null;
	/**
	 * Built with a reference to this panel in createButtonActions; their buttons start disabled
	 * and are switched by TableSelectionListener.
	 */
	private FutureHoldAction futureHoldAction = null;
	private BankHoldAction bankHoldAction = null;
	private HoldAction holdAction = null;
	private ClearButtonAction clearAction = null;
	private ClearRowButtonAction clearRowAction = null;
	private RefreshButtonAction refreshAction = null;

	/**
	 * Its model is a TableSorter over a TableFilterer over an MFHoldTableModel, all wired in
	 * setListTable.
	 */
	private Table table = null;
	private FilterHeader filterHeader;
	private Label message = new Label("");

	/**
	 * Reason codes per hold kind, sorted by code; any list whose load has not succeeded stays
	 * null.
	 */
	private List<ReasonCodeObject> sortedLotHRCodes = null;
	private List<ReasonCodeObject> sortedBankHRCodes = null;
	private List<ReasonCodeObject> sortedFutureHRCodes = null;
	/**
	 * Column 8 value that blocks a bank hold for a selected row.
	 */
	private static String PROCESSING_STATE = "Processing";

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            parent
	 * @exception UIException
	 */
	public MultiHoldPanel(UIWindow parent) throws UIException {
		// init parameter
		parentWindow = parent;
		try {
			// Services are looked up by name and cast, so a service of another type throws
			// ClassCastException out of the constructor.
			m_PlugInIfc = parent.getUIPlugIn();
			m_MultiHoldReleaseDataIfc = (MultiHoldDataInterface) m_PlugInIfc
					.getServiceManager().getLocalService(
							"MH.Service.MultiHoldService");
			lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) m_PlugInIfc
					.getServiceManager().getLocalService(
							"LCOMM.Service.LotCtrlCommonService");

			// init gui
			layeredPane = new LayeredPane(this);
			parentWindow.setWorkPlace(layeredPane, false);

			m_ProgrDlg = new ProgressDialog(m_PlugInIfc, layeredPane);
			// The dialog stays up while the GUI and reason codes load.
			displayProgress(LanguageManager2
					.getString("fabgui.MH.Progress.0002"));

			// create
			createGUI();

		} finally {
			// Runs even when a lookup or createGUI throws, so a failed construction still queues
			// the hide.
			hideProgress();
		} // try-finally
	}

	/**
	 * Create GUI.
	 */
	private void createGUI() {
		// North
		LabeledInput liCombo = new LabeledInput("fabgui.MH.Label.0010",
				typComboBox);
		LabeledInput liValue = new LabeledInput("fabgui.MH.Label.0011",
				valueField);
		liCombo.setPreferredSize(new Dimension(120, 35));
		liValue.setPreferredSize(new Dimension(240, 35));

		Panel pNorth = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[][]", "[][]");
		pNorth.setLayout(ml);

		// Must run before the key listener below and before the south panel is filled, because it
		// creates searchAction and every button except searchButton.
		createButtonActions(); // create button actions
		valueField.addKeyListener(new SearchTextFieldListener(searchAction));

		// filter panel
		Panel filter = new Panel();
		MigLayout mlfilter = new MigLayout("wrap", "[][][]", "[][]");
		filter.setLayout(mlfilter);
		filter.add(liCombo);
		filter.add(liValue);

		filter.add(searchButton);
		filter.add(message, "span 3");
		// Ctrl+V in the value field is routed to ListCopyPasteAction, which is given searchAction.
		KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,
				KeyEvent.CTRL_DOWN_MASK, false);
		valueField.registerKeyboardAction(new ListCopyPasteAction(valueField,
				searchAction), "Paste", paste, JComponent.WHEN_FOCUSED);
		
		Panel pSouth = new Panel(false);

		MigLayout mlSouth = new MigLayout("wrap, center", "[][][]", "[][]");
		pSouth.setLayout(mlSouth);
		pSouth.add(clearListButton);
		pSouth.add(clearRowButton);
		pSouth.add(refreshButton);
		pSouth.add(futureHoldButton);
		pSouth.add(holdButton);
		pSouth.add(bankHoldButton);

		pNorth.add(filter);

		HidePane pUpperHide = new HidePane(pNorth);
		HidePane pLowerHide = new HidePane(pSouth);

		// list table panel
		Panel center = new Panel(false);

		// Creates the table and its sorter and filterer; the table must exist before the empty
		// model is installed below.
		setListTable();

		// load reason codes
		loadReasonCodes();

		TableSorter ts = (TableSorter) table.getModel();
		TableFilterer tf = (TableFilterer) ts.getTableModel();
		// Starts with an empty row list, so no rows show until the first search.
		tf.setTableModel(new MFHoldTableModel(new LinkedList<MultiHoldDataRow>()));
		center.add(new ScrollPane(table));

		add(pUpperHide, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(pLowerHide, BorderLayout.SOUTH);
	}

	/**
	 * Sets up the GUI table
	 */
	private void setListTable() {

		// Wrapping order matters: the Table reads the sorter, the sorter reads the filterer, and
		// the filterer reads whichever MFHoldTableModel is later set on it.
		TableFilterer tableFilterer = new TableFilterer();

		filterHeader = new FilterHeader(tableFilterer);
		TableSorter tableSorter = new TableSorter(tableFilterer);
		tableSorter.setColumnComparator(Object.class,
				new TableIntegerComparator());
		table = new Table(tableSorter);

		table.setTableHeader(filterHeader);
		tableFilterer.setTableHeader(table.getTableHeader());
		tableSorter.setTableHeader(table.getTableHeader());

		table.setShading(true);
		table.setEditable(false);
		table.setOversizeable(true);
		table.setSelectionOnTop(false);
		table.setMultiRowEditable(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Selection changes drive the clear-row and hold buttons; changes on the sorter model
		// drive refresh and clear-list.
		table.getSelectionModel().addListSelectionListener(
				new TableSelectionListener(table));
		table.getModel().addTableModelListener(new TableChangeListener(table));
		TableFilterMouseListener filterMouseListener = new TableFilterMouseListener(
				table);
		table.addMouseListener(filterMouseListener);
		tableSorter.setTableHeader(table.getTableHeader());

	}

	/**
	 * Creates actions for the buttons
	 */
	private void createButtonActions() {

		// Only searchButton exists before this method; the other buttons are created here with
		// their actions, and all of them except clear-list start disabled.
		searchAction = new SearchButtonAction();
		searchButton.setActionListener(searchAction);
		searchButton.setActionCommand("view");

		clearListButton = new Button("fabgui.MH.Label.0012", 200);
		clearAction = new ClearButtonAction();
		clearListButton.setActionListener(clearAction);

		clearRowButton = new Button("fabgui.MH.Label.0013", 200);
		clearRowAction = new ClearRowButtonAction();
		clearRowButton.setActionListener(clearRowAction);
		clearRowButton.setEnabled(false);

		refreshButton = new Button("fabgui.MH.Label.0014", 200);
		refreshAction = new RefreshButtonAction();
		refreshButton.setActionListener(refreshAction);
		refreshButton.setEnabled(false);

		futureHoldButton = new Button("fabgui.MH.Label.0015", 200);
		futureHoldAction = new FutureHoldAction(this);
		futureHoldButton.setActionListener(futureHoldAction);
		futureHoldButton.setEnabled(false);

		holdButton = new Button("fabgui.MH.Label.0016", 200);
		holdAction = new HoldAction(this);
		holdButton.setActionListener(holdAction);
		holdButton.setEnabled(false);

		bankHoldButton = new Button("fabgui.MH.Label.0017", 200);
		bankHoldAction = new BankHoldAction(this);
		bankHoldButton.setActionListener(bankHoldAction);
		bankHoldButton.setEnabled(false);

	}

	/**
	 * Loads all available reason codes
	 */
	private void loadReasonCodes() {

		try {
			// Three categories are fetched in turn; an exception is logged and leaves every list
			// not yet assigned null.
			Map<String, String[]> lotReasonCodes = lotCtrlCommonDataIfc
					.getReasonCodes("LotHold");
			sortedLotHRCodes = getSortedCodes(lotReasonCodes);

			Map<String, String[]> futureReasonCodes = lotCtrlCommonDataIfc
					.getReasonCodes("FutureHold");
			sortedFutureHRCodes = getSortedCodes(futureReasonCodes);

			Map<String, String[]> bankReasonCodes = lotCtrlCommonDataIfc
					.getReasonCodes("BankHold");
			sortedBankHRCodes = getSortedCodes(bankReasonCodes);
		} catch (Exception ex) {
			log.error(ex);
		}

	}

	public List<ReasonCodeObject> getSortedHoldCodes() {
		return sortedLotHRCodes;
	}

	public List<ReasonCodeObject> getSortedFutureCodes() {
		return sortedFutureHRCodes;
	}

	public List<ReasonCodeObject> getSortedBankCodes() {
		return sortedBankHRCodes;
	}

	/**
	 * sort Strings
	 */
	private List<ReasonCodeObject> getSortedCodes(Map<String, String[]> codes) {

		// Keys are sorted in natural String order and each becomes a ReasonCodeObject of the code
		// and the first two array entries, e.g. {"B2"→[x,y], "A1"→[p,q]} gives A1(p,q), B2(x,y);
		// each array needs at least two entries, and an empty map gives an empty list.
		List<ReasonCodeObject> sikeys = new LinkedList<ReasonCodeObject>();
		String[] set = codes.keySet().toArray(new String[codes.size()]);
		Arrays.sort(set);
		for (String s : set) {
			String[] descs = codes.get(s);

			sikeys.add(new ReasonCodeObject(s, descs[0].toString(),
					descs[1].toString()));
		}

		return sikeys;
	}

	// ** Actions **/
	/**
	 * Listens to the search button & fills the table with data.
	 */
	class SearchButtonAction extends UIAction {
		/**
		 * Override the value field and combo box for one run; the finally block of onAction resets
		 * both to null, so the next run reads the GUI again.
		 */
		private String[] ids;
		private String searchType;

		/**
		 * searches for the one string given in valueField
		 */
		public SearchButtonAction() {
			// No overrides, so onAction reads the combo box and the value field.
			this(null, null);
		}

		/**
		 * searches for the lot ids given in lotIds
		 * 
		 * @param lotIds
		 */
		public SearchButtonAction(String[] lotIds) {
			// Searches a fixed list of lot IDs with the "Lot ID" type, as the refresh action does.
			this(lotIds, "Lot ID");
		}

		/**
		 * searches for the ids in the range searchType
		 * 
		 * @param ids
		 * @param searchType
		 */
		private SearchButtonAction(String[] ids, String searchType) {
			this.ids = ids;
			this.searchType = searchType;
		}

		/**
		 * @param ids
		 */
		public void setIds(String[] ids) {
			this.ids = ids;
			// Clearing the type means the given ids are searched with the combo box's current
			// selection.
			this.searchType = null;
		}

		/**
		 * onAction-method
		 */
		public void onAction(ActionEvent e) {

			// Times the search; the measure is closed in the finally block.
			PFMEventObject pfmObject = new PFMEventObject("MultiHold",
					"SelectionPanel", "show multiple lots");
			pfmObject.startMeasure();
			// change cursor shape
			MultiHoldPanel.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			String searchHoldType = null;
			if (searchType == null) {
				// use the gui combo box
				searchHoldType = (String) typComboBox.getSelectedItem();
			} else {
				// the search button action has been passed a search type
				searchHoldType = searchType;
			}

			String[] searchIds = null;
			if (ids == null) {
				// use the string in the tfield
				String field = valueField.getText().trim();

				// This return comes before the try block, so the cursor is reset here because the
				// finally block does not run.
				if (field.contains("*") || field.contains("?")) {
					setErrorMessage("Search for IDs doesn't support IDs with Wildcards.");
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}

				// Several IDs are separated by '|', e.g. "L1|L2" gives ["L1","L2"]; an empty field
				// gives one empty string.
				searchIds = field.split("\\|");

			} else {
				// the search button action has been passed ids
				searchIds = ids;
			}

			// Clears a previous message before the service call.
			setMessage("");
			try {
				displayProgress(LanguageManager2
						.getString("fabgui.MH.Progress.0001"));
				TableSorter ts = (TableSorter) table.getModel();
				TableFilterer tf = (TableFilterer) ts.getTableModel();
				// If the service throws, the error is logged and shown, and the table keeps its
				// previous rows.
				tf.setTableModel(new MFHoldTableModel(m_MultiHoldReleaseDataIfc
						.getMultipleLots(searchIds, searchHoldType)));

			} catch (Exception ex) {
				log.error(ex);
				setErrorMessage("Search failed: " + ex.getMessage());
			} finally {
				// resets id/type values
				ids = null;
				searchType = null;
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				pfmObject.endMeasureUI(m_PlugInIfc, true);
				// hideProgress queues the hide on the event thread, so the dialog goes away after
				// this handler returns.
				hideProgress();
			}

		}
	} // SearchButtonAction-class

	/**
	 * Clears all rows of the table.
	 * 
	 */
	private class ClearButtonAction extends UIAction {
		public void onAction(ActionEvent e) {
			// With no rows nothing happens; otherwise the filterer gets a new empty model.
			if (table.getRowCount() > 0) {
				TableSorter ts = (TableSorter) table.getModel();
				TableFilterer tf = (TableFilterer) ts.getTableModel();
				tf.setTableModel(new MFHoldTableModel(new LinkedList<MultiHoldDataRow>()));

			}
		}
	} // ClearButtonAction-class

	/**
	 * Removes the selected rows from the table.
	 */
	private class ClearRowButtonAction extends UIAction {
		public void onAction(ActionEvent e) {

			TableSorter ts = (TableSorter) table.getModel();
			TableFilterer tf = (TableFilterer) ts.getTableModel();
			List<MultiHoldDataRow> rows = ((MFHoldTableModel) tf.getTableModel())
					.getRows();
			// Edits a copy and installs it as a new model, so the list that indices are looked up
			// in stays unchanged during the loop.
			List<MultiHoldDataRow> newRows = new LinkedList<MultiHoldDataRow>(rows);
			// Each selected view index goes through the sorter and then the filterer to a model
			// row, e.g. view row 0 might be sorter row 3 and model row 5; List.remove(Object) then
			// drops the first element equal to that row.
			for (int i : table.getSelectedRows())
				newRows.remove(rows.get(tf.getModelRowIndex(ts
						.getModelRowIndex(i))));
			tf.setTableModel(new MFHoldTableModel(newRows));

		}
	} // ClearRowButtonAction-class

	/**
	 * Searches again for all lots currently in the table.
	 * 
	 */
	private class RefreshButtonAction extends UIAction {

		public void onAction(ActionEvent e) {

			TableSorter ts = (TableSorter) table.getModel();
			TableFilterer tf = (TableFilterer) ts.getTableModel();
			// Reads every row of the underlying model, including rows the filter hides, so refresh
			// searches them all.
			List<MultiHoldDataRow> rows = ((MFHoldTableModel) tf.getTableModel())
					.getRows();
			String[] tableLotIds = new String[rows.size()];
			int i = 0;
			for (MultiHoldDataRow row : rows) {
				tableLotIds[i] = row.getLotId();
				i++;
			}
			// A new search by "Lot ID" for those IDs, whose result replaces the whole table.
			new SearchButtonAction(tableLotIds).execute(e);

		}
	} // RefreshButtonAction-class

	/**
	 * If the status in the table changes, buttons enabled/disabled
	 */
	private class TableChangeListener implements TableModelListener {
		private final Table table;

		TableChangeListener(Table table) {
			this.table = table;

		}

		public void tableChanged(TableModelEvent e) {

			// Uses the view row count, so a filter that hides every row disables both buttons.
			refreshButton.setEnabled(table.getRowCount() > 0);
			clearListButton.setEnabled(table.getRowCount() > 0);

		}
	}

	/**
	 * If selection of the table changes, buttons enabled/disabled
	 */
	public class TableSelectionListener implements ListSelectionListener {
		private final Table table;

		TableSelectionListener(Table table) {
			this.table = table;
		}

		public void valueChanged(ListSelectionEvent e) {

			// Skips events sent while the selection is still being dragged, so the checks run once
			// per finished change.
			if (e.getValueIsAdjusting()) {
				return;
			}
			clearRowButton.setEnabled(table.getSelectedRowCount() > 0);
			futureHoldButton.setEnabled(isFutureHoldButtonEnabled());
			bankHoldButton.setEnabled(isBankHoldButtonEnabled());
			holdButton.setEnabled(isHoldButtonEnabled());
		}

		/** enable if right is given and all selected lots have the same PD */
		private boolean isFutureHoldButtonEnabled() {
			boolean samePD = false;
			String pd = null;
			if (table == null || (table.getModel() == null)) {
				return false;
			}

			// Without the right the button stays off unless the window's DEBUG flag is set;
			// parentWindow must be a MultiHoldWindow for this cast.
			if (!RightsCheck.getUserRight(m_PlugInIfc, "MH.Right.SetFH")
					&& ((MultiHoldWindow) parentWindow).DEBUG == false) {
				// user doesn't have right to set FHs
				return false;
			}

			TableSorter ts = (TableSorter) table.getModel();
			TableFilterer tf = (TableFilterer) ts.getTableModel();
			MFHoldTableModel tm = (MFHoldTableModel) tf.getTableModel();

			// All selected rows must share one non-null column 1 value, e.g. "A","A" gives true
			// while "A","B" or a null gives false; with no selection samePD stays false.
			for (int nr : table.getSelectedRows()) {
				String mainPD = (String) tm.getValueAt(tf.getModelRowIndex(ts
						.getModelRowIndex(nr)), 1);

				if (pd == null && mainPD != null) {
					pd = mainPD;
					samePD = true;
				} else if (pd != null && mainPD != null && pd.equals(mainPD)) {
					samePD = true;
				} else {
					return false;
				}
			}

			return samePD;

		}

		/** enable if all lots aren't processing */
		private boolean isBankHoldButtonEnabled() {

			// False when nothing is selected.
			if (table == null || (table.getModel() == null)
					|| table.getSelectedRowCount() <= 0) {
				return false;
			}

			if (!RightsCheck.getUserRight(m_PlugInIfc, "MH.Right.SetBH")
					&& ((MultiHoldWindow) parentWindow).DEBUG == false) {
				// user doesn't have right to set BHs
				return false;
			}

			TableSorter ts = (TableSorter) table.getModel();
			TableFilterer tf = (TableFilterer) ts.getTableModel();
			MFHoldTableModel tm = (MFHoldTableModel) tf.getTableModel();

			// Any selected row whose column 8 equals PROCESSING_STATE disables the button; each
			// selected row needs a non-null column 8 value here.
			for (int nr : table.getSelectedRows()) {
				String state = (String) tm.getValueAt(tf.getModelRowIndex(ts
						.getModelRowIndex(nr)), 8);

				if (state.equals(PROCESSING_STATE)) {
					return false;
				}
			}

			return true;

		}

		/** enable if at least one row selected */
		private boolean isHoldButtonEnabled() {

			// check if right is available
			if (!RightsCheck.getUserRight(m_PlugInIfc, "MH.Right.SetLH")
					&& ((MultiHoldWindow) parentWindow).DEBUG == false) {
				// user doesn't have right to set LHs
				return false;
			}

			// Reached only after the right check, so without the right the button stays off even
			// with rows selected.
			return table.getSelectedRowCount() > 0;

		}
	}

	/**
	 * Starts the progress dialog displaying the text.
	 * 
	 * @param text
	 *            text to be displayed
	 */
	public void displayProgress(String text) {
		m_ProgrDlg.display(text);
	}

	/**
	 * Hides the progress.
	 */
	public void hideProgress() {
		// Queued on the event thread, so the hide runs after the current event handler finishes;
		// the null check covers a constructor that failed before the dialog was built.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_ProgrDlg != null) {
					m_ProgrDlg.hide();
				}
			}
		});
	}

	/**
	 * Getter methods
	 */
	public LayeredPane getLayeredPane() {
		return layeredPane;
	}

	/**
	 * Getter methods
	 */
	public UIPlugInInterface getUIPlugIn() {
		return m_PlugInIfc;
	}

	/**
	 * Getter methods
	 */
	public MultiHoldDataInterface getReleaseIfc() {
		return m_MultiHoldReleaseDataIfc;
	}

	/**
	 * Getter methods
	 */
	public LotCtrlCommonDataInterface getLotCtrlCommonReleaseIfc() {
		return lotCtrlCommonDataIfc;
	}

	public Table getTable() {
		return table;
	}

	/**
	 * Gets all selected rows
	 * 
	 * @return - List
	 */
	public List<MultiHoldDataRow> getSelectedRows() {
		// Maps each selected view row through sorter and filterer, as ClearRowButtonAction does,
		// and collects the row objects into a new list in the order the table reports them.
		List<MultiHoldDataRow> selRows = new ArrayList<MultiHoldDataRow>();
		TableSorter ts = (TableSorter) table.getModel();
		TableFilterer tf = (TableFilterer) ts.getTableModel();
		MFHoldTableModel tm = (MFHoldTableModel) tf.getTableModel();

		for (int i : table.getSelectedRows()) {
			selRows.add(tm.getRow(tf.getModelRowIndex(ts.getModelRowIndex(i))));

		}
		return selRows;
	}

	/**
	 * Executes a search.
	 * 
	 * @param theSource
	 */
	public void doPerformSearch(Object theSource) {
		// A fresh action has no ids or type, so it searches with the combo box and value field
		// contents.
		new SearchButtonAction().execute(theSource);
	}

	public void setMessage(String msg) {
		// Both message setters share one label; black marks a plain message, red an error.
		message.setForeground(Color.black);
		message.setText(msg);
	}

	public void setErrorMessage(String error) {
		message.setForeground(Color.red);
		message.setText(error);
	}
}
