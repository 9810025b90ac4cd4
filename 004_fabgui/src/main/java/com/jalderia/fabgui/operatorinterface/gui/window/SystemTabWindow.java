/*
 * Shows one query tab per merged query for the system whose name the plug-in stores under a data
 * key given by the window config's SYSTEM entry. updateData runs under a private lock object. When
 * the system changes, it re-registers the QUERY_CHANGED event and sets the pane title; it then
 * fetches the display and user entries from the OI.Service.Equipment service and merges their
 * query lists. The tab pane is changed only inside a Runnable posted to the Swing event thread.
 * That Runnable keeps just the current query tabs, or the placeholder tab -14 when there are none,
 * and restores the selection.
 */
package com.jalderia.fabgui.operatorinterface.gui.window;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.gui.action.CleanEntityCacheAction;
import com.jalderia.fabgui.operatorinterface.gui.style.EntityTabbedPane;
import com.jalderia.fabgui.operatorinterface.gui.style.QueryPanel;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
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

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class SystemTabWindow extends UIWindow implements OIConstants {

  private static Logger log = Logger.getLogger(SystemTabWindow.class);

  //***********************************************************************************************

    private String m_theSystem = "";

    /**
     * Starts with only the placeholder tab -14; later it holds one tab per query, keyed by queue
     * id.
     */
    private EntityTabbedPane m_theToolPanel = null;

    /**
     * Serializes updateData calls. The posted Runnable runs later on the event thread, outside
     * this lock.
     */
    private Object m_theSyncObject = null;

    //***********************************************************************************************

    /** Standardkonstruktor der Klasse. */
    public SystemTabWindow(Selector theSelector) {
        super(theSelector);
        try {
            m_theSyncObject = new Object();
            m_theToolPanel = new EntityTabbedPane(LanguageManager2.getString("fabgui.SystemTabWindow.Panel.0001"));
            m_theToolPanel.addTabComponent(-14, "fabgui.OI.Pane.0001", new TextPane(" fabgui.OI.Message.0002"), true);
            setWorkPlace(m_theToolPanel, false);
        } catch (Exception ex) {
            // Errors are only printed, which leaves the window without a work place.
            ex.printStackTrace();
        }
    }

    //***********************************************************************************************

    // Der Event-Handler zum updaten der Daten.
    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");

        // Vor-Aufruf
        super.updateData(theEvent);

        // Variablen-Initialisierung
        boolean doUpdate = false;

        // Zugriff auf das Plug-In
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in the event is dropped before the lock is taken.
        if (thePlugIn == null) return;
        UIEventInterface theEventManager = thePlugIn.getEventManager();
        // The config is read outside the lock. Its SYSTEM entry names the plug-in data key that
        // holds the system.
        ConfigEntry theCfgEntry = getConfig();

        synchronized (m_theSyncObject) {

            // Das Fenster wurde beendet, also einfach NIX mehr machen...
            if (theEvent instanceof DoneUpdateData || theEvent instanceof DisconnectUpdateData || theEvent instanceof LogoutUpdateData) {
                // Entity zurücksetzen
                m_theSystem = "";
                // Event-Dustner zurücksetzen
                theEventManager.removeEvent(this);
                // Update beenden..., raus hier ;)
                return;
            }

            // Wenn das Fenster Hidden ist, gibts keine Updates mehr ;)
            if (theEvent instanceof HiddenUpdateData) return;

            // Ein Update geht immer bei Config- oder Event-Update...
            if (theEvent instanceof EventUpdateData || theEvent instanceof UnlockUpdateData || theEvent instanceof ResetUpdateData) {
                // These events refresh the tabs even when the system has not changed.
                doUpdate = true;
            }

            // Ermitteln was das gerade benutzte SYSTEM ist...
            String theKey = theCfgEntry.getString("SYSTEM", "");
            // The key itself is the default value, so if the plug-in holds no value under a
            // non-empty key, the system name equals the key string.
            String theSystem = (String) thePlugIn.getData(theKey, theKey);
            String theDisplay = (String) thePlugIn.getData("GUI.Key.Display", "");
            String theUser = (String) thePlugIn.getData("GUI.Key.User", "");
            log.info("System=<" + theSystem + ">");
            log.info("Display=<" + theDisplay + ">");
            log.info("User=<" + theUser + ">");

            // Was ist denn mit dem Paramter passiert???  :(
            if (theSystem.equals("")) return;

            // Hat sich das System geändert ?
            if (!m_theSystem.equals(theSystem)) {

                // Alles wichtige zurücksetzen...
                theEventManager.removeEvent(this);

                // Neues Entity oder neuer Status - dann hole die Query...
                theEventManager.setEvent(this, theSystem, "ENTITY", "QUERY_CHANGED", new CleanEntityCacheAction(thePlugIn));

                // Neues System setzen...
                m_theSystem = theSystem;

                // Titel des Panels setzen
                String tmp = LanguageManager2.getString("fabgui.OI.Message.0003");
                // On a system change only the title and the event registration change. Query tabs
                // already in the pane are not dropped here, because the rebuild below adds tabs
                // only for ids that have none yet.
                m_theToolPanel.setTitle(theSystem + " - " + tmp);

                // Wichtig :)
                doUpdate = true;
            }

            // Ist ein neues System ausgesucht worden ?
            if (doUpdate) {

                // Frage am SERVICE nach der richtigen ENTITY !
                EIDataInterface theDataInterface = (EIDataInterface) thePlugIn.getServiceManager().getLocalService(this, "OI.Service.Equipment");
                // Both entries belong to the same system; only their query lists are used.
                EntityEntry theDisplayEntry = theDataInterface.getEntity(theSystem, theDisplay);
                EntityEntry theUserEntry = theDataInterface.getEntity(theSystem, theUser);

                QueryEntry[] theDisplayQueryList = theDisplayEntry.getQueryList();
                QueryEntry[] theUserQueryList = theUserEntry.getQueryList();
                // The lists are merged before posting, so the event thread receives a final array
                // sorted by queue id.
                final QueryEntry[] theQueryList = getMergedQueries(theDisplayQueryList, theUserQueryList);

                // Panel aktualisieren...
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {

                        // Den Tab, der gerade ausgewählt ist ermitteln...
                        long theAktTabID = m_theToolPanel.getSelectedTabID();

                        // Ohne Queries die Default-Message anzeigen, sonst nur die Query-Tabs behalten...
                        if (theQueryList.length == 0) {
                            // With no queries, the placeholder is replaced by a new text pane and
                            // becomes the only id that is kept.
                            m_theToolPanel.replaceTabComponent(-14, "fabgui.OI.Pane.0001", new TextPane("fabgui.OI.Message.0002"), false);
                            long[] theTabIDs = {-14};
                            m_theToolPanel.holdTabComponent(theTabIDs);
                        } else {
                            // Otherwise only the query ids are kept, so the placeholder -14 is
                            // left out. Example: queries 5 and 9 give {5, 9}.
                            long[] theTabIDs = new long[theQueryList.length];
                            for (int i = 0; i < theQueryList.length; i++) {
                                theTabIDs[i] = theQueryList[i].getQueueID();
                            }
                            m_theToolPanel.holdTabComponent(theTabIDs);
                        }

                        // Sind die Queries denn da ?
                        for (int i = 0; i < theQueryList.length; i++) {
                            QueryEntry theQueryEntry = theQueryList[i];
                            // Only ids without a tab get a new QueryPanel, and a tab already
                            // present keeps its panel. The title falls back to the source when the
                            // category is null, empty or N/A.
                            if (!m_theToolPanel.isTabComponent(theQueryEntry.getQueueID())) {
                                String theCategory = theQueryEntry.getCategory();
                                String theSource = theQueryEntry.getSource();
                                if (theCategory == null || theCategory.equals("") || theCategory.equals("N/A")) {
                                    theCategory = theSource;
                                }
                                m_theToolPanel.addTabComponent(theQueryEntry.getQueueID(), theCategory, new QueryPanel(thePlugIn, theSystem, theQueryEntry, false), false);
                            }
                        }

                        // Erstmal den Tabstopp resetten...
                        m_theToolPanel.setSelectedIndex(-1);

                        // Ist der Tab denn noch da ?
                        if (m_theToolPanel.isTabComponent(theAktTabID)) {
                            // Example: with tab 9 selected and queries {5, 9}, tab 9 stays
                            // selected. With tab 9 selected and queries {5}, tab 5, the lowest id,
                            // is selected; with no queries the placeholder -14 is selected.
                            m_theToolPanel.setSelectedTabID(theAktTabID);
                        } else {
                            if (theQueryList.length > 0) {
                                m_theToolPanel.setSelectedTabID(theQueryList[0].getQueueID());
                            } else {
                                m_theToolPanel.setSelectedTabID(-14);
                            }
                        }
                    }
                });

                // Error löschen
                cleanError();
            }
        }
        // Reached only when no early return happened inside the lock.
        log.info("updateDataEnd(" + theEvent + ")");
    }

    /**
     * Display queries are put first and user queries second into a TreeMap keyed by queue id. A
     * user query therefore wins over a display query with the same id, and the result is sorted by
     * ascending id. Two empty arrays give an empty array.
     */
    private QueryEntry[] getMergedQueries(QueryEntry[] theDisplayQueries, QueryEntry[] theUserQueries) {
        log.debug("Display-Queries: " + theDisplayQueries.length);
        log.debug("User-Queries:    " + theUserQueries.length);

        TreeMap theMap = new TreeMap();
        for (int i = 0; i < theDisplayQueries.length; i++) {
            QueryEntry theEntry = theDisplayQueries[i];
            log.debug("Add Display-Query:    " + theEntry);
            Long theKey = new Long(theEntry.getQueueID());
            theMap.put(theKey, theEntry);
        }

        for (int i = 0; i < theUserQueries.length; i++) {
            QueryEntry theEntry = theUserQueries[i];
            log.debug("Add User-Query:       " + theEntry);
            Long theKey = new Long(theEntry.getQueueID());
            theMap.put(theKey, theEntry);
        }

        // The values come out in key order, so element 0 is the query with the lowest queue id,
        // which the rebuild selects by default.
        Vector<QueryEntry> theVector = new Vector<QueryEntry>(theMap.values());
        log.debug("All-Queries:     " + theVector.size());

        QueryEntry[] theQueries = new QueryEntry[theVector.size()];
        for (int i = 0; i < theQueries.length; i++) {
            log.debug("Add All-Query:       " + theVector.get(i));
            theQueries[i] = theVector.get(i);
        }
        return theQueries;
    }
}
