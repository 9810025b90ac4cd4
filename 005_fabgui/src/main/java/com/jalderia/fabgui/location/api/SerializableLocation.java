/*
 * Holds one location's name, description, facility and module, which are fixed at construction,
 * plus a replaceable vector of equipment names; as a Serializable value it can be passed where
 * LocationService returns location lists.
 */
package com.jalderia.fabgui.location.api;

import java.io.Serializable;
import java.util.Vector;

public class SerializableLocation implements Serializable
{             
    private String name = null,
                   description = null,
                   module = null,
                   facility = null;
    /**
     * Starts as an empty vector, so getEqps returns null only after setEqps is given null; setEqps
     * swaps the reference, and getEqps hands out the live vector, so callers' changes show here.
     */
    private Vector<String> veqps = new Vector<String>();
    
    public SerializableLocation(String name, String description, String facility, String module)
    {
        this.name = name;
        this.description = description;
        this.facility = facility;
        this.module = module;
    }

    public String getName()
    {
        return this.name;
    }
    
    public String getDescription()
    {
        return this.description;
    }

    public String getFacility()
    {
        return  this.facility;
    }
    
    public String getModule()
    {
        return this.module;
    }
    
    public Vector<String> getEqps()
    {
        return this.veqps;
    }
    
    public void setEqps(Vector<String> veqps)
    {
        this.veqps = veqps;
    }
    
    /**
     * Checks name, description, facility, module and equipment vector in that order and stops at
     * the first mismatch; the parameter type is SerializableLocation, so this is chosen only when
     * the argument's static type is SerializableLocation.
     */
    public boolean equals(SerializableLocation loc)
    {
        if (!loc.getName().equals(name))
            return false;
        else if (!loc.getDescription().equals(description))
            return false;
        else if (!loc.getFacility().equals(facility))
            return false;
        else if (!loc.getModule().equals(module))
            return false;
        else if (!loc.getEqps().equals(veqps))
            return false;
        
        return true;
    }
    
    public String toString()
    {
        String s = "name = " + name + 
                   ", description = " + description +
                   ", facility = " + facility +
                   ", module = " + module +
                   ", eqps = " + veqps;
                     
        return s;
    }
    
}
