/*
 * Base for fab out date calculations: subclasses implement getFabOutDate from the start date held
 * here, and can fall back to the start date plus exactly seven days, keeping its time of day.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import java.util.Date;

/**
 * Calculates the fab out date from a start date.
 */

abstract class FabOutDateCalculator
{

    protected static final double MINUTES_PER_DAY = 24 * 60;
    private final Date startDate;

    public FabOutDateCalculator(Date startDate)
    {
        // Rejecting null here means getStartDate never returns null to a subclass.
        if (startDate == null) {
            throw new IllegalArgumentException("Parameter startDate must not be null");
        }
        this.startDate = startDate;
    }

    abstract Date getFabOutDate();

    protected final Date getStartDate()
    {
        return startDate;
    }

    protected final Date getFabOutDateDefault()
    {
        return new Date(startDate.getTime() + 1000L*60*60*24*7); // start date + 7 days in milliseconds
    }
    
}
