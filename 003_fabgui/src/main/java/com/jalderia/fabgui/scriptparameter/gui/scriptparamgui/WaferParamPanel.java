/*
 * Shows script parameter values per lot and wafer in a sortable, filterable table and lets the
 * user stage and save new values or deletions. getData fetches lot and wafer rows and the stored
 * parameter values for a criteria object, fills the column-major m_AllData array, then rebuilds
 * the table through createGUI and applies the value filter through setValueModeFilter. Both table
 * models read and write m_AllData directly, so any edit in the table lands there. getDataToSave
 * turns rows with a new value or a delete flag into save entries, and saveData writes them through
 * the data interface and copies the results back into m_AllData. getData must run before the other
 * methods, because it sets the criteria, the performance object and the data.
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
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Panel for object type "Wafer"; the column name arrays WAFER_EDIT_TABLE_COLUMN_NAMES and
 * WAFER_VIEW_TABLE_COLUMN_NAMES come from ScriptParameterConstants.
 */
public class WaferParamPanel extends Panel implements ScriptParameterConstants, ParamPanelIfc {
  private static final Logger LOG = Logger.getLogger(WaferParamPanel.class);

  // table colum indexes for wafer and lots
  public static final int LotIDCol           = 0;
  /**
   * These indexes are also the first index into m_AllData. getData, saveData and the models write
   * columns with literals 0 to 10 in this same order, so a change here needs the literals changed
   * as well.
   */
  public static final int WaferIDCol         = 1;
  public static final int VirtualWfrIDCol    = 2;
  public static final int SlotCol            = 3;
  public static final int ParamNameCol       = 4;
  public static final int DatatypeCol        = 5;
  public static final int DescrCol           = 6;
  public static final int EditedByCol        = 7;
  public static final int CurrentValueCol    = 8;
  public static final int NewValueCol        = 9;
  public static final int DeleteCol          = 10;

  private Color m_bgColor = StyleManager.getColor("SCPA.Style.General.Color.Bg", Color.LIGHT_GRAY);
  private ScriptParameterDataInterface m_ScriptParameterDataIfc;
  /**
   * Stored column-major as [column][row], so the row count is m_AllData[0].length; a zero-length
   * outer array means an empty table.
   */
  private Object m_AllData[][] = new Object[0][];
  private Table m_WaferTable;
  /**
   * Not reassigned anywhere in this class; getDataToSave passes it as the key argument of each
   * LocalUserParameterValue.
   */
  private String m_KeyValue = "";
  /**
   * Sent as "paramType" in each save entry and used as the object type in setScriptParameterData.
   */
  private String m_Type = "Wafer";
  /**
   * Chooses between the editable and the view-only model in createGUI. Only the constructors
   * (false) and getData (true, once any row is writable) set it.
   */
  private boolean m_Edit;
  private String m_ValueMode = "";
  private AbstractTableModel m_TableModel;
  private TableFilterer m_TableFilterer;
  public Label m_MessageLabel = new Label(" ");
  public ComboBox cbxValidation = null;
  public CheckBox m_checkBox = null;
  /**
   * Indexes into m_AllData of the rows whose parameter the user may write; the renderer and
   * isCellEditable consult this list.
   */
  public ArrayList<Integer> m_writeRows = new ArrayList<Integer>(0);
  private CriteriaObject criteria = new CriteriaObject();
  private PFMEventObject pfmObject;
  /**
   * Validation values per parameter name, looked up with criteria.getObjectName(); it feeds the
   * combo box and decides whether the custom cell editor is installed.
   */
  private Hashtable<String, ArrayList<String>> m_validationData = null;
  private UIPlugInInterface uiPlugin;
  private SelectionPanel m_selPanel;

  /**
   * Constructor
   *
   *
   */
  public WaferParamPanel() {
    // Leaves the data interface, plug-in and selection panel unset, so only the empty GUI is
    // built; getData needs all three.
    m_Edit = false;
    createGUI();
  }

  /**
   * Constructor
   *
   *
   */
  public WaferParamPanel(ScriptParameterDataInterface ifc, UIPlugInInterface uiPlugin, SelectionPanel selPanel) {
    m_ScriptParameterDataIfc = ifc;
    this.uiPlugin = uiPlugin;
    m_selPanel = selPanel;
    m_Edit = false;
    createGUI();
  }

  /**
   * handles data for new criteria input
   *
   *
   * @throws DatabaseException
   * @throws SiViewException
   */
  public int getData(CriteriaObject crit, PFMEventObject pfmObject) throws SiViewException, DatabaseException {
    // Returns how many criteria-list entries were skipped: no matching lot, unknown parameter
    // name, or a value that fails integer or real parsing. The tab view returns 0. If no lot
    // matches, it returns the size of the object ID list when a name list exists, and 0 otherwise.
    criteria = crit;
    this.pfmObject = pfmObject;
    int retValue = 0;
    try {
      // clear all data
      m_AllData = new Object[0][0];
      m_writeRows = new ArrayList<Integer>(0);
      m_validationData = new Hashtable<String, ArrayList<String>>();
      m_TableModel.fireTableDataChanged();
      // get wafer information
      ArrayList<Hashtable<String, String>> lotData = new ArrayList<Hashtable<String, String>>(0);
      // Lots come from the explicit ID list, else from the parsed IDs, else from a criteria query.
      // Each result row is read below through the keys LOT_ID, WAFER_ID, VIRT_WAFER_ID and
      // WAFER_SLOT.
      if ( criteria.getObjIDlist() != null ) {
        String lotIDs[] = criteria.getObjIDlist().toArray(new String[0]);
        lotData = m_ScriptParameterDataIfc.getLotForCriteria(criteria.getObjectType(), lotIDs);
      }
      else if (criteria.getParsedObjectIDs() != null && criteria.getParsedObjectIDs().length > 0) {
        String[] lotIDs = criteria.getParsedObjectIDs();
        lotData = m_ScriptParameterDataIfc.getLotForCriteria(criteria.getObjectType(), lotIDs);
      }
      else {
        lotData = m_ScriptParameterDataIfc.getLotsForCriteria(criteria);
      }
      // This early return skips createGUI and setValueModeFilter, so the table stays as cleared
      // above.
      if (lotData.size() == 0) {
        if (criteria.getObjNameslist() != null)
          return criteria.getObjIDlist().size();
        else
          return 0;
      }
      //get parameter information from DB
      String names[] = criteria.getChoosenObjNames();
      // Tab view: one table row for each wafer and each chosen parameter name.
      if (criteria.getObjNameslist() == null) { // tab view
        // A LinkedHashSet removes duplicate wafer IDs and keeps the query order for the database
        // request.
        LinkedHashSet<String> waferIds = new LinkedHashSet<String>();
        for (int i = 0 ; i < lotData.size() ; i++ ) {
          waferIds.add(lotData.get(i).get("WAFER_ID"));
        }
        // The result is keyed "waferId@parameterName", the same form built into key below.
        LinkedHashMap<String, Hashtable<String, String>> data = m_ScriptParameterDataIfc.getScriptParamDataFromDB(criteria, waferIds.toArray(new String[0]));
        // Collects the wafer part of each key, which gives the wafers that have at least one
        // stored value.
        LinkedHashSet<String> displayedLots = new LinkedHashSet<String>();
        for (String string : data.keySet()) {
          if ( string.indexOf("@") != -1 ) {
            String waferId = string.split("@")[0];
            displayedLots.add(waferId);
          }
        }
        // Example: 3 wafer rows and 2 names give 6 table rows. With only filled values and 1 wafer
        // holding data, it gives 2 rows.
        int size = lotData.size() * names.length;
        if ( criteria.isValueFilled() ) {// nur gefuellte Werte werden benutzt
          size = displayedLots.size()  * names.length;
        }
        //initialize memory for search result table
        m_AllData = new Object[WAFER_EDIT_TABLE_COLUMN_NAMES.length][size];
        int rowCount = 0;
        // fill search table for all lots from search criteria
        for (int y = 0; y < lotData.size() ; y++) {
          String lotID = lotData.get(y).get("LOT_ID");
          String waferID = lotData.get(y).get("WAFER_ID");
          String virtWafer = lotData.get(y).get("VIRT_WAFER_ID");
          String slot = lotData.get(y).get("WAFER_SLOT");
          // When only filled values are wanted, wafers without any stored value get no rows,
          // matching the smaller size above.
          if ( criteria.isValueFilled() ) { // nur gefuellte Werte werden benutzt
            if (! displayedLots.contains(waferID)) {
              continue;
            }
          }
          for (int i = 0; i < names.length; i++) {
            String datatype = criteria.getObjNameDatatype(names[i]);
            String descr = criteria.getObjNameDescr(names[i]);
            // A missing wafer ID becomes "" so that the key and the cell are never null.
            if (waferID == null) {
              waferID = "";
            }
            String value = "";
            String user = "";
            // "Not Set" marks a parameter with no stored entry, and "Empty" marks an entry whose
            // value is null. setValueModeFilter matches on these exact texts.
            value = "Not Set";
            String key = waferID + "@" + names[i];
            if ( data.containsKey(key) ) {
              Hashtable<String, String> values = data.get(key);
              if ( values != null ) {
                value = values.get("value");
                if ( value == null ) {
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
            // setting data
            m_AllData[0][rowCount] = lotID;
            m_AllData[1][rowCount] = waferID;
            m_AllData[2][rowCount] = virtWafer;
            m_AllData[3][rowCount] = slot;
            m_AllData[4][rowCount] = names[i];
            m_AllData[5][rowCount] = datatype;
            m_AllData[6][rowCount] = descr;
            m_AllData[7][rowCount] = user;
            m_AllData[8][rowCount] = value;
            // Each row starts with no proposed value and the delete box unchecked, so
            // getDataToSave sends nothing for it until the user edits it.
            m_AllData[9][rowCount] = "";
            m_AllData[10][rowCount] = new Boolean(false);
            // Permission is checked per parameter name. A writable row is recorded by its
            // m_AllData index, and any writable row switches the rebuilt GUI to edit mode.
            if ( m_selPanel.hasWritePermission(names[i], criteria.getObjectType()) ) {
              m_writeRows.add(rowCount);
              m_Edit = true;
            }
            rowCount++;
          }
        }
      }
      else { // criteria view
        // get all lot_id form list
        ArrayList<String> lotIDs = criteria.getObjIDlist();
        ArrayList<String> spNames = criteria.getObjNameslist();
        ArrayList<String> spValues = criteria.getObjValuelist();
        setMessageText(lotData.size() + " objects type " + criteria.getObjectType() + " are matching criteria", false);
        LinkedHashMap<String, Hashtable<String, String>> data = m_ScriptParameterDataIfc.getScriptParamDataFromDB(criteria,criteria.getObjIDlist().toArray(new String[criteria.getObjIDlist().size()]));
        LinkedHashSet<String> displayedLots = new LinkedHashSet<String>();
        for (String string : data.keySet()) {
          if ( string.indexOf("@") != -1 ) {
            String lotid = string.split("@")[0];
            displayedLots.add(lotid);
          }
        }
        // count the rows with an existing lot and a valid value
        int ids = 0;
        for (int j = 0 ; j < lotIDs.size() ; j++) {
          String objid = lotIDs.get(j);
          String spName = spNames.get(j);
          if ( ! criteria.containsObjName(spName) )
            continue;
          String datatype = criteria.getObjNameDatatype(spName);
          String newValue = spValues.get(j);
          boolean valid = true;
          // An empty string fails both parseInt and parseDouble, so an empty new value for an
          // integer or real parameter counts as invalid. Only other datatypes reach the delete
          // flag further down.
          if (datatype.equalsIgnoreCase("integer")) {
           try {
             Integer.parseInt(newValue);
           }
           catch(Exception e) {
             valid = false;
           }
          }
          else if (datatype.equalsIgnoreCase("real")) {
           try {
             Double.parseDouble(newValue);
           }
           catch(Exception e) {
             valid = false;
           }
          }
          for (int k = 0 ; k < lotData.size() ; k++) {
            if ( lotData.get(k).get("LOT_ID").equals(objid) && valid) {
              ids++;
              break;
            }
          }
        }

        m_AllData = new Object[WAFER_EDIT_TABLE_COLUMN_NAMES.length][ids];
        // found lots print them in table
        int rowCount = 0;
        for (int y = 0; y < lotIDs.size() ; y++) {
          String lotID = "";
          String waferID = "";
          String virtWafer = "";
          String slot = "";
          // The first lotData row with the same LOT_ID supplies wafer, virtual wafer and slot, so
          // each entry gives at most one table row even for a lot with many wafers.
          for (int j = 0; j < lotData.size() ; j++) {
            if ( ! lotData.get(j).get("LOT_ID").equals(lotIDs.get(y)) )
              continue;
            lotID = lotData.get(j).get("LOT_ID");
            waferID = lotData.get(j).get("WAFER_ID");
            virtWafer = lotData.get(j).get("VIRT_WAFER_ID");
            slot = lotData.get(j).get("WAFER_SLOT");
            break;
          }
          // lotID stays "" only when no lotData row matched this entry.
          if (lotID.equals("")) {
            retValue++;
            continue;
          }
          String spName = spNames.get(y);
          String key = lotID + "@" + spName;
          if ( ! criteria.containsObjName(spName) ) {
            retValue++;
            continue;
          }
          String datatype = criteria.getObjNameDatatype(spName);
          String descr = criteria.getObjNameDescr(spName);
          //get new value from the criteria value list
          String newValue = spValues.get(y);
          Boolean deleteFlag = new Boolean(false);
          //
          // check integer value
          //
          boolean valid=true;
          if (datatype.equalsIgnoreCase("integer")) {
           try {
            Integer.parseInt(newValue);
           }
           catch(Exception e) {
            valid=false;
           }
          }
          else if (datatype.equalsIgnoreCase("real")) {
            try {
              Double.parseDouble(newValue);
            }
            catch(Exception e) {
              valid=false;
            }
          }
          if (!valid) {
            retValue++;
            continue;
          }
          // An empty proposed value means the stored value should be deleted, so the row starts
          // with its delete box checked.
          if (newValue.equals("") || newValue == null) {
            deleteFlag = new Boolean(true);
          }
          String value = "";
          String user = "";
          value = "Not Set";
          if ( data.containsKey(key) ) {
            Hashtable<String, String> values = data.get(key);
            if ( values != null ) {
              value = values.get("value");
              if ( value == null ) {
                if (datatype.equalsIgnoreCase("integer") )
                  value = "Empty";
                else
                  value = "Empty";
              }
              user = values.get("user");
              if (user == null)
                user = "";
            }
          }
          // Without permission, the proposed value and delete flag are cleared. The row then shows
          // only its current value, and getDataToSave skips it.
          if ( m_selPanel.hasWritePermission(spName, criteria.getObjectType()) ) {
            m_writeRows.add(rowCount);
            m_Edit = true;
          }
          else {
            newValue = "";
            deleteFlag = false;
          }
          // setting data
          m_AllData[0][rowCount] = lotID;
          m_AllData[1][rowCount] = waferID;
          m_AllData[2][rowCount] = virtWafer;
          m_AllData[3][rowCount] = slot;
          m_AllData[4][rowCount] = spName;
          m_AllData[5][rowCount] = datatype;
          m_AllData[6][rowCount] = descr;
          m_AllData[7][rowCount] = user;
          m_AllData[8][rowCount] = value;
          m_AllData[9][rowCount] = newValue;
          m_AllData[10][rowCount] = deleteFlag;
          rowCount ++;
        }
      }
    } catch (UIException uie) {
      LOG.error("UIException: " + uie);
    }
    // get validation names from DB
    updateValidationData();

    // Rebuilt on each load because m_Edit may have changed and the model type depends on it.
    createGUI();
    // The new filterer starts without filters, so the criteria's value mode has to be applied
    // again.
    setValueModeFilter(criteria.getValue());
    return retValue;
  }

  /**
   * create GUI
   *
   *
   */
  private void createGUI() {
    // removeAll is needed because each load calls this again; the table, model and filterer are
    // all replaced.
    setOpaque(false);
    removeAll();
    // create own panel with the gui components
    // make layout
    //---------------------------------
    //| final Value Filter Input | del|
    //| Table                        |
    //--------------------------------
    double border = 5;
    // TableLayout columns are border, preferred-width message area, filling control area and
    // border. Rows are a 40-pixel header and the table filling the rest.
    double[][] size = {
        {border, TableLayout.PREFERRED, TableLayout.FILL, border},
        {40, TableLayout.FILL}
    };
      // set layout
    setLayout(new TableLayout(size));
    Panel checkBoxInletPanel = new Panel();

    // message area
    m_MessageLabel.setForeground(StyleManager.getColor("SCPA.Style.Message.Error.Color", Color.black));
    m_MessageLabel.setVerticalAlignment(Label.TOP);
    // add message area
    add(m_MessageLabel, "1,0, R, C");

    // for editable table
    if (m_Edit) {
      // The chain is model to sorter to filterer to table. Giving the sorter the header lets a
      // header click sort the rows.
      m_TableModel = new WaferEditTableModel();
      TableSorter tableSorter = new TableSorter(m_TableModel);
      m_TableFilterer = new TableFilterer(tableSorter);
      m_WaferTable = new Table();
      m_WaferTable.setShading(true);
      m_WaferTable.setModel(m_TableFilterer);
      tableSorter.setTableHeader(m_WaferTable.getTableHeader());
      // JTable property that ends a pending cell edit when the table loses focus, so a typed value
      // reaches m_AllData before a save.
      m_WaferTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
      TableColumn column = m_WaferTable.getColumnModel().getColumn(WaferParamPanel.NewValueCol);
      // The renderer gets the current m_writeRows list; getData replaces that list before calling
      // createGUI, so the renderer sees the new one.
      column.setCellRenderer(new EditTableRenderer(m_writeRows, this));
      // editor
      if ( m_validationData != null && m_validationData.size() > 0 ) {
        column.setCellEditor(new ScriptParaTableCellEditor(this));
      }

      //button for deletion
      m_checkBox = new CheckBox(LanguageManager2.getString("fabgui.SCPA.CheckBox.0001"), false);
      m_checkBox.setBackground(m_bgColor);
      m_checkBox.addActionListener(new DeleteAllAction());

      checkBoxInletPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
      checkBoxInletPanel.setLayout(new FlowLayout());
      // create combobox for geting default Values
      if (m_validationData != null && m_validationData.size() > 0 && ! criteria.isAllObjectsNames() ) {
        Vector<String> vec = new Vector<String>();
        if (m_validationData.containsKey(criteria.getObjectName() ) )
          vec.addAll(m_validationData.get(criteria.getObjectName()));
        cbxValidation = new ComboBox(vec);
        cbxValidation.addActionListener(new ComboBoxListener());
        checkBoxInletPanel.add(new Label(LanguageManager2.getString("fabgui.WaferParamPanel.0001")));
        checkBoxInletPanel.add(cbxValidation);
      }
      checkBoxInletPanel.add(m_checkBox);
      add(checkBoxInletPanel, "2,0, R, B");
    }
    // for view only
    else {
      // set table for sorter
      TableSorter tableSorter = new TableSorter();
      m_TableModel = new WaferViewTableModel();
      m_WaferTable = new Table();
      m_WaferTable.setShading(true);
      m_TableFilterer = new TableFilterer(tableSorter);
      m_WaferTable.setModel(m_TableFilterer);
      tableSorter.setTableHeader(m_WaferTable.getTableHeader());
      tableSorter.setTableModel(m_TableModel);
    }
    // set other vizual attributes to new table
    m_WaferTable.setBackground(StyleManager.getColor("SCPA.Style.Field.Color.Bg", Color.WHITE));
    // Only the lot ID column gets a preferred width; the other columns keep the table defaults.
    m_WaferTable.getColumnModel().getColumn(0).setPreferredWidth(100);
    // create scroll pane
    ScrollPane scrollTablePane = new ScrollPane(m_WaferTable);
    Panel cornerPanel = new Panel();
    // The corner panel takes the control panel's background; checkBoxInletPanel is created in both
    // modes, so it exists here.
    cornerPanel.setBackground(checkBoxInletPanel.getBackground());
    scrollTablePane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerPanel);
    // The scroll pane spans columns 1 to 2 of the table row.
    add(scrollTablePane, "1,1, 2,1");
  }

  /**
   * set filter for CurrentValueCol in table
   *
   *
   * @param valueMode
   */
  public void setValueModeFilter(String valueMode) {
    Filter filter;
    // The previous value filter is removed first so that repeated calls replace it instead of
    // stacking filters.
    m_TableFilterer.removeFilters(CurrentValueCol);
      m_ValueMode = valueMode;
      // add new filter
      if ( ! m_ValueMode.equals("All") && ! m_ValueMode.trim().equals("")) {
        if ( m_ValueMode.equals("Empty") ) {
          filter = new StringFilter("Empty", 2);
        }
        else if ( m_ValueMode.equals("Filled")) {
          filter = new MyStringFilter("Not Set", 7);
        }
        else if ( m_ValueMode.contains("*") ) {
          // A * wildcard is turned into the regex form .* , so "A*1" becomes "A.*1".
          filter = new StringFilter(m_ValueMode.replace("*", ".*"), 2);
        }
        else {
          filter = new StringFilter(m_ValueMode, 2);
        }
        m_TableFilterer.addFilter(CurrentValueCol, filter);
      }
      m_TableModel.fireTableDataChanged();
      // Needs pfmObject from getData. Deferred to the event queue, it ends the performance
      // measurement and shows the filtered row count with the execution time.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // update statitic information
          pfmObject.endMeasureUI(uiPlugin, true);
          String text = m_TableFilterer.getRowCount() + " Objects found. [" + pfmObject.getExectime()+"]";
          if (  ! hasDataLoadingFinished() && criteria.isPdInfo() ) {
            text += " - Loading now ToolTip information...";
          }
          setMessageText(text, false);
        }
      });
  }

  /**
   * collects the modified and deleted rows
   *
   * @return vector of data to save
   */
  public Vector getDataToSave() {
    // get modified data
    Vector saveData = new Vector();
    // The length check keeps an empty m_AllData from throwing. Each row is one parameter of one
    // wafer.
    for (int i = 0; m_AllData.length > 0 && i < m_AllData[0].length; i++) {
      String identifier = (String) m_AllData[1][i];
      // The value is trimmed before the test, so a new value of only spaces counts as no change.
      String value = ((String) m_AllData[9][i]).trim();
      boolean delete = (Boolean) m_AllData[10][i];
      // Delete takes precedence: a checked delete box gives type 3 even when a new value is typed.
      // A non-blank value alone gives type 2, and rows with neither are skipped.
      int changeType= -1;
      if ( delete )
        changeType = 3;
      else if ( ! value.equals("") )
        changeType = 2;
      if ( changeType == -1 )
        continue;
      // setting data
      LocalUserParameterValue lUsrParamVal = new LocalUserParameterValue(
          changeType,
          ((String) m_AllData[DatatypeCol][i]).trim(),
          ((String) m_AllData[DescrCol][i]).trim(),
          m_KeyValue,
          value,
          true,
          ((String) m_AllData[ParamNameCol][i]).trim());

      // Each row becomes its own save entry with a one-element array, keyed by the wafer ID from
      // column 1.
      LocalUserParameterValue[] lUsrParamValArray = {lUsrParamVal};
      // set table data to save pool
      Hashtable data = new Hashtable();
      data.put("changeType", changeType + "");
      data.put("paramType", m_Type);
      data.put("identifier", identifier);
      data.put("localUserParamValue", lUsrParamValArray);
      // The m_AllData index is stored so saveData can update that same row after writing.
      data.put("row", new Integer(i));
      // set data to save pool
      saveData.add(data);
    }
    return saveData;
  }

  /**
   * saves the given data and updates the table
   *
   * @param scriptParameterDataIfc
   * @param data
   *
   * @throws SiViewException
   * @throws DatabaseException
   */
  public void saveData(ScriptParameterDataInterface scriptParameterDataIfc, Vector data) throws SiViewException, DatabaseException {
    // save into database
    if (data.size() > 0) {
      // start the save
      for (int i = 0; i < data.size(); i++) {
        // Entries are saved one at a time. A UIException on one entry is shown and the loop moves
        // on; a SiViewException or DatabaseException propagates and stops the loop.
        Hashtable currentData = (Hashtable) data.get(i);
        try {
          scriptParameterDataIfc.setScriptParameterData(
              (String) currentData.get("paramType"), // objectType
              (String) currentData.get("identifier"), // objectIdentifier
              (LocalUserParameterValue[]) currentData.get("localUserParamValue")
              );
          // get saved value
          int row = (Integer)currentData.get("row");
          // After a successful write, the saved value becomes the current value and the criteria
          // user becomes the editor.
          String newVal =  m_AllData[9][row].toString();
          String user = criteria.getUser();
          // is delete
          if ( currentData.get("changeType").equals("3") ) {
            // A deleted value shows "Not Set", the same text getData uses for a missing entry, so
            // value filters treat it the same way.
            newVal = "Not Set";
            user = "";
            m_AllData[10][row] = new Boolean(false);
          }
          // fill the table
          m_AllData[8][row] = newVal;
          // The proposed value is cleared so the next getDataToSave does not send this row again.
          m_AllData[9][row] = "";
          m_AllData[7][row] = user;
        } catch (UIException e) {
          LOG.error("UIException: " + e);
          setMessageText(e.getMessage(), true);
        }
      }
    }
    // clear flag for delete checkboxes
    m_checkBox.setSelected(false);
    m_TableModel.fireTableDataChanged();
  }

  // ------------------- tasblemodel ---------------------

  /**
   * WaferViewTableModel
   */
  class WaferViewTableModel extends AbstractTableModel {
    public WaferViewTableModel() {
    }

    /**
     * The row count comes from the first data column; the empty outer array gives 0.
     */
    public int getRowCount() {
      if (m_AllData.length > 0)
        return m_AllData[0].length;
      else
        return 0;
    }

    public int getColumnCount() {
      // Columns are read from the start of m_AllData, so the view shows the first
      // WAFER_VIEW_TABLE_COLUMN_NAMES.length data columns.
      return WAFER_VIEW_TABLE_COLUMN_NAMES.length;
    }

    public Object getValueAt(int row, int col) {
      return m_AllData[col][row];
    }

    public String getColumnName(int col) {
      return WAFER_VIEW_TABLE_COLUMN_NAMES[col].toString();
    }
  }

  /**
   * WaferEditTableModel
   */
  class WaferEditTableModel extends AbstractTableModel {
    public WaferEditTableModel() {
    }

    public int getRowCount() {
      if (m_AllData.length == 0)
        return 0;
      else
        return m_AllData[0].length;
    }

    public int getColumnCount() {
      return WAFER_EDIT_TABLE_COLUMN_NAMES.length;
    }

    //  JTable uses this method to determine the default renderer/
    //  editor for each cell.  If we didn't implement this method,
    //  then the last column would contain text ("true"/"false"),
    //  rather than a check box.
    public Class getColumnClass(int c) {
      if ( c == DeleteCol )
        return Boolean.class;
      else
        return String.class;
    }

    public Object getValueAt(int row, int col) {
      return m_AllData[col][row];
    }

    /**
     * Only new values for rows whose datatype is exactly "INTEGER" are checked. A value that does
     * not parse, such as "1.5" or "", brings up an error dialog and leaves the cell unchanged;
     * "12" is stored.
     */
    public void setValueAt(Object value, int row, int col) {
      // test if row datatype is Integer and Value is numeric
      if (m_AllData[5][row].equals("INTEGER") && col == 9) {
        try {
          Integer.parseInt((String)value);
          m_AllData[col][row] = value;
          fireTableCellUpdated(row, col);
        }
        catch(NumberFormatException nfe) {
          JOptionPane optionPane = new JOptionPane(LanguageManager2.getString("fabgui.SCPA.OptionPane.0002"), JOptionPane.ERROR_MESSAGE);
          JDialog dialog = optionPane.createDialog(WaferParamPanel.this, "*******");
          dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
          dialog.show();
        }
      }
      else {
        m_AllData[col][row] = value;
        fireTableCellUpdated(row, col);
      }
    }

    /**
     * The row here is an m_AllData index, the same kind of index m_writeRows holds. The new value
     * is editable on writable rows, and the delete box only on writable rows whose current value
     * is not "".
     */
    public boolean isCellEditable(int row, int column) {
      if ( column == NewValueCol && m_writeRows.contains(row)) {
        return true;
      }
      // Delete Column
      else if ( column == DeleteCol &&
                !((String)getValueAt(row, CurrentValueCol)).equals("") &&
                m_writeRows.contains(row)) {
        return true;
      }
      else {
        return false;
      }
    }

    public String getColumnName(int col) {
      return WAFER_EDIT_TABLE_COLUMN_NAMES[col].toString();
    }

  }// ------------------- action listner ---------------------

  /**
   * DeleteAllAction
   */
  class DeleteAllAction extends UIAction {
    /**
     * onAction
     *
     * @param ae
     */
    public void onAction(ActionEvent ae) {
      // get check box
      boolean deleteAll = ((JCheckBox) ae.getSource()).isSelected();
      // Works through the table's model, the filterer set in createGUI; the delete column is taken
      // as that model's last column.
      TableModel tableModel = m_WaferTable.getModel();
      int deleteCol = tableModel.getColumnCount() - 1;
      // set all values ath the end of table
      for (int i = 0; i < tableModel.getRowCount(); i++) {
        // The flag is written only where the cell is editable and a current value exists, so
        // unwritable rows keep their flag.
        if (! ((String)tableModel.getValueAt(i, CurrentValueCol)).equals("") && tableModel.isCellEditable(i, deleteCol) ) {
          tableModel.setValueAt(new Boolean(deleteAll), i, deleteCol);
        }
      }
    }
  }

  /**
   * ComboBoxListener is for action in combobox
   *
   */
  class ComboBoxListener implements ActionListener {

    /**
     * actionPerformed
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
      // get select row from table
      int selectedRows[] = m_WaferTable.getSelectedRows();
      if (selectedRows.length > 0) {
        // get selectet item
        Object selectedItem = ((ComboBox)e.getSource()).getSelectedItem();
        int col = 9;
        for (int i = 0 ; i < selectedRows.length;i++) {
          if ( m_WaferTable.isCellEditable(selectedRows[i], col) )
            m_WaferTable.setValueAt(selectedItem, selectedRows[i], col);
        }
      }
    }
  }

  public void setMessageText(String message, boolean isError) {
    // Errors use the styled error colour with red as fallback; other messages are black.
    if (isError)
      m_MessageLabel.setForeground(StyleManager.getColor("SCPA.Style.Message.Error.Color", Color.red));
    else
      m_MessageLabel.setForeground(Color.black);
    m_MessageLabel.setText(message);
  }

  /**
   * update data in combobox
   *
   */
  public void updateValidationData() {
    try {
      // If loading fails, m_validationData keeps its earlier content, which getData has set to an
      // empty table.
      m_validationData =  m_ScriptParameterDataIfc.getValidationData(criteria.getObjectType());
    } catch (UIException e3) {
      e3.printStackTrace();
    } catch (DatabaseException e) {
      // Oracle error ORA-01652 gets a localised message; any other database error shows its own
      // message.
      if ( e.getMessage() != null && e.getMessage().indexOf("ORA-01652") != -1 ) {
        setMessageText(LanguageManager2.getString("fabgui.global.0016") , true); 
      }
      else {
        setMessageText(e.getMessage(), true);
      }
    }
    // The combo box is refilled only when it exists and already has items, from the current object
    // name's list.
    if ( cbxValidation != null && cbxValidation.getItemCount() > 0 ) {
      cbxValidation.removeAllItems();
      ArrayList<String> list = m_validationData.get(criteria.getObjectName());
      if ( list != null ) {
        for (String object : list) {
          cbxValidation.addItem(object);
        }
      }
    }
}

  public Hashtable<String, ArrayList<String>> getValidationData() {
    // Never returns null; before any load it gives an empty table.
    if ( m_validationData != null )
      return m_validationData;
    return new Hashtable<String, ArrayList<String>>();
  }

  public String getIdentifikator() {
    // The panel is identified by the criteria's object type.
    return criteria.getObjectType();
  }

  public int getRowNum() {
      // Counts the rows the table shows, which after filtering can be fewer than m_AllData holds.
      return m_WaferTable.getRowCount();
  }

  public int getParamNameColumn() {
    return ParamNameCol;
  }
  public boolean hasDataLoadingFinished() {
    // Always true here; setValueModeFilter uses it to decide whether to add the tooltip-loading
    // note.
    return true;
  }


}
