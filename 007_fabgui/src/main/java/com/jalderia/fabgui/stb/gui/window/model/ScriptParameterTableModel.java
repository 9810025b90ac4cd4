/*
 * Shows script parameters as three columns: parameter name, original value and current value, and
 * only the current value can be edited in place. Edits from the table arrive through setValueAt
 * and are written back into the row's ScriptParameterData as text. The name cell is a LabelEntry
 * whose tooltip names the remote parameter when it differs from the local name. Columns follow the
 * TableColumn enum order, so ordinals double as column indexes.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.stb.data.ScriptParameterData;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class ScriptParameterTableModel extends AbstractStbTableModel<ScriptParameterData> {
  private static final long serialVersionUID = -1L;

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null)return String.class;
    return col.type();
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    // Calling equals on the VALUE constant also copes with a null column, so out-of-range indexes
    // are read-only; with the current order only index 2 is editable.
    return (TableColumn.VALUE.equals(col));
  }

  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null) return;
    ScriptParameterData entry=getAt(rowIndex);
    switch (col) {
      // Every edit is stored as text through String.valueOf, so a number 5 is stored as "5" and a
      // null edit as the string "null".
      case VALUE: entry.setValue(String.valueOf(aValue)); break;
    }
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null)return "";
    final ScriptParameterData entry = getAt(rowIndex);
    switch (col) {
      case VALUE:
        return entry.getValue();
      case SCRIPTPARAMETER:
        // A new LabelEntry is built on each call, so the text and tooltip set below belong to this
        // cell only.
        LabelEntry labelEntry=new LabelEntry("");
        String name=entry.getName();
        String remoteName=entry.getRemoteName();
        labelEntry.setText(name);
        String toolTip;
        // The tooltip appears only when a remote name exists and differs, e.g. name "A" with
        // remote "B" gets a tooltip quoting B, while remote "A" or no remote name gives none.
        if ((remoteName!=null) && (!remoteName.equals(name))) {
          toolTip=LanguageManager2.getParamString("fabgui.stb.REMOTE_SCRIPT_PARAMETER_TOOLTIP", new Object[] {remoteName});
        } else {
          toolTip=null;
        }
        labelEntry.setToolTipText(toolTip);
        return labelEntry;
      case ORIGINAL_VALUE:
        return entry.getOriginalValue();
    }
    return "";
  }

  public enum TableColumn {
     SCRIPTPARAMETER("fabgui.stb.SCRIPTPARAMETER")
    ,ORIGINAL_VALUE ("fabgui.stb.ORIGINAL_VALUE")
    ,VALUE          ("fabgui.stb.VALUE")
    ;

    private final Class<?>  type;
    private final String    displayName;

    /**
     * All three constants use this constructor, so every column reports String.class.
     */
    private TableColumn(String lookupName) {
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
        if (value.equals(getValueAt(r,col.ordinal()))) {
          result=r;
          break;
        }
      }
    }
    return result;
  }

}
