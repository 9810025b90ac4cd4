/*
 * Table view over a FlowTableModel of virtual lot tracks, with single-interval cell selection. The
 * sample-value column is edited through a combo box that lists every SMPLValue. The model is
 * created in the constructor and is reached through getModel, setData and getData. initColumnSizes
 * applies the model's fixed per-column widths.
 */
package com.jalderia.fabgui.xfactor.client.gui.virtual;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLotTrack;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Displays the {@link FlowTableModel} in a table.
 */

public class FlowTable extends Table {
  private static final long serialVersionUID = 1L;
  private FlowTableModel model;
  private ComboBox cmbSmplValue;
  
  public FlowTable(PropertiesManagerBase propertiesManager, List<VirtualLotTrack> data) {
    model = new FlowTableModel(propertiesManager, data);
    setModel(model);
    setCellSelectionEnabled(true);
    setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

    initSmplValueBox();

    // At construction the view column order equals the model order, so the model index selects the
    // right column.
    getColumnModel().getColumn(FlowTableModel.COL_IDX_SMPL_VALUE).setCellEditor(new DefaultCellEditor(cmbSmplValue));
  }

  private void initSmplValueBox() {
    cmbSmplValue = new ComboBox();
    for (SMPLValue value : SMPLValue.values()) {
      cmbSmplValue.addItem(value);
    }
  }
  
  @Override
  public FlowTableModel getModel() {
    return model;
  }

  public void setData(List<VirtualLotTrack> data) {
    model.setData(data);
  }
  
  public List<VirtualLotTrack> getData() {
    return model.getData();
  }
  
  public void initColumnSizes() {
    // Auto-resize is turned off so the preferred widths stay as set instead of being stretched to
    // fit the viewport.
    setAutoResizeMode(AUTO_RESIZE_OFF);
    for (int i = 0; i < getColumnCount(); i++) {
      TableColumn column = getColumnModel().getColumn(i);
      int colWidth = getModel().getColumnWidth(i);
      // A width of 0 also pins the minimum and maximum, which hides the column entirely; any other
      // width is only preferred, so the user can still resize it.
      if (colWidth == 0) {
        column.setMinWidth(colWidth);
        column.setMaxWidth(colWidth);
      }
      column.setPreferredWidth(colWidth);
    }
  }
}
