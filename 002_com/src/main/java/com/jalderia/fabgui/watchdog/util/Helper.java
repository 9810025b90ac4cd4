/*
 * Static watchdog helpers cover three jobs. One binds a manager into the RMI registry when its
 * name has nothing bound. Two convert between a Calendar and the dd.MM.yyyy HH:mm:ss text form in
 * the default time zone, sharing one field layout, with fillup padding each part. The last tests
 * whether an array contains an item while skipping null entries.
 */
package com.jalderia.fabgui.watchdog.util;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.watchdog.rmi.IWatchDogRMIMgr;
import com.jalderia.fabgui.watchdog.rmi.WatchDogRMIMgr;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class Helper { 

    /**
     *  member for logger
     */
    private static final Logger LOG = Logger.getLogger(Helper.class);

    /**
     * Binds the manager to the given registry name unless one is already registered there.
     *
     * @param registry
     * @param mgr
     */
    public static void registerRemote(String registry, 
            WatchDogRMIMgr mgr){
        IWatchDogRMIMgr remote = null;
        try {
            LOG.info("Check if WatchDogRMIMgr is registered");
            remote = (IWatchDogRMIMgr) RMIBinding.lookup(registry);	
            LOG.info("WatchDogRMIMgr is already registered");
        }
        catch (RemoteException re) {
        	LOG.error("RMI-Registry is not available");
        }
        catch (NotBoundException nbe) {						    
            LOG.info("WatchDogRMIMgr is currently not registered");
        }
        catch (MalformedURLException mfe) {
            LOG.warn("Name of WatchDogRMIMgr location is  invalid");
        }
        catch (Exception e) {
            LOG.error("Error when accessing the registry");
        }

        // remote stays null after every caught exception, including an unreachable registry, so
        // binding is attempted then as well; only a successful lookup skips it.
        if (remote == null){
            mgr.bindToPort(registry);
        }
    }


    /**
     * Parses a "dd.MM.yyyy HH:mm:ss" string and adds the given seconds.
     *
     * @param str
     * @param plussec
     *
     * @return
     */
    public static Calendar ConvertStringToCalendar(String str, int plussec){
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        cal.setTimeZone(TimeZone.getDefault());
        cal.set(cal.DATE, Integer.parseInt(str.substring(0,2)));
        cal.set(cal.MONTH, Integer.parseInt(str.substring(3,5))-1);
        cal.set(cal.YEAR, Integer.parseInt(str.substring(6,10)));
        cal.set(cal.HOUR_OF_DAY, Integer.parseInt(str.substring(11,13)));
        cal.set(cal.MINUTE, Integer.parseInt(str.substring(14,16)));
        // The calendar is lenient by default, so seconds past 59 roll over: 58 plus 5 becomes
        // second 3 of the next minute. Milliseconds are never set and keep their value from
        // construction. Input shorter than 19 characters throws StringIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException.
        cal.set(cal.SECOND, Integer.parseInt(str.substring(17,19))+plussec);
        return cal;
    }


    /**
     * Formats the calendar as "dd.MM.yyyy HH:mm:ss".
     *
     * @param cal
     *
     * @return
     */
    public static String ConvertCalendarToString(Calendar cal){
        String l_date = ""; int l_month = 0;

        // This changes the zone on the caller's own calendar before the fields are read.
        cal.setTimeZone(TimeZone.getDefault());
        l_date = Helper.fillup(cal.get(cal.DATE), "00") + ".";
        // add +1 for the month
        l_month = (cal.get(cal.MONTH));    
        // MONTH counts from zero, so January is read as 0 and printed as 01.
        l_month ++;
        l_date += Helper.fillup(l_month, "00") + "."+
        cal.get(cal.YEAR)+" "+
        Helper.fillup(cal.get(cal.HOUR_OF_DAY), "00") + ":" +
        Helper.fillup(cal.get(cal.MINUTE), "00") + ":" +
        Helper.fillup(cal.get(cal.SECOND), "00");   
        return l_date;
    }


    /**
     * Formats the value with the given DecimalFormat pattern.
     *
     * @param value
     * @param format
     *
     * @return
     */
    private static String fillup(int value, String format)
    {
        // The pattern 00 pads to at least two digits, so 5 prints as 05 while 123 stays 123.
        DecimalFormat df = new DecimalFormat(format);
        return df.format(value);
    }

    public static boolean containsItem(Object[] p_array, Object p_item){
        for (int _i = 0; _i < p_array.length; _i++){
            // Null entries are skipped, so a null item is never found; a null array throws
            // NullPointerException.
            if (p_array[_i] != null && p_array[_i].equals(p_item))
                return true;
        }
        return false;
    } 

} // end of class Helper
