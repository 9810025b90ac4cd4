/*
 * Shows one tab listing the WatchDog clients of a configured instance, with a row count below it.
 * The constructor puts a FlatTableModel behind a TableSorter in a read-only table. updateData sets
 * the four column headers on the init event and requests a client refresh when the configured
 * INSTANCE changes. On each ClientUpdateData it reads the client records from the local WatchDog
 * service, flattens the valid ones into four cells each and passes the cells to the model, which
 * rebuilds its rows from them. The tab title and the count are then refreshed.
 */
package com.jalderia.fabgui.watchdog.gui.window;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.gui.style.FlatTableModel;
import com.jalderia.fabgui.watchdog.gui.update.ClientUpdateData;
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
 * Tabbed panel listing the WatchDog clients.
 */
 public class ListClientWindow
    extends UIWindow
    implements Constants
  {
    /**
     * The logger of this class.
     */
    private static final org.apache.log4j.Logger LOG =
      org.apache.log4j.Logger.getLogger(ListClientWindow.class);

    private TabbedPane m_theTabbedPane =
      null;

    private Button m_theRefreshBtn =
      null;

    /**
     * Receives the flat cell list. The sorter built in the constructor wraps this model, so the
     * table sees every update through the sorter.
     */
    private FlatTableModel m_theTableModel =
      null;

    private HTMLPanel m_theCountPanel =
      null;

    /**
     * Starts at -1 so that the first configuration read, which defaults to 0, counts as a change
     * and triggers the first refresh.
     */
    private int m_theInstance =
      -1;

    /**
     * List WatchDog client usage window.
     * @param theSelector Window selector.
     */
    public ListClientWindow(
      final Selector theSelector)
      {
        super(theSelector);
        Panel thePanel =
          new Panel(false);
        Panel theTablePanel =
          new Panel(false);
        // The table fills the centre and the count panel sits in the south of the same panel,
        // which becomes the window's single tab.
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
        // The sorter gets the table header and uses the flat model as its source, placing sorting
        // between the table and the data.
        theTableSorter.setTableModel(m_theTableModel);
        theTablePanel.add(new ScrollPane(theTable), BorderLayout.CENTER);
        m_theTabbedPane =
          new TabbedPane();
        m_theTabbedPane.addTab("fabgui.WD.Tab.0001", thePanel);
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

        // Header keys are set once on the init event. Their count of four is the column count that
        // setCellData later uses to split cells into rows.
        if(theEvent instanceof InitUpdateData)
          {
            Vector theHeadline =
              new Vector();
            theHeadline.add("fabgui.WD.Column.0001");
            theHeadline.add("fabgui.WD.Column.0002");
            theHeadline.add("fabgui.WD.Column.0003");
            theHeadline.add(LanguageManager2.getString("fabgui.WD.Column.0004"));
            m_theTableModel.setHeaderData(theHeadline);
          }

        if(isConfigChanged(true))
          {
            final ConfigEntry theCfgEntry =
              getConfig();
            // A missing INSTANCE entry reads as 0.
            final int theInstance =
              theCfgEntry.getInteger("INSTANCE", 0);

            // A refresh is requested only when the instance really changes, so a repeated
            // notification with the same instance does not reload the data.
            if(m_theInstance != theInstance)
              {
                m_theInstance =
                  theInstance;
                doUpdate(new ClientUpdateData());
              }
          }

        if(theEvent instanceof ClientUpdateData)
          {
            cleanError();

            final CodeLabel theLabelClone =
              new CodeLabel("");
            final Vector theCells =
              new Vector();
            final WDDataInterface theWDService =
              (WDDataInterface)thePlugIn.getServiceManager().getLocalService("WD.Service.WatchDog");
            // Records are read for the current m_theInstance, so a refresh requested above already
            // uses the new value.
            final ClientData[] theData =
              theWDService.getClientData(m_theInstance);
            // The clock starts after the service call, so the logged time covers only building the
            // cells, not fetching the data.
            final long theStart =
              System.currentTimeMillis();

            for(int i = 0; i < theData.length; i++)
              {
                final ClientData theClientData =
                  theData[i];
                // Records that are not valid add no cells, so each shown client adds exactly four
                // cells and rows stay aligned; for example, 3 valid records out of 5 give 12
                // cells.
                if(theClientData.isValid()) // valid -> display.
                  {
                    theCells.add(new LabelEntry(theLabelClone, theClientData.getUser()));
                    theCells.add(new LabelEntry(theLabelClone, Boolean.toString(theClientData.isLogin())));
                    theCells.add(new LabelEntry(theLabelClone, theClientData.getHost()));
                    final Vector theContext =
                      theClientData.getContext();
                    final int theSize =
                      theContext.size();
                    // Only the first context entry is shown, and an empty context shows "-".
                    theCells.add(new LabelEntry(theLabelClone, (theSize > 0) ? (String)theContext.get(0): "-"));
                  }
              }

            final long theEnd =
              System.currentTimeMillis();
            LOG.info("Show data of getClientData() in [" + (theEnd - theStart) + " ms].");
            // setCellData computes rows as (cells - 1) / columns + 1, so 12 cells over 4 columns
            // give 3 rows, and no cells set the row count to 0.
            m_theTableModel.setCellData(theCells);
            // Instance 0 shows as "I1", followed by the translated client column name and the
            // current time in the GUI date-time format.
            m_theTabbedPane.setTitleAt(0, "I" + (m_theInstance + 1) + " - " + LanguageManager2.getString("fabgui.WD.Column.0001") + " - " + LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", System.currentTimeMillis()));
            // The count is the model's row count after setCellData, which equals the number of
            // valid clients.
            m_theCountPanel.setText(LanguageManager2.getString("fabgui.WD.Label.0001") + ": " + m_theTableModel.getRowCount());
          }

        LOG.info("updateDataEnd(" + theEvent + ")");
      }
  }
