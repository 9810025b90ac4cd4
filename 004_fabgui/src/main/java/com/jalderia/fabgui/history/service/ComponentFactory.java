package com.jalderia.fabgui.history.service;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.gui.window.EQPHistoryWindow;
import com.jalderia.fabgui.history.gui.window.EQPMaintenanceDetailWindow;
import com.jalderia.fabgui.history.gui.window.EQPOperationDetailWindow;
import com.jalderia.fabgui.history.gui.window.EQPPortmodeDetailWindow;
import com.jalderia.fabgui.history.gui.window.LotHistoryWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import org.apache.log4j.Logger;

/**
 * Custom Component Factory.
 */

public class ComponentFactory implements HistoryConstants {

    /** Logging interface. */
    //----------------------------------------------------------------------------------------------
    // Module data
    //----------------------------------------------------------------------------------------------
    private static final Logger LOG = Logger.getLogger( ComponentFactory.class );

    /**
     * Create the requested UIComponent.
     *
     * @param theSelector   UI component selector string
     * @throws UIException  Signals problems during creation of the UIComponent
     * @return component    The UIComponent that was requested.
     */
    //----------------------------------------------------------------------------------------------
    // Create UIComponent
    //----------------------------------------------------------------------------------------------
    public static UIComponent createUIComponent ( String theSelector ) throws UIException {
        // get component instance
        LOG.info( "Create component: " + theSelector );

        // Read out Selector into Selector class
        Selector theData = new Selector ( theSelector );
        // The selector may carry more than the bare name, so matching below uses only the name
        // part that Selector extracts; the full Selector object is still passed on to the window.
        theSelector = theData.getSelector();

        // create the requested instance
        if ( theSelector.equals( "HIST.Window.EQPHistory" ) ) {
            // Matching is exact and case-sensitive; each window constructor receives the parsed
            // Selector, not the raw string.
            return new EQPHistoryWindow ( theData );

        } else if ( theSelector.equals( "HIST.Window.LotHistory" ) ) {
            return new LotHistoryWindow ( theData );

        } else if (theSelector.equals ("HIST.Window.EQPHistoryOperationDetail")) {
            return new EQPOperationDetailWindow (theData);

        } else if (theSelector.equals ("HIST.Window.EQPHistoryPortmodeDetail")) {
            return new EQPPortmodeDetailWindow (theData);

        } else if (theSelector.equals ("HIST.Window.EQPHistoryMaintenanceDetail")) {
            return new EQPMaintenanceDetailWindow (theData);

        }

        // Any selector not listed above ends here, so a new window type must get its own branch
        // before this throw.
        throw new FactoryCreationException ( theSelector );
    }

    //----------------------------------------------------------------------------------------------
    // Create UIAction
    //----------------------------------------------------------------------------------------------
    public static UIAction createUIAction ( String theSelector ) throws UIException {
        // get action instance
        LOG.info( "Create action: " + theSelector );

        // Read out Selector into Selector class
        Selector theData = new Selector ( theSelector );
        // No actions are provided by this factory; every selector, once parsed, ends in a
        // FactoryCreationException.
        theSelector = theData.getSelector();

        // create the requested instance
        throw new FactoryCreationException ( theSelector );
    }

    //----------------------------------------------------------------------------------------------
    // Create UIRule
    //----------------------------------------------------------------------------------------------
    public static UIRule createUIRule ( String theSelector ) throws UIException {
        // get rule instance
        LOG.info( "Create rule: " + theSelector );

        // Read out Selector into Selector class
        Selector theData = new Selector ( theSelector );
        // No rules are provided by this factory; every selector, once parsed, ends in a
        // FactoryCreationException.
        theSelector = theData.getSelector();

        // create the requested instance
        throw new FactoryCreationException ( theSelector );
    }

}
