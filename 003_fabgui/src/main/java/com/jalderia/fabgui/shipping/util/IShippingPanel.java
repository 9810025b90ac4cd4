package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow;

public interface IShippingPanel
{
    /**
     * This method is called if a new panel should be added to the main gui. If subpanels are need to be added this
     * has to be implemented in the specific class. All the methods which should live during the whole application
     * life time should be implemented in here.
     * 
     * @param p_MainWindow
     *            The main parent window for installation.
     */
    public void install(CShippingMainWindow p_MainWindow);

    /**
     * When unloading a plugin its final preparation is done within this method.
     * 
     * @param p_MainWindow
     *            The main parent window for restoring.
     */
    public void uninstall(CShippingMainWindow p_MainWindow);
}
