package com.jalderia.fabgui.inhibit.util;

import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class Helper
{
    /**
     * comp the two array combination
     * @param arr1
     * @param arr2
     * @param separator
     * @return
     */
    public static String[] arrayCombination(String[] arr1, String[] arr2, String separator)
    {
        // Null or empty first array yields an empty array, whatever the second holds.
        if (arr1 == null || arr1.length == 0)
        {
            return new String[0];
        }
    
        if (arr2 == null || arr2.length == 0)
        {
            // Returns the same array instance, not a copy.
            return arr1;
        }
    
        // Result length follows arr1 only; extra arr2 elements are dropped, e.g. {"a","b"} and
        // {"x"} with "-" give {"a-x","b"}.
        String[] res = new String[arr1.length];
        int i = 0;
        for (i = 0; i < arr1.length; i++)
        {
            if (i >= arr2.length)
            {
                res[i] = arr1[i];
            }
            else
            {
                if(arr1[i] == null)
                {
                    // Null arr1 element takes the arr2 element alone, which may itself be null.
                    res[i] = arr2[i];
                }
                else if(i < arr2.length && arr2[i]!= null)
                {
                    res[i] = arr1[i] + separator + arr2[i];
                }
                else
                {
                    res[i] = arr1[i];
                }
            }
        }
        return res;
    }
    
    /**
     * comp the two arrays difference, i.e. elements belonging to arr1 but not to arr2
     * @param arr1
     * @param arr2
     * @return
     */
    public static String[] arrayDiff(String[] arr1, String[] arr2)
    {
        // Returns arr1 itself when there is nothing to subtract, including when arr1 is null.
        if (arr2 == null || arr2.length == 0)
        {
            return arr1;
        }

        int resDim = 0;
        Boolean[] existingElems = new Boolean[arr1.length];
        Boolean myTrue = Boolean.TRUE;
        Boolean myFalse = Boolean.FALSE;
        int i;
        for (i = 0; i < arr1.length; i++)
        {
            // Inner loop repeats the same containsItem test arr2.length times; each pass writes
            // the same value.
            for(int j=0; j<arr2.length; j++)
            {
                if(containsItem(arr2,arr1[i]))
                {
                        existingElems[i] = myTrue;
                }
                else
                {
                        existingElems[i] = myFalse;
                }
            }
        }
        // Result size is the count of elements not found in arr2; duplicates in arr1 are kept,
        // e.g. {"a","a","b"} minus {"b"} gives {"a","a"}.
        resDim = countOccurence(existingElems,myFalse);
        String[] res = new String[resDim];
        int resIdx = 0;
        for (i = 0; i < existingElems.length; i++)
        {
            if(existingElems[i].equals (myFalse))
            {
                res[resIdx] = arr1[i];
                resIdx++;
            }
        }
        return res;
    }
    
    /**
     * Returns -1 for a null array, distinguishing it from zero matches; null items match only
     * null.
     */
    public static int countOccurence(Object[] p_array, Object p_item)
    {
        int occ = 0;
        
        if ( p_array == null)
        {
            return -1;
        }

        for (int _i = 0; _i < p_array.length; _i++)
        {
            if ( (p_item == null) && (p_array[_i] == null))
            {
                occ++;
            }
            if ( (p_item != null) && (p_array[_i] != null))
            {
                if (p_array[_i].equals(p_item))
                {
                    occ++;
                }
            }
        }
        return occ;
    }
    
    /**
     * convert array strings to a comma separated string
     * @param arr
     * @return str
     */
    public static String strArray2String(String[] arr)
    {
        String l_tmp = "";
        if(arr != null)
        {
            for(int i=0; i<arr.length; i++)
            {
                l_tmp += arr[i] + ",";
            }
        }
        if(l_tmp.length() > 0)
        {
            // Drops the trailing comma; null elements appear as "null".
            l_tmp = l_tmp.substring(0, l_tmp.length() - 1);
        }
        return l_tmp;
    }
    
    /**
     * convert array objects to a comma separated string
     * @param arr
     * @return
     */
    public static String objArray2String(Object[] arr)
    {
        String l_tmp = "";
        if(arr != null)
        {
            for(int i=0; i<arr.length; i++)
            {
                // Each element is cast to String, so a non-String element throws
                // ClassCastException.
                l_tmp += ((String)arr[i]) + ",";
            }
        }
        if(l_tmp.length() > 0)
        {
            l_tmp = l_tmp.substring(0, l_tmp.length() - 1);
        }
        return l_tmp;
    }
    


    /**
     * Converts the input Vector v to a String. The input separator sep is placed between the elements
     * @param v the vector to convert
     * @param sep the separator to use between the elements to concatenate
     * @return the obtained String
     */
    public static String vector2String(Vector<?> v, String sep)
    {
        String l_tmp = "";
        if(v != null && v.size() > 0)
        {
            for(int i=0; i<v.size(); i++)
            {
                l_tmp += v.get(i) + sep;
            }
        }
        if(l_tmp.length() > 0)
        {
            // Strips the last separator by its full length, e.g. [a,b] with ", " gives "a, b".
            l_tmp = l_tmp.substring(0, l_tmp.length() - sep.length());
        }

        return l_tmp;
    }
    
    /**
     * vector to array
     * @param v
     * @return
     */
    public static String[] vector2Array(Vector<String> v)
    {
        // v.size() is called before the null check, so a null vector throws NullPointerException.
        String[] l_tmp = new String[v.size()];
        if(v != null && v.size() > 0)
        {
            for(int i=0; i<v.size(); i++)
            {
                l_tmp[i] = v.elementAt(i);
            }
        }
        return l_tmp;
    }
    
    /**
     * Checks if the arrey contains value.
     * @param p_array array to be searched in.
     * @param p_item item to search.
     * @return true if arrey contains value, otherwise false.
     */
    public static boolean containsItem(Object[] p_array, Object p_item)
    {
        for (int _i = 0; _i < p_array.length; _i++)
        {
            if ( (p_item == null) && (p_array[_i] == null))
            {
                return true;
            }

            if ( (p_array[_i] != null) && (p_item != null))
            {
                if (p_array[_i].equals(p_item))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns first position of value in Arry of objects.
     * @param p_array array with values.
     * @param p_item item to find.
     * @return position of item in array or -1 if item is not in arry.
     */
    public static int itemPosition(Object[] p_array, Object p_item)
    {
        int ret = -1;
        for (int _i = 0; _i < p_array.length; _i++)
        {
            // ret tracks the index; it equals _i on every return.
            ret++;

            if ( (p_item == null) && (p_array[_i] == null))
            {
                return ret;
            }

            if ( (p_array[_i] != null) && (p_item != null))
            {
                if (p_array[_i].equals(p_item))
                {
                    return ret;
                }
            }
        }
        return -1;
    }
    
    /**
     * short date time format
     */
    public static String shortTime(Date date)
    {
        return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
    }
    
    /**
     * very short time
     */
    public static String veryShortTime(Date date)
    {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }
    
    /**
     * short date
     */
    public static String shortDate(Date date)
    {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
    
    /**
     * medium date
     */
    public static String englishMediumDate(Date date)
    {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date);
    }
    
    /**
     * short date and time
     */
    public static String datetime(Date date)
    {
        if(date==null)
        {
            return "";
        }
                
        String s = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        s += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);

        return s;
    }
    
    /**
     * fill up str
     * @param orig
     * @param length
     * @param with
     * @return
     */
    public static String fillup(String orig, int length, String with)
    {
        // Pads only while shorter; a multi-character filler can overshoot, e.g. "ab" to 5 with
        // "xy" gives "abxyxy".
        StringBuffer ret = new StringBuffer(orig);
        while(ret.length() < length)
        {
            ret.append(with);
        }
                
        return ret.toString();
    }
    
    /**
     * merge the two vector
     * @param inh1
     * @param inh2
     * @return
     */
    public static Vector<SerializableInhibit> mergeInhibitVector(Vector<SerializableInhibit> inh1, Vector<SerializableInhibit> inh2)
    {
        // Order is inh1 then inh2, with duplicates removed by equals; contains makes this
        // quadratic in size.
        Vector<SerializableInhibit> vall = new Vector<SerializableInhibit>();
        for(SerializableInhibit inh : inh1)
        {
            if(!vall.contains(inh))
            {
                vall.add(inh);
            }
        }
        for(SerializableInhibit inh : inh2)
        {
            if(!vall.contains(inh))
            {
                vall.add(inh);
            }
        }

        return vall;
    }
    
    /**
     * convert str to vector
     * @param tg
     * @param delimeter
     * @return
     */
    public static Vector<String> string2Vector(String tg, String delimeter)
    {
        Vector<String> vec = new Vector<String>();

        String newtg = null;

        // Uses > 0, so a delimiter at index 0 stops splitting and the rest is added whole; only
        // one character past the delimiter is skipped, so multi-character delimiters leave their
        // tail in the next token.
        while (tg.indexOf(delimeter) > 0)
        {
            newtg = tg.substring(0, tg.indexOf(delimeter));
            tg = tg.substring(tg.indexOf(delimeter) + 1, tg.length());
            vec.add(newtg);
        }
        vec.add(tg);
        return vec;
    }
    
    
    /**
     * Converts the input timestamp into a string using toString()
     * and returns it without the decimal part of the seconds.
     * @param timestamp timestamp to be converted to String.
     * @return String representation of timestamp.
     */
    public static String getFormatedTimeString(Timestamp timestamp)
    {
        // since the format method of dateFormat is not able to handle decimal part of seconds,
        // the string must be extracted manually
        return ((timestamp.toString().substring(0, timestamp.toString().indexOf("."))));
    }

    /**
     * get time stamp simple 
     * @return
     */
    public static String getTimestamp()
    {
        String timestamp = null;
        Date date = new Date();
        // Single S prints milliseconds without zero padding.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        timestamp = df.format(date);

        return timestamp;
    }
    
    /**
     * replace strs 
     * @param orig
     * @param toReplace
     * @param replacement
     * @return
     */
    public static String replace(String orig, String toReplace, String replacement)
    {
        String res = "";
        String myReplacement = replacement == null ? "" : replacement;
        if (orig == null || orig.length() == 0)
        {
            // Null or empty input is returned unchanged.
            return orig;
        }
        int idxBeg = 0;
        int idxEnd = orig.indexOf(toReplace,idxBeg);
        while(idxEnd > -1)
        {
           res = res + orig.substring(idxBeg,idxEnd) + myReplacement;
           // Search resumes after the replaced text, so a replacement containing toReplace is not
           // replaced again.
           idxBeg = idxEnd + toReplace.length();
           idxEnd = orig.indexOf(toReplace,idxBeg);
        }
        res = res + orig.substring(idxBeg);
        return res;

    }
    
    /**
     * format date 
     * @param p_Date
     * @return
     */
    public static String getformatedDate(Date p_Date)
    {
        return getSiViewDateFormat().format(p_Date);
    }
    
    /**
     * parse the date format
     * @param p_Date
     * @return
     * @throws ParseException
     */
    public static Date parseSiViewDate(String p_Date) throws ParseException
    {
        // The three trailing zeros of the fraction are dropped, since the millisecond field
        // would otherwise consume all six digits.
        String l_Date = p_Date.trim();
        return new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS").parse(
            l_Date.length() > 3 ? l_Date.substring(0, l_Date.length() - 3) : l_Date);
    }
    
    /**
     * get date format
     * @return
     */
    public static DateFormat getSiViewDateFormat()
    {
        // Milliseconds followed by three literal zeros give a six-digit fraction; a new instance
        // each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat l_DateFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS000");

        return l_DateFormat;
    }
    
    /**
     * get the deepest cause
     * @param p_Throwable
     * @return
     */
    public static Throwable getDeepestCause(Throwable p_Throwable)
    {
        Throwable l_CurrentThrowAble = p_Throwable;

        // Unwraps UIException through getException and other throwables through getCause until no
        // cause remains.
        do
        {
            if (l_CurrentThrowAble instanceof UIException)
            {
                l_CurrentThrowAble = ((UIException) l_CurrentThrowAble).getException();
            }
            else if (l_CurrentThrowAble.getCause() != null)
            {
                l_CurrentThrowAble = l_CurrentThrowAble.getCause();
            }
        }
        while (l_CurrentThrowAble.getCause() != null);

        return l_CurrentThrowAble;
    }
    
    /**
     * add date
     * @param cal
     * @param field
     * @param number
     */
    public static void addDate(Calendar cal,int field,int number)
    {
        cal.add(field, number);
    }
}
