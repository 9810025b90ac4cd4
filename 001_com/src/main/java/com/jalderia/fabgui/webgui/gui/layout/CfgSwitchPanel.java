/*
 * Shows one page component at a time and switches between them with a card layout whose card names
 * are the page keys; page components are created on demand. On each update, updateData rereads the
 * layer key, page and flags when the config has changed, and reads the current page that the
 * plug-in stores under the layer key. When the system layer is on, it replaces that page with a
 * login, lock, invalidation or no-rights page, then creates the page component if needed and
 * selects it. It then forwards the event to the top component and, if requested, to the hidden
 * ones. A timer, started when an ancestor is added and stopped when it is removed, drops cached
 * components that timed out. The timer, the update path and the helpers all share the component
 * table and lock on the table itself.
 */
package com.jalderia.fabgui.webgui.gui.layout;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.data.TimedEntry;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UITimer;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.apache.log4j.Logger;

public class CfgSwitchPanel extends UIComponent {

	private static final Logger log = Logger
			.getLogger(CfgSwitchPanel.class);

	/**
	 * Object to synchronize method runs.
	 */
	private Object m_theSyncObject = null;

	/**
	 * Guards the page-selection block in updateData, separate from m_theSyncObject, which guards
	 * config reading and logout handling.
	 */
	private Object m_theSyncSelector = null;

	/**
	 * Sweeps timed-out components; its 10000 delay is replaced by the TIMER config value once the
	 * config is read.
	 */
	private UITimer m_theTimer = null;

	/**
	 * Layout to switch between components.
	 */
	private Panel m_theDummyPanel = null;
	/**
	 * Layout of m_theDummyPanel; each card name equals the page key used in m_theComponents, which
	 * lets show() find the card.
	 */
	private CardLayout m_theCardLayout = null;

	/**
	 * Current selected component.
	 */
	private UIComponent m_theTopComponent = null;

	/**
	 * All components managed by this panel.
	 */
	private Hashtable m_theComponents = null;

	/**
	 * Page key of the card currently shown; it is empty until the first selection, so any first
	 * non-empty page counts as a change.
	 */
	private String m_thePage = "";
	/**
	 * Plug-in data key under which the current page name is stored, taken from the LAYER config
	 * value.
	 */
	private String m_theLayer = "";
	/**
	 * When true (SYSTEM=Y), the session state can override the stored page with the login, lock,
	 * invalidate or no-rights pages.
	 */
	private boolean m_theSysLayer = true;

	/**
	 * Constructor to start switch-panel.
	 * @param theSelector Selector to select panel-data.
	 */
	public CfgSwitchPanel(Selector theSelector) {
		super(theSelector);

		setLayout(new BorderLayout());

		// Init the member.
		m_theComponents = new Hashtable();
		m_theSyncObject = new Object();
		m_theSyncSelector = new Object();
		m_theCardLayout = new CardLayout();
		m_theDummyPanel = new Panel();
		m_theDummyPanel.setLayout(m_theCardLayout);

		// Add the dummy panel as center component.
		setComponent(m_theDummyPanel, "Center");

		new TimedEntry(new Object());
		// Periodically removes timed-out components, except the top one.
		m_theTimer = new UITimer(10000) {

			@Override
			public void timer() {
				log.info("[" + getConfigID()
						+ "] SwitchPanel-Timer checks now");
				// The sweep holds the table lock for its whole run, so table changes in
				// setUIComponent and selectComponent wait until it ends.
				synchronized (m_theComponents) {
					for (Enumeration theKeys = m_theComponents.keys(); theKeys
							.hasMoreElements();) {
						String theKey = (String) theKeys.nextElement();
						log.debug("[" + getConfigID() + "] Key: " + theKey);

						TimedEntry theEntry = (TimedEntry) m_theComponents
								.get(theKey);
						UIComponent theComponent = (UIComponent) theEntry
								.getObject();
						// Each entry is checked against its own component's timeout; a timed-out
						// component is taken out of the table and the card panel and then given
						// done().
						if (theEntry.isTimedOut(theComponent.getTimeout())) {
							log.debug("[" + getConfigID() + "] Key: " + theKey
									+ " HAVE TO CLEAN: <"
									+ theComponent.getTimeout() + ">");
							if (theComponent != m_theTopComponent) {
								log.info("[" + getConfigID() + "] Key: " + theKey
										+ " DO CLEAN");
								m_theComponents.remove(theKey);
								m_theDummyPanel.remove(theComponent);
								theComponent.done();
							} else {
								// The shown component is never disposed; refreshing its access
								// time restarts its timeout instead.
								theEntry.access();
							}
						}
					}
				}
			}
		};

		// The sweep runs only while the panel is attached to a hierarchy.
		addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent theEvent) {
				log.debug("[" + getConfigID()
						+ "] SwitchPanel-Timer started");
				m_theTimer.start();
			}

			public void ancestorMoved(AncestorEvent theEvent) {
			}

			public void ancestorRemoved(AncestorEvent theEvent) {
				log.debug("[" + getConfigID()
						+ "] SwitchPanel-Timer stopped");
				m_theTimer.stop();
			}

		});
	}

	/**
	 * Returns early when there is no plug-in, before any locks are taken; otherwise it works in
	 * three steps: config and logout handling, page selection, and event forwarding.
	 */
	protected void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null) {
			return;
		}

		// Get the parameters.
		synchronized (m_theSyncObject) {
			if (isConfigChanged(true)) {

				ConfigEntry theCfgEntry = getConfig();

				m_theLayer = theCfgEntry.getString("LAYER", "GUI.Key.Window");
				String thePage = theCfgEntry.getString("PAGE",
						"GUI.Window.Message(GUI.Window.ComponentUndefined)");
				// A one-shot INITSCREENPAGE value from the plug-in takes precedence over the
				// configured PAGE; it is removed so that it applies only once.
				if (thePlugIn.getData("INITSCREENPAGE",null)!=null) {
					thePage = (String) thePlugIn.getData("INITSCREENPAGE","GUI.Window.Message(GUI.Window.ComponentUndefined)");
					thePlugIn.removeData("INITSCREENPAGE"); 
				}

				m_theSysLayer = theCfgEntry.getString("SYSTEM", "Y")
						.equals("Y");

				if (thePage
						.equals("GUI.Window.Message(GUI.Window.ComponentUndefined)")) {
					log.warn("[" + getConfigID()
							+ "] Could not find PAGE component.");
				}

				// With INIT=Y the layer is always reset to the configured page; otherwise a page
				// already stored under the layer is kept, and thePage serves only as the fallback.
				boolean doInit = theCfgEntry.getString("INIT", "Y").equals("Y");
				if (doInit) {
					thePlugIn.setData(m_theLayer, thePage);
				} else {
					thePlugIn.setData(m_theLayer, thePlugIn.getData(m_theLayer,
							thePage));
				}

				log.debug("[" + getConfigID() + "] Layer=<" + m_theLayer
						+ ">; Page=<" + thePlugIn.getData(m_theLayer) + ">");

				m_theTimer.setDelay(theCfgEntry.getInteger("TIMER", 10000));
				m_theTimer.setID("SwitchPanel-GC of CfgID=<" + getConfigID()
						+ ">; Key=<" + m_theLayer + ">; Page=<" + thePage + ">");
			}

			// On logout with RESET=Y, the layer goes back to the configured PAGE; every entry is
			// marked obsolete and the sweep runs at once instead of waiting for the timer delay.
			if (theEvent instanceof LogoutUpdateData) {
				ConfigEntry theCfgEntry = getConfig();
				boolean doReset = theCfgEntry.getString("RESET", "Y").equals(
						"Y");
				String thePage = theCfgEntry.getString("PAGE",
						"GUI.Window.Message(GUI.Window.ComponentUndefined)");
				if(doReset) {
					thePlugIn.setData(m_theLayer, thePage);
				}

				synchronized (m_theComponents) {
					for (Enumeration theComponents = m_theComponents.elements(); theComponents
							.hasMoreElements();) {
						TimedEntry theEntry = (TimedEntry) theComponents
								.nextElement();
						theEntry.setObsolete();
					}
				}

				m_theTimer.timer(); // Clean right now.
			}
		}

		// The page is switched only while the panel is showing, or for an init event; otherwise
		// the previous card stays selected, but forwarding below still takes place.
		if (isShowing() || (theEvent instanceof InitUpdateData)) {
			log.debug("IsShowing [" + getConfigID() + "] (" + theEvent + ")");

			synchronized (m_theSyncSelector) {
				// Get the page.
				String theLayer = m_theLayer;
				String thePage = (String) getUIPlugIn().getData(theLayer);

				if (m_theSysLayer) {
					// Set the system-login, if necessary.
					String theLogin = (String) thePlugIn.getData(
							"GUI.Key.Login", "GUI.Window.Message(GUI.Window.Login)");
					String theLock = (String) thePlugIn.getData(
							"GUI.Key.Lock", "GUI.Window.Message(GUI.Window.Lock)");
					String theInvalidate = (String) thePlugIn.getData(
							"GUI.Key.Invalidate", "GUI.Window.Message(GUI.Window.Invalidate)");
					String theNoRights = (String) thePlugIn.getData(
							"GUI.Key.NoRights", "GUI.Window.NoRights");

					// The checks run in priority order: no rights, then obsolete, then locked,
					// then not logged in. For example, a session that is both locked and not
					// logged in shows the lock page. The page names come from plug-in data keys
					// and have built-in defaults.
					if (thePlugIn.isNotPermitted()) {
						log.debug("updateData().notPermitted");
						thePage = theNoRights;
					} else if (thePlugIn.isObsolete()) {
						log.debug("updateData().obsolete");
						thePage = theInvalidate;
					} else if (thePlugIn.isLocked()) {
						log.debug("updateData().locked");
						thePage = theLock;
					} else if (!thePlugIn.isLogin()) {
						log.debug("updateData().notLoggedIn");
						thePage = theLogin;
					} else {
						log.debug("updateData().application");
					}
				}

				// A new page is created and registered before selectComponent runs, because
				// selectComponent reads the entry for that page from the table.
				if (!m_thePage.equals(thePage)) {
					if (!isUIComponent(thePage)) {
						log.debug("Create component <" + thePage + ">;["
								+ theEvent + "]");
						UIComponent theComponent = ComponentFactory
								.createUIComponent(thePlugIn, thePage);
						setUIComponent(thePage, theComponent);
						log.info("Component created. <" + thePage + ">");
					}

					// Select the current component.
					selectComponent(thePage);
				}
			}
		} else {
			log.debug("IsNotShowing [" + getConfigID() + "] (" + theEvent + ")");
		}

		// The top component is looked up after any selection, so it matches the card chosen above.
		UIComponent theTopComponent = getUIComponent(m_thePage);

		// Hidden components get the event only when isHiddenForwarded is set, and they get it
		// before the top component. The loop runs over a snapshot of the table, and each failure
		// is logged without stopping the remaining updates.
		if (theEvent.isForwarded()) {
			// Update the hidden components, if requested.
			for (Enumeration theComponents = getUIComponents(); theComponents
					.hasMoreElements();) {
				TimedEntry theEntry = (TimedEntry) theComponents.nextElement();
				UIComponent theComponent = (UIComponent) theEntry.getObject();
				if ((theEvent.isHiddenForwarded())
						&& (theComponent != theTopComponent)) {
					try {
						theComponent.doUpdate(theEvent);
					} catch (Exception ex) {
						log.error("Error updating component ["
								+ theComponent.getClass().getName() + "]: "
								+ ex);
					}
				}
			}

			log.debug("[" + getConfigID() + "] Top: "
					+ theTopComponent.getClass().getName());
			try {
				theTopComponent.doUpdate(theEvent);
			} catch (Exception ex) {
				log.error("Error updating top component ["
						+ theTopComponent.getClass().getName() + "]: " + ex);
			}
		}

		log.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Add a UI component to the interface.
	 *
	 * @param thePage
	 *            Page key to identify this component.
	 * @param theComponent
	 *            UI component.
	 */
	private void setUIComponent(String thePage, UIComponent theComponent)
			throws UIException {

		// A page key that is already present is ignored, so the existing component is kept and the
		// new one is never added to the panel.
		synchronized (m_theComponents) {
			log.info("[" + getConfigID() + "] addToLayout: <" + thePage + ">");
			if (m_theComponents.containsKey(thePage)) {
				return;
			}

			m_theComponents.put(thePage, new TimedEntry(theComponent));
		
			// Add the component to the panel.
			m_theDummyPanel.add(theComponent, thePage);
		}
	}

	/**
	 * Reselecting the current page only requests focus. Otherwise it shows the card, refreshes the
	 * access time of both the old and the new entry so the sweep does not remove either right
	 * away, hides the old top component and shows the new one.
	 */
	private void selectComponent(String thePage) throws UIException {

		if (m_thePage.equals(thePage)) {
			getUIComponent(m_thePage).requestFocus();
			return;
		}

		synchronized (m_theComponents) {
			log.debug("[" + getConfigID() + "] Select: <" + thePage + ">");
			m_theCardLayout.show(m_theDummyPanel, thePage);

			TimedEntry theEntry;
			theEntry = (TimedEntry) m_theComponents.get(m_thePage);
			if (theEntry != null) {
				theEntry.access();
			}

			m_thePage = thePage;
			theEntry = (TimedEntry) m_theComponents.get(thePage);
			theEntry.access();
			if (m_theTopComponent != null) {
				m_theTopComponent.setVisible(false);
			}
			m_theTopComponent = (UIComponent) theEntry.getObject();
			m_theTopComponent.requestFocus();
			m_theTopComponent.setVisible(true);

			// Validation is queued on the Swing event thread rather than run while the table lock
			// is held.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_theDummyPanel.validate();
				}

			});
		}
	}

	private UIComponent getUIComponent(String thePage) {
		synchronized (m_theComponents) {
			TimedEntry theEntry = (TimedEntry) m_theComponents.get(thePage);
			return ((UIComponent) theEntry.getObject());
		}
	}

	private boolean isUIComponent(String thePage) {
		synchronized (m_theComponents) {
			return (m_theComponents.containsKey(thePage));
		}
	}

	/**
	 * Returns an enumeration over a clone of the table, so callers can run component updates
	 * without holding the lock while the sweep removes entries.
	 */
	private Enumeration getUIComponents() {
		synchronized (m_theComponents) {
			Hashtable theComponentsCopy = (Hashtable) m_theComponents.clone();
			return (theComponentsCopy.elements());
		}
	}
}
