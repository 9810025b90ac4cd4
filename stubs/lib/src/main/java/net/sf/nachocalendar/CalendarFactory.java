/*
 * Stand-in for the NachoCalendar library (net.sf.nachocalendar), which no package registry serves:
 * only the members the project calls.
 */
package net.sf.nachocalendar;

import net.sf.nachocalendar.components.DateField;

/**
 * Creates the calendar components.
 */
public final class CalendarFactory {

    private CalendarFactory() {
    }

    /** @return a date field showing today. */
    public static DateField createDateField() {
        return new DateField();
    }
}
