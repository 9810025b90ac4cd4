/*
 * Declares two remote-endpoint keys in the "EI" category. Each default is a "//host:port/name"
 * address made of $Var references instead of a fixed host.
 */
package com.jalderia.fabgui.ei;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "EI")
public final class EiConfigurationKeys extends ConfigurationKeys {

    /**
     * The key name equals EIConstants.RMI_WEBEI; the path at the end of its default is
     * "WebAdapter", not the key name.
     */
    public final ConfigurationKey WEB_EI_REMOTE = createKey("WebEIRemote", String.class)
            .withDefault("//$Var(Host):$Var(TOOL.Port)/WebAdapter");
    
    public final ConfigurationKey APC_REMOTE = createKey("APCRemote", String.class)
            .withDefault("//$Var(Host):$Var(CCENTER.Port)/APCRemote");

}
