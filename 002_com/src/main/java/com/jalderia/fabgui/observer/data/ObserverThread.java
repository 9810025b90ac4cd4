/*
 * Runs a background loop that, after an initial delay, reports the zone start time, the JVM's
 * total and free memory and the root thread group's active count. Each report is an event of group
 * OBSERVER and class PING_ plus the upper-cased zone, fired at the event registry. The thread
 * starts itself in the constructor and belongs to the Observer group through OIThread. An
 * interrupt cuts the current sleep short, which is how Audit's setDelay and execute take effect at
 * once, and stopThread clears the loop flag before interrupting.
 */
package com.jalderia.fabgui.observer.data;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;

import java.util.HashSet;

import org.apache.log4j.Logger;

/**
 * Class ObserverThread.
 */
public class ObserverThread extends OIThread
   {
   /** Static Logger */
   private static final Logger LOG = Logger.getLogger(ObserverThread.class);

   /** Loop flag. */
   private boolean m_theLoopFlag = true;
   
   /** Event registry. */
   private String m_theEventRegistry = "";

   /** The initial delay. */
   private long m_theInitDelay = 0;
   
   /** The ping delay. */
   private long m_thePingDelay = 5000;

   /** Thread names. */
   private HashSet m_theThreadNames = null ;

   /** Class to fire. */
   private String m_theClass = "";

   /** Zone start time. */
   private String m_theStartTime = "";
   
   /** Constructor */
   public ObserverThread(final String theEventRegistry,
                         final String theZone,
                         final String theStartTime,
                         final long theInitDelay,
                         final long thePingDelay)
      {
      // identifiy thread
      super("ObserverThread");

      // set values      
      m_theEventRegistry = theEventRegistry;
      m_theInitDelay = theInitDelay;
      m_thePingDelay = thePingDelay;
      m_theThreadNames = new HashSet();
      m_theStartTime = theStartTime;      
      // These assignments must stay ahead of start() below, because run() begins reading the
      // fields on the new thread as soon as it starts.
      m_theClass = "PING_"+theZone.toUpperCase();;

      // start thread
      start();
      }

   /**
    * Dumps all settings to logfile and returns them as string.
    * 
    * @return to dump
    */
   public String dump()
      {
      LOG.debug("Local-Registry:     "+m_theEventRegistry);
      LOG.debug("Ping-Delay:         "+m_thePingDelay);

      // The two settings are joined by a newline because Audit.dump places this text inside its
      // own output.
      return "Event-Registry: "+m_theEventRegistry+"\nPing-Delay: "+m_thePingDelay;
      }

   /**
    * Sets the delay in milli seconds.
    * 
    * @param theDelay ping delay
    */
   public void setDelay(final long theDelay)
      {
      // Only the next sleep uses the new value; a sleep already running keeps the old one unless
      // the thread is interrupted, as Audit.setDelay does.
      m_thePingDelay = theDelay;
      }

   private ThreadGroup getRootThread()
      {
      // Starts from the calling thread's group: the Observer group when called from run(), or the
      // caller's group when reached through displayThreadDetailInformation.
      ThreadGroup theGroup = Thread.currentThread().getThreadGroup();
      ThreadGroup theParent = null;
      try
         {
         LOG.debug("Current thread: "+theGroup.getName());

         // Climbs parents until getParent returns null, reaching the topmost group; if getParent
         // throws, the last group reached is returned.
         while ((theParent = theGroup.getParent()) != null)
            {
            theGroup = theParent;

            LOG.debug("Parent thread:  "+theGroup.getName());
            }
         }
      catch (Exception ex)
         {
         LOG.warn("Exception: "+ex);
         }

      return theGroup;
      }

   private int getThreadCount(ThreadGroup theGroup)
      {
      return theGroup.activeCount();
      }

   /**
    * Returns and logs thread detail informations.
    * 
    * @return thread list
    */
   public String displayThreadDetailInformation()
      {
      return getThreadInfo(getRootThread());
      }
         
   private String getThreadInfo(ThreadGroup theGroup)
      {
      StringBuffer theThreadInfo = new StringBuffer("");

      int theThreads = 0;
      
      theThreadInfo.append("Thread count total :  "+getThreadCount(theGroup)+"\n");
      theThreadInfo.append(" ------------------------------------------------------ \n");

      try
         {
         theThreadInfo.append("Current thread: "+theGroup.getName()+"\n");

         // check if child threads are active
         int theCount = theGroup.activeGroupCount();
         // enumerate(ThreadGroup[]) also collects nested descendants, and each child is then
         // recursed into, so a nested group can be visited twice; the name set below keeps its
         // thread list from repeating.
         ThreadGroup [] theChilds = new ThreadGroup[theCount];
         theGroup.enumerate(theChilds);
         for (int i=0;i<theChilds.length;i++)
            {
            theThreadInfo.append("Child thread:   "+theChilds[i].getName()+"\n");
            theThreadInfo.append(getThreadInfo(theChilds[i])+"\n");
            }
         }
      catch (Exception ex)
         {
         LOG.warn("Exception: "+ex);
         }
      
      theThreads += theGroup.activeCount();
      theThreadInfo.append("Current count:  "+theGroup.activeCount()+"\n");
      
      // check if name of thread is different to already known thread names
      String theThreadName = theGroup.getName();
      // The set is cleared only at the start of each pass in run(), so between passes a group
      // already listed, or any group sharing its name, appears without its threads.
      if (!m_theThreadNames.contains(theThreadName))
         {
         m_theThreadNames.add(theThreadName);

         String theFiller = "..............................";
         // Pads the name with dots to 30 characters: "main" gets 26 dots, and names of 30 or more
         // characters get none because of Math.max.
         theThreadInfo.append("Thread: "+theThreadName+": "+
                              theFiller.substring(0,Math.max(0,30-theThreadName.length()))+" "+
                              theGroup.activeCount()+"\n");
         
         // Sized from activeCount; threads that end before enumerate runs leave null slots, hence
         // the null check below, and threads started in between are left out.
         Thread [] theThreadList = new Thread[theGroup.activeCount()];
         
         // collect the active threads of this group
         theGroup.enumerate(theThreadList, false);
         int theCleanThreads = 0;
         for (int i=0;i<theThreadList.length;i++)
            {
            Thread theThread = theThreadList[i];
            
            if (theThread != null)
               {
               String theName = theThread.getName();
   
               theThreadInfo.append(" * Thread: "+theName+"\n");

               // count the "RMI RenewClean" threads
               if ((theName.startsWith("RMI")) &&
                   (theName.startsWith("RMI RenewClean")))
                  {
                  theCleanThreads++;
                  }
               }
            }
         }
      
      LOG.debug(theThreadInfo.toString());

      return theThreadInfo.toString();
      }

   /*
   **  Runnable interface
   */
   /** {@inheritDoc} */
   public void run()
      {
      // initial delay before the first ping
      try
         {
         // An interrupt during the initial delay is only logged and the loop starts early.
         sleep(m_theInitDelay);
         }
      catch (InterruptedException iex)
         {
         LOG.error("InterruptedException: "+iex);
         }

      LOG.debug("Observer is now active.");

      // run the loop
      while (m_theLoopFlag)
         {
         try
            {
            LOG.debug("Check zone.");
            
            long theTotalMemory = Runtime.getRuntime().totalMemory();
            long theFreeMemory = Runtime.getRuntime().freeMemory();
            
            // Reset so the next displayThreadDetailInformation call lists each group's threads
            // again.
            m_theThreadNames.clear();

            int theThreadCount = getThreadCount(getRootThread());

            LOG.debug("Start Zone:    "+m_theStartTime);
            LOG.debug("Total memory:  "+theTotalMemory);
            LOG.debug("Free memory:   "+theFreeMemory);
            // For 256 MB total and 64 MB free this logs 192 MB used; only total and free go into
            // the event.
            LOG.debug("Used memory:   "+(theTotalMemory-theFreeMemory));
            LOG.debug("Thread count:  "+theThreadCount);

            // forward event to supervisor               
            EventServerService theEventService = null;
            
            theEventService = EventFactory.createEventServerService(m_theEventRegistry,
                                                                    "Observer");
            theEventService.setEventData("STARTZONE", new String(m_theStartTime)); 
            theEventService.setEventData("TOTALMEM", new Long(theTotalMemory).toString()); 
            theEventService.setEventData("FREEMEM", new Long(theFreeMemory).toString()); 
            theEventService.setEventData("THREADCNT", new Long(theThreadCount).toString()); 
            theEventService.fireEvent("OBSERVER", m_theClass);
               
            LOG.debug("Event PING sent to group OBSERVER ["+m_theEventRegistry+"].");
            }
         catch (EventException evex)
            {
            // Logged at info level; nothing is sent this pass, and the next pass retries after the
            // usual delay.
            LOG.info("No watch dog available: "+evex);
            }

         try
            {
            // An interrupt from Audit's setDelay or execute, or from stopThread, ends this sleep
            // early and the loop condition is checked at once. An interrupt that arrives outside
            // the sleep leaves the interrupt status set, so the next sleep throws immediately.
            sleep(m_thePingDelay);
            }
         catch (InterruptedException iex)
            {
            LOG.error("InterruptedException: "+iex);
            }
         }

      LOG.debug("Stop of observer thread.");
      }

   /**
    * Stops the current running thread by its own.
    */
   public void stopThread()
      {
      // set loop flag to false
      m_theLoopFlag = false;

      // interrupt to escape loop
      interrupt();
      }      
   }

// end of file
