/*
 * Shows the status, tool log, status history, query history and one query tab per merged query for
 * the entity that the plug-in stores under TOOL.Key.Entity. updateData runs on the caller's
 * thread: it reads the entity, display and user keys, re-registers the entity events when the
 * entity changes, and fetches both entity entries from the OI.Service.Equipment service. The tab
 * pane itself is only rebuilt inside a Runnable posted to the Swing event thread. getMergedQueries
 * joins the display and user query lists into one list sorted by queue id. The panel fields are
 * shared by both threads: they are set to null on an entity change and recreated on the event
 * thread, which is how the rebuild detects a new entity.
 */
package com.jalderia.fabgui.operatorinterface.gui.window;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.data.StatusEntry;
import com.jalderia.fabgui.operatorinterface.gui.action.CleanEntityCacheAction;
import com.jalderia.fabgui.operatorinterface.gui.style.EntityTabbedPane;
import com.jalderia.fabgui.operatorinterface.gui.style.QueryHistoryPanel;
import com.jalderia.fabgui.operatorinterface.gui.style.QueryPanel;
import com.jalderia.fabgui.operatorinterface.gui.style.StatusHistoryPanel;
import com.jalderia.fabgui.operatorinterface.gui.style.StatusPanel;
import com.jalderia.fabgui.operatorinterface.gui.style.ToolLogPanel;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.TextPane;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/** Dieses Frame ist verantwortlich für das Status- bzw. Toolfenster. */
public class StatusAndToolTabWindow extends UIWindow implements OIConstants {

  private static Logger log = Logger.getLogger(StatusAndToolTabWindow.class);

  //***********************************************************************************************

  private String m_theEntity = "";
  /**
   * The constructor adds a placeholder tab with id -14. Each rebuild then replaces or adds the
   * tabs with ids -13, -12, -16 and -17, plus one tab per query queue id.
   */
  private EntityTabbedPane m_theTabbedPane = null;

  /**
   * These are null until the first rebuild and again after each entity change. The event-thread
   * rebuild treats a null status panel as the sign of a new entity.
   */
  private StatusPanel m_theStatusPanel = null;
  private ToolLogPanel m_theToolLogPanel = null;
  private StatusHistoryPanel m_theStatusHistoryPanel = null;
  private QueryHistoryPanel m_theQueryHistoryPanel = null;

  /**
   * Holds the last selected tab that was not a query tab, meaning its id is not greater than zero.
   * It stands in for the placeholder id -14 when the tab to select is chosen, and it starts at the
   * status panel's id -13.
   */
  private long m_theAktTabID = -13;

  //***********************************************************************************************

  /** Standardkonstruktor der Klasse. */
  public StatusAndToolTabWindow(Selector theSelector) {
    super(theSelector);
    try {

      m_theTabbedPane = new EntityTabbedPane();
      // Until the first rebuild the pane holds only this placeholder text tab.
      m_theTabbedPane.addTabComponent(-14, "fabgui.OI.Pane.0001", new TextPane("fabgui.OI.Dialog.0001"), true);
      setWorkPlace(m_theTabbedPane, false);

    } catch (Exception e) {
      // Errors are only logged, so the window can exist without a work place.
      log.error(e);
    }
  }


  //***********************************************************************************************

  // Der Event-Handler zum updaten der Daten.
  @Override
  protected void updateData(UIUpdateData theEvent) throws UIException {
    log.debug("updateData("+theEvent+")");

    // Vor-Aufruf
    super.updateData(theEvent);

    // Variablen-Initialisierung
    boolean doUpdate = false;

    // Zugriff auf das Plug-In
    UIPlugInInterface thePlugIn = getUIPlugIn();
    // Without a plug-in neither the event manager nor the data can be reached, so the event is
    // dropped.
    if(thePlugIn == null) return;

    UIEventInterface theEventManager = thePlugIn.getEventManager();

    // Das Fenster wurde beendet, also einfach NIX mehr machen...
    if(theEvent instanceof DoneUpdateData || theEvent instanceof DisconnectUpdateData || theEvent instanceof LogoutUpdateData) {

      // Entity zurücksetzen
      m_theEntity = "";

      // Event-Dustner zurücksetzen
      theEventManager.removeEvent(this);

      // Update beenden..., raus hier ;)
      return;
    }

    // Wenn das Fenster Hidden ist, gibts keine Updates mehr ;)
    if(theEvent instanceof HiddenUpdateData) return;

    // Ein Update geht immer bei Config- oder Event-Update...
    if(theEvent instanceof EventUpdateData || theEvent instanceof UnlockUpdateData || theEvent instanceof ResetUpdateData) {
      // These events refresh the panels even when the entity has not changed.
      doUpdate = true;
    }

    // Ermitteln was die gerade benutzte ENTITY ist... Entweder über See oder Equipment ;)
    String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
    // The display and user keys select the two entity entries whose query lists are merged below.
    String theDisplay = (String)thePlugIn.getData("GUI.Key.Display", "");
    String theUser = (String)thePlugIn.getData("GUI.Key.User", "");
    log.info("Entity=<"+theEntity+">");
    log.info("Display=<"+theDisplay+">");
    log.info("User=<"+theUser+">");

    // Was ist denn mit dem Paramter passiert???  :(
    if(theEntity.equals("")) return;

    // Hat sich die Entity geändert ?
    if(!m_theEntity.equals(theEntity)) {

      // Neue EQ setzen...
      m_theEntity = theEntity;

      // Hinweis im alten Status-Panel anzeigen...
      if(m_theStatusPanel != null) {
        try {

          // The field is copied into a final local for the anonymous Runnable. invokeAndWait
          // blocks until the event thread has written the notice, and m_theEntity already holds
          // the new entity when the Runnable runs. Any exception is swallowed, so the entity
          // switch goes on.
          final StatusPanel theStatusPanel = m_theStatusPanel;
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              theStatusPanel.setStatusEntry(m_theEntity, new StatusEntry(System.currentTimeMillis(), "[" + m_theEntity + "] " + LanguageManager2.getString("fabgui.OI.Message.0001"), "N/A"));
            }
          });
        } catch(Exception ignore) { }
      }

      // Alles wichtige zurücksetzen...
      theEventManager.removeEvent(this);

      // Neues Entity oder neuer Status - dann hole die Query...
      theEventManager.setEvent(this, theEntity, "ENTITY", "QUERY_CHANGED", new CleanEntityCacheAction(thePlugIn));
      // Together with the calls around it, this makes the window listen for query, tool-log and
      // state changes of the new entity, each with its own CleanEntityCacheAction. The removeEvent
      // call above first drops the registrations of the previous entity.
      theEventManager.setEvent(this, theEntity, "ENTITY", "TOOLLOG_CHANGED", new CleanEntityCacheAction(thePlugIn));
      theEventManager.setEvent(this, theEntity, "ENTITY", "STATE_CHANGED", new CleanEntityCacheAction(thePlugIn));

      // Neue Panels...
      m_theStatusPanel = null;
      // Nulling the panels makes the event-thread rebuild create fresh ones and recreate every
      // query tab.
      m_theToolLogPanel = null;
      m_theStatusHistoryPanel = null;
      m_theQueryHistoryPanel = null;

      // Wichtig :)
      doUpdate = true;
    }

    // Ist ein neues Equipment ausgesucht worden ?
    if(doUpdate) {

      // Frage am SERVICE nach der richtigen ENTITY !
      EIDataInterface theDataInterface = (EIDataInterface)thePlugIn.getServiceManager().getLocalService(this, "OI.Service.Equipment");
      // Both entries describe the same entity. The status, the histories and the tool log come
      // from the display entry only, while the query lists come from both entries.
      EntityEntry theDisplayEntry = theDataInterface.getEntity(theEntity, theDisplay);
      EntityEntry theUserEntry = theDataInterface.getEntity(theEntity, theUser);

      StatusEntry theStatusEntry = theDisplayEntry.getStatusEntry();
      List theStatusHistory = theDisplayEntry.getStatusHistory();
      List theToolLogHistory = theDisplayEntry.getToolLogHistory();
      List theQueryHistory = theDisplayEntry.getQueryHistory();
      QueryEntry[] theDisplayQueryList = theDisplayEntry.getQueryList();
      QueryEntry[] theUserQueryList = theUserEntry.getQueryList();
      // The lists are merged before posting, so the event thread receives a final, sorted array.
      final QueryEntry[] theQueryList = getMergedQueries(theDisplayQueryList, theUserQueryList);

      // Panels aktualisieren...
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {

          // Den Tab, der gerade ausgewählt ist ermitteln...
          long theAktTabID = m_theTabbedPane.getSelectedTabID();
          // This is read on the event thread. It is true when the panels were nulled by an entity
          // change or were never built.
          boolean isNewEntity = (m_theStatusPanel == null);

          // Sind die Panels denn da ?
          if(m_theStatusPanel == null) m_theTabbedPane.replaceTabComponent(-13, "fabgui.OI.HeadLine.0007", m_theStatusPanel = new StatusPanel(), false);
          // Each missing panel is created and put under its fixed tab id; panels that already
          // exist are reused.
          if(m_theToolLogPanel == null) m_theTabbedPane.replaceTabComponent(-12, "fabgui.OI.HeadLine.0009", m_theToolLogPanel = new ToolLogPanel(), false);
          if(m_theStatusHistoryPanel == null) m_theTabbedPane.replaceTabComponent(-16, "fabgui.OI.HeadLine.0010", m_theStatusHistoryPanel = new StatusHistoryPanel(), false);
          if(m_theQueryHistoryPanel == null) m_theTabbedPane.replaceTabComponent(-17, "fabgui.OI.HeadLine.0011", m_theQueryHistoryPanel = new QueryHistoryPanel(), false);

          // Tabs ermitteln und bei Pane aktualisieren...
          long[] theTabIDs = new long[theQueryList.length + 4];
          // The four fixed panel ids come first, followed by each query's queue id; the
          // placeholder id -14 is not in the list. Example: queries 5 and 9 give {-13, -12, -16,
          // -17, 5, 9}.
          theTabIDs[0] = -13;
          theTabIDs[1] = -12;
          theTabIDs[2] = -16;
          theTabIDs[3] = -17;
          for(int i = 0; i < theQueryList.length; i++) {
            theTabIDs[i+4] = theQueryList[i].getQueueID();
          }

          // Nur diese Tabs behalten...
          m_theTabbedPane.holdTabComponent(theTabIDs);

          // Update-Panels
          m_theStatusPanel.setStatusEntry(theEntity, theStatusEntry);

          // Update-Panels
          m_theToolLogPanel.setToolLog(theEntity, theToolLogHistory);

          // Update-Panels
          m_theStatusHistoryPanel.setHistory(theEntity, theStatusHistory);

          // Update-Panels
          m_theQueryHistoryPanel.setHistory(theEntity, theQueryHistory);

          // Sind die Queries denn da ?
          for(int i = 0; i < theQueryList.length; i++) {
            QueryEntry theQueryEntry = theQueryList[i];
            // Existing query tabs are kept as they are unless the entity changed; ids without a
            // tab, or all ids after an entity change, get a new QueryPanel.
            if(isNewEntity || !m_theTabbedPane.isTabComponent(theQueryEntry.getQueueID())) {
              // The tab title falls back to the query source when the category is null, empty or
              // N/A.
              String theCategory = theQueryEntry.getCategory();
              String theSource = theQueryEntry.getSource();
              if(theCategory == null || theCategory.equals("") || theCategory.equals("N/A")) theCategory = theSource;
              m_theTabbedPane.replaceTabComponent(theQueryEntry.getQueueID(), theCategory, new QueryPanel(thePlugIn, theEntity, theQueryEntry, false), false);
            }
          }

          // Ein kleiner Hack...
          boolean isQueryTab = (theAktTabID > 0);
          // Both flags are taken before theAktTabID may be swapped below, so they describe the tab
          // that was selected when the rebuild started. Ids greater than zero count as query tabs.
          boolean isTabInPane = m_theTabbedPane.isTabComponent(theAktTabID);
          boolean isQuery = (theQueryList.length > 0);

          // Erstmal den Tabstopp resetten...
          m_theTabbedPane.setSelectedIndex(-1);

          // If the placeholder was selected, the remembered non-query tab is used in its place.
          if(theAktTabID == -14) theAktTabID = m_theAktTabID;

          // Gibt es Queries, dann die aktive Query behalten oder die erste Query auswählen,
          // sonst den zuletzt gemerkten Tab auswählen...
          if(isQuery) {
            // Example: with tab 9 selected and queries {5, 9}, tab 9 stays selected. If -13 was
            // selected, or 9 is no longer in the pane, the first query is selected, which is the
            // one with the lowest queue id.
            if(isQueryTab && isTabInPane)
              m_theTabbedPane.setSelectedTabID(theAktTabID);
            else
              m_theTabbedPane.setSelectedTabID(theQueryList[0].getQueueID());
          } else {
            // Without queries, a selected query tab falls back to the remembered tab and any other
            // id is selected as it is. Afterwards only a non-query id is stored as the new
            // remembered tab.
            if(isQueryTab)
              m_theTabbedPane.setSelectedTabID(m_theAktTabID);
            else
              m_theTabbedPane.setSelectedTabID(theAktTabID);
          }

          // Nur wenn es keine QueryAction gibt, dann merken ;)
          if(!isQueryTab) m_theAktTabID = theAktTabID;
        }
      });

      // Error löschen
      cleanError();
    }
  }

  /**
   * Display queries and then user queries go into a TreeMap keyed by queue id. A user query
   * therefore replaces a display query with the same id, and the result is sorted by ascending id.
   * Example: display {9, 5} and user {5'} give {5', 9}; two empty arrays give an empty array.
   */
  private QueryEntry[] getMergedQueries(QueryEntry[] theDisplayQueries, QueryEntry[] theUserQueries) {
    log.debug("Display-Queries: "+theDisplayQueries.length);
    log.debug("User-Queries:    "+theUserQueries.length);

    TreeMap theMap = new TreeMap();
    for(int i = 0; i < theDisplayQueries.length; i++) {
      QueryEntry theEntry = theDisplayQueries[i];
      log.debug("Add Display-Query:    "+theEntry);
      Long theKey = new Long(theEntry.getQueueID());
      theMap.put(theKey, theEntry);
    }

    for(int i = 0; i < theUserQueries.length; i++) {
      QueryEntry theEntry = theUserQueries[i];
      log.debug("Add User-Query:       "+theEntry);
      Long theKey = new Long(theEntry.getQueueID());
      theMap.put(theKey, theEntry);
    }

    // The map's values come out in key order, which the caller relies on when it picks element 0
    // as the default query tab.
    Vector<QueryEntry> theVector = new Vector<QueryEntry>(theMap.values());
    log.debug("All-Queries:     "+theVector.size());

    QueryEntry[] theQueries = new QueryEntry[theVector.size()];
    for(int i = 0; i < theQueries.length; i++) {
      log.debug("Add All-Query:       "+theVector.get(i));
      theQueries[i] = theVector.get(i);
    }
    return theQueries;
  }

  /**
   * Returns null before the first rebuild, and between an entity change and the next rebuild on
   * the event thread.
   */
  public StatusPanel getStatusPanel() {
    return m_theStatusPanel;
  }
}
