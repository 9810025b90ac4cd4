/*
 * Grays the text of every cell in a wafer row whose wafer is locked or not valid for STB, and
 * leaves other rows as the base renderer draws them.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.StbWaferData;
import com.jalderia.fabgui.stb.gui.window.model.WaferTableModel;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Grays out all wafer table cell components where wafers are locked or not valid for STB.
 */
public final class WaferTableCellRenderer extends TableRenderer {

  @Override
  public Component getTableCellRendererComponent(JTable table, Object aValue, boolean aSelectedFlag,
      boolean aFocusFlag, int aRow, int aColumn) {
    Component comp = super.getTableCellRendererComponent(table, aValue, aSelectedFlag, aFocusFlag, aRow, aColumn);
    TableSorter sorter = (TableSorter) table.getModel();
    TableFilterer filterer = (TableFilterer) sorter.getTableModel();
    WaferTableModel model = (WaferTableModel) filterer.getTableModel();
    // The view row is mapped through the sorter and then the filterer to the wafer model row. The
    // table model must therefore be a TableSorter over a TableFilterer over a WaferTableModel, or
    // these casts fail.
    int modelRow = filterer.getModelRowIndex(sorter.getModelRowIndex(aRow));
    StbWaferData waferData = model.getAt(modelRow);
    if (waferData.isLocked() || !waferData.isValidForStb()) {
      comp.setForeground(Color.GRAY);
    }
    return comp;
  }
}
