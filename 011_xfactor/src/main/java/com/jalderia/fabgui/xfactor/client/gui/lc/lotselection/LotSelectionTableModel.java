/*
 * Presents lot status records as rows of a Swing table with a fixed set of columns, numbered 0 to
 * 47. The constructor reads every header text once from the properties manager; after that the
 * model only reads the row list. Each _IDX constant does two jobs: it is the header's position in
 * columnNames and a case label in getValueAt, which maps a cell to a LotStatus getter or to a
 * named script parameter. setData swaps in a whole new row list and empties the selection set,
 * while refreshData merges records into the current list. getColumnClass tells the table which
 * columns hold Long, Double or Date values so it can pick fitting default renderers.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.xfactor.data.orm.LotScriptParam;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * AbstractTableModel supplies listener registration and the fire methods; this class supplies row
 * and column counts, cell values, column classes and header names, all read from the two lists
 * built in the constructor or set later.
 */
public class LotSelectionTableModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;
  /**
   * Used only by getValueAt, to report row or column indexes that fall outside the model instead
   * of throwing.
   */
  private static final Logger log = Logger.getLogger(LotSelectionTableModel.class);

  /**
   * Read only by initColumns during construction; the header texts are cached in columnNames, so
   * later property changes do not reach an existing model.
   */
  private PropertiesManagerBase propMan;


  /**
   * Each column index constant is used both as the insert position in initColumns and as a case
   * label in getValueAt and getColumnClass; the values run 0 to 47 with no gaps, which initColumns
   * relies on because it adds headers in ascending index order.
   */
  private static final int LOT_ID_IDX = 0;

  /**
   * Each _PROP key is passed to propMan.getProperty in initColumns with the "ELM_EN" argument and
   * the matching _DEFAULT text, and the returned string becomes the column header.
   */
  private static final String LOT_ID_PROP = "fabgui.XF.LCGUI.TableHeader.LotId";

  private static final String LOT_ID_DEFAULT = "Lot ID";

  private static final int LOT_FAMILY_IDX = 1;

  private static final String LOT_FAMILY_PROP = "fabgui.XF.LCGUI.TableHeader.LotFamily";

  private static final String LOT_FAMILY_DEFAULT = "Lot family";

  private static final int LOT_TYPE_IDX = 2;

  private static final String LOT_TYPE_PROP = "fabgui.XF.LCGUI.TableHeader.LotType";

  private static final String LOT_TYPE_DEFAULT = "Lot type";

  private static final int SUB_LOT_TYPE_IDX = 3;

  private static final String SUB_LOT_TYPE_PROP = "fabgui.XF.LCGUI.TableHeader.SubLotType";

  private static final String SUB_LOT_TYPE_DEFAULT = "SLT";

  /**
   * Column 4 sits between the sub lot type and tech columns even though its case is the last one
   * in getValueAt; only the constant's value decides the column position, not where the case
   * appears in the switch.
   */
  private static final int SUB_LOT_TYPE_GROUP_IDX = 4;

  private static final String SUB_LOT_TYPE_GROUP_PROP = "fabgui.XF.LCGUI.TableHeader.SubLotTypeGroup";

  private static final String SUB_LOT_TYPE_GROUP_DEFAULT = "SLT group";

  private static final int TECH_ID_IDX = 5;

  private static final String TECH_ID_PROP = "fabgui.XF.LCGUI.TableHeader.TechId";

  private static final String TECH_ID_DEFAULT = "Tech group";

  private static final int PRODUCT_ID_IDX = 6;

  private static final String PRODUCT_ID_PROP = "fabgui.XF.LCGUI.TableHeader.ProductId";

  private static final String PRODUCT_ID_DEFAULT = "Product ID";

  private static final int PROD_MAINPD_ID_IDX = 7;

  private static final String PROD_MAINPD_ID_PROP = "fabgui.XF.LCGUI.TableHeader.ProductMainPd";

  private static final String PROD_MAINPD_ID_DEFAULT = "Main route";

  private static final int PRIORITY_CLASS_IDX = 8;

  private static final String PRIORITY_CLASS_PROP = "fabgui.XF.LCGUI.TableHeader.PriorityClass";

  private static final String PRIORITY_CLASS_DEFAULT = "Prio";

  private static final int CUSTOMER_ID_IDX = 9;

  private static final String CUSTOMER_ID_PROP = "fabgui.XF.LCGUI.TableHeader.CustomerId";

  private static final String CUSTOMER_ID_DEFAULT = "Customer";

  private static final int QUANTITY_IDX = 10;

  private static final String QUANTITY_PROP = "fabgui.XF.LCGUI.TableHeader.Quantity";

  private static final String QUANTITY_DEFAULT = "Qty";

  private static final int FAB_START_DATE_IDX = 11;

  private static final String FAB_START_DATE_PROP = "fabgui.XF.LCGUI.TableHeader.FabStartDate";

  private static final String FAB_START_DATE_DEFAULT = "FSD";

  private static final int FOD_INIT_IDX = 12;

  private static final String FOD_INIT_PROP = "fabgui.XF.LCGUI.TableHeader.FodInit";

  private static final String FOD_INIT_DEFAULT = "FOD init";

  private static final int FOD_MIN_IDX = 13;

  private static final String FOD_MIN_PROP = "fabgui.XF.LCGUI.TableHeader.FodMin";

  private static final String FOD_MIN_DEFAULT = "FOD min";

  private static final int FOD_COMMIT_IDX = 14;

  private static final String FOD_COMMIT_PROP = "fabgui.XF.LCGUI.TableHeader.FodCommit";

  private static final String FOD_COMMIT_DEFAULT = "FOD commit";

  private static final int SOD_INIT_IDX = 15;

  private static final String SOD_INIT_PROP = "fabgui.XF.LCGUI.TableHeader.SodInit";

  private static final String SOD_INIT_DEFAULT = "SOD init";

  private static final int SOD_COMMIT_IDX = 16;

  private static final String SOD_COMMIT_PROP = "fabgui.XF.LCGUI.TableHeader.SodCommit";

  private static final String SOD_COMMIT_DEFAULT = "SOD commit";

  private static final int SOD_MIN_IDX = 17;

  private static final String SOD_MIN_PROP = "fabgui.XF.LCGUI.TableHeader.SodMin";

  private static final String SOD_MIN_DEFAULT = "SOD min";

  private static final int SOD_CALC_IDX = 18;

  private static final String SOD_CALC_PROP = "fabgui.XF.LCGUI.TableHeader.SodCalc";

  private static final String SOD_CALC_DEFAULT = "SOD calc";

  private static final int MAINPD_ID_IDX = 19;

  private static final String MAINPD_ID_PROP = "fabgui.XF.LCGUI.TableHeader.MainPdId";

  private static final String MAINPD_ID_DEFAULT = "Curr route";

  private static final int PD_ID_IDX = 20;

  private static final String PD_ID_PROP = "fabgui.XF.LCGUI.TableHeader.PdId";

  private static final String PD_ID_DEFAULT = "PD ID";

  private static final int OPE_NO_IDX = 21;

  private static final String OPE_NO_PROP = "fabgui.XF.LCGUI.TableHeader.OpeNo";

  private static final String OPE_NO_DEFAULT = "Ope no";

  private static final int OPE_ENTER_TIME_IDX = 22;

  private static final String OPE_ENTER_TIME_PROP = "fabgui.XF.LCGUI.TableHeader.OpeEnterTime";

  private static final String OPE_ENTER_TIME_DEFAULT = "Ope enter";

  private static final int OPE_PASS_COUNT_IDX = 23;

  private static final String OPE_PASS_COUNT_PROP = "fabgui.XF.LCGUI.TableHeader.OpePassCount";

  private static final String OPE_PASS_COUNT_DEFAULT = "Ope pass";

  private static final int BANK_ID_IDX = 24;

  private static final String BANK_ID_PROP = "fabgui.XF.LCGUI.TableHeader.BankId";

  private static final String BANK_ID_DEFAULT = "Bank ID";

  private static final int LOT_STATE_IDX = 25;

  private static final String LOT_STATE_PROP = "fabgui.XF.LCGUI.TableHeader.LotState";

  private static final String LOT_STATE_DEFAULT = "Lot state";

  private static final int LOT_STATUS_IDX = 26;

  private static final String LOT_STATUS_PROP = "fabgui.XF.LCGUI.TableHeader.LotStatus";

  private static final String LOT_STATUS_DEFAULT = "Lot status";

  private static final int LOT_PROCESS_STATE_IDX = 27;

  private static final String LOT_PROCESS_STATE_PROP = "fabgui.XF.LCGUI.TableHeader.LotProcessState";

  private static final String LOT_PROCESS_STATE_DEFAULT = "Proc state";

  private static final int LOT_HOLD_STATE_IDX = 28;

  private static final String LOT_HOLD_STATE_PROP = "fabgui.XF.LCGUI.TableHeader.LotHoldState";

  private static final String LOT_HOLD_STATE_DEFAULT = "Hold state";

  private static final int LOT_INVENTORY_STATE_IDX = 29;

  private static final String LOT_INVENTORY_STATE_PROP =
      "fabgui.XF.LCGUI.TableHeader.LotInventoryState";

  private static final String LOT_INVENTORY_STATE_DEFAULT = "Inv state";

  private static final int LOT_FINISHED_STATE_IDX = 30;

  private static final String LOT_FINISHED_STATE_PROP =
      "fabgui.XF.LCGUI.TableHeader.LotFinishedState";

  private static final String LOT_FINISHED_STATE_DEFAULT = "Fin state";

  /**
   * getColumnClass reports this flag column as Long, not String, so the value returned by
   * getCurrentLocFlag is shown with the numeric renderer.
   */
  private static final int CURRENT_LOC_FLAG_IDX = 31;

  private static final String CURRENT_LOC_FLAG_PROP = "fabgui.XF.LCGUI.TableHeader.CurrentLocFlag";

  private static final String CURRENT_LOC_FLAG_DEFAULT = "Loc flag";

  private static final int CREATED_TIME_IDX = 32;

  private static final String CREATED_TIME_PROP = "fabgui.XF.LCGUI.TableHeader.CreatedTime";

  private static final String CREATED_TIME_DEFAULT = "Created time";

  private static final int INSERT_TIME_IDX = 33;

  private static final String INSERT_TIME_PROP = "fabgui.XF.LCGUI.TableHeader.InsertTime";

  private static final String INSERT_TIME_DEFAULT = "Insert time";

  private static final int ARCHIVE_TIME_IDX = 34;

  private static final String ARCHIVE_TIME_PROP = "fabgui.XF.LCGUI.TableHeader.ArchiveTime";

  private static final String ARCHIVE_TIME_DEFAULT = "Archive time";

  private static final int LAST_CALC_TIME_IDX = 35;

  private static final String LAST_CALC_TIME_PROP = "fabgui.XF.LCGUI.TableHeader.LastCalcTime";

  private static final String LAST_CALC_TIME_DEFAULT = "Calc time";

  private static final int LOT_OWNER_TIME_IDX = 36;

  private static final String LOT_OWNER_TIME_PROP = "fabgui.XF.LCGUI.TableHeader.LotOwner";

  private static final String LOT_OWNER_TIME_DEFAULT = "Owner";

  /**
   * Columns 37 to 47 are not read from dedicated getters but looked up by a fixed parameter name
   * through getScriptParam in getValueAt; FabDPML is the only one of them returned as a number.
   */
  private static final int SP_FAB_DPML_IDX = 37;

  private static final String SP_FAB_DPML_PROP = "fabgui.XF.LCGUI.TableHeader.ScriptParamFabDPML";

  private static final String SP_FAB_DPML_DEFAULT = "SP: FabDPML";

  private static final int SP_ERP_ITEM_IDX = 38;

  private static final String SP_ERP_ITEM_PROP = "fabgui.XF.LCGUI.TableHeader.ScriptParamERPItem";

  private static final String SP_ERP_ITEM_DEFAULT = "SP: ERPItem";

  private static final int SP_PURPOSE_IDX = 39;

  private static final String SP_PURPOSE_PROP = "fabgui.XF.LCGUI.TableHeader.ScriptParamPurpose";

  private static final String SP_PURPOSE_DEFAULT = "SP: Purpose";

  private static final int SP_PPCD_IDX = 40;

  private static final String SP_PPCD_PROP = "fabgui.XF.LCGUI.TableHeader.ScriptParamPPCD";

  private static final String SP_PPCD_DEFAULT = "SP: PPCD";

  private static final int SP_IMPORTANT_IDX = 41;

  private static final String SP_IMPORTANT_PROP =
      "fabgui.XF.LCGUI.TableHeader.ScriptParamImportantLot";

  private static final String SP_IMPORTANT_DEFAULT = "SP: ImportantLot";

  private static final int SP_IMPORTANT_PEM_IDX = 42;

  private static final String SP_IMPORTANT_PEM_PROP =
      "fabgui.XF.LCGUI.TableHeader.ScriptParamImportantLotPEM";

  private static final String SP_IMPORTANT_PEM_DEFAULT = "SP: ImportantLotPEM";

  private static final int SP_JUMPER_IDX = 43;

  private static final String SP_JUMPER_PROP = "fabgui.XF.LCGUI.TableHeader.ScriptParamJumper";

  private static final String SP_JUMPER_DEFAULT = "SP: Jumper";

  private static final int SP_GOLDEN_TOOL_IDX = 44;

  private static final String SP_GOLDEN_TOOL_PROP =
      "fabgui.XF.LCGUI.TableHeader.ScriptParamGoldenTool";

  private static final String SP_GOLDEN_TOOL_DEFAULT = "SP: GoldenTool";

  private static final int SP_SUPERROCKETA3_IDX = 45;

  private static final String SP_SUPERROCKETA3_PROP =
      "fabgui.XF.LCGUI.TableHeader.ScriptParamSuperRocketA3";

  private static final String SP_SUPERROCKETA3_DEFAULT = "SP: SuperRocketA3";

  private static final int SP_PROGRAM_ID_IDX = 46;

  private static final String SP_PROGRAM_ID_PROP =
      "fabgui.XF.LCGUI.TableHeader.ScriptParamProgramID";

  private static final String SP_PROGRAM_ID_DEFAULT = "SP: ProgramID";

  /**
   * 47 is the highest index, so once initColumns has added every header the model reports 48
   * columns.
   */
  private static final int SP_CUSTOMER_LOT_GRADE_IDX = 47;

  private static final String SP_CUSTOMER_LOT_GRADE_PROP =
      "fabgui.XF.LCGUI.TableHeader.CustomerLotGrade";

  private static final String SP_CUSTOMER_LOT_GRADE_DEFAULT = "SP: CustomerLotGrade";

  /**
   * Table headers.
   */
  private List<String> columnNames;

  /**
   * Table data.
   */
  private List<LotStatus> lotData;

  /**
   * Selected lots.
   */
  private Set<LotStatus> selectedLots;

  /**
   * Constructor.
   */
  public LotSelectionTableModel(PropertiesManagerBase propertiesManager) {
    // Must be assigned before initColumns runs, since initColumns reads every header through
    // propMan.
    this.propMan = propertiesManager;

    initColumns();

    // Runs after the headers so that lotData and selectedLots are never null; getRowCount and
    // setData would fail with a null list or set.
    initData();
  }

  /**
   * Initialization of table data.
   */
  private void initData() {
    // Fresh empty instances; called by the constructor and again by setData when it receives null,
    // so a reset never reuses the previous list object.
    lotData = new ArrayList<LotStatus>();
    selectedLots = new HashSet<LotStatus>();
  }

  /**
   * Sets data to table.
   * 
   * @param loadData new table data, or null for an empty table
   */
  public void setData(List<LotStatus> loadData) {
    // A null argument resets the table to an empty list and a new selection set instead of keeping
    // the old rows.
    if (loadData == null) {
      initData();
    } else {
      // Keeps the caller's list object itself: later changes the caller makes to it show up in the
      // table without any event, and refreshData appends into it, so the list must support add.
      this.lotData = loadData;
    }

    // after data reloading selected lot IDs can
    // contain deprecated ones - better clear it
    selectedLots.clear();

    // Tells listening tables that all rows may have changed, including the row count; the columns
    // stay as they are.
    fireTableDataChanged();
  }

  /**
   * Updates data in table.
   * 
   * @param newData lot statuses to replace or add
   */
  public void refreshData(List<LotStatus> newData) {
    // A null update is ignored and no event is fired.
    if (newData == null) {
      return;
    }

    for (LotStatus ls : newData) {
      // Collections.replaceAll swaps every element equal to ls (by LotStatus.equals) for ls itself
      // and returns true if it replaced at least one; for example rows [A, B] with newData [B2,
      // C], where B2 equals B, end as [A, B2, C].
      boolean replaced = Collections.replaceAll(lotData, ls, ls);

      // add new lot status
      if (!replaced) {
        // A record with no equal row is appended at the end; rows missing from newData are never
        // removed, and unlike setData the selection set is left untouched.
        lotData.add(ls);
      }
    }

    // One event for the whole batch rather than one per record.
    fireTableDataChanged();
  }

  /**
   * Returns table data.
   */
  public List<LotStatus> getData() {
    // Returns the live list, not a copy; changes made through it reach the table without firing
    // any event.
    return lotData;
  }

  /**
   * @see javax.swing.table.TableModel#getRowCount()
   */
  @Override
  public int getRowCount() {
    // Zero for an empty or reset table.
    return lotData.size();
  }

  /**
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  @Override
  public int getColumnCount() {
    // Always the number of headers built in initColumns, 48 when every add succeeds.
    return columnNames.size();
  }

  /**
   * @see javax.swing.table.TableModel#getValueAt(int,
   *      int)
   */
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    // Out-of-range rows are logged and answered with null instead of an exception, so the table
    // shows an empty cell.
    if (rowIndex >= 0 && rowIndex < lotData.size()) {
      LotStatus row = lotData.get(rowIndex);

      // Each case returns the raw getter value; the object returned should fit the class that
      // getColumnClass reports for that index.
      switch (columnIndex) {
      case LOT_ID_IDX:
        return row.getLotId();
      case LOT_FAMILY_IDX:
        return row.getLotFamilyId();
      case LOT_TYPE_IDX:
        return row.getLotType();
      case SUB_LOT_TYPE_IDX:
        return row.getSubLotType();
      case TECH_ID_IDX:
        return row.getTechnology();
      case LOT_STATE_IDX:
        return row.getLotState();
      case LOT_STATUS_IDX:
        return row.getLotStatus();
      case LOT_PROCESS_STATE_IDX:
        return row.getLotProcessState();
      case LOT_HOLD_STATE_IDX:
        return row.getLotHoldState();
      case LOT_INVENTORY_STATE_IDX:
        return row.getLotInvState();
      case LOT_FINISHED_STATE_IDX:
        return row.getLotFinishedState();
      case CURRENT_LOC_FLAG_IDX:
        return row.getCurrentLocFlag();
      case PROD_MAINPD_ID_IDX:
        return row.getMainRoute();
      case MAINPD_ID_IDX:
        return row.getCurrentRoute();
      case CUSTOMER_ID_IDX:
        return row.getCustomer();
      case PRODUCT_ID_IDX:
        return row.getProduct();
      case PD_ID_IDX:
        return row.getCurrentPdId();
      case OPE_NO_IDX:
        return row.getCurrentOpeNo();
      case OPE_ENTER_TIME_IDX:
        return row.getCurrentPdEnterTime();
      case OPE_PASS_COUNT_IDX:
        return row.getOpePassCount();
      case QUANTITY_IDX:
        return row.getWaferQuantity();
      case BANK_ID_IDX:
        return row.getBankId();
      case CREATED_TIME_IDX:
        return row.getCreatedTime();
      case INSERT_TIME_IDX:
        return row.getInsertTime();
      case ARCHIVE_TIME_IDX:
        return row.getArchiveTime();
      case FAB_START_DATE_IDX:
        return row.getFabStartDate();
      case LOT_OWNER_TIME_IDX:
        return row.getLotOwner();
      case FOD_COMMIT_IDX:
        return row.getFodCommit();
      case FOD_INIT_IDX:
        return row.getFodInit();
      case FOD_MIN_IDX:
        return row.getFodMin();
      case SOD_COMMIT_IDX:
        return row.getSodCommit();
      case SOD_INIT_IDX:
        return row.getSodInit();
      case SOD_MIN_IDX:
        return row.getSodMin();
      case SOD_CALC_IDX:
        return row.getSodCalc();
      case PRIORITY_CLASS_IDX:
        return row.getPrioClass();
      case LAST_CALC_TIME_IDX:
        return row.getLastCalcTime();
      case SP_FAB_DPML_IDX:
        // A lot without this script parameter gets a null cell rather than a default number.
        LotScriptParam spDpml = row.getScriptParam("FabDPML");
        // Double.valueOf yields a Double object, matching the Double.class that getColumnClass
        // reports for this column.
        return (spDpml != null ? Double.valueOf(spDpml.getDoubleValue()) : null);
      case SP_ERP_ITEM_IDX:
        // The remaining script parameter columns return the string form, and getColumnClass
        // reports them as String through its final branch.
        LotScriptParam spErpItem = row.getScriptParam("ERPItem");
        return (spErpItem != null ? spErpItem.getStringValue() : null);
      case SP_PURPOSE_IDX:
        LotScriptParam spPurpose = row.getScriptParam("Purpose");
        return (spPurpose != null ? spPurpose.getStringValue() : null);
      case SP_PPCD_IDX:
        LotScriptParam spPpcd = row.getScriptParam("PPCD");
        return (spPpcd != null ? spPpcd.getStringValue() : null);
      case SP_IMPORTANT_IDX:
        LotScriptParam spImportant = row.getScriptParam("ImportantLot");
        return (spImportant != null ? spImportant.getStringValue() : null);
      case SP_IMPORTANT_PEM_IDX:
        LotScriptParam spImportantPEM = row.getScriptParam("ImportantLotPEM");
        return (spImportantPEM != null ? spImportantPEM.getStringValue() : null);
      case SP_JUMPER_IDX:
        LotScriptParam spJumper = row.getScriptParam("Jumper");
        return (spJumper != null ? spJumper.getStringValue() : null);
      case SP_GOLDEN_TOOL_IDX:
        LotScriptParam spGoldenTool = row.getScriptParam("GoldenTool");
        return (spGoldenTool != null ? spGoldenTool.getStringValue() : null);
      case SP_SUPERROCKETA3_IDX:
        LotScriptParam superRocketA3 = row.getScriptParam("SuperRocketA3");
        return (superRocketA3 == null ? null : superRocketA3.getStringValue());
      case SP_PROGRAM_ID_IDX:
        LotScriptParam programId = row.getScriptParam("ProgramID");
        return (programId == null ? null : programId.getStringValue());
      case SP_CUSTOMER_LOT_GRADE_IDX:
        LotScriptParam customerLotGrade = row.getScriptParam("CustomerLotGrade");
        return (customerLotGrade == null ? null : customerLotGrade.getStringValue());
      case SUB_LOT_TYPE_GROUP_IDX:
        return row.getSubLotTypeGroup();
      // An index with no case, such as 48 or -1, is logged here and then falls through to the
      // final null return.
      default:
        log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
        break;
      }
    } else {
      log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
    }

    // Single null fallback shared by the invalid row and invalid column paths.
    return null;
  }

  /**
   * Returns desired column class.
   */
  @Override
  public Class<?> getColumnClass(int columnIndex) {
    // These four columns are reported as Long so the table renders them as numbers.
    if (columnIndex == PRIORITY_CLASS_IDX || columnIndex == QUANTITY_IDX
        || columnIndex == CURRENT_LOC_FLAG_IDX || columnIndex == OPE_PASS_COUNT_IDX) {
      return Long.class;
    } else if (columnIndex == SP_FAB_DPML_IDX) {
      // FabDPML is the only Double column, paired with the Double.valueOf wrapping in getValueAt.
      return Double.class;
    } else if (columnIndex == FAB_START_DATE_IDX || columnIndex == FOD_INIT_IDX
        || columnIndex == FOD_MIN_IDX || columnIndex == FOD_COMMIT_IDX
        || columnIndex == SOD_INIT_IDX || columnIndex == SOD_COMMIT_IDX
        || columnIndex == SOD_MIN_IDX || columnIndex == SOD_CALC_IDX
        || columnIndex == LAST_CALC_TIME_IDX || columnIndex == CREATED_TIME_IDX
        || columnIndex == INSERT_TIME_IDX || columnIndex == ARCHIVE_TIME_IDX
        || columnIndex == OPE_ENTER_TIME_IDX) {
      // Thirteen columns are reported as Date: the fab start date, the FOD and SOD values, the
      // calculation, created, insert and archive times, and the operation enter time.
      return Date.class;
    } else {
      // Every other index, including ones outside 0 to 47, falls back to String; nothing is logged
      // here, unlike in getValueAt.
      return String.class;
    }
  }

  /**
   * Returns column name. Used for table header.
   */
  @Override
  public String getColumnName(int index) {
    // Unlike getValueAt, an index outside 0 to 47 is not caught here: List.get throws
    // IndexOutOfBoundsException.
    return columnNames.get(index);
  }

  /**
   * Initialize column headers.
   */
  private void initColumns() {
    // Always starts from a new list, so the header positions are fixed entirely by the add calls
    // that follow.
    columnNames = new ArrayList<String>();

    // ArrayList.add(index, element) inserts at that position and accepts an index no larger than
    // the current size; because the adds run in ascending constant order from 0, each one appends,
    // and moving a call out of order would either shift later headers or throw, for example adding
    // index 5 while the size is 4.
    columnNames.add(LOT_ID_IDX,
        propMan.getProperty("ELM_EN", LOT_ID_PROP, LOT_ID_DEFAULT));
    columnNames.add(LOT_FAMILY_IDX,
        propMan.getProperty("ELM_EN", LOT_FAMILY_PROP, LOT_FAMILY_DEFAULT));
    columnNames.add(LOT_TYPE_IDX,
        propMan.getProperty("ELM_EN", LOT_TYPE_PROP, LOT_TYPE_DEFAULT));
    columnNames.add(SUB_LOT_TYPE_IDX,
        propMan.getProperty("ELM_EN", SUB_LOT_TYPE_PROP, SUB_LOT_TYPE_DEFAULT));
    columnNames
        .add(SUB_LOT_TYPE_GROUP_IDX, propMan.getProperty("ELM_EN",
            SUB_LOT_TYPE_GROUP_PROP, SUB_LOT_TYPE_GROUP_DEFAULT));
    columnNames.add(TECH_ID_IDX,
        propMan.getProperty("ELM_EN", TECH_ID_PROP, TECH_ID_DEFAULT));
    columnNames.add(PRODUCT_ID_IDX,
        propMan.getProperty("ELM_EN", PRODUCT_ID_PROP, PRODUCT_ID_DEFAULT));
    columnNames.add(PROD_MAINPD_ID_IDX,
        propMan.getProperty("ELM_EN", PROD_MAINPD_ID_PROP,
            PROD_MAINPD_ID_DEFAULT));
    columnNames.add(PRIORITY_CLASS_IDX,
        propMan.getProperty("ELM_EN", PRIORITY_CLASS_PROP,
            PRIORITY_CLASS_DEFAULT));
    columnNames.add(CUSTOMER_ID_IDX,
        propMan.getProperty("ELM_EN", CUSTOMER_ID_PROP, CUSTOMER_ID_DEFAULT));
    columnNames.add(QUANTITY_IDX,
        propMan.getProperty("ELM_EN", QUANTITY_PROP, QUANTITY_DEFAULT));
    columnNames.add(FAB_START_DATE_IDX,
        propMan.getProperty("ELM_EN", FAB_START_DATE_PROP,
            FAB_START_DATE_DEFAULT));
    columnNames.add(FOD_INIT_IDX,
        propMan.getProperty("ELM_EN", FOD_INIT_PROP, FOD_INIT_DEFAULT));
    columnNames.add(FOD_MIN_IDX,
        propMan.getProperty("ELM_EN", FOD_MIN_PROP, FOD_MIN_DEFAULT));
    columnNames.add(FOD_COMMIT_IDX,
        propMan.getProperty("ELM_EN", FOD_COMMIT_PROP, FOD_COMMIT_DEFAULT));
    columnNames.add(SOD_INIT_IDX,
        propMan.getProperty("ELM_EN", SOD_INIT_PROP, SOD_INIT_DEFAULT));
    columnNames.add(SOD_COMMIT_IDX,
        propMan.getProperty("ELM_EN", SOD_COMMIT_PROP, SOD_COMMIT_DEFAULT));
    columnNames.add(SOD_MIN_IDX,
        propMan.getProperty("ELM_EN", SOD_MIN_PROP, SOD_MIN_DEFAULT));
    columnNames.add(SOD_CALC_IDX,
        propMan.getProperty("ELM_EN", SOD_CALC_PROP, SOD_CALC_DEFAULT));
    columnNames.add(MAINPD_ID_IDX,
        propMan.getProperty("ELM_EN", MAINPD_ID_PROP, MAINPD_ID_DEFAULT));
    columnNames.add(PD_ID_IDX,
        propMan.getProperty("ELM_EN", PD_ID_PROP, PD_ID_DEFAULT));
    columnNames.add(OPE_NO_IDX,
        propMan.getProperty("ELM_EN", OPE_NO_PROP, OPE_NO_DEFAULT));
    columnNames.add(OPE_ENTER_TIME_IDX,
        propMan.getProperty("ELM_EN", OPE_ENTER_TIME_PROP,
            OPE_ENTER_TIME_DEFAULT));
    columnNames.add(OPE_PASS_COUNT_IDX,
        propMan.getProperty("ELM_EN", OPE_PASS_COUNT_PROP,
            OPE_PASS_COUNT_DEFAULT));
    columnNames.add(BANK_ID_IDX,
        propMan.getProperty("ELM_EN", BANK_ID_PROP, BANK_ID_DEFAULT));
    columnNames.add(LOT_STATE_IDX,
        propMan.getProperty("ELM_EN", LOT_STATE_PROP, LOT_STATE_DEFAULT));
    columnNames.add(LOT_STATUS_IDX,
        propMan.getProperty("ELM_EN", LOT_STATUS_PROP, LOT_STATUS_DEFAULT));
    columnNames.add(LOT_PROCESS_STATE_IDX,
        propMan.getProperty("ELM_EN", LOT_PROCESS_STATE_PROP,
            LOT_PROCESS_STATE_DEFAULT));
    columnNames.add(LOT_HOLD_STATE_IDX,
        propMan.getProperty("ELM_EN", LOT_HOLD_STATE_PROP,
            LOT_HOLD_STATE_DEFAULT));
    columnNames.add(LOT_INVENTORY_STATE_IDX,
        propMan.getProperty("ELM_EN", LOT_INVENTORY_STATE_PROP,
            LOT_INVENTORY_STATE_DEFAULT));
    columnNames.add(LOT_FINISHED_STATE_IDX,
        propMan.getProperty("ELM_EN", LOT_FINISHED_STATE_PROP,
            LOT_FINISHED_STATE_DEFAULT));
    columnNames.add(CURRENT_LOC_FLAG_IDX,
        propMan.getProperty("ELM_EN", CURRENT_LOC_FLAG_PROP,
            CURRENT_LOC_FLAG_DEFAULT));
    columnNames.add(CREATED_TIME_IDX,
        propMan.getProperty("ELM_EN", CREATED_TIME_PROP, CREATED_TIME_DEFAULT));
    columnNames.add(INSERT_TIME_IDX,
        propMan.getProperty("ELM_EN", INSERT_TIME_PROP, INSERT_TIME_DEFAULT));
    columnNames.add(ARCHIVE_TIME_IDX, propMan.getProperty("ELM_EN",
        ARCHIVE_TIME_PROP, ARCHIVE_TIME_DEFAULT));
    columnNames.add(LAST_CALC_TIME_IDX, propMan.getProperty("ELM_EN",
        LAST_CALC_TIME_PROP, LAST_CALC_TIME_DEFAULT));
    columnNames.add(LOT_OWNER_TIME_IDX,
        propMan.getProperty("ELM_EN", LOT_OWNER_TIME_PROP,
            LOT_OWNER_TIME_DEFAULT));

    // The script parameter headers follow the same pattern and continue the ascending sequence at
    // 37.
    columnNames.add(SP_FAB_DPML_IDX,
        propMan.getProperty("ELM_EN", SP_FAB_DPML_PROP, SP_FAB_DPML_DEFAULT));
    columnNames.add(SP_ERP_ITEM_IDX,
        propMan.getProperty("ELM_EN", SP_ERP_ITEM_PROP, SP_ERP_ITEM_DEFAULT));
    columnNames.add(SP_PURPOSE_IDX,
        propMan.getProperty("ELM_EN", SP_PURPOSE_PROP, SP_PURPOSE_DEFAULT));
    columnNames.add(SP_PPCD_IDX,
        propMan.getProperty("ELM_EN", SP_PPCD_PROP, SP_PPCD_DEFAULT));
    columnNames.add(SP_IMPORTANT_IDX,
        propMan.getProperty("ELM_EN", SP_IMPORTANT_PROP, SP_IMPORTANT_DEFAULT));
    columnNames.add(SP_IMPORTANT_PEM_IDX, propMan.getProperty("ELM_EN",
        SP_IMPORTANT_PEM_PROP, SP_IMPORTANT_PEM_DEFAULT));
    columnNames.add(SP_JUMPER_IDX,
        propMan.getProperty("ELM_EN", SP_JUMPER_PROP, SP_JUMPER_DEFAULT));
    columnNames.add(SP_GOLDEN_TOOL_IDX,
        propMan.getProperty("ELM_EN", SP_GOLDEN_TOOL_PROP,
            SP_GOLDEN_TOOL_DEFAULT));
    columnNames.add(SP_SUPERROCKETA3_IDX,
        propMan.getProperty("ELM_EN", SP_SUPERROCKETA3_PROP,
            SP_SUPERROCKETA3_DEFAULT));
    columnNames.add(SP_PROGRAM_ID_IDX,
        propMan.getProperty("ELM_EN", SP_PROGRAM_ID_PROP,
            SP_PROGRAM_ID_DEFAULT));
    // This last add fills index 47 and brings the header list to 48 entries, the value
    // getColumnCount reports.
    columnNames.add(SP_CUSTOMER_LOT_GRADE_IDX,
        propMan.getProperty("ELM_EN", SP_CUSTOMER_LOT_GRADE_PROP,
            SP_CUSTOMER_LOT_GRADE_DEFAULT));

  }

}
