package com.jalderia.fabgui.config.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for the classes that extend the ConfigurationKeys class.
 * It declares the category prefix of the configuration keys of that class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface ConfigurationProperties {
    /**
     * Name of the property group. The full name of a configuration
     * value will be categoryName.configValueName.
     */
    String category();
}
