/*
 * Turns each lot-information-change result into one table row: the lot ID in column 0, then the
 * outcome of five checks in columns 1 to 5 (pre-check, schedule change, purpose change, customer
 * priority, post-check). The header array and the switch in getValueAt are matched by position, so
 * they must change together.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;

public class CLotInfoChangeWIPResultTableModel extends ATableModel<CLotInfoChangeResult> implements ISchedulerConstants
{
  /**
   * The first entry is a lookup key for the lot ID header, and the others are the check type names
   * from toString; index i here must match case i in getValueAt.
   */
  protected static String[] m_ColumnNames = {"fabgui.SCHED.ColumnName.0008", CLotInfoChangeResult.ECheckTypes.PreCheck.toString(), CLotInfoChangeResult.ECheckTypes.ScheduleChange.toString(), CLotInfoChangeResult.ECheckTypes.PurposeChange.toString(), CLotInfoChangeResult.ECheckTypes.CustomerPriority.toString(), CLotInfoChangeResult.ECheckTypes.PostCheck.toString()};

  @Override
  public String[] getColumnNames()
  {
    return m_ColumnNames;
  }

  @Override
  public Object getValueAt(int p_rowIndex, int p_columnIndex)
  {
    switch (p_columnIndex)
    {
      case 0:
        return m_Objects.get(p_rowIndex).getLotId();
        
      case 1:
        return m_Objects.get(p_rowIndex).getResult(CLotInfoChangeResult.ECheckTypes.PreCheck);
        
      case 2:
        return m_Objects.get(p_rowIndex).getResult(CLotInfoChangeResult.ECheckTypes.ScheduleChange);
        
      case 3:
        return m_Objects.get(p_rowIndex).getResult(CLotInfoChangeResult.ECheckTypes.PurposeChange);
        
      case 4:
        return m_Objects.get(p_rowIndex).getResult(CLotInfoChangeResult.ECheckTypes.CustomerPriority);
        
      case 5:
        return m_Objects.get(p_rowIndex).getResult(CLotInfoChangeResult.ECheckTypes.PostCheck);
        
      // Any column index above 5 gives an empty string, while the row index must lie within the
      // model's rows.
      default:
        return "";
    }
  }
}
