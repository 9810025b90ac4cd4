/*
 * Shows ERF warning entries as a two-column table, lot ID and ERF GUI data per row, with any other
 * column index giving an empty string. The header keys in m_ColumNames match the switch cases by
 * position.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CErfWarningData;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;

public class CLotInfoERFWarningTableModel extends ATableModel<CErfWarningData>
{
  private final String[] m_ColumNames = { "fabgui.SCHED.ColumnName.0008", "fabgui.SCHED.ColumnName.0034" };

  @Override
  public String[] getColumnNames()
  {
    return m_ColumNames;
  }

  @Override
  public Object getValueAt(int p_RowIndex, int p_ColumnIndex)
  {
    switch (p_ColumnIndex)
    {
      case 0:
        return getAt(p_RowIndex).getLotID();
        
      case 1:
        return getAt(p_RowIndex).getERFGUIData();
        
      default:
        
        return "";
    }
  }
}
