package com.jalderia.fabgui.xfactor.service.properties;

import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * A manager class to load and access properties in for example '.properties' files.<br>
 * You can receive the whole or only parts of the properties or access single
 * properties.<br>
 * To import all *.properties files in the directory you can set
 * the 'LocalPropertiesRoot' runtime setting of the host servlet.<br>
 * This class needs to be initialized before the first usage with the
 * {@link PropertiesManager#init(XFactorPlugInServlet) init(...)} method.<br>
 * <br>
 * Example of registering an alias in the propertiesFile:<br>
 * You can register an alias to access the properties in the *.properties file with a file property:
 * <code>PropertiesManager.PropertiesFileIdentifier = Your Alias</code>
 */
public class PropertiesManager extends PropertiesManagerBase {

    /**
     * Returns the instance of the PropertiesManager.
     * @return
     */
    public static synchronized PropertiesManager getInstance() {
        return instance;
    }

    /**
     * Singleton instance.
     */
    private static final PropertiesManager instance = new PropertiesManager();

    /**
     * Private constructor to avoid creating other instances.
     */
    private PropertiesManager() {
    }
    
    /**
     * Logger
     */
    private static final Logger Log = Logger.getLogger(PropertiesManager.class);
    
    /**
     *  Minimum time for an update of all properties when checking for file changes in milliseconds.
     */
    private static final long MIN_UPDATE_WAIT_TIME = 10000;
    
    /**
     * PropertySets
     */
    private LinkedHashMap<String, PropertySet> propertySets;
    
    /**
     * Mapped alias to PropertySets
     */
    private LinkedHashMap<String, PropertySet> aliases;
    
    /**
     * Current path in which the Properties are stored.
     */
    private String currentPropertiesPath = "";
    
    /**
     * Timestamp of last update to minimize update intervals.
     */
    private long lastUpdateTime = 0;
    
    /**
     * Reference to the servlet that created the PropertiesManager.
     */
    private XFactorPlugInServlet hostServlet = null;

    /**
     * Initializes the PropertiesManager with a XServlet that creates it.<br>
     * Because the PropertiesManager needs a running service and therefore needs
     * to load properties before it can be initialized by a service to access
     * properties this method is needed.<br>
     * <br>
     * To avoid NullPointerException in initialisations it is recommended to
     * don't use other methods of this PropertiesManager during initialisation
     *  of the XFactorPlugInServlet, except init().
     * @param host
     */
    public void init(XFactorPlugInServlet host) {
        // Both maps are replaced, not cleared, so init must run before any getter; until then the
        // getters throw NullPointerException on the null maps.
        propertySets = new LinkedHashMap<>();
        aliases = new LinkedHashMap<>();
        hostServlet = host;
        // lastUpdateTime is still 0 here, so the wait-time check passes and the first load always
        // happens during init.
        checkForFileChanges();
    }

    /**
     * Trys to load the properties from the given files.
     * @param listOfFiles
     */
    private void loadProperties(File[] listOfFiles) {
        // Locks on this manager so a reload and the change scan in checkForFileChanges never
        // interleave. The getters read the maps under this lock too.
        synchronized (this) {
            // The timestamp is taken before reading, so a file written during the load has a later
            // lastModified and triggers another reload on the next check.
            lastUpdateTime = System.currentTimeMillis();
            // Every reload rebuilds both maps from scratch, so files that were removed and aliases
            // that were dropped disappear.
            propertySets.clear();
            aliases.clear();

            for (File file : listOfFiles) {
                Properties prop = new Properties();
                try (FileInputStream in = new FileInputStream(file)) {
                    prop.load(in);
                } catch (IOException ex) {
                    Log.error("Cannot load properties file '" + file + "'!: " + ex.getMessage());
                    Log.debug(Helper.getStackTraceInformations(ex));
                    // An unreadable file is skipped rather than aborting the load. It is then
                    // missing from propertySets, so the key comparison in checkForFileChanges
                    // keeps requesting a reload.
                    continue;
                }
                PropertySet set = new PropertySet(prop);
                set.setFileName(file.getAbsolutePath());
                // The key is the path relative to currentPropertiesPath. For example, root /conf
                // and file /conf/a/b.properties give the key a/b.properties as far as Helper
                // yields it.
                set.setIdent(Helper.getRelativePath(currentPropertiesPath, file.getAbsolutePath()));

                String alias = prop.getProperty(PROPERTIES_FILE_IDENTIFIER);
                if (alias != null) {
                    set.setAlias(alias);
                    // When two files declare the same alias, the file read later wins, because put
                    // replaces the earlier entry.
                    aliases.put(alias, set);
                }
                propertySets.put(set.getIdent(), set);
            }
        }
    }
    
    /**
     * Returns whether this PropertiesManager is initialized.
     * @return
     */
    @Override
    public boolean isInitialized() {
        // This is true once loadProperties has run, even if no file was found or read.
        return lastUpdateTime > 0;
    }

    /**
     * Checks if a Properties file has been changed and triggers an update of
     * the properties.
     * Does nothing if changes where already checked within a wait-time.
     */
    private void checkForFileChanges() {
        //Wait until minimum update time is elapsed
        if (System.currentTimeMillis() - lastUpdateTime < MIN_UPDATE_WAIT_TIME) {
            // Checks are throttled to at most one per MIN_UPDATE_WAIT_TIME (10 s), so changes made
            // within that window are seen only by a later call.
            return;
        }

        //Update location if localPropertiesRoot has changed
        String newLocation = hostServlet.getRuntimeString("LocalPropertiesRoot");
        // The path is also reloaded when it is blank, so an empty root setting is retried on every
        // check that passes the throttle.
        if (StringUtils.isBlank(currentPropertiesPath) || !currentPropertiesPath.equals(newLocation)) {
            Log.info("Local properties root location changed to: " + newLocation);
            currentPropertiesPath = newLocation;
            // lastUpdateTime is now set, so the scan below reloads only if a file has changed
            // since this load.
            loadProperties(Helper.getFilesInDirectory(currentPropertiesPath, "properties", true));
        }

        //Get Files in Directory
        File[] listOfFiles = Helper.getFilesInDirectory(currentPropertiesPath, "properties", true);
        List<String> newPropFiles = new ArrayList<>(listOfFiles.length);

        //Check if changes occured
        boolean reload = false;
        synchronized (this) {
            for (File file : listOfFiles) {
                newPropFiles.add(Helper.getRelativePath(currentPropertiesPath, file.getAbsolutePath()));
                // Any file modified after the last load forces a full reload; there is no per-file
                // update.
                if (file.lastModified() > lastUpdateTime) {
                    reload = true;
                }
            }

            // A file being added or removed changes the set of relative paths without touching any
            // mtime, so the key sets are compared in both directions.
            if (reload == false && (!propertySets.keySet().containsAll(newPropFiles) || !newPropFiles.containsAll(propertySets.keySet()))) {
                reload = true;
            }
        }

        //Load if changes occured
        if (reload == true) {
            loadProperties(listOfFiles);
        }
    }

    /**
     * Returns the properties set with the given propertiesIdentifier.
     * Doesn't check for new files in the directory.
     * Returns null if propertiesIdentifier not found.
     * @param propertiesIdentifier
     * @return
     */
    protected PropertySet getPropertiesWithoutCheck(String propertiesIdentifier) {
        PropertySet result = null;

        synchronized (this) {
            // An alias hides a file path of the same text.
            if (aliases.containsKey(propertiesIdentifier)) {
                result = aliases.get(propertiesIdentifier);
            } else {
                result = propertySets.get(propertiesIdentifier);
            }
        }
        return result;
    }

    /**
     * Returns all properties that have the specified PropertiesIdentifier.
     * Alias have preference over identifiers by file path.
     * Returns null if propertiesIdentifier not found.
     * @param propertiesIdentifier
     * @return
     */
    public PropertySet getPropertySet(String propertiesIdentifier) {
        //Check for file changes
        checkForFileChanges();

        // This may return a set that is replaced by the next reload. Callers that hold it keep the
        // old contents.
        return getPropertiesWithoutCheck(propertiesIdentifier);
    }

    /**
     * Returns a HashMap with all available Properties.
     * The identifier is the relative path of the file if the property has no alias or the 
     * declared alias if it exists.
     * Use getPropertySetsByFilePath() or getPropertySetsByAliases() to get all 
     * Properties distinguishing between Alias and file path.
     * @return
     */
    public synchronized Map<String, PropertySet> getPropertySets() {
        //Check for file changes
        checkForFileChanges();

        // Aliases are added after the file paths, so an alias that equals a path replaces that
        // entry.
        HashMap<String, PropertySet> result = new HashMap<>(propertySets);
        // The same PropertySet can appear twice, under its path and under its alias.
        for (String alias : aliases.keySet()) {
            result.put(alias, aliases.get(alias));
        }
        return result;
    }

    /**
     * Returns a HashMap with all available Properties that have an Alias.
     *
     * @return
     */
    public synchronized Map<String, PropertySet> getPropertySetsByAliases() {
        //Check for file changes
        checkForFileChanges();

        HashMap<String, PropertySet> result = new HashMap<>(aliases);
        return result;
    }

    /**
     * Returns a HashMap with all available Properties. The keys of the 
     * are the relative file paths of the Properties.
     * Use getPropertySetsByAliases() to receive all Properties that have an alias.
     *
     * @return
     */
    public synchronized Map<String, PropertySet> getPropertySetsByFilePath() {
        //Check for file changes
        checkForFileChanges();

        HashMap<String, PropertySet> result = new HashMap<>(propertySets);
        return result;
    }

    /**
     * Returns a map of propertysets if the propertiesIdentifier contained in 
     * the propertiesIdentifiers list.
     * It first checks the aliases and then the path of the properties.
     *
     * @param propertiesIdentifiers
     * @return
     */
    public Map<String, PropertySet> getPropertySets(final List<String> propertiesIdentifiers) {
        return this.getPropertySets(new PropertiesFilter() {
            @Override
            public boolean accept(String propertiesIdentifier) {
                // Matching is by exact string, and the list must not be null.
                return propertiesIdentifiers.contains(propertiesIdentifier);
            }
        });
    }

    /**
     * Returns Properties that match the criteria of the given filter.
     * If the filter is null it is like calling getPropertySets()
     * 
     * @param filter
     * @return
     */
    protected synchronized Map<String, PropertySet> getPropertySets(PropertiesFilter filter) {
        // A null filter falls back to the unfiltered map, which already includes the change check.
        if (filter == null) {
            return getPropertySets();
        }
        
        //Check for file changes
        checkForFileChanges();

        HashMap<String, PropertySet> result = new HashMap<>();

        //Check aliases
        for (String ident : aliases.keySet()) {
            if (filter.accept(ident)) {
                result.put(ident, aliases.get(ident));
            }
        }

        //Check properties by path
        for (String ident : propertySets.keySet()) {
            // The paths are checked second, so an accepted path equal to an accepted alias
            // overrides the alias. This is the reverse of getPropertiesWithoutCheck.
            if (filter.accept(ident)) {
                result.put(ident, propertySets.get(ident));
            }
        }
        return result;
    }
    
    /**
     * Returns the whole Properties if the identifier matches the alias or
     * the path of the properties file.
     * @param identifier Path or Alias of the target Properties
     * @return the target Properties
     */
    @Override
    public Properties getProperties(String identifier) {
        // There is no change check here, and an unknown identifier causes a NullPointerException
        // rather than a null return.
        return getPropertiesWithoutCheck(identifier).getProps();
    }

    /**
     * Returns the property from a propertiesIdentifier.
     * The propertiesIdentifier is the relative path of the fileName of the Properties or an alias.
     * Returns null if value not found.
     * 
     * @param identifier
     * @param propertyName
     * @return
     */
    @Override
    public String getProperty(String identifier, String propertyName) {
        // An unknown identifier throws NullPointerException; the typed getters in the base class
        // catch it and fall back to their default.
        return getPropertiesWithoutCheck(identifier).getProps().getProperty(propertyName);
    }

    /**
     * Returns a property from a propertiesIdentifier.
     * The propertiesIdentifier is the relative path of the fileName of the Properties or an alias.
     * Returns defaultValue if value not found.
     * 
     * @param identifier
     * @param propertyName
     * @param defaultValue
     * @return
     */
    @Override
    public String getProperty(String identifier, String propertyName, String defaultValue) {
        // The default covers a missing key and an identifier that matches no file or alias.
        PropertySet set = getPropertiesWithoutCheck(identifier);
        return set == null ? defaultValue : set.getProps().getProperty(propertyName, defaultValue);
    }
}
