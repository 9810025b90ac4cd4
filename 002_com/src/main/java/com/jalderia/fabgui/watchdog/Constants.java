package com.jalderia.fabgui.watchdog;

import com.jalderia.fabgui.webgui.UIConstants;

import java.awt.Color;

/**
 * The constants of the Watchdog.
 */
public interface Constants extends UIConstants {

	// ////////////////////////////////////////////////////////////////////////////
	//             Constants used in the ApplicationResourceProvider
	// ////////////////////////////////////////////////////////////////////////////
	
	/**
	 * The watchdog registry key of the web adapter registry information.
	 */
	static final String WD_SRP_WEBEI_REGISTRY = "WebAdapterRegistry";
	
	
	// ////////////////////////////////////////////////////////////////////////////
	//              Naming constants
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * The plugin ID for the watch dog package.
	 */
	static final String WD_PLUGIN_ID = "WD";
	
	/**
	 * The service name for the watch dog client to be registered at the application
	 * server.
	 */
	static final String WD_SERVICE = WD_PLUGIN_ID + ".Service.WatchDog";

	/**
	 * The service name for the watch dog client's main dialog to be registered 
	 * at the global presentation router.
	 */
	static final String WD_DIALOG = WD_PLUGIN_ID + ".Dialog.WatchDog";

	/**
	 * The data zone for the watch dog service to exchange data between the
	 * JVM's.
	 */
	static final String WD_DATA_ZONE = WD_PLUGIN_ID + ".Data.Zone";

	/**
	 * The data zone for the watch dog service to exchange the
	 * zonename selected by the operator.
	 */
	static final String WD_DATA_ZONENAME = WD_PLUGIN_ID + ".Data.ZoneName";

	/**
	 * The data zone for the watch dog service to exchange the
	 * instance passed by the operator.
	 */
	static final String WD_DATA_INSTANCE = WD_PLUGIN_ID + ".Data.Instance";



	// ////////////////////////////////////////////////////////////////////////////
	//             Constants used in the configuration service
	// ////////////////////////////////////////////////////////////////////////////	
	/**
	 * The actual version of the watchdog package.
	 */
	static final String WD_VERSION = " V3.0";
	
	/**
	 * The actual date of releasing the watchdog package.
	 */
	static final String WD_VERDATE = " [11/02/2006]";
	
	/**
	 * A contact e-mail address for the watchdog package.
	 */
	static final String WD_VIEW_CONTACT = "support@contact.example";
	
	
	/**
	 * The id of the watchdog view.
	 */
	static final String WD_VIEW_WINDOW_MAIN = "WD.Window.Main";
	
	
	/**
	 * The id of the watchdog presentation component
	 */
	static final String WD_WINDOW_MAIN = "WD.Window.WatchDog";

	/**
	 * list view of client window
	 */
	static final String WD_WINDOW_LIST_CLIENT = "WD.Window.ListClient";

	/**
	 * list view of equipment window
	 */
	static final String WD_WINDOW_LIST_EQUIPMENT = "WD.Window.ListEquipment";

	/**
	 * control view of client window
	 */
	static final String WD_WINDOW_CONTROL_CLIENT = "WD.Window.ControlClient";

	/**
	 * control view of equipment window 
	 */
	static final String WD_WINDOW_CONTROL_EQUIPMENT = "WD.Window.ControlEquipment";

	
	/**
	 * The types of zones in the watchdog configuration file.
	 */
	static final String WATCHDOGZONE       = "Zone";
	/**
	 * Section names looked up in the watchdog configuration file; renaming one breaks the match
	 * with existing files.
	 */
	static final String WATCHDOGREGISTRY   = "WatchDogRegistry";
	static final String EVENTREGISTRY      = "EventRegistry";
	static final String APPLETCLASSES      = "appletclasses";
	static final String WATCHDOGVIEWREGISTRY = "Control";

	
	
	/** The tags of parameter parts in the configuration file */
	static final String ENVIRON          = "Titel";
	static final String MODE             = "Mode";
	static final String URL              = "URL";
	static final String CNT_CONTROL_ZONES = "CntControlZones";
	static final String SERVLET          = "ServletName";
	static final String ZONE             = "ZoneName";
	static final String COMMENT          = "Comment";
	static final String HISTORYSIZE      = "HistorySize";
	static final String PINGEVENT        = "PingEvent";
	static final String PINGGROUP        = "PingGroup";
	static final String PINGPERIOD       = "PingPeriod";
	static final String PINGMEMORYWARNING = "PingMemoryWarning";
	static final String PINGTHREADWARNING = "PingThreadWarning";
	static final String LOGFILE          = "LogFile";
	static final String LOGFILEPERIOD    = "LogFilePeriod";
	static final String MAILNOTIFY 		 = "MailNotification";
	
	/**
	 * Script path and its four positional arguments; only parameters 1, 3 and 4 have defaults
	 * here.
	 */
	static final String WATCHDOGSCRIPT = "WatchDogScript";
	static final String SCRIPTPARM1 = "ScriptParam1";
	static final String SCRIPTPARM2 = "ScriptParam2";
	static final String SCRIPTPARM3 = "ScriptParam3";
	static final String SCRIPTPARM4 = "ScriptParam4";

	static final String STARTCMD   = "ZoneStartCmd";
	static final String STOPCMD    = "ZoneStopCmd";
	static final String WEBSERVER  = "webserver";
	static final String SERVLETURL = "webaddress";
	static final String HOSTNAME   = "hostname";
	
	/**
	 * Message text shown when the last ping falls outside the configured ping period.
	 */
	static final String MSG_PING_OUTOFINTERVALL = "Last ping was out of defined ping interval.";

	
	/** The parameters of applets */
	static final String APPLETREFRESH        =  "Refresh";      

	/** Constants for event services */
	static final String EVENTSERVICENAME = "WATCHDOG";
	

	/** Constants for event handling */
	static final String OBSRV_THREADCNT   = "THREADCNT";
	static final String OBSRV_TOTALMEM    = "TOTALMEM";
	static final String OBSRV_FREEMEM     = "FREEMEM";
	static final String OBSRV_STARTZONE   = "STARTZONE";
	static final String OBSRV_JVMWARNING  = "JVMWARNING";
	
	/** Constants for event handling inside the rta framework */
	static final String	OBSRV_USER_WARNING = "USER_WARNING";
	static final String OBSRV_USER_ERROR = "USER_ERROR";

	
	/** default parameters */
	static final long DEFAULT_PINGPERIOD     = 60000L;
	/**
	 * A plain byte count with no unit conversion; 100000000 is one hundred million bytes.
	 */
	static final long DEFAULT_PINGMEMORYWARNING   = 100000000;
	static final long DEFAULT_PINGTHREADWARNING   = 1000;
	static final long DEFAULT_LOGFILEPERIOD  = 60000L;
	static final long DEFAULT_PROTOCOLPERIOD = 3600000L;
	/**
	 * Milliseconds: 3600000 is one hour, while the ping and log file defaults of 60000 are one
	 * minute each.
	 */
	static final int DEFAULT_HISTORYSIZE    = 20;
	static final String DEFAULT_SCRIPT = "/amdapps/fabgui/fabgui_itdc/_scripts/watcher_script.sh";
	static final String DEFAULT_SCRIPT_PAR1 = "FabGUI";
	static final String DEFAULT_SCRIPT_PAR3 = "critical";
	static final String DEFAULT_SCRIPT_PAR4 = "FCS36";
	
	static final String DEFAULT_LOGFILE_LOC  = "/local/logs/httpd/java/"; 
	/**
	 * The trailing spaces are kept so a zone name can be appended directly.
	 */
	static final String DEFAULT_COMMENT      = "Observation Agent for Zone  ";
	/**
	 * Prefixes that take a zone name appended, as in WAD_ followed by the zone.
	 */
	static final String DEFAULT_SERVLETNAME  = "WAD_";
	static final String DEFAULT_PINGGROUP    = "OBSERVER";
	static final String DEFAULT_PINGEVENT    = "PING_";
	
	
	/** Constants for data display in text fields ...  */
	static final String TXT_ZONE_DOWN      = "ZONE DOWN";
	
	
	/** Constants for the main table of the watch dog display */
	static final double LIMIT_THREAD_PER  = 90.0;
	static final double LIMIT_MEMORY_PER  = 90.0;
	/**
	 * Column indexes into the main table; each must match the position of its title in COLHEADS,
	 * so inserting a column means shifting every later index and the array together.
	 */
	static final int    COL_APPLICATION    =  0;
	static final int	COL_STARTTIME	  =	 1;
	static final int    COL_PINGEST	      =  2;
	static final int    COL_PINGLAST 	  =  3;
	static final int    COL_WARNINGS       =  4;
	static final int    COL_THREADSNOW 	  =  5;
	static final int    COL_THREADSMAX     =  6;
	static final int    COL_THREADSPER     =  7;
	static final int    COL_MEMUSED 	  =  8;
	static final int    COL_MEMFREE  	  =  9;
	static final int    COL_MEMTOTAL 	  = 10;
	static final int    COL_MEMMAXTOTAL    = 11;
	static final int    COL_MEMTOTALPER    = 12;
	static final int    COL_STATS          = 13;
	/**
	 * Fourteen titles, one per column index 0 to 13; the array length must stay one more than
	 * COL_STATS.
	 */
	static final String [] COLHEADS = { "Application", "Start Time", "Ping estimated", "Ping last", "Warnings", 
										"Threads", "Maximal", "Percent", 
										"Used Memory ", "Free Mem", "Total Mem", "Max Total Mem", "Percent Used Mem", 
										"Statistic"  };
	static final int    TEXT_AREA_WIDTH  = 200;
	static final int    TEXT_AREA_HEIGHT = 100;
	static final int    TABBED_PANE_WIDTH = 200;
	static final int    TABBED_PANE_HEIGHT = 170;
	static final int	ROW_HEIGHT       = 20;
	
	/**
	 * Milliseconds, the same one-minute spacing as DEFAULT_PINGPERIOD.
	 */
	static final int    PING_DIST       = 60000;
	
	/** text presentations */
	static final String NEWLINE   = "\n";
	static final String TABULATOR = "\t";
	static final String EMPTY     = "";
	
	static final String YES  = "YES";
	static final String NO   = "NO";
	
	
	/** Colors for watch dog display */
	static final Color FGCOLOR_NOPING = Color.WHITE;
	static final Color BGCOLOR_NOPING = Color.RED;
	static final Color FGCOLOR_ALARM = Color.RED;
	static final Color BGCOLOR_ALARM = Color.RED;
	static final Color	BGCOLOR_ZONE   = new Color(204,255,204);
	static final Color  FGCOLOR_ZONE   = Color.BLACK;
	static final Color	BGCOLOR_WARNING   = new Color(217,255,255);
	static final Color  FGCOLOR_WARNING   = Color.BLACK;
	static final Color	BGCOLOR_OK   = Color.WHITE;
	static final Color  FGCOLOR_OK   = Color.BLACK;
	static final Color  BGCOLOR_THREAD = new Color(255, 255, 190);
	static final Color  BGCOLOR_MEMORY = new Color(255, 255, 220);
    static final Color  BGCOLOR      = Color.white;
    static final Color  TITLEFG      = Color.black;
    static final Color  lightBlue      =  new Color(160,160,255);

	static final Color TEXTVIEW = Color.white;
	/**
	 * Colors written in hexadecimal notation and decoded by java.awt.Color.decode.
	 */
	static final Color THREADVIEW = Color.decode("#00009F");
	static final Color MEMORYVIEW = Color.decode("#005F00");
	static final Color STANDARDVIEW = Color.black;
	static final Color LISTBG = Color.white;
    /**
     * Background colors that tell development, production and staging apart.
     */
    static final Color COLOR_DEVELOPMENT = Color.white;
    static final Color COLOR_PRODUCTION = Color.cyan;
    static final Color COLOR_STAGING = new Color(255, 255, 220);
    
}
