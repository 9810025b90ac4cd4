/*
 * Maps selector strings to watchdog GUI objects. createUIComponent parses the selector with
 * Selector and matches the bare name against six fixed window names. It then builds the matching
 * window from the full Selector. An unknown name, or any exception while a window is built, ends
 * in FactoryCreationException. createUIAction hands every selector to the generic webgui factory
 * and asks it for the no-action entry, falling back to the default rule entry if that request
 * throws. The two-argument form then attaches a plug-in to whichever action comes back. All
 * members are static, so callers never need an instance.
 */
package com.jalderia.fabgui.watchdog.service;

import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.gui.window.ControlClientWindow;
import com.jalderia.fabgui.watchdog.gui.window.ControlEquipmentWindow;
import com.jalderia.fabgui.watchdog.gui.window.ListClientWindow;
import com.jalderia.fabgui.watchdog.gui.window.ListEquipmentWindow;
import com.jalderia.fabgui.watchdog.gui.window.WatchDogMainWindow;
import com.jalderia.fabgui.watchdog.gui.window.WatchDogViewMainWindow;
import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ClassDataInterface;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

/**
 * Title:        FabGUI-Agents (Utilities)
 * Description:  This is the factory, which creates instances from different component types (defined in the interfaces).
 */

public class ComponentFactory implements UIConstants,
                                         Constants {
    private static final Logger          LOG          = Logger.getLogger( ComponentFactory.class );

    private static ClassDataInterface    m_theService = null;


    /**
     * Builds the window named by theSelector. The Selector is parsed once: its bare name picks the
     * window, while the whole Selector object, with any attached data, goes to the window
     * constructor. Matching uses equals, so case and spacing must match exactly.
     */
    public static UIComponent createUIComponent( String theSelector ) throws UIException {
        LOG.info( "createUIComponent(" + theSelector + ")" );

        // a selector can be attached with data
        Selector theData = new Selector( theSelector );
        // From here on the bare name replaces the raw string, so the exceptions below carry the
        // name without its attached data; the info log above still shows the raw input.
        theSelector = theData.getSelector();

        // Parsing into Selector happens before this try, so a failure while parsing is not wrapped
        // here; only window construction and the no-match case reach the catch.
        try {
            // -----------------------------------------------------------------------------
            // Main Watch-Dog Window for WatchDog
            // -----------------------------------------------------------------------------
            if (theSelector.equals("WD.Window.Main")) {
                return new WatchDogViewMainWindow( theData );
            }

            if (theSelector.equals("WD.Window.WatchDog")) {
                return new WatchDogMainWindow( theData );
            }

            if (theSelector.equals("WD.Window.ControlClient")) {
                return new ControlClientWindow( theData );
            }

            if (theSelector.equals("WD.Window.ControlEquipment")) {
                return new ControlEquipmentWindow( theData );
            }

            if (theSelector.equals("WD.Window.ListClient")) {
                return new ListClientWindow( theData );
            }

            if (theSelector.equals("WD.Window.ListEquipment")) {
                return new ListEquipmentWindow( theData );
            }

            // No name matched. Because this is thrown inside the try, the catch below logs it and
            // throws a fresh FactoryCreationException with the same selector.
            throw new FactoryCreationException( theSelector );
        }

        catch (Exception e) {
            // Every failure, including an exception from a window constructor, reaches callers as
            // FactoryCreationException; the original cause survives only in this log entry.
            LOG.error( "Exception: ", e );
            throw new FactoryCreationException( theSelector );
        }
    }



    /**
     * Every path returns the generic factory's "GUI.Action.NoAction"; the prefix checks only
     * decide whether the selector is parsed first. If anything throws, the failure is logged and
     * "GUI.Rule.Default" is requested instead; an exception from that second request is not caught
     * here.
     */
    public static UIAction createUIAction( String theSelector ) throws UIException {
        LOG.info( "Action=<" + theSelector + ">" );
        // a selector can be attached with data
        try {
            if (theSelector.startsWith( "WatchDogView." )) {
                Selector theData = new Selector( theSelector );
                theSelector = theData.getSelector();
                return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction( "GUI.Action.NoAction" );
            }

            if (theSelector.startsWith( "WatchDog." )) {
                Selector theData = new Selector( theSelector );
                theSelector = theData.getSelector();
                return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction( "GUI.Action.NoAction" );
            }
            return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction( "GUI.Action.NoAction" );
        }

        catch (Exception ex) {
            LOG.error( "ComponentFactory, Exception: ", ex );

            // An InvocationTargetException only wraps the real error, so its target is logged
            // separately to put the underlying cause in the log.
            if (ex instanceof InvocationTargetException) {
                InvocationTargetException itex = (InvocationTargetException) ex;
                LOG.error( "ComponentFactory, Target: ", new Exception( itex.getTargetException() ) );
            }
            return com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction( "GUI.Rule.Default" );
        }
    }



    /**
     * Delegates to the one-argument form, then gives the plug-in to the action; a null plug-in or
     * a null action skips the attachment and returns the action as it is.
     */
    public static UIAction createUIAction( UIPlugInInterface thePlugIn, String theSelector ) throws UIException {
        UIAction theAction = createUIAction( theSelector );
        // attach the plug-in to the action
        if ((theAction != null) && (thePlugIn != null)) {
            theAction.setUIPlugIn( thePlugIn );
        }
        return theAction;
    }
}
