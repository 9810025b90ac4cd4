/*
 * Caches configuration entries in memory for one named, prioritised handler, loads them lazily and
 * drops the cache when a background watch-dog sees the source change. The first getEntry,
 * getEntries or setEntry call runs loadConfigIfNew, which calls load() once and starts the
 * watch-dog thread. The watch-dog polls getConfigTime; on a change it clears the cache, fires an
 * update event if a registry is set, and exits. The next access then reloads and starts a new
 * watch-dog. setEntry places entries in the cache through insertEntry, and save() writes them back
 * through saveStart, saveEntry and saveEnd, called in that order.
 */
package com.jalderia.fabgui.webgui.config;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.webgui.exception.CfgEntryNotFoundException;
import com.jalderia.fabgui.webgui.exception.CfgHandlerRuntimeException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIThread;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public abstract class ConfigHandlerBase
	implements ConfigHandlerInterface
{
  private static final long serialVersionUID = 32373830833739242L;

  private final static Logger log =
    Logger.getLogger(ConfigHandlerBase.class);

  /**
   * Maps the composed key string to its entry, including alias keys added by getEntry's fallback
   * lookup; every table access locks on this object.
   */
  private Hashtable m_theConfigTable = null;
  /**
   * Maps key string to ConfigKey only for entries added through insertEntry, so save() writes
   * those entries and skips fallback aliases.
   */
  private Hashtable m_theKeyTable = new Hashtable();
  /**
   * True once load() has run for the current cache; removeCache resets it so the next access loads
   * again.
   */
  private boolean m_theConfigFlag = false;
  private boolean m_theWatchFlag = false;
  private Thread m_theWatchDog = null;

  /**
   * Last timestamp read from getConfigTime, compared against a fresh reading on each watch-dog
   * cycle.
   */
  private long m_theCfgTime = 0;
  /**
   * Watch-dog poll interval in milliseconds; 0 keeps the thread sleeping 10000 ms per cycle
   * without ever checking. It is read each cycle, so setDelay takes effect on the next one.
   */
  private int m_theDelay = 5000;

  private int m_thePriority = 0;
  private String m_theName = "";

  private String m_theEventRegistry = "";
  private String m_theCode = "CFG_UPDATE";

  public ConfigHandlerBase(int thePriority, String theName)
  {
    m_thePriority = thePriority;
    m_theName = theName;

    m_theConfigTable = new Hashtable();
  }

  public String getName()
  {
    return m_theName;
  }

  public int getPriority()
  {
    return m_thePriority;
  }

  public void onRegister()
  {
  }

  public void onUnregister()
  {
  }

  public void setEventData(String theRegistry)
  {
    log.debug("[" + getName() + "] setEventData(" + theRegistry + ")");
    m_theEventRegistry = theRegistry;
  }

  public synchronized void save()
    throws UIException
  {
    log.debug("[" + getName() + "] save()");
    try {
      saveStart();
      synchronized (m_theConfigTable) {
        Enumeration theKeys = m_theKeyTable.keys();
        while (theKeys.hasMoreElements()) {
          String theKey = (String)theKeys.nextElement();
          saveEntry((ConfigKey)m_theKeyTable.get(theKey),
                    (ConfigEntry)m_theConfigTable.get(theKey));
        }
      }
    }
    finally {
      saveEnd();
      // Zeroing the stored time makes the next completed watch-dog check treat the configuration
      // as changed, whether the source time is zero or not, so a save is followed by a reload.
      m_theCfgTime = 0;
    }
  }

  protected void saveStart()
    throws UIException
  {
  }

  /**
   * This default throws, so a subclass that relies on save() must override it. save() calls it
   * once per key in the key table while holding the table lock, in Hashtable enumeration order.
   */
  protected void saveEntry(ConfigKey theCfgKey,
                           ConfigEntry theCfgEntry)
    throws UIException
  {
    throw new CfgHandlerRuntimeException(getName(),
      "saveEntry("+theCfgKey+")");
  }

  protected void saveEnd()
    throws UIException
  {
  }

  public ConfigEntry getEntry(ConfigKey theCfgKey)
    throws UIException
  {
    loadConfigIfNew();

    // Copied before the fallbacks below reassign theCfgKey, so the alias and the not-found
    // exception both use the key the caller asked for.
    ConfigKey theOriginalCfgKey = new ConfigKey(theCfgKey);
    synchronized (m_theConfigTable) {
      String theKey = theCfgKey.getCfgKey();
      // Found directly:
      if (m_theConfigTable.containsKey(theKey))
        return (ConfigEntry)m_theConfigTable.get(theKey);

      // <theGroup>_DEFAULT_<theCfgID>:
      theCfgKey = new ConfigKey(theCfgKey.getGroup(), "DEFAULT",
				theCfgKey.getCfgID());
      // For a request BTN_RED_FONT this tries BTN_DEFAULT_FONT, then DEFAULT_DEFAULT_FONT below. A
      // hit is also stored under BTN_RED_FONT in the entry table but not in the key table.
      theKey = theCfgKey.getCfgKey();
      if (m_theConfigTable.containsKey(theKey)) {
	  ConfigEntry theCfgEntry = (ConfigEntry)m_theConfigTable.get(theKey);
	  //add the found entry with original key to the hash table
	  //to make the next retrieve of this entry more fast
	  m_theConfigTable.put(theOriginalCfgKey.getCfgKey(), theCfgEntry);
	  return theCfgEntry;
      }

      // DEFAULT_DEFAULT_<theCfgID>:
      theCfgKey = new ConfigKey("DEFAULT", "DEFAULT", theCfgKey.getCfgID());
      theKey = theCfgKey.getCfgKey();
      if (m_theConfigTable.containsKey(theKey)) {
        ConfigEntry theCfgEntry = (ConfigEntry)m_theConfigTable.get(theKey);
	m_theConfigTable.put(theOriginalCfgKey.getCfgKey(), theCfgEntry);
        return theCfgEntry;
      }
    }

    throw new CfgEntryNotFoundException(theOriginalCfgKey);
  }

  public Hashtable getEntries()
    throws UIException
  {
    loadConfigIfNew();

    Hashtable theEntries = null;
    synchronized (m_theConfigTable) {
      theEntries = new Hashtable();

      Enumeration theKeys = m_theConfigTable.keys();
      while (theKeys.hasMoreElements()) {
        String theKey = (String)theKeys.nextElement();
        ConfigEntry theCfgEntry = (ConfigEntry)m_theConfigTable.get(theKey);
        // Aliases share the entry object, so a definite entry found by fallback also appears here
        // under each alias key.
        if (theCfgEntry.isDefinite())
          theEntries.put(theKey, theCfgEntry);
      }
    }

    return theEntries;
  }

  public void setEntry(ConfigKey theCfgKey, ConfigEntry theCfgEntry)
    throws UIException
  {
    loadConfigIfNew();

    insertEntry(theCfgKey, theCfgEntry);
  }

  protected void insertEntry(ConfigKey theCfgKey, ConfigEntry theCfgEntry)
  {
    synchronized (m_theConfigTable) {
      // Both tables change under the same lock, so save() never pairs a key with a missing entry.
      m_theConfigTable.put(theCfgKey.getCfgKey(), theCfgEntry);
      m_theKeyTable.put(theCfgKey.getCfgKey(), theCfgKey);
    }
  }

  /**
   * Clearing the watch flag ends a running watch-dog at its next loop test. Clearing the key table
   * means a save() before the next reload writes nothing.
   */
  public synchronized void removeCache()
  {
    log.debug("removeCache()");

    synchronized (m_theConfigTable) {
      m_theConfigTable.clear();
      m_theKeyTable.clear();
      m_theConfigFlag = false;
      m_theWatchFlag = false;
    }
  }

  public void setDelay(int theDelay)
  {
    m_theDelay = theDelay;
  }

  public void setEventCode(String theCode)
  {
    log.debug("Set event code <"+theCode+"> for handler <"+getName()+">");
    m_theCode = theCode;
  }

  // 0 means no timestamp; the watch-dog then treats the configuration as changed:
  protected long getConfigTime()
  {
    return 0;
  }

  private void runWatchDog()
  {
    while (m_theWatchFlag) {
      // Sleep a moment:
      try {
        // An interrupt only cuts the sleep short; the loop goes on while the watch flag is set.
        Thread.sleep((m_theDelay != 0) ? m_theDelay : 10000);
      }
      catch (InterruptedException iex) {
        log.info("WatchDog interrupted.");
      }

      try {
        // Check update, if activated:
        if (m_theDelay == 0)
          continue;

        // Check time:
        long theTime = getConfigTime();
        log.debug("[" +getName()+ "] Check configuration: <" + theTime + ">:<" + m_theCfgTime + ">");
        // A zero time always counts as a change. removeCache below clears m_theWatchFlag, so this
        // thread ends here and the next loadConfigIfNew starts a fresh one.
        if ((theTime != m_theCfgTime) || (theTime == 0)) {
          // Update time:
          m_theCfgTime = theTime;
          log.info("[" +getName()+ "] Update configuration.");
          // Reset all:
          removeCache();

          // Fire global event, if possible:
          if (!m_theEventRegistry.equals("")) {
            log.debug("Fire event in handler <"+getName()+">");
            // A new event service is created for each change, using the registry from setEventData
            // and the code from setEventCode. If it throws EventException, the loop still ends,
            // because removeCache has already cleared the watch flag.
            EventServerService theEventService =
              EventFactory.createEventServerService(m_theEventRegistry,
                                                    "UIConfigHandler");
            theEventService.setEventData("CODE", m_theCode);
            theEventService.fireEvent("UIDEFAULT", "WEBGUI_CLIENT");
            log.info("CFG update event fired.");
          }
          else
            log.warn("CFG update event not activated.");

          // WatchDog finished:
          return;
        }
      }
      catch (EventException eex) {
        log.warn("" + eex);
      }
    }

    log.info("WatchDog closed.");
  }

  protected synchronized void loadConfigIfNew()
    throws UIException
  {
    // Synchronized on this object together with save and removeCache, so concurrent first calls
    // run load() only once per cache generation.
    if (!m_theConfigFlag) {
      log.warn("LoadConfig: was changed!");
      m_theConfigFlag = true;

      // Load config:
      load();

      // Start watch-dog:
      m_theWatchFlag = true;
      m_theWatchDog = new UIThread("ConfigHandlerThread") {
        public void run()
        {
          runWatchDog();
        }
      };
      m_theWatchDog.start();

      // Read after load() as the baseline the watch-dog compares against.
      m_theCfgTime = getConfigTime();
    }
  }

  public String toString()
  {
    StringBuffer theLine = new StringBuffer("ConfigHandlerBase=[");
    theLine.append("Name="          + getName());
    theLine.append("; Priority="    + m_thePriority);
    theLine.append("; Delay="       + m_theDelay);
    theLine.append("; EventRegistry="  + m_theEventRegistry);
    theLine.append("; EventCode="  + m_theCode);
    theLine.append("]");

    return theLine.toString();
  }
}
