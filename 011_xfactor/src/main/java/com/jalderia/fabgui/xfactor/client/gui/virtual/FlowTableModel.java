/*
 * Table model that shows a list of VirtualLotTrack rows in four columns: PD id and operation
 * number are read-only, while sample value and the ct adder are editable. Header texts come from
 * the properties manager and are wrapped in html tags; the column widths are fixed in the
 * constructor. Edits write directly into the VirtualLotTrack objects of the list that was passed
 * in, and each edit fires a full data-changed event. The adder is stored in seconds in the object
 * and shown in days in the table. A null list shows as an empty table.
 */
package com.jalderia.fabgui.xfactor.client.gui.virtual;

import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLotTrack;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Provides data for the flow table: Displays and edits the PDs of virtual lot tracks.
 */

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class FlowTableModel extends AbstractTableModel {
  private static final long serialVersionUID = 1L;

  private static final Logger Log = Logger.getLogger(FlowTableModel.class);

  private PropertiesManagerBase propMan;
  
  /**
   * Model column indices. colnames and colwidths are indexed by them, and FlowTable uses
   * COL_IDX_SMPL_VALUE to attach its combo box editor.
   */
  public static final int COL_IDX_PD_ID = 0;
  public static final int COL_IDX_OPE_NO = 1;
  public static final int COL_IDX_SMPL_VALUE = 2;
  public static final int COL_IDX_ADDER = 3;

  /**
   * Must equal the number of indices above, because it sizes both arrays and is returned by
   * getColumnCount.
   */
  public static final int COL_COUNT = 4;
  private final String[] colnames = new String[COL_COUNT];
  private final int[] colwidths = new int[COL_COUNT];

  // content of virtual flow:
  private List<VirtualLotTrack> data;

  public FlowTableModel(PropertiesManagerBase propertiesManager, List<VirtualLotTrack> data) {
    this.propMan = propertiesManager;
    // A new model has no listeners yet, so the event fired by setData reaches no one here.
    this.setData(data);
    
    // A leading <html> makes Swing render the header text as HTML.
    this.colnames[COL_IDX_PD_ID] = "<html>" + propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0018") + "</html>";
    this.colnames[COL_IDX_OPE_NO] = "<html>" + propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0021") + "</html>";
    this.colnames[COL_IDX_SMPL_VALUE] = "<html>" + propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0019") + "</html>";
    this.colnames[COL_IDX_ADDER] = "<html>" + propMan.getProperty("ELM_EN", "fabgui.XF.Virt.Label.0020") + "</html>";

    this.colwidths[COL_IDX_PD_ID] = 200;
    this.colwidths[COL_IDX_OPE_NO] = 60;
    this.colwidths[COL_IDX_SMPL_VALUE] = 60;
    this.colwidths[COL_IDX_ADDER] = 60;
  }
  
  public void setData(List<VirtualLotTrack> data) {
    this.data = data;
    fireTableDataChanged();
  }

  public List<VirtualLotTrack> getData() {
    return data;
  }

  @Override
  public int getRowCount() {
    // A null list gives zero rows instead of throwing an exception.
    if (this.data == null) {
      return 0;
    }
    return this.data.size();
  }

  @Override
  public int getColumnCount() {
    return COL_COUNT;
  }

  @Override
  public Object getValueAt(final int rowIndex, final int columnIndex) {
    if (this.data != null) {
      VirtualLotTrack pd = null;
      try {
        // An out-of-range row is logged and yields null instead of passing on the exception.
        pd = this.data.get(rowIndex);
      }
      catch (IndexOutOfBoundsException ex) {
        Log.warn("No PD object for row " + rowIndex);
      }

      if (pd != null) {
        switch (columnIndex) {
        case COL_IDX_PD_ID:
          return pd.getPdId();
        case COL_IDX_OPE_NO:
          return pd.getOpeNo();
        case COL_IDX_SMPL_VALUE:
          return pd.getSampleValue();
        // For example, a stored adder of 43200 seconds divided by 86400 gives 0.5 days.
        case COL_IDX_ADDER:
          // adder is stored in seconds and shown in (fractional) days
          return Double.valueOf(pd.getCtAdder() / (double) TimeUnit.DAYS.toSeconds(1));
        default:
          break;
        }
      }
    }
    // Reached when the list is null, the row is missing, or the column is unknown.
    return null;
  }

  @Override
  public void setValueAt(Object aValue, final int rowIndex, final int columnIndex) {
    if (this.data != null) {
      VirtualLotTrack pd = null;
      try {
        pd = this.data.get(rowIndex);
      }
      catch (IndexOutOfBoundsException ex) {
        Log.warn("No PD object for row " + rowIndex);
      }

      if (pd != null) {
        switch (columnIndex) {
        // Any value that is not a String is cast to SMPLValue directly.
        case COL_IDX_SMPL_VALUE:
          // With the Alta-Combobox (the ComboBox), the table might deliver a String instead of an SMPLValue enum.
          pd.setSampleValue(aValue instanceof String ? SMPLValue.valueOfOrDefault((String) aValue) : (SMPLValue) aValue);
          fireTableDataChanged();
          break;
        case COL_IDX_ADDER:
          double adderInDays;
          // Text is parsed as days. Text that cannot be parsed is logged and stored as 0 rather
          // than rejected; any other value is taken to be a Double.
          if (aValue instanceof String) {
            try {
              adderInDays = Double.parseDouble((String) aValue);
            }
            catch (NumberFormatException ex) {
              Log.warn(String.format("setValueAt(%s,%s,%s): %s", aValue, rowIndex, columnIndex, ex.toString()));
              adderInDays = 0;
            }
          }
          else {
            adderInDays = ((Double) aValue).doubleValue();
          }
          // For example, 1.5 days times 86400 gives 129600 seconds; Math.round brings any fraction
          // to the nearest whole second.
          pd.setCtAdder(Math.round(adderInDays * TimeUnit.DAYS.toSeconds(1)));
          fireTableDataChanged();
          break;
        default:
          break;
        }
      }
    }
  }

  /**
   * These classes decide which renderer and editor JTable chooses by default for each column.
   */
  @Override
  public Class<?> getColumnClass(final int columnIndex) {
    switch (columnIndex) {
    case COL_IDX_PD_ID:
      return String.class;
    case COL_IDX_OPE_NO:
      return String.class;
    case COL_IDX_SMPL_VALUE:
      return SMPLValue.class;
    case COL_IDX_ADDER:
      return Double.class;
    default:
      return super.getColumnClass(columnIndex);
    }
  }

  @Override
  public boolean isCellEditable(final int rowIndex, final int columnIndex) {
    switch (columnIndex) {
    case COL_IDX_PD_ID:
      return false;
    case COL_IDX_OPE_NO:
      return false;
    case COL_IDX_SMPL_VALUE:
      return true;
    case COL_IDX_ADDER:
      return true;
    default:
      return false;
    }
  }

  @Override
  public String getColumnName(int column) {
    // column must lie in 0..COL_COUNT-1; any other value throws ArrayIndexOutOfBoundsException.
    return this.colnames[column];
  }
  
  public int getColumnWidth(int col) {
    return colwidths[col];
  }
  
}
