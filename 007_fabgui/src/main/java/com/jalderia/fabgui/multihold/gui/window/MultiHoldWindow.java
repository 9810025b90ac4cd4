/*
 * Plug-in window that checks the user's hold rights on each update and, on the init update,
 * creates the multi-hold panel, or else shows an access-denied error. Access needs any one of the
 * bank, lot or future hold rights; the DEBUG flag skips the check, and MultiHoldPanel reads the
 * same flag for its button rights.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

/**
 * Plugin window for MultiHold transaction.
 * 
 */
public class MultiHoldWindow extends UIWindow implements MultiHoldConstants {
	private static Logger log = Logger.getLogger(MultiHoldWindow.class);
	/**
	 * Package-visible so MultiHoldPanel can read it; false by default.
	 */
	boolean DEBUG = false;
	
	public MultiHoldWindow(Selector theSelector) {
		super(theSelector);
	}
	
	public void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");

			super.updateData(theEvent);

			// get PlugIn and check for null
			UIPlugInInterface thePlugIn = getUIPlugIn();
			// Without a plug-in no rights can be checked, so nothing is shown.
			if (thePlugIn == null) {
				return;
			}

			// check user rights
			if(!hasRights(thePlugIn)&& DEBUG==false){
				setError("Warning",
						"fabgui.MH.ACCESS_DENIED");
			}
			else {
			// add panel
			if (theEvent instanceof InitUpdateData) {
				// The panel installs itself as this window's work place in its constructor, so
				// only its style is set here.
				Panel selPanel = new MultiHoldPanel(this);
				selPanel
						.setStyle(new StyleID("GUI.Style.AppPanel"));
			} // if
		} // if

	}
	
	private boolean hasRights(UIPlugInInterface thePlugIn){
	
		// True when at least one of the three rights is granted.
		if (RightsCheck.getUserRight(thePlugIn,
				"MH.Right.SetBH")
				|| RightsCheck.getUserRight(thePlugIn,
						"MH.Right.SetLH")
				|| RightsCheck.getUserRight(thePlugIn,
						"MH.Right.SetFH")) {
			return true;
		}
		return false;
	}
}
