/*
 * Presents a list of ProdReqData records as table rows, one row per record and one column per
 * TableColumn constant. Column index, header text and column class all come from a constant's
 * ordinal, so the order of the enum constants is the order of the columns. Cell values are read
 * straight from the record's getters while the shared element list is locked. findRowByValue walks
 * the rows through getValueAt to find the first match.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

public class ProdReqTableModel extends AbstractStbTableModel<ProdReqData> {
  private static final long serialVersionUID = -3961283755054469302L;

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    // An index past the last constant yields null, and the column then falls back to String.class
    // so the table still gets a class.
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null)return String.class;
    return col.type();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null)return "";
    final List<ProdReqData> objects = this.getElements();
    // The element list from the base class is locked while the size is checked and the row is
    // read, so both steps see the same list; a row at or past the end gives an empty string, e.g.
    // row 5 of a 5-entry list.
    synchronized (objects) {
      if (rowIndex>= objects.size()) {
        return "";
      }
      final ProdReqData entry  = objects.get(rowIndex);
      switch (col) {
        case RELEASETIME:    return entry.getReleaseTime();
        case LOTID:          return entry.getLotId();
        case ORDERNO:        return entry.getOrderNo();
        case QTY:            return entry.getQty();
        case PRODUCTID:      return entry.getProductId();
        case STARTBANK:      return entry.getStartBank();
        case ROUTE:          return entry.getRouteId();
        case SLT:            return entry.getSubLotType();
        case PRIOCLASS:      return entry.getPrioClass();
        case CUSTCODE:       return entry.getCustCode();
        case TECH:           return entry.getTechId();
      }
    }
    return "";
  }

  public enum TableColumn {
    RELEASETIME("fabgui.stb.RELEASETIME")
   ,LOTID("fabgui.stb.LOTID")
   ,ORDERNO("fabgui.stb.ORDERNO")
   ,QTY("fabgui.stb.QTY",Integer.class)
   ,PRODUCTID("fabgui.stb.PRODUCTID")
   ,STARTBANK("fabgui.stb.STARTBANK")
   ,ROUTE("fabgui.stb.ROUTE")
   ,SLT("fabgui.stb.SLT")
   ,PRIOCLASS("fabgui.stb.PRIOCLASS",Integer.class)
   ,CUSTCODE("fabgui.stb.CUSTCODE")
   ,TECH("fabgui.stb.TECH")
   ;

    private final Class<?>  type;
    private final String    displayName;

    private TableColumn(String lookupName) {
      // Header text is looked up once, when the enum is first initialized, so it stays in whatever
      // language LanguageManager2 served at that moment.
      this.displayName=LanguageManager2.getString(lookupName);
      this.type=String.class;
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
      // With 11 constants, indexes 0 to 10 map to RELEASETIME through TECH and any index of 11 or
      // more gives null.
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
        // The search compares against the object getValueAt returns, so value must have that
        // column's type, e.g. an Integer for QTY; a null value returns -1 without scanning.
        if (value.equals(getValueAt(r,col.ordinal()))) {
          result=r;
          break;
        }
      }
    }
    return result;
  }

}
