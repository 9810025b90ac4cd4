/*
 * A rule attached to a plug-in re-reads its configuration entry from the config service on each
 * update event and records whether the entry changed. The constructor derives a ConfigKey from the
 * selector, and setUIPlugIn attaches the plug-in and queues an initial update. doUpdate wraps each
 * event in a UIUpdateThread and appends it to a list; only the head runs, and when it finishes it
 * removes itself and starts the next. Updates for one rule therefore run one at a time in arrival
 * order. updateData is protected and can be overridden; results are read through getConfig and
 * isConfigChanged.
 */
package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceLockedException;
import com.jalderia.fabgui.webgui.exception.ServiceVersionException;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;

import java.util.LinkedList;

import org.apache.log4j.Logger;

public abstract class UIRule implements UIObjectInterface {
	private final static Logger log = Logger.getLogger(UIRule.class);

	/**
	 * Lock that keeps updateData bodies from overlapping.
	 */
	private Object m_theSyncObject = null;
	private String m_theClassName = null;
	/**
	 * Queue of pending update threads; the head is the one running.
	 */
	private LinkedList m_theUpdateList = null;
	private UIPlugInInterface m_thePlugIn = null;
	private ConfigKey m_theCfgKey = null;
	private ConfigEntry m_theCfgEntry = null;
	/**
	 * Set by updateData when a new entry differs from the cached one, and cleared only by
	 * isConfigChanged(true).
	 */
	private boolean m_theCfgChanged = false;

	public UIRule(Selector theSelector) {
		m_theClassName = getClass().getName();
		m_theSyncObject = new Object();
		m_theUpdateList = new LinkedList();

		log.debug("Selector=<" + theSelector + ">");

		// With 0 arguments the key comes from the selector text; with 1 it comes from argument 0,
		// with the class name passed as the fallback. With 2 or more it is built from group, value
		// and config ID, with the fallbacks "DEFAULT", "DEFAULT" and the class name.
		if (theSelector.getArgumentCount() == 0) {
			m_theCfgKey = new ConfigKey(theSelector.getSelector());
		} else if (theSelector.getArgumentCount() == 1) {
			m_theCfgKey = new ConfigKey(theSelector.getArgument(0, getClass().getName()));
		} else {
			String theGroup = theSelector.getArgument(0, "DEFAULT");
			String theValue = theSelector.getArgument(1, "DEFAULT");
			String theCfgID = theSelector.getArgument(2, getClass().getName());

			m_theCfgKey = new ConfigKey(theGroup, theValue, theCfgID);
		}
	}

	public void setUIPlugIn(UIPlugInInterface thePlugIn) throws UIException {
		m_thePlugIn = thePlugIn;
		// The plug-in is stored first so the queued update can see it; the update runs on its own
		// thread, so getConfig may still return null right after this returns.
		doUpdate(new InitUpdateData());
	}

	public UIPlugInInterface getUIPlugIn() throws UIException {
		return m_thePlugIn;
	}

	/**
	 * Read-and-clear of the change flag; it is not synchronized with updateData.
	 */
	public boolean isConfigChanged(boolean theReset) {
		boolean theCfgChanged = m_theCfgChanged;

		if (theReset) {
			m_theCfgChanged = false;
		}

		return theCfgChanged;
	}

	public ConfigEntry getConfig() {
		return m_theCfgEntry;
	}

	public String getConfigID() {
		return m_theCfgKey.getCfgID();
	}

	public void doUpdate(UIUpdateData theEvent) throws UIException {
		log.debug("doUpdate(" + theEvent + ") [" + m_theClassName + "],[" + getConfigID() + "]");

		log.info("Update started [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].");

		synchronized (m_theUpdateList) {
			UIUpdateThread theUpdateThread = new UIUpdateThread(theEvent) {

				// Runs on the update thread; setActive(true) marks this rule busy on the plug-in
				// before the work starts.
				public void run(UIUpdateData theEvent) throws UIException {
					try {
						log.info("Update performed [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].");

						UIPlugInInterface thePlugIn = getUIPlugIn();

						if (thePlugIn != null) {
							thePlugIn.setActive(true, m_theClassName);
						}

						updateData(theEvent);

						log.info("Update finished [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].");
					} catch (ServiceLockedException ex) {
						log.warn("Update failed [Lock] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex);
					} catch (ServiceVersionException ex) {
						log.warn("Update failed [Cmp] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex);
					} catch (ServiceConnectionException ex) {
						log.warn("Update failed [Conn] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex);
					} catch (Exception ex) {
						log.warn("Update failed [Exc] [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].", ex);
					} finally {
						// The nested finally advances the queue even if setActive(false) throws.
						try {
							UIPlugInInterface thePlugIn = getUIPlugIn();

							if (thePlugIn != null) {
								thePlugIn.setActive(false, m_theClassName);
							}
						} finally {
							// Only the head is ever started, so the running thread is the first
							// element and removeFirst removes itself. For example, with three
							// queued events, when the first finishes, the second starts and the
							// third waits.
							synchronized (m_theUpdateList) {
								// Remove Myself from LinkedList.

								m_theUpdateList.removeFirst();

								// Start next Update in LinkedList.

								if (m_theUpdateList.size() > 0) {
									UIUpdateThread theUpdateThread = (UIUpdateThread) m_theUpdateList.getFirst();

									log.info("Update delayed start [" + theUpdateThread.getData() + "],[" + m_theClassName + "],[" + getConfigID() + "].");

									theUpdateThread.start();
								}
							}
						}
					}
				}
			};

			m_theUpdateList.addLast(theUpdateThread);

			// A size of 1 means nothing else is queued or running, so start now; otherwise the
			// thread finishing ahead of this one starts it.
			if (m_theUpdateList.size() == 1) {
				log.info("Update direct start [" + theEvent + "],[" + m_theClassName + "],[" + getConfigID() + "].");
				theUpdateThread.start();
			}
		}
	}

	protected void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");

		UIPlugInInterface thePlugIn = getUIPlugIn();

		// Without a plug-in there is no service manager, so the update does nothing.
		if (thePlugIn == null) {
			return;
		}

		synchronized (m_theSyncObject) {
			// On a done event the rule's events and services are released first, and then the
			// config is still re-read below.
			if (theEvent instanceof DoneUpdateData) {
				thePlugIn.getEventManager().removeEvent(this);
				thePlugIn.getServiceManager().freeServices(this);
			}

			ConfigEntry theCfgEntry = null;

			try {
				log.info("ID=<" + getConfigID() + ">");

				CfgDataInterface theService = (CfgDataInterface) thePlugIn.getServiceManager().getLocalService("GUI.Service.ConfigService"); // throws UIException

				theCfgEntry = theService.getConfiguration(thePlugIn, m_theCfgKey);

				if (!theCfgEntry.equals(m_theCfgEntry))
				{
					log.debug("Config changed [" + getConfigID() + "].");
					m_theCfgChanged = true;
					m_theCfgEntry = theCfgEntry;
				}
			} catch (UIException uiex) {
				// Only a failure on the first load propagates; after that the previously cached
				// entry is kept.
				if (m_theCfgEntry == null) {
					throw uiex;
				}
				theCfgEntry = m_theCfgEntry;
			}
		}
		log.info("updateDataEnd(" + theEvent + ")");
	}
}
