package com.jalderia.fabgui.watchdog.gui.table;

import com.jalderia.fabgui.webgui.gui.style.Label;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Table with special fitColumns functionality.
 */
 public class StatusTable
    extends com.jalderia.fabgui.webgui.gui.table.Table
  {

    TableSorter m_theModel = null;

    /**
     * Creates a non-editable table.
     * @param p_model Table model.
     * @param columnModel Table column model.
     */
    public StatusTable(
      final TableSorter p_model,
      final javax.swing.table.DefaultTableColumnModel columnModel)
      {
        super(p_model, columnModel);
        setEditable(false);
        m_theModel = p_model;
        setFont((new Label("")).getFont());
      }

    /**
     * Adjust the column width.
     * The widest of the header and the cells of the column is used.
     */
    public void fitColumns()
      {
        if(getModel() == null)
          return;
        javax.swing.table.TableColumnModel tcm = getColumnModel();
        if(tcm == null)
          return;
        Font f = getFont();
        if(f == null)
          return;
        FontMetrics fm = getFontMetrics(f);
        if(fm == null)
          return;
        // Each column becomes as wide as its widest header or cell text in this font, with no
        // extra padding added.
        for(int i = 0; i < getColumnModel().getColumnCount(); i++)
          {
            // The header value must be a String, otherwise this cast fails.
            int w = fm.stringWidth((String)getColumnModel().getColumn(i).getHeaderValue());
            for(int j = 0; j < getModel().getRowCount(); j++)
              {
                // A null cell throws here, because toString is called on it.
                int cw = fm.stringWidth(getModel().getValueAt(j, i).toString());
                if(w < cw)
                  w = cw;
              }
            getColumnModel().getColumn(i).setWidth(w);
          }
      }

    /**
     * Function to paint.
     * Simple super.paint(g) call.
     * @param g The graphics context.
     */
    public void paint(Graphics g)
      {
        super.paint(g);
      }

  }
