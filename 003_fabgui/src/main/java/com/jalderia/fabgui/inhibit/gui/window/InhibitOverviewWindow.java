/*
 * Window that builds an overview panel on its init update and switches that panel's refresher on
 * when the window becomes visible and off when it is hidden. The three event checks are
 * independent, and the visibility checks tolerate a panel that was never created.
 */
package com.jalderia.fabgui.inhibit.gui.window;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.gui.window.panel.OverviewPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.VisibleUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class InhibitOverviewWindow extends UIWindow implements InhibitConstants{

	private static final Logger LOG = Logger.getLogger(InhibitOverviewWindow.class);	
	
	Panel inhibitListPanel = null;
	
	
	public InhibitOverviewWindow(Selector theSelector) {
		super(theSelector);
		setName("InhibitOverviewWindow");
	}
	
	public void updateData(UIUpdateData theEvent) throws UIException {
		LOG.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);
		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null)
			return;
		// A failure while building the panel is printed and leaves the field null, which the
		// visibility branches below check before use.
		if(theEvent instanceof InitUpdateData){
			try {
				inhibitListPanel  = new OverviewPanel(this);
				inhibitListPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		
		// Refreshing runs only while the window is shown, stopping on the hidden update.
		if (theEvent instanceof VisibleUpdateData){
			if (inhibitListPanel != null)
				((OverviewPanel)inhibitListPanel).enableRefresher(true);
		} 
		
		if (theEvent instanceof HiddenUpdateData){
			if (inhibitListPanel != null)
				((OverviewPanel)inhibitListPanel).enableRefresher(false);
		}

	}
}
