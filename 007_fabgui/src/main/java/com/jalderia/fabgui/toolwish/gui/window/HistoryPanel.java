/*
 * Shows the history of one tool wish entry as a single-column, sortable table inside a scroll
 * pane. The panel wraps a HistoryTableModel in a TableSorter. The model turns each HistoryEntry
 * into an HTML cell holding its date and text, and the column header names the entity whose
 * history is shown.
 */
package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.toolwish.data.ToolWishEntry.HistoryEntry;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

import net.miginfocom.swing.MigLayout;

public class HistoryPanel extends Panel
{
  private static final long serialVersionUID = 1L;

  /** Table model listing the history entries of a single tool wish entry. */
  static final class HistoryTableModel extends AbstractTableModel
  {

    final List<HistoryEntry>             historyEntry;
    final String                         entityId;

    /**
     * The enum order defines the column order: getColumnAt, getPosition and displayNames all index
     * into values(), so adding a constant adds a column.
     */
    public enum ToolWishTableColumn
    {
      TOOLWISHENTRY("fabgui.TOOLWISH.Label.0012");

      private final String displayName;

      // << Constructors >>

      ToolWishTableColumn(String name)
      {
        this.displayName = name;
      }

      // << Access >>

      public String getDisplayName()
      {
        return this.displayName;
      }

      // << Function >>      

      public static ToolWishTableColumn getColumnAt(int position)
      {
        ToolWishTableColumn result = null;
        ToolWishTableColumn[] values = ToolWishTableColumn.values();

        // Positions at or beyond the number of constants yield null.
        if(values != null && position < values.length)
          result = ToolWishTableColumn.values()[position];

        return result;
      }

      /**
       * Gets the position of the column.
       * 
       * @param column the column.
       * 
       * @return the position of the column. -1 if not found.
       */
      public int getPosition(ToolWishTableColumn column)
      {
        // Linear search through the constants; a column not found, such as null, gives -1,
        // whichever constant the method is called on.
        ToolWishTableColumn[] values = ToolWishTableColumn.values();

        if(values != null && values.length > 0)
        {
          for(int i = 0; i < values.length; i++)
          {
            if(values[i] == column)
              return i;
          }
        }

        return -1;
      }

      public static String[] displayNames()
      {
        ToolWishTableColumn[] values = ToolWishTableColumn.values();
        String[] names = new String[values.length];

        for(int i = 0; i < values.length; i++)
          names[i] = values[i].displayName;
        return names;
      }

    }

    HistoryTableModel(List<HistoryEntry> historyEntry, String entityId)
    {
      this.historyEntry = historyEntry;
      this.entityId = entityId;
    }

    public int getRowCount()
    {
      // A null history list counts as zero rows, so the table shows empty rather than failing.
      int size = historyEntry == null || historyEntry.isEmpty() ? 0 : historyEntry.size();
      return size;
    }

    public int getColumnCount()
    {
      return ToolWishTableColumn.displayNames().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
      HistoryEntry row = getRowAt(rowIndex);
      switch(ToolWishTableColumn.getColumnAt(columnIndex))
      {
        case TOOLWISHENTRY:
          // Minute precision in the default locale, while the entry's own toString uses seconds.
          DateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
          // Moves any comment part onto its own line: a text such as "Set MUST Comment: x" becomes
          // "Set MUST <br>Comment: x" inside the HTML cell, and the trailing double break leaves
          // space below each entry.
          String midText = row.getText().replace("Comment:", "<br>Comment:");
          String text = "<html> " + formater.format(row.getDate()) + "<br>" + midText + "<br><br></html>";
          return text;

        default:
          return row;
      }
    }

    @Override
    public String getColumnName(int column)
    {
      // Every column gets the same header, the entity id followed by the localized history label,
      // whatever the column index.
      String toolwishHistory = LanguageManager2.getString("fabgui.TOOLWISH.Label.0012");
      return this.entityId + ": " + toolwishHistory;
    }

    public HistoryEntry getRowAt(int rowIndex)
    {
      // With a null or empty list this returns null instead of indexing.
      if(historyEntry != null && !historyEntry.isEmpty())
        return historyEntry.get(rowIndex);
      else
        return null;
    }
  }
  

  public HistoryPanel(List<HistoryEntry> historyEntry, String entityId)
  {
    Panel historyCheckPanel = new Panel();
    historyCheckPanel.setLayout(new MigLayout("fill", "[fill,grow]", ""));

    TableSorter tableSorter = new TableSorter(new HistoryTableModel(historyEntry, entityId));
    Table table = new Table(tableSorter);
    table.setEditable(true);
    table.setShading(true);
    table.setOversizeable(true);
    table.setSelectionOnTop(false);
    
    ScrollPane scrollPane = new ScrollPane(table);
    historyCheckPanel.add(scrollPane, "Center");

    this.add(historyCheckPanel);
    // Fixed preferred size, in pixels, for the panel hosting the history table.
    this.setPreferredSize(new Dimension(550, 400));
    
  }
}
