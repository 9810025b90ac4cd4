/*
 * Presents a tool wish entry's chamber wishes as a two-column table of chamber name and editable
 * choice, and writes the choices back on request. The constructor builds one choice entry per
 * chamber wish in list order, so row i of the list and index i of the entries array match;
 * isModified and commitToEntries rely on that pairing.
 */
package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.toolwish.data.ToolWishEntry;
import com.jalderia.fabgui.toolwish.data.ToolWishEntry.ChamberWish;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;

import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class ChamberWishTableModel extends AbstractTableModel
{

  private static final long      serialVersionUID = 1L;
  private final ComboBoxEntry[] entries;
  private final List<ChamberWish> chamberWishes;

  // << Constructors >>

  ChamberWishTableModel(ToolWishEntry toolWishEntry)
  {
    int index = 0;
    // Every row offers the same three choices, with the chamber wish's current value passed as the
    // selected one.
    Set<String> values = new ListSet<String>();
    
    values.add("MUST");
    values.add("NEVER");
    values.add("not set");
    
    chamberWishes = toolWishEntry.getChamberWishes();
    entries = new ComboBoxEntry[toolWishEntry.getChamberWishes().size()];

    for(ChamberWish chamberWish : chamberWishes)
    {
      ComboBoxEntry comboBoxEntry = new ComboBoxEntry(values, chamberWish.getValue()); 
      comboBoxEntry.setEditable(true);
      entries[index++] = comboBoxEntry;
    }
  }

  // << Inherited >>

  public int getRowCount()
  {
    return chamberWishes.size();
  }

  public int getColumnCount()
  {
    return 2;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Only the choice column can be edited; the chamber name in column 0 is read-only.
    return columnIndex == 1;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    switch(columnIndex)
    {
      case 0:
        return chamberWishes.get(rowIndex).getChamber();
      case 1:
        return entries[rowIndex];
      default:
        // Any column beyond the two reported by getColumnCount is an error.
        throw new IllegalStateException();
    }
  }

  // << Function >>

  public boolean isModified()
  {
    for(ComboBoxEntry entry : this.entries)
    {
      if(entry.isModified())
        return true;
    }

    return false;
  }

  /**
   * Commits the modifications back to the entries of this table model.
   */
  public List<ChamberWish> commitToEntries()
  {
    int idx = 0;

    for(ComboBoxEntry entry : this.entries)
    {
      ChamberWish chamberWish = chamberWishes.get(idx++); 
      
      // Writes into the ChamberWish objects themselves, so the tool wish entry that supplied them
      // sees the new values; the returned list is that same list.
      chamberWish.setValue(entry.getValue());
    }

    return chamberWishes;
  }
}
