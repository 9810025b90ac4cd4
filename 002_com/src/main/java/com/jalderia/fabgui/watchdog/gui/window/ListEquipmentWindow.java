/*
 * Shows one tab listing WatchDog equipment for a configured instance, with a count line below it.
 * The constructor puts a FlatTableModel behind a TableSorter in a read-only table. updateData sets
 * four headers on the init event and requests an equipment refresh whenever the configured
 * INSTANCE changes. On each EquipmentUpdateData it reads the equipment records from the local
 * WatchDog service and keeps those that are connected or have pending messages. Each kept record
 * is flattened into four cells: entity, connection state, message count and joined context. The
 * cells are passed to the model, then the tab title and count are refreshed.
 */
package com.jalderia.fabgui.watchdog.gui.window;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.data.EquipmentData;
import com.jalderia.fabgui.watchdog.gui.style.FlatTableModel;
import com.jalderia.fabgui.watchdog.gui.update.EquipmentUpdateData;
import com.jalderia.fabgui.watchdog.service.WDDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.HTMLPanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JTable;

/**
 * List WatchDog equipment usage window.
 */
 public class ListEquipmentWindow
    extends UIWindow
    implements Constants
  {
    /**
     * The logger of this class.
     */
    private static final org.apache.log4j.Logger LOG =
      org.apache.log4j.Logger.getLogger(ListEquipmentWindow.class);

    private TabbedPane m_theTabbedPane =
      null;

    private Button m_theRefreshBtn =
      null;

    /**
     * Holds the flat list of cells; the table reads it through the TableSorter set up in the
     * constructor.
     */
    private FlatTableModel m_theTableModel =
      null;

    private HTMLPanel m_theCountPanel =
      null;

    /**
     * Starts at -1, so the first configuration read, whose default is 0, differs from it and
     * triggers the first refresh.
     */
    private int m_theInstance =
      -1;

    /**
     * List WatchDog equipment usage window.
     * @param theSelector Window selector.
     */
    public ListEquipmentWindow(
      final Selector theSelector)
      {
        super(theSelector);
        Panel thePanel =
          new Panel(false);
        Panel theTablePanel =
          new Panel(false);
        // The panel built here, with the table in the centre and the count panel in the south, is
        // the only tab of the window.
        thePanel.add(theTablePanel, BorderLayout.CENTER);
        m_theCountPanel =
          new HTMLPanel("");
        thePanel.add(m_theCountPanel, BorderLayout.SOUTH);
        m_theTableModel =
          new FlatTableModel();

        final Table theTable =
          new Table();
        theTable.setEditable(false);
        theTable.setRowSelectionAllowed(false);
        theTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        theTable.setOversizeable(true);

        final TableSorter theTableSorter =
          new TableSorter();
        theTable.setModel(theTableSorter);
        theTable.setShading(true);
        theTableSorter.setTableHeader(theTable.getTableHeader());
        // The flat model is the sorter's source, and the sorter also gets the table header.
        theTableSorter.setTableModel(m_theTableModel);
        theTablePanel.add(new ScrollPane(theTable), BorderLayout.CENTER);
        m_theTabbedPane =
          new TabbedPane();
        m_theTabbedPane.addTab("fabgui.WD.Tab.0002", thePanel);
        setWorkPlace(m_theTabbedPane, false);
      }

    /**
     * Update window plug-in.
     * @param theEvent Update by event.
     * @throws UIException Plug-in update exception.
     */
    protected void updateData(
      final UIUpdateData theEvent)
      throws UIException
      {
        LOG.info("updateData(" + theEvent + ")");

        super.updateData(theEvent);
        final UIPlugInInterface thePlugIn =
          getUIPlugIn();

        if(thePlugIn == null)
          {
            return;
          }

        // The four header keys set here give setCellData its column count of four, which it uses
        // to cut the flat cell list into rows.
        if(theEvent instanceof InitUpdateData)
          {
            Vector theHeadline =
              new Vector();
            theHeadline.add("fabgui.WD.Column.0005");
            theHeadline.add("fabgui.WD.Column.0006");
            theHeadline.add("fabgui.WD.Column.0007");
            theHeadline.add("fabgui.WD.Column.0004");
            m_theTableModel.setHeaderData(theHeadline);
          }

        if(isConfigChanged(true))
          {
            final ConfigEntry theCfgEntry =
              getConfig();
            // If INSTANCE is not configured, instance 0 is used.
            final int theInstance =
              theCfgEntry.getInteger("INSTANCE", 0);

            // Only a different instance triggers a new EquipmentUpdateData, so repeated
            // notifications with the same instance do not reload the data.
            if(m_theInstance != theInstance)
              {
                m_theInstance =
                  theInstance;
                doUpdate(new EquipmentUpdateData());
              }
          }

        if(theEvent instanceof EquipmentUpdateData)
          {
            cleanError();

            final CodeLabel theLabelClone =
              new CodeLabel("");
            final Vector theCells =
              new Vector();
            final WDDataInterface theWDService =
              (WDDataInterface)thePlugIn.getServiceManager().getLocalService("WD.Service.WatchDog");
            // The service is asked for the instance held in m_theInstance, which already holds any
            // value just changed above.
            final EquipmentData[] theData =
              theWDService.getEquipmentData(m_theInstance);
            // Timing starts after the service call, so the logged milliseconds cover only the loop
            // that builds cells.
            final long theStart =
              System.currentTimeMillis();

            for(int i = 0; i < theData.length; i++)
              {
                final EquipmentData theEquipmentData =
                  theData[i];
                // A connected entry is always shown, and a disconnected one only while it has
                // pending messages; for example, disconnected with 0 messages is hidden, while
                // disconnected with 2 messages is shown.
                if(theEquipmentData.getConnState() || (theEquipmentData.getMsgCount() > 0)) // connected or outstanding messages -> display.
                  {
                    // Each shown entry adds exactly four cells in header order, which keeps the
                    // flat list aligned to four columns.
                    theCells.add(new LabelEntry(theLabelClone, theEquipmentData.getEntity()));
                    theCells.add(new LabelEntry(theLabelClone, Boolean.toString(theEquipmentData.getConnState())));
                    theCells.add(new LabelEntry(theLabelClone, Integer.toString(theEquipmentData.getMsgCount())));
                    final Vector theContext =
                      theEquipmentData.getContext();
                    final int theSize =
                      theContext.size();
                    final StringBuffer theOutput =
                      new StringBuffer();

                    // The separator goes before every entry except the first; for example, context
                    // ["A", "B", "C"] gives "A - B - C", and a single entry gives the entry alone.
                    for(int j = 0; j < theSize; j++)
                      {
                        if(j != 0)
                          {
                            theOutput.append(" - ");
                          }

                        theOutput.append(theContext.get(j));
                      }

                    // An empty context shows "-" instead of an empty string.
                    theCells.add(new LabelEntry(theLabelClone, (theSize == 0) ? "-": theOutput.toString()));
                  }
              }

            final long theEnd =
              System.currentTimeMillis();
            LOG.info("Show data of getEquipmentData() in [" + (theEnd - theStart) + " ms].");
            // Rows are derived as (cells - 1) / 4 + 1, so 3 shown entries (12 cells) make 3 rows;
            // an empty cell list sets the row count to 0.
            m_theTableModel.setCellData(theCells);
            // Instance 0 appears as "I1", followed by the translated equipment tab name and the
            // current time in the GUI date-time format.
            m_theTabbedPane.setTitleAt(0, "I" + (m_theInstance + 1) + " - " + LanguageManager2.getString("fabgui.WD.Tab.0002") + " - " + LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", System.currentTimeMillis()));
            // The count shown is the model's row count, which equals the number of connected
            // entries plus disconnected entries with pending messages.
            m_theCountPanel.setText(LanguageManager2.getString("fabgui.WD.Label.0002") + ": " + m_theTableModel.getRowCount());
          }

        LOG.info("updateDataEnd(" + theEvent + ")");
      }
  }
