package com.jalderia.fabgui.config.api;

/**
 * Interface for retrieving configuration values, either all values of a
 * specific keys class (a class that extends ConfigurationKeys and that
 * is annotated with @ConfigurationProperties) or individual values
 * identified by a ConfigurationKey.
 */
public interface Configuration {
    /**
     * Load all configuration values that belong to the category of
     * the given keys.
     * @param keys The key category container of the configuration value
     * @return All configuration values that are specific to this key category or class
     */
    ConfigurationValues getConfigurationValues(ConfigurationKeys keys);
    
    /**
     * Retrieve a configuration string value.
     * 
     * @param key the key of the configuration value
     * @return the (possibly null) value of the configuration
     */
    public String getString(ConfigurationKey key);
    
    /**
     * Retrieve a configuration string value. Throws a
     * ConfigurationException with a user-readable
     * message if no such value was found.
     * 
     * @param key the key of the configuration value
     * @return the value of the configuration
     */
    public String getMandatoryString(ConfigurationKey key);
    
    /**
     * Retrieve a configuration string[] value. Returns null if no
     * value is found. Splits the value by the split regex of the key.
     * 
     * @param key the key of the configuration value
     * @return the (possibly null) value of the configuration
     */
    public String[] getStringArray(ConfigurationKey key);

    /**
     * Retrieve a configuration string[] value, split by the split regex
     * of the key. A ConfigurationException is thrown if no value was found
     * or the number of entries is outside the given bounds.
     * 
     * @param key the key of the configuration value
     * @param minSize the minimum length that this array should have
     * @param maxSize the maximum length that this array should have
     * @return the value of the configuration
     */
    public String[] getMandatoryStringArray(ConfigurationKey key, int minSize, int maxSize);

    /**
     * Retrieve a configuration integer value. A value that could not be
     * found, is empty or could not be converted is returned as null value.
     * 
     * @param key the key of the configuration value
     * @return the (possibly null) value of the configuration
     */
    public Integer getInteger(ConfigurationKey key);
    
    
    /**
     * Retrieve a configuration integer value. A ConfigurationException is thrown
     * if no value was found or it could not be converted.
     * 
     * @param key the key of the configuration value
     * @return the value of the configuration
     */
    public int getMandatoryInteger(ConfigurationKey key);
    
    /**
     * Retrieve a configuration boolean value. The value 'true' evaluates
     * to boolean true, everything else evaluates to boolean false. A null
     * value (because of a config which could not be found or because it was
     * empty) is returned as null value.
     * 
     * @param key the key of the configuration value
     * @return the (possibly null) value of the configuration
     */
    public Boolean getBoolean(ConfigurationKey key);

    /**
     * Retrieve a configuration boolean value. The value 'true' evaluates
     * to boolean true, everything else evaluates to boolean false. A
     * ConfigurationException is thrown if no value was found.
     * 
     * @param key the key of the configuration value
     * @return the value of the configuration
     */
    public boolean getMandatoryBoolean(ConfigurationKey key);
}
