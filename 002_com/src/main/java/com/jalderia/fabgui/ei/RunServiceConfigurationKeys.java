/*
 * Declares the "RUNSERVICE" category of configuration keys: an event registry address, event
 * identity fields (name, source, type, group, event), a retry count and several delays, a
 * limitation, a machine manager, a destination class, a function, a start flag, and script, zone
 * and source file. Most keys have defaults, but Script, Zone and SourceFile are created without
 * one. Field names mix upper case and camel case, and EVENT_REGISTRY alone uses a different key
 * string, "RMIRegistry".
 */
package com.jalderia.fabgui.ei;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationKeys;
import com.jalderia.fabgui.config.api.ConfigurationProperties;

@ConfigurationProperties(category = "RUNSERVICE")
public final class RunServiceConfigurationKeys extends ConfigurationKeys {

    /**
     * Same default address as MachineConfigurationKeys.EVENTREGISTRY.
     */
    public final ConfigurationKey EVENT_REGISTRY
            = createKey("RMIRegistry", String.class)
                    .withDefault("//$Var(Host):$Var(EVENT.Port)/EventManager");
    
    /**
     * Defaults to "APC", like MachineConfigurationKeys.EI_DUMMY_TOOLS, but this key declares no
     * split pattern.
     */
    public final ConfigurationKey EntitiesWithoutGuiSupport
            = createKey("EntitiesWithoutGuiSupport", String.class)
                    .withDefault("APC");

    public final ConfigurationKey Name
            = createKey("Name", String.class)
                    .withDefault("ATSTATUS");

    public final ConfigurationKey Source
            = createKey("Source", String.class)
                    .withDefault("EIAdapter");

    public final ConfigurationKey Type
            = createKey("Type", String.class)
                    .withDefault("Event");

    /**
     * The default "$DisplayEntity" is a plain string, not a $Var(...) reference like the registry
     * default.
     */
    public final ConfigurationKey Group
            = createKey("Group", String.class)
                    .withDefault("$DisplayEntity");

    public final ConfigurationKey Event
            = createKey("Event", String.class)
                    .withDefault("!EQ_PING");

    /**
     * MaxRetry through OKDelay are Integer-typed with text defaults: MaxRetry is 0, and the delays
     * are 200, 2000, 15000, 10000 and 30000, with no unit given here.
     */
    public final ConfigurationKey MaxRetry
            = createKey("MaxRetry", Integer.class)
                    .withDefault("0");

    public final ConfigurationKey StartDelay
            = createKey("StartDelay", Integer.class)
                    .withDefault("200");

    public final ConfigurationKey RepeatDelay
            = createKey("RepeatDelay", Integer.class)
                    .withDefault("2000");

    public final ConfigurationKey InitDelay
            = createKey("InitDelay", Integer.class)
                    .withDefault("15000");

    public final ConfigurationKey ExecDelay
            = createKey("ExecDelay", Integer.class)
                    .withDefault("10000");

    public final ConfigurationKey OKDelay
            = createKey("OKDelay", Integer.class)
                    .withDefault("30000");

    public final ConfigurationKey Limitation
            = createKey("Limitation", String.class)
                    .withDefault("SmallEntityStatus(ATSTATUS)");

    public final ConfigurationKey MachineManager
            = createKey("MachineManager", String.class)
                    .withDefault("TOOL");

    /**
     * "WEBGUI_CONTEXT" equals EIConstants.EVENTCLASS_CONTEXT but is written as a separate literal,
     * so changing one does not change the other.
     */
    public final ConfigurationKey DestClass
            = createKey("DestClass", String.class)
                    .withDefault("WEBGUI_CONTEXT");

    public final ConfigurationKey Function
            = createKey("Function", String.class)
                    .withDefault("GUI.Dialog.ToolMessage");

    /**
     * A Boolean key whose default is the text "true".
     */
    public final ConfigurationKey Start
            = createKey("Start", Boolean.class)
                    .withDefault("true");

    /**
     * Has no withDefault call, so unlike the keys above it carries no built-in value; Zone and
     * SourceFile are the same.
     */
    public final ConfigurationKey Script
            = createKey("Script", String.class);

    public final ConfigurationKey Zone
            = createKey("Zone", String.class);

    public final ConfigurationKey SourceFile
            = createKey("SourceFile", String.class);

}
