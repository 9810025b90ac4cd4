package com.jalderia.fabgui.webgui.gui.data;

import java.util.Comparator;

/**
 * This compares two <code>Boolean</code>s with standard comparing procedur<br>
 * The comparing will work
 * if the 1st object is a <code>Boolean</code> or a <code>ModelEntry</code>
 * and the 2nd object is a <code>Boolean</code> or a <code>ModelEntry</code>
 * ( <code>ModelEntry</code>s has to support a <code>Boolean</code> )
 */
public class BooleanComparator implements Comparator
{

    /**
     * This compares two booleans
     *
     * @param  p_theBoolean    is the 1stboolean
     * @param  p_theValue      is the 2ndvalue to be compare with
     *
     * @return                 is <code>&lt;0</code> if the boolean is less
     *                         than the value,<BR>
     *                         <code>0</code> if the boolean is equal to the
     *                         value,<BR>
     *                         <code>&gt;0</code> if the boolean is greather
     *                         than the value,<BR>
     * @see                    java.lang.Boolean#compareTo
     */
    public static int compareBoolean( Boolean p_theBoolean, Object p_theValue )
    {
        // A model entry is unwrapped to its value, so an entry can be compared directly with a
        // plain Boolean.
        if ( p_theValue instanceof ModelEntry )
            p_theValue = ( (ModelEntry) p_theValue ).getEntry();

        // A value that is neither a Boolean nor an entry holding one throws ClassCastException,
        // and a null value throws NullPointerException.
        return ( p_theBoolean.compareTo( (Boolean) p_theValue ) );
    }


    /**
     * This compares two booleans ( see method <code>compareBoolean</code> )
     *
     * @param  p_the1stObject  is the 1stobject to be checked
     * @param  p_the2ndObject  is the 2ndobject to compare against
     *
     * @return                 is <code>&lt;0</code> if the 1st boolean is less
     *                         than the 2nd boolean,<BR>
     *                         <code>0</code> if the 1st boolean is equal to
     *                         the 2nd boolean,<BR>
     *                         <code>&gt;0</code> if the 1st boolean is
     *                         greather than the 2nd boolean,<BR>
     * @see                    #compareBoolean
     */
    public int compare( Object p_the1stObject, Object p_the2ndObject )
    {
        // Only the first argument is unwrapped here; compareBoolean unwraps the second one itself.
        if ( p_the1stObject instanceof ModelEntry )
            p_the1stObject = ( (ModelEntry) p_the1stObject ).getEntry();

        // A null first argument, or an entry whose value is null, throws NullPointerException.
        return ( compareBoolean( (Boolean) p_the1stObject, p_the2ndObject ) );
    }
}
