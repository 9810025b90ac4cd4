/*
 * Runs a sampling window that builds its whole interface when the plug-in sends an InitUpdateData
 * event. That build creates a main panel inside a layered pane, installs it as the work place,
 * attaches a waiting-bar dialog to the same layered pane, and adds two tabs for wafer selection
 * and sampling approval. The build runs under a private lock. showWaitingDialog and getLayeredPane
 * depend on fields set only by that build, and hasEditRight reads the user's right from the
 * plug-in's security manager.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;

import javax.swing.ToolTipManager;

import org.apache.log4j.Logger;

public class SamplingWindow extends UIWindow 
implements SamplingConstants
{
    
    private static final Logger LOG = Logger.getLogger(SamplingWindow.class);
    
    /**
     * Guards the build in updateData so that concurrent update events cannot construct the
     * components twice at the same time.
     */
    private final Object m_theSyncObject                    = new Object(); 
    
    // Attributes
    private WaitingBarDialog     m_waitingBarDialog;
    
    // Components
    private LayeredPane          m_LayeredPane;
    private Panel                m_mainPanel;
    private SelectionPanel       m_selectionPanel;
    private TabbedPane           m_centerCmp;
    private WaferSelectionPanel  m_waferSelectionPanel;
    private WaferSamplingApprovalPanel waferSamplingApprovalPanel;
    
    public SamplingWindow(Selector theSelector)
    {
        super(theSelector);             
    }
    @Override
    public void updateData(UIUpdateData theEvent) throws UIException
    {
        LOG.debug("updateData("+theEvent+")");
        
        super.updateData(theEvent);
        
        UIPlugInInterface thePlugIn = getUIPlugIn();
        // Without a plug-in the window builds nothing, and its component fields stay null.
        if(thePlugIn == null)
        {
            return;
        }
        
        synchronized (m_theSyncObject)
        {
            // Other event types are only passed to the superclass call above.
            if(theEvent instanceof InitUpdateData)
            {
                // The same SelectionPanel is handed to the WaferSelectionPanel below, so both work
                // on one shared instance.
                m_selectionPanel = new SelectionPanel(this);               
                try
                {
                    m_mainPanel = new Panel();
                    m_mainPanel.setBackground(Color.red);
                    m_mainPanel.setStyle(new StyleID("GUI.Style.AppPanel"));  
                    m_mainPanel.setLayout(new BorderLayout());
                    
                    m_LayeredPane       = new LayeredPane(m_mainPanel);                   
                    
                    m_waitingBarDialog  = new WaitingBarDialog(m_LayeredPane);
                   
                    setWorkPlace(m_LayeredPane, false);                   
                    m_waferSelectionPanel = new WaferSelectionPanel(m_selectionPanel, getUIPlugIn());
                    waferSamplingApprovalPanel = new WaferSamplingApprovalPanel(this);
                    m_centerCmp = new TabbedPane();                   
                    m_centerCmp.addTab("fabgui.SMPL.Titel.0002", m_waferSelectionPanel, true);                 
                    m_centerCmp.addTab("fabgui.SMPL.Titel.0004", waferSamplingApprovalPanel, false);
                                             
                    m_mainPanel.add(m_centerCmp, "Center");                   
                    // the work place may show already: lay the tabs out in it
                    m_mainPanel.revalidate();
                           
                    // set the tooltip dismiss delay to a high value
                    ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }     
    }    
    
    /**
     * Call only after the InitUpdateData build; the dialog and the layered pane are null before
     * it.
     */
    public void showWaitingDialog(boolean working, String text)
    {
        m_waitingBarDialog.setText(text);
        m_waitingBarDialog.setDialogVisible(working);
        if(working)
        {
            // Locking the layered pane while the dialog is shown, and unlocking it when hidden,
            // keeps the two states paired.
            m_LayeredPane.lock();
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        else
        {
            m_LayeredPane.unlock();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
    /**
     * Check if user has edit right.
     */
    public boolean hasEditRight() {
        
        // Stays false when there is no user object or the lookup throws UIException, so edit
        // access is denied by default.
        boolean edit = false;
        
        try 
        {
            // Only UIException is caught here; the cast assumes the security manager is a
            // PortalUserObject.
            PortalUserObject portalUser = (PortalUserObject)this.getUIPlugIn().getSecurityManager();
            if(portalUser != null) 
            {
                edit = portalUser.hasRight("Sampling.Right.Edit");
            }
            else 
            {
                LOG.error("PortalUserObject is null");
            }           
        }
        catch(UIException e) 
        {
            LOG.error("Could not get the PortalUser object!");
        }
        
        return edit;
    }
    
    /**
     * Returns null until the InitUpdateData build has run.
     */
    public LayeredPane getLayeredPane()
    {
        return m_LayeredPane;
    }
    
    public WaferSelectionPanel getWaferSelectionPanel() {
        return m_waferSelectionPanel;
    }
}
