/*
 * Turns a selector string into a GUI window: the string is parsed into a Selector, whose selector
 * value picks the edit or the status window, and that Selector is passed to the chosen window's
 * constructor.
 */
package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.gui.window.EditWindow;
import com.jalderia.fabgui.ifabmove.gui.window.StatusWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

public class ComponentFactory implements IMConstants {

    private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger( ComponentFactory.class );

    /**
     * createUIComponent
     * @param theSelector Selector
     * @return UIComponent
     * @throws UIException
     */
    public static UIComponent createUIComponent( String theSelector ) throws UIException {
        log.info( "Create component: "+theSelector );
        Selector theData = new Selector( theSelector );
        // From here on the checks below compare the value that Selector extracted, not the raw
        // argument.
        theSelector = theData.getSelector();

        if( theSelector.equals( "IM.Window.Edit" ) ) {
            return new EditWindow( theData );
        }
        else if( theSelector.equals( "IM.Window.Status" ) ) {
            return new StatusWindow( theData );
        }
        else {
            // Any other value ends in a FactoryCreationException carrying that extracted value.
            throw new FactoryCreationException( theSelector );
        }
    }
}
