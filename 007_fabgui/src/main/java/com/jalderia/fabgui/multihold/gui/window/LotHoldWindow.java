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
 * Plugin to enable multi hold lot release support GUI application window
 */

public class LotHoldWindow extends UIWindow implements MultiHoldConstants
{
	private static Logger log = Logger.getLogger(LotHoldWindow.class);

	/** standard constructor **/

	public LotHoldWindow(Selector theSelector)
	{
		super(theSelector);
	} //LotHoldWindow

	/** update data method **/

	public void updateData(final UIUpdateData theEvent) throws UIException
	{
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		UIPlugInInterface thePlugIn = getUIPlugIn(); //get the plugin for this window
		// Without a plugin the panel cannot reach its services, so setup is skipped.
		if (thePlugIn == null) return;
		// ///////////////////////////////////////////////////////////////////////////
		// if we get the first created, we init our window
		// ////////////////////////////////////////////////////////////////////////////
		if (theEvent instanceof InitUpdateData) {
			// Only the init event builds the panel. The panel's constructor attaches itself to
			// this window through setWorkPlace, so no reference to it needs to be kept here.
			Panel selPanel = new LotHoldSelectionPanel(this);
			selPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		} //if
	} //updateData

} //class
