/*
 * Builds the FabSpec work window. The constructor reads the background colour from the
 * StyleManager. The layout is built later, when the framework delivers an InitUpdateData event. At
 * that point updateData fetches the FabSpecConfiguration from the local service registered as
 * "FabSpec.Service.FabSpecService", builds a FabSpecPanel wrapped in a SpecFramePanel, and passes
 * it that configuration. The panel field stays null until this init event has been handled, so
 * initialization depends on the order of calls.
 */
package com.jalderia.fabgui.fabspecs.gui.window;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.apache.log4j.Logger;

/**
 * Window implementation for FabSpecWindow.
 *
 */
public class FabSpecWindow extends UIWindow implements FabSpecConstants {

    private static final Logger log = Logger.getLogger(FabSpecWindow.class);

    // attributes
    private Color m_BgColor = null;
    
    // GUI components
    private FabSpecPanel pcmsSpecPanel = null;

    /**
     * Constructor.
     *
     * @param theSelector
     */
    public FabSpecWindow(Selector theSelector) {
        // The base constructor must run first; getEnvironmentData then fills m_BgColor so that
        // initializeComponent can apply it when the init event arrives.
        super(theSelector);
        log.debug("Constructor FabSpecWindow() called");
        getEnvironmentData();
        log.debug("Constructor FabSpecWindow() left");
    }

    /**
     * Set the window layout.
     */
    private void initializeComponent() {
        log.debug("initializeComponent() called");
        
        // create main panel 
        Panel mainPanel = new Panel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(15, 30, 25, 30);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.60;
        gbc.weighty = 0.65;

        // The panel is kept in a field because updateData calls setConfig on it right after this
        // method returns; creating it here is what makes that call possible.
        pcmsSpecPanel = new FabSpecPanel( this );
        SpecFramePanel pn01 = new SpecFramePanel(LanguageManager2.getString(""), pcmsSpecPanel);
        // Layouts that honour minimum sizes will not shrink the framed panel below 200 by 270
        // pixels.
        pn01.setMinimumSize(new Dimension(200, 270));
        
        setBackground(m_BgColor);
        setWorkPlace(pn01, true);
        
        log.debug("initializeComponent() left");
    }

    /**
     * Read all used Stylehints from the StyleManager.
     */
    private void getEnvironmentData() {
        log.debug("entering getEnvironmentData()");
        // Color.LIGHT_GRAY is passed as the default for when the style key yields no colour.
        m_BgColor = StyleManager.getColor("FabSpec.Style.General.Color.Bg", Color.LIGHT_GRAY);
        log.debug("leaving getEnvironmentData()");
    }

    /**
     * This will be called by the framework when the window data shall be refreshed.
     *
     * @param theEvent UIUpdateData
     */
    @Override
    public void updateData(UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        // The base class handles the event first, whatever its type, before any FabSpec-specific
        // handling.
        super.updateData(theEvent);

        UIPlugInInterface plugin = getUIPlugIn();
        // Without a plug-in there is no service manager to reach the data service, so the event is
        // dropped quietly and no layout is built.
        if ( plugin == null )
                return;
        // A logout is only logged; control then reaches the init check, which does not match a
        // logout event.
        if (theEvent instanceof LogoutUpdateData) {
            	log.info("Logout Event received ");
           	
        }
        // The whole layout is built only here; each further InitUpdateData would call
        // initializeComponent again, creating a new panel and work place.
        if (theEvent instanceof InitUpdateData) {
        	try{
        		UIServiceInterface serviceManager = plugin.getServiceManager();
        		FabSpecDataInterface service = 
        			(FabSpecDataInterface)serviceManager.getLocalService("FabSpec.Service.FabSpecService");
        		// The configuration is fetched before the layout is built, so a failing service
        		// call leaves the window without its layout and without a panel.
        		FabSpecConfiguration config = service.getConfiguration();
			
        		initializeComponent();
        		pcmsSpecPanel.setConfig( config );
        		
        	} catch(Exception e){
        		// Every exception, including a ClassCastException from the service lookup or a
        		// NullPointerException from a null service, ends here as the message key
        		// "fabgui.GUI.Error.0006"; the exception itself is not logged.
        		setError("Error", "fabgui.GUI.Error.0006");
        	}
        }
     }

}
