package com.jalderia.fabgui.webgui.gui.style;

//==========================================================================================
/**
 * A filter that tests data objects.
 */
public interface Filter
{
    /**
     * Return the ID of the filter.
     *
     * @return <code>String</code> ID
     */
    String getID();
	
    /**
     * Execute the filter test. This method only has to return 
     * <code>true</code> if the filter is passed, <code>false</code> otherwise.
     *
     * @return 
     * <code>true</code> if the filter is true, <code>false</code> otherwise
     */
    boolean doFilter(final Object theData);
}
