package com.jalderia.fabgui.approvedloc.service;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.gui.window.MainWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIRule;

import org.apache.log4j.Logger;

/**
 * Create factory to create all components/actions/rule plugin offers, depending on id
 */
public final class ComponentFactory implements ApprovedLocateConstants
{

    private static final Logger LOGGER = Logger.getLogger( ComponentFactory.class );


    /**
     * Create component based on selector
     * 
     * @param theSelector
     * @return {@link UIComponent}
     * @throws UIException 
     */
    public static UIComponent createUIComponent( String theSelector ) throws UIException
    {
        // The raw selector is logged before it is parsed, so a selector that cannot be parsed
        // still appears in the log.
        LOGGER.info( "Create component: " + theSelector );
        Selector theData = new Selector( theSelector );
        // Compare against the parsed selector; the raw string may carry extra data that Selector
        // strips off.
        theSelector = theData.getSelector(); // "un-translate" component
        if ( theSelector.equals( "APPROVEDLOC.Window.ApprovedLocateMainWindow" ) )
        {
            // The parsed Selector is passed to the window, so it can use whatever extra data the
            // raw selector held.
            return new MainWindow( theData );
        }

        // create exception if not found
        throw new FactoryCreationException( theSelector );
    }


    /**
     * No actions are offered; any selector ends in FactoryCreationException once it has been
     * parsed and logged.
     */
    public static UIAction createUIAction( String theSelector ) throws UIException
    {
        LOGGER.info( "Create action: " + theSelector );
        Selector theData = new Selector( theSelector );
        theSelector = theData.getSelector(); // "un-translate" component

        // create exception if not found
        throw new FactoryCreationException( theSelector );
    }


    /**
     * No rules are offered; every selector is rejected with FactoryCreationException.
     */
    public static UIRule createUIRule( String theSelector ) throws UIException
    {
        LOGGER.info( "Create rule: " + theSelector );
        Selector theData = new Selector( theSelector );
        theSelector = theData.getSelector(); // "un-translate" component

        // create exception if not found
        throw new FactoryCreationException( theSelector );
    }
}
