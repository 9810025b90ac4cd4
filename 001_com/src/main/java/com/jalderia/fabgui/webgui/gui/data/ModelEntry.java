package com.jalderia.fabgui.webgui.gui.data;

/**
 * This a generic interface for enabling a generic model entry
 */
 public interface ModelEntry
{


    /**
     * This sets a new entry Value
     *
     * @param  p_theValue  is the new value
     */
    public  void setEntry( Object p_theValue );


    /**
     * This gets the current entry value
     *
     * @return    is the current value
     */
    public  Object getEntry();
}
