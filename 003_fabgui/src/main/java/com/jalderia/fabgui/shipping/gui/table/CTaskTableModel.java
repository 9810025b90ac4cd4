/*
 * Table model listing tasks by name and result, with fireCheckUpdate to repaint a single task's
 * row.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class CTaskTableModel extends ATableModel<CTask> implements IShippingConstants
{
  /**
   * Headers are resolved once, at class initialisation.
   */
  private final static String[] sm_ColumNames = {LanguageManager2.getString("fabgui.shipping.TASKNAME"), LanguageManager2.getString("fabgui.shipping.TASKRESULT")};

  /** Creates a new instance of CTaskTableModel */
  public CTaskTableModel()
  {
  }

  @Override
  public Object getValueAt(int p_rowIndex,
                           int p_columnIndex)
  {
    CTask l_ReturnValue = this.m_Objects.get(p_rowIndex);

    switch (p_columnIndex)
    {
            case 0:

                   return (l_ReturnValue.getTaskName());

            case 1:

                   // The raw task result goes through the inherited getStatus before display.
                   return (this.getStatus(l_ReturnValue.getTaskResult()));

            default:

                   return ("");
    }
  }

  public void fireCheckUpdate(CTask p_ChecksForUpdate)
  {
    // The row is found with indexOf, that is by equals. A task not in the model gives -1, and then
    // no event is fired.
    int l_RowIndex = this.m_Objects.indexOf(p_ChecksForUpdate);

    if (l_RowIndex >= 0)
    {
      this.fireTableRowsUpdated(l_RowIndex, l_RowIndex);
    }
  }

  @Override
  public String[] getColumnNames()
  {
    return (sm_ColumNames);
  }
}
