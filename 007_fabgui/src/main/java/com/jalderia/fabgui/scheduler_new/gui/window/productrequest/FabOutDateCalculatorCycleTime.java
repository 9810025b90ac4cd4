/*
 * Computes a fab out date from a cycle time in days. The start date is set to hour 10, the cycle
 * time is added in minutes, and the result is moved to the last millisecond of that day. Without a
 * cycle time, the result is the end of the day seven days after the start. A CycleTime object is
 * reduced to its value at construction, so a null object and a null value behave the same.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;

import java.util.Calendar;
import java.util.Date;

class FabOutDateCalculatorCycleTime extends FabOutDateCalculator
{

    private final Long cycleTimeValue;

    public FabOutDateCalculatorCycleTime(Date startDate, CycleTime cycleTime)
    {
        this(startDate, (cycleTime == null) ? null : cycleTime.getCycleTime());
    }

    public FabOutDateCalculatorCycleTime(Date startDate, Long cycleTimeValue)
    {
        super(startDate);
        this.cycleTimeValue = cycleTimeValue;
    }
    
    private Date getDateWithMaxTime(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));
        return cal.getTime();
    }
  
    @Override
    Date getFabOutDate()
    {
        if (cycleTimeValue == null)
        {
            // Choose start date + 7 days in case cycle time is not provided
            return getDateWithMaxTime(getFabOutDateDefault());
        }
        
        long cycleTimeDays = cycleTimeValue.longValue();
        // Example: a cycle time of 3 days gives ceil(3 * 1440) = 4320 minutes, which lands on hour
        // 10 three days later before the end-of-day step.
        int minutes = (int)Math.ceil(cycleTimeDays * MINUTES_PER_DAY);
        
        // start date at 10:00
        Calendar cal = Calendar.getInstance();
        cal.setTime (getStartDate());
        cal.set(Calendar.HOUR_OF_DAY, 10);
        
        cal.add(Calendar.MINUTE, minutes);
        return getDateWithMaxTime(cal.getTime());
    }
    
}
