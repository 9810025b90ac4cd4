/*
 * Parses a dotted "module.location" string, keeping the full text for toString and the first two
 * dot-separated parts as module and location.
 */
package com.jalderia.fabgui.toollist.data;

import java.util.StringTokenizer;

public class Location
{

    private String m_theFullLocation = "";
    private String m_theModule       = "";
    private String m_theLocation     = "";
    
    
    public Location(String theLocation)
    {
        if (theLocation == null)
        {
            theLocation = "";
        }
        
        m_theFullLocation = theLocation;
        
        // StringTokenizer drops empty parts, so ".L2" gives module "L2"; for "M1.L2.X" the third
        // token is read and discarded, leaving module "M1" and location "L2".
        StringTokenizer theST = new StringTokenizer(theLocation,".");
        int           i        = 0;
        
        while(theST.hasMoreTokens())
        {
            if (i == 0)
            {
                m_theModule = theST.nextToken();    
            }
            
            if (i == 1)
            {
                m_theLocation = theST.nextToken();
            }
            
            if (i > 1)
            {
                theST.nextToken();
            }
            
            i++;
        }
    }
    
    
    public Location(String theModule, String theLocation)
    {
        // Joins with a dot, so ("M1","L2") becomes "M1.L2"; ToolListData uses this text as a map
        // key.
        this(theModule + "." + theLocation);
    }
    
    
    public String getModule()
    {
        return m_theModule;    
    }
    
 
    /**
     * With no second part, as in "M1", this returns the module "M1".
     */
    public String getLocation()
    {
        if (m_theLocation.equals(""))
        {
            return m_theModule;
        }
        return m_theLocation;
    }
    
    public String toString()
    {
        return m_theFullLocation; 
    }
}
