/*
 * Implements ParameterInterface with no component behind it. Every method returns a constant:
 * false for hasRight and hasValue, and an empty string for getValue and getDetails, so a caller
 * that checks hasValue never reads a value from it.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

public class ParameterDummy implements ParameterInterface
{
    //------------------------------------------------------------------------
    //--- METHOD: hasRight
    //------------------------------------------------------------------------
    @Override
    public boolean hasRight()
    {
        // The other implementations shown here return true.
        return false;
    }
    @Override
    public boolean hasValue()
    {
        // False tells callers there is no value to collect from this object.
        return false;
    }

    //------------------------------------------------------------------------
    //--- METHOD: getValue
    //------------------------------------------------------------------------
    @Override
    public String getValue()
    //------------------------------------------------------------------------
    //- Returns
    //  an empty string
    //------------------------------------------------------------------------
    {
        return "";
    }

    //------------------------------------------------------------------------
    //--- METHOD: getDetails
    //------------------------------------------------------------------------
    @Override
    public String getDetails()
    //------------------------------------------------------------------------
    //- Returns
    //  an empty string
    //------------------------------------------------------------------------
    {
        return "";
    }
}
