/*
 * Implements the RMI manager that keeps a registry of Watcher objects and routes remote calls to
 * them. Objects come from getInstance, are bound under an RMI address by bindToPort and are
 * removed by unbindFromPort, which reuses that address. The registry is a static Vector shared by
 * all manager objects. activateWatcher starts and adds a watcher, deactivateWatcher stops and
 * removes it, and most per-application methods find a watcher by application name, doing nothing
 * or returning a default when none matches. The user and equipment reports query the remote
 * watchdog data service instead and return empty text or zero on failure.
 */
package com.jalderia.fabgui.watchdog.rmi;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.Watcher;
import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.data.EquipmentData;
import com.jalderia.fabgui.watchdog.service.WDRemoteDataInterface;
import com.jalderia.fabgui.watchdog.util.PingStatistic;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.RemoteServiceManager;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * RMI Interface to Start/Stop/shutdown WatchDog
 */

public class WatchDogRMIMgr
    extends UnicastRemoteObject
            implements IWatchDogRMIMgr, Constants {

  private static final Logger LOG = Logger.getLogger(WatchDogRMIMgr.class);

  /**
   * Set by bindToPort and read by unbindFromPort, so unbinding before any bind uses the initial
   * empty string.
   */
  private String m_theAppRMILocation = "";
  /**
   * Static, so every manager object sees the same watchers; activate and deactivate lock the
   * manager object, while the other methods rely on Vector's own per-call locking.
   */
  private static Vector m_theWatcherSet = new Vector();

  private WatchDogRMIMgr() throws RemoteException {
    super();
  }

  /**
   * Returns null when exporting the remote object fails; the error is only logged, so callers must
   * check the result.
   */
  public static WatchDogRMIMgr getInstance() {
    WatchDogRMIMgr mgr = null;
    try {
      mgr = new WatchDogRMIMgr();
    }
    catch(RemoteException re) {
      LOG.error("Error during instantiation of WatchDogRMIMgr.");
    }
    return mgr;
  }

  /**
   * The address is stored before the attempt, so even a failed rebind changes what unbindFromPort
   * will use; any exception gives false.
   */
  public boolean bindToPort(String rmiAddress) {
    boolean l_success = false;

    m_theAppRMILocation = rmiAddress;

    try {
      LOG.info("Try to rebind to " + m_theAppRMILocation);
      RMIBinding.rebind(m_theAppRMILocation, this);

      l_success = true;

      LOG.info("Successfully rebound to " + m_theAppRMILocation);
    }
    catch(Exception e) {
      LOG.error("Rebind failed to " + m_theAppRMILocation + "\n" + e);
    }

    return l_success;
  }

  /**
   * Any exception gives false and is logged at info level, not error.
   */
  public boolean unbindFromPort() {
    boolean l_success = false;

    try {
      LOG.info("Try to unbind from " + m_theAppRMILocation);
      RMIBinding.unbind(m_theAppRMILocation);

      l_success = true;

      LOG.info("Successfully unbound from " + m_theAppRMILocation);
    }
    catch(Exception e) {
      LOG.info("Unbind failed from " + m_theAppRMILocation + "\n" + e);
    }

    return l_success;
  }

  /**
   * Fixed descriptions of the remote calls in a signature-like notation, returned as text for
   * callers to read.
   */
  public String[] rmiaudit() {
    return new String[] {
        "ping()",
        "shutdown()",
        "info()L/java/lang/String; /* lists all observed applications  */",
        "setZoneStartCmd(L/java/lang/String; app_name, L/java/lang/String; start_cmd)",
        "setZoneStopCmd(L/java/lang/String; app_name, L/java/lang/String; stop_cmd)",
        "setPingPeriod(L/java/lang/String; app_name ,J interval_time)",
        "setPingMemoryWarning(L/java/lang/String; app_name ,J memory_size)",
        "setPingThreadWarning(L/java/lang/String; app_name ,I thread_count)",
        "setLogFileLocation(L/java/lang/String; app_name ,L/java/lang/String; file_location)",
        "setLogFilePeriode(L/java/lang/String; app_name, J interval_time)",
        "setHistorySize(L/java/lang/String; app_name, I entry_count)",
        "restartZone(L/java/lang/String; app_name)",
        "setProtocolPeriod(L/java/lang/String; app_name, J interval_time)",
        "setProtocolFile(L/java/lang/String; app_name ,L/java/lang/String; file_location)",
        "resetEventListener(L/java/lang/String; app_name )V /* Set up event listener */",
        "closeEventListener(L/java/lang/String; app_name )V",
        "startScript(L/java/lang/String; application ,L/java/lang/String; sender, L/java/lang/String; class, L/java/lang/String; group, L/java/lang/String; text) L/java/lang/String; /* starts the shell script */",
        "getUsers()L/java/lang/String; /* Returns a comma separated list of all windows users who currently are logged in in this instance.*/",
        "getUserCount()I /* Returns the count of users who currently are logged in in this instance.*/",
        "getEIs()L/java/lang/String; /* Returns a comma separated list of EI names cuurently bound to this instance.*/",
        "getEICount()I /* Returns the count of EIs which are currently connected to this instance.*/",
        "getUsers(I theInstance)L/java/lang/String; /* Returns a comma separated list of all windows users who currently are logged in in the instance.*/",
        "getUserCount(I theInstance)I /* Returns the count of users who currently are logged in in the instance.*/",
        "getEIs(I theInstance)L/java/lang/String; /* Returns a comma separated list of EI names cuurently bound to the instance.*/",
        "getEICount(I theInstance)I /* Returns the count of EIs which are currently connected to the instance.*/"
    };
  }

  /**
   * Builds the report by appending, for each watcher in registry order, its application name and
   * then its full toString description.
   */
  public String info() {
    String str = "";
    LOG.info("Here are my agents who are observing:");
    str += "Here are my agents who are observing:"
        + '\n' + '\n';

    for(int i = 0; i < m_theWatcherSet.size(); i++) {
      Watcher w = (Watcher)m_theWatcherSet.get(i);
      LOG.info(w.toString());
      str += w.getAppName() + '\n';
      str += w.toString() + '\n';
    }

    LOG.info("See you later.");
    return str;
  }

  public void shutdown() {
    LOG.info("Shutdown WatchDog application.");
    // Iterate backwards, deactivateWatcher removes the entry from the set
    for(int i = m_theWatcherSet.size() - 1; i >= 0; i--) {
      Watcher w = (Watcher)m_theWatcherSet.get(i);
      deactivateWatcher(w);
    }

    // Unbinding comes only after all watchers are stopped; the clear then empties the shared
    // registry for every manager object.
    unbindFromPort();
    m_theWatcherSet.clear();

    LOG.info("Now Watchdog is unregistered from port");
  }

  public void ping() {
    LOG.info("Somebody pinged WatchDog. (Was it a hunter?)");
  }

  /**
   * Observing starts before the watcher is registered. Duplicate application names are not
   * rejected, and name lookups return the earliest one added.
   */
  public synchronized Watcher activateWatcher(Properties params) {
    LOG.info("Create and register a watcher");
		Watcher w = new Watcher(params);
		w.startObserving();
    m_theWatcherSet.addElement(w);
    return w;
  }

  /**
   * A watcher not in the registry is still stopped; removeElement then removes nothing.
   */
  public synchronized void deactivateWatcher(Watcher w) {
    LOG.info("unregister a watcher");
    LOG.info("stop " + w.getAppName());
    w.stopObserving();
    LOG.info("deactivate " + w.getAppName());
    m_theWatcherSet.removeElement(w);
  }

  /**
   * Copies the registry into a new array, so callers can change the array without touching the
   * registry.
   */
  public Watcher[] getAllWatcher() {
    LOG.info("Retrieve all watcher information");
    Watcher[] w = new Watcher[m_theWatcherSet.size()];
    for (int i=0; i<m_theWatcherSet.size(); i++)
    {
      w[i] = (Watcher)m_theWatcherSet.get(i);
    }
    return w;
  }


  public void restartZone(String app){
    LOG.info("Try to restart "+app+".");
    Watcher w=getWatcher(app);
		if (w!=null) {
      w.restartZone();
			LOG.info("************* NOW ZONE IS RESTARTED *************");
		}
  }

  /**
   * Returns null when no watcher matches, so remote callers must handle a null array.
   */
  public PingStatistic[] getStatistic(String app) {
		PingStatistic[] ps=null;
		Watcher w=getWatcher(app);
		if (w!=null) { ps=w.getStatistic(); }
		return ps;
  }

  /**
   * Returns 0 for an unknown application, the same value as a watcher whose warning level is 0.
   */
  public long getPingMemoryWarning(String app){
    long warnmem=0;
		Watcher w=getWatcher(app);
		if (w!=null){ warnmem=w.getPingMemoryWarning(); }
    return warnmem;
  }

  /**
   * An unknown application reports false, so "not down" can also mean "not watched".
   */
  public boolean isZoneDown(String app) {
    boolean down = false;
    Watcher w=getWatcher(app);
		if (w!=null) { down=!w.isZoneUp(); }
    LOG.debug("isZoneDown for " + app + " result: " + down);
    return down;
  }

  public String getLastWarnings(String app){
    String warning = null;
		Watcher w=getWatcher(app);
		if (w!=null) { warning=w.getLastWarnings(); }
		return warning;
	}

	public String getPropertyList(String app){
    String props = null;
		Watcher w=getWatcher(app);
		if (w!=null) { props=w.toString();	}
		return props;
	}

  /**
   * Falls back to 30000 when no watcher has this application name.
   */
  public long getRefreshInterval(String app){
    long refresh = 30000L;	//DEFAULT interval Time
		Watcher w=getWatcher(app);
		if (w!=null) { refresh=w.getPingPeriod(); }
		return refresh;
  }

  public String getServletName(String app){
    String name = "";
		Watcher w=getWatcher(app);
		if (w!=null) { name=w.getServletName(); }
		return name;
  }

  public void setZoneStartCmd(String app,String cmd){
    LOG.debug("setZoneStartCmd for " + app);
    Watcher w=getWatcher(app);
		if (w!=null) {
      w.setZoneStartCmd(cmd);
    }
  }

  public void setZoneStopCmd(String app,String cmd){
		LOG.debug("setZoneStopCmd for " + app);
		Watcher w=getWatcher(app);
		if (w!=null) {
			w.setZoneStopCmd(cmd);
		}
  }

	/**
	 * Ignores the name lookup: the script always runs through the first registered watcher, with
	 * app only passed on as an argument. For example, with watchers A and B, startScript("B", ...)
	 * runs on A.
	 */
	public String startScript(String app, String sender,String errclass, String group, String text){
		LOG.debug("startScript for app=" + app+" sender="+sender+" class="+errclass+" group="+group+" text="+text);
		String l_ret="startScript Successful.";
		if (m_theWatcherSet.size()>0){
			Watcher w=(Watcher)m_theWatcherSet.get(0);
			if(!w.startScript(app,sender,errclass,group,text)){
				l_ret="Error while executing script.";
			}
		}
		else{
			l_ret="Error (no watcher available)!";
		}
		return l_ret;
	}

  public void setPingPeriod(String app, long time){
    LOG.debug("setPingPeriod for " + app);
    Watcher w=getWatcher(app);
    if (w!=null) {
      w.setPingPeriod(time);
    }
  }

  public void setPingMemoryWarning(String app, long freemem){
		LOG.debug("setPingMemoryWarning for " + app);
		Watcher w=getWatcher(app);
    if (w!=null) { w.setPingMemoryWarning(freemem); }
  }

  public void setPingThreadWarning(String app, int threads){
    LOG.debug("setPingThreadWarning for " + app);
    Watcher w=getWatcher(app);
    if (w!=null) { w.setPingThreadWarning(threads); }
  }

  public void setLogFileLocation(String app, String logfile){
    LOG.debug("setLogFileLocation for " + app);
    Watcher w=getWatcher(app);
    if (w!=null) { w.setLogFileLocation(logfile); }
  }

  public void setLogFilePeriode(String app, long time){
    LOG.debug("setLogFilePeriod for " + app);
    Watcher w=getWatcher(app);
    if (w!=null) { w.setLogFilePeriode(time); }
  }

  public void setHistorySize(String app, int size){
    LOG.debug("setHistorySize for " + app);
    Watcher w=getWatcher(app);
    if (w!=null) { w.setHistorySize(size); }
  }

  public int getHistorySize(String app){
    int hist=0;
		LOG.debug("getHistorySize from " +app);
		Watcher w=getWatcher(app);
		if (w!=null){ hist=w.getHistorySize(); }
    return hist;
  }

  /**
   * Accepted to satisfy the remote interface, but only logged; the value is discarded.
   */
  public void setProtocolPeriod(String app, long time){
    LOG.info("setProtocolPeriod for " + app + " ignored!");
  }

  public void setProtocolFile(String app, String pfile){
    LOG.info("setProtocolFile for " + app + " ignored!");
  }

  /**
   * Linear search by exact, case-sensitive name; a null or empty name skips the search and returns
   * null. Every lookup logs its outcome at info level, which the setters and getters above depend
   * on for tracing.
   */
  private Watcher getWatcher(String app){
    Watcher result=null;
		if ((app!=null) && (app.length()>0)) {
			for (int i=0; i < m_theWatcherSet.size(); i++) {
				Watcher w=(Watcher)m_theWatcherSet.get(i);
        if (w.getAppName().equals(app)) {
          result=w;
					break;
        }
			}
		}
		if (result!=null) {
			LOG.info("Watcher " +app +" found! Action is executed immediately.");
		} else {
			LOG.info("Cannot find " + app + " in WatchDogMgr! Action is not executed.");
		}
    return result;
  }

  /**
   * Restarts the same watcher object by stopping and starting it; an unknown name does nothing.
   */
  public void resetEventListener(String app){
    LOG.info("resetEventListener for " +app);
    Watcher w=getWatcher(app);
		if (w!=null) {
			w.stopObserving();
			w.startObserving();
		}
  }

	public int getWatcherCount(){
		LOG.info("getCntWatcher");
		int l_cnt=m_theWatcherSet.size();
		return l_cnt;
	}

	/**
	 * number must lie between 0 and getWatcherCount() minus one, otherwise Vector.get throws
	 * ArrayIndexOutOfBoundsException to the caller.
	 */
	public String getWatcherApplication(int number){
		Watcher w=(Watcher)m_theWatcherSet.get(number);
    String l_app=w.getAppName();
		if (w!=null) {
			LOG.info("Watcher "+number+" found!");
		} else {
			LOG.info("Cannot find Watcher "+number+" in WatchDogMgr!");
		}
    return l_app;
	}

	/**
	 * Stops observing but keeps the watcher registered, so it is still counted and
	 * resetEventListener can start it again.
	 */
	public void closeEventListener(String app){
		LOG.info("closeEventListener for " +app);
		Watcher w=getWatcher(app);
		if (w!=null) {
			w.stopObserving();
		}
	}
  
  
  /** Return for each logged client an entry in a comma separated list. 
   * @param theInstance
   * @return String
   * @throws RemoteException
   */
  public String getUsers(int theInstance)
  throws RemoteException {
    // Looks up the remote watchdog data service on every call and joins the users of valid clients
    // with commas. For example, valid a, invalid b and valid c give "a,c". Remote or UI errors
    // give an empty string, just like having no clients.
    try {
      WDRemoteDataInterface theWDService = (WDRemoteDataInterface) RemoteServiceManager.getInstance()._getRemoteService("WD.Service.WatchDog");
      ClientData[] theData = theWDService._getClientData(theInstance);
      StringBuffer theBuffer = new StringBuffer();
      for (int i=0; i<theData.length; i++) {
        ClientData theClient = theData[i];
        if (theClient.isValid()) {
          // The comma goes only between entries, so the result has no leading or trailing
          // separator.
          if (theBuffer.length() > 0) {
            theBuffer.append(",");
          }
        theBuffer.append(theClient.getUser());
        }
      }
      return theBuffer.toString();
    } catch(RemoteException ex) {
    } catch(UIException ex) {
    }
    return "";
  }
  
  
  
  /** Return for the default instance (currently instance 0)
   * @return String
   * @throws RemoteException
   */
  public String getUsers()
  throws RemoteException {
    return getUsers(0);
  }
  
  
  
  /** Return the count of all logged clients
   * @return int
   * @param theInstance
   * @throws RemoteException
   */
  public int getUserCount(int theInstance)
  throws RemoteException {
    // Counts with the same validity filter as getUsers, so for the same data the count equals the
    // number of names listed; failures give 0.
    try {
      WDRemoteDataInterface theWDService = (WDRemoteDataInterface) RemoteServiceManager.getInstance()._getRemoteService("WD.Service.WatchDog");
      ClientData[] theData = theWDService._getClientData(theInstance);
      int theCounter = 0;
      for (int i=0; i<theData.length; i++) {
        ClientData theClient = theData[i];
        if (theClient.isValid()) {
          theCounter++;
        }
      }
      return theCounter;
    } catch(RemoteException ex) {
    } catch(UIException ex) {
    }
    return 0;
  }
  
  
  
  /** Return the count of clients for the default instance (currently instance 0)
   * @return int
   * @throws RemoteException
   */
  public int getUserCount()
  throws RemoteException {
    return getUserCount(0);
  }
  
  
  
  /** Return for each equipment which is currently connected or has messages an entry in a comma separated list. 
   * @param theInstance
   * @return String
   * @throws RemoteException
   */
  public String getEIs(int theInstance)
  throws RemoteException {
    // An equipment is listed if it is connected or has at least one message. For example, a
    // disconnected equipment with 0 messages is left out, while a disconnected one with 2 messages
    // is listed.
    try {
      WDRemoteDataInterface theWDService = (WDRemoteDataInterface) RemoteServiceManager.getInstance()._getRemoteService("WD.Service.WatchDog");
      EquipmentData[] theData = theWDService._getEquipmentData(theInstance);
      StringBuffer theBuffer = new StringBuffer();
      for (int i=0; i<theData.length; i++) {
        EquipmentData theEquipment = theData[i];
        if (theEquipment.getConnState() || theEquipment.getMsgCount() > 0) {
          if (theBuffer.length() > 0) {
            theBuffer.append(",");
          }
          theBuffer.append(theEquipment.getEntity());
        } 
      }
      return theBuffer.toString();
    } catch(RemoteException ex) {
    } catch(UIException ex) {
    }
    return "";
  }
  
  
  /** Return for the default instance (currently instance 0)
   * @return String
   * @throws RemoteException
   */
  public String getEIs()
  throws RemoteException {
    return getEIs(0);
  }
  
  
  /** Return the count of all equipments which are currently connected or have messages.
   * @return int
   * @param theInstance
   * @throws RemoteException
   */
  public int getEICount(int theInstance)
  throws RemoteException {
    // Uses the same connected-or-has-messages filter as getEIs; service errors return 0 instead of
    // throwing.
    try {
      WDRemoteDataInterface theWDService = (WDRemoteDataInterface) RemoteServiceManager.getInstance()._getRemoteService("WD.Service.WatchDog");
      EquipmentData[] theData = theWDService._getEquipmentData(theInstance);
      int theCounter = 0;
      for (int i=0; i<theData.length; i++) {
        EquipmentData theEquipment = theData[i];
        if (theEquipment.getConnState() || theEquipment.getMsgCount() > 0) {
            theCounter++;
          } 
      }
      return theCounter;
    } catch(RemoteException ex) {
    } catch(UIException ex) {
    }
    return 0;
  }
  
  /** Return the count of equipment for the default instance (currently instance 0)
   * @return int
   * @throws RemoteException
   */
  public int getEICount()
  throws RemoteException {
    return getEICount(0);
  }
  
  
}
