/*
 * Builds a tabbed pane from the components listed in the config and forwards update events to each
 * of them. When the config changes, updateData moves the previous components into
 * m_theOldComponents and creates COUNT new ones from the ITEMi entries. It installs a fresh
 * TabbedPane at the center and, later in the same call, disposes the old components with done().
 */
package com.jalderia.fabgui.webgui.gui.layout;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CfgTabPanel extends UIComponent {

	private static final Logger log = Logger.getLogger(CfgTabPanel.class);

	/**
	 * Structure for tab panel.
	 */
	private Vector m_theComponents = null;
	/**
	 * Holds the components replaced by the last config change until they are disposed at the end
	 * of updateData.
	 */
	private Vector m_theOldComponents = null;

	public CfgTabPanel(Selector theSelector) {
		super(theSelector);

		setLayout(new BorderLayout());

		m_theComponents = new Vector();
		m_theOldComponents = new Vector();
	}

	protected void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null) {
			return;
		}

		if (isConfigChanged(true)) {

			ConfigEntry theCfgEntry = getConfig();

			synchronized (m_theOldComponents) {
				// Fills the same Vector in place, so later blocks lock on the object locked here.
				m_theOldComponents.addAll(m_theComponents);
				m_theComponents.clear();
			}

			TabbedPane theTabbedPane = new TabbedPane();

			// Each ITEMi entry holds a tab title followed by a page key. For example, COUNT=2
			// reads ITEM0 and ITEM1, and only the first tab passes true to addTab. An entry with
			// fewer than two values gets the undefined-component message page.
			int theCount = theCfgEntry.getInteger("COUNT", 1);
			for (int i = 0; i < theCount; i++) {
				String theWindow[] = theCfgEntry.getArray(
						"ITEM" + i, new String[] {
								"fabgui.GUI.Warning.0001",
								"GUI.Window.Message(GUI.Window.ComponentUndefined)" });
				UIComponent theComponent = null;
				if (theWindow.length < 2) {
					log.warn("[" + getConfigID() + "] Could not find ITEM" + i
							+ " component.");
					theComponent = ComponentFactory
							.createUIComponent(
									thePlugIn,
									"GUI.Window.Message(GUI.Window.ComponentUndefined)");
				} else {
					if (theWindow[1]
							.equals("GUI.Window.Message(GUI.Window.ComponentUndefined)")) {
						log.warn("[" + getConfigID() + "] Could not find ITEM"
								+ i + " component.");
					}
					theComponent = ComponentFactory.createUIComponent(
							thePlugIn, theWindow[1]);
				}

				theTabbedPane.addTab(theWindow[0], theComponent,
						(i == 0));
				m_theComponents.add(theComponent);
			}

			// Replaces the previous tabbed pane, so the old components leave the layout before
			// they are disposed below.
			setComponent(theTabbedPane, "Center");

		}

		// The list is cloned under the lock so that forwarding can iterate without holding it.
		Vector theComponentsCopy = null;
		synchronized (m_theComponents) {
			theComponentsCopy = (Vector) m_theComponents.clone();
			log
					.debug("COPY [" + getConfigID() + "]: "
							+ m_theComponents.size() + " components.");
		}
		if (theEvent.isForwarded()) {
			for (int i = 0; i < theComponentsCopy.size(); i++) {
				UIComponent theComponent = (UIComponent) theComponentsCopy
						.get(i);
				log.debug("COPY [" + getConfigID() + "]: " + i
						+ ". component: " + theComponent.getClass().getName());
				try {
					theComponent.doUpdate(theEvent);
				} catch (Exception ex) {
					log.error("Error updating component ["
							+ theComponent.getClass().getName() + "]: " + ex);
				}
			}
		}

		// The old components are disposed only after the new ones have received the event, and the
		// list is then cleared so each is disposed once.
		if (m_theOldComponents != null) {
			synchronized (m_theOldComponents) {
				for (int i = 0; i < m_theOldComponents.size(); i++) {
					UIComponent theComponent = (UIComponent) m_theOldComponents
							.get(i);
					theComponent.done();
				}
				m_theOldComponents.clear();
			}
		}

		log.info("updateDataEnd(" + theEvent + ")");
	}

}
