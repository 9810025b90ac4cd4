/*
 * Answers configuration queries from a map keyed by full property name, so a whole set of values
 * can travel as one serializable object. Plain string reads go straight to the map. Every typed or
 * mandatory read builds a ConfigurationValueHandler whose raw lookup calls back into getString, so
 * trimming, parsing, splitting and missing-value errors follow the handler's rules.
 */
package com.jalderia.fabgui.config.api;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable set of configuration values backed by a map.
 */
public final class ConfigurationValues 
        implements Configuration, Serializable {
    /**
     * Keyed like "db.url"; the constructor stores the reference it is given, so later changes to
     * that map show through here.
     */
    private final Map<String, String> configValues;

    /**
     * Create a configuration entry, based on a map of available 
     * configuration values.
     * @param configValues A map of configuration values, keyed by the full property name (category.propertyName)
     */
    public ConfigurationValues(final Map<String, String> configValues) {
        this.configValues = configValues;
    }
    
    @Override
    public ConfigurationValues getConfigurationValues(final ConfigurationKeys keys) {
        // Always throws, whatever keys are passed.
        throw new UnsupportedOperationException("Not supported.");
    }
    
    @Override
    public String getString(final ConfigurationKey key) {
        // An absent full name yields null, which the handler then treats as a missing value.
        return configValues.get(key.getFullPropertyName());
    }
    
    @Override
    public String getMandatoryString(final ConfigurationKey key) {
        return getHandler().getMandatoryString(key);
    }
    
    @Override
    public String[] getStringArray(final ConfigurationKey key) {
        return getHandler().getStringArray(key);
    }
    
    @Override
    public String[] getMandatoryStringArray(
            final ConfigurationKey key,
            final int minSize,
            final int maxSize) {
        
        return getHandler().getMandatoryStringArray(key, minSize, maxSize);
    }
    
    @Override
    public Integer getInteger(final ConfigurationKey key) {
        return getHandler().getInteger(key);
    }
    
    @Override
    public int getMandatoryInteger(final ConfigurationKey key) {
        return getHandler().getMandatoryInteger(key);
    }
    
    @Override
    public Boolean getBoolean(final ConfigurationKey key) {
        return getHandler().getBoolean(key);
    }
    
    @Override
    public boolean getMandatoryBoolean(final ConfigurationKey key) {
        return getHandler().getMandatoryBoolean(key);
    }
    
    /**
     * A new adapter is made on each call and holds nothing but its link back to this instance.
     */
    private ConfigurationValueHandler getHandler() {
        return new ConfigurationValueHandler() {
            @Override
            protected String getStringValue(ConfigurationKey key) {
                // Every handler read comes from this map: for example, getMandatoryInteger on an
                // entry " 42" trims it and parses it to 42.
                return ConfigurationValues.this.getString(key);
            }
        };
    }
}
