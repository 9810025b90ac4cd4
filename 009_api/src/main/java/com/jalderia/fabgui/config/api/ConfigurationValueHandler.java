package com.jalderia.fabgui.config.api;

import org.apache.log4j.Logger;

/**
 * Represents a handler for a configuration that can retrieve
 * configuration values in a typed way. Ensures that all 
 * implementations have identical semantics and error handling
 * for conversion and mandatory checks.
 * What this does not handle is actual data retrieval, which
 * is provided by implementing getStringValue.
 */
public abstract class ConfigurationValueHandler {
    private final Logger log = Logger.getLogger(ConfigurationValueHandler.class);
   
    
    private void checkNotNull(
            final ConfigurationKey key,
            final Object value) {
        
        if (value == null) {
            throw new ConfigurationException("Missing configuration value for key " + key);
        }
    }

    
    /**
     * Blank and unparsable values both give null; a bad number is only logged, so
     * getMandatoryInteger reports it as a missing value. Surrounding whitespace is trimmed, e.g. "
     * 42 " gives 42.
     */
    private Integer parseInteger(
            final ConfigurationKey key,
            final String value) {
        
        if (value != null && !value.trim().isEmpty()) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                log.warn("Can't convert value '" + value + "' to integer for key " + key);
                return null;
            }
        } else {
            return null;
        }
    }
    
    
    private Boolean parseBoolean(
            final ConfigurationKey key,
            final String value) {
    
        if (value != null && !value.trim().isEmpty()) {
            // Any trimmed value other than "true" ignoring case, e.g. "yes" or "1", gives false
            // rather than null.
            return Boolean.parseBoolean(value.trim());
        } else {
            return null;
        }
    }
    
    /**
     * Retrieve the raw string value for the key. Must be implemented
     * to fit the retrieval mechanism.
     * @param key the key of the configuration value
     * @return the (possibly null) raw value
     */
    protected abstract String getStringValue(ConfigurationKey key);
    
    public String getMandatoryString(final ConfigurationKey key) {
        final String value = getStringValue(key);
        checkNotNull(key, value);
        return value;
    }
    
    public String[] getStringArray(final ConfigurationKey key) {
        final String value = getStringValue(key);

        // Needs a split regex on the key; String.split with a null regex throws a
        // NullPointerException. Trailing empty entries are dropped, e.g. "a,b,," split by ","
        // gives two entries.
        return value == null ? null : value.split(key.getSplitRegEx());
    }
    
    /**
     * Both bounds are inclusive; null is reported as missing before the count is checked.
     */
    public String[] getMandatoryStringArray(
            final ConfigurationKey key,
            final int minCount,
            final int maxCount) {
        
        final String[] value = getStringArray(key);
        checkNotNull(key, value);
        if (value.length < minCount) {
            throw new ConfigurationException("Invalid configuration value for key " + key + ", split produced " + value.length + " entries, but a minimum of " + minCount + " is expected");
        }
        if (value.length > maxCount) {
            throw new ConfigurationException("Invalid configuration value for key " + key + ", split produced " + value.length + " entries, but a maximum of " + maxCount + " is expected");
        }

        return value;
    }

    public Integer getInteger(final ConfigurationKey key) {
        final String value = getStringValue(key);
        final Integer intValue = parseInteger(key, value);
        
        return intValue;
    }
    
    public int getMandatoryInteger(final ConfigurationKey key) {
        final Integer intValue = getInteger(key);
        checkNotNull(key, intValue);
        
        // Unboxing is safe here because checkNotNull has rejected null.
        return intValue;
    }
    
    
    public Boolean getBoolean(final ConfigurationKey key) {
        final String value = getStringValue(key);
        final Boolean booleanValue = parseBoolean(key, value);
        
        return booleanValue;
    }
    
    public boolean getMandatoryBoolean(final ConfigurationKey key) {
        final Boolean booleanValue = getBoolean(key);
        checkNotNull(key, booleanValue);
        
        return booleanValue;
    }
}
