/*
 * Keeps a remote event listener registered with the EventManager that EventFactory supplies for
 * one RMI registry, and registers a replacement when that registration is lost.
 * activateEventListener starts a ListenerActivator thread. It retries with growing waits until it
 * can build a ServiceEventListener, read the manager's check interval and add the listener to the
 * event group; the listener then starts its own SelfChecker thread. Delivered events stamp the
 * last-event time and go to the callback. When no event arrives within the interval and the
 * manager no longer knows the listener ID, the SelfChecker swaps in a new listener. The outer
 * fields form the state these threads share.
 */
package com.jalderia.fabgui.event;

import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DefaultEventClientService implements EventClientService
{
    /** The unique logger for this class */
    static private final Logger log = Logger.getLogger(DefaultEventClientService.class);

    /**
     * One checker per ServiceEventListener. It sleeps for the check interval between checks and
     * ends when halted, interrupted, or once reEnable returns true; after a swap, the new
     * listener's own checker takes over.
     */
    private class SelfChecker extends Thread
    {
        /**
         * Cleared by halt without interrupting the thread, so a halted checker stops only after
         * its current sleep ends.
         */
        private boolean m_selfCheckerRunning = true;
        private String m_scListenerID = "";

        public SelfChecker(ThreadGroup theThreadGroup)
        {
            super(theThreadGroup, "EventManager");
        }

        void setID(String id)
        {
            m_scListenerID = id;
        }

        public void run()
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException ie)
            {
            }
            log.info(m_scListenerID + ": SelfChecker: starting.");
            while (m_selfCheckerRunning)
            {
                try
                {
                    // Check if there is a Listener!
                    if (m_lastEventRecieved < System.currentTimeMillis() - (m_listenerCheckTime * 1000))
                    {
                        // Reached only when no event has arrived within the interval. With the
                        // interval at 60 s and m_lastEventRecieved still 0, this fires on the
                        // first pass; after an event 10 s ago it is skipped. Only a registration
                        // the manager no longer knows leads to reEnable.
                        if (!isEventListener())
                        {
                            log.info(m_scListenerID + ": SelfChecker: reEnable Listener.");
                            if (reEnable())
                            {
                                break;
                            }
                        }
                    }
                    // An interval of 0 would make Thread.sleep(0) return at once, so at least one
                    // second is waited.
                    int waitTime = DefaultEventClientService.this.m_listenerCheckTime;
                    if (waitTime == 0)
                    {
                        ++waitTime;
                    }
                    Thread.sleep(waitTime * 1000);
                }
                catch (InterruptedException ie)
                {
                    m_selfCheckerRunning = false;
                    log.info(m_scListenerID + ": SelfChecker: interrupted");
                }
                catch (Exception e)
                {
                    // Any other failure is logged and the loop keeps running.
                    log.info(m_scListenerID + ": SelfChecker: Exception at run", e);
                }
            }
            m_selfCheckerRunning = false;
            log.info(m_scListenerID + ": SelfChecker: stopped");
        }

        void halt()
        {
            if (m_selfCheckerRunning)
            {
                log.info(m_scListenerID + ": SelfChecker: Trying to stop.");
                m_selfCheckerRunning = false;
            }
        }

        /**
         * Returns true, ending the checker loop, when the callback is null
         * (deactivateEventListener clears it) or after a successful swap. Returns false, so the
         * check repeats after the next wait, when no manager is available or a call fails.
         * EventException and RemoteException also remove this registry's manager from
         * EventFactory.
         */
        private synchronized boolean reEnable()
        {
            if (DefaultEventClientService.this.m_callback == null)
            {
                return true;
            }
            
            EventManager l_theManager = EventFactory.getEventManager(m_rmiRegistry);
            if (l_theManager != null)
            {
                try
                {
                    if (DefaultEventClientService.this.m_eventClasses == null)
                        return false;
                    // The old ID is removed first so the manager does not keep it alongside the
                    // new registration.
                    l_theManager.removeEventListener(DefaultEventClientService.this.m_eventGroup, m_scListenerID);
                    if (this.m_selfCheckerRunning)
                    {
                        if (DefaultEventClientService.this.m_eventListener != null)
                        {
                            // Halting the old listener halts its checker, which is this thread, so
                            // this loop ends after return; the new listener brings a fresh
                            // SelfChecker, started below.
                            DefaultEventClientService.this.m_eventListener.halt();
                        }
                        DefaultEventClientService.this.m_eventListener = null;
                        DefaultEventClientService.this.m_listenerID = "";
                        DefaultEventClientService.this.m_eventListener = new ServiceEventListener(l_theManager.getHost(), DefaultEventClientService.this.m_eventClasses, DefaultEventClientService.this.m_callback);
                        DefaultEventClientService.this.m_listenerID = l_theManager.addEventListener(DefaultEventClientService.this.m_eventGroup, DefaultEventClientService.this.m_name, DefaultEventClientService.this.m_eventListener);
                        // Only updates the log tag of this ending checker to the new ID.
                        setID(DefaultEventClientService.this.m_listenerID);
                        DefaultEventClientService.this.m_callback.onReEnable();
                        // The callback's onReEnable has already run by the time the new listener's
                        // checker starts.
                        DefaultEventClientService.this.m_eventListener.start();
                    }
                    return true;
                }
                catch (EventException ee)
                {
                    EventFactory.removeEventManager(m_rmiRegistry);
                    return false;
                }
                catch (RemoteException rme)
                {
                    EventFactory.removeEventManager(m_rmiRegistry);
                    return false;
                }
                catch (Exception e)
                {
                    return false;
                }
            }
            return false;
        }

        protected void finalize() throws Throwable
        {
            log.info(m_scListenerID + ": SelfChecker: finalize()");
            super.finalize();
        }
    }

    private class ServiceEventListener extends DefaultEventListener
    {
        /**
         * Captured at construction, so clearing the outer m_callback later does not stop delivery
         * through this listener.
         */
        private SelfCheckEventNotification m_callback = null;
        private SelfChecker m_checker = null;

        private ServiceEventListener(String theServerHost, Vector theClasses, SelfCheckEventNotification callback) throws RemoteException
        {
            super(theServerHost, theClasses);
            m_callback = callback;
            m_checker = new SelfChecker(DefaultEventClientService.this.m_threadGroup);
        }

        /**
         * Synchronized, so deliveries to this listener reach the callback one at a time. The time
         * stamp is set before the callback runs, so a slow callback still counts as recent
         * activity.
         */
        public synchronized void perform(EventDataContainer theEventDataContainer) throws RemoteException
        {
            if (m_callback != null)
            {
                DefaultEventClientService.this.m_lastEventRecieved = System.currentTimeMillis();
                m_callback.perform(theEventDataContainer);
            }
        }
        
        /**
         * Must be called after m_listenerID is stored, because the checker uses that ID in its
         * logs and for removeEventListener in reEnable.
         */
        void start()
        {
            if (m_checker != null)
            {
                log.info(DefaultEventClientService.this.m_listenerID + ": Starting SelfChecker: " + m_checker);
                m_checker.setID(DefaultEventClientService.this.m_listenerID);
                m_checker.start();
            }
        }
        
        /**
         * Dropping the checker reference makes later ping calls fail; the checker itself stops at
         * its next wake-up.
         */
        void halt()
        {
            if (m_checker != null)
            {
                m_checker.halt();
                m_checker = null;
            }
        }
        
        /**
         * Throws RemoteException once halted, so a remote caller sees a halted listener as no
         * longer valid.
         */
        public void ping() throws RemoteException
        {
            log.info("ping()");
            if (m_checker == null)
            {
                log.info(DefaultEventClientService.this.m_listenerID +  ": Listener pinged, but is invalid!");
                throw new RemoteException("Listener is not valid anymore!");
            }
        }
        
        protected void finalize() throws Throwable
        {
            log.info(DefaultEventClientService.this.m_listenerID +  ": ServiceEventListener: finalize()");
            super.finalize();
        }
    }

    /**
     * One activator runs per activateEventListener call; it makes the first registration and then
     * ends, clearing the outer m_activator.
     */
    private class ListenerActivator extends Thread
    {
        /**
         * Seconds to wait after the next failed attempt; advanced by the switch below.
         */
        private int m_nextWait = 1;
        private boolean m_activatorRunning = true;

        private ListenerActivator(ThreadGroup theThreadGroup)
        {
            super(theThreadGroup, "EventManager");
        }

        public void run()
        {
            // Set before the loop; deactivateEventListener clears it, and the loop checks it again
            // after building a listener.
            DefaultEventClientService.this.m_activated = true;
            log.info("new ListenerActivator: starting");
            while (this.m_activatorRunning)
            {
                EventManager l_theManager = EventFactory.getEventManager(DefaultEventClientService.this.m_rmiRegistry);
                // When no manager is returned, the loop asks again at once, without waiting.
                if (l_theManager != null)
                {
                    try
                    {
                        if (DefaultEventClientService.this.m_eventClasses == null)
                            continue;
                        DefaultEventClientService.this.m_eventListener = new ServiceEventListener(l_theManager.getHost(), DefaultEventClientService.this.m_eventClasses, DefaultEventClientService.this.m_callback);
                        // If deactivation happened in the meantime, the new listener is not
                        // registered, and deactivateEventListener runs again to clean up.
                        if (DefaultEventClientService.this.m_activated)
                        {
                            try
                            {
                                DefaultEventClientService.this.m_listenerCheckTime = l_theManager.getCheckInterval();
                            }
                            catch (ServerException se)
                            {
                                // A ServerException from getCheckInterval is taken to mean the
                                // manager lacks that method, so the 60 s default is used.
                                log.warn("Remote EventManager does not support getCheckInterval()! Setting ListenerCheckTime to default (60 sec)!");
                                DefaultEventClientService.this.m_listenerCheckTime = 60;
                            }
                            if (DefaultEventClientService.this.m_eventListener != null)
                            {
                                // The returned ID is what isEventListener and removeEventListener
                                // use later, so the listener's checker is started only after it is
                                // stored.
                                DefaultEventClientService.this.m_listenerID = l_theManager.addEventListener(DefaultEventClientService.this.m_eventGroup, DefaultEventClientService.this.m_name, DefaultEventClientService.this.m_eventListener);
                                DefaultEventClientService.this.m_eventListener.start();
                                log.info(DefaultEventClientService.this.m_listenerID +  ": ListenerActivator: activated");
                            }
                        }
                        else
                        {
                            deactivateEventListener();
                        }
                    }
                    catch (Exception e)
                    {
                        // Only RemoteException and EventException are retried; any other exception
                        // stops the activator.
                        if (e instanceof RemoteException || e instanceof EventException)
                        {
                            EventFactory.removeEventManager(DefaultEventClientService.this.m_rmiRegistry);
                            try
                            {
                                log.warn(new StringBuilder().append("new ListenerActivator: Could not activate EventListener[").append(DefaultEventClientService.this.m_rmiRegistry).append("]: ").append(e.getMessage()).append("\n\r Trying ").append("again in ").append(this.m_nextWait).append(" sec.").toString());
                                Thread.sleep(this.m_nextWait * 1000);
                                // Waits grow 1, 2, 5, 10, 30, 60, 120, 300 seconds. After a 300 s
                                // wait the default branch sets 1 again, so a ninth failure in a
                                // row restarts at one second.
                                switch(this.m_nextWait)
                                {
                                    case 1:
                                        this.m_nextWait = 2;
                                        break;
                                    case 2:
                                        this.m_nextWait = 5;
                                        break;
                                    case 5:
                                        this.m_nextWait = 10;
                                        break;
                                    case 10:
                                        this.m_nextWait = 30;
                                        break;
                                    case 30:
                                        this.m_nextWait = 60;
                                        break;
                                    case 60:
                                        this.m_nextWait = 120;
                                        break;
                                    case 120:
                                        this.m_nextWait = 300;
                                        break;
                                    default:
                                        this.m_nextWait = 1;
                                }
                            }
                            catch (InterruptedException ie)
                            {
                                log.info(DefaultEventClientService.this.m_listenerID +  ": ListenerActivator: InterruptedException:", ie);
                            }
                            // The loop re-checks m_activatorRunning, so a halt during the wait
                            // takes effect after the sleep.
                            continue;
                        }
                        else
                        {
                            log.warn(DefaultEventClientService.this.m_listenerID + ": ListenerActivator: Exception:", e);
                            this.m_activatorRunning = false;
                            break;
                        }
                    }
                    // activation done, stop retrying
                    break;
                }
            }
            log.info(DefaultEventClientService.this.m_listenerID +  ": ListenerActivator: stopped");
            this.m_activatorRunning = false;
            // Runs whether the thread ends by success, failure or halt.
            DefaultEventClientService.this.m_activator = null;
        }

        /**
         * Only clears the flag, which the loop checks at its top; a running sleep or an attempt in
         * progress is not interrupted.
         */
        void halt()
        {
            if (this.m_activatorRunning)
            {
                log.info(DefaultEventClientService.this.m_listenerID +  ": ListenerActivator: Trying to stop.");
                this.m_activatorRunning = false;
            }
        }

        protected void finalize() throws Throwable
        {
            log.info(DefaultEventClientService.this.m_listenerID +  ": ListenerActivator finalize()");
            super.finalize();
        }
    }

    String m_name = "";
    String m_listenerID = "";
    String m_eventGroup = "";
    SelfCheckEventNotification m_callback = null;
    ServiceEventListener m_eventListener = null;
    private int m_logLevel = 0;
    String m_rmiRegistry = "";
    ThreadGroup m_threadGroup = new ThreadGroup("EventManager");
    /**
     * Seconds between self-checks; holds 60 until the manager reports its own interval.
     */
    int m_listenerCheckTime = 60;
    /**
     * Milliseconds of the last delivered event; 0 until the first event, which makes the first
     * self-check query the manager.
     */
    long m_lastEventRecieved = 0L;
    Vector m_eventClasses = null;
    ListenerActivator m_activator = null;
    boolean m_activated = false;

    protected DefaultEventClientService(String theRMIRegistry, String theName, String theEventGroup, Vector theEventClasses, SelfCheckEventNotification theCallback)
    {
        log.debug("Constructor");
        m_rmiRegistry = theRMIRegistry;
        log.info("theRMIRegistry = " + m_rmiRegistry);
        m_name = theName;
        m_callback = theCallback;
        m_eventClasses = theEventClasses;
        m_eventGroup = theEventGroup;
    }

    /**
     * Returns false when no manager is available or the query fails; a failure also removes this
     * registry's manager from EventFactory. A false result makes the SelfChecker call reEnable.
     */
    boolean isEventListener()
    {
        log.info(m_listenerID + ": isEventListener()");

        EventManager l_theManager = EventFactory.getEventManager(m_rmiRegistry);
        if (l_theManager == null)
        {
            return false;
        }
        boolean retVal = false;
        try
        {
            retVal = l_theManager.isEventListener(m_eventGroup, m_listenerID);
        }
        catch (EventException ee)
        {
            EventFactory.removeEventManager(m_rmiRegistry);
            retVal = false;
        }
        catch (RemoteException rme)
        {
            EventFactory.removeEventManager(m_rmiRegistry);
            retVal = false;
        }
        log.info((retVal==true)?(m_listenerID + " -> found!"):(m_listenerID + " -> NOT found!"));
        return retVal;
    }

    public void activateEventListener() throws EventException
    {
        log.debug("activateEventListener()");
        // Any earlier activator is halted first, but halt only clears its flag, so that thread may
        // still finish its current attempt.
        if (m_activator != null)
        {
            m_activator.halt();
            m_activator = null;
        }
        m_activator = new ListenerActivator(m_threadGroup);
        m_activator.start();
    }

    public void deactivateEventListener() throws EventException
    {
        log.debug(m_listenerID + ": deactivateEventListener()");
        // Cleared first, so an activator that has already built a listener takes its deactivate
        // branch instead of registering it.
        this.m_activated = false;
        if (m_activator != null)
        {
            m_activator.halt();
        }
        if (m_eventListener != null)
        {
            m_eventListener.halt();
        }
        // An empty ID means nothing was registered, so the manager is not contacted. A
        // RemoteException only removes the manager; an EventException propagates to the caller
        // before the references below are cleared.
        if (m_listenerID.length() != 0)
        {
            EventManager l_theManager = EventFactory.getEventManager(m_rmiRegistry);
            try
            {
                if (l_theManager != null)
                {
                    l_theManager.removeEventListener(m_eventGroup, m_listenerID);
                }
            }
            catch (RemoteException rme)
            {
                EventFactory.removeEventManager(m_rmiRegistry);
            }
        }
        m_activator = null;
        this.m_eventListener = null;
        // A null callback makes any running SelfChecker's reEnable return true and end its loop.
        this.m_callback = null;
    }

    protected void finalize() throws Throwable
    {
        log.info(m_listenerID + ": finalize()");
        super.finalize();
    }

} /* end class DefaultEventClientService */
