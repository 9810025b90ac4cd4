/*
 * Table model listing shipping lots with lot ID, operation ID and bank ID, one lot per row.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class CNonProBankTableModel extends ATableModel<CShippingLotGUI>
{


  /**
   * Headers are looked up through LanguageManager2 once per model instance, when the field
   * initializer runs during construction.
   */
  private final String[] sm_ColumNames = {LanguageManager2.getString("fabgui.shipping.LOTID"),
                                           LanguageManager2.getString("fabgui.shipping.OPERATION"),
                                           LanguageManager2.getString("fabgui.shipping.BANKID")};


  @Override
  public String[] getColumnNames()
  {
    return(sm_ColumNames);
  }

  @Override
  public Object getValueAt(int p_RowIndex,
                           int p_ColumnIndex)
  {
    switch (p_ColumnIndex)
    {
            case 0:
                   return(getAt(p_RowIndex).getLotID());

            case 1:
                   return(getAt(p_RowIndex).getOperationID());

            case 2:
                   return(getAt(p_RowIndex).getBankID());

            // Column indexes outside 0 to 2 show an empty string.
            default:
                   return("");
    }
  }

}
