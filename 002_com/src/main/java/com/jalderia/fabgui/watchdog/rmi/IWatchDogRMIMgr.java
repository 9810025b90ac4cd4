/*
 * Declares the remote operations of the watchdog manager. They cover creating and stopping
 * watchers, administrative calls, per-application queries and settings, and reports on users and
 * equipment. Most per-application methods take the application name as the key that selects a
 * watcher. The Watcher returned by activateWatcher is the value deactivateWatcher later takes.
 * Every method declares RemoteException, as a Remote interface requires.
 */
package com.jalderia.fabgui.watchdog.rmi;

import com.jalderia.fabgui.watchdog.Watcher;
import com.jalderia.fabgui.watchdog.util.PingStatistic;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * RMI Interface to Start/Stop/shutdown WatchDog
 */

public interface IWatchDogRMIMgr extends Remote {

	/**
	 * The properties configure the new watcher; the implementation starts it observing before
	 * adding it to the registry.
	 */
	public Watcher activateWatcher(Properties p) throws RemoteException;
	public void deactivateWatcher(Watcher w) throws RemoteException;

	//Here the admin stuff
	public void ping() throws RemoteException;
	/**
	 * Stops every registered watcher and then unbinds the manager from its RMI address.
	 */
	public void shutdown() throws RemoteException;
	public String info() throws RemoteException;
	/**
	 * Takes a position in the registry, valid from 0 to getWatcherCount() minus one, and returns
	 * that watcher's application name.
	 */
	public String getWatcherApplication(int number) throws RemoteException;
  public String getServletName(String app) throws RemoteException;
  public int getWatcherCount() throws RemoteException;

	//Some interaction
	public PingStatistic[] getStatistic(String Application) throws RemoteException;
	public String getLastWarnings(String Application) throws RemoteException;
	public String getPropertyList(String Application) throws RemoteException;
	/**
	 * The implementation returns the watcher's ping period, or 30000 when no watcher has that
	 * application name.
	 */
	public long getRefreshInterval(String Application) throws RemoteException;
	public void setZoneStartCmd(String app, String cmd) throws RemoteException;
	public void setZoneStopCmd(String app, String cmd) throws RemoteException;


	public void setPingPeriod(String app, long time) throws RemoteException;
	public void setPingMemoryWarning(String app, long freemem) throws RemoteException;
	public void setPingThreadWarning(String app, int threads) throws RemoteException;
	public void setLogFileLocation(String app, String logfile) throws RemoteException;
	public void setLogFilePeriode(String app, long time) throws RemoteException;
	public void restartZone(String app) throws RemoteException;
	public void setHistorySize(String app, int size) throws RemoteException;
	public int getHistorySize(String app) throws RemoteException;
	public void setProtocolPeriod(String app, long time) throws RemoteException;
	public void setProtocolFile(String app, String pfile) throws RemoteException;
	public long getPingMemoryWarning(String app) throws RemoteException;
	public boolean isZoneDown(String app) throws RemoteException;
	public void resetEventListener(String app) throws RemoteException;
	public void closeEventListener(String app) throws RemoteException;
	/**
	 * Returns a status text rather than throwing when the script fails or no watcher exists.
	 */
	public String startScript(String application,String sender, String errclass, String group, String text) throws RemoteException;
	//Audit trail
	public String[] rmiaudit() throws RemoteException;
  /**
   * The overloads without an instance argument report on instance 0; the int overloads pick the
   * instance.
   */
  public String getUsers() throws RemoteException;
  public int getUserCount() throws RemoteException;
  public String getEIs() throws RemoteException;
  public int getEICount() throws RemoteException;
  public String getUsers(int theInstance) throws RemoteException;
  public int getUserCount(int theInstance) throws RemoteException;
  public String getEIs(int theInstance) throws RemoteException;
  public int getEICount(int theInstance) throws RemoteException;
}
