package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.util.List;

/**
 * Base window with an overview/details switch; T is the type of a table entry and C is the
 * controller type.
 */
public abstract class MainWindow<T, C> extends UIWindow {

    /** 
     * default constructor
     * 
     * @param theSelector
     */  
    public MainWindow(Selector theSelector) {
        super(theSelector);
    }


    //------------------------------------------------------------------------------
    // abstract methods
    //------------------------------------------------------------------------------

    /** 
     * method for switching back to overview
     */
    public abstract void showOverviewPanel();

    /** 
     * method for switching to details
     * 
     * @param lastSelection list of entries
     */
    public abstract void showDetailsPanel( List<T> lastSelection) throws UIException;

    /**
     * Returns the controller that supplies data to the panels.
     */
    public abstract C getController();
}
