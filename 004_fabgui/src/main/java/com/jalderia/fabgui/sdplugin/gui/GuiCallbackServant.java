package com.jalderia.fabgui.sdplugin.gui;

import com.telnotix.stockerdisplay.corba.GuiCallbackOperations;
import com.telnotix.stockerdisplay.corba.GuiCallbackPOATie;

/**
 * Servant
 * 
 * Corba Stub: The GUI client side asynchronous call when an event arrives
 * 
 */
public class GuiCallbackServant extends GuiCallbackPOATie
{

    /**
     * Constructor
     * 
     * @param delegate
     */
    public GuiCallbackServant(GuiCallbackOperations delegate)
    {
        // The delegate receives every call the server makes on this callback object.
        super(delegate);
    }
}
