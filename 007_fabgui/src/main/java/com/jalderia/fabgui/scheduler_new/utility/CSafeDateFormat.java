package com.jalderia.fabgui.scheduler_new.utility;

import java.text.DateFormat;
import java.util.Date;

/**
 * Wraps a date format so that one shared instance can be used from several threads: every
 * formatting call is serialised on the wrapped format.
 */
public class CSafeDateFormat
{
    private final DateFormat m_Format;

    public CSafeDateFormat(DateFormat p_Format)
    {
        m_Format = p_Format;
    }

    public String format(Date p_Date)
    {
        // Two wrappers around the same format share this lock. Code that uses the format directly
        // is not serialised.
        synchronized (m_Format)
        {
            return m_Format.format(p_Date);
        }
    }
}
