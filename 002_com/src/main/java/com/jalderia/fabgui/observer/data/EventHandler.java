/*
 * Relays ping events. The constructor registers a listener on the event registry for class PING_
 * plus the upper-cased zone. For each event received, the listener copies the start zone, memory
 * and thread-count entries (the ones ObserverThread puts into its pings) into a new event of the
 * same group and class, fired at the ping registry. While the ping registry is empty, received
 * events are dropped. setPingRegistry can swap the target at any time, and dump reports it.
 */
package com.jalderia.fabgui.observer.data;

import com.jalderia.fabgui.event.EventClientService;
import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.event.SelfCheckEventNotification;

import org.apache.log4j.Logger;

/**
 * Class EventHandler.
 */
public class EventHandler
   {
   /** Static Logger */
   private static final Logger LOG = Logger.getLogger(EventHandler.class);

   // members
   private String m_theSenderRegistry = "";
   /**
    * Left null when installing the listener fails, so a handler whose install failed relays
    * nothing.
    */
   private EventClientService m_theReceiverService = null;
   private String m_theEventRegistry = "";
   private String m_theZone = "";
   private String m_theClass = "";
   /**
    * Lock that makes relay callbacks forward one event after another instead of overlapping.
    */
   private Object m_theSyncObject = null;

   /**
    * Constructor.
    * 
    * @param theEventRegistry registry of event server
    * @param thePingRegistry registry the received ping events are forwarded to
    * @param theZone zone
    */
   public EventHandler(final String theEventRegistry,
                       final String thePingRegistry,
                       final String theZone)
      {
      try
         {
         m_theSyncObject = new Object();

         m_theEventRegistry = theEventRegistry;
         m_theZone = theZone;
         // For zone "north" the class is "PING_NORTH"; a null zone throws NullPointerException
         // here, which the EventException catch below does not handle.
         m_theClass = "PING_"+theZone.toUpperCase();
         setPingRegistry(thePingRegistry);

         // install current environment relay
         m_theReceiverService = EventFactory.createEventClientService(m_theEventRegistry,
                                                                      "ReceiverObserver",
                                                                      "OBSERVER",
                                                                      m_theClass,
                                                                      new SelfCheckEventNotification()
            {
            /** {@inheritDoc} */
            public void onReEnable()
               {
               // nothing
               }
                     
            /** {@inheritDoc} */
            public void perform(EventDataContainer theData)
               {                           
               try
                  {
                  synchronized (m_theSyncObject)
                     {
                     LOG.debug("PING event received ["+m_theEventRegistry+"].");

                     EventServerService theSenderService = null;
   
                     // An empty ping registry turns relaying off; the field must not be null,
                     // since equals is called on it.
                     if (!m_theSenderRegistry.equals(""))
                        {
                        // A fresh sender service is created for every received event rather than
                        // kept in a field.
                        theSenderService = EventFactory.createEventServerService(m_theSenderRegistry,
                                                                                 "SenderObserver");

                        String theKeys[] = { "STARTZONE",
                                             "TOTALMEM",
                                             "FREEMEM",
                                             "THREADCNT" };
   
                        for (int i = 0; i < theKeys.length; i++)
                           {
                           theSenderService.setEventData(theKeys[i], theData.getData(theKeys[i])); 
                           }
                        // Fired under the same group and class the listener subscribed to.
                        theSenderService.fireEvent("OBSERVER", m_theClass);
   
                        LOG.debug("Event "+m_theClass+" sent to group OBSERVER ["+m_theSenderRegistry+"].");
                        }
                     }
                  }
               catch (EventException evex)
                  {
                  // A failed send is only logged, so that event is lost and the exception does not
                  // leave perform.
                  LOG.error("Error sending the event: "+evex);
                  }
               }
            });
         // Activation comes last, after m_theClass and the sender registry used by the callback
         // have been set.
         m_theReceiverService.activateEventListener();
         }
      catch (EventException evex)
         {
         LOG.error("Error installing the events: "+evex);

         // set to null
         m_theReceiverService = null;
         }
      }
   
   /**
    * Dumps all settings to logfile.
    * 
    * @return data information 
    */
   public String dump()
      {
      LOG.debug("Sender-Registry:    "+m_theSenderRegistry);

      return "Ping-Registry: "+m_theSenderRegistry;
      }

   /**
    * Sets the ping registry for delayed events.
    * 
    * @param thePingRegistry ping registry
    */
   public void setPingRegistry(final String thePingRegistry)
      {
      m_theSenderRegistry = thePingRegistry;
      }

   }

// end of file
