/*
 * Describes one configuration entry as an immutable key made of a category, a property name, a
 * runtime type, an optional default, an optional split pattern for array values and an encryption
 * flag. A key is first built by createKey with only category, name and type set. Each with...
 * method then returns a fresh copy that differs in one attribute and leaves the receiver
 * untouched. The constructor joins category and name once into the full name. That full name alone
 * decides equality and hashing, and value maps use it as their lookup key.
 */
package com.jalderia.fabgui.config.api;

import java.io.Serializable;

/**
 * Representation of a configuration value key. It carries no
 * data, only the category, name and type of the property, an
 * optional default value, an optional split regex for array
 * values and an encryption flag.
 */
public final class ConfigurationKey implements Serializable {
    private final String category;
    private final String propertyName;
    /**
     * Cached category-dot-name form, derived once in the constructor and never recomputed, since
     * every field is final.
     */
    private final String propertyFullName;
    private final Class<?> propertyType;
    private final String defaultValue;
    private final String splitRegEx;
    private final boolean encrypted;

    private ConfigurationKey(
            final String category,
            final String propertyName,
            final Class<?> propertyType,
            final String defaultValue,
            final String splitRegEx,
            final boolean encrypted) {
        
        this.category = category;
        this.propertyName = propertyName;
        this.propertyType = propertyType;
        this.defaultValue = defaultValue;
        this.splitRegEx = splitRegEx;
        this.encrypted = encrypted;
        
        // The dot is added only when the category is non-empty: category "db" and name "url" give
        // "db.url", while an empty category gives just "url".
        final StringBuilder buf = new StringBuilder();
        buf.append(category);
        if (buf.length() > 0) {
            buf.append(".");
        }
        buf.append(propertyName);
        
        this.propertyFullName = buf.toString();
    }
    
    
    public String getCategory() {
        return category;
    }

    
    public Class<?> getPropertyType() {
        return propertyType;
    }

    
    public String getDefaultValue() {
        return defaultValue;
    }

    
    public String getSplitRegEx() {
        return splitRegEx;
    }

    
    public String getPropertyName() {
        return propertyName;
    }

    
    public boolean isEncrypted() {
        return encrypted;
    }

    
    public final String getFullPropertyName() {
        return propertyFullName;
    }

    
    // Package-private; keys are created through ConfigurationKeys.
    static ConfigurationKey createKey(
        final String category,
        final String propertyName,
        final Class<?> propertyType) {
            
        // Default value and split regex start as null and encryption starts off; callers add these
        // through the with... methods.
        return new ConfigurationKey(category, propertyName, propertyType, null, null, false);
    }
    
    
    /**
     * Copies every other attribute, so chained calls such as withDefault followed by
     * withEncryption keep both changes.
     */
    public final ConfigurationKey withDefault(final String defaultValue) {
        return new ConfigurationKey(
            getCategory(),
            getPropertyName(),
            getPropertyType(),
            defaultValue,
            getSplitRegEx(),
            isEncrypted());
    }
    
    
    public final ConfigurationKey withSplitRegEx(final String splitRegEx) {
        return new ConfigurationKey(
            getCategory(),
            getPropertyName(),
            getPropertyType(),
            getDefaultValue(),
            splitRegEx,
            isEncrypted());
    }
    
    
    public final ConfigurationKey withEncryption() {
        return new ConfigurationKey(
            getCategory(),
            getPropertyName(),
            getPropertyType(),
            getDefaultValue(),
            getSplitRegEx(),
            true);
    }
    
    
    /**
     * Only the full name feeds the hash, matching equals. For a name whose hashCode is h, the
     * result is 29 * 7 + h, that is 203 + h, and a null name gives 203.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (this.propertyFullName != null ? this.propertyFullName.hashCode() : 0);
        return hash;
    }

    
    /**
     * Two keys are equal when their full names match, even if type, default, split regex or
     * encryption differ, so they collide as map or set keys.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The getClass check above guarantees this cast succeeds.
        final ConfigurationKey other = (ConfigurationKey)obj;
        if ((this.propertyFullName == null) ?
            (other.propertyFullName != null) : !this.propertyFullName.equals(other.propertyFullName)) {
            
            return false;
        }
        return true;
    }
    
    
    @Override
    public String toString() {
        return "ConfigurationKey{" + "category = '" + category + "', propertyName = '" + propertyName + "', propertyType = '" + propertyType + "', defaultValue = '" + defaultValue + "', splitRegEx = '" + splitRegEx + "'}";
    }
}
