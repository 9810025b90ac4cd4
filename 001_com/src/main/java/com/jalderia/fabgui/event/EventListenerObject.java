/*
 * Wraps one remote EventListener inside a DefaultEventGroup. It copies the listener's host, owner
 * and classes once, and delivers fired events and pings one at a time on a background thread.
 * fireEvent and ping both enqueue into m_eventQueue; the enqueue that finds the queue empty starts
 * a new EventPerformer, which drains the queue in order and ends when it is empty. Each delivery
 * gets up to three attempts, and after the third failure the listener is removed from its group by
 * name. The start and end stamps of the latest call feed the timing logs and checkTimestamps.
 */
package com.jalderia.fabgui.event;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;


public final class EventListenerObject implements EventConstants{
  
  private static final Logger log = Logger.getLogger(EventListenerObject.class);

  private EventListener m_eventListener = null;
  
  private String m_serverHost = "";

  private String m_owner = "";
  
  private String m_name = "";
  
  private Vector m_eventClasses = null;

  private DefaultEventGroup m_eventGroup = null;

  private long m_startTime = 0;

  private long m_endTime = 0;

  private boolean m_deleted = false;
  
  private EventPerformer m_performer = null;
  
  /**
   * First-in, first-out queue of pending containers. The head stays in the list while it is being
   * delivered, so a non-empty queue means a performer thread is running or about to start.
   */
  private LinkedList m_eventQueue = new LinkedList();
  
  /**
   * The listener's classes joined with "|", so classes A and B give "A|B". Ping containers use
   * this as their event class.
   */
  private String m_classNames = "";


  class EventPerformer extends Thread implements EventConstants{

    EventPerformer(){
      super(RuntimeParameters.getThreadGroup(), "EventManager");
    }

    public void run(){
      log.info("run()");
      boolean doPerform = true;
      while (doPerform){
        EventDataContainer data = null;
        synchronized (m_eventQueue){
          // Reads the head without removing it, so a concurrent perform still sees a non-empty
          // queue and does not start a second performer.
          data = (EventDataContainer)m_eventQueue.getFirst();
        }
        doExecute(data);
        synchronized (m_eventQueue){
          // Removing the head and testing the size under one lock makes the handoff exact: if the
          // queue is now empty this thread ends, and the next enqueue sees size zero and starts a
          // new performer.
          m_eventQueue.removeFirst();
          doPerform = m_eventQueue.size() > 0;
          log.info("Reuse performer [" +doPerform+ "] size [" + m_eventQueue.size()+ "] data [" + data.getEventGroup() + "," + data.getEventClass() + "]");
        }
      }
    }



    private void doExecute(EventDataContainer theData){
      theData.getEventGroup();
      theData.getEventClass();
      long theTAID = theData.getTAID();
      boolean isPing = theTAID == PING_TAID;
      int count = 1;
      
      EventListener el = getListener();
      
      // A deleted listener makes no attempts and drops the event; any items queued behind it are
      // dequeued and dropped the same way.
      if (m_deleted){
        log.info("NOT "+(isPing ?"PINGING": "PERFORMING")+": "+m_name+" - Listener is already deleted!");
        return;
      }
      
      Random rnd = new Random();
      // up to three attempts with a random pause between them
      while (count < 4){
        try{
          // Set before each attempt, while setEndTime runs only after a successful call, so a
          // failed attempt leaves the start stamp later than the end stamp.
          setStartTime();
          if (theData != null){
            long theStart = System.currentTimeMillis();
            ((DefaultEventDataContainer)theData).setData(EVENTDATA_PERFORMCODE, Long.toString(theStart) );
            ((DefaultEventDataContainer)theData).setData(EVENTDATA_PERFORM,new SimpleDateFormat("dd. MMM yyyy, HH:mm:ss.SSS").format(new Date(theStart)) );

            if (isPing){
              el.ping();
            } else {
              el.perform(theData);
            }

            setEndTime();
            String theHost = el.getServerHost();
            try{
              long theQueueTime = Long.parseLong(theData.getData(EVENTDATA_FIRECODE));
              // Queue time runs from the fire stamp to the start of this attempt. For example,
              // fired at 1000, started at 1300 and ended at 1900 gives 300 ms of queue and 600 ms
              // of call, 900 ms in all: INFO for a perform, but WARN for a ping because it is
              // above 500 ms.
              long theQueueDuration = getStartTime() - theQueueTime;
              long theCallDuration = getEndTime() - getStartTime();
              long theDuration = theQueueDuration + theCallDuration;
              if (isPing){
                log.log( theDuration > 500 ? Level.WARN : Level.INFO, ("PINGED ["+theData.getEventGroup()+","+theData.getEventClass()+"]! Time ["+theCallDuration+" ms] Queue ["+theQueueDuration+" ms] Host ["+theHost+"]"));
              } else {
                log.log( theDuration > 1000 ? Level.WARN : Level.INFO, ("PERFORMED ["+theData.getEventGroup()+","+theData.getEventClass()+"]! Time ["+theCallDuration+" ms] Queue ["+theQueueDuration+" ms] Host ["+theHost+"]"));
              }
            }catch(Exception ex){
              if (isPing){
                log.error(("PINGED ["+theData.getEventGroup()+","+theData.getEventClass()+"]! Exception ["+ex+"] Host ["+theHost+"]"));
              } else {
                log.error(("PERFORMED ["+theData.getEventGroup()+","+theData.getEventClass()+"]! Exception ["+ex+"] Host ["+theHost+"]"));
              }
            }
          }
          return;
        }catch (Exception e){
          count++;
          if (!isPing){
            log.info("Trouble perform: ",e);
          }
          try{
            // The pause is between 2000 and 4499 ms, and it is also taken after the third failure,
            // before the listener is removed.
            int j = rnd.nextInt(2500) + 2000;
            Thread.sleep(j);
           }catch (InterruptedException ie){}
        }
      }
      // Reached only after three failures, because a successful attempt returns from inside the
      // loop.
      if (count >= 4){
        log.error(
          (isPing ? "PING" : "PERFORM") +" tried without success." +
          " Removing listener: " +m_name+
          " from host: "+ getServerHost());
        try{
          // Removes the listener through the owning group by name; run still dequeues the current
          // item afterwards.
          m_eventGroup.removeEventListener(m_name);
        }catch (EventException ex){
          log.error("Could not remove listener: "+m_name,ex);
        }
      }
    }
  }





  /**
   * Copies the listener's host, owner and classes once. If any of these remote calls fails, the
   * remaining fields keep their defaults, and m_eventClasses may stay null.
   */
  protected EventListenerObject(DefaultEventGroup group, EventListener listener, String name) {
    m_eventListener = listener;
    m_name = name;
    m_eventGroup = group;
    try{
      m_serverHost = listener.getServerHost();
      m_owner = listener.getOwner();
      m_eventClasses = listener.getEventClasses();
      for (int i=0;i<m_eventClasses.size();i++){
        if (i!=0)
          m_classNames += "|";
        m_classNames +=  m_eventClasses.get(i);
      }
    }catch (RemoteException re){}
  }



  protected EventListener getListener(){
    return m_eventListener;
  }


  protected String getName(){
    return m_name;
  }


  protected String getServerHost(){
    return m_serverHost;
  }


  protected String getOwner(){
    return m_owner;
  }


  protected Vector getEventClasses(){
    return m_eventClasses;
  }


  void setStartTime(){
    m_startTime = System.currentTimeMillis();
  }


  void setEndTime(){
    m_endTime = System.currentTimeMillis();
  }


  protected long getStartTime(){
    return m_startTime;
  }


  protected long getEndTime(){
    return m_endTime;
  }


  /**
   * Returns true when the last call has finished. A call in progress, or one that threw, leaves
   * the start stamp later than the end stamp; before any call both are 0 and the result is true.
   */
  protected boolean checkTimestamps(){
    if (m_endTime >= m_startTime)
      return true;
    else{
      return false;
    }
  }


  /**
   * Takes effect at the next queued delivery; an attempt already under way runs to its end.
   */
  protected void setDeleted(){
    m_deleted = true;
  }


  /**
   * Replaces only the class list; m_classNames, which pings use, keeps the value set in the
   * constructor.
   */
  protected void changeEventClasses(Vector eventClasses){
    m_eventClasses = eventClasses;
  }

  
  protected void fireEvent(DefaultEventDataContainer theData){
    log.info("fireEvent");
    perform(theData);
  }



  /**
   * Builds a container with PING_TAID, so doExecute calls ping instead of perform, and stamps the
   * fire time so the queue time can be measured.
   */
  protected void ping(String theGroup){
    log.info("ping");
    DefaultEventDataContainer theData = new DefaultEventDataContainer("localhost","EventManager");
    theData.setEventGroup(theGroup);
    theData.setEventClass(m_classNames);
    theData.setEventTAID(PING_TAID);
    theData.setData(EVENTDATA_FIRECODE,Long.toString(System.currentTimeMillis()));
    perform(theData);
  }

  
  
  /**
   * The size test and the append share one lock, so of two concurrent callers only the one that
   * finds an empty queue starts a performer.
   */
  private void perform(DefaultEventDataContainer theData){
    boolean doStartPerformer = false;
    synchronized (m_eventQueue){
      doStartPerformer = m_eventQueue.size() == 0;
      m_eventQueue.addLast(theData); 
      log.info("start performer [" +doStartPerformer+ "] for ["+theData.getAllData()+"]");
    }
    if (doStartPerformer){
      m_performer = new EventPerformer();
      m_performer.start();
    }
  }

}
