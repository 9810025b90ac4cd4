/*
 * Renders source lot records as rows with a status icon, identifiers and three numeric columns.
 * The status icon comes from the lot's spec conformity and its carrier validation message, and the
 * tooltip gives the reason. Numeric cells share one NumberLabelEntry that each call sets up with
 * the matching NumberFormat, so a caller must use a returned numeric cell before asking for the
 * next one. Column positions, header text and column classes come from the TableColumn enum order.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class SourceLotTableModel extends AbstractStbTableModel<SrcLotData> {
  private static final long serialVersionUID = -3961283755054469302L;
  /**
   * A single instance serves wafer count, carrier age and start count; getValueAt overwrites its
   * format and number each time it returns one of these cells.
   */
  private final NumberLabelEntry numberLabelEntry = new NumberLabelEntry(0);
  /**
   * One format per numeric column, each built for the default locale and set up in the
   * constructor.
   */
  final NumberFormat waferCountNumberFormat = NumberFormat.getInstance();
  final NumberFormat carrierAgeNumberFormat = NumberFormat.getInstance();
  final NumberFormat operStartCountNumberFormat = NumberFormat.getInstance();

  public SourceLotTableModel() {
    waferCountNumberFormat.setGroupingUsed(false);
    // Wafer counts print with no grouping and no decimals, e.g. 1250 prints as "1250".
    waferCountNumberFormat.setMaximumFractionDigits(0);
    carrierAgeNumberFormat.setGroupingUsed(false);
    // Carrier age always shows exactly one decimal, rounded half up, e.g. 12.25 days prints as
    // "12.3" and 3 as "3.0".
    carrierAgeNumberFormat.setMinimumFractionDigits(1);
    carrierAgeNumberFormat.setMaximumFractionDigits(1);
    carrierAgeNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    // Start counts only drop grouping; their fraction digits keep the format's defaults.
    operStartCountNumberFormat.setGroupingUsed(false);
    waferCountNumberFormat.setMaximumFractionDigits(0);
  }

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null) return String.class;
    return col.type();
  }

  private LabelEntry getIcon(SrcLotData entry) {
    LabelEntry iconWarning=getIconWarning();
    // Spec conformity is checked first, so a lot that fails it shows the spec tooltip even when a
    // carrier validation message is also set; a non-null message on its own is enough for a
    // warning.
    if (!entry.isSpecConform()) {
      iconWarning.setToolTipText(LanguageManager2.getString("fabgui.stb.SOURCE_LOT_HAS_NO_MATCHING_SPEC_ENTRY"));
      return iconWarning;
    }
    if (entry.getCarrierValidation()!=null) {
      iconWarning.setToolTipText(entry.getCarrierValidation());
      return iconWarning;
    }
    // Only a spec-conforming lot with no carrier validation message gets the ok icon.
    return getIconOk();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null)return "";
    final SrcLotData entry = getAt(rowIndex);
    switch (col) {
      case STATE:                 return getIcon(entry);
      case LOT_ID:                return entry.getSrcLotId();
      case WAFER_COUNT:           numberLabelEntry.setFormat(waferCountNumberFormat);
                                  numberLabelEntry.setNumber(entry.getAdjustedWaferQty());
                                  return numberLabelEntry;
      case CARRIER_ID:            return entry.getSrcCarrierId();
      case FOUP_AGE:              double days = entry.getSrcCarrierDaysSinceLastPM();
                                  numberLabelEntry.setFormat(carrierAgeNumberFormat);
                                  numberLabelEntry.setNumber(days);
                                  return numberLabelEntry;
      case SOURCE_PRODUCT_ID:     return entry.getSrcProductId();
      case OPER_START_COUNT :     numberLabelEntry.setFormat(operStartCountNumberFormat);
                                  numberLabelEntry.setNumber(entry.getSrcCarrierStartCount());
                                  return numberLabelEntry;
      case VENDOR:                return entry.getWaferVendor();
    }
    return "";
  }

  public enum TableColumn {
    /**
     * Column order follows these constants, not the case order in getValueAt, e.g. index 5 is
     * OPER_START_COUNT and index 6 is SOURCE_PRODUCT_ID.
     */
    STATE                 (" ")
   ,LOT_ID                ("fabgui.stb.LOTID")
   ,WAFER_COUNT           ("fabgui.stb.WAFER_COUNT",Integer.class)
   ,CARRIER_ID            ("fabgui.stb.CARRIER_ID")
   ,FOUP_AGE              ("fabgui.stb.FOUP_AGE",Double.class)
   ,OPER_START_COUNT      ("fabgui.stb.OPER_START_COUNT")
   ,SOURCE_PRODUCT_ID     ("fabgui.stb.SOURCE_PRODUCT_ID")
   ,VENDOR                ("fabgui.stb.VENDOR")
   ;

    private final Class<?>  type;
    private final String    displayName;

    private TableColumn (String lookupName) {
      this.displayName=LanguageManager2.getString(lookupName);
      this.type       =String.class;
    }
    private TableColumn(String lookupName, Class<?> aType) {
      this.displayName=LanguageManager2.getString(lookupName);
      this.type       =aType;
    }
    public Class<?> type()        {return this.type;}
    public String   displayName() {return displayName;}
    public static String[] displayNames() {
      TableColumn[] values=TableColumn.values();
      final String[] names=new String[values.length];
      for (int i=0;i<values.length;i++) names[i]=values[i].displayName;
      return names;
    }
    public static TableColumn at(int posi) {
      TableColumn result=null;
      TableColumn[] values=TableColumn.values();
      if ((values!=null) && (posi<values.length)) {
        result=values[posi];
      }
      return result;
    }
  }


  @Override
  public String[] getColumnNames() {
    return TableColumn.displayNames();
  }


  /**
   * Finds the row where the Column col contains value.
   * @param col   a TableColumn indicating in which column the value is to be searched
   * @param value The value to be searched in the table.
   * @return row number of the first occurrence of value, -1 if no match found.
   */
  public int findRowByValue(TableColumn col, Object value) {
    int result=-1;
    if (value!=null) {
      for (int r=0;r<this.getElements().size();r++) {
        // Matches use equals on what getValueAt returns for each row; a null value returns -1
        // without scanning.
        if (value.equals(getValueAt(r,col.ordinal()))) {
          result=r;
          break;
        }
      }
    }
    return result;
  }

}
