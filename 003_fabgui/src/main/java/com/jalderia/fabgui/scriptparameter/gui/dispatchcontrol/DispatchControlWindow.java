package com.jalderia.fabgui.scriptparameter.gui.dispatchcontrol;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.EditableEqpData;
import com.jalderia.fabgui.scriptparameter.data.EqpData;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.toollist.gui.update.EntityUpdateData;
import com.jalderia.fabgui.toollist.gui.update.FavoriteUpdateData;
import com.jalderia.fabgui.toollist.gui.update.LocationUpdateData;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.action.NoAction;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.FlowPanel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumn;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableGroupHeader;
import com.jalderia.fabgui.webgui.gui.table.TableMarker;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * The Class DispatchControlWindow. The Window shows a Summary of Script
 * Parameters used for Dispatch Control, either for a single tool, for all
 * tools of a location or for the favorite tools, with their Pull and Push
 * values per port.
 */
public class DispatchControlWindow extends UIWindow implements ScriptParameterConstants {
	/**
	 * The Logger
	 */
	private static final Logger LOG = Logger.getLogger(DispatchControlWindow.class);

	/**
	 * This is the number of ports shown per tool. It sizes the button arrays, the column groups
	 * and the column mapping, which assumes 2 * MAX_PORTS + 1 table columns.
	 */
	public static final int MAX_PORTS = 5;

	/**
	 * This is the cell text that the light gray filter matches.
	 */
	private static final String NA_TEXT = "N/A";

	// What kind of one this is: 1 = Single Tool, 2 = Location Tool,
	// 3 = Favorite Tool
	private int m_WindowType = 1;
	private String m_theEntity = "";
	private String m_theLocation = "";
	private String m_EditedTool = "";
	private final List<String> m_theToolList = new ArrayList<>();
	private Table m_theTable;

	private Map<String, EqpData> m_PortsForEqp = new HashMap<>();
	private Panel m_theEditPanel;
	private Label m_theEditTitle;
	private SummaryTableModel m_theTableModel;
	private LayeredPane theLayeredPane;

	// TopLevel Objects
	private Label m_theTitle;

	// All edit objects
	private OnOffButton[] m_thePushButtons = null;
	private OnOffButton[] m_thePullButtons = null;
	private Button m_theSaveButton;

	// User has Pull and or Push Read or Write Rights
	private boolean m_hasPullRead = false;
	private boolean m_hasPullWrite = false;
	private boolean m_hasPushRead = false;
	private boolean m_hasPushWrite = false;

	/**
	 * Instantiates a new dispatch control window.
	 * 
	 * @param theSelector
	 *            the selector
	 * @param windowType
	 *            the window type
	 */
	public DispatchControlWindow(Selector theSelector, int windowType) {
		super(theSelector);
		m_WindowType = windowType;

		try {
			createGUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Will build the GUI and define all components.
	 */
	protected void createGUI() {

		// Define the main Panel which contains everything
		Panel theMainPanel = new Panel();
		theMainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

		// The subPanel which contains the title, the table and the
		// edit control
		Panel theSubPanel = new Panel(false);

		// Panel to hold Labels at Top
		Panel theTitlePanel = new Panel(false);
		theTitlePanel.setBorder(new EmptyBorder(5, 10, 5, 0));

		// The Title which will contain the tool name or location
		m_theTitle = new Label();
		m_theTitle.setFont(new Font(m_theTitle.getFont().getName(), Font.BOLD, m_theTitle.getFont().getSize()));
		theTitlePanel.add(m_theTitle);
		theSubPanel.add(theTitlePanel, BorderLayout.NORTH);

		// Table that shows all Data
		m_theTableModel = new SummaryTableModel();
		TableSorter theTableSorter = new TableSorter(m_theTableModel);
		m_theTable = new Table();
		m_theTable.setTableHeader(new TableGroupHeader());
		m_theTable.setColumnModel(new TableGroupColumnModel());
		m_theTable.setModel(theTableSorter);
		m_theTable.setShading(true);
		m_theTable.setOpaque(true);
		m_theTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", m_theTable.getFont()));
		m_theTable.setRowSelectionAllowed(false);
		theTableSorter.setTableHeader(m_theTable.getTableHeader());

		// Set the Filters to colouring
		TableMarker theTableMarker = new TableMarker(m_theTable.getCellRenderer());
		m_theTable.setCellRenderer(theTableMarker);

		String noText = LanguageManager2.getString("fabgui.SCPA.Filter.0002");
		String yesText = LanguageManager2.getString("fabgui.SCPA.Filter.0001");

		// The Yes/No texts are matched at the end of the cell value, case-insensitively, so cell
		// text that ends with the localized word still gets its colour.
		StringFilter theNoFilter = new StringFilter(".*" + noText + "$", Pattern.CASE_INSENSITIVE);
		StringFilter theYesFilter = new StringFilter(".*" + yesText + "$", Pattern.CASE_INSENSITIVE);
		StringFilter theNAFilter = new StringFilter(NA_TEXT);

		// Marker columns are computed as 2i-1 and 2i for i from 1 to the number of column names.
		// This yields higher column indexes than the table has, so only the indexes that exist get
		// colouring.
		for (int i = 1; i <= DISPATCH_TABLE_COLUMN_NAMES.length; i++) {
			theTableMarker.addFilter(2 * i - 1, theNoFilter,
					StyleManager.getColor("GUI.Style.Color.Pastel.Red", Color.RED));
			theTableMarker.addFilter(2 * i, theNoFilter,
					StyleManager.getColor("GUI.Style.Color.Pastel.Red", Color.RED));
			theTableMarker.addFilter(2 * i - 1, theYesFilter,
					StyleManager.getColor("GUI.Style.Color.Pastel.Green", Color.GREEN));
			theTableMarker.addFilter(2 * i, theYesFilter,
					StyleManager.getColor("GUI.Style.Color.Pastel.Green", Color.GREEN));
			theTableMarker.addFilter(2 * i - 1, theNAFilter,
					StyleManager.getColor("GUI.Style.Color.Light.Gray", Color.LIGHT_GRAY));
			theTableMarker.addFilter(2 * i, theNAFilter,
					StyleManager.getColor("GUI.Style.Color.Light.Gray", Color.LIGHT_GRAY));
		}

		TableGroupColumnModel theTableColumnModel = (TableGroupColumnModel) m_theTable.getColumnModel();
		for (int i = 0; i < MAX_PORTS; i++) {
			TableGroupColumn theGroupColumn = new TableGroupColumn("P" + (i + 1));
			// Group "P(i+1)" spans model columns 2i+1 and 2i+2, the Push and Pull pair of port i.
			// Example: i = 2 groups columns 5 and 6 under "P3". This requires the column model to
			// have at least 2 * MAX_PORTS + 1 columns.
			theGroupColumn.add(theTableColumnModel.getColumn(2 * i + 1));
			theGroupColumn.add(theTableColumnModel.getColumn(2 * i + 2));
			theTableColumnModel.addColumnGroup(theGroupColumn);
		}

		theSubPanel.add(new ScrollPane(m_theTable), BorderLayout.CENTER);

		// The Edit box for changing Push and/or Pull
		m_theEditPanel = new Panel(false);
		m_theEditPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		m_theEditTitle = new Label();

		double theGap = 5;
		double titleSize = -2;
		double buttonSize = -1;

		// Column 0 holds the edit title. Port i uses column 4i+2 for Push and 4i+4 for Pull; the
		// columns between them are gaps. The last column index is 20, the save button's right
		// edge.
		double theSize1[] = { 80, theGap, buttonSize, theGap, buttonSize, theGap, buttonSize, theGap, buttonSize,
				theGap, buttonSize, theGap, buttonSize, theGap, buttonSize, theGap, buttonSize, theGap, buttonSize,
				theGap, buttonSize };
		// Row 1 holds the title, row 3 the 100-pixel port buttons, and row 5 the save button.
		double theSize2[] = { theGap, titleSize, theGap, 100, theGap, 35 };
		TableLayout tableLayout = new TableLayout(new double[][] { theSize1, theSize2 });
		m_theEditPanel.setLayout(tableLayout);

		m_theEditPanel.add(m_theEditTitle, "0," + "1");

		m_thePushButtons = new OnOffButton[MAX_PORTS];
		m_thePullButtons = new OnOffButton[MAX_PORTS];

		for (int i = 0; i < MAX_PORTS; i++) {
			m_thePushButtons[i] = new OnOffButton();
			m_thePullButtons[i] = new OnOffButton();
			m_theEditPanel.add(m_thePushButtons[i], (4 * i + 2) + ",3");
			m_theEditPanel.add(m_thePullButtons[i], (4 * i + 4) + ",3");
		}

		m_theSaveButton = new Button(LanguageManager2.getString("fabgui.SCPA.Button.0001"), 80);
		m_theSaveButton.setActionListener(new UIAction() {

			protected void onAction(ActionEvent theData) throws UIException {
				save();
			}
		});
		// The save button spans from column 2 to column 20 in row 5.
		m_theEditPanel.add(m_theSaveButton, "2,5, 20,5");

		m_theEditPanel.setVisible(false);

		theSubPanel.add(m_theEditPanel, BorderLayout.SOUTH);

		// ///////////////////////////////////////////////////////////////
		// Create the Refresh Button
		// ///////////////////////////////////////////////////////////////
		Panel theRefreshPanel = new FlowPanel(FlowLayout.RIGHT);
		theRefreshPanel.add(new Button("Refresh", 100, new UIAction() {

			protected void onAction(ActionEvent theData) throws UIException {
				updateSummary();
			}
		}));

		theMainPanel.add(theSubPanel, BorderLayout.CENTER);
		theMainPanel.add(theRefreshPanel, BorderLayout.SOUTH);

		theLayeredPane = new LayeredPane(theMainPanel);
		setWorkPlace(theLayeredPane, false);
	}

	/**
	 * Depending on the windowType it will check the right of the user first,
	 * and updates the task depending on the Windowtype.
	 * 
	 * @param theEvent
	 *            which might get updated
	 * @throws UIException
	 *             the uI exception
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		LOG.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		UIPlugInInterface theUIPlugIn = getUIPlugIn();
		if (theUIPlugIn == null) {
			return;
		}

		// Check if the User has permission to view the Summary
		UISecurityInterface theSecurity = theUIPlugIn.getSecurityManager();
		m_hasPullRead = theSecurity.hasRight("SCPA.Right.PullRead");
		m_hasPullWrite = theSecurity.hasRight("SCPA.Right.PullWrite");
		m_hasPushRead = theSecurity.hasRight("SCPA.Right.PushRead");
		m_hasPushWrite = theSecurity.hasRight("SCPA.Right.PushWrite");

		// Without any Pull or Push right, an info message is shown and no data is loaded for this
		// event.
		if (!m_hasPullRead && !m_hasPullWrite && !m_hasPushRead && !m_hasPushWrite) {
			setError("Info", "fabgui.SCPA.Message.0001");
			return;
		}

		ToolDataInterface theToolService = (ToolDataInterface) theUIPlugIn.getServiceManager()
				.getLocalService(this, "TOOL.Service.Location");

		// ////////////////////////////////////////////////////////////
		// InitUpdate is the first thing to run after the user clicked a
		// Node or double clicked a Leave, on each Tree.
		if (theEvent instanceof InitUpdateData) {

			// Window type 1 shows one tool, 2 all tools of a location, and 3 the favorites. Each
			// event branch below only acts for its own type.
			if (m_WindowType == 1) {

				// Get the selected Eqp
				m_theEntity = (String) theUIPlugIn.getData("TOOL.Key.Entity", "");
				m_theToolList.clear();
				m_theToolList.add(m_theEntity);
				// Set the Title to the EqpName
				m_theTitle.setText("Tool: " + m_theEntity);
				updateSummary();
			} else if (m_WindowType == 2) {

				ToolListData theToolList = theToolService.getToolList();

				// Get the selected Loc
				m_theLocation = (String) theUIPlugIn.getData("TOOL.Key.Location", "");
				m_theToolList.clear();
				m_theToolList.addAll(theToolList.getEntities(m_theLocation));
				m_theTitle.setText("Location: " + m_theLocation);
				updateSummary();
			} else if (m_WindowType == 3) {

				m_theToolList.clear();
				// For favorites, m_theEntity is passed as it stands; it is set only by the
				// single-tool branches.
				m_theToolList.addAll(theToolService.getEntityNames("<display?>", theUIPlugIn.getSecurityManager().getUser(), m_theEntity));
				m_theTitle.setText(LanguageManager2.getString("fabgui.global.Label.0023"));
				updateSummary();
			}
		}

		// ////////////////////////////////////////////////////////////
		// Update the table if the favorite change (only FAVORITE Window)
		else if (theEvent instanceof FavoriteUpdateData && m_WindowType == 3) {
			List<String> theFavorites = new ArrayList<>(((FavoriteUpdateData) theEvent).getEntities());
			// Check if the new List is the same as the old one
			// if not update List and updateSummary
			if (!theFavorites.equals(m_theToolList)) {
				m_theToolList.clear();
				m_theToolList.addAll(theFavorites);
				m_theTitle.setText(LanguageManager2.getString("fabgui.global.Label.0023"));
				updateSummary();
			}
		}
		// ////////////////////////////////////////////////////////////
		// Update the table if a leave was selected in the Entities Tree
		// (SingleTool)
		else if (theEvent instanceof EntityUpdateData && m_WindowType == 1) {
			String theEntity = ((EntityUpdateData) theEvent).getEntity();
			// Check if the selected Entity has changed
			// If not don't update.
			if (!theEntity.equals(m_theEntity)) {
				m_theEntity = theEntity;
				m_theToolList.clear();
				m_theToolList.add(m_theEntity);
				m_theTitle.setText(LanguageManager2.getString("fabgui.global.Label.0022") + m_theEntity);
				updateSummary();
			}
		}
		// ////////////////////////////////////////////////////////////
		// Update the table if a leave was selected in the Entities Tree
		// by location.
		else if (theEvent instanceof LocationUpdateData) {
			if (m_WindowType == 2) {
				String location = ((LocationUpdateData) theEvent).getLocation();
				// Check if the selected Location has changed
				// If not don't update.
				if (!location.equals(m_theLocation)) {
					m_theLocation = location;
					ToolListData theToolList = theToolService.getToolList();
					m_theToolList.clear();
					m_theToolList.addAll(theToolList.getEntities(m_theLocation));
					m_theTitle.setText(LanguageManager2.getString("fabgui.DispatchControlWindow.Label.0001") + m_theLocation);
					updateSummary();
				}
			}
		}
		// ////////////////////////////////////////////////////////////
		// Clear any shown error on logout
		else if (theEvent instanceof LogoutUpdateData) {
			cleanError();
		}
	}

	/**
	 * Update the table with data of all entities requested.
	 */
	private void updateSummary() {
		// Create the overlaydialog and show it
		OverlayDialog thePrgDialog = OverlayDialog.createProgressDialog(theLayeredPane,
				LanguageManager2.getString("fabgui.SCPA.Message.0002"), new String[] {});
		thePrgDialog.show("", null);

		m_theEditPanel.setVisible(false);
		try {
			// A fixed half-second pause comes before loading, while the progress dialog is
			// showing.
			Thread.sleep(500);
			ScriptParameterDataInterface theScriptParameterService = (ScriptParameterDataInterface) getUIPlugIn()
					.getServiceManager().getLocalService("SCPA.Service.ScriptParameterService");

			// Get all parameter infos of equipment type entities
			try {
				// loop through the lists of entities to get there script
				// parameters
				m_PortsForEqp = theScriptParameterService.getPortsToEqp(m_theToolList);
			} catch (DatabaseException ex) {
				OptionPane.showMessageDialog(theLayeredPane, "fabgui.GUI.Error.0007", "Error",
						LanguageManager2.getString("fabgui.SCPA.Message.0003"), OptionPane.OPTION_OK);
			}

			// The model swap and structure-change event are posted to the Swing event thread. Both
			// the tool list and the map are handed over by reference, so later changes to them
			// also show up in the model.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// A structure change rebuilds the columns; the column groups built in
					// createGUI hold the earlier column objects.
					m_theTableModel.init(m_theToolList, m_PortsForEqp);
				}
			});

		} catch (Exception e) {
			OptionPane.showMessageDialog(theLayeredPane, "fabgui.GUI.Error.0007", "Error",
					LanguageManager2.getString("fabgui.SCPA.Message.0003"), OptionPane.OPTION_OK);
		} finally {
			thePrgDialog.dispose();
		}
	}

	/**
	 * Update the edit panel depending on the data of the selected entity.
	 * 
	 * @param entity
	 *            the selected entity
	 * @param row
	 *            the row
	 */
	private void updateEdit(String entity, int row) {
		m_theEditTitle.setText(LanguageManager2.getString("fabgui.global.Label.0022") + " " + entity);

		m_EditedTool = entity;
		EqpData data = m_PortsForEqp.get(entity);

		// Each port's buttons are enabled only if the tool has that port index. A tool without
		// data gets blank, disabled buttons for every port.
		for (int i = 0; i < MAX_PORTS; i++) {
			if (data == null) {
				m_thePushButtons[i].setText("");
				m_thePullButtons[i].setText("");
				m_thePushButtons[i].setEnabled(false);
				m_thePullButtons[i].setEnabled(false);
			} else {
				m_thePushButtons[i].setText(data.getPortName(i), "Push", data.getPushValue(i));
				m_thePullButtons[i].setText(data.getPortName(i), "Pull", data.getPullValue(i));
				m_thePushButtons[i].setEnabled(data.hasPortIdx(i));
				m_thePullButtons[i].setEnabled(data.hasPortIdx(i));
			}
		}
		m_theEditPanel.setVisible(true);
		m_theEditPanel.updateUI();
	}

	/**
	 * Check if the value on the GUI was edited or not.<br>
	 * 1. GUI data filed is null: no data loaded, therefore no edit possible, return true <br>
	 * 2. data cleared and refreshed data is also null: no edit required, return true <br>
	 * 3. data cleared but refreshed data is not null: data refresh did not finish yet
	 * @param editedValue
	 *            the value on GUI
	 * @param originalValue
	 *            the value requested from MDS (potentially updated)
	 * @return true if no edit required, false otherwise
	 */
	private boolean updateCheck(String editedValue, String originalValue) {
		// A null edited value means nothing was loaded for this side, so there is nothing to wait
		// for and the check passes.
		if (editedValue == null) {
			// 1. GUI data filed is null: no data loaded, therefore no edit possible, return true
			return true;
		}
		// remove empty strings
		String editedTrimmed = (editedValue.trim().isEmpty()) ? null : editedValue;
		// Blank and null are treated the same on both sides, so a cleared value matches a
		// parameter that is missing from the reloaded data.
		String originalTrimmed = (originalValue == null || originalValue.trim().isEmpty()) ? null : originalValue;

		if (editedTrimmed == null && originalTrimmed == null) {
			// 2. data cleared and refreshed data is also null: no edit required, return true
			return true;
		}
		// The value was cleared but the reloaded data still holds one, so the deletion is not
		// visible yet and the caller must poll again.
		if (editedTrimmed == null) {
			// 3. data cleared but refreshed data is not null: data refresh did not finish yet
			return false;
		}
		
		// normal check: return whether data already changed
		return editedTrimmed.equals(originalTrimmed);
	}

	/**
	 * Synchronize and update: the method assumes that the save process is in progress and syncs the update of the MDS with the UI.
	 * It reloads the data of the MDS once a second until the edits are visible and gives up after
	 * retryCount retries.
	 * @param editableData
	 *            the editable data
	 */
	private void synchronizeAndUpdate(EditableEqpData editableData) throws DatabaseException, UIException {
		OverlayDialog thePrgDialog = OverlayDialog.createProgressDialog(theLayeredPane, "fabgui.SCPA.Progress.0001",
				new String[] {});
		thePrgDialog.show("", null);
		int retryCount = 20;
		int theRunCount = 0;
		try {
			while (true) {
				// get refreshed data
				ScriptParameterDataInterface theScriptParameterService = (ScriptParameterDataInterface) getUIPlugIn()
						.getServiceManager().getLocalService("SCPA.Service.ScriptParameterService");

				Map<String, EqpData> eqpDatas = theScriptParameterService
						.getPortsToEqp(Collections.singletonList(editableData.getEqpId()));
				EqpData eqpData = eqpDatas.get(editableData.getEqpId());
				// A missing entry for the edited tool ends the wait at once instead of polling for
				// data that does not exist.
				if (eqpData == null) {
					final String errorMsg = "Could not load data for equipment '" + editableData.getEqpId() + "'";
					LOG.error(errorMsg);
					throw new DatabaseException(errorMsg);
				}
				EditableEqpData refreshedData = new EditableEqpData(eqpData);

				boolean pushUpdated = updateCheck(editableData.getEditedPushScriptParameter(),
						refreshedData.getOriginalPushScriptParameter());
				boolean pullUpdated = updateCheck(editableData.getEditedPullScriptParameter(),
						refreshedData.getOriginalPullScriptParameter());

				if (pushUpdated && pullUpdated) {
					// data was updated, we are done.
					break;
				}
				// The counter starts at 0 and is checked before it is incremented, so up to
				// retryCount + 2 loads happen, about 21 seconds of sleeping, before giving up.
				if (theRunCount > retryCount) {
					LOG.warn("MDS not up to date. Did not get edited data after " + retryCount + " times.");
					// give up and warn operator.
					throw new DatabaseException("fabgui.SCPA.Error.0003");
				}
				// wait a second until data is refreshed in MDS
				LOG.info("MDS not yet up to date. Try again.");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// ignore sleep interrupts
				}
				theRunCount++;
			}
		} catch (UIException e) {
			throw e;
		} catch (DatabaseException e) {
			throw e;
		} finally {
			// The summary is reloaded whether the wait succeeded, timed out or failed, so the
			// table always reflects the latest stored state.
			thePrgDialog.dispose();
			// reload data in any case, even on errors
			updateSummary();
		}
	}

	/**
	 * Save the edited Push and Pull values of the edited tool.
	 */
	private void save() {

		m_theEditPanel.setVisible(false);

		// Create the overlaydialog and show it
		OverlayDialog thePrgDialog = OverlayDialog.createProgressDialog(theLayeredPane, "fabgui.SCPA.Dialog.0002",
				new String[] {});
		thePrgDialog.show("", null);

		// Here you have to get the data from the buttons and create a
		// sa paramter change array
		String eqpId = m_EditedTool;
		try {
			ScriptParameterDataInterface theScriptParameterService = (ScriptParameterDataInterface) getUIPlugIn()
					.getServiceManager().getLocalService("SCPA.Service.ScriptParameterService");
			// Get all parameter infos of equipment type entities
			Hashtable<String, Hashtable<String, String>> eqpParams = theScriptParameterService
					.getParamNamesRequest("Eqp");
			String thePushDesc = eqpParams.get("Push").get("description");
			String thePullDesc = eqpParams.get("Pull").get("description");
			// The datatype is read only from the Pull parameter and is used for both the Pull and
			// the Push change.
			String spDataType = eqpParams.get("Pull").get("datatype");

			// The tool chosen in the edit panel is the one saved, so updateEdit must have run
			// before save.
			EqpData data = m_PortsForEqp.get(eqpId);
			EditableEqpData editableData = new EditableEqpData(data);
			for (int i = 0; i < MAX_PORTS; i++) {
				editableData.setPush(i, m_thePushButtons[i].isOn());
				editableData.setPull(i, m_thePullButtons[i].isOn());
			}

			List<LocalUserParameterValue> changes = new ArrayList<>();

			// create save params - right now it doesn't matter if the
			// parameters changed or not
			String pullValue = editableData.getEditedPullScriptParameter();
			// A null edited value means this side is not saved. An empty one is sent with change
			// type 3 to delete the parameter, and any other value uses change type 2.
			if (pullValue != null) {
				// yes, pull was edited, add it to updates
				int changeType = 2;
				if (pullValue.isEmpty()) {
					// empty value => delete parameter
					changeType = 3;
				}
				changes.add(new LocalUserParameterValue(changeType, spDataType, thePullDesc, "", pullValue, true, "Pull"));
			}
			String pushValue = editableData.getEditedPushScriptParameter();
			if (pushValue != null) {
				// yes, push was edited, add it to updates
				int changeType = 2;
				if (pushValue.isEmpty()) {
					// empty value => delete parameter
					changeType = 3;
				}
				changes.add(new LocalUserParameterValue(changeType, spDataType, thePushDesc, "", pushValue, true, "Push"));
			}

			// convert list to array
			LocalUserParameterValue[] saveParams = changes.toArray(new LocalUserParameterValue[0]);
			// save the user parameters.
			theScriptParameterService.setScriptParameterData("Eqp", eqpId, saveParams);

			// now perform synchronization with MDS
			thePrgDialog.dispose();
			synchronizeAndUpdate(editableData);
		} catch (UIException e) {
			LOG.error(e);
		} catch (SiViewException e) {
			LOG.error(e);
			thePrgDialog.dispose();
			OptionPane.showMessageDialog(theLayeredPane, "fabgui.GUI.Error.0007", "Error", e.getMessage(), OptionPane.OPTION_OK);
		} catch (DatabaseException e) {
			LOG.error(e);
			thePrgDialog.dispose();
			OptionPane.showMessageDialog(theLayeredPane, "fabgui.GUI.Message.0001", "Info", e.getMessage(), OptionPane.OPTION_OK);
		} finally {
			// in any case, dispose thePrgDialog here
			thePrgDialog.dispose();
		}
	}

	/**
	 * The Class SummaryTableModel.
	 */
	public class SummaryTableModel extends AbstractTableModel {
		private List<String> toolList;
		private Map<String, EqpData> data;

		/**
		 * Just filling the data
		 * 
		 * @param toolList
		 *            the tools to show
		 * @param data
		 *            the port data per tool
		 */
		private void init(List<String> toolList, Map<String, EqpData> data) {
			this.toolList = toolList;
			this.data = data;
			fireTableStructureChanged();
		}

		/**
		 * Sets value in cell.
		 * 
		 * @param theValue
		 *            the value in rows colum
		 * @param theRow
		 *            row position
		 * @param theColumn
		 *            column position
		 */
		public void setValueAt(Object theValue, int theRow, int theColumn) {
			fireTableCellUpdated(theRow, theColumn);
		}

		/**
		 * Get number of rows in the table.
		 * 
		 * @return number of rows in this table.
		 */
		public int getRowCount() {
			return toolList == null ? 0 : toolList.size();
		}

		/**
		 * Get number of columns in the table.
		 * 
		 * @return number of columns in this table.
		 */
		public int getColumnCount() {
			return DISPATCH_TABLE_COLUMN_NAMES.length;
		}

		/**
		 * Get name of column.
		 * 
		 * @param theColumn
		 *            column position
		 * @return the columns name
		 */
		public String getColumnName(int theColumn) {
			return DISPATCH_TABLE_COLUMN_NAMES[theColumn];
		}

		/**
		 * Gets value in a cell.
		 * 
		 * @param row
		 *            row position
		 * @param column
		 *            column position
		 * @return value of the cell
		 */
		public Object getValueAt(int row, int column) {
			if (toolList == null) {
				return "";
			}
			String eqpId = toolList.get(row);
			if (column == 0) {
				// Without either write right the tool name is a plain entry with no action, so the
				// edit panel cannot be opened.
				if (!m_hasPullWrite && !m_hasPushWrite) {
					return new ButtonEntry(eqpId, new NoAction());
				} else {
					ButtonEntry theEntityLink = new ButtonEntry(eqpId, new EditAction(row));
					theEntityLink.setToolTipText(LanguageManager2.getString("fabgui.SCPA.ToolTip.0001"));
					return theEntityLink;
				}
			} else {
				// A tool that has no loaded port data shows empty cells for every port column.
				EqpData eqpData = data.get(eqpId);
				if (eqpData == null) {
					return "";
				}
				// Column 0 holds the tool link; each port then takes two columns, so column c maps
				// to port (c - 1) / 2 and odd columns are Push. Example: column 3 is port 1 Push,
				// column 4 is port 1 Pull.
				int portIdx = (column - 1) / 2;
				boolean isPush = column % 2 == 1;
				if (isPush) {
					return eqpData.getPortPushValue(portIdx);
				} else {
					return eqpData.getPortPullValue(portIdx);
				}
			}
		}
	}

	/**
	 * The EditAction for the table.
	 */
	public class EditAction extends UIAction {

		int toolRow = -1;

		/**
		 * Instantiates a new edits the action.
		 * 
		 * @param row
		 *            the row
		 */
		public EditAction(int row) {
			super();
			toolRow = row;
		}

		/**
		 * Redirects to the action which handels the event.
		 * 
		 * @param theEvent
		 *            the action event
		 */
		public void onAction(ActionEvent theEvent) {
			// The edited tool is taken from the source's text, the tool id in column 0. The stored
			// row is passed along but updateEdit does not use it.
			updateEdit(theEvent.getSource().toString(), toolRow);
		}
	}

	/**
	 * The On/Off-Button .
	 */
	public class OnOffButton extends Button {

		public OnOffButton() {
			setActionListener(new UIAction() {

				protected void onAction(ActionEvent theEvent) throws UIException {
					// The action command has the form port_type_value, so index 2 is the current
					// Yes/No value. A click swaps Yes and No while keeping the port and type. A
					// port name containing "_" would shift these indexes.
					String[] theCommand = theEvent.getActionCommand().split("_");
					if (theCommand[2].equals(LanguageManager2.getString("fabgui.SCPA.Filter.0001"))) {
						((OnOffButton) theEvent.getSource()).setText(theCommand[0], theCommand[1],
								LanguageManager2.getString("fabgui.SCPA.Filter.0002"));
					} else {
						((OnOffButton) theEvent.getSource()).setText(theCommand[0], theCommand[1],
								LanguageManager2.getString("fabgui.SCPA.Filter.0001"));
					}
				}
			});
		}

		/**
		 * Set the values and status of the button. The textStatus decide how
		 * the button will look. "Yes" -> green value <BR>
		 * "No" -> red value <BR>
		 * "" -> disabled Button <BR>
		 * The action command is set to port_type_value.
		 * 
		 * @param thePort
		 *            the port the value
		 * @param theType
		 *            Push or Pull value
		 * @param theValue
		 *            Yes or No
		 */
		public void setText(String thePort, String theType, String theValue) {
			// If the value is Yes.
			if (theValue.equals(LanguageManager2.getString("fabgui.SCPA.Filter.0001"))) {
				// If the value Type is Push and the user has write right
				// OR
				// If the value Type is Pull and the user has write right
				if (theType.equals("Push") && m_hasPushWrite || theType.equals("Pull") && m_hasPullWrite) {
					setEnabled(true);
					setText("<html>" + thePort + "<br>" + theType + "</font><br><br>" + "<font color=\"green\">"
							+ theValue + "</html>");
				}
				// If the user has only read rights make it disabled
				else {
					setEnabled(false);
					setText("<html>" + "<font color=\"gray\">" + thePort + "<br>" + theType + "<br><br>" + theValue
							+ "</html>");
				}
				setActionCommand(thePort + "_" + theType + "_" + theValue);
			}
			// If the value is No.
			else if (theValue.equals(LanguageManager2.getString("fabgui.SCPA.Filter.0002"))) {
				// If the value Type is Push and the user has write right
				// OR
				// If the value Type is Pull and the user has write right
				if (theType.equals("Push") && m_hasPushWrite || theType.equals("Pull") && m_hasPullWrite) {
					setEnabled(true);
					setText("<html>" + thePort + "<br>" + theType + "<br><br>" + "<font color=\"red\">" + theValue
							+ "</html>");
				}
				// If the user has only read rights make it disabled
				else {
					setEnabled(false);
					setText("<html>" + "<font color=\"gray\">" + thePort + "<br>" + theType + "<br><br>" + theValue
							+ "</html>");
				}
				setActionCommand(thePort + "_" + theType + "_" + theValue);
			}
			// If there is no value disable the button
			else if (theValue.equals("")) {
				setText("");
				setEnabled(false);
				setActionCommand(thePort + "_" + theType + "_" + theValue);
			}
		}

		/**
		 * Checks if the Button is set to the Yes value.
		 * 
		 * @return true, if is on
		 */
		public boolean isOn() {
			// An empty or one-character command counts as off. A command with fewer than three
			// parts, such as one whose value is "" and so loses its trailing empty part in split,
			// also counts as off.
			if (getActionCommand().length() > 1) {
				String[] command = getActionCommand().split("_");
				if (command.length > 2) {
					return command[2].equals(LanguageManager2.getString("fabgui.SCPA.Filter.0001")) ? true : false;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}
}
