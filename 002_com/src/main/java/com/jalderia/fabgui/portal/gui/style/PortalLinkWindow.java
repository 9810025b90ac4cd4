/*
 * Shows a row of link buttons built from the component's configuration and refreshes them on each
 * update event. updateData(UIUpdateData) first runs the parent update. Then, under a private lock
 * and only when the configuration has changed, it rebuilds one UnderlinedButton per ITEMn entry
 * plus an optional EXTRA button and installs them in a LinkPanel at the centre. Each call that has
 * a plug-in ends by asking every button to refresh its look through doUpdate.
 */
package com.jalderia.fabgui.portal.gui.style;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.LinkPanel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.ComponentFactory;

import java.awt.BorderLayout;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class PortalLinkWindow extends UIComponent {


	private static final Logger LOG = Logger.getLogger(PortalLinkWindow.class);
	private static final long serialVersionUID = -3787904186339508148L;
	
	/**
	 * Lock guarding the rebuild, so that two update events cannot interleave while the button
	 * array is being swapped.
	 */
	private Object               m_theSyncObject  = null;
    private UnderlinedButton[]   m_theButtons     = null;
    private UnderlinedButton     m_theEastButton  = null;
	
	
	public PortalLinkWindow(Selector theSelector) {
		super(theSelector);
        setLayout(new BorderLayout());
		m_theSyncObject = new Object();
	}
    
    /**
     * Precondition: m_theButtons has been set, either by a rebuild or by the catch block that
     * falls back to an empty array.
     */
    private void updateData() throws UIException {
        LOG.debug("updateData()");
        int theCount = m_theButtons.length;
        for(int i=0;i<theCount;i++)
            m_theButtons[i].doUpdate();
        if (m_theEastButton != null)
            m_theEastButton.doUpdate();
    }
    @Override
    protected void updateData(UIUpdateData theEvent) 
        throws UIException
    {
        LOG.debug("updateData("+theEvent+")");
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null)
            return;
        synchronized(m_theSyncObject) {
            if (isConfigChanged(true)) {
                ConfigEntry theCfgEntry = getConfig();
                UnderlinedButton[] theOldButtons = m_theButtons;
                try {
                    // COUNT gives how many ITEMn keys are read, ITEM0 to ITEM(COUNT-1), and a
                    // missing COUNT yields none. For example, COUNT=2 with ITEM0 holding a label
                    // and an action spec and no ITEM1 gives that labelled button with an action
                    // and a button labelled ITEM1 without one.
                    int theCount = theCfgEntry.getInteger("COUNT",0);
                    m_theButtons = new UnderlinedButton[theCount];
                    for(int i=0;i<theCount;i++) {
                        String theKey = "ITEM"+i;
                        String[] theItemData = theCfgEntry.getArray(theKey,new String[0]);
                        String   theLabel    = theKey;
                        UIAction theAction   = null;
                        // An item holding only a label still gets a button, without an action, and
                        // a warning is logged.
                        if (theItemData != null && theItemData.length > 0) {
                            theLabel = theItemData[0];
                            if (theItemData.length > 1)
                                theAction = 
                                    ComponentFactory.createUIAction(
                                        thePlugIn,
                                        theItemData[1]
                                    );
                            else
                                LOG.warn(
                                    "updateData: invalid item "
                                        +theKey+": "
                                        +Arrays.asList(theItemData)
                                        +" in "+(theCfgEntry == null ? null : theCfgEntry.getCfgID())
                                );
                        }
                        m_theButtons[i] = 
                            new UnderlinedButton(theLabel,theAction);
                    }
                    // EXTRA is read as a label followed by an action spec. When it is empty, any
                    // earlier east button is kept.
                    String[] theItemData = theCfgEntry.getArray("EXTRA",new String[0]);
                    if (theItemData.length != 0) {
                        UIAction theAction = 
                            ComponentFactory.createUIAction(
                                thePlugIn,
                                theItemData[1]
                            );
                        m_theEastButton = 
                            new UnderlinedButton(
                                theItemData[0],
                                theAction
                            );
                    }
                    // The LinkPanel replaces the centre content only after every button has been
                    // built, so an exception leaves the old panel showing.
                    this.setComponent(
                        new LinkPanel(m_theButtons,m_theEastButton),
                        BorderLayout.CENTER
                    );
                }
                catch(Exception ex) {
                    // On failure the panel is left as before, and m_theButtons goes back to the
                    // previous array, or to an empty one if none was built yet.
                    m_theButtons = theOldButtons != null ? theOldButtons : new UnderlinedButton[0];
                    LOG.error("updateData: error creating buttons",ex);
                }
            }
        }
        // Runs on every event that gets past the plug-in check, whether or not the configuration
        // changed, so the button looks follow the current action states.
        updateData();
        LOG.info("updateDataEnd("+theEvent+")");
    }
}
