package com.jalderia.fabgui.config.api;

import java.io.Serializable;

/**
 * Base class for a set of configuration keys of one category. The
 * category is taken from the @ConfigurationProperties annotation of
 * the extending class.
 */
public class ConfigurationKeys implements Serializable {
    /**
     * Return the category from the annotation of this class.
     * @return the category of this class
     */
    public final String getCategory() {
        // Read through getClass(), so the annotation must be on the concrete subclass; annotation
        // lookup on classes follows superclasses only when the annotation is marked inherited,
        // which ConfigurationProperties is not.
        final ConfigurationProperties annotation = 
            getClass().getAnnotation(ConfigurationProperties.class);
        
        if (annotation == null) {
            final String cn = getClass().getName();
            final String an = ConfigurationProperties.class.getName();
            
            throw new IllegalArgumentException("Class " + cn + " does not declare the annotation " + an);
        }
        
        return annotation.category();
    }
    
    /**
     * Create configuration key for the category of this class.
     * 
     * @param propertyName the name of the property
     * @param propertyType the (runtime) type of the property (not the declared Java Type!)
     * @return the new configuration key
     */
    protected ConfigurationKey createKey(final String propertyName, final Class<?> propertyType) {
        return ConfigurationKey.createKey(getCategory(), propertyName, propertyType);
    }
}
