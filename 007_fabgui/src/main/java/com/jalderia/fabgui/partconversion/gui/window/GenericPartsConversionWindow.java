/*
 * Defines a plain window that reacts to an init update by creating a layered pane and a
 * GenericPartsConversionRequestPanel in INSERT mode with the application panel style.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class GenericPartsConversionWindow extends UIWindow {
    private static final Logger LOGGER =
        Logger.getLogger(GenericPartsConversionWindow.class);
    
    public GenericPartsConversionWindow(Selector theSelector) {
        super(theSelector);
        this.setName("GenericPartsConversionWindow");
    }

    public void updateData(UIUpdateData theEvent) throws UIException {
        if (LOGGER.isDebugEnabled())
            LOGGER.debug("updateData(" + theEvent + ")");
        // The superclass processes the event first; without a plug-in nothing else happens.
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = this.getUIPlugIn();
        if (thePlugIn == null)
            return;

        // Only init updates are handled; other events stop after the superclass call.
        if ((Object) theEvent instanceof InitUpdateData) {
            try {

                LayeredPane pcTheLayeredPane = new LayeredPane();

                Panel selPanel = new GenericPartsConversionRequestPanel(this, pcTheLayeredPane,null, "INSERT");
                selPanel.setStyle(new StyleID("GUI.Style.AppPanel"));

            } catch (UIException uie) {
                LOGGER.error("UIException", uie);
                // A UIException becomes a window error showing its description, while a
                // RemoteException is only logged.
                this.setError("Error", uie.getDescription());
            } catch (RemoteException re) {
                LOGGER.error("Could not update data", re);
            }
        }
    }

}
