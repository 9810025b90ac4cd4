package com.jalderia.fabgui.xfactor.service.properties;

/**
 * Method to decide whether single elements of a container of properties should be
 * accepted or not under the specific conditions of this filter. For this
 * purpose the PropertiesManagers for example implement a method getPropertySets(filter)
 * to retrieve only those sets of properties that are accepted by the given filter.
 * 
 */
public interface PropertiesFilter {
    
    /**
     * Returns whether the properties with the given PropertiesIdentifier are
     * accepted by the filter (true) or not (false).
     * @param propertiesIdentifier
     * @return
     */
    public boolean accept(String propertiesIdentifier);
}
