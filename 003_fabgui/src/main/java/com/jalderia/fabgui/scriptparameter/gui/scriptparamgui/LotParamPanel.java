/*
 * Shows script parameters per lot in a Swing table and lets users with write permission stage new
 * values or deletions and save them. getData fetches matching lots and their stored parameters,
 * either for a criteria selection or for an imported list of lot, name and value entries. It fills
 * the shared column-major array m_AllData, rebuilds the components through createGUI and applies
 * the current-value filter. The view or edit table model reads that array directly, and typed
 * edits land in it through setValueAt. getDataToSave turns staged rows into change records, and
 * saveData sends them with numbers converted to US format, then writes the outcome back into the
 * array. PD tooltip data loads on a background thread into m_pdInfo, whose size also signals that
 * loading has finished.
 */
package com.jalderia.fabgui.scriptparameter.gui.scriptparamgui;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.DatabaseException;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.MyStringFilter;
import com.jalderia.fabgui.scriptparameter.data.SiViewException;
import com.jalderia.fabgui.scriptparameter.gui.table.ScriptParaTableCellEditor;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

public class LotParamPanel extends Panel implements ScriptParameterConstants, ParamPanelIfc {

	private static final Logger LOG = Logger.getLogger(CommonParamPanel.class);

	// Table Column indexes
	private static final int LotIDCol = 0;
	private static final int ProdIDCol = 1;
	private static final int RouteCol = 2;

	/**
	 * These indexes address both the first dimension of m_AllData and the table model columns; a
	 * filled m_AllData is allocated with LOT_EDIT_TABLE_COLUMN_NAMES.length columns, so each index
	 * must stay below that length.
	 */
	private static final int ParamNameCol = 3;
	private static final int DatatypeCol = 4;
	private static final int DescrCol = 5;
	private static final int EditedByCol = 6;
	private static final int CurrentValueCol = 7;
	private static final int NewValueCol = 8;
	private static final int DeleteCol = 9;

	private ScriptParameterDataInterface m_ScriptParameterDataIfc;

	/**
	 * Column-major data, read as m_AllData[col][row]; the row count is m_AllData[0].length, and
	 * the empty initial array means zero rows. Both table models, getDataToSave and saveData
	 * depend on this layout.
	 */
	private Object[][] m_AllData = new Object[][] {};
	private Table m_LotTable;
	private AbstractTableModel m_TableModel;
	private Label m_MessageLabel = new Label(" ");
	/**
	 * MultiEdit box, created by createGUI only in edit mode and only when validation values exist
	 * for a single chosen object name.
	 */
	private com.jalderia.fabgui.webgui.gui.style.ComboBox cbxValidation = null;
	private CheckBox m_checkBox = null;

	/**
	 * Set to true by getData once any row is writable, which makes createGUI build the editable
	 * model; only the constructor sets it to false.
	 */
	private boolean m_Edit = false;

	private TableFilterer m_TableFilterer;

	/**
	 * Model row indexes the user may edit; isCellEditable reads it, and EditTableRenderer receives
	 * this list whenever createGUI runs.
	 */
	private ArrayList<Integer> m_writeRows = new ArrayList<Integer>();
	/**
	 * Tooltip data keyed by lot ID; the lot ID renderer looks up each cell value here, and
	 * getPDInformation replaces the map from its own thread.
	 */
	private Hashtable<String, Hashtable<String, String>> m_pdInfo = new Hashtable<String, Hashtable<String, String>>();
	// <ParamName<ValueList>>
	private Hashtable<String, ArrayList<String>> m_validationData = new Hashtable<String, ArrayList<String>>();

	/**
	 * Set by getData; createGUI in edit mode, setValueModeFilter, getDataToSave, saveData and
	 * updateValidationData read it, so they assume getData has run.
	 */
	private CriteriaObject criteria;
	/**
	 * Its measurement is ended in setValueModeFilter, and the elapsed time is shown in the message
	 * text.
	 */
	private PFMEventObject pfmObject;
	private UIPlugInInterface uiPlugin;
	private SelectionPanel m_selPanel;

	/**
	 * Constructor of Lot Parameter panel
	 * 
	 * @param ifc
	 * @param uiPlugin
	 * @param selPanel
	 */
	public LotParamPanel(ScriptParameterDataInterface ifc, UIPlugInInterface uiPlugin, SelectionPanel selPanel) {
		m_ScriptParameterDataIfc = ifc;
		this.uiPlugin = uiPlugin;
		m_selPanel = selPanel;
		m_Edit = false;
		// With m_Edit false and m_AllData empty, this first build is a read-only table with no
		// rows.
		createGUI();
	}

	/**
	 * Get Lots from criteria and create Table
	 * 
	 * @param criteria
	 * @param pfmObject
	 * @throws DatabaseException
	 */
	public int getData(CriteriaObject criteria, PFMEventObject pfmObject) throws DatabaseException {
		this.criteria = criteria;
		this.pfmObject = pfmObject;
		int retValue = 0;
		try {
			// Clearing and refreshing the old model first means the table shows no rows while the
			// query runs, and write rows or validation values from a previous load cannot carry
			// over.
			m_AllData = new Object[][] {};
			m_writeRows = new ArrayList<Integer>(0);
			m_validationData = new Hashtable<String, ArrayList<String>>();
			m_TableModel.fireTableDataChanged();

			ArrayList<Hashtable<String, String>> lotData = new ArrayList<Hashtable<String, String>>(0);
			// Lot lookup uses, in order: the explicit ID list, the parsed IDs, or the full
			// criteria query.
			if (criteria.getObjIDlist() != null) {
				String[] lotIDs = criteria.getObjIDlist().toArray(new String[] {});
				lotData = m_ScriptParameterDataIfc.getLotForCriteria(criteria.getObjectType(), lotIDs);
			}
			else if (criteria.getParsedObjectIDs() != null && criteria.getParsedObjectIDs().length > 0) {
				String[] lotIDs = criteria.getParsedObjectIDs();
				lotData = m_ScriptParameterDataIfc.getLotForCriteria(criteria.getObjectType(), lotIDs);
			}
			else {

				lotData = m_ScriptParameterDataIfc.getLotsForCriteria(criteria);

			}
			// No lot matched: the return is the size of the ID list when an object-name list
			// exists, else 0. Returning here also skips the validation refresh, GUI rebuild and
			// filter at the end.
			if (lotData.size() == 0) {
				if (criteria.getObjNameslist() != null)
					return criteria.getObjIDlist().size();
				else
					return 0;
			}

			String[] names = criteria.getChoosenObjNames();

			// Selection mode: one row per lot and chosen parameter name.
			if (criteria.getObjNameslist() == null) { // get Data for selection
				String[] lotIDs = new String[lotData.size()];
				for (int i = 0; i < lotData.size(); i++) {
					lotIDs[i] = lotData.get(i).get("LOT_ID");
				}
				// The sorted IDs go only to the parameter query; the rows below keep the order of
				// lotData.
				Arrays.sort(lotIDs);
				setMessageText(lotData.size() + " objects type " + criteria.getObjectType() + " are matching criteria", false);

				// Keys have the form lotID@paramName; the loop below collects the lot part of each
				// key into displayedLots.
				LinkedHashMap<String, Hashtable<String, String>> data = m_ScriptParameterDataIfc.getScriptParamDataFromDB(criteria, lotIDs);

				// if structure is reconstructed the server locale is needed
				Locale serverLocale = Locale.getDefault();
				try {
					// Stored numbers are parsed in the server's locale and reformatted in the
					// client's; when the settings are missing or fail to load, the client default
					// is used on both sides.
					Hashtable<String, String> ls = m_ScriptParameterDataIfc.getScriptParamLocaleSettings();
					if (ls != null && !ls.isEmpty()) {
						serverLocale = new Locale(ls.get("language"), ls.get("country"), ls.get("variant"));
					}
				}
				catch (Exception e) {
					LOG.error("unable to reconstruct servers locale");
				}

				LinkedHashSet<String> displayedLots = new LinkedHashSet<String>();
				for (String string : data.keySet()) {
					if (string.indexOf("@") != -1) {
						String lotid = string.split("@")[0];
						displayedLots.add(lotid);
					}
				}

				// Rows are lots times names; with a value filter only lots present in data count.
				// Example: 4 lots, 3 names, a value filter and 2 lots in data give 6 rows. This
				// must equal the rows the loop writes, because rowCount indexes straight into the
				// array.
				int size = lotData.size() * names.length;
				if (criteria.isValueFilled())
					size = displayedLots.size() * names.length;

				m_AllData = new Object[LOT_EDIT_TABLE_COLUMN_NAMES.length][size];

				int rowCount = 0;
				for (int y = 0; y < lotData.size(); y++) {
					String lotID = lotData.get(y).get("LOT_ID");
					String prodID = lotData.get(y).get("PROD_ID");
					String mainPD = lotData.get(y).get("MAIN_PD");
					// Same test as the size calculation above, so rowCount never passes the
					// allocated row count.
					if (!criteria.isValueFilled() || displayedLots.contains(lotID)) {

						for (int i = 0; i < names.length; i++) {
							String key = lotID + "@" + names[i];
							String datatype = criteria.getObjNameDatatype(names[i]);
							String descr = criteria.getObjNameDescr(names[i]);
							// "Not Set" means no stored entry for this lot and name, "Empty" an
							// entry without value; isCellEditable, DeleteAllAction and the value
							// filters match these exact strings.
							String value = "Not Set";
							String user = "";
							if (data.containsKey(key)) {
								Hashtable<String, String> values = data.get(key);
								if (values != null) {

									// raw value from server, convert to local value
									value = values.get("value");
									if (value == null) {
										if (datatype.equalsIgnoreCase("integer"))
											value = "Empty";
										else
											value = "Empty";
									}
									else {
										try {
											// Example for type REAL: a German server value
											// "1.234,5" becomes "1234.5" on a US client. If
											// parsing fails the raw server string stays.
											value = convertValue(datatype, value, serverLocale, Locale.getDefault());
										}
										catch (ParseException e) {
											LOG.error("unable convert " + datatype + " value " + value + " from " + serverLocale);
										}
									}

									user = values.get("user");
									if (user == null) {
										user = "";
									}
								}
							}

							m_AllData[LotIDCol][rowCount] = lotID;
							m_AllData[ProdIDCol][rowCount] = prodID;
							m_AllData[RouteCol][rowCount] = mainPD;

							m_AllData[ParamNameCol][rowCount] = names[i];
							m_AllData[DatatypeCol][rowCount] = datatype;
							m_AllData[DescrCol][rowCount] = descr;
							m_AllData[EditedByCol][rowCount] = user;
							m_AllData[CurrentValueCol][rowCount] = value;
							m_AllData[NewValueCol][rowCount] = "";
							m_AllData[DeleteCol][rowCount] = new Boolean(false);

							// check if the user has write permission
							if (m_selPanel.hasWritePermission(names[i], criteria.getObjectType())) {
								// add row index for renderer and validation
								m_writeRows.add(rowCount);
								// A single writable row switches the whole panel to the edit
								// model.
								m_Edit = true;
							}
							rowCount = rowCount + 1;
						}

					}
				}
				// Tooltips are requested only for lots that appear in data, and arrive later on a
				// separate thread.
				if (criteria.isPdInfo()) {
					getPDInformation(displayedLots.toArray(new String[] {}));
				}
			}
			else { // GetData for Import

				// Import mode: the three lists are parallel, so entry j pairs a lot ID, a
				// parameter name and a new value.
				ArrayList<String> lotIDs = criteria.getObjIDlist();
				ArrayList<String> spNames = criteria.getObjNameslist();
				ArrayList<String> spValues = criteria.getObjValuelist();
				setMessageText(lotData.size() + " objects type " + criteria.getObjectType() + " are matching criteria", false);

				LinkedHashMap<String, Hashtable<String, String>> data = m_ScriptParameterDataIfc.getScriptParamDataFromDB(criteria, criteria.getObjIDlist().toArray(new String[criteria.getObjIDlist().size()]));

				// to get displayed lots
				LinkedHashSet<String> displayedLots = new LinkedHashSet<String>();
				for (String string : data.keySet()) {
					if (string.indexOf("@") != -1) {
						String lotid = string.split("@")[0];
						displayedLots.add(lotid);
					}
				}

				// First pass counts the rows to allocate: entries whose name belongs to the
				// criteria, whose value parses for its type and whose lot was found. The second
				// pass applies the same three tests, so exactly ids rows are written.
				int ids = 0;
				// search for valid data
				for (int j = 0; j < lotIDs.size(); j++) {
					String objid = lotIDs.get(j);
					String spName = spNames.get(j);
					if (!criteria.containsObjName(spName)) {
						continue;
					}
					String datatype = criteria.getObjNameDatatype(spName);
					String newValue = spValues.get(j);
					// check integer and real values from client
					boolean valid = true;
					// Integers must pass Integer.parseInt, so "12" is accepted and "12.0" or "1,2"
					// rejected; reals must pass Double.parseDouble. Other types are accepted as
					// they are.
					if (datatype.equalsIgnoreCase("integer")) {
						try {
							Integer.parseInt(newValue);
						}
						catch (Exception e) {
							valid = false;
						}
					}
					else if (datatype.equalsIgnoreCase("real")) {
						try {
							Double.parseDouble(newValue);
						}
						catch (Exception e) {
							valid = false;
						}
					}

					for (int k = 0; k < lotData.size(); k++) {
						if (lotData.get(k).get("LOT_ID").equals(objid) && valid) {
							ids++;
							break;
						}
					}
				}

				m_AllData = new Object[LOT_EDIT_TABLE_COLUMN_NAMES.length][ids];
				// preset tablerow data
				int rowCount = 0;
				for (int y = 0; y < lotIDs.size(); y++) {

					String lotID = "";
					String prodID = "";
					String mainPD = "";
					for (int j = 0; j < lotData.size(); j++) {
						if (lotData.get(j).get("LOT_ID").equals(lotIDs.get(y))) {
							lotID = lotData.get(j).get("LOT_ID");
							prodID = lotData.get(j).get("PROD_ID");
							mainPD = lotData.get(j).get("MAIN_PD");
							break;
						}
					}
					// Lot not among the queried lots: the entry counts as skipped. retValue ends
					// as the number of imported entries that produced no row.
					if (lotID.equals("")) {
						retValue++;
						continue;
					}
					String spName = spNames.get(y);
					String key = lotID + "@" + spName;

					if (!criteria.containsObjName(spName)) {
						retValue++;
						continue;
					}

					String datatype = criteria.getObjNameDatatype(spName);
					String descr = criteria.getObjNameDescr(spName);
					String newValue = spValues.get(y);

					Boolean deleteFlag = new Boolean(false);
					boolean valid = true;
					if (datatype.equalsIgnoreCase("integer")) {
						try {
							Integer.parseInt(newValue);
						}
						catch (Exception e) {
							valid = false;
						}
					}
					else if (datatype.equalsIgnoreCase("real")) {
						try {
							Double.parseDouble(newValue);
						}
						catch (Exception e) {
							valid = false;
						}
					}

					if (!valid) {
						retValue++;
						continue;
					}
					// An empty imported value is staged as a deletion of the parameter.
					if (newValue.equals("") || newValue == null) {
						deleteFlag = new Boolean(true);
					}
					String value = "Not Set";
					String user = "";
					if (data.containsKey(key)) {
						Hashtable<String, String> values = data.get(key);
						if (values != null) {
							value = values.get("value");
							if (value == null) {
								if (datatype.equalsIgnoreCase("integer"))
									value = "Empty";
								else
									value = "Empty";
							}

							user = values.get("user");
							if (user == null) {
								user = "";
							}
						}
					}

					// check if the user has write permission
					if (m_selPanel.hasWritePermission(spName, criteria.getObjectType())) {
						// add row index for renderer and validation
						m_writeRows.add(rowCount);
						m_Edit = true;
					}
					else { // no permission, set newValue empty again
						newValue = "";
						deleteFlag = false;
					}

					m_AllData[LotIDCol][rowCount] = lotID;
					m_AllData[ProdIDCol][rowCount] = prodID;
					m_AllData[RouteCol][rowCount] = mainPD;

					m_AllData[ParamNameCol][rowCount] = spName;
					m_AllData[DatatypeCol][rowCount] = datatype;
					m_AllData[DescrCol][rowCount] = descr;
					m_AllData[EditedByCol][rowCount] = user;
					m_AllData[CurrentValueCol][rowCount] = value;
					m_AllData[NewValueCol][rowCount] = newValue;
					m_AllData[DeleteCol][rowCount] = deleteFlag;

					rowCount = rowCount + 1;

				}
				if (criteria.isPdInfo()) {
					getPDInformation(displayedLots.toArray(new String[] {}));
				}
			}

		}
		catch (Exception uie) {
			LOG.error(uie.getMessage());
			uie.printStackTrace();
			setMessageText("ERROR: " + uie.getMessage(), true);
		}

		// Order matters: validation data must be loaded before createGUI, which decides from it
		// whether to install the combo editor and MultiEdit box, and the filter needs the
		// m_TableFilterer that createGUI creates.
		updateValidationData();
		createGUI();
		setValueModeFilter(criteria.getValue());
		return retValue;
	}

	/**
	 * Loads the PD tooltip information for the given lots in a background thread
	 * 
	 * @param lotIDs
	 */
	public void getPDInformation(final String[] lotIDs) {

		// Runs off the calling thread so the table can appear before tooltip data is there;
		// hasDataLoadingFinished turns true once m_pdInfo is non-empty.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					m_pdInfo.clear();
					m_pdInfo = m_ScriptParameterDataIfc.getPDInfoForLots(lotIDs);
					// Appends a loaded notice to whatever message is showing at that moment.
					setMessageText(m_MessageLabel.getText() + LanguageManager2.getString("fabgui.LotParamPanel.0001"), false);
				}
				catch (UIException e) {
					e.printStackTrace();
				}
				catch (DatabaseException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void createGUI() {

		setOpaque(false);
		// Rebuilt from scratch on each call, so components and listeners from the previous load
		// are dropped.
		removeAll();

		double border = 5;
		// Two content columns between 5-pixel borders; row 0 is 40 pixels high for the message and
		// controls, row 1 takes the rest for the table, which spans both columns.
		double[][] size = { { border, TableLayout.PREFERRED, TableLayout.FILL, border }, // Columns
						{ 40, TableLayout.FILL } }; // Rows

		TableLayout layout = new TableLayout(size);
		setLayout(layout);

		Panel checkBoxInletPanel = new Panel();

		// add message label
		m_MessageLabel.setForeground(StyleManager.getColor("SCPA.Style.Message.Error.Color", Color.black));
		m_MessageLabel.setVerticalAlignment(Label.TOP);
		add(m_MessageLabel, "1,0, R, C");

		if (m_Edit == true) {
			// Edit chain: model, then TableSorter, then TableFilterer, then Table; the sorter is
			// tied to the header for click sorting.
			m_TableModel = new LotEditTableModel();

			TableSorter tableSorter = new TableSorter(m_TableModel);

			m_TableFilterer = new TableFilterer(tableSorter);
			m_LotTable = new Table();
			m_LotTable.setShading(true);
			m_LotTable.setModel(m_TableFilterer);

			tableSorter.setTableHeader(m_LotTable.getTableHeader());

			m_LotTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			// Only the new-value column gets the write-row renderer, and the combo cell editor
			// only when validation values exist.
			TableColumn column = m_LotTable.getColumnModel().getColumn(NewValueCol);
			column.setCellRenderer(new EditTableRenderer(m_writeRows, this));

			if (m_validationData != null && m_validationData.size() > 0) {

				column.setCellEditor(new ScriptParaTableCellEditor(this));
			}

			m_checkBox = new CheckBox(LanguageManager2.getString(LanguageManager2.getString("fabgui.SCPA.CheckBox.0001")), false);
			m_checkBox.setForeground(StyleManager.getColor("GUI.Style.Color.DarkerBg.Fg", m_checkBox.getForeground()));
			m_checkBox.addActionListener(new DeleteAllAction());

			checkBoxInletPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
			checkBoxInletPanel.setLayout(new FlowLayout());

			// MultiEdit is offered only when one object name is chosen, filled with that name's
			// allowed values if it has any.
			if (m_validationData != null && m_validationData.size() > 0 && criteria.isAllObjectsNames() == false) {

				Vector<String> vec = new Vector<String>();
				if (m_validationData.containsKey(criteria.getObjectName())) {
					vec.addAll(m_validationData.get(criteria.getObjectName()));
				}
				cbxValidation = new com.jalderia.fabgui.webgui.gui.style.ComboBox(vec);
				cbxValidation.addActionListener(new ComboBoxListener());
				checkBoxInletPanel.add(new Label("MultiEdit: "));
				checkBoxInletPanel.add(cbxValidation);
			}
			checkBoxInletPanel.add(m_checkBox);
			add(checkBoxInletPanel, "2,0, R, B");

		}
		else {
			// View mode builds the same chain, but the sorter gets its model after the header
			// link; this model has no editable cells.
			TableSorter tableSorter = new TableSorter();

			m_TableFilterer = new TableFilterer(tableSorter);
			m_TableModel = new LotViewTableModel();
			m_LotTable = new Table();
			m_LotTable.setShading(true);
			m_LotTable.setModel(m_TableFilterer);

			tableSorter.setTableHeader(m_LotTable.getTableHeader());
			tableSorter.setTableModel(m_TableModel);
		}

		// Draws the lot ID as a label, adds a PD tooltip when m_pdInfo has an entry for that ID,
		// and copies the background that column 2's renderer gives so row shading stays the same
		// across the row.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Label label = new Label();
				if (value == null)
					value = "";
				label.setText(value.toString());
				label.setOpaque(true); // MUST do this for background to show up.

				Hashtable<String, String> pdInfo = m_pdInfo.get(value);
				if (pdInfo != null) {
					label.setToolTipText("<html>Row " + (row + 1) + " of " + getRowNum() + "<br>MainPD: " + pdInfo.get("MAIN_PD") + "<br>PD: " + pdInfo.get("PD") + "<br>PD DESCR: " + pdInfo.get("PD_DESCRIPTION") + "</html>");
				}
				Color bgColor = table.getCellRenderer(row, 2).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, 2).getBackground();
				label.setBackground(bgColor);

				return label;
			}
		};

		TableColumn column = m_LotTable.getColumnModel().getColumn(LotIDCol);
		column.setCellRenderer(renderer);

		m_LotTable.setBackground(StyleManager.getColor("SCPA.Style.Field.Color.Bg", Color.WHITE));
		m_LotTable.getColumnModel().getColumn(0).setPreferredWidth(100);
		ScrollPane scrollTablePane = new ScrollPane(m_LotTable);

		// In view mode checkBoxInletPanel is a plain panel, so the corner takes its default
		// background.
		Panel cornerPanel = new Panel();
		cornerPanel.setBackground(checkBoxInletPanel.getBackground());
		scrollTablePane.setCorner(ScrollPane.UPPER_RIGHT_CORNER, cornerPanel);
		add(scrollTablePane, "1,1, 2,1");

	}

	/**
	 * Filter on Table ValueMode
	 * 
	 * @param valueMode
	 */
	public void setValueModeFilter(String valueMode) {
		// One value filter at a time: the old filter on CurrentValueCol is removed first, and
		// "All" or a blank string leaves every row visible.
		m_TableFilterer.removeFilters(CurrentValueCol);
		if (!(valueMode.equals("All") || valueMode.trim().equals(""))) {

			Filter filter;
			if (valueMode.equals("Empty")) {
				filter = new StringFilter("Empty", 2);
			}
			else if (valueMode.equals("Filled")) {
				filter = new MyStringFilter("Not Set", CurrentValueCol);
			}
			else {
				// Each * becomes .*, so "12*" turns into the pattern "12.*" before it reaches
				// StringFilter.
				if (valueMode.contains("*")) {
					filter = new StringFilter(valueMode.replace("*", ".*"), 2);
				}
				else {
					filter = new StringFilter(valueMode, 2);
				}
			}
			m_TableFilterer.addFilter(CurrentValueCol, filter);

		}
		m_TableModel.fireTableDataChanged();
		// Deferred to the event thread so the row count is read after the refreshed model has
		// passed through the filter; the count shown is the filtered one.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pfmObject.endMeasureUI(uiPlugin, true);
				String text = m_TableFilterer.getRowCount() + " Objects found." + " [" + pfmObject.getExectime() + "]";
				if (!hasDataLoadingFinished() && criteria.isPdInfo()) {
					text += " - Loading now ToolTip information...";
				}
				setMessageText(text, false);
			}
		});
	}

	/**
	 * Builds one record per row with a staged change: a set delete flag gives change type 3 even
	 * if a value was typed, a non-blank trimmed new value gives type 2, untouched rows are
	 * skipped. Each record holds the parameter type, lot ID, a one-element value array and the
	 * model row, which saveData uses to update that row.
	 */
	public Vector getDataToSave() {

		// Group Changes per row
		Vector<Hashtable> saveData = new Vector<Hashtable>();
		// Datatable [ColumnIndex][RowIndex]
		for (int i = 0; m_AllData.length > 0 && i < m_AllData[0].length; i++) {
			String identifier = (String) m_AllData[LotIDCol][i];
			String value = ((String) m_AllData[NewValueCol][i]).trim();
			boolean delete = (Boolean) m_AllData[DeleteCol][i];

			int changeType = -1;
			if (delete) {
				changeType = 3;
			}
			else if (!value.equals("")) {
				changeType = 2;
			}
			if (changeType != -1) {
				LocalUserParameterValue lUsrParamVal = new LocalUserParameterValue(changeType, ((String) m_AllData[DatatypeCol][i]).trim(), ((String) m_AllData[DescrCol][i]).trim(), "", value, true, ((String) m_AllData[ParamNameCol][i]).trim());
				LocalUserParameterValue[] lUsrParamValArray = { lUsrParamVal };

				Hashtable<String, Object> data = new Hashtable<String, Object>();
				data.put("changeType", "" + changeType);
				data.put("paramType", criteria.getObjectType());
				data.put("identifier", identifier);
				data.put("localUserParamValue", lUsrParamValArray);
				data.put("row", new Integer(i));

				saveData.add(data);
			}
		}
		return saveData;
	}

	/**
	 * Reparses a numeric string in one locale and formats it in another; types other than exactly
	 * "INTEGER" or "REAL" come back unchanged. Integers lose grouping (pattern #0); reals keep one
	 * to six decimals, so in Locale.US 3 becomes "3.0" and 2.12345678 becomes "2.123457". Parsing
	 * reads the longest valid prefix, so trailing text is dropped rather than rejected.
	 */
	private String convertValue(String type, String value, Locale from, Locale to) throws ParseException {

		String result = value;
		if ("INTEGER".equals(type)) {
			NumberFormat fromFormat = NumberFormat.getIntegerInstance(from);
			DecimalFormat toFormat = (DecimalFormat) NumberFormat.getIntegerInstance(to);
			toFormat.applyPattern("#0");
			Number n = fromFormat.parse(value);
			if (n != null) {
				result = toFormat.format(n.intValue());
			}
		}
		else if ("REAL".equals(type)) {
			NumberFormat fromFormat = NumberFormat.getNumberInstance(from);
			DecimalFormat toFormat = (DecimalFormat) NumberFormat.getNumberInstance(to);
			toFormat.applyPattern("#0.0#####");
			Number n = fromFormat.parse(value);
			if (n != null) {
				result = toFormat.format(n.doubleValue());
			}
		}

		return result;
	}

	/**
	 * Rewrites values of change types 1 and 2 in place from the client default locale to Locale.US
	 * and returns the same array; other change types are left alone. Example: "1234,5" of type
	 * REAL on a German client is sent as "1234.5". A value that fails to parse is logged and sent
	 * unchanged.
	 */
	private LocalUserParameterValue[] convertToUS(LocalUserParameterValue[] values) {

		for (LocalUserParameterValue value : values) {
			int changeType = value.getChangeTyp();
			String type = value.getDataType();
			String strVal = value.getValue();

			if (changeType == 1 || changeType == 2) {
				try {

					value.setValue(convertValue(type, strVal, Locale.getDefault(), Locale.US));
				}
				catch (ParseException e) {
					LOG.error("unable to format value: " + strVal + " of " + value.getKeyValue() + ": " + e);
				}
			}
		}

		return values;
	}

	/**
	 * Sends each record on its own, so a failure is shown in the message label and later records
	 * are still sent. After a successful send the row's new value becomes its current value with
	 * the criteria user as editor; a deletion resets the row to "Not Set", no editor and a cleared
	 * flag. The displayed value comes from m_AllData, so it keeps the client's number format.
	 */
	public void saveData(ScriptParameterDataInterface scriptParameterDataIfc, Vector data) throws SiViewException, DatabaseException {

		if (data.size() > 0) {

			for (int i = 0; i < data.size(); i++) {
				Hashtable currentData = (Hashtable) data.get(i);

				try {
					LocalUserParameterValue[] paramValues = ((LocalUserParameterValue[]) currentData.get("localUserParamValue"));
					scriptParameterDataIfc.setScriptParameterData((String) currentData.get("paramType"), (String) currentData.get("identifier"), convertToUS(paramValues));
					int row = ((Integer) currentData.get("row")).intValue();

					String newVal = m_AllData[NewValueCol][row].toString();
					String user = criteria.getUser();
					if (currentData.get("changeType").equals("3")) { // delete Parameter
						newVal = "Not Set";
						user = "";
						m_AllData[DeleteCol][row] = new Boolean(false);
					}

					m_AllData[CurrentValueCol][row] = newVal;
					m_AllData[NewValueCol][row] = "";
					m_AllData[EditedByCol][row] = user;

				}
				catch (Exception e) {
					e.printStackTrace();
					LOG.error("UIException: " + e);
					setMessageText(e.getMessage(), true);
				}

			}
		}
		// Assumes edit mode, the only mode in which createGUI creates m_checkBox.
		m_checkBox.setSelected(false);
		m_TableModel.fireTableDataChanged();
	}

	/*
	 * ========================================================================= M O D E L
	 * =========================================================================
	 */

	class LotViewTableModel extends AbstractTableModel {

		/**
		 * Row count is the length of the first column, or 0 while the array is empty.
		 */
		public int getRowCount() {
			if (m_AllData.length > 0) {
				return m_AllData[0].length;
			}
			else {
				return 0;
			}
		}

		public int getColumnCount() {
			return LOT_VIEW_TABLE_COLUMN_NAMES.length;
		}

		/**
		 * Indexes are swapped because the data is stored column first.
		 */
		public Object getValueAt(int row, int col) {
			return m_AllData[col][row];

		}

		public String getColumnName(int col) {
			return LOT_VIEW_TABLE_COLUMN_NAMES[col].toString();
		}

	}

	/**
	 * Editable model over m_AllData: only rows listed in m_writeRows are editable, and among them
	 * only the new-value and delete columns.
	 */
	class LotEditTableModel extends AbstractTableModel {

		public int getRowCount() {
			if (m_AllData.length > 0) {
				return m_AllData[0].length;
			}
			else {
				return 0;
			}
		}

		public int getColumnCount() {
			return LOT_EDIT_TABLE_COLUMN_NAMES.length;
		}

		/**
		 * Declaring Boolean for the delete column makes the table draw and edit it as a checkbox.
		 */
		public Class getColumnClass(int c) {
			if (c == DeleteCol) {
				return Boolean.class;
			}
			else {
				return String.class;
			}
		}

		public Object getValueAt(int row, int col) {

			return m_AllData[col][row];
		}

		/**
		 * New values for INTEGER and REAL parameters are parsed in the client default locale, must
		 * consume the whole input, and are stored normalised. In Locale.US, "1,234" as INTEGER is
		 * stored as "1234", while "12a" stops at index 2 and shows the type error dialog without
		 * storing. Other columns and types are stored as given.
		 */
		public void setValueAt(Object value, int row, int col) {
			String dataType = (String) m_AllData[DatatypeCol][row];
			try {
				ParsePosition pp = new ParsePosition(0);
				if (dataType.equals("INTEGER") && col == NewValueCol) {

					String strValue = (String) value;
					DecimalFormat f = (DecimalFormat) NumberFormat.getIntegerInstance();

					Number n = f.parse(strValue, pp);
					if (n == null || pp.getIndex() != strValue.length()) {
						throw new ParseException(strValue, pp.getIndex());
					}
					f.applyPattern("#0");
					value = f.format(n.intValue());

				}
				else if (dataType.equals("REAL") && col == NewValueCol) {
					String strValue = (String) value;
					DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance();

					// A REAL holding the grouping separator is refused with a warning and nothing
					// is stored; in Locale.GERMANY, for instance, "1.5" would otherwise parse as
					// 15.
					if (strValue.indexOf(f.getDecimalFormatSymbols().getGroupingSeparator()) >= 0) {
						JOptionPane optionPane = new JOptionPane(LanguageManager2.getParamString("fabgui.SCPA.OptionPane.0004", new Object[] { strValue, Locale.getDefault().getDisplayName() }), JOptionPane.WARNING_MESSAGE);
						JDialog dialog = optionPane.createDialog(LotParamPanel.this, "");
						dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
						dialog.show();
						return;
					}

					Number n = f.parse(strValue, pp);

					if (n == null || pp.getIndex() != strValue.length()) {
						throw new ParseException(strValue, pp.getIndex());
					}
					// Example in Locale.US: "1234.5" stays "1234.5" and "3" becomes "3.0".
					f.applyPattern("#0.0#####");
					value = f.format(n.doubleValue());
				}
				m_AllData[col][row] = value;
				fireTableCellUpdated(row, col);
			}
			catch (ParseException nfe) {
				JOptionPane optionPane = new JOptionPane(LanguageManager2.getParamString("fabgui.SCPA.OptionPane.0002", new Object[] { dataType }), JOptionPane.ERROR_MESSAGE);
				JDialog dialog = optionPane.createDialog(LotParamPanel.this, "");
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.show();
			}
		}

		private String getStringValueAt(int row, int column) {
			Object o = getValueAt(row, column);
			if (o == null) {
				return "";
			}
			if (o instanceof String) {
				return (String) o;
			}
			return o.toString();
		}

		public boolean isCellEditable(int row, int column) {

			boolean rowWriteable = m_writeRows.contains(row);
			if (!rowWriteable) {
				return false;
			}

			if (column == NewValueCol) {
				return true;
			}
			else if (column == DeleteCol) {
				// the delete checkbox is disabled only if the value is not set and the edited by is empty
				boolean notSetValue = "Not Set".equals(getValueAt(row, CurrentValueCol));
				boolean editedByEmpty = getStringValueAt(row, EditedByCol).trim().isEmpty();
				// A row whose value is "Not Set" and that has no editor cannot be marked for
				// deletion; "Empty" values or rows with an editor can.
				return !(notSetValue && editedByEmpty);
			}
			else {
				return false;
			}

		}

		public String getColumnName(int col) {
			return LOT_EDIT_TABLE_COLUMN_NAMES[col].toString();
		}

	}

	/**
	 * Sets or clears the delete flag on each row, as counted by the table's outer model, whose
	 * current value is set and whose delete cell is editable; the last column is taken as the
	 * delete column.
	 */
	class DeleteAllAction extends UIAction {
		public void onAction(ActionEvent ae) {
			boolean deleteAll = ((JCheckBox) ae.getSource()).isSelected();
			TableModel tableModel = m_LotTable.getModel();
			int deleteCol = tableModel.getColumnCount() - 1;
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				String currentValue = (String) tableModel.getValueAt(i, CurrentValueCol);
				if (!currentValue.equals("Not Set") && tableModel.isCellEditable(i, deleteCol)) {
					tableModel.setValueAt(new Boolean(deleteAll), i, deleteCol);
				}
			}
		}
	}

	class ComboBoxListener implements ActionListener {

		public void actionPerformed(java.awt.event.ActionEvent e) {

			// Selected rows and isCellEditable both use the table's view indexes, so rows the user
			// may not edit are skipped.
			int[] selectedRows = m_LotTable.getSelectedRows();
			if (selectedRows.length > 0) {
				Object selectedItem = ((com.jalderia.fabgui.webgui.gui.style.ComboBox) e.getSource()).getSelectedItem();
				int col = NewValueCol;
				for (int i = 0; i < selectedRows.length; i++) {
					// check if the user has permission for the selected row
					if (m_LotTable.isCellEditable(selectedRows[i], col)) {
						// Goes through the table's model chain, so an INTEGER or REAL choice is
						// checked by LotEditTableModel.setValueAt just like typed input.
						m_LotTable.setValueAt(selectedItem, selectedRows[i], col);
					}
				}
			}
		}
	}

	/**
	 * Error text uses the styled error colour, red by default; other text is black.
	 */
	public void setMessageText(String message, boolean isError) {
		if (isError) {
			m_MessageLabel.setForeground(StyleManager.getColor("SCPA.Style.Message.Error.Color", Color.red));
		}
		else {
			m_MessageLabel.setForeground(Color.black);
		}
		m_MessageLabel.setText(message);
	}

	/**
	 * Treats the elapsed milliseconds as an instant and formats it with the pattern
	 * MM/dd/yyyy-HH:mm:ss,SSS; the last field holds diff modulo 1000, so 1234 ms elapsed ends in
	 * ",234".
	 */
	public static String timeDiff(long startTime) {
		long diff = System.currentTimeMillis() - startTime;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(diff);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy-HH:mm:ss,SSS");
		return sdf.format(cal.getTime());
	}

	@SuppressWarnings("unchecked")
	public void updateValidationData() {

		try {
			m_validationData = m_ScriptParameterDataIfc.getValidationData(criteria.getObjectType());

		}
		catch (UIException e3) {
			e3.printStackTrace();
		}
		catch (DatabaseException e1) {
			if (e1.getMessage() != null && e1.getMessage().indexOf("ORA-01652") != -1) {
				setMessageText(LanguageManager2.getString("fabgui.global.0016"), true);
			}
			else {
				setMessageText(e1.getMessage(), true);
			}
			e1.printStackTrace();
		}

		if (cbxValidation != null && cbxValidation.getItemCount() > 0) {
			cbxValidation.removeAllItems();

			ArrayList<String> list = m_validationData.get(criteria.getObjectName());
			if (list != null)
				for (String object : list) {
					cbxValidation.addItem(object);
				}
		}

	}

	@SuppressWarnings("unchecked")
	public Hashtable<String, ArrayList<String>> getValidationData() {

		if (m_validationData != null) {
			return m_validationData;
		}
		else
			return new Hashtable<String, ArrayList<String>>();

	}

	/**
	 * Requires a prior getData call, which sets criteria.
	 */
	public String getIdentifikator() {

		return criteria.getObjectType();
	}

	/**
	 * Counts rows of the unfiltered model, which is the total in the tooltip's "Row n of total".
	 */
	public int getRowNum() {

		return m_TableModel.getRowCount();
	}

	public int getParamNameColumn() {

		return ParamNameCol;
	}

	@Override
	public boolean hasDataLoadingFinished() {
		return m_pdInfo.size() > 0;
	}

}
