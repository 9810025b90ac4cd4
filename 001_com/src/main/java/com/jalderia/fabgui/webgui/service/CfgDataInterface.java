package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

public interface CfgDataInterface extends LocalService {
   
    /** Retrieves the configuration entry for the given key */
    public ConfigEntry getConfiguration(UIPlugInInterface thePlugIn, ConfigKey theKey) throws UIException;

    /** Retrive an environment entry by name */
    public String getEnvironment(String theName) throws UIException;
}
