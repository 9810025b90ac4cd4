package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Logging Data Service
 */
public interface LogDataInterface extends com.jalderia.fabgui.webgui.service.LocalService {
    
    //----------
    // Logger
    //----------

    public void log(String theText) throws UIException;

    //----------
}
