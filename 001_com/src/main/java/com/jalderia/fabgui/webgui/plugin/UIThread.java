package com.jalderia.fabgui.webgui.plugin;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** The UI-system comes with its own thread-class which is derived from the java thread.
 *  Named threads are created in the common threadgroup of the UI-System, which resides as a static member of this class.
 *  The thread-class is extended with an identification string and its creation time, both shown by toString().
 */

public abstract class UIThread extends Thread implements Serializable {
    /**
     * Shared group for all named UI threads; only the named constructor places a thread in it.
     */
    private static ThreadGroup m_theUIThreadGroup = new ThreadGroup("WebGUI");
    private static DateFormat m_theDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.GERMANY);
    private long m_theDate = 0;
    /**
     * Shown by toString() until setID() is called.
     */
    private String m_theID = "<undefines>";

    /** Generate an arbitrarily named thread */
    public UIThread() {
        // Unnamed threads stay in the creating thread's group, not in the WebGUI group.
        m_theDate = System.currentTimeMillis();
    }

    /** Generate a named thread; the name is also used as ID */
    public UIThread(String theName) {
        super(m_theUIThreadGroup, theName);
        setID(theName);
        m_theDate = System.currentTimeMillis();
    }

    /** Asks the thread to end; Thread has no destroy() any more, subclasses that loop override it. */
    public void destroy() {
    }

    /** Declare the current Thread-ID */
    public void setID(String theID) {
        m_theID = theID;
    }

     /**
       * Code to debug the threads context and the control-variables
     */
    public String toString() {
        StringBuffer theBuffer = new StringBuffer("UIThread=[");
        theBuffer.append("ID=[");
        theBuffer.append(m_theID);
        theBuffer.append("]; Date=[");
        theBuffer.append(m_theDateFormat.format(new Date(m_theDate)));
        // The date format shows seconds only, so milliseconds are appended with zero padding to
        // three digits, e.g. 7 gives ".007" and 42 gives ".042".
        Calendar theCalendar = new GregorianCalendar();
        theCalendar.setTime(new Date(m_theDate));
        int theMillis = theCalendar.get(Calendar.MILLISECOND);
        theBuffer.append(".");
        if (theMillis<10) {theBuffer.append("0");}
        if (theMillis<100) {theBuffer.append("0");}
        theBuffer.append(theMillis);
        theBuffer.append("]; Object=[");
        theBuffer.append(super.toString());
        theBuffer.append("]]");
        return theBuffer.toString();
    }



}
