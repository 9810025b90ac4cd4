/*
 * Shows STB records in a 20-column details table: a result icon, release time as an ISO string,
 * lot and order data, an RMA checkbox, source wafers, seven script parameter values and two
 * future-hold columns. Each cell is taken from the StbData row according to its column constant,
 * and the script-parameter columns read their values by StbScriptParameter key. The result icon
 * sums up the record's execution outcome and carries its tooltip. Column index, header and class
 * come from the TableColumn enum order.
 */
package com.jalderia.fabgui.stb.gui.window.model;

import com.jalderia.fabgui.common.DateHelper;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.StbErrorCode;
import com.jalderia.fabgui.stb.data.StbScriptParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

public class StbDetailsTableModel extends AbstractStbTableModel<StbData> {
  private static final long serialVersionUID = -3961283755054469302L;

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    StbDetailsTableModel.TableColumn col = StbDetailsTableModel.TableColumn.at(columnIndex);
    if (col==null) return String.class;
    return col.type();
  }

  private LabelEntry getIcon(StbData entry) {
    // A record that is neither warned nor executed returns null here instead of an icon.
    if ((!entry.isWarn())&&(!entry.isExecuted())) return null;
    List <ServiceExecutionException> result=entry.getResult();
    // A record that is executed or warned but has no exceptions counts as ok.
    if ((result==null)||(result.isEmpty())) return getIconOk();
    String tooltip=entry.getTooltip();
    // When exceptions are present, only result code ERROR gives the error icon; any other code
    // gives the warning icon, and both carry the record's tooltip.
    boolean isError=(entry.getResultCode()==StbErrorCode.ERROR);
    LabelEntry labelEntry=(isError)?getIconError():getIconWarning();
    labelEntry.setToolTipText(tooltip);
    return labelEntry;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    TableColumn col = TableColumn.at(columnIndex);
    if (col==null)return "";
    final StbData entry = getAt(rowIndex);
    switch (col) {
      case STATE:          return getIcon(entry);
      // Release time is turned into an ISO date-time string here, so findRowByValue on this column
      // needs the formatted string, not the raw time.
      case RELEASETIME:    return DateHelper.toIsoDateTimeString(entry.getReleaseTime());
      case LOTID:          return entry.getLotId();
      case RMA:            return new CheckBoxEntry(entry.isRma());
      case ORDERNO:        return entry.getOrderNo();
      case QTY:            return entry.getQty();
      case PRODUCTID:      return entry.getProductId();
      case STARTBANK:      return entry.getStartBank();
      case SLT:            return entry.getSubLotType();
      case CUSTCODE:       return entry.getCustCode();
      case SRCLOTS:        return entry.getSrcWaferList();
      case PURPOSE:        return entry.getScriptParameterValue(StbScriptParameter.SP_PURPOSE);
      case DEVPROJECTID:   return entry.getScriptParameterValue(StbScriptParameter.SP_DEVPROJECTID);
      case SECPURPOSE:     return entry.getScriptParameterValue(StbScriptParameter.SP_SECONDPURPOSE);
      case SKIPLISTSAMPLING: return entry.getScriptParameterValue(StbScriptParameter.SP_SKIPLISTSAMPLING);
      case ERFID:          return entry.getScriptParameterValue(StbScriptParameter.SP_ERFID);
      case SKIPFASTPROD:   return entry.getScriptParameterValue(StbScriptParameter.SP_SKIPFASTPROD);
      case PROGRAMID:      return entry.getScriptParameterValue(StbScriptParameter.SP_PROGRAMID);
      case FUTUREHOLD1:    return entry.getFhData1();
      case FUTUREHOLD2:    return entry.getFhData2();
    }
    return "";
  }

  public enum TableColumn {
     /**
      * Columns appear in this constant order. STATE's lookup key is a single space, the seven
      * script-parameter columns use the parameter's display name as their lookup key, and both
      * future-hold columns share one key, so they get the same header.
      */
     STATE(" ")
    ,RELEASETIME("fabgui.stb.RELEASETIME")
    ,LOTID("fabgui.stb.LOTID")
    ,RMA("fabgui.stb.RMA")
    ,ORDERNO("fabgui.stb.ORDERNO")
    ,QTY("fabgui.stb.QTY",Integer.class)
    ,PRODUCTID("fabgui.stb.PRODUCTID")
    ,STARTBANK("fabgui.stb.STARTBANK")
    ,SLT("fabgui.stb.SLT")
    ,CUSTCODE("fabgui.stb.CUSTCODE")
    ,SRCLOTS("fabgui.stb.SRCLOTS")
    ,PURPOSE(StbScriptParameter.SP_PURPOSE.getDisplayName())
    ,DEVPROJECTID(StbScriptParameter.SP_DEVPROJECTID.getDisplayName())
    ,SECPURPOSE(StbScriptParameter.SP_SECONDPURPOSE.getDisplayName())
    ,SKIPLISTSAMPLING(StbScriptParameter.SP_SKIPLISTSAMPLING.getDisplayName())
    ,ERFID(StbScriptParameter.SP_ERFID.getDisplayName())
    ,SKIPFASTPROD(StbScriptParameter.SP_SKIPFASTPROD.getDisplayName())
    ,PROGRAMID(StbScriptParameter.SP_PROGRAMID.getDisplayName())
    ,FUTUREHOLD1("fabgui.stb.FUTUREHOLD")
    ,FUTUREHOLD2("fabgui.stb.FUTUREHOLD")
   ;

    private final Class<?>  type;
    private final String    displayName;

    /**
     * Only QTY uses the two-argument constructor, so it alone reports Integer.class; every other
     * column reports String.class.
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
      StbDetailsTableModel.TableColumn[] values=StbDetailsTableModel.TableColumn.values();
      final String[] names=new String[values.length];
      for (int i=0;i<values.length;i++) names[i]=values[i].displayName;
      return names;
    }
    public static StbDetailsTableModel.TableColumn at(int posi) {
      StbDetailsTableModel.TableColumn result=null;
      StbDetailsTableModel.TableColumn[] values=StbDetailsTableModel.TableColumn.values();
      if ((values!=null) && (posi<values.length)) {
        result=values[posi];
      }
      return result;
    }
  }

  @Override
  public String[] getColumnNames() {
    return StbDetailsTableModel.TableColumn.displayNames();
  }


  /**
   * Finds the row where the Column col contains value.
   * @param col   a TableColumn indicating in which column the value is to be searched
   * @param value The value to be searched in the table.
   * @return row number of the first occurrence of value, -1 if no match found.
   */
  public int findRowByValue(StbDetailsTableModel.TableColumn col, Object value) {
    int result=-1;
    if (value!=null) {
      for (int r=0;r<this.getElements().size();r++) {
        // Values are compared with what getValueAt returns for each row, e.g. the ISO string for
        // RELEASETIME and the Integer for QTY; a null value returns -1 without scanning.
        if (value.equals(getValueAt(r,col.ordinal()))) {
          result=r;
          break;
        }
      }
    }
    return result;
  }

}
