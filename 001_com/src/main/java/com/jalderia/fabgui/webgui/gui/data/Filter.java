package com.jalderia.fabgui.webgui.gui.data;

/**
 * This defines a generic filter interface
 */
public interface Filter
{

    /**
     * This gets the filter ID
     *
     * @return    the filter ID
     */
    public String getID();


    /**
     * This implements the filter procedure
     *
     * @param  p_theValue  is the value to check
     *
     * @return             true if the value is filtered in false if not
     */
    public boolean doFilter( Object p_theValue );
}
