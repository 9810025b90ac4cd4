/*
 * Plug-in window that reacts only to its init update. It looks up the configuration data service,
 * builds the table GUI around a DataManager and then loads the data under a progress overlay. If
 * the user lacks the view right, it shows a warning instead of loading anything.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.eiconfig.service.EiConfigDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public final class ConfigWindow extends UIWindow implements EiConfigConstants {
    private static final long serialVersionUID = 1L;
    private final static Logger LOGGER = Logger .getLogger(ConfigWindow.class);
    /**
     * Lock that keeps init handling to one thread at a time, so the GUI and DataManager are not
     * built twice at once.
     */
    private final Object syncObject = new Object();
    private final GUIBuilder panelBuilder = new GUIBuilder();
    private UIPlugInInterface pluginInterface = null;
    private DataManager dataManager = null;
    
    public ConfigWindow( final Selector theSelector) { super(theSelector); }
    
    public void updateData( final UIUpdateData theEvent ) throws UIException {
        super.updateData( theEvent );
        
        /// Verify the interface is available.
        this.pluginInterface = getUIPlugIn();
        // Without the plug-in no service can be looked up, so after the base class update nothing
        // more is done.
        if (this.pluginInterface == null) return;
        
        synchronized (this.syncObject) {
            if (theEvent instanceof InitUpdateData) this.handleInitEvent();
        }
    }

    
    private void handleInitEvent() throws UIException {
        
        try {
            final EiConfigDataInterface service = (EiConfigDataInterface)
                this.pluginInterface.getServiceManager().getLocalService(this, "EiStatus.Service.EiStatusTool");
            // The DataManager and the GUIBuilder are given to each other here and in build, so
            // both must be created before the data is refreshed.
            this.dataManager = new DataManager(service, this.panelBuilder);
            
            final LayeredPane layeredPane = this.panelBuilder.build(this.pluginInterface, this.dataManager);
            this.setWorkPlace( layeredPane, false );
            
            // CHECK VIEW RIGHT AT APPLICATION_LEVEL
            if (!this.panelBuilder.hasUserRightView()) { this.setError("Warning", "fabgui.EICONFIG.Label.0001"); return; }
            
            final OverlayDialog waitDialog = OverlayDialog.createProgressDialog(layeredPane, "fabgui.EICONFIG.Label.0002");
            try {
                waitDialog.show("fabgui.EICONFIG.Label.0003", null);
                this.dataManager.onRefresh();
            } finally {
                waitDialog.dispose();
            }
            
        } catch (final UIException uiExcept) { 
            // UIException reaches the caller unchanged, while any other exception is only logged
            // and leaves the window as far as it was built.
            throw uiExcept;
        } catch (final Exception except) {
            LOGGER.error(this.getClass().getName(), except );
        }
    }
}
