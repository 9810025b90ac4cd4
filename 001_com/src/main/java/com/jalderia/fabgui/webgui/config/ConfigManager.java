/*
 * Process-wide registry of configuration handlers, kept in a list sorted by descending priority;
 * lookups try each handler in that order. addConfigHandler replaces any handler with the same
 * name, calls its onRegister hook and hands it the current event registry. setEventRegistry later
 * pushes a new registry to every registered handler. getEntries and getEntry return from the first
 * handler that resolves the key, or throw CfgEntryNotFoundException if none does.
 */
package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.webgui.exception.CfgEntryNotFoundException;
import com.jalderia.fabgui.webgui.exception.CfgHandlerIOException;
import com.jalderia.fabgui.webgui.exception.CfgHandlerNotFoundException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ConfigManager
{
  private final static Logger log = Logger.getLogger(ConfigManager.class);

  /**
   * Created lazily by the synchronized getInstance; the private constructor leaves this as the
   * only instance.
   */
  private static ConfigManager m_theInstance = null;

  /**
   * Kept so that handlers added later receive the same registry.
   */
  private String m_theRMIRegistry = "";
  private Vector m_theHandlers = null;

  private ConfigManager()
  {
    m_theHandlers = new Vector();
  }

  public synchronized static ConfigManager getInstance()
  {
    if (m_theInstance == null)
      m_theInstance = new ConfigManager();

    return m_theInstance;
  }

  public void setEventRegistry(String theRMIRegistry)
  {
    synchronized (m_theHandlers) {
      m_theRMIRegistry = theRMIRegistry;

      // Update all handlers:
      int theCount = m_theHandlers.size();
      for (int i = theCount-1; i >= 0; i--) {
        ConfigHandlerInterface theHandler =
          (ConfigHandlerInterface)m_theHandlers.get(i);
        theHandler.setEventData(theRMIRegistry);
      }
    }
  }

  public void addConfigHandler(ConfigHandlerInterface theHandler)
    throws UIException
  {
    if (theHandler == null)
      return;

    synchronized (m_theHandlers) {
      log.debug("addConfigHandler(" + theHandler + ")");

      String theName = theHandler.getName();
      // Removing first keeps names unique: a handler re-added under the same name gets
      // onUnregister on the old instance, then onRegister.
      removeConfigHandler(theName);

      theHandler.onRegister();

      theHandler.setEventData(m_theRMIRegistry);

      // Insert corresponding to priority:
      int theCount = m_theHandlers.size();
      for (int i = 0; i < theCount; i++) {
        ConfigHandlerInterface theOldHandler =
          (ConfigHandlerInterface)m_theHandlers.get(i);
        int theKeyPriority = theOldHandler.getPriority();

        // Inserting before the first lower priority keeps the list descending and places equal
        // priorities after existing ones. For example, priorities 10,5 plus a new 7 give 10,7,5;
        // plus a new 5 they give 10,5,5 with the new handler last.
        if (theKeyPriority < theHandler.getPriority()) {
          m_theHandlers.add(i, theHandler);
          return;
        }
      }

      // Lowest priority or empty list:
      m_theHandlers.add(theHandler);
    }
  }

  public void removeConfigHandler(String theName)
  {
    synchronized (m_theHandlers) {
      log.debug("removeConfigHandler(" + theName + ")");

      int theCount = m_theHandlers.size();
      for (int i = 0; i < theCount; i++) {
        ConfigHandlerInterface theHandler =
          (ConfigHandlerInterface)m_theHandlers.get(i);

        // Only the first name match is removed, after its onUnregister; an unknown name changes
        // nothing.
        if (theHandler.getName().equals(theName)) {
          theHandler.onUnregister();
          m_theHandlers.remove(i);
          break;
        }
      }
    }
  }

  public void removeAll()
  {
    synchronized (m_theHandlers) {
      int theCount = m_theHandlers.size();
      // Walks from the end so that removals do not shift the indexes still to visit.
      for (int i = theCount -1; i >=0; i--) {

          ConfigHandlerInterface theHandler =
            (ConfigHandlerInterface)m_theHandlers.get(i);
          theHandler.onUnregister();
          m_theHandlers.remove(i);

      }
    }
  }

  public Vector getConfigHandlers()
  {
    synchronized (m_theHandlers) {
      return m_theHandlers;
    }
  }

  public synchronized ConfigHandlerInterface getConfigHandler(String theName)
    throws UIException
  {
    log.debug("getConfigHandler([" + theName + "])");

    Vector theHandlers = null;
    synchronized (m_theHandlers) {
      // Iterating over a copy lets handlers be added or removed while the lookup is in progress.
      theHandlers = (Vector)m_theHandlers.clone();
    }

    int theCount = m_theHandlers.size();
    for (int i = 0; i < theCount; i++) {
      ConfigHandlerInterface theHandler =
        (ConfigHandlerInterface)theHandlers.get(i);

      if (theHandler.getName().equals(theName))
        return theHandler;
    }

    throw new CfgHandlerNotFoundException(theName);
  }

  public Hashtable getEntries(ConfigKey theCfgKey)
    throws UIException
  {
    Vector theHandlers = null;
    synchronized (m_theHandlers) {
      theHandlers = (Vector)m_theHandlers.clone();
    }

    int theCount = theHandlers.size();
    for (int i = 0; i < theCount; i++) {
      ConfigHandlerInterface theHandler =
        (ConfigHandlerInterface)theHandlers.get(i);

      try {
        // getEntry may resolve through the handler's own DEFAULT fallbacks. The result is then put
        // under the requested key into the table from getEntries, so the returned table contains
        // it.
        ConfigEntry theCfgEntry = theHandler.getEntry(theCfgKey);
        Hashtable theCfgEntries = theHandler.getEntries();
        theCfgEntries.put(theCfgKey.getCfgKey(), theCfgEntry);
        return theCfgEntries;
      }
      catch (CfgHandlerIOException ex) {
        log.error("IOException ["  + theHandler.getName() + "];[" + theCfgKey + "]: ", ex);
      }
      catch (UIException uiex) {
        log.debug("UI-Error copy data ["  + theHandler.getName() + "];[" + theCfgKey + "]: ", uiex);
      }
      catch (Exception ex) {
        log.error("Fatal-Error copy data ["  + theHandler.getName() + "];[" + theCfgKey + "]: ", ex);
      }
    }

    log.warn("NOT Found = [" + theCfgKey + "], return empty entry");
    throw new CfgEntryNotFoundException(theCfgKey);
  }

  public synchronized ConfigEntry getEntry(ConfigKey theCfgKey)
    throws UIException
  {
    Hashtable theTable = getEntries(theCfgKey);
    // getEntries either throws or returns a table into which the resolved entry was put under this
    // same key string, so this get reads that entry.
    return (ConfigEntry)theTable.get(theCfgKey.getCfgKey());
  }
}
