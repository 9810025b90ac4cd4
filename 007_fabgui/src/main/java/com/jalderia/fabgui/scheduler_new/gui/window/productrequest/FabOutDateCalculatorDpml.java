package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import java.util.Calendar;
import java.util.Date;

class FabOutDateCalculatorDpml extends FabOutDateCalculator
{

    /**
     * Dpml values below this threshold, including zero and negatives, fall back to the default.
     */
    private static final double EPSILON = 1e-9;
    
    private final Double dpml;
    private final Integer maskLayers;

    public FabOutDateCalculatorDpml(Date startDate, Double dpml, Integer maskLayers)
    {
        super(startDate);
        this.dpml = dpml;
        this.maskLayers = maskLayers;
    }

    @Override
    Date getFabOutDate()
    {
        // not defined or (nearly) zero or negative
        if ((this.dpml == null) || (this.dpml < EPSILON))
        {
            // Choose start date + 7 days in case dpml is not provided
            return getFabOutDateDefault();
        }

        // not defined or negative
        if ((this.maskLayers == null) || (this.maskLayers < 0))
        {
            // Choose start date + 7 days in case mask layers are not provided
            return getFabOutDateDefault();
        }

        // Example: dpml 0.5 and 20 layers gives 10 days, which is 14400 minutes.
        double minutes = Math.ceil(this.dpml * this.maskLayers * MINUTES_PER_DAY);
        return addMinutes(getStartDate(), minutes);
    }
    
    /**
     * Moves the date to the end of its day, then adds the minutes.
     */
    private Date addMinutes(Date date, double minutes)
    {
        // Truncation is exact because the value has already been rounded up.
        int minutesAsInt = (int)minutes;
        Calendar cal = Calendar.getInstance();
        cal.setTime (date);
        // Days are counted from 23:59:59.999 of the start day, so the result always ends at the
        // same clock time.
        cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));

        cal.add(Calendar.MINUTE, minutesAsInt);
        return cal.getTime();

    }
    
}
