/*
 * Watches one zone by listening for its periodic ping events and by polling the size of a log
 * file, keeping bounded histories of ping measurements and timestamped warnings and optionally
 * running an external script when a limit is crossed. The constructor reads every setting from a
 * Properties object, fills in defaults and writes the effective values back into that same object,
 * which toString prints. startObserving registers a ping handler and starts a LogFileThread; each
 * ping records its time, marks the zone up and spawns a PingThread that sleeps one ping period and
 * then checks whether a newer ping arrived, plus thread, memory and user-error checks.
 * stopObserving deactivates the listener and stops the log thread.
 */
package com.jalderia.fabgui.watchdog;

import com.jalderia.fabgui.event.EventClientService;
import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.SelfCheckEventNotification;
import com.jalderia.fabgui.watchdog.util.PingStatistic;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This is Watcher class.
 * It observes a zone with two listeners: Ping and LogFile.
 * If a ping was missed or the thread/memory limits are exceeded then WatchDogScript is performed.
 * If size of LogFile has been changed between two checks then a warning is recorded.
 */

public final class Watcher
  implements java.io.Serializable, Constants {
  /** the watcher         */
  private Watcher m_watcher                     = this;    

  /** the log4j category  */
  private static final Logger LOG               = Logger.getLogger(Watcher.class);

  /** the PingThread vector       */
  private Vector m_theThreadSet                 = new Vector();
  /**
   * Ping measurements, oldest first; PingThread removes from the front until there is room, so the
   * size stays below or at m_theHistorySize once a statistic is added.
   */
  private Vector m_pingStatisticSet             = new Vector();
  /**
   * Timestamped warning texts, bounded by m_theHistorySize in the same way through setLastWarning.
   */
  private Vector m_lastWarnings                 = new Vector();
  private Properties m_theProperties            = null ;
  private int  m_theHistorySize                 = 0 ;
  /**
   * Zero means no baseline yet: the first ping's used memory becomes the baseline, and afterwards
   * it holds the value from the last ping whose used memory changed.
   */
  private long m_theLastUsedMemorySize          = 0 ;
  private long m_thePingPeriod                  = 0 ;
  private long m_thePingMemoryWarning           = 0 ;
  private int m_thePingThreadWarning            = 0 ;
  private String m_thePingGroup                 = null ;
  private String m_thePingEvent                 = null ;
  private long m_theLogFilePeriod               = 0 ;
  private String m_theLogFile                   = null ;
  /**
   * Wall-clock milliseconds of the most recent ping, set by detectPingTime when a ping event
   * arrives and read by each PingThread after its sleep.
   */
  private long m_theLastPing                    = 0 ;
  private LogFileThread m_theLogFileThread      = null ;
  private boolean m_theMailNotify               = false ;
  private boolean m_theOPCScript                = false ;
  private String m_theWatcherScript             = null ;
  private String m_theScriptParam1  		  	= null ;
  private String m_theScriptParam2  		  	= null ;
  private String m_theScriptParam3  		  	= null ;
  private String m_theScriptParam4  		  	= null ;
  private String m_theWatchedApp                = null ;
  private String m_theServletName               = null;
  private String m_theHostName                  = null;
  private Vector m_theMailAddresses             = new Vector();
  private String m_theWebAddress                = null ;
  private EventClientService   m_theEventApp    = null ;
  /**
   * Guarded by this object's monitor through isZoneUp and setZoneUp, since the event handler and
   * several PingThreads read and write it.
   */
  private boolean m_isZoneUp                    = false ;
  private String m_theZoneStartCmd              = null ;
  private String m_theZoneStopCmd               = null ;


  /** The text of OpCmsg when zone has exceeded the number of threads */
  private static final String OPCMSG1_A         = "The zone [" ;
  /**
   * Joined around the zone name, the current thread count and the configured limit to form the
   * thread warning text.
   */
  private static final String OPCMSG1_B         = "] has exceeded the number of thread [" ;
  private static final String OPCMSG1_C         = "] for the limit [" ;
  private static final String OPCMSG1_D         = "] ." ;
  /** The text of OpCmsg when the ping interval of zone has been exceeded */
  private static final String OPCMSG3_A         = "The PING interval of zone [" ;
  private static final String OPCMSG3_B         = "] has been exceeded." ;

  /**
   * One-shot checker started for each received ping; it sleeps one ping period, records a
   * PingStatistic, runs the thread, memory and user-error checks, and decides whether a newer ping
   * arrived in the meantime.
   */
  class PingThread
    extends Thread implements java.io.Serializable {
    private final static int INIT = 0;
    private final static int PING = 1;
    private final static int ERROR = 2;
    private long m_theStartPing = 0 ;
    private long m_theStartTime = 0 ;    
    private long m_thePeriod  = 0 ;
    private Properties m_thePingProps = null ;
    
    /**
     * Held per instance and starting at INIT for every new thread.
     */
    private int m_watchState = INIT;


    /**
     * startping is the ping time recorded just before construction, and sleepperiod is the ping
     * period in milliseconds.
     */
    public PingThread(final long startping, final long sleepperiod, Properties properties)
    {
      m_theStartPing = startping;
      m_thePeriod = sleepperiod; 
      m_thePingProps = properties;
    }
    
    public void run() {
      // Registered for its whole run, so m_theThreadSet.size() counts the checks currently in
      // flight, including this one.
      Watcher.this.m_watcher.registerThread(this);
      try {
        // An interruption only ends the sleep early; the check still runs.
        sleep(m_thePeriod);
      } catch (Exception e) {
      }
      
      // Example: a ping at t=1000 with period 60000 wakes this thread near t=61000; if another
      // ping came at 60500, the last ping is 60500 > 1000 and counts as on time, otherwise it is
      // still 1000 and counts as missed.
      long l_lastPing = getLastPing();
      String data = "";
      Enumeration theEnum = m_thePingProps.keys();
      while (theEnum.hasMoreElements()){
        String key = (String)theEnum.nextElement();
        data = data+key+":"+"\t"+" "+m_thePingProps.getProperty(key)+"\n";
      }        
      LOG.info(m_theWatchedApp+":"                        +"\n"
                              +m_theWatchedApp+"\n"
                              +"zone started at"+"\t"+shortTime(new Date(m_theStartTime))+"\n"
                              +"old ping at"+"\t"+shortTime(new Date(m_theStartPing))+"\n"
                              +"last ping at"+"\t"+shortTime(new Date(l_lastPing))+"\n"
                              +"end ping limit"+"\t"+shortTime(new Date(m_theStartPing+m_thePeriod))+"\n"
                              +data);
      // The deadline passed in is startping plus the period; the ping data must carry numeric
      // THREADCNT, TOTALMEM and FREEMEM, or parsing throws NumberFormatException and the thread
      // ends without the later checks.
      PingStatistic statistic = new PingStatistic(m_theStartPing+m_thePeriod,
                                                  l_lastPing,
                                                  Integer.parseInt(m_thePingProps.getProperty("THREADCNT")),
                                                  m_thePingThreadWarning,
                                                  Long.parseLong(m_thePingProps.getProperty("TOTALMEM")),
                                                  Long.parseLong(m_thePingProps.getProperty("FREEMEM")),
                                                  m_thePingProps.getProperty("STARTZONE")
                                                  );
      String warning = m_thePingProps.getProperty("USER_WARNING");
      String error =  m_thePingProps.getProperty("USER_ERROR");      
      // An empty or absent user warning is ignored; a present one is only logged and recorded.
      if (warning != null && warning.length() > 0) {
        LOG.warn("Simple User Error was detected: "+warning);
        setLastWarning("Simple User Error was detected: "+warning);
      }
      if (error != null && error.length() > 0) {
        LOG.error("User Error was detected: "+error);
        setLastWarning("User Error was detected: "+error);
        // A user error also runs the script when a script is configured, whatever the zone state.
        if (m_theOPCScript) {
          LOG.warn("Watchdog starts script " + m_theWatcherScript);
          startScript("USER ERROR",m_theWatchedApp+" : An User Error occured in application: "+error);
        }
      }

      // remove oldest element if list is full
      while (m_pingStatisticSet.size() >= m_theHistorySize) {
        m_pingStatisticSet.removeElementAt(0);
      }
      // Added after trimming, so the newest statistic is last; with history 20 and 20 stored,
      // index 0 is dropped and this one becomes index 19.
      m_pingStatisticSet.addElement(statistic);
      //Very important checks
      if (statistic.threads() >= m_thePingThreadWarning) {
         // The comparison is inclusive: with a limit of 1000, exactly 1000 threads already warns.
         LOG.warn("Number of threads are  dangerously increased to " + m_thePingThreadWarning);
         setLastWarning("Number of threads ("+statistic.threads()+") are  dangerously increased to " + m_thePingThreadWarning);
         if (m_theOPCScript ) {
           LOG.warn("Watchdog starts script " + m_theWatcherScript);
           startScript("THREAD WARNING",
               OPCMSG1_A +m_theWatchedApp+ OPCMSG1_B+statistic.threads()+OPCMSG1_C+m_thePingThreadWarning+OPCMSG1_D);
         }
      }
      if (m_theLastUsedMemorySize == 0L) {
        // First ping only: using the current value as baseline makes the difference below zero, so
        // nothing is reported.
        m_theLastUsedMemorySize = statistic.usedMemory();
      }
      // Example: baseline 50000000 and now 60000000 gives +10000000, logged as allocation, and the
      // baseline moves to 60000000.
      long mem = statistic.usedMemory() - m_theLastUsedMemorySize;
      if (mem != 0L) {
          if (mem > 0L) {
              LOG.warn("JVM has allocated new memory. (" + mem + " Byte)");
              setLastWarning("JVM has allocated new memory. (" + mem + " Byte)");
            
          } else {
              LOG.warn("JVM has deallocated memory. (" + Math.abs(mem) + " Byte)");
              setLastWarning("JVM has released memory. (" + Math.abs(mem) + " Byte)");
          }
          m_theLastUsedMemorySize = statistic.usedMemory();
      }
      
      // Compares the updated baseline, which now equals this ping's used memory, against the
      // limit; the script runs only while the zone is considered up.
      if (m_theLastUsedMemorySize > m_thePingMemoryWarning ) {
        LOG.warn("Memory usage of observed JVM was dangerously increased beyond " + m_thePingMemoryWarning);
        setLastWarning("Memory usage (" + m_theLastUsedMemorySize + ") of observed JVM was dangerously increased beyond " + m_thePingMemoryWarning);
        if (m_theOPCScript  && m_watcher.isZoneUp()) {
           LOG.warn("Watchdog starts script " + m_theWatcherScript);
           startScript("MEMORY WARNING","Memory usage of JVM in "
                                        +m_theWatchedApp+", the used memory ("+ m_theLastUsedMemorySize+")"
                                        +" was increased beyond defined size of " + m_thePingMemoryWarning);
        }
      }

      // now run on from State INIT to PING
      if(l_lastPing > m_theStartPing ) {
       // A newer ping arrived during the sleep, so this period passed.
       LOG.info("Last ping was right.");
       m_watchState = PING;
      } else {
        // there had been an error
        if( m_watchState != ERROR ) { // there had been no error before
          LOG.warn(m_theWatchedApp+": Last ping was out of defined ping interval.");
          setLastWarning("Last ping was out of defined ping interval.");
          // Only a miss seen while the zone is up runs the script and marks the zone down; the
          // next received ping sets it up again.
          if (m_watcher.isZoneUp()) {
            if (m_theOPCScript ) {
              LOG.warn("Watchdog starts script " + m_theWatcherScript);
              startScript("PING WARNING",OPCMSG3_A+m_theWatchedApp+OPCMSG3_B);
            }
            m_watcher.setZoneUp(false);
          }
        } else {
          LOG.warn("Missed a ping - but ignored");
        }
        // Set the machine status to ERROR, but
        // Omit the hysteresis if there is only one thread running (me).
        if (m_theThreadSet.size()>1) {
          m_watchState = ERROR;
        } else {
          m_watchState = INIT;
        }
      }
      // Unregistered only after the state decision, so the size check above still counted this
      // thread.
      m_watcher.unregisterThread(this);
      // The properties were built by the ping handler for this thread alone and are discarded
      // after use.
      m_thePingProps.clear();
      m_thePingProps = null;
    }

  }
  /**********************************************************************************************
  * Class-Definition for LogFile-Listener
  **********************************************************************************************/
  class LogFileThread
    extends Thread implements java.io.Serializable {
    /**
     * -1 means no size recorded yet, so the first check only stores a baseline.
     */
    private long m_theFileSize = -1;
    /**
     * Loop flag set by startThread and cleared by stopThread.
     */
    private boolean m_observing = false;

    /**
     * Polls the log file length once per period until observing is switched off.
     */
    public void run() {
      LOG.info("FileThread for " +  m_theWatchedApp + " was started");

      while (m_observing) {
        try {
          // A period of zero or less falls back to 60000 ms.
          if (m_theLogFilePeriod > 0) {
            sleep(m_theLogFilePeriod);
          } else {
            // use default value
            sleep(60000);
          }
        }
        catch (InterruptedException ie) {}
        // if m_theLogFile is not set then the check is skipped
        if (m_theLogFile != null &&
            m_theLogFile.length() > 0) {
          LOG.info(m_theWatchedApp +": check file"+"\n"
                                    +m_theWatchedApp+" Log file is " + m_theLogFile);
          // Log-Datei wurde angegeben
          File f = new File(m_theLogFile);
          // File.length returns 0 for a missing file, so a missing file is read as size 0 and
          // never counts as growth.
          long len = f.length();
          // Only growth warns: 500 then 800 bytes warns, while 800 then 300 logs no change and
          // stores 300 as the new baseline.
          if (m_theFileSize != -1 &&
              len > m_theFileSize) {
            LOG.warn("Logfile has changed on " +  new Date(f.lastModified())+" !!!");
            setLastWarning("Logfile has changed !!!");
            // While the zone is down this only logs the recipient list; nothing here sends mail.
            if (!m_watcher.isZoneUp()) {
              LOG.warn("Zone seems to be down. Watchdog doesn't inform responsible person " +  m_theMailAddresses);
            }
          } else {
            LOG.info("No changes in Logfile.");
          }
          // store size of log file
          m_theFileSize = len;
        } else {
          LOG.info(m_theWatchedApp+": Logfile check is inactive.");
        }
      }
    }

    /**
     * The flag is set before start so the loop condition holds on the first pass.
     */
    public void startThread() {
      m_observing = true;
      super.start();
    }


    /**
     * The interrupt wakes the sleep; the body still runs its file check once more before the loop
     * reads the cleared flag and ends.
     */
    public void stopThread() {
      m_observing = false;
      this.interrupt();
    } 
    
    /**
     * Wakes the thread without stopping it, so the next check runs at once with current settings.
     */
    public void interruptThread() {
      this.interrupt();      
    }
  }

  /**
   * ZoneName is required: it is dereferenced to build the default servlet and event names.
   */
  public Watcher(Properties properties) {

    m_theProperties = properties ;
    m_theWatchedApp = m_theProperties.getProperty("ZoneName");
    // servlet name of watchdog. By default "WAD_XXX" (XXX = zone name)
    m_theServletName = properties.getProperty("ServletName","WAD_"+m_theWatchedApp.toUpperCase());
    m_theWebAddress = properties.getProperty("webaddress","");
    m_theHostName = properties.getProperty("hostname","");
    String theGroup = m_theProperties.getProperty("PingGroup","OBSERVER");
    // Example: zone "shop" gives the default event PING_SHOP in group OBSERVER.
    String theEvent = m_theProperties.getProperty("PingEvent","PING_"+m_theWatchedApp.toUpperCase());
    setPingConfig(theGroup, theEvent);
    // Defaults are a 60000 ms period, a used-memory limit of 100000000 and a thread limit of 1000;
    // a non-numeric value makes the constructor throw NumberFormatException.
    setPingPeriod(Long.parseLong(properties.getProperty("PingPeriod",String.valueOf(60000L))));
    setPingMemoryWarning(Long.parseLong(properties.getProperty("PingMemoryWarning", String.valueOf(100000000L))));
    setPingThreadWarning(Integer.parseInt(properties.getProperty("PingThreadWarning",String.valueOf(1000L))));
    // The default log path is built from the host name and zone name; an empty host name leaves
    // the file name starting with a dot.
    setLogFileLocation(m_theProperties.getProperty("LogFile", "/local/logs/httpd/java/"+m_theWatchedApp+"/"+m_theHostName+"."+m_theWatchedApp + ".log"));
    setLogFilePeriode(Long.parseLong(m_theProperties.getProperty("LogFilePeriod","60000")));
    // History size defaults to 20 entries and bounds both the statistics and the warning lists.
    setHistorySize(Integer.parseInt(m_theProperties.getProperty("HistorySize",String.valueOf(20))));
    setZoneStartCmd(m_theProperties.getProperty("ZoneStartCmd",""));
    setZoneStopCmd(m_theProperties.getProperty("ZoneStopCmd",""));
    // Recipients are pipe-separated, so "a|b|a" yields two recipients, because addMailRecipient
    // drops duplicates, and turns mail notification on.
    String l_mailaddresses = m_theProperties.getProperty("MailNotification","");
    if (!l_mailaddresses.equals("")) {
      StringTokenizer st = new StringTokenizer(l_mailaddresses,"|");
      while (st.hasMoreTokens()) {
        addMailRecipient(st.nextToken());
      }
      setMailNotify(true);
    }
    String l_comment = m_theProperties.getProperty("Comment","Observation Agent for Zone  " + m_theWatchedApp);
    m_theProperties.setProperty("Comment", l_comment);

    // The script and its parameters are only enabled when WatchDogScript is non-empty.
    String l_script =  m_theProperties.getProperty("WatchDogScript","");
    if (!l_script.equals("")) {
      setScriptParameter(l_script);
    }
  }
  
  /**
   * propertyNames also yields default keys, so the listing shows every effective setting the
   * setters wrote back.
   */
  public String toString() {
    String result = "*** The Watcher configuration ***\n";
    Enumeration theEnum = m_theProperties.propertyNames();
    while (theEnum.hasMoreElements()) {
        String name = (String)theEnum.nextElement();
        String value = m_theProperties.getProperty(name);
        result += name+ " = " + value + "\n";
    }
    return result;
  }

  /**
   * Start to observe the configured application
   */
  public void startObserving() {
    // Without a zone name neither observer starts; with a zone name the log observer starts even
    // if the ping configuration is incomplete.
    if (m_theWatchedApp != null && m_theWatchedApp.length() > 0) {
      if (m_thePingGroup != null && m_thePingGroup.length() > 0 &&
          m_thePingEvent != null && m_thePingEvent.length() > 0) {

        LOG.info("Install Ping callback handler");
        registerEvent(m_thePingGroup, m_thePingEvent, new SelfCheckEventNotification() {

          public void perform(EventDataContainer evdc) {
            // May a ping of the zone running check has been arrived
            detectPingTime();
            // The ping time was stored just before, so the PingThread below receives this ping's
            // time as its start reference.
            Properties prop = new Properties();
            prop.setProperty("TOTALMEM",evdc.getData("TOTALMEM"));
            prop.setProperty("FREEMEM",evdc.getData("FREEMEM"));            
            prop.setProperty("THREADCNT",evdc.getData("THREADCNT"));
            String theStartZone= evdc.getData("STARTZONE");
            // STARTZONE falls back to N/A so the statistic always gets a value.
            if (theStartZone==null) theStartZone="N/A" ;
            prop.setProperty("STARTZONE",theStartZone);
            prop.setProperty("JVMWARNING",String.valueOf(m_thePingMemoryWarning));
            String warning = evdc.getData("USER_WARNING");
            String error = evdc.getData("USER_ERROR");
            // Absent user keys stay unset, so PingThread reads null and skips those checks.
            if (warning != null)
            prop.setProperty("USER_WARNING",warning);
            if (error != null)
            prop.setProperty("USER_ERROR",error);
            
            LOG.info(m_theWatchedApp + ": received ping " + m_thePingEvent);
            // A down-to-up transition is recorded once as a warning before the flag is set.
            if (!isZoneUp()) {
              setLastWarning("Now, periodical ping is up.");
            }
            // Each ping starts its own thread, so with pings more frequent than the period several
            // checks sleep at the same time.
            m_watcher.setZoneUp(true);
            // fire start state of ping timer
            (new PingThread(m_theLastPing,m_thePingPeriod,prop)).start();
          }
          public void onReEnable() {}
        });
      } else {
        LOG.warn("Ping configuration invalid or incomplete. PingListener not installed");
      }
      // start file observer
      LOG.info("Install LogFile callback handler");
      // The log thread runs independently of the ping listener and is stopped only by
      // stopObserving.
      m_theLogFileThread = new LogFileThread();
      m_theLogFileThread.startThread();

    } else {
      LOG.warn("Watched app (" + m_theWatchedApp +") is not invalid or configured incompletely.");
      LOG.warn("No PingListener and LogFile-Observer installed");
    }
  }

  /**
   * Stop to observe
   */
  public void stopObserving() {
    LOG.info("Uninstall Ping callback handler");
    // Called even if registration failed; with no service it only logs.
    unregisterEvent(m_thePingGroup, m_thePingEvent);
    if (m_theLogFileThread != null) {
      LOG.info("Uninstall LogFile callback handler");
      m_theLogFileThread.stopThread();
    }
  }

  // ####################################################
  // begin of REGISTER event section
  // ####################################################
  private void registerEvent(String egroup, String eclass, SelfCheckEventNotification handler) {
    try {
      // Key in the form event@group, used only in log lines.
      String l_key = eclass + "@" + egroup;
      if (m_theEventApp == null) {
        LOG.info("Try to register event " + l_key);
        // The service is created once with the EventRegistry property and the WATCHDOG name and
        // reused later, so a later call only reactivates it.
        m_theEventApp  =  EventFactory.createEventClientService(m_theProperties.getProperty("EventRegistry", ""), "WATCHDOG", egroup, eclass, handler);
        LOG.info("Event successfully registered " + l_key);
      }
      LOG.info("Try to activate event " + l_key);
      m_theEventApp.activateEventListener();
      LOG.info("Event successfully activated " + l_key);
    }
    catch (EventException eex) {
      // Failures are logged and not rethrown, so startObserving carries on and still starts the
      // log thread.
      LOG.error("Cannot register/activate listener: " + eex);
    }
    catch (Throwable tre) {
      LOG.error(" Error !!!! " + tre.getMessage());
    }
  }

  private void unregisterEvent(String egroup, String eclass) {
    String l_key = eclass + "@" + egroup;
    LOG.info("Try unregister event " + l_key);
    if (m_theEventApp != null) {
      try {
        // The service object is kept, so a later registerEvent reactivates the same service
        // instead of creating a new one.
        m_theEventApp.deactivateEventListener();
      }
      catch (EventException eex) {
        LOG.warn("Cannot deactivate/unregister listener: " + eex);
      }
    }
    LOG.info("Unregistration finished");
  }
  // ####################################################
  // end of REGISTER event section
  // ####################################################

  // ####################################################
  // public methods
  // ####################################################
  /**
   * Detect current time
   */
  private long getCurrentPingTime() {
    // Milliseconds since the epoch, the same unit as the ping period.
    return (new Date().getTime());
  }

  /**
   * Set the mail notification flag
   */
  public void setMailNotify(boolean notify) {
    LOG.info("setMailNotify flag = " + notify);
    m_theMailNotify = notify;
  }

  /**
   * OPC-Script Parameter
   */
  public void setScriptParameter(String script) {
    // Any call enables the script for all later warnings; parameters not given in the properties
    // get defaults, and the effective values are written back.
    m_theOPCScript = true;
    m_theWatcherScript =  script;
    m_theScriptParam1 = m_theProperties.getProperty("ScriptParam1", "FabGUI");
    m_theScriptParam2 = m_theProperties.getProperty("ScriptParam2", m_theServletName);
    m_theScriptParam3 = m_theProperties.getProperty("ScriptParam3", "critical");
    m_theScriptParam4 = m_theProperties.getProperty("ScriptParam4", "FCS36");

    m_theProperties.setProperty("ScriptParam1", m_theScriptParam1);
    m_theProperties.setProperty("ScriptParam2", m_theScriptParam2);
    m_theProperties.setProperty("ScriptParam3", m_theScriptParam3);
    m_theProperties.setProperty("ScriptParam4", m_theScriptParam4);

    LOG.info("setScriptParameter script = " + script
        + " Param1= " + m_theScriptParam1
        + " Param2= " + m_theScriptParam2
        + " Param3= " + m_theScriptParam3
        + " Param4= " + m_theScriptParam4);
  }

  /**
   * Synchronized on this, the same monitor that guards the zone-up flag.
   */
  private synchronized void registerThread(final Thread t) {
    m_theThreadSet.addElement(t);
  }

  private synchronized void unregisterThread(final Thread t) {
    m_theThreadSet.removeElement(t);
  }

  /**
   * Detect or set a ping time
   */
  private synchronized void detectPingTime() {
    // Synchronized so the handler's write is ordered with other monitor users on this object.
    m_theLastPing = getCurrentPingTime();
  }


  public String getWatcherScript(String appname) {
    LOG.info("getWatcherScript");
    // Returns the configured script path, or null if none was set; the argument is not used.
    return m_theWatcherScript;

  }


  /**
   * Start a script (OPC)...
   * @param subject the subject of OPC
   * @param text the text of OPC
   */
  private void startScript(String subject, String text) {
    String l_text = text + "\n"+"\n"
                       +"---------------------------------" + "\n"
                       +"For more information visit page "+m_theWebAddress;
    // Forwards to the public overload with the four configured script parameters followed by the
    // message text.
    startScript(m_theScriptParam1, m_theScriptParam2, m_theScriptParam3, m_theScriptParam4, text);
  }


  public boolean startScript(String app, String sender, String errclass, String group, String text) {
    // Each element becomes its own process argument under Runtime.exec(String[]), so spaces in the
    // text are not split.
    String[] cmd = new String[6];
    cmd[0]= m_theWatcherScript;
    cmd[1]=app;
    cmd[2]=sender;
    cmd[3]=errclass;
    cmd[4]=group;
    cmd[5]=text;
    String l_param = "Para1=" +app+
                     " Para2=" + sender+
                     " Para3=" + errclass+
                     " Para4=" + group +
                     " Text=" + text;

    LOG.info("Try to start script " + m_theWatcherScript + " with parameters " + l_param);
    // The result is that of executeCmd: true only if the process started and wrote nothing to its
    // error stream.
    boolean bres =  executeCmd(cmd) ;
    return bres;
  }


  private boolean executeCmd(final String[] cmdAndPara) {
    LOG.info("executeCmd begin");
    boolean bres = false;
    if (cmdAndPara.length > 0) {
      BufferedReader l_br = null;
      try {
        Runtime l_rt = Runtime.getRuntime();
        // start process
        Process l_process = l_rt.exec(cmdAndPara);
        // The method reads the process output and then waits for the process to end. The exit code is not
        // checked.

        LOG.info(cmdAndPara[0] + " ...done");
        // Counts as success as soon as the process started; stderr output below can still turn it
        // to false.
        bres = true;
        // read console output
        l_br = new BufferedReader(new InputStreamReader(l_process.getInputStream()));
        String l_line;
        // Standard output is read to its end before the error stream is read.
        while ( (l_line = l_br.readLine()) != null) {
          LOG.info("OUT >> " + l_line);
        }
        l_br.close();

        // read error stream
        l_br = new BufferedReader(new InputStreamReader(l_process.getErrorStream()));
        while ( (l_line = l_br.readLine()) != null) {
          LOG.error("ERR: " + l_line);
          // Any single line on the error stream marks the run as failed.
          bres = false;
        }
        l_br.close();
        l_process.waitFor();
      }
      catch (InterruptedException ie) {
        LOG.error("InterruptedException is occured in executeCmd: " + ie.getMessage());
        bres = false;
      }
      catch (IOException ioe) {
        LOG.error("IOException is occured in executeCmd: " + ioe.getMessage());
        bres = false;
      }
      finally {
        // Closes the last reader opened when an exception left it open.
        if (l_br != null) {
          try {
            l_br.close();
          }
          catch (IOException ioe2) {
            LOG.error("An error is occured during release resources in executeCmd: " + ioe2.getMessage());
            bres = false;
          }
        }
      }
    }
    else {
      LOG.warn("The command which has to be executed is null!");
      bres = false;
    }
    LOG.info("executeCmd end");
    return bres;
  }


  /**
   * get the list of registered mail recipients
   */
  public String listRecipients() {
    LOG.info("listAllMailRecipients");
    String list ="";
    // One recipient per line, each followed by a newline; empty when none are registered.
    for (int i=0; i < m_theMailAddresses.size(); i++) {
        list = list + m_theMailAddresses.elementAt(i) + "\n";
    }
    return list;
  }

  /**
   * return the mail notification flag
   */
  public boolean mailNotify() {
    return m_theMailNotify;
  }


  /**
   * Return the App Name as String
   */
  public String getAppName() {
    return m_theWatchedApp;
  }
  
  /**
   * Return the servlet name as String
   */
  public String getServletName() {
    return m_theServletName;
  }
  
  private long getLastPing() {
    return m_theLastPing;
  }
  
  /**
   * Prepare a Date for printing
   */
  private String shortTime(final Date date) {
    // Time of day only, in the default locale's medium style.
    return  DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
  }
  private String mediumTime(final Date date) {
    // Date and time in the default locale, used to stamp each warning.
    return  DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
  }


  /**
   * The last Zone measurements
   */
  public PingStatistic[] getStatistic() {
    // Copies into a new array so callers get a snapshot rather than the live vector.
    PingStatistic[] ps = new PingStatistic[m_pingStatisticSet.size()];
    LOG.info("getStatistic length" + ps.length);
    for(int i=0; i < ps.length; i++) {
      ps[i] = (PingStatistic) m_pingStatisticSet.elementAt(i);
    }
    return ps;
  }
  

  /**
   * Set lastWarning
   */
  private void setLastWarning(String warning) {
    // remove oldest element if list is full
    while (m_lastWarnings.size() >= m_theHistorySize) {
        m_lastWarnings.removeElementAt(0);
    }
    // Example: with history size 20 and 20 stored, the oldest text is removed first and this
    // stamped text becomes the last entry.
    m_lastWarnings.addElement(mediumTime (new Date()) +" "+ warning);
  }

  /**
   * List last warnings
   */
  public String getLastWarnings()  {
    LOG.info ("getLastWarnings");
    String warning ="";
    for(int i=0; i < m_lastWarnings.size(); i++) {
        warning = warning + m_lastWarnings.elementAt(i) + "\n";
    }
    return warning;
  }

  /**
   * get Zone status
   */
  public boolean isZoneUp() {
    boolean up;
    synchronized (this) {
        // Read under the monitor so a value set by another thread is seen.
        up = m_isZoneUp;
    }
    return up;
  }

  /**
   * set Zone status
   */
  private void setZoneUp(boolean up) {
    synchronized (this) {
        m_isZoneUp = up;
    }
  }


  /**
   * Set Zone start command
   */
  public void setZoneStartCmd(String value) {
    LOG.info("setZoneStartCmd = " + value);
    m_theZoneStartCmd = value;
    // Stored as given; an empty string disables nothing here but makes restartZone's exec fail.
    m_theProperties.put("ZoneStartCmd", value);
  }
  /**
   * Set Zone stop command
   */
  public void setZoneStopCmd(String value) {
    LOG.info("setZoneStopCmd = " + value);
    m_theZoneStopCmd = value;
    m_theProperties.put("ZoneStopCmd", value);
  }

  /**
   * Set the ping config.
   */
  public void setPingConfig(String group, String event) {
    LOG.info("setPingConfig:  group=" + group + " event=" + event);
    m_thePingGroup = group;
    m_thePingEvent = event;
    m_theProperties.setProperty("PingGroup", group);
    m_theProperties.setProperty("PingEvent", event);

  }
  /**
   * Set the maximum time for a valid ping
   */
  public void setPingPeriod(long time) {
    LOG.info("setPingPeriod = " + time);
    m_thePingPeriod = time;
    // The property holds the decimal text so toString and later readers see the current value.
    m_theProperties.put("PingPeriod",String.valueOf(time));
  }

  public long getPingPeriod() {
    LOG.info("getPingPeriod = " + m_thePingPeriod);
    return m_thePingPeriod;
  }

  /**
   * Set the memory usage limit of the application
   */
  public void setPingMemoryWarning(long freemem) {
    LOG.info("setPingMemoryWarning = " + freemem);
    m_thePingMemoryWarning = freemem;
    // PingThread compares this limit against used memory, not free memory.
    m_theProperties.put("PingMemoryWarning",String.valueOf(freemem));
  }

  public long getPingMemoryWarning() {
    return m_thePingMemoryWarning;
  }
  
  /**
   * Set the number of threads of application
   */
  public void setPingThreadWarning(final int threads) {
    LOG.info("setPingThreadWarning = " + threads);
    m_thePingThreadWarning = threads;
    m_theProperties.put("PingThreadWarning",String.valueOf(threads));
  }

  /**
   * Set the location of the LogFile
   */
  public void setLogFileLocation(final String logfile) {
    LOG.info("setLogFileLocation = " + logfile);
    m_theLogFile = logfile;
    m_theProperties.put("LogFile",logfile);
    // Wakes the running log thread so the new location is checked at once; the stored size from
    // the old file stays as baseline.
    if (m_theLogFileThread !=null) {
      m_theLogFileThread.interruptThread();
    }
  }

  /**
   * Set the periode of checking the LogFile
   */
  public void setLogFilePeriode(final long time) {
    LOG.info("setLogFilePeriode = " + time);
    m_theLogFilePeriod = time;
    m_theProperties.put("LogFilePeriod",String.valueOf(time));
  }

  /**
   * Set the number of entries in the history list for zone status
   */
  public void setHistorySize(final int size) {
    LOG.info("setHistorySize = " + size);
    // Takes effect on the next trimming of either history list; existing entries are not trimmed
    // here.
    m_theHistorySize = size;
    m_theProperties.put("HistorySize",String.valueOf(size));
  }
  /**
   * Get the number of entries in the history list for zone status
   */
  public int getHistorySize() {
    LOG.info("getHistorySize ("+m_theHistorySize+")");
    return m_theHistorySize;
  }

  /**
   * add a mail recipient to the recipient list
   */
  public void addMailRecipient(String email) {
    LOG.info("addMailrecipient " + email);
    // Duplicates are ignored, yet the property is rebuilt on every call.
    if (!m_theMailAddresses.contains(email)) {
      m_theMailAddresses.addElement(email);
    }
    // Rebuilds the pipe-joined list: recipients a and b give "a|b" after the trailing pipe is
    // removed.
    StringBuffer sb = new StringBuffer();
    for (int i=0;i < m_theMailAddresses.size();i++) {
      sb.append(m_theMailAddresses.get(i)).append("|");
    }
    if (sb.length() > 0)
      sb = sb.deleteCharAt(sb.length()-1);
    m_theProperties.put("MailNotification", sb.toString());
  }
  /**
   * remove a mail recipient from the mail recipient list
   */
  public void removeMailRecipient(String email) {
    LOG.info("removeMailRecipient " + email);
    // Removes the first equal entry; a missing address changes nothing, but the property is still
    // rebuilt.
    m_theMailAddresses.removeElement(email);
    // update properties
    StringBuffer sb = new StringBuffer();
    for (int i=0;i < m_theMailAddresses.size();i++) {
      sb.append(m_theMailAddresses.get(i)).append("|");
    }
    if (sb.length() > 0)
      sb = sb.deleteCharAt(sb.length()-1);
    m_theProperties.put("MailNotification", sb.toString());
  }

  /**
   * Reads standard output and then the error stream to their ends so waitFor in restartZone does
   * not wait on unread output.
   */
  private void drainOutput(Process p) throws IOException {
    BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
    String line;
    while ((line = br.readLine()) != null) {
      LOG.info("OUT >> " + line);
    }
    br.close();
    br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
    while ((line = br.readLine()) != null) {
      LOG.error("ERR: " + line);
    }
    br.close();
  }

  public void restartZone() {
    LOG.info("restart");
    // The constructor defaults both commands to empty strings, so this check passes; Runtime.exec
    // rejects an empty command, and the catch below logs it.
    if (m_theZoneStartCmd!=null && m_theZoneStopCmd!=null) {
      // Execute stopPrg
      try {
        LOG.info("Try to execute "+m_theZoneStopCmd);
        // The single-string exec splits the command on whitespace into program and arguments.
        Process p = Runtime.getRuntime().exec(m_theZoneStopCmd);
        drainOutput(p);
        int r = p.waitFor();

        LOG.info("Successfully executed "+m_theZoneStopCmd+"/"+r);
      } catch (Exception ioe) {
        // A failed stop is only logged, and the start command is still attempted.
        LOG.error("Cannot execute "+m_theZoneStopCmd);
      }
      // Execute startPrg
      try {
        LOG.info("Try to execute "+m_theZoneStartCmd);
        Process p = Runtime.getRuntime().exec(m_theZoneStartCmd);
        drainOutput(p);
        int r = p.waitFor();
        LOG.info("Successfully executed "+m_theZoneStartCmd+"/"+r);
      } catch (Exception ioe) {
        LOG.error("Cannot execute "+m_theZoneStartCmd);
      }

    }

  }
}
