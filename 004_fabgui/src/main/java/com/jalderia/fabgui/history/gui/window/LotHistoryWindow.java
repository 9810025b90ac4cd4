/*
 * Sets up an empty lot history window. On InitUpdateData it places a new BorderLayout panel as the
 * workplace. For each event where a plug-in is present, it looks up the history service and the
 * entity, then logs whether the configuration changed and that handling ended.
 */
package com.jalderia.fabgui.history.gui.window;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.awt.BorderLayout;

import org.apache.log4j.Logger;

public class LotHistoryWindow extends UIWindow implements HistoryConstants {

	private static final Logger LOG = Logger.getLogger (LotHistoryWindow.class);
	static final long serialVersionUID = 1L;
	
	private Panel 					m_theWindowPanel = null;

	public LotHistoryWindow(Selector theSelector) 
	{
		super(theSelector);
	}

	protected void updateData(UIUpdateData theEvent) throws UIException 
	{
		LOG.info("updateData(" + theEvent + ")");

		// always
        super.updateData(theEvent);

        UIPlugInInterface thePlugIn = null;        
        thePlugIn = getUIPlugIn();
        // Without a plug-in nothing else runs, not even the end log line.
        if (thePlugIn == null) return;
        HistoryDataInterface theLocalService = (HistoryDataInterface)thePlugIn.getServiceManager().getLocalService(this, "HIST.Service.HistoryView");
        String theEntity = (String) thePlugIn.getData("TOOL.Key.Entity", "");

		if (theEvent instanceof InitUpdateData) {
            // Each InitUpdateData replaces the previous panel with a fresh, empty one.
            m_theWindowPanel = new Panel();
            m_theWindowPanel.setLayout(new BorderLayout());
            this.setWorkPlace(m_theWindowPanel,false);
		}
		
		// always
		if (isConfigChanged(true)) LOG.info ("Config changed/new: Have to update.");
		else LOG.info ("Config unchanged: Have nothing to do.");

        // Logged only for events that got past the plug-in check.
        LOG.info("updateDataEnd(" + theEvent + ")");
	}
	
}
