/*
 * Shows script parameter values for a set of objects in a table, lets the user give permitted rows
 * new values or mark them for deletion, and writes those changes back through
 * ScriptParameterDataInterface. getData first stores the criteria. It then gathers the object IDs
 * and the known objects from the interface, merges them with stored values keyed
 * objectID@parameterName, and fills m_AllData, a column-major array that both table models read
 * and write. After that it reloads validation data, rebuilds the layout with createGUI, which
 * picks the editable model once any row is writable, and applies the value filter. Saving takes
 * two calls: getDataToSave turns flagged or filled rows into change records that carry their
 * m_AllData row index, and saveData sends each record and writes the result back into that row.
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
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Panel holding one parameter table. Each getData call rebuilds the table, its model and the
 * layout, and replaces m_AllData, m_writeRows and m_validationData with new objects instead of
 * clearing them in place.
 */
public class CommonParamPanel
	extends Panel
	implements ScriptParameterConstants, ParamPanelIfc {

  static final private Logger LOG = Logger.getLogger(CommonParamPanel.class);

  private Color m_bgColor = StyleManager.getColor("SCPA.Style.General.Color.Bg", Color.LIGHT_GRAY);

  private ScriptParameterDataInterface m_ScriptParameterDataIfc;

  /**
   * Column-major table data: the first index is the column (0 object ID, 1 parameter name, 2
   * datatype, 3 description, 4 user, 5 stored value, 6 new value, 7 delete flag) and the second is
   * the row. It starts as 0x0, so both models report zero rows.
   */
  private Object[][] m_AllData = new Object[0][0];

  private Table m_CommonTable;

  /**
   * Becomes true when getData finds a writable row and is never set back to false, so from then on
   * createGUI always builds the edit layout.
   */
  private boolean m_Edit;

  /**
   * Current model over m_AllData. createGUI replaces it, and it is fired after each change so the
   * table refreshes.
   */
  private AbstractTableModel m_TableModel;

  public Label m_MessageLabel = new Label(" ");

  public ComboBox cbxValidation = null;

  public CheckBox m_checkBox = null;

  /**
   * Assigned only in the edit layout and null until then, which makes setValueModeFilter do
   * nothing.
   */
  private TableFilterer m_TableFilterer;

  /**
   * Indices into m_AllData of rows whose parameter the user may write. isCellEditable and the
   * column 6 renderer both rely on it.
   */
  private ArrayList<Integer> m_writeRows = new ArrayList<Integer>();

  /**
   * Maps a parameter name to its allowed values. A non-empty map turns on the dropdown cell editor
   * and the MultiEdit combo box.
   */
  private Hashtable<String, ArrayList<String>> m_validationData = new Hashtable<String, ArrayList<String>>();

  /**
   * Set by getData and read later by createGUI, saving and validation loading, so getData must run
   * before any of those.
   */
  private CriteriaObject criteria;

  private PFMEventObject pfmObject;

  private UIPlugInInterface uiPlugin;

  private SelectionPanel m_selPanel;

  /**
   * Builds the first, empty layout; since m_Edit starts false, createGUI uses the read-only model.
   */
  public CommonParamPanel(ScriptParameterDataInterface ifc, UIPlugInInterface uiPlugin, SelectionPanel selPanel) {
    m_ScriptParameterDataIfc = ifc;
    this.uiPlugin = uiPlugin;
    m_selPanel = selPanel;
    m_Edit = false;
    createGUI();
  }

  /**
   * Loads rows for the criteria and rebuilds the panel. It returns 0 in the default case. In the
   * explicit-list case it returns the number of entries dropped for an unknown parameter name, an
   * object not among those found, or a value that does not parse for an integer or real datatype.
   * SiViewException and DatabaseException escape after the table has already been emptied. A
   * UIException is only logged, and the panel is then built from the rows filled so far.
   */
  public int getData(CriteriaObject criteria, PFMEventObject pfmObject)
		  throws
		  SiViewException,
		  DatabaseException {

    this.criteria = criteria;

    this.pfmObject = pfmObject;

    int retValue = 0;
    m_AllData = new Object[0][0];
    m_writeRows = new ArrayList<>(0);
    m_validationData = new Hashtable<>();
    // Fired with the emptied array so the old table shows nothing during loading, or if an
    // exception ends the call.
    m_TableModel.fireTableDataChanged();

    long objectCount = 0, totalRowCount = 0;
    String[] names = criteria.getChoosenObjNames();
    String[] objIDs = null;

    try {
      // An explicit ID list takes priority over IDs parsed from the criteria.
      if (criteria.getObjIDlist() != null) {
        objIDs = criteria.getObjIDlist().toArray(new String[0]);
      }
      else {
        objIDs = criteria.getParsedObjectIDs();
      }

      // Several IDs are sorted so rows come out in ID order; the summary at the end of a normal
      // run replaces this count message.
      if (objIDs.length > 1) {
        setMessageText(objIDs.length + LanguageManager2.getString("fabgui.CommonParamPanel.0001"), false);
        Arrays.sort(objIDs);
      }

      // Insertion-ordered set, so an object returned for several IDs appears once, at its first
      // position.
      LinkedHashSet<String> siViewData = new LinkedHashSet<>();

      for (String string : objIDs) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        // The object type, compared case-insensitively, picks the interface lookup; any other type
        // uses the generic getScriptParameterObjects.
        if (criteria.getObjectType().equalsIgnoreCase("Product")) {
          set = m_ScriptParameterDataIfc.getScriptParameterForProductID(criteria.getObjectType(), string);
        }
        else if (criteria.getObjectType().equalsIgnoreCase("Route")) {
          set = m_ScriptParameterDataIfc.getScriptParameterForRouteID(criteria.getObjectType(), string);
        }
        else if (criteria.getObjectType().equalsIgnoreCase("Eqp")) {
          set = m_ScriptParameterDataIfc.getScriptParameterForEqpID(criteria.getObjectType(), string);
        }
        else if (criteria.getObjectType().equalsIgnoreCase(
				"Reticle")) {
          set = m_ScriptParameterDataIfc.getScriptParameterForReticleID(criteria.getObjectType(), string);
        }
        else if (criteria.getObjectType().equalsIgnoreCase("Process")) {
          set = m_ScriptParameterDataIfc.getScriptParameterForProcessID(criteria.getObjectType(), string);
        }
        else {
          set = m_ScriptParameterDataIfc.getScriptParameterObjects(criteria.getObjectType(), string);
        }

        siViewData.addAll(set);
      }

      // The number of distinct objects found, counted before the value-search fallback below.
      objectCount = siViewData.size();

      // Stored entries keyed objectID@parameterName, each a table with optional value and user
      // entries.
      LinkedHashMap<String, Hashtable<String, String>> data = m_ScriptParameterDataIfc.getScriptParamDataFromDB(
			  criteria,
			  objIDs);

      // Without a name list, every found object is paired with every chosen name.
      if (criteria.getObjNameslist() == null) { // default case.

        // Objects with at least one stored entry, taken as the text before the first @ of each
        // key.
        LinkedHashSet<String> displayedObjects = new LinkedHashSet<>();
        for (String string : data.keySet()) {
          if (string.indexOf("@") != -1) {
            String objectID = string.split("@")[0];
            displayedObjects.add(objectID);
          }
        }

        // For a value search that found no objects, the objects with stored entries become the row
        // source instead.
        if (criteria.isValueSearch() && siViewData.isEmpty()) {
          siViewData.addAll(displayedObjects);
        }

        int size = siViewData.size() * names.length;

        if (criteria.isValueSearch() && criteria.isValueFilled()) {
          // In a filled-only value search, only objects found in the DB data are counted, because
          // the row loop skips all other objects.
          size = displayedObjects.size() * names.length;
        }

        m_AllData = new Object[LOT_EDIT_TABLE_COLUMN_NAMES.length][size];

        int rowCount = 0;

        // Each object gets one row per chosen name, in name order. For example, objects A, B and
        // names p, q give rows A/p, A/q, B/p, B/q.
        for (Iterator<String> it = siViewData.iterator(); it.hasNext();) {

          String objid = it.next();

          //skip other objectID
          if (criteria.isValueFilled()) {
            if (!displayedObjects.contains(objid)) {
              continue;
            }
          }

          for (int i = 0; i < names.length; i++) {

            String datatype = criteria.getObjNameDatatype(names[i]);

            String descr = criteria.getObjNameDescr(names[i]);

            // A missing entry shows as Not Set; an entry whose value is null shows as Empty,
            // whatever the datatype.
            String value = "Not Set";

            String user = "";

            String key2 = objid + "@" + names[i];
            if (data.containsKey(key2)) {

              Hashtable<String, String> values = data.get(key2);

              if (values != null) {
                value = values.get("value");
                if (value == null) {
                  if (datatype.equalsIgnoreCase("integer")) {
                    value = "Empty";
                  }
                  else {
                    value = "Empty";
                  }
                }
                user = values.get("user");
                if (user == null) {
                  user = "";
                }

              }

            }

            m_AllData[0][rowCount] = objid;
            m_AllData[1][rowCount] = names[i];
            m_AllData[2][rowCount] = datatype;
            m_AllData[3][rowCount] = descr;
            m_AllData[4][rowCount] = user;
            m_AllData[5][rowCount] = value;
            // The new value starts blank and the delete flag false, so getDataToSave ignores the
            // row until the user edits it.
            m_AllData[6][rowCount] = "";
            m_AllData[7][rowCount] = new Boolean(false);

            // Permission is checked per parameter name and object type, and the row is recorded by
            // its index in m_AllData.
            if (m_selPanel.hasWritePermission(names[i], criteria.getObjectType())) {
              m_writeRows.add(rowCount);
              m_Edit = true;
            }

            rowCount++;

          }

        }

        totalRowCount = (long) rowCount;

      }

      else {   // explicit list of object IDs, names and values

        // The three lists are parallel: entry j gives the object, the parameter name and the new
        // value.
        ArrayList<String> spIDs = criteria.getObjIDlist();
        ArrayList<String> spNames = criteria.getObjNameslist();
        ArrayList<String> spValues = criteria.getObjValuelist();

        LinkedHashSet<String> displayedObjects = new LinkedHashSet<>();
        for (String string : data.keySet()) {
          if (string.indexOf("@") != -1) {
            String objectID = string.split("@")[0];
            displayedObjects.add(objectID);
          }
        }

        if (criteria.isValueSearch() && siViewData.isEmpty()) {
          siViewData.addAll(displayedObjects);
        }

        // count only valid values.
        int ids = 0;

        // This pass checks containsObjName like the fill loop, so unknown names get no row.
        for (int j = 0; j < spIDs.size(); j++) {

          String objid = spIDs.get(j);
          String spName = spNames.get(j);
          if (!criteria.containsObjName(spName)) {
            continue;
          }
          String datatype = criteria.getObjNameDatatype(spName);
          String newValue = spValues.get(j);

          // Integer and real values must parse; other datatypes accept any text.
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

          // Counts exactly the entries the fill loop keeps, so m_AllData fits with no empty rows.
          // For example, entries (A,p,"5") and (A,p,"x") for an integer p give ids 1.
          if (siViewData.contains(objid) && valid) {
            ids++;
          }
        }

        m_AllData = new Object[LOT_EDIT_TABLE_COLUMN_NAMES.length][ids];
        int rowCount = 0;

        // Same checks as the count pass; each rejected entry adds one to retValue.
        for (int y = 0; y < spIDs.size(); y++) {
          String objid = spIDs.get(y);
          String spName = spNames.get(y);

          if (!criteria.containsObjName(spName)) {
            retValue++;
            continue;
          }

          if (!siViewData.contains(objid)) {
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

          // A blank new value marks the row for deletion.
          if (newValue.equals("") || newValue == null) {
            deleteFlag = new Boolean(true);
          }

          String value = "Not Set";
          String user = "";

          String key2 = objid + "@" + spName;
          if (data.containsKey(key2)) {

            Hashtable<String, String> values = data.get(key2);

            if (values != null) {
              value = values.get("value");
              if (value == null) {
                if (datatype.equalsIgnoreCase("integer")) {
                  value = "Empty";
                }
                else {
                  value = "Empty";
                }
              }
              user = values.get("user");
              if (user == null) {
                user = "";
              }

            }

          }

          // Without write permission the row is still shown, but its new value and delete flag are
          // cleared, so it is never saved.
          if (m_selPanel.hasWritePermission(spName, criteria.getObjectType())) {
            m_writeRows.add(rowCount);
            m_Edit = true;
          }
          else {
            newValue = "";
            deleteFlag = false;
          }

          m_AllData[0][rowCount] = objid;
          m_AllData[1][rowCount] = spName;
          m_AllData[2][rowCount] = datatype;
          m_AllData[3][rowCount] = descr;
          m_AllData[4][rowCount] = user;
          m_AllData[5][rowCount] = value;
          m_AllData[6][rowCount] = newValue;
          m_AllData[7][rowCount] = deleteFlag;

          rowCount++;

        }

        totalRowCount = (long) rowCount;
      }

    }

    catch (UIException uie) {
      LOG.error("UIException: " + uie);
    }

    // The summary shows the object type, the distinct objects found and the rows built.
    String msg = LanguageManager2.getParamString("fabgui.SCPA.Message.0006", new Object[]{criteria.getObjectType(), objectCount, totalRowCount});

    setMessageText(msg, false);

    // Reloaded before createGUI so the cell editor and the MultiEdit box are built from the fresh
    // map.
    updateValidationData();

    createGUI();

    // Applied after createGUI so the filter lands on the newly built filterer.
    setValueModeFilter(criteria.getValue());

    return retValue;

  }

  /**
   * Rebuilds all child components. TableLayout columns are a 5-pixel border, preferred width, fill
   * and border; rows are 40 pixels, then fill. The message label goes top left, the checkbox panel
   * top right, and the table spans both middle columns below.
   */
  private void createGUI() {

    setOpaque(false);
    removeAll();

    double border = 5.0;
    double size[][] = {
      {border, -2, -1, border},
      {40, -1}
    };
    this.setLayout(new TableLayout(size));

    Panel checkBoxInletPanel = new Panel();

    m_MessageLabel.setVerticalAlignment(SwingConstants.TOP);
    add(m_MessageLabel, "1,0, R, C");

    // Edit layout: the model is wrapped in a sorter and then a filterer, so the table and
    // setValueModeFilter work on sorted, filtered rows over the same m_AllData.
    if (m_Edit) {
      m_TableModel = new CommonEditTableModel();
      TableSorter tableSorter = new TableSorter(m_TableModel);
      m_TableFilterer = new TableFilterer(tableSorter);
      m_CommonTable = new Table();
      m_CommonTable.setShading(true);
      m_CommonTable.setModel(m_TableFilterer);
      tableSorter.setTableHeader(m_CommonTable.getTableHeader());
      // Standard Swing client property: a pending cell edit ends when the table loses focus.
      m_CommonTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

      // Column 6 holds the new value; the renderer gets the writable-row list.
      TableColumn column = m_CommonTable.getColumnModel().getColumn(6);
      column.setCellRenderer(new EditTableRenderer(m_writeRows, this));

      if (m_validationData != null && m_validationData.size() > 0) {
        column.setCellEditor(new ScriptParaTableCellEditor(this));
      }

      m_checkBox = new CheckBox(LanguageManager2.getString(LanguageManager2.getString("fabgui.SCPA.CheckBox.0001")), false);
      m_checkBox.setForeground(StyleManager.getColor("GUI.Style.Color.DarkerBg.Fg", m_checkBox.getForeground()));
      m_checkBox.addActionListener(new DeleteAllAction());

      checkBoxInletPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
      checkBoxInletPanel.setLayout(new FlowLayout());

      // MultiEdit appears only when a single parameter name is chosen. Its choices are that name's
      // allowed values, or none if the map lacks the name.
      if (m_validationData != null && m_validationData.size() > 0 && !criteria.isAllObjectsNames()) {

        Vector<String> vec = new Vector<>();

        if (m_validationData.containsKey(criteria.getObjectName())) {
          vec.addAll(m_validationData.get(criteria.getObjectName()));
        }

        cbxValidation = new ComboBox(vec);
        cbxValidation.addActionListener(new ComboBoxListener());

        checkBoxInletPanel.add(new Label("MultiEdit: "));
        checkBoxInletPanel.add(cbxValidation);

      }

      checkBoxInletPanel.add(m_checkBox);
      add(checkBoxInletPanel, "2,0, R, B");

    }
    else {
      // View layout: no filterer is created, so value filtering has no effect here.
      m_TableModel = new CommonViewTableModel();
      TableSorter tableSorter = new TableSorter();
      m_CommonTable = new Table();
      m_CommonTable.setShading(true);
      m_CommonTable.setModel(tableSorter);
      tableSorter.setTableHeader(m_CommonTable.getTableHeader());
      tableSorter.setTableModel(m_TableModel);

    }

    m_CommonTable.setBackground(StyleManager.getColor("SCPA.Style.Field.Color.Bg", Color.WHITE));

    TableColumn tc = m_CommonTable.getColumnModel().getColumn(0);
    tc.setPreferredWidth(100);

    ScrollPane scrollTablePane = new ScrollPane(m_CommonTable);

    Panel cornerPanel = new Panel();
    // Gives the scroll pane corner the same background as the checkbox panel.
    cornerPanel.setBackground(checkBoxInletPanel.getBackground());
    scrollTablePane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerPanel);

    add(scrollTablePane, "1,1, 2,1");
  }

  /**
   * Replaces any filter on column 5, the stored value, with one for the mode. All or blank means
   * no filter. Empty and Filled use fixed patterns. Any other text is a pattern in which each *
   * becomes .*, so AB* becomes AB.*. valueMode must not be null.
   */
  public void setValueModeFilter(String valueMode) {
    if (m_TableFilterer != null) {
      m_TableFilterer.removeFilters(5);
      if (!valueMode.equals("All") && !valueMode.trim().equals("")) {

        Filter filter;

        if (valueMode.equals("Empty")) {
          filter = new StringFilter("Empty", 2);
        }
        else if (valueMode.equals("Filled")) {
          filter = new MyStringFilter("Not Set", 7);
        }
        else {
          if (valueMode.contains("*")) {
            filter = new StringFilter(valueMode.replace("*", ".*"), 2);
          }
          else {
            filter = new StringFilter(valueMode, 2);
          }

        }

        m_TableFilterer.addFilter(5, filter);

      }

      m_TableModel.fireTableDataChanged();

    }

  }	//	end setValueModeFilter()

  /**
   * Builds one change record per row to save, using row indices of m_AllData, not of the sorted or
   * filtered view. A set delete flag gives change type 3 and wins over a new value. Otherwise a
   * non-blank trimmed new value gives type 2, and all other rows are skipped, as are rows whose
   * object ID slot was never filled.
   */
  public Vector getDataToSave() {
    Vector saveData = new Vector();
    // [0], objectID; [1], spname; [6], value, [7] delete Flag.
    for (int i = 0; i < m_AllData[0].length; i++) {
      if (m_AllData[0][i] == null) {
        continue;
      }
      String identifier = (String) m_AllData[0][i];
      String value = ((String) m_AllData[6][i]).trim();
      boolean delete = ((Boolean) m_AllData[7][i]).booleanValue();
      int changeType = -1; // -1 for no need to save this row.
      if (delete) {
        changeType = 3;
      }
      else {
        if (!value.equals("")) {
          changeType = 2;
        }

      }

      if (changeType != -1) {

        // Datatype, description and parameter name are trimmed in the same way as the value.
        LocalUserParameterValue lUsrParamVal = new LocalUserParameterValue(changeType, ( (String) m_AllData[2][i]).trim(),
			((String) m_AllData[3][i]).trim(), "", value, true, ( (String) m_AllData[1][i]).trim());

        LocalUserParameterValue[] lUsrParamValArray = {
          lUsrParamVal};
        Hashtable data = new Hashtable();

        data.put("changeType", "" + changeType);
        data.put("paramType", criteria.getObjectType());
        data.put("identifier", identifier);
        data.put("localUserParamValue", lUsrParamValArray);
        // The row index lets saveData write the result back into the same row.
        data.put("row", new Integer(i));
        saveData.add(data);

      }

    }

    return saveData;

  }

  /**
   * Sends the records in order and updates each row on success. A type 3 delete shows Not Set with
   * no user and clears the delete flag; otherwise the new value moves into the stored-value column
   * with the criteria user. The new-value column is blanked in both cases. A UIException leaves
   * that row unchanged, shows its message and moves on. SiViewException or DatabaseException stops
   * the loop and skips the final refresh.
   */
  public void saveData(ScriptParameterDataInterface scriptParameterDataIfc, Vector data) throws SiViewException, DatabaseException {
    if (data.size() > 0) {

      for (int i = 0; i < data.size(); i++) {
        Hashtable currentData = (Hashtable) data.get(i);

        try {

          scriptParameterDataIfc.setScriptParameterData((String) currentData.get("paramType"),
				  (String) currentData.get("identifier"), (LocalUserParameterValue[]) currentData.get("localUserParamValue"));

          int row = ( (Integer) currentData.get("row")).intValue();
          String newVal = m_AllData[6][row].toString();
          String user = criteria.getUser();
          if (currentData.get("changeType").equals("3")) {
            newVal = "Not Set";
            user = "";
            m_AllData[7][row] = new Boolean(false);
          }

          m_AllData[5][row] = newVal;
          m_AllData[6][row] = "";
          m_AllData[4][row] = user;

        }
        catch (UIException e) {
          LOG.error("UIException: " + e);
          setMessageText(e.getMessage(), true);
        }
      }

    }

    // Unchecks delete-all and redraws the table from the updated rows.
    m_checkBox.setSelected(false);
    m_TableModel.fireTableDataChanged();
  }

  /**
   * Read-only model that transposes m_AllData. Its column count comes from the view column names,
   * so it shows that many leading m_AllData columns.
   */
  class CommonViewTableModel
	  extends AbstractTableModel {

    public int getRowCount() {
      // m_AllData is either 0x0 or has one array per column, so the length of the first column is
      // the row count.
      if (m_AllData.length > 0) {
        return m_AllData[0].length;
      }
      else {
        return 0;
      }
    }

    public int getColumnCount() {
      return COMMON_VIEW_TABLE_COLUMN_NAMES.length;
    }

    public Object getValueAt(int row, int col) {
      return m_AllData[col][row];
    }

    public String getColumnName(int col) {
      return COMMON_VIEW_TABLE_COLUMN_NAMES[col].toString();
    }

  }

  /**
   * Editable model over m_AllData; only column 6 (new value) and column 7 (delete flag) of
   * writable rows can change.
   */
  class CommonEditTableModel
	  extends AbstractTableModel {

    public int getRowCount() {
      if (m_AllData.length > 0) {
        return m_AllData[0].length;
      }
      else {
        return 0;
      }
    }

    public int getColumnCount() {
      return COMMON_EDIT_TABLE_COLUMN_NAMES.length;
    }

    public Class getColumnClass(int c) {

      // Column 7 holds Boolean delete flags; every other column is text.
      if (c == 7) {
        return Boolean.class;
      }
      else {
        return String.class;
      }

    }

    public Object getValueAt(int row, int col) {
      return m_AllData[col][row];
    }

    public void setValueAt(Object value, int row, int col) {

      // For a row whose datatype is exactly INTEGER, a new value is stored only if it parses.
      // Otherwise an error dialog appears and the cell keeps its old value; a blank entry also
      // fails the parse.
      if (m_AllData[2][row].equals("INTEGER") && (col == 6)) {
        try {

          Integer.parseInt( (String) value);

          m_AllData[col][row] = value;

          fireTableCellUpdated(row, col);

        }

        catch (NumberFormatException nfe) {

          JOptionPane optionPane = new JOptionPane(LanguageManager2.getString("fabgui.SCPA.OptionPane.0002"),
					  JOptionPane.ERROR_MESSAGE);

          JDialog dialog = optionPane.createDialog(CommonParamPanel.this, "");
          dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
          dialog.show();
        }
      }
      else {
        m_AllData[col][row] = value;
        fireTableCellUpdated(row, col);
      }

    }

    public boolean isCellEditable(int row, int column) {

      if (column == 6) {
        if (m_writeRows.contains(row)) {
          return true;
        }
      }
      if (column == 7) {
        // The delete flag is editable only when the stored value is non-empty text. getData always
        // puts Not Set, Empty or the stored text there, so only a stored empty string blocks it.
        if (!( (String) getValueAt(row, 5)).equals("")) {
          if (m_writeRows.contains(row)) {
            return true;
          }
        }
      }

      return false;
    }

    public String getColumnName(int col) {
      return COMMON_EDIT_TABLE_COLUMN_NAMES[col].toString();
    }

  }

  /**
   * Sets or clears the delete flag on rows from the check box state. It works through the table's
   * own model, which in the edit layout is the filterer, so row indices are those of that model.
   * deleteCol is the last column, taken as the delete flag. Rows with an empty stored value or
   * without write permission are left alone.
   */
  class DeleteAllAction
	  extends UIAction {

    public void onAction(ActionEvent ae) {
      boolean deleteAll = ( (JCheckBox) ae.getSource()).isSelected();
      TableModel tableModel = m_CommonTable.getModel();

      int deleteCol = tableModel.getColumnCount() - 1;

      for (int i = 0; i < tableModel.getRowCount(); i++) {
        if (!( (String) tableModel.getValueAt(i, 5)).equals("") && tableModel.isCellEditable(i, deleteCol)) {
          tableModel.setValueAt(new Boolean(deleteAll), i, deleteCol);
        }

      }

    }

  }

  /**
   * Copies the MultiEdit choice into the new-value column of each selected row that accepts edits.
   * Nothing happens when no row is selected.
   */
  class ComboBoxListener
	  implements ActionListener {
    //This method is called whenever the selection changes.
    public void actionPerformed(ActionEvent e) {

      int[] selectedRows = m_CommonTable.getSelectedRows();

      if (selectedRows.length > 0) {
        Object selectedItem = ( (ComboBox) e.getSource()).getSelectedItem();
        int col = 6;
        for (int i = 0; i < selectedRows.length; i++) {
          if (m_CommonTable.isCellEditable(selectedRows[i], col)) {
            m_CommonTable.setValueAt(selectedItem, selectedRows[i], col);
          }
        }

      }

    }

  }

  /**
   * Errors use the configured error colour, red by default; normal messages use black.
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
   * Needs criteria, so it runs only after getData has stored them. On UIException the stack trace
   * is printed and the previous map stays. On DatabaseException the message is shown as an error,
   * and a message containing ORA-01652 is replaced by a fixed localized text. The combo box is
   * refilled with the current name's allowed values only if it exists and already has items.
   */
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

    }
    if (cbxValidation != null && cbxValidation.getItemCount() > 0) {
      cbxValidation.removeAllItems();
      ArrayList<String> list = m_validationData.get(criteria.getObjectName());
      if (list != null) {
        for (String object : list) {
          cbxValidation.addItem(object);
        }
      }

    }
  }

  /**
   * Never returns null; without a map it returns a new, empty table.
   */
  public Hashtable<String, ArrayList<String>> getValidationData() {
    if (m_validationData != null) {
      return m_validationData;
    }
    return new Hashtable<>();
  }

  /**
   * Object type of the last loaded criteria, so getData must run first.
   */
  public String getIdentifikator() {
    return criteria.getObjectType();
  }

  /**
   * Row count as the table reports it through its sorter and filterer model, not the size of
   * m_AllData.
   */
  public int getRowNum() {
    return m_CommonTable.getRowCount();
  }

  /**
   * Column 1 of m_AllData and of both models holds the parameter name.
   */
  public int getParamNameColumn() {
    return 1;
  }

  /**
   * getData loads synchronously, so loading is reported as finished.
   */
  public boolean hasDataLoadingFinished() {
    return true;
  }
}
