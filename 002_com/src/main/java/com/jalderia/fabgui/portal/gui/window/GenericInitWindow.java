/*
 * Serves as the start window that decides what to show on an init update. updateData reads the
 * "GUI.Param.Screen" plug-in value. On the first run it looks up that screen's action string in
 * the config and runs it; otherwise it embeds a fresh PortalInitWindow as the workplace and
 * forwards the event to it. getInstance keeps one lazily created instance, built with the selector
 * of its first caller.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import org.apache.log4j.Logger;

/**
 * GenericInitWindow
 * On the first init update, runs the configured action sequence of the screen
 * given by the "GUI.Param.Screen" parameter; otherwise the portal init window is loaded.
 */
public class GenericInitWindow extends UIWindow {

	private static final Logger LOGGER = Logger.getLogger(GenericInitWindow.class);

	private final Object syncObject = new Object();

	private UIPlugInInterface pluginInterface = null;
	private UIComponent window;
	private Selector selector;
	/**
	 * Cleared after the first screen-driven init, even if that screen has no config and the portal
	 * window was opened instead.
	 */
	private boolean firstrun = true;
	
	private static GenericInitWindow self;
	/**
	 * Class constructor
	 */
	public GenericInitWindow(Selector theSelector) {
		super(theSelector);
		this.selector = theSelector;
	}

	
	public static GenericInitWindow getInstance(Selector theSelector) {
		if (self == null) {
			// Later calls return this instance and ignore their selector argument.
			self = new GenericInitWindow(theSelector);
		}
		return self;
	}
	/**
	 * update method
	 */
	@Override
	public void updateData(final UIUpdateData theEvent) throws UIException {
		super.updateData(theEvent);

		this.pluginInterface = this.getUIPlugIn();

		if (this.pluginInterface == null) {
			return;
		}

		synchronized (this.syncObject) {
			super.updateData(theEvent);
			if (theEvent instanceof InitUpdateData) {

				// Without this parameter every init update opens the portal init window.
				String screen = (String) getUIPlugIn().getData("GUI.Param.Screen", null);
				if (screen!=null && this.firstrun) {
					openInitialScreenWindow(screen, theEvent);
					this.firstrun = false;
				} else {
					openPortalInitWindow(theEvent);
				}
			}
		}
	}

	private void openInitialScreenWindow(String screen, UIUpdateData theEvent) throws UIException {
		String cfg = getConfig().getString(screen, null);
		if (cfg != null) {
		
			LOGGER.warn("load init screen: " + screen);
			// semicolon separated list of actions, executed one after another
			String[] path = cfg.split(";");
			for (String action : path) {

				if (action.contains("INITSCREENPAGE")) {
					// An entry "INITSCREENPAGE, 2" stores "2" under INITSCREENPAGE; text after the
					// first comma is trimmed.
					String[] para = action.split(",");
					this.pluginInterface.setData("INITSCREENPAGE", para[1].trim());
				} else {
					UIAction theAction = ComponentFactory.createUIAction(this.pluginInterface, action);
					theAction.execute(theEvent);
					try {
				        while (!theAction.isReady() || this.pluginInterface.isLocked()) Thread.sleep(30);
						Thread.sleep(250);
					} catch (Exception ex) { }
				}
			}
		} else {
			openPortalInitWindow(theEvent);
		}
	}

	/**
	 * open portal init window
	 */
	private void openPortalInitWindow(UIUpdateData theEvent) throws UIException {
		this.window = new PortalInitWindow(this.selector);
		this.window.setUIPlugIn(this.pluginInterface);
		setWorkPlace(this.window, false);
		window.doUpdate(theEvent);

	}
}
