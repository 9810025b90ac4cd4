package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;

/**
 * Panel that can be installed into and uninstalled from the standard
 * shipping control window.
 *
 */
public interface StdShippingPanel {

    /**
     * Called when the panel is added to the given control window.
     */
    public void install(StdShipMainCtrlWindow controlWindow);
    /**
     * Called when the panel is removed from the given control window.
     */
    public void uninstall(StdShipMainCtrlWindow controlWindow);
    /**
     * Recomputes which of the panel's buttons are enabled.
     */
    public void validateButtonStates();
}
