package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.webgui.gui.data.EmbeddedTableEntry;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Wraps every cell component in a panel so embedded tables, grayed history and tooltips show
 * correctly.
 */
public class TWTableRenderer extends TableRenderer
{

  private static final long serialVersionUID = 1L;

  private static final class RenderPanel extends Panel
  {
    private static final long serialVersionUID = 1L;

    @Override
    public void setBackground(Color bg)
    {
      // Child components get the same background, so selection shading covers the whole cell.
      super.setBackground(bg);
      
      // Set the background of all child components.
      for( Component comp : this.getComponents())
        comp.setBackground(bg);
    }
  }

  @Override
  public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    Component comp;
    
    if(value instanceof EmbeddedTableEntry)
    {
      // Embedded tables are rendered through their prototype table.
      EmbeddedTableEntry entry = (EmbeddedTableEntry) value;
      Table table = entry.getPrototype();

      Border theFocusBorder = theTable instanceof Table ? ((Table)theTable).getFocusBorder() :
                            UIManager.getBorder("Table.focusCellHighlightBorder");
      
      if(isSelected && hasFocus)
        table.setBorder(theFocusBorder);
      else
        table.setBorder(Utilities.emptyBorderFor(theTable, theFocusBorder));
      
      // When the row is not selected the prototype takes the table's background.
      if (isSelected)
        table.setBackground(theTable.getSelectionBackground());
      else
        table.setBackground(theTable.getBackground());
      
      // The row grows to fit the embedded table plus one pixel and never shrinks here.
      int height = table.getHeight() + 1;
      if(height > theTable.getRowHeight(row))
        theTable.setRowHeight(row, height);

      comp = table;
    }
    else
    {
      comp = super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
    }

    // manually gray "hidden" history entries

    if(value instanceof HistoryLabelEntry)
    {
      if(((HistoryLabelEntry)value).isGrayOutHistory())
      {
        comp.setForeground(Color.lightGray);
      }
    }

    // The panel's background has to be set, otherwise the default panel background
    // overrides whatever background has been set on the component.
    Panel panel = new RenderPanel();
    // A new panel is built on each call, so no panel is shared between cells.
    panel.add(comp, "North");
    panel.setOpaque(true);
    panel.setBackground(comp.getBackground());
    
    // The tooltip has to be set on the panel in order to show.
    if (comp instanceof JComponent)
    {
      JComponent jc = (JComponent)comp;
      jc.setOpaque(true);
      panel.setToolTipText(jc.getToolTipText());
    }

    return panel;
  }

}
