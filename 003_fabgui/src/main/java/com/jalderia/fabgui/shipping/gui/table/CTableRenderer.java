/*
 * Cell renderer that lets tables display CResult values. Such a value is swapped for the list
 * component built by CResultComponentFactory in table mode, and the base TableRenderer then
 * renders whatever value it receives.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;

import javax.swing.JTable;

public class CTableRenderer extends TableRenderer
{

  /**
   * Creates a new instance of CTableRenderer
   */
  public CTableRenderer()
  {
  }

  @Override
  public Component getTableCellRendererComponent(JTable p_theTable,
                                                 Object p_theValue,
                                                 boolean p_isSelected,
                                                 boolean p_hasFocus,
                                                 int p_theRow,
                                                 int p_theColumn)
  {
    Component l_Component;

    if (p_theValue instanceof CResult)
    {
      p_theValue = CResultComponentFactory.getRessourcePrototype((CResult<?>)p_theValue);
    }

    // The factory reconfigures its component for each CResult, so the swap above must happen for
    // every cell, right before this call.
    l_Component = super.getTableCellRendererComponent(p_theTable, p_theValue, p_isSelected, p_hasFocus, p_theRow, p_theColumn);

    return (l_Component);
  }
}
