package com.jalderia.fabgui.webgui.gui.data;

import java.util.Comparator;

/**
 * This compares two <code>Number</code>s with standard comparing procedur<br>
 * The comparing will work
 * if the 1st object is a <code>Number</code> or a <code>ModelEntry</code>
 * and the 2nd object is a <code>Number</code> or a <code>ModelEntry</code>
 * ( <code>ModelEntry</code>s has to support a <code>Number</code> )
 */
public class NumberComparator implements Comparator
{

    /**
     * This compares two numbers
     *
     * @param  p_theNumber     is the 1stvalue
     * @param  p_theValue      is the 2ndvalue to be compare with
     *
     * @return                 is <code>&lt;0</code> if the number is less than
     *                         the value,<BR>
     *                         <code>0</code> if the number is equal to the
     *                         value,<BR>
     *                         <code>&gt;0</code> if the number is greather
     *                         than the value,<BR>
     * @see                    java.lang.Comparable#compareTo
     */
    public static int compareNumber( Number p_theNumber, Object p_theValue )
    {
        // A model entry is unwrapped to its value, so an entry can be compared with a plain
        // Number.
        if ( p_theValue instanceof ModelEntry )
            p_theValue = ( (ModelEntry) p_theValue ).getEntry();


        // The natural order is used only when the value is of the same class or a subclass, e.g.
        // Integer with Integer.
        if ( Comparable.class.isAssignableFrom( p_theNumber.getClass() )
          && p_theNumber.getClass().isAssignableFrom( p_theValue.getClass() ) )
        {
            return ( ( (Comparable) p_theNumber ).compareTo( p_theValue ) );
        }

        // Mixed types are compared as doubles, e.g. Integer 3 with Double 2.5 gives 1; long values
        // above 2^53 can lose precision. NaN is never equal or less, so it counts as greater.
        double    l_theNumber = p_theNumber.doubleValue();
        // A value that is not a Number throws ClassCastException, and a null value throws
        // NullPointerException.
        double    l_theValue  = ( (Number) p_theValue ).doubleValue();

        return ( ( l_theNumber == l_theValue ) ? 0     :
                 ( l_theNumber <  l_theValue ) ? (-1) : (1) );
    }


    /**
     * This compares two numbers ( see method <code>compareNumber</code> )
     *
     * @param  p_the1stObject  is the 1stobject to be checked
     * @param  p_the2ndObject  is the 2ndobject to compare against
     *
     * @return                 is <code>&lt;0</code> if the 1st number is less
     *                         than the 2nd number,<BR>
     *                         <code>0</code> if the 1st number is equal to
     *                         the 2nd number,<BR>
     *                         <code>&gt;0</code> if the 1st number is
     *                         greather than the 2nd number,<BR>
     * @see                    #compareNumber
     */
    public int compare( Object p_the1stObject, Object p_the2ndObject )
    {
        if ( p_the1stObject instanceof ModelEntry )
            p_the1stObject = ( (ModelEntry) p_the1stObject ).getEntry();

        // Only the first argument is unwrapped here; compareNumber unwraps the second one itself.
        return ( compareNumber( (Number) p_the1stObject, p_the2ndObject ) );
    }


}
