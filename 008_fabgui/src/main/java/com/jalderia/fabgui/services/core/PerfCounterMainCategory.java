package com.jalderia.fabgui.services.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provides a Performance Counter main-category to be extracted at the server
 * method call level when the annotation appears on a Service class.
 *
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PerfCounterMainCategory {
    /**
     * RUNTIME retention is required because PerfCounterInterceptor reads this from the target
     * class by reflection on each call.
     */
    String name();
}
