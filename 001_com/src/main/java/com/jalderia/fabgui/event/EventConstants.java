/*
 * Holds the constants shared by the event interfaces and classes: version strings, parameter key
 * names, numeric error codes with their severity and message tables, and the keys under which
 * timestamps travel in event data. The error tables are indexed directly by code, so a code, its
 * style entry and its description must stay at the same position.
 */
package com.jalderia.fabgui.event;


public interface EventConstants {
  
  
  public final static String EVENTMANAGER_VERSION = "V3.1 [11/15/2007]";
  
  /**
   * Lists the version strings accepted as compatible, ending with the current
   * EVENTMANAGER_VERSION.
   */
  public final static String[] EVENTMANAGER_COMPAT_VERSION = {"V3.07","V3.0 ",EVENTMANAGER_VERSION};  
  
  public final static String EVENTMANAGER_DEFAULTGROUP = "DEFAULT";
  
                                            
  
  public final static String EM_SRP_LOGLEVEL                  = "LogLevel"; 

  public final static String EM_SRP_EVENT_REGISTRY            = "EventRegistry";

  public final static String EM_SRP_SEC_EM                    = "SecondaryEM";

  public final static String EM_SRP_CLEAN_DELAY               = "CleanDelay";
  
  public final static String EM_SRP_PING_TIMEOUT              = "PingTimeout";
  
  public final static String EM_SRP_LISTENER_CHECK_INTERVAL   = "ListenerCheckInterval";
  
  public final static String EM_SRP_AUDIT_REGISTRY            = "AuditRegistry";

  public final static String EM_SRP_ROUTER_FILE               = "RouterFile";
    
  public final static String EVENTMANAGER_LISTENER_CHANGED    = "EVM_LISTENER_CHANGED";
  
  
  
  /**
   * Error codes run from 1 to 16 and from 19 to 25. Positions 17 and 18 of the tables below have a
   * style and a description but no named constant.
   */
  public final static int     EXC_EVENT_ALREADY_EXISTS              = 1;
  public final static int     EXC_EVENT_NOT_EXISTS                  = 2;
  public final static int     EXC_CLASS_ALREADY_REGISTERED          = 3;
  public final static int     EXC_CLASS_MAX_REGISTERED              = 4;
  public final static int     EXC_CLASS_NOT_REGISTERED              = 5;
  public final static int     EXC_VERSION_ERROR                     = 6;
  public final static int     EXC_INVALID_OBJECT                    = 7;
  public final static int     EXC_INVALID_GROUP                     = 8;
  public final static int     EXC_PERMISSION_DENIED                 = 9;
  public final static int     EXC_CLASS_EMPTY                       = 10;
  public final static int     EXC_SERVICE_EVENTMANAGERSERVICE_FAILED= 11;
  public final static int     EXC_SERVICE_LOGGERSERVICE_FAILED      = 12;
  public final static int     EXC_EVENTMANAGERSERVICE_START_FAILED  = 13;
  public final static int     EXC_CONNECT_LOOKUP_FAILED             = 14;
  public final static int     EXC_CONNECT_REGISTRY_FAILED           = 15;
  public final static int     EXC_CONNECT_NOTBOUND                  = 16;
  /**
   * DefaultEventServerService uses this code for every failure it reports; position 19 in
   * EXC_STYLES makes it CRITICAL.
   */
  public final static int     EXC_EVENTAPPLICATIONSERVICE_FAILED    = 19;
  public final static int     EXC_FIRE_NOLISTENER                   = 20;
  public final static int     EXC_EVENTAPPLICATIONSERVICE_NOEVENT   = 21;
  public final static int     EXC_EVENTAPPLICATIONSERVICE_NODATA    = 22;
  public final static int     EXC_EVENTAPPLICATIONSERVICE_NOLISTENER= 23;
  public final static int     EXC_EVENTAPPLICATIONSERVICE_NOCALLBACK= 24;
  public final static int     EXC_DATASTORE_ERROR                   = 25;
  
  /**
   * Severity levels. EXSTYLE_DESCRIPTIONS is indexed by these values, so its position 0 is unused.
   */
  public final static int     EXSTYLE_WARNING   = 1;
  public final static int     EXSTYLE_ERROR     = 2;
  public final static int     EXSTYLE_CRITICAL  = 3;
  public final static String[] EXSTYLE_DESCRIPTIONS = {"<not used>","WARNING","ERROR","CRITICAL"};
  
  /**
   * Gives the severity for each error code, indexed by the code itself, with 26 entries for
   * positions 0 to 25. For example, code 7 (EXC_INVALID_OBJECT) maps to EXSTYLE_CRITICAL, while
   * code 8 (EXC_INVALID_GROUP) maps to EXSTYLE_WARNING.
   */
  public final static int[]  EXC_STYLES = {
            EXSTYLE_WARNING,
            EXSTYLE_WARNING,
            EXSTYLE_WARNING,
            EXSTYLE_WARNING,
            EXSTYLE_ERROR,
            EXSTYLE_WARNING,
            EXSTYLE_CRITICAL,
            EXSTYLE_CRITICAL,
            EXSTYLE_WARNING,
            EXSTYLE_ERROR,
            EXSTYLE_ERROR,
            EXSTYLE_ERROR,
            EXSTYLE_ERROR,
            EXSTYLE_CRITICAL,
            EXSTYLE_CRITICAL,
            EXSTYLE_CRITICAL,
            EXSTYLE_ERROR,
            EXSTYLE_ERROR,
            EXSTYLE_ERROR,
            EXSTYLE_CRITICAL,
            EXSTYLE_WARNING,
            EXSTYLE_WARNING,
            EXSTYLE_WARNING,
            EXSTYLE_ERROR,
            EXSTYLE_ERROR,
            EXSTYLE_CRITICAL,
            };
  
  /**
   * Gives the message for each error code, at the same positions as EXC_STYLES;
   * EventException.toString prints the entry for its code.
   */
  public final static String[] EXC_DESCRIPTIONS = {
            "<not used>",
            "The event listener is already installed.",
            "The event listener does not exist.",
            "The event class is already registered.",
            "The maximum count of event classes are registered.",
            "The event class is not yet installed by any event listener.",
            "The event manager library version at compile time is not compatible with the running version.",
            "The event manager is not longer valid.",
            "The event group is not registered (no listener for this group).",
            "The event manager throws a permission exception.",
            "The event class identifier is an empty string.",
            "The event manager service is not installed.",       
            "The event logger service is not installed.",       
            "The event manager could not be started.",       
            "The event manager could not be resolved in the registry.",       
            "The event manager could not start the registry.",       
            "The event manager connection is not established.",       
            "The connection object runs in lookup mode, rebind mode required.",       
            "The event connection runs in stand alone mode. It cannot register other event managers.",
            "The event connection fails. A remote exception occurs.",
            "There was no listener for this event.",
            "There is no received event to extract data.",
            "The received event has no data transfer unit.",
            "There is no listener active to fake an event.",
            "There is no event notification object installed.",
            "The event manager couldn't access to its datastore.",
            };         

  
  /**
   * Keys for timing stamps in event data. Each CODE key holds milliseconds as a decimal string,
   * and its partner holds the same instant formatted as "dd. MMM yyyy, HH:mm:ss.SSS".
   * DefaultEventServerService sets the START pair when it fires.
   */
  public final static String EVENTDATA_STARTCODE        = "Event.EventStartCode";
  public final static String EVENTDATA_START            = "Event.EventStart";
  /**
   * EventListenerObject parses this value as the fire time to measure how long an event waited in
   * its queue, and its ping sets it.
   */
  public final static String EVENTDATA_FIRECODE         = "Event.EventFireCode";
  public final static String EVENTDATA_FIRE             = "Event.EventFire";
  /**
   * Written before each delivery attempt, so after retries these keys hold the time of the last
   * attempt.
   */
  public final static String EVENTDATA_PERFORMCODE      = "Event.EventPerformCode";
  public final static String EVENTDATA_PERFORM          = "Event.EventPerform";
  
  
  /**
   * Transaction id that marks a container as a ping. EventListenerObject sets it in ping, and on
   * seeing it calls EventListener.ping instead of perform and logs a warning above 500 ms instead
   * of 1000 ms.
   */
  public final static long    PING_TAID                 = -10;
}
