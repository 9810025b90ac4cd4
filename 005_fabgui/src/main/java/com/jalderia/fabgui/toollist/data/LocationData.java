/*
 * Serializable record of a location's name, fixed at construction, and a description that starts
 * as "" and can be replaced later through setDescription.
 */
package com.jalderia.fabgui.toollist.data;

import java.io.Serializable;

public class LocationData implements Serializable 
{
    private String m_theName        = "";
    private String m_theDescription = "";
    
    
    public LocationData(String theName)
    {
        m_theName = theName;
    }
    
    
    public String getName()
    {
        return m_theName;
    }
    
 
    public void setDescription(String theDescription)
    {
        m_theDescription = theDescription;
    }
    
    
    public String getDescription()
    {
        return m_theDescription;
    }
}
