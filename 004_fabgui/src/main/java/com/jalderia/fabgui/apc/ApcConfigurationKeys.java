/*
 * Declares the configuration keys of the "APC" category, each created through the inherited
 * createKey with String as its value type. The plug-in name, the plug-in file and the receiver
 * have defaults that contain $Var(...) placeholders; the sender has none.
 */
package com.jalderia.fabgui.apc;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "APC")
public final class ApcConfigurationKeys extends ConfigurationKeys {

    // plug in configuration
    public final ConfigurationKey PLUGIN_CONFIG_NAME = createKey("PlugInCfgName", String.class).withDefault("GUI.APCCenter");
    public final ConfigurationKey PLUGIN_CONFIG_FILE = createKey("PlugInCfgFile", String.class).withDefault("$Var(Config.GUI.Path)/apccenter.cfg");

    //**** Service for APC_CENTER access

    public final ConfigurationKey APC_SENDER= createKey("Sender", String.class);

    /**
     * The default receiver URL is built from the Host and HttpPort variables.
     */
    public final ConfigurationKey APC_RECEIVER= createKey("Receiver", String.class).withDefault("http://$Var(Host):$Var(HttpPort)/ccenter/services");
 }
