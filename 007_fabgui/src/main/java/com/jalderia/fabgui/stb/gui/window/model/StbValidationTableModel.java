/*
 * Lists STB records for a validation view with three columns: the lot id in bold HTML, an RMA
 * checkbox and the status message. Every column reports String.class, and the status message
 * column is reported to the base class as not sortable. Column index and header come from the
 * TableColumn enum order.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class StbValidationTableModel extends AbstractStbTableModel<StbData> {
  private static final long serialVersionUID = 1L;

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    return String.class;
  }

  private LabelEntry getIcon(boolean errorIcon) {
    return (errorIcon)?getIconError():getIconOk();
  }

  @Override
  public int[] getNonSortableColumns() {
    // With the current order this returns {2}, the index of STATUS_MESSAGE; if the enum is
    // reordered, the index follows the constant.
    return new int[] {TableColumn.STATUS_MESSAGE.ordinal()};
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    final StbValidationTableModel.TableColumn col = StbValidationTableModel.TableColumn.at(columnIndex);
    if (col==null)return "";
    final StbData entry = getAt(rowIndex);
    switch (col) {
      // The lot id is wrapped in bold HTML with a leading space, e.g. L1 becomes "<html><b>
      // L1</b></html>".
      case LOTID:          return "<html><b> "+entry.getLotId()+"</b></html>";
      case RMA:            return new CheckBoxEntry(entry.isRma());
      case STATUS_MESSAGE: return entry.getStatusMessage();
    }
    return "";
  }

  public enum TableColumn {
     LOTID("fabgui.stb.LOTID")
    ,RMA("fabgui.stb.RMA")
    ,STATUS_MESSAGE("fabgui.stb.STATUS_MESSAGE")
   ;

    /**
     * These constants carry no type, and getColumnClass returns String.class for every index.
     */
    private final String    displayName;

    private TableColumn(String lookupName) {
      this.displayName=LanguageManager2.getString(lookupName);
    }
    public String   displayName() {return displayName;}
    public static String[] displayNames() {
      StbValidationTableModel.TableColumn[] values=StbValidationTableModel.TableColumn.values();
      final String[] names=new String[values.length];
      for (int i=0;i<values.length;i++) names[i]=values[i].displayName;
      return names;
    }
    public static StbValidationTableModel.TableColumn at(int posi) {
      StbValidationTableModel.TableColumn result=null;
      StbValidationTableModel.TableColumn[] values=StbValidationTableModel.TableColumn.values();
      if ((values!=null) && (posi<values.length)) {
        result=values[posi];
      }
      return result;
    }
  }

  @Override
  public String[] getColumnNames() {
    return StbValidationTableModel.TableColumn.displayNames();
  }


  /**
   * Finds the row where the Column col contains value.
   * @param col   a TableColumn indicating in which column the value is to be searched
   * @param value The value to be searched in the table.
   * @return row number of the first occurrence of value, -1 if no match found.
   */
  public int findRowByValue(StbValidationTableModel.TableColumn col, Object value) {
    int result=-1;
    if (value!=null) {
      for (int r=0;r<this.getElements().size();r++) {
        // Values are compared with getValueAt output, so a LOTID search must pass the HTML-wrapped
        // string, not the bare lot id.
        if (value.equals(getValueAt(r,col.ordinal()))) {
          result=r;
          break;
        }
      }
    }
    return result;
  }

}
