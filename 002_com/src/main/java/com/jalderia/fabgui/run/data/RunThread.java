package com.jalderia.fabgui.run.data;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.run.RUNException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/** Innere Hauptklasse fuer die Ausfuehrung der automatischen Aktionen.
 * Hier sind die Schnittstellen implementiert, die bei der Ausfuehrung
 * eines Run-Registereintrags in jedem Run-Thread benoetigt werden.
 */
public class RunThread extends OIThread implements RunCallbackInterface
{
  private static final Logger log = Logger.getLogger(RunThread.class);

  private static final int RUNMODE_INIT = 0;
  private static final int RUNMODE_RUNNING = 1;
  private static final int RUNMODE_WAITING = 2;
  private static final int RUNMODE_TERMINATED = 3;

  /**
   * Sources are polled each loop; they presumably call execute back.
   */
  private Vector m_theSourceList = null;
  private Vector m_theExecuterList = null;

  private RunEntry m_theData = null;

  private boolean m_theLoopFlag = true;
  private boolean m_theTemporaryStop = false;

  private String m_theEventRegistry = "";

  private Hashtable m_theEventGroupList = null;

  private String m_theExecGroup = "";

  /**
   * Total start delay slept during the current loop, subtracted from the repeat delay.
   */
  private int m_theStartDelaySumme = 0;
  /**
   * Read and written from several threads without synchronization.
   */
  private int m_theThreadMode = 0;

  public RunThread(RunEntry theData,String theEventRegistry)
  {
    super("RunThread");

    m_theData = theData;
    m_theEventRegistry = theEventRegistry;

    m_theEventGroupList = new Hashtable();

    m_theSourceList = new Vector();
    m_theExecuterList = new Vector();
  }

  public String getID()
  {
    return m_theData == null ? "" : m_theData.getID();
  }
  
  public RunEntry getData()
  {
    return m_theData;
  }

  public void addExecuter(ExecuterInterface theExecuter)
  {
    m_theExecuterList.add(theExecuter);
  }

  public void addSource(SourceInterface theSource)
  {
    m_theSourceList.add(theSource);
  }

  public boolean ready() 
  { 
    return m_theLoopFlag;
  }
  
  public void run()
  {
    // Without data the thread ends at once.
    if ( m_theData == null ) return;

    try {
      // An interrupt here, such as from stopThread, only logs and goes on; the loop flag then ends
      // the run.
      sleep(m_theData.getInitDelay());
    }
    catch (InterruptedException iex) {
      log.error("Init: InterruptedException: " + iex);
    }

    log.info("Runner: " + getID() + " is now active.");

    while ( m_theLoopFlag )
    { // Starte einen Durchlauf aller beteiligten Displays und Entities
      // Summiere dabei die Verzoegerungen, die durch die Startverzoegerung
      // hervorgerufen werden. Die Repeat-Delay wird dann um die Startdelay-
      // Zeiten verkuerzt.
      m_theStartDelaySumme = 0;

      startRun();

      if ( m_theTemporaryStop == false )
      {
        m_theThreadMode = RUNMODE_RUNNING;

        for ( int i = 0; i < m_theSourceList.size(); i++ )
        {
          SourceInterface theSource = (SourceInterface)m_theSourceList.get(i);
          theSource.execute();
        }

        try {
          // Example: repeat 2000 ms and three executions with 200 ms start delay leave 1400 ms of
          // sleep; a negative result skips sleeping.
          int theRepeatDelay = m_theData.getRepeatDelay() - m_theStartDelaySumme;
          
          // The value is in milliseconds despite the "s" in the text.
          log.debug("[" + getID() + "] Loop-Delay is: " + theRepeatDelay + " s");

          if ( theRepeatDelay > 0 )
          {
            sleep(theRepeatDelay);
          }
        }
        catch (InterruptedException iex) {
          log.error("Repeat: InterruptedException: " + iex);
        }

        // Resets groups not touched since startRun, so a later recurring event can run again.
        stopRun();
      }
      
      // Polls every second until startThread or stopThread clears the flag.
      while ( m_theTemporaryStop == true )
      {
        try {
          log.debug("In temporary loop.");
          sleep(1000);
        }
        catch (InterruptedException iex) {
          log.error("Stop: InterruptedException: " + iex);
        }
      }
    }
    
    log.info("Stop of runner thread: " + m_theData.getID());
  }

  /** Liefert den Namen der Eventgruppe.
   * @return String
   */
  private String getEventGroup(String theDisplay,String theEntity)
  {
    String theEventGroup = "";
    String theGroup = m_theData.getGroup();
    
    // Special group names pick the key from display and entity; any other name makes all
    // combinations share one group.
    if ( theGroup.equals("$DisplayEntity") == true )
    {
      theEventGroup = theDisplay + "_" + theEntity;
    }
    else if ( theGroup.equals("$Display") == true )
    {
      theEventGroup = theDisplay;
    }
    else if ( theGroup.equals("$Entity") == true )
    {
      theEventGroup = theEntity;
    }
    else
    {
      theEventGroup = theGroup;
    }
    
    return theEventGroup;
  }

  /** Prueft und erstellt bei fehlendem Eintrag die Datenobjekt in der
   * Liste aller aktuell verwalteten EventGroups.
   * 
   * @param theDisplay
   * @param theEntity
   */
  private void checkDataObject(String theDisplay,String theEntity)
  {
    // Only the first display and entity seen for a key are stored in the data object.
    String theEventGroup = getEventGroup(theDisplay,theEntity);

    synchronized ( m_theEventGroupList )
    {
      if ( m_theEventGroupList.containsKey(theEventGroup) == false )
      {
        m_theEventGroupList.put(theEventGroup,new EventGroupData(theDisplay,theEntity));
      }
    }
  }

  /** Diese Methode wird vor Beginn der Ausfuehrung der Run-Aktionen
   * aufgerufen. Hier wird das ausloesende Flag fuer den Zugriff gesetzt.
   * 
   */
  private void startRun()
  {
    synchronized ( m_theEventGroupList )
    {
      for ( Enumeration theEnumeration = m_theEventGroupList.elements(); theEnumeration.hasMoreElements(); )
      {
        EventGroupData theData = (EventGroupData)theEnumeration.nextElement();
  
        theData.setAccess(false);        
      }
    }
  }
  
  /** Diese Methode wird nach Beendigung der Ausfuehrung der Run-Aktionen
   * aufgerufen. Hier wird bei Nicht-Ansprechen ein Reset des Fail-Counters
   * ausgefuehrt.
   * Im einzelnen handelt es sich um einen erkannten Statuswechsel
   * im Display und der Entity, deren Statusuebergang gerade nicht erfolgreich
   * behandelt worden ist.
   * <BR>Ohne diese Funktion ist es nicht moeglich dass nach einer eventuellen
   * erfolgreichen Ausfuehrung einer wiederkehrenden Event/Entity-Kombination,
   * nochmals eine Ausfuehrung erfolgt.
   * 
   */
  private void stopRun()
  {
    synchronized ( m_theEventGroupList ) 
    {
      for ( Enumeration theEnumeration = m_theEventGroupList.elements(); theEnumeration.hasMoreElements(); )
      {
        EventGroupData theData = (EventGroupData)theEnumeration.nextElement();

        // Resets only groups that were counted but saw no change this loop.
        if ( theData.isAccess() == false && theData.getFailCounter() != -1 )
        {
          log.info("[" + getID() + "] Have reset for: " + theData);

          theData.resetFailCounter();
        }
      }
    }
  }

  /** Ueberprueft das festgelegte Zeitintervall, ob eine Wiederholung des
   * Triggerns einer Aktion erfolgen darf.
   * 
   * @return boolean
   */
  private boolean checkInterval(String theDisplay,String theEntity)
  {
    long lNextTime = 0;
    long lAktTime = 0;
    long lDiffTime = 0;

    String theEventGroup = getEventGroup(theDisplay,theEntity);

    synchronized ( m_theEventGroupList )
    {
      // Assumes checkDataObject ran first; otherwise this throws NullPointerException.
      EventGroupData theData = (EventGroupData) m_theEventGroupList.get(theEventGroup);

      if ( theData.isValidTime() == false ) 
      {
        log.debug("[" + getID() + "] checkInterval(First Call)");
        return true;
      }
      
      lNextTime = theData.getTime();
  
      lAktTime = System.currentTimeMillis();
      lDiffTime = lAktTime - lNextTime;
      
      log.debug("[" + getID() + "] checkInterval(DiffTime: " + lDiffTime + " ms)");
  
      // The stored time is a future deadline; before it passes the retry is denied.
      if ( lDiffTime < 0 ) 
      {
        log.debug("[" + getID() + "] checkInterval(Interval too short)");
        return false;
      }
      
      return true;
    }
  }

  /** Ueberprueft das Vorhandenseins eines Ereignisses und des Flags
   * !EVENT_NAME.
   * 
   * @return boolean
   */
  private boolean checkEvent(String theDisplay,String theEntity)
  {
    String theEventGroup = getEventGroup(theDisplay,theEntity);
    String theEventClass = m_theData.getEvent();
    boolean theNotCase = false;
    
    // A leading "!" inverts the result: the run goes on only when no listener exists.
    if ( theEventClass.startsWith("!") == true )
    {
      theNotCase = true;
      theEventClass = theEventClass.substring(1);
    }
    
    try {
      // An empty event class passes unless it was negated.
      if ( theEventClass.equals("") == false )
      {
        log.info("Fire event: " + theEventGroup + "/" + m_theData.getEvent());
        
        EventServerService theEventService =
          EventFactory.createEventServerService( m_theEventRegistry, "Runner" );
        
        if ( theEventService.isListenerForEvent(theEventGroup,theEventClass) == false ) 
        {
          log.info("Not found [" + m_theData.getID() + "," + theEntity + "]");
          return theNotCase;
        }
        
        log.info("Found:    [" + m_theData.getID() + "," + theEntity + "]");
        
        synchronized ( m_theEventGroupList )
        {
          EventGroupData theData = (EventGroupData)m_theEventGroupList.get(theEventGroup);
    
          // A found listener resets counting for the group.
          theData.resetFailCounter();
          
          return theNotCase == false;
        }
      }      
    }
    catch ( EventException evex ) {
      // Any failure asking the event service lets the run proceed.
      log.info("Unexpected event exception: " + evex);
      return true;
    }
    catch ( Exception ex ) {
      log.info("Unexpected exception: " + ex);
      return true;
    }
    
    return theNotCase == false;
  }

  /** Ausfuehren eines Run-Eintrags.
   * Folgende Aktionen sind in dieser Methode durchzufuehren:
   * <OL>
   * <LI> Ueberpruefen, ob die generelle Verzoegerung sich bereits beendet hat,
   * <LI> Speichern der neuesten Verzoegerung (in [ms]) in einem Displaybezogenen Zaehler
   * <LI> Ueberpruefen, ob die Anzahl der Aktionen noch nicht das Limit erreicht hat
   * <LI> Ausfuehren der im RunEntry beschriebenen Anweisungen
   * </OL>
   * 
   * @param theDisplay
   * @param theEntity
   * @param skipDelayCheckFlag
   * @param skipEventCheckFlag
   */
  public synchronized void execute(String theDisplay,String theEntity,boolean skipDelayCheckFlag,boolean skipEventCheckFlag) throws RUNException
  {
    long lTime = 0;

    // Must run before any lookup below, which assumes the group entry exists.
    checkDataObject(theDisplay,theEntity);

    String theEventGroup = getEventGroup(theDisplay,theEntity);

    if ( skipDelayCheckFlag == false )
    {
      if ( checkInterval(theDisplay,theEntity) == false ) 
      {
        synchronized ( m_theEventGroupList )
        {
          EventGroupData theData = (EventGroupData)m_theEventGroupList.get(theEventGroup);
          
          // Marks the group as touched so stopRun keeps its counter.
          theData.setAccess(true);
        }
      
        return;
      }
    }

    if ( skipEventCheckFlag == false )
    {
      if ( checkEvent(theDisplay,theEntity) == false )
      {
        synchronized ( m_theEventGroupList )
        {
          log.info("[" + getID() + "] checkInterval(AktTime set)");

          long lOKDelay = m_theData.getOKDelay();
          // A failed event check blocks this group for the OK delay.
          lTime = System.currentTimeMillis() + lOKDelay;
          
          EventGroupData theData = (EventGroupData)m_theEventGroupList.get(theEventGroup);
          
          theData.setTime(lTime);
        }
        
        return;
      }
    }

    int theStartCount = 0;
    
    synchronized ( m_theEventGroupList )
    {
      EventGroupData theData = (EventGroupData)m_theEventGroupList.get(theEventGroup);

      theData.incFailCounter();
      
      // With the event check skipped the count stays 0, so external calls are never capped by the
      // retry limit.
      if ( skipEventCheckFlag == false )
      {
        theStartCount = theData.getFailCounter();
      }
    }

    boolean theRetryFlag = true;
    
    // Example: max retry 3 allows counts 0, 1 and 2; the fourth attempt is refused.
    if ( theStartCount >= m_theData.getMaxRetry() ) 
    {
      theRetryFlag = false;
    }
    
    if ( m_theData.getMaxRetry() == 0 ) 
    {
      theRetryFlag = true;
    }
    
    if ( theRetryFlag == true )
    {
      log.warn("[" + m_theData.getID() + "] Do it: " + "[" + theStartCount + "] Entity=" + theEntity + " Displays=" + theDisplay + ".");
      
      synchronized ( m_theEventGroupList )
      {
        log.info("[" + getID() + "] checkInterval(AktTime set)");

        if ( skipDelayCheckFlag == false )
        {
          // Checked again under the lock before the new deadline is set.
          if ( checkInterval(theDisplay,theEntity) == false ) 
          {
            return;
          }
        }
      
        // The next run for this group is blocked for the exec delay.
        lTime = System.currentTimeMillis() + m_theData.getExecDelay();
        
        EventGroupData theData = (EventGroupData)m_theEventGroupList.get(theEventGroup);
        
        theData.setTime(lTime);
      }
      
      for ( int i = 0; i < m_theExecuterList.size(); i++ )
      {
        ExecuterInterface theExecuter = (ExecuterInterface)m_theExecuterList.get(i);

        theExecuter.execute(theDisplay,theEntity,m_theData);
      }
    }
    else
    {
      log.warn("[" + m_theData.getID() + "] Out:   " + "[" + theStartCount + "] Entity=" + theEntity + " Displays=" + theDisplay + ".");
    }

    try {
      // Sleeps even when refused; the delay is added to the loop total.
      sleep(m_theData.getStartDelay());

      m_theStartDelaySumme += m_theData.getStartDelay();
    }
    catch (InterruptedException iex) {
      log.error("InterruptedException: " + iex);
    }
  }

  /** Reset des Retry-Counter fuer die angegebene
   * Kombination von Displays und Entities.
   * 
   * @param theDisplay
   * @param theEntity
   */
  public void resetRetryCounter(String theDisplay,String theEntity)
  {
    String theEventGroup = getEventGroup(theDisplay,theEntity);

    log.debug("resetRetryCounter(" + theEventGroup + ")");

    synchronized ( m_theEventGroupList )
    {
      // Throws NullPointerException if the group has never been executed.
      EventGroupData theData = (EventGroupData)m_theEventGroupList.get(theEventGroup);

      theData.resetFailCounter();
    }
  }
  
  /** Startet diesen Thread, falls er zur Zeit nicht gestartet ist.
   */
  public void startThread()
  {
    log.debug("startThread()");

    // Only clears the pause flag; it does not start the Java thread.
    m_theTemporaryStop = false;
    m_theThreadMode = RUNMODE_RUNNING;
  }
  
  /** Stopt diesen Thread nur temporaer ohne ihn jedoch zu zerstoeren.
   * 
   */
  public void stopThreadTemporary()
  {
    log.debug("stopThreadTemporary()");

    m_theTemporaryStop = true;
    m_theThreadMode = RUNMODE_WAITING;
  }

  /** Stoppt den Thread und zeigt an, dass er nicht mehr weiterarbeiten soll.
   * 
   */
  public void stopThread()
  {
    log.debug("stopThread()");

    m_theTemporaryStop = false;
    // Clearing the pause first lets the pause loop exit; interrupt cuts short any sleep.
    m_theLoopFlag = false;
    interrupt();
    m_theThreadMode = RUNMODE_TERMINATED;
  }

  /** Liefert den aktuellen Mode, der diesen Thread beschreibt.
   * 
   * @return int
   */
  public int getThreadMode()
  {
    return m_theThreadMode;
  }
  
  /** Liefert die komplette Liste aller aktuell gespeicherten Daten,
   * die zu jeder EntityGroup gespeichert sind.
   * 
   * @return Hashtable
   */
  public Hashtable getActionList()
  {
    synchronized ( m_theEventGroupList )
    {
      // Shallow copy: the EventGroupData objects are shared with this thread.
      return (Hashtable)m_theEventGroupList.clone();
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuilder theLine = new StringBuilder("RunThread=[");
    theLine.append("Data=").append(m_theData);
    theLine.append("; Sources=").append(m_theSourceList);
    theLine.append("; Executer=").append(m_theExecuterList);
    theLine.append("; Mode=");

    if ( m_theThreadMode == RUNMODE_INIT ) 
    {
      theLine.append("Init");
    }
    if ( m_theThreadMode == RUNMODE_RUNNING ) 
    {
      theLine.append("Running");
    }
    if ( m_theThreadMode == RUNMODE_WAITING ) 
    {
      theLine.append("Waiting");
    }
    if ( m_theThreadMode == RUNMODE_TERMINATED ) 
    {
      theLine.append("Terminated");
    }
    theLine.append("]");
    
    return theLine.toString();
  }
}
