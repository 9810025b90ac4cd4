/*
 * Window that shows an EMS spec panel once the FabSpec service has loaded its configuration. The
 * constructor reads the background colour from the style settings. Later, an InitUpdateData event
 * looks up the local FabSpec service, calls getConfiguration and then builds the framed panel as
 * the work place. A failure at any of those steps shows an error instead of the panel.
 */
package com.jalderia.fabgui.fabspecs.gui.window;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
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

public class EMSSpecWindow extends UIWindow implements FabSpecConstants{

    // Logger for this class
    private static final Logger log = Logger.getLogger (EMSSpecWindow.class);

    /**
     * Read once in the constructor and applied by initializeComponent, so it is always set before
     * the first InitUpdateData builds the content.
     */
    private Color m_BgColor = null;

    public EMSSpecWindow (Selector theSelector){
        super (theSelector);
        log.debug ("Constructor EMSSpecWindow() called");

        // Read style settings
        getEnvironmentData ();

        log.debug ("Constructor EMSSpecWindow() left");
    }

    private void initializeComponent(){
        log.debug("initializeComponent() called");
        Panel mainPanel = new Panel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(15,30,25,30);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.6;
        gbc.weighty = 0.65;
        // Add EMSSpec Panel
        SpecFramePanel pn02 = new SpecFramePanel ( LanguageManager2.getString (""),new EMSSpecPanel(this));
        pn02.setMinimumSize(new Dimension(200,200));
        this.setBackground(m_BgColor);
        // The framed EMSSpecPanel, which receives this window, becomes the window's work place.
        setWorkPlace (pn02, true);
        log.debug("initializeComponent() left");
    }


    private void getEnvironmentData() {
        log.debug ("entering getEnvironmentData()");
        // Falls back to light gray when the style settings give no value for the general FabSpec
        // background key.
        m_BgColor = StyleManager.getColor ("FabSpec.Style.General.Color.Bg", Color.LIGHT_GRAY);

        log.debug ("leaving getEnvironmentData()");
    }


    @Override
    public void updateData (UIUpdateData theEvent) throws UIException {
        log.debug ("updateData(" + theEvent + ")");
        // The base class handles the event first; without a plug-in there is no service manager to
        // reach, so the event is ignored.
        super.updateData (theEvent);
        UIPlugInInterface plugin = getUIPlugIn ();
        if (plugin == null) return;

        if (theEvent instanceof LogoutUpdateData) log.info ("Logout Event received ");

        // Only an init event builds the content, and only after getConfiguration returns normally.
        if (theEvent instanceof InitUpdateData) {
            try {
                UIServiceInterface serviceManager = plugin.getServiceManager ();
                FabSpecDataInterface service = (FabSpecDataInterface) serviceManager.getLocalService ("FabSpec.Service.FabSpecService");
                service.getConfiguration();
                initializeComponent();

            } catch (Exception e) {
                // Any failure, including an absent service, one of another type, or an exception
                // from getConfiguration, skips initializeComponent and shows this error key
                // instead.
                setError ("Error", "fabgui.GUI.Error.0006");
            }
        }
    }

}
