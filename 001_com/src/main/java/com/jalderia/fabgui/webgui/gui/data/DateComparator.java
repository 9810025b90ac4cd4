package com.jalderia.fabgui.webgui.gui.data;

import java.util.Comparator;
import java.util.Date;

/**
 * This compares two <code>Date</code>s with standard comparing procedur<br>
 * The comparing will work
 * if the 1st object is a <code>Date</code> or a <code>ModelEntry</code>
 * and the 2nd object is a <code>Date</code> or a <code>ModelEntry</code>
 * ( <code>ModelEntry</code>s has to support a <code>Date</code> )
 */
public class DateComparator implements Comparator
{

 /**
     * This compares two dates
     *
     * @param  p_theDate       is the 1stvalue
     * @param  p_theValue      is the 2ndvalue to be compare with
     *
     * @return                 is <code>&lt;0</code> if the date is less than
     *                         the value,<BR>
     *                         <code>0</code> if the date is equal to the
     *                         value,<BR>
     *                         <code>&gt;0</code> if the date is greather than
     *                         the value,<BR>
     * @see                    java.util.Date#compareTo
     */
      public static int compareDate( Date p_theDate, Object p_theValue )
    {
        // A model entry is unwrapped to its value, so an entry can be compared directly with a
        // plain Date.
        if ( p_theValue instanceof ModelEntry )
            p_theValue = ((ModelEntry) p_theValue).getEntry();

        // A value that is not a Date throws ClassCastException, and a null date or value throws
        // NullPointerException.
        return p_theDate.compareTo( ((Date) p_theValue) );
    }
 /**
  * This compares two dates ( see method <code>compareDate</code> )
  *
  * @param  p_the1stObject  is the 1stobject to be checked
  * @param  p_the2ndObject  is the 2ndobject to compare against
  *
  * @return                 is <code>&lt;0</code> if the 1st date is less than
  *                         the 2nd date,<BR>
  *                         <code>0</code> if the 1st date is equal to the 2nd
  *                         date,<BR>
  *                         <code>&gt;0</code> if the 1st date is greather
  *                         than the 2nd date,<BR>
  * @see                    #compareDate
  */

  public int compare( Object p_the1stObject, Object p_the2ndObject )
    {
        // Only the first argument is unwrapped here; compareDate unwraps the second one itself.
        if ( p_the1stObject instanceof ModelEntry )
            p_the1stObject = ((ModelEntry) p_the1stObject).getEntry();

        // A null first argument, or an entry holding a null date, throws NullPointerException.
        return compareDate( (Date)p_the1stObject, p_the2ndObject );
    }
}
