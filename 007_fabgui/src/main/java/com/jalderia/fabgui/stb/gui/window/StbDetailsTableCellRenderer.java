/*
 * Renders STB detail cells. Component entries go straight to the base renderer. Other values
 * become a label: text and tooltip come from RendererSupport when the value implements it, from
 * toString otherwise, and null becomes empty text with no tooltip.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders STB detail table cells, using display and tooltip text of {@link RendererSupport} values.
 */
public final class StbDetailsTableCellRenderer extends TableRenderer {

  @Override
  public Component getTableCellRendererComponent(JTable table, Object aValue, boolean aSelectedFlag,
      boolean aFocusFlag, int aRow, int aColumn) {
    if (aValue instanceof ComponentEntry)
      return super.getTableCellRendererComponent(table,aValue,aSelectedFlag,aFocusFlag,aRow,aColumn);
    
    String text;
    String toolTip;
    if (aValue == null) {
      text = "";
      toolTip = null;
    } else if (aValue instanceof RendererSupport) {
      RendererSupport data = (RendererSupport)aValue;
      text = data.getDisplayText();
      toolTip = data.getTooltipText();
    } else {
      text = aValue.toString();
      toolTip = null;
    }
    
    // The base renderer receives the text with a "__" suffix, but the label's text is then
    // replaced by the plain text, so the suffix is never shown. The cast assumes the base renderer
    // returns a Label.
    Label label = (Label)super.getTableCellRendererComponent(table, text + "__", aSelectedFlag, aFocusFlag, aRow, aColumn);
    label.setText(text);
    label.setToolTipText(toolTip);
    return label;
  }
  
  public interface RendererSupport {
    
    public String getDisplayText();
    
    public String getTooltipText();
    
  }
  
}
