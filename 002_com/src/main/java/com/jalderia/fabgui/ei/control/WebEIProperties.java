/*
 * Holds process-wide static state: a machine configuration cached for up to 60 seconds, plus a
 * thread group and a machine manager that callers set and read back. getConfigDelegate reloads the
 * configuration from an EiDbService found through BeanLookup once the cached copy is older than
 * CACHE_INTERVAL. The mandatory getters read through getConfigDelegate, so any typed read can
 * trigger a reload. The thread group and machine manager are plain holders and stay null until
 * their setters run.
 */
package com.jalderia.fabgui.ei.control;

import com.jalderia.fabgui.config.api.BeanLookup;
import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.proxy.MachineManager;

import org.apache.log4j.Logger;

@Deprecated
public class WebEIProperties {

    private static final Logger LOG = Logger.getLogger(WebEIProperties.class);

    /**
     * Cache lifetime in milliseconds: values loaded at time t are returned unchanged by calls made
     * before t + 60000.
     */
    private static final long CACHE_INTERVAL = 60000;

    private static ThreadGroup theThreadGroup = null;
    private static MachineManager theMachineManager = null;
    private static EiDbService configService = null;
    private static Configuration configurationValues = null;
    /**
     * Zero makes the first getConfigDelegate call load, because the current time minus 0 is far
     * above the interval.
     */
    private static long lastLoad = 0;

    public WebEIProperties() {

    }

    public static synchronized Configuration getConfigDelegate() {
        if (System.currentTimeMillis() - lastLoad < CACHE_INTERVAL) {
            return configurationValues;
        }
        if (configService == null) {
            try {
                configService = BeanLookup.getService(EiDbService.class);
            } catch (Exception e) {
                LOG.error(e);
            }
        }
        try {
            configurationValues = configService.getMachineConfigValues();
            lastLoad = System.currentTimeMillis();
            return configurationValues;
        }
        catch (Exception e) {
            LOG.error(e);
            // Clearing the service forces a fresh lookup on the next call. lastLoad is left
            // unchanged, so that call tries the load again instead of returning cached values.
            configService=null;
            throw new RuntimeException(e);
        }
    }

    public static synchronized String getMandatoryString(ConfigurationKey key) {
        return getConfigDelegate().getMandatoryString(key);
    }

    public static synchronized int getMandatoryInteger(ConfigurationKey key) {
        return getConfigDelegate().getMandatoryInteger(key);
    }

    public static void setThreadGroup(ThreadGroup theGroup) {
        theThreadGroup = theGroup;
    }

    public static ThreadGroup getThreadGroup() {
        return theThreadGroup;
    }

    public static void setMachineManager(MachineManager machineManager) {
        theMachineManager = machineManager;
    }

    public static MachineManager getMachineManager() {
        return theMachineManager;
    }
}
