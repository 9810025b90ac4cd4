/*
 * Grays the text of every cell in a source lot row whose lot is not spec conform or has a carrier
 * validation value. The view row is mapped back through the sorter and then the filterer to the
 * source lot model row. The table model must therefore be a TableSorter over a TableFilterer over
 * a SourceLotTableModel, or the casts fail.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.stb.gui.window.model.SourceLotTableModel;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Grays out all source lot table cell components where recipe entries / carriers are not spec conform.
 */
public final class SourceLotTableCellRenderer extends TableRenderer {

  @Override
  public Component getTableCellRendererComponent(JTable table, Object aValue, boolean aSelectedFlag,
      boolean aFocusFlag, int aRow, int aColumn) {
    Component comp = super.getTableCellRendererComponent(table, aValue, aSelectedFlag, aFocusFlag, aRow, aColumn);
    TableSorter sorter = (TableSorter) table.getModel();
    TableFilterer filterer = (TableFilterer) sorter.getTableModel();
    SourceLotTableModel model = (SourceLotTableModel) filterer.getTableModel();
    int modelRow = filterer.getModelRowIndex(sorter.getModelRowIndex(aRow));
    SrcLotData srcLotData = model.getAt(modelRow);
    // Any non-null carrier validation grays the row, whatever its content.
    if (!(srcLotData.isSpecConform()) || (srcLotData.getCarrierValidation() != null)) {
      comp.setForeground(Color.GRAY);
    }
    return comp;
  }
}
