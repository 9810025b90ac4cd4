/*
 * Window that hosts the future-hold cancel panel. On each update it first lets the base class
 * handle the event and stops if no plug-in is attached. Unless the user holds MH.Right.SetFH or
 * DEBUG is set, it shows an access-denied warning and stops. On the initial update it builds the
 * panel, which installs itself as this window's work place.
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

@SuppressWarnings("serial")
public class FutureHoldCancelWindow extends UIWindow implements MultiHoldConstants{
    private static Logger log = Logger.getLogger(FutureHoldCancelWindow.class);
    
    /**
     * Package-visible so the panel can read it too. When true, neither this window nor the panel
     * enforces the right.
     */
    boolean DEBUG = false;
    
    public FutureHoldCancelWindow(Selector theSelector) {
        super(theSelector);
    }
    
    public void updateData (UIUpdateData theEvent) throws UIException {
        log.debug("updateData(" + theEvent + ")");
        
        super.updateData(theEvent);
        UIPlugInInterface thePlugIn = getUIPlugIn();
        if (thePlugIn == null) {
            return;
        }
        
        // check User Right
        if (! RightsCheck.getUserRight(thePlugIn, "MH.Right.SetFH") && !DEBUG) {
            setError("Warning","fabgui.MH.ACCESS_DENIED");
            return;
        }
        
        if (theEvent instanceof InitUpdateData) {
                // The panel is not kept in a field because its constructor registers its layered
                // pane with this window through setWorkPlace.
                Panel selPanel = new FutureHoldCancelPanel(this);
                selPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
        }      
    }
    
}
