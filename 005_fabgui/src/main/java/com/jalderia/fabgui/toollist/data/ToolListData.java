/*
 * Caches the module, location and entity hierarchy in public maps and sets, filled by the add
 * methods and read back as sorted vectors. Entities are stored per "module.location" key built by
 * Location, and location data per bare location name. Every method is synchronized on the
 * instance, so a read sees a whole add call, and getModule and getEntities(String) can re-enter
 * getModules and getLocations.
 */
package com.jalderia.fabgui.toollist.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class ToolListData implements Serializable
{
    
    public HashSet     m_theModules             = null;
    public HashSet     m_theEntities            = null;
    public Hashtable   m_theLocationsOfModule   = null; // <Module> |-> <Set:Location>
    public Hashtable   m_theEntitiesOfLocation  = null; // <Module.Location> |-> <Set:Entity>
    public Hashtable   m_theLocationData        = null; // <Location> |-> <LocationData>
    
    public ToolListData()
    {
        m_theModules             = new HashSet();
        m_theEntities            = new HashSet();
        m_theLocationsOfModule   = new Hashtable();
        m_theEntitiesOfLocation  = new Hashtable();
        m_theLocationData        = new Hashtable();
    }
    
    
    
    /**
     * Replaces, not merges: the module set is cleared before the new list is copied in.
     */
    public synchronized void addModules(Vector theModules)
    {
        m_theModules.clear();
        m_theModules.addAll(theModules);
    }
    
    
    
    public synchronized void addLocations(String theModule, Vector theLocations)
    {
        String  theKey         = theModule;
        
        // Each call replaces the module's whole location set.
        m_theLocationsOfModule.put(theKey, new HashSet(theLocations));
    }
    
    
    public synchronized void addEntities(String theModule, String theLocation, Vector theEntities)
    {
        // Key example: ("M1","L2") gives "M1.L2", the same form the getters rebuild.
        String  theKey         = (new Location(theModule,theLocation)).toString();
        
        // The global entity set only grows; entities dropped from a location by a later call stay
        // known to isEntity.
        m_theEntities.addAll(theEntities);
        m_theEntitiesOfLocation.put(theKey, new HashSet(theEntities));        
    }

    
    public synchronized void addLocationData(String theLocation, LocationData theData)
    {
        m_theLocationData.put(theLocation,theData);
    }
    
    
    public synchronized Vector getModules()
    {
        // TreeSet sorts by natural order, so callers get a fresh sorted copy rather than the set
        // itself.
        return new Vector(new TreeSet(m_theModules));
    }
    

    public synchronized Vector getLocations(String theModule)
    {
        String  theKey         = theModule;
        
        // An unknown module gives a null set here, which yields an empty vector.
        Set     theSet         = (Set)m_theLocationsOfModule.get(theKey);
        
        return (theSet == null) ? new Vector() : new Vector(new TreeSet(theSet));
    }
    
    
    public synchronized Vector getEntites(String theModule, String theLocation)
    {
        String  theKey         = (new Location(theModule,theLocation)).toString();

        return new Vector(new TreeSet((Set)m_theEntitiesOfLocation.get(theKey)));        
    }
    
    
    public synchronized Vector getEntities(String theModule, String theLocation)
    {
        String  theKey     = (new Location(theModule,theLocation)).toString();

        return new Vector(new TreeSet((Set)m_theEntitiesOfLocation.get(theKey)));        
    }
    
    
    /**
     * Searches modules in sorted order and returns the first whose location set contains the name,
     * so a location name shared by modules "A" and "B" resolves to "A"; "" when none match.
     */
    public synchronized String getModule(String theLocation)
    {
        Vector  theModules = getModules();
        
        for(int i=0;i<theModules.size();i++)
        {
            String theModule   = (String)theModules.get(i);
            Vector theLocations = getLocations(theModule);
            
            if (theLocations.contains(theLocation))
            {
                return theModule;
            }
        }
        

        return "";        
    }
    

    /**
     * Uses the same sorted search as getModule, then the module-qualified lookup; an unmatched
     * name gives an empty vector.
     */
    public synchronized Vector getEntities(String theLocation)
    {
        Vector  theModules = getModules();
        
        for(int i=0;i<theModules.size();i++)
        {
            String  theModule    = (String)theModules.get(i);
            Vector  theLocations = getLocations(theModule);
            
            if (theLocations.contains(theLocation))
            {
                return getEntities(theModule,theLocation);
            }
        }
        

        return new Vector();        
    }

    
    public synchronized LocationData getLocationData(String theLocation)
    {
        // Hashtable.get returns null for a location with no added data.
        return (LocationData)m_theLocationData.get(theLocation);    
    }
    
    
    public synchronized boolean isEntity(String theEntity)
    {
        return m_theEntities.contains(theEntity);
    }
}
