package com.jalderia.fabgui.xfactor.service.properties;

import com.jalderia.fabgui.xfactor.service.XFLocalServiceIF;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A class that provides the same functionality than server side PropertiesManagers
 * to access properties, but uses its own dedicated copy on client side.
 * This PropertiesManager can be initialized with a service and gets all available
 * properties sets from that service when initialized.
 */
public class PropertiesManagerClient extends PropertiesManagerBase {
    
    /**
     * Returns an instance of the PropertiesManagerClient.
     * @return 
     */
    public synchronized static PropertiesManagerClient getInstance() {
        return instance;
    }   

    /**
     * Singleton instance.
     */
    private static final PropertiesManagerClient instance = new PropertiesManagerClient();

    /**
     * Private constructor to avoid creating other instances.
     */
    private PropertiesManagerClient() {   
    }
    
    /**
     * Logger
     */
    private static final Logger Log = Logger.getLogger(PropertiesManagerClient.class);

    /**
     * Internal property buffer.
     * The key is the properties identifier (file path or alias).
     * This one gets initialized with init(...)
     */
    private Map<String,PropertySet> propertyBuffer = null;
    
    
    /**
     * Initializes/loads this PropertiesManagerClient with all the Properties of 
     * the given service and saves them in a local buffer.
     * @param service The service to get the Properties from.
     */
    public synchronized void init(XFLocalServiceIF service) {
        // Without a service there is nothing to copy from, so the call fails fast and the buffer
        // stays unchanged.
        if (service == null) {
            throw new IllegalArgumentException("Need a service to initialize "
                    + "PropertiesManagerClient!");
        }
        try {
            // The buffer holds the map returned by the service, so changes on the server side
            // after this point are not seen until init runs again.
            propertyBuffer = service.getPropertySets();
        } catch (Exception ex) {
            // The cause is wrapped so the caller sees it; a failed init leaves the earlier buffer
            // in place.
            throw new IllegalArgumentException("Can't initialize PropertiesManagerClient!", ex);
        }
    }

    /**
     * Returns whether this PropertiesManager is initialized.
     * @return
     */
    @Override
    public boolean isInitialized() {
        return propertyBuffer != null;
    }
    
    /**
     * An unknown identifier yields null here, because getProperties returns empty Properties.
     */
    @Override
    public String getProperty(String identifier, String propertyName) {
        return getProperties(identifier).getProperty(propertyName);
    }
    
    /**
     * For an unknown identifier defaultValue applies, as on the server side.
     */
    @Override
    public String getProperty(String identifier, String propertyName, String defaultValue) {
        return getProperties(identifier).getProperty(propertyName,defaultValue);
    }
    
    /**
     * Returns the Properties for the identifier.
     * @param identifier
     * @return 
     */
    @Override
    public Properties getProperties(String identifier) {
        if (propertyBuffer == null) {
            throw new IllegalStateException("PropertiesManagerClient hasn't been initialized!");
        } 
        
        // The keys are whatever the service returned, as path or alias.
        PropertySet res = propertyBuffer.get(identifier);
        if (res == null) {
            Log.warn("PropertiesManager found no Properties for identifier'" + identifier + "'!");
            // A fresh empty Properties is returned each time, so writing to it changes nothing in
            // the buffer.
            return new Properties();
        }
        return res.getProps();
    }
    
    /**
     * Returns all of the cached Properties.
     * @return 
     */
    public Map<String,Properties> getProperties() {
        if (propertyBuffer == null) {
            throw new IllegalStateException("PropertiesManagerClient hasn't been initialized!");
        }
        Map<String,Properties> result = new HashMap<>();
        for (String key : propertyBuffer.keySet()) {
            // The values are the buffered Properties objects themselves and must not be modified.
            result.put(key, propertyBuffer.get(key).getProps());
        }
        return result;
    }
}
