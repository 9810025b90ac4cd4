package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.gui.window.InhibitHistoryWindow;
import com.jalderia.fabgui.inhibit.gui.window.table.InhibitHistoryLinkRenderer;
import com.jalderia.fabgui.inhibit.gui.window.table.MyTable;
import com.jalderia.fabgui.inhibit.gui.window.table.TableHelper;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.GuiState;
import com.jalderia.fabgui.inhibit.util.MyProgressDialog;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;

/**
 * This History panel is responsible for viewing the history inhibits including the filtering for certain inhibits.
 */
public class HistoryPanel extends Panel implements IInhibitPanel, InhibitConstants {
	/** logging */

	private static final Logger LOG = Logger.getLogger(HistoryPanel.class);

	/** Reference to the plugin */
	private UIPlugInInterface mPlugInIfc;
	/** Reference to the InhibitDataIfc */
	private IInhibitDataInterface mInhibitIfc;
	/** List of inhibits we are currently working with (loaded from service) */
	private List<SerializableInhibit> mVecInhibitList = Collections.synchronizedList(new ArrayList<SerializableInhibit>());

	/** to remember selection for refresh in history table */
	private int mLastSelRowHist = -1;
	/** to remember selection for refresh in history table */
	private int mLastSelColHist = -1;

	/** Table Component used to display the existing Inhibits */
	private MyTable mTheTable = new MyTable();

	/** Label to display the found number of inhibits according to the filter values */
	private Label mLblFound = new Label(" 0  History Inhibits found.");
	/** Label to provide messages and information to the user */
	private Label mLblMessage = new Label("");
	/** Parent Window object */
	private InhibitHistoryWindow mParentWindow;
	/** Progress Dialog object */
	private MyProgressDialog mProgrDlg;
	/** Layered pane object used to create layers on the panel */
	private LayeredPane mTheLayeredPane;
	/** Filter Panel object used to provide the search criteria */
	private ListFilterPanel mpFilter = null;
	/** Search History Button */
	private Button mCmdSearchButton = new Button("fabgui.INHB.Button.0003", 120);

	/** Map to hold the url links for the history */
	private Map<Integer, Map<String, String>> linkMap = new HashMap<Integer, Map<String, String>>();

	/**
	 * The Class Construtor
	 *
	 * @param parent
	 *            - Parent window object
	 * @throws UIException
	 */
	public HistoryPanel(InhibitHistoryWindow parent) throws UIException {
		// The parent must provide the plugin and service manager before anything else is built.
		mParentWindow = parent;
		try {
			// reference to window... inhibit ifc ...
			mPlugInIfc = parent.getUIPlugIn();
			// get a reference to the inhibit service
			mInhibitIfc = (IInhibitDataInterface) mPlugInIfc.getServiceManager()
					.getLocalService(parent, "INHB.Service.InhibitService");
			// create our own LayeredPane (needed for control splitted by very
			// thin frame)
			mTheLayeredPane = new LayeredPane(this);
			// set it as work place of the window
			mParentWindow.setWorkPlace(mTheLayeredPane, false);
			// create the progress bar
			mProgrDlg = new MyProgressDialog(mPlugInIfc, mTheLayeredPane);
			// The progress dialog needs the layered pane, so it is shown only after the pane is
			// installed as the work place.
			displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0001"));
			// create gui
			createGUI();
		} finally {
			// Hides the dialog even when setup throws; it is queued on the event thread so it runs
			// after the shown progress.
			hideProgress();
		}
	}

	/**
	 * Method to create the various GUI components and to build up the panel
	 */
	private void createGUI() {
		// create the table
		createTable();
		// create the various panel
		createPanels();
		// add mouselistener to the table
		addMouseListeners();

		// wire up the search button
		mCmdSearchButton.setActionListener(new UIAction() {
			@Override
			public void onAction(ActionEvent e) {
				// perform the search
				doPerformSearch(true);
			}
		});
	}

	/**
	 * Creates the various panels and wire them together
	 */
	private void createPanels() {

		// The filter panel gets the same button, so it can trigger the search too.
		mpFilter = new ListFilterPanel(this, mInhibitIfc, mCmdSearchButton);
		// wrap the panel in our hidden panel
		Panel pSearchInh = new FilterSearchBtnPanel(mpFilter, mCmdSearchButton);
		HidePane pUpperHide = new HidePane(pSearchInh);
		mCmdSearchButton.setName("INHHIST_SearchButton");
		// add components to view
		add(pUpperHide, BorderLayout.NORTH);
		add(getMiddlePanel(), BorderLayout.CENTER);
	}

	/**
	 * create the table and add special cell and column renderer/editor to it
	 */
	private void createTable() {
		// The link map passed here is the same instance later filled by updateHistoryModelData and
		// read by the mouse adapters.
		mTheTable = TableHelper.createTable(COLHEADS_HISTORY, COLWIDTH_HISTORY, linkMap);

		// use link renderers for the history link columns
		if (Arrays.asList(COLHEADS_HISTORY).contains(LanguageManager2.getString("fabgui.INHB.Column.0015"))
				|| Arrays.asList(COLHEADS_HISTORY).contains(LanguageManager2.getString("fabgui.INHB.Column.0016"))
				|| Arrays.asList(COLHEADS_HISTORY).contains(LanguageManager2.getString("fabgui.INHB.Column.0017"))) {

			String histColumnOwner = LanguageManager2.getString("fabgui.INHB.Column.0015");
			String histColumnReleaseTime = LanguageManager2.getString("fabgui.INHB.Column.0016");
			String histColumnComments = LanguageManager2.getString("fabgui.INHB.Column.0017");

			
			
			// hide the 'inhibit id' column
			mTheTable.getColumn(LanguageManager2.getString("fabgui.INHB.Column.0018")).setMinWidth(0);
			// Minimum, maximum and preferred width are all zeroed and resizing is off, so the id
			// column stays invisible yet keeps its value for link building.
			mTheTable.getColumn(LanguageManager2.getString("fabgui.INHB.Column.0018")).setMaxWidth(0);
			mTheTable.getColumn(LanguageManager2.getString("fabgui.INHB.Column.0018")).setPreferredWidth(0);
			mTheTable.getColumn(LanguageManager2.getString("fabgui.INHB.Column.0018")).setResizable(false);
			
			
			mTheTable.getColumn(histColumnOwner).setCellRenderer(new InhibitHistoryLinkRenderer());
			mTheTable.getColumn(histColumnReleaseTime).setCellRenderer(new InhibitHistoryLinkRenderer());
			mTheTable.getColumn(histColumnComments).setCellRenderer(new InhibitHistoryLinkRenderer());
		}

		mTheTable.setName("HistoryTable");

	}
	/**
	 * Add mouse listeners to the table
	 */
	private void addMouseListeners() {
		// wire up a selection listener
		ListSelectionModel rowSMH = mTheTable.getSelectionModel();
		rowSMH.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty()) {
					// remember the selection as model row of the sorting table
					TableSorter lModel = (TableSorter) mTheTable.getModel();
					// Stored as a model row so the selection survives a re-sort.
					mLastSelRowHist = lModel.getModelRowIndex(mTheTable.getSelectedRow());
					mLastSelColHist = mTheTable.getSelectedColumn();
				}
			}
		});

		TableSorter lModelH = (TableSorter) mTheTable.getModel();
		lModelH.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent event) {
				// reselect last selected row
				if (mLastSelRowHist > -1) {
					// map the remembered model row to the view row of the sorting table
					TableSorter lModel = (TableSorter) mTheTable.getModel();
					// Converted back to the current view row after the model changes; the
					// selection is applied later so the table finishes its own update first.
					final int rowInTable = lModel.getViewRowIndex(mLastSelRowHist);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							mTheTable.setRowSelectionInterval(rowInTable, rowInTable);

							mTheTable.scrollToCenter(rowInTable, mLastSelColHist);
						}
					});

				}
			}
		});

		// Two adapter instances are registered, one for clicks and one for motion; each recomputes
		// the link under the cursor on its own event.
		mTheTable.addMouseListener(new ChartMouseAdapter(mTheTable, linkMap, mPlugInIfc, mInhibitIfc));
		// show a hand cursor when hovering over links
		mTheTable.addMouseMotionListener(new ChartMouseAdapter(mTheTable, linkMap, mPlugInIfc, mInhibitIfc));

	}

	/**
	 * Method to handle the search of History Inhibits
	 *
	 * @param showProgrDlg
	 *            - boolean to determine if the progress dialog should be shown
	 */
	public void doPerformSearch(boolean showProgrDlg) {
		// At least one filter attribute is required before a history search.
		if (!mpFilter.oneAttribIsSpecifiedForHistory()) {
			infoSelectAttrib();
			return;
		}
		// A broad filter asks the user first; the search goes ahead only if the dialog returns BUTTON_YES.
		if (!mpFilter.filterSetOptimalForHistory() && !infoTakesLonger()) {
			return;
		}
		// Measures the search duration; endMeasureUI in the finally block closes it even on error
		// or early return.
		PFMEventObject pfmObject = new PFMEventObject("Inhibit", this.getClass().getName(),
				"Show History List");
		pfmObject.startMeasure();
		if (showProgrDlg) {
			displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0002"));
		}
		try {
			// reset attributes from previous search
			prepareStartSearchHist();

			// call history inhibit service method from the InhibitIfc
			InhibitSearchParameter searchInhibitHistoryList = new InhibitSearchParameter.Builder()
					.module(mpFilter.getModule()).equipment(mpFilter.getEquipment())
					.pdId(mpFilter.getPDId()).chamber(mpFilter.getChamber()).recipe(mpFilter.getRecipe())
					.user(mpFilter.getUser()).reasonCode(mpFilter.getReasonCode())
					.reticle(mpFilter.getReticle()).workArea(mpFilter.getWorkArea())
					.startTimeStamp(mpFilter.getStartTimeStamp()).endTimeStamp(mpFilter.getEndTimeStamp())
					.activeStartTimeStamp(mpFilter.getActiveStartTimeStamp())
					.activeEndTimeStamp(mpFilter.getActiveEndTimeStamp())
					.historyDays(mpFilter.getHistDays())
					.fixture(mpFilter.getFixture()).fixtureGroup(mpFilter.getFixtureGroup())
					.productGroup(mpFilter.getProdGroup()).product(mpFilter.getProduct()).route(mpFilter.getRoute())
					.operationNumber(mpFilter.getOperationNumber()).reticleGroup(mpFilter.getReticleGroup())
					.technology(mpFilter.getTechnology()).logicalRecipe(mpFilter.getLogicalRecipe()).build();

			// The result replaces the list reset above; a null result leaves the table untouched
			// in refreshHistoryTable.
			mVecInhibitList = mInhibitIfc.getHistInhibits(searchInhibitHistoryList);

			// refresh the history table
			prepareStopSearchHist();

		} catch (Exception e) {
			// Only the innermost cause is logged and shown to the user.
			LOG.error("Exception by calling doPerformSearch", CommonUtilities.getDeepestCause(e));
			mLblMessage.setText("Exception: " + CommonUtilities.getDeepestCause(e).getMessage());
			return;
		} finally {
			if (showProgrDlg) {
				hideProgress();
			}
			pfmObject.endMeasureUI(mPlugInIfc, true);
			// Recorded whatever the search outcome was.
			GuiState.setState("SEARCHINHIBITHIST");
		}
	}
	
	private boolean infoTakesLonger() {
		if (OptionPane.showMessageDialog(this, LanguageManager2
				.getString("fabgui.INHB.Dialog.0002"), "Question", LanguageManager2
				.getString("fabgui.INHB.Message.0003"), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_CANCEL) == OptionPane.BUTTON_YES) {
			return true;
		}
		return false;
	}

	private void infoSelectAttrib() {
		OptionPane
				.showMessageDialog(this, LanguageManager2.getString("fabgui.INHB.Error.0001"), "Error", LanguageManager2
						.getString("fabgui.INHB.Error.0007"), 1);
	}

	/**
	 * Method to refresh the history table
	 */
	private void prepareStopSearchHist() {
		refreshHistoryTable();
	}

	/**
	 * Method to prepare to search. This removes any messages, sets selection to -1 and sets the intime list to a new
	 * list of serializable inhibits
	 */
	private void prepareStartSearchHist() {
		// remove any messages for search
		setMessageText("");
		// reset selected values
		mLastSelRowHist = -1;
		// Cleared so the table model listener does not reselect a row from the previous result.
		mLastSelColHist = -1;
		// set the InhibitList to a new one
		mVecInhibitList = Collections.synchronizedList(new ArrayList<SerializableInhibit>());
	}

	/**
	 * Method to update the History Inhibits List with the returned list of inhibits
	 */
	private void refreshHistoryTable() {
		// show the inhibits
		try {
			if (mVecInhibitList == null) {
				return;
			}
			mLblFound.setText(" " + mVecInhibitList.size() + " History Inhibits found.");

			InhibitConfiguration config = mInhibitIfc.getConfiguration();
			// Also fills linkMap with per row links used by the mouse adapters.
			TableHelper.updateHistoryModelData(mTheTable, mVecInhibitList, false,
					config, linkMap);
		} catch (UIException e) {
			LOG.error(e);
			// Without the configuration the rows are still shown, only without chart links.
			TableHelper.updateHistoryModelData(mTheTable, mVecInhibitList, false, null, linkMap);
		}
	}

	/**
	 * Display the Progress Dialog with this text
	 * 
	 * @param text
	 *            - String that the dialog will show
	 */
	public void displayProgress(String text) {
		mProgrDlg.display(text);
	}

	/**
	 * Hide the Progress Dialog
	 */
	public void hideProgress() {
		// Queued on the event thread, so hiding happens after earlier queued updates.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mProgrDlg.hide();
			}

		});
	}
	/**
	 * Method to get the Inhibit Data Interface
	 * @return the Inhibit Data Interface
	 */
	public IInhibitDataInterface getInhibitIfc() {
		return mInhibitIfc;
	}

	/**
	 * Set the informations Message in lblMessage
	 * 
	 * @param msg
	 *            String to set in lblMessage
	 */
	public void setMessageText(String msg) {
		mLblMessage.setText(msg);
	}

	/**
	 * Method to get the inhibit list
	 */
	public List<SerializableInhibit> getInhibitList() {
		return mVecInhibitList;
	}

	/**
	 * Gets the main panel hosting the history list with the possibility to search with a search filter
	 */
	public Panel getMiddlePanel() {
		Panel pMiddle = new Panel(false);

		/*
		 * UPPER Part => History part (small size)
		 */
		Panel pchckPane = new Panel(false);

		ScrollPane mTableScrollPane = new ScrollPane(mTheTable);
		mTableScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// add label for indicating number of found inhibits
		pchckPane.add(mLblFound, BorderLayout.NORTH);

		// The message label is only added while its text is not null; an empty text still adds it,
		// so later messages show up.
		if (mLblMessage.getText() != null) {
			// add label for indicating generel message
			mLblMessage.setForeground(StyleManager.getColor("GUI.Style.Message.Error.Color",
					Color.red));
			pchckPane.add(mLblMessage, BorderLayout.WEST);
		}

		pMiddle.add(pchckPane, BorderLayout.NORTH);
		pMiddle.add(mTableScrollPane, BorderLayout.CENTER);
		return pMiddle;
	}

	// ---------------------------------------------------------------------------------------------------------------
	// PURE HELPERS
	// ---------------------------------------------------------------------------------------------------------------
	public LayeredPane getLayeredPane() {
		return mTheLayeredPane;
	}

	public UIPlugInInterface getPlugInIfc() {
		return mPlugInIfc;
	}

	public UIWindow getParentWindow() {
		return mParentWindow;
	}

	/**
	 * The history view creates, cancels and updates nothing, so these interface methods return
	 * null or false, or do nothing.
	 */
	public void resetInputsAfterCreate() {
	}

	public List<SerializableInhibit> getToCreateInhibitList() {
		return null;
	}

	public boolean isSelectedForCancel() {
		return false;
	}

	public boolean isSelectedForCreate() {
		return false;
	}

	public Panel getCancelInhPanel() {
		return null;
	}

	public Panel getCreateInhPanel() {
		return null;
	}

	public List<SerializableInhibit> getToCancelInhibitList() {
		return null;
	}

	public void resetInputsAfterUpdate() {

	}
}
