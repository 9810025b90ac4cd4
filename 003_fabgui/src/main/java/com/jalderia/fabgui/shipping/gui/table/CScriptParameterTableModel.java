/*
 * Table model that shows, for each shipping lot, the lot ID followed by one column per script
 * parameter name passed to the constructor.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Arrays;

public class CScriptParameterTableModel extends ATableModel<CShippingLotGUI>
{
  private String m_ColumNames[];

  public CScriptParameterTableModel(String[] p_ScriptParameters)
  {
    super();
    this.setScriptParameterNames(p_ScriptParameters);
  }

  private void setScriptParameterNames(String[] p_ScriptParameters)
  {
    ArrayList<String> l_ColumnList = new ArrayList<String>();

    l_ColumnList.add(LanguageManager2.getString("fabgui.shipping.LOTID"));

    // The given names serve both as headers and as lookup keys. So ["RFB","SecondPurpose"] gives
    // the columns lot ID, RFB and SecondPurpose, and column 2 reads the lot's SecondPurpose
    // parameter.
    l_ColumnList.addAll(Arrays.asList(p_ScriptParameters));

    this.m_ColumNames = l_ColumnList.toArray(new String[0]);
  }

  @Override
  public String[] getColumnNames()
  {
    return (this.m_ColumNames);
  }

  @Override
  public Object getValueAt(int p_RowIndex,
                           int p_ColumnIndex)
  {
    if (p_ColumnIndex == 0)
    {
      return (this.getAt(p_RowIndex).getLotID());
    }
    else
    {

      CUserParameterValue                l_ScriptParameter = this.getAt(p_RowIndex).getScriptParameter(this.m_ColumNames[p_ColumnIndex]);

      // A lot lacking the parameter shows an empty string.
      if (l_ScriptParameter == null)
      {
        return ("");
      }
      else
      {
        return (l_ScriptParameter.getValue());
      }
    }
  }
}
