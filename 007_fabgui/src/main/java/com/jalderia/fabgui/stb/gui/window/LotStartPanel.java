package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Contract for the panels shown in the lot start window, so the window can register and remove
 * their listeners.
 */
public interface LotStartPanel {

    /**
     * Install this panel, e.g. register all listeners
     *
     * @param mainWindowCtrl
     */
    void install(LotStartMainWindow mainWindowCtrl);

    /**
     * Unistall this panel, i.e. unregister all listeners
     *
     * @param mainWindowCtrl
     */
    void uninstall(LotStartMainWindow mainWindowCtrl);

    /**
     * Validate button states.
     */
    void validateButtonStates() throws UIException;
}
