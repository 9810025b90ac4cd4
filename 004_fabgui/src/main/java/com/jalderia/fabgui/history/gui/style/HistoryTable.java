/*
 * Shows history rows in a LinkTable that reads through a stack of models: the EQPTableModel holds
 * the rows, a TableSorter reorders them, and a TableFilterer on top is what the table reads. A
 * right-click builds a popup menu on the spot. Its actions push a filter to a SearchPanel, add or
 * remove colored markers in a TableMarker installed as the table's cell renderer, or copy the cell
 * text. The filter entry has no effect until setSearchPanel has been called. The header setters
 * act on whichever base model is current.
 */
package com.jalderia.fabgui.history.gui.style;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.gui.model.EQPTableModel;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.history.util.TextClipboard;
import com.jalderia.fabgui.webgui.gui.style.Filter;
import com.jalderia.fabgui.webgui.gui.style.LinkTable;
import com.jalderia.fabgui.webgui.gui.style.LinkTableRenderer;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.StringFilter;
import com.jalderia.fabgui.webgui.gui.style.TableFilterer;
import com.jalderia.fabgui.webgui.gui.style.TableMarker;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Panel showing history data in a sortable, filterable LinkTable, with a
 * right-click popup menu for setting filters, color markers and copying values.
 */
public class HistoryTable
    extends Panel
    implements HistoryConstants {
  //  ------------------------------------------------------- Class Variables
  static final long serialVersionUID = 1L;

  //  --------------------------------------------------- Instance Variables
  private EQPTableModel m_theTableModel = null;
  /**
   * Reads from m_theTableFilterer, so the row and column indexes it reports are view indexes, not
   * model indexes.
   */
  private LinkTable m_theTable = null;
  private TableSorter m_theTableSorter = null;
  private TableFilterer m_theTableFilterer = null;

  /**
   * Holds value filters per model column, each paired with a color. It wraps the
   * LinkTableRenderer, so m_theTable must be repainted after every change for markers to show.
   */
  private TableMarker m_theTableMarker = null;

  /**
   * Null until setSearchPanel is called; SetFilterAction does nothing while it is null.
   */
  private SearchPanel m_theSearchPanel = null;
  /**
   * Only written by CopyAction, which replaces it on every copy.
   */
  private TextClipboard m_theTextClipboard = null;

  /**
   * Style keys resolved through StyleManager. Their order is the order of the six swatches in the
   * marker submenu.
   */
  private String[] theColors = {
      "GUI.Style.Color.Pastel.Blue",
      "GUI.Style.Color.Pastel.Red",
      "GUI.Style.Color.Pastel.Green",
      "GUI.Style.Color.Pastel.Yellow",
      "GUI.Style.Color.Pastel.Magenta",
      "GUI.Style.Color.Pastel.Cyan"
  };

  /**
   * This method builds an icon with a certain size and color.
   * @param theWidth int
   * @param theHeight int
   * @param theColor Color
   * @return ImageIcon
   */
  public ImageIcon buildColorIcon(int theWidth, int theHeight,
                                  Color theColor) {
    ImageIcon theImageIcon = null;
    BufferedImage theImage = new
        BufferedImage(theWidth,
                      theHeight,
                      BufferedImage.TYPE_INT_RGB
        );
    java.awt.Graphics2D g = theImage.createGraphics();

    // Paints a light gray outline first, then fills the inside inset by one pixel. For the 45 by
    // 15 icons of the popup, the color covers 43 by 13 pixels starting at (1,1).
    g.setColor(Color.LIGHT_GRAY);
    g.drawRect(0, 0, theWidth, theHeight);

    g.setColor(theColor);
    g.fillRect(1, 1, theWidth - 2, theHeight - 2);

    theImageIcon = new ImageIcon(theImage);
    return theImageIcon;
  }

  /**
   * Reacts only to clicks of the right button (BUTTON3); the other four callbacks are left empty.
   */
  class MyMouseListener
      implements MouseListener {
    public void mouseClicked(MouseEvent theMouseEvent) {
      if (theMouseEvent.getButton() == MouseEvent.BUTTON3) {
        Point thePoint = new Point(theMouseEvent.getX(), theMouseEvent.getY());

        // rowAtPoint and columnAtPoint give -1 when the click lies outside any row or column.
        // theRealColumn is the model index, which is what TableMarker filters are keyed by.
        int theRow = m_theTable.rowAtPoint(thePoint);
        int theColumn = m_theTable.columnAtPoint(thePoint);
        int theRealColumn = m_theTable.convertColumnIndexToModel(theColumn);

        // A fresh menu and fresh action objects are built on every click, so each action captures
        // the clicked cell's value at that moment.
        JPopupMenu menu = new JPopupMenu();

        //Create some popup items
        class RemoveAllMarkersAction extends AbstractAction {
          public RemoveAllMarkersAction() {
            super(LanguageManager2.getString("fabgui.HIST.Label.0003"));
          }

          /**
           * Clears every marker regardless of the clicked cell, which is why it is also offered
           * when the click hits no value.
           */
          public void actionPerformed(ActionEvent e) {
            if (m_theTableMarker != null) {
              m_theTableMarker.removeAllFilters();
              m_theTable.repaint();
            }
          }

          public boolean isEnabled() {
            return true;
          }
        }
        ;

        JMenu colorMenu = null;

        // The full menu needs a real cell with non-empty text. Otherwise, for example a click
        // below the last row where theRow is -1, only the remove-all entry is shown.
        if (theRow >= 0 && theColumn >= 0 &&
            m_theTable.getValueAt(theRow, theColumn) != null &&
            m_theTable.getValueAt(theRow,
                                  theColumn).
            toString().length() > 0
            ) {

          String theColumnName = m_theTable.getColumnName(theColumn);
          String theValue = m_theTable.getValueAt(theRow, theColumn).toString();

          class SetFilterAction extends AbstractAction {
            String m_theColumnName = null;
            String m_theValue = null;

            public SetFilterAction(String theColumnName, String theValue) {
              // The label template gets its -COLUMN- and -VALUE- placeholders replaced by the
              // clicked column title and cell text.
              super(LanguageManager2.getString("fabgui.HIST.Label.0001").
                    replaceAll("-COLUMN-", theColumnName)
                    .replaceAll("-VALUE-", theValue)
                    );

              m_theColumnName = theColumnName;
              m_theValue = theValue;
            }

            /**
             * Hands column name and value to the search panel and submits at once, so the filter
             * is applied without a separate search step.
             */
            public void actionPerformed(ActionEvent e) {
              if (m_theSearchPanel != null) {
                m_theSearchPanel.setFilter(m_theColumnName, m_theValue);
                m_theSearchPanel.submitFilter();
              }
            }

            public boolean isEnabled() {
              return true;
            }
          }
          ;

          menu.add(new SetFilterAction(theColumnName, theValue));
          menu.addSeparator();

          colorMenu = new JMenu(LanguageManager2.getString("fabgui.HIST.Label.0005"));
          // One menu entry per style key. Each entry gets its own AddMarkerAction holding the key,
          // so the color is looked up again when the entry is chosen.
          for (int i = 0; i < theColors.length; i++) {

            Icon theIcon = buildColorIcon(45, 15,
                                          StyleManager.getColor(
                theColors[i], null)
                                          );

            JMenuItem theEntry = new JMenuItem(theIcon);

            class AddMarkerAction extends AbstractAction {
              int m_theColumn = 0;
              String m_theColor = null;
              String m_theColumnName = null;
              String m_theValue = null;

              public AddMarkerAction(int theColumn,
                                     String theColumnName,
                                     String theValue,
                                     String theColor) {
                m_theColumn = theColumn;
                m_theColor = theColor;
                m_theColumnName = theColumnName;
                m_theValue = theValue;
              }

              /**
               * The stored view column is converted to a model column only when the entry is
               * chosen, so the marker lands on whatever model column sits at that view position at
               * that time.
               */
              public void actionPerformed(ActionEvent e) {
                if (m_theTableMarker != null) {
                  // translate the view column back to the model column
                  int theRealColumn =
                      m_theTable.convertColumnIndexToModel(m_theColumn);
                  m_theTableMarker.
                      addFilter(theRealColumn,
                                new StringFilter(m_theValue),
                                StyleManager.getColor(m_theColor, null)
                                );
                  m_theTable.repaint();
                }
              }

              public boolean isEnabled() {
                return true;
              }
            }
            ;
            theEntry.addActionListener(new AddMarkerAction(theColumn,
                theColumnName, theValue, theColors[i]));
            colorMenu.add(theEntry);
          }
          menu.add(colorMenu);

          // The remove entry appears only when the marker already holds at least one filter for
          // this model column and cell text.
          if (m_theTableMarker.
              getFilters(theRealColumn,
                         m_theTable.getValueAt(theRow, theColumn).toString()
                         ).length > 0) {
            class RemoveMarkerAction extends AbstractAction {
              int m_theColumn = 0;
              String m_theValue = null;

              public RemoveMarkerAction(int theColumn, String theColumnName,
                                        String theValue) {
                super(LanguageManager2.getString("fabgui.HIST.Label.0002"));
                m_theColumn = theColumn;
                m_theValue = theValue;
              }

              public void actionPerformed(ActionEvent e) {
                int theRealColumn =
                    m_theTable.convertColumnIndexToModel(m_theColumn);
                if (m_theTableMarker != null) {
                  Filter[] theFilters = m_theTableMarker.
                      getFilters(theRealColumn, m_theValue);
                  if (theFilters.length > 0) {
                    // Only the first matching filter is removed, so a value marked twice with
                    // different colors needs two removals.
                    m_theTableMarker.removeFilter(theRealColumn, theFilters[0]);
                    m_theTable.repaint();
                  }
                }
              }

              public boolean isEnabled() {
                return true;
              }
            }
            ;

            menu.add(new RemoveMarkerAction(theColumn,
                                            m_theTable.getColumnName(
                theColumn),
                                            m_theTable.getValueAt(theRow,
                theColumn).toString()));
          }
          menu.add(new RemoveAllMarkersAction());
          // Copying is offered only where the visible column title is exactly Lot ID or Product.
          // The comparison uses the header text shown, not the model column.
          if ("Lot ID".equals(m_theTable.getColumnName(theColumn)) ||
              "Product".equals(m_theTable.getColumnName(theColumn))
              ) {
            menu.addSeparator();
            class CopyAction
                extends AbstractAction {
              String m_theColumnName = null;
              String m_theValue = null;

              public CopyAction(String theColumnName,
                                String theValue) {
                super(LanguageManager2.getString("fabgui.HIST.Label.0004")
                      .replaceAll("-VALUE-", theValue));

                m_theColumnName = theColumnName;
                m_theValue = theValue;
              }

              public void actionPerformed(ActionEvent e) {
                // Building the TextClipboard with the value is the whole copy step; the field just
                // keeps the latest instance.
                m_theTextClipboard = new TextClipboard(m_theValue);
              }

              public boolean isEnabled() {
                return true;
              }
            }
            ;

            menu.add(new CopyAction(m_theTable.getColumnName(theColumn),
                                    m_theTable.getValueAt(theRow,
                theColumn).toString()));
          }

          menu.show(m_theTable, theMouseEvent.getX(), theMouseEvent.getY());
        }
        else {
          menu.add(new RemoveAllMarkersAction());
          menu.show(m_theTable, theMouseEvent.getX(), theMouseEvent.getY());
        }

      }
    }

    public void mousePressed(MouseEvent theMouseEvent) {
    }

    public void mouseReleased(MouseEvent theMouseEvent) {
    }

    public void mouseEntered(MouseEvent theMouseEvent) {
    }

    public void mouseExited(MouseEvent theMouseEvent) {
    }
  }

  //  --------------------------------------------------------- Constructors
  public HistoryTable(HistoryDataInterface theLocalService,
                      UIPlugInInterface thePlugIn) {
    super();

    // The models are chained as table, filterer, sorter, EQPTableModel. The filterer therefore
    // works on the sorted rows, and the table sees only what the filterer passes on.
    this.m_theTableModel = new EQPTableModel();
    this.m_theTableModel.setPlugIn(thePlugIn);
    this.m_theTableSorter = new TableSorter();
    this.m_theTableFilterer = new TableFilterer();
    this.m_theTable = new LinkTable();
    this.m_theTable.setEnabled(true);
    this.m_theTable.setRowSelectionAllowed(true);
    this.m_theTable.setColumnSelectionAllowed(true);
    this.m_theTable.setModel(m_theTableFilterer);
    this.m_theTableFilterer.setTableModel(m_theTableSorter);
    this.m_theTableSorter.setTableModel(m_theTableModel);
    m_theTableModel.setLocalService(theLocalService);
    // The sorter is handed the table's own header, the same header the user sees.
    m_theTableSorter.setTableHeader(this.m_theTable.getTableHeader());

    m_theTable.setShading(true);

    this.m_theTable.addMouseListener(new MyMouseListener());
    LinkTableRenderer renderer = new LinkTableRenderer();
    // The marker wraps the plain renderer and becomes the table's renderer, so every marked value
    // is drawn through it.
    m_theTableMarker = new TableMarker(renderer);
    this.m_theTable.setCellRenderer(m_theTableMarker);

    this.setLayout(new BorderLayout());
    this.add(new ScrollPane(m_theTable, true), BorderLayout.CENTER);
  }

  public HistoryTable(HistoryDataInterface theLocalService,
                      UIPlugInInterface thePlugIn,
                      EQPTableModel newTableModel) {
    this(theLocalService, thePlugIn);
    // Swaps in the given model after full setup. Only the base of the chain changes; the sorter,
    // filterer, marker and listener stay.
    this.setModel(newTableModel);
  }

  //------------------------------------------------------------------- Public Methods
  public void setSearchPanel(SearchPanel theSearchPanel) {
    this.m_theSearchPanel = theSearchPanel;
  }

  public EQPTableModel getModel() {
    return this.m_theTableModel;
  }

  public TableMarker getMarker() {
    return this.m_theTableMarker;
  }

  public TableFilterer getFilter() {
    return this.m_theTableFilterer;
  }

  /**
   * Points the existing sorter at the new model and re-links the filterer to that same sorter, so
   * the table keeps reading the same filterer.
   */
  public void setModel(EQPTableModel theTableModel) {
    this.m_theTableModel = theTableModel;
    this.m_theTableFilterer.setTableModel(m_theTableSorter);
    this.m_theTableSorter.setTableModel(m_theTableModel);
  }

  /**
   * Database column names are set before the visible titles, then a data-changed event tells the
   * chain to refresh.
   */
  public void setTableHeader(Vector theVisualNames, Vector theDBNames) {
    this.m_theTableModel.setDBColumnNames(theDBNames);
    this.m_theTableModel.setColumnIdentifiers(theVisualNames);
    this.m_theTableModel.fireTableDataChanged();
  }

  public void setTableHeader(Vector theVisualNames) {
    this.m_theTableModel.setColumnIdentifiers(theVisualNames);
    this.m_theTableModel.fireTableDataChanged();
  }

  /**
   * Clears the column titles with an empty vector and, unlike the other two overloads, fires no
   * data-changed event itself.
   */
  public void setTableHeader() {
    Vector theIdentifiers = new Vector();
    this.m_theTableModel.setColumnIdentifiers(theIdentifiers);
  }

}
