/*
 * Declares the lookup contract for the hierarchy of modules, locations and entities, queried by
 * name in both directions, with location objects returned as SerializableLocation lists.
 */
package com.jalderia.fabgui.location.api;

import java.util.List;

/**
 * Definition of the Location-Service
 *
 */
public interface LocationService
{
    String [] getAllEntities();
    
    String [] getAllModuls();
    
    String getFirstLetterOfModule(String module);
    
    String [] getEntitiesOfLocations(String locationName);
    
    String getModulOfEntity(String entity);
    
    String [] getEntitiesOfModul(String module);
    
    String getModuleOfLocation(String locationName);
    
    String [] getLocationsOfModul(String module);
    
    /**
     * Unlike getLocationsOfModul, which yields names, this returns full location records.
     */
    List<SerializableLocation> getLocationObjectsOfModul(String module);
    
    List<SerializableLocation> getAllLocationObjects();
    
    String getFacilityOfEntity(String entity);
    
}
