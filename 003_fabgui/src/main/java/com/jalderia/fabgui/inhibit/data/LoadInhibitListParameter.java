package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.location.api.SerializableLocation;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Interface usable for a parameter, which can be used for queries to get inhibits. Idea: Do not allow all parameter to null. Normally, we exect that
 * there are general connection informations (like module which should be filtered). Some other data can be null. So, this can be handled like query by
 * example parameter. Additionally we need the more general informatino to run the query. This comes with the parameter as data source and location
 * service as well.
 */
public interface LoadInhibitListParameter {

    /**
     * Getter method for the module to identify
     * 
     * @return module to identify
     */
    public String getModule();

    /**
     * Getter method for the process definition
     * 
     * @return Process definition
     */
    public String getPdId();

    /**
     * Getter method for the reason code
     * 
     * @return Reason code
     */
    public String getReasonCode();

    /**
     * Getter method for chamber
     * 
     * @return chamber
     */
    public String getChamber();

    /**
     * Getter method for recipe
     * 
     * @return recipe
     */
    public String getRecipe();

    /**
     * Getter method for user
     * 
     * @return user
     */
    public String getUser();

    /**
     * Getter method for reticle
     * 
     * @return reticle
     */
    public String getReticle();

    /**
     * Getter method for work area
     * 
     * @return work area
     */
    public String getWorkArea();

    /**
     * Getter method for fixture
     * 
     * @return fixture
     */
    public String getFixture();

    /**
     * Getter method for fixture group
     * 
     * @return fixture group
     */
    public String getFixtureGroup();

    /**
     * Getter method for product
     * 
     * @return product
     */
    public String getProduct();

    /**
     * Getter method for product group
     * 
     * @return product group
     */
    public String getProductGroup();

    /**
     * Getter method for route
     * 
     * @return route
     */
    public String getRoute();

    /**
     * Getter method for operation number
     * 
     * @return operation number
     */
    public String getOperationNumber();

    /**
     * Getter method for reticle group
     * 
     * @return reticle group
     */
    public String getReticleGroup();

    /**
     * Getter method for technology
     * 
     * @return technology
     */
    public String getTechnology();

    /**
     * Getter method for logical recipe
     * 
     * @return logical recipe
     */
    public String getLogicalRecipe();

    /**
     * Getter method for data source to use
     * 
     * @return data source to use
     */
    public DataSource getDataSource();

    /**
     * Getter method for location service
     * 
     * @return location service
     */
    public LocationService getLocationService();

    /**
     * getter method for the location map
     * 
     * @return location map
     */
    public Map<String, List<SerializableLocation>> getLocationList();
}
