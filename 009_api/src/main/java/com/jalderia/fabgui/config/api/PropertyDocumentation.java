package com.jalderia.fabgui.config.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documentation for this property (a configuration key).
 */
@Retention(RetentionPolicy.SOURCE)
@Target(value={ElementType.FIELD})
public @interface PropertyDocumentation {
    /**
     * Description for this documentation item.
     * 
     * @return the description
     */
    String description();
}
