package com.jalderia.fabgui.xfactor.client.config;

import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingLocalService;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.StatusListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class manages user settings.<br>
 * User setting are stored in the database under the associated user ID. If no user settings were loaded/stored, default values are used.<br>
 * User specific settings include <ul> <li>basic view/ext view of the expressions table <li>selected table columns (depending if basic view
 * or ext view are used)</ul>
 */
public class UserSettingsManager {

    /** the namespace separator used to build fully qualified properties names */
    public static final String PROPERTY_NAMESPACE_SEPARATOR = ".";
    /** langauage table header prefix - used to build language specific columns names */
    public static final String LANG_TABLE_HEADER_PREFIX = "fabgui.XF.LCGUI.TableHeader";
    /** columns of expression table that are available - the return list is used to find possible table header keys. */
    public static final String AVAILABLE_COLUMNS = "LCGUI.Table.AvailableColumns";
    /** columns of expression table that are mandatory - these columns will not (can not) be removed from the table. */
    public static final String MANDATORY_COLUMNS = "LCGUI.Table.MandatoryColumns";
    /** user setting key - the list of the selected (shown) table columns of the expressions table, if in basic mode */
    public static final String SETTING_BASIC_VIEW_TABLE_COLUMNS = "SETTING_BASIC_VIEW_TABLE_COLUMNS";
    /** user setting key - the list of the selected (shown) table columns of the expressions table, if in extended mode */
    public static final String SETTING_EXTENDED_VIEW_TABLE_COLUMNS = "SETTING_EXTENDED_VIEW_TABLE_COLUMNS";
    /** user setting key - the flag that defines whether the expression table is shown in extended mode or not */
    public static final String SETTING_EXTENDED_VIEW_ENABLED = "SETTING_EXTENDED_VIEW_ENABLED";
    /** user setting key - the flag that defines whether the expression table filter is shown auto collapsed */
    public static final String SETTING_AUTO_COLLAPSE_FILTER = "SETTING_AUTO_COLLAPSE_FILTER";
    /** user setting key - the flag that defines whether the expression editor is shown dense or not */
    public static final String SETTING_DENSE_EXPRESSION_LAYOUT = "SETTING_DENSE_EXPRESSION_LAYOUT";
    /** default setting for extended view */
    public static final boolean DEFAULT_EXTENDED_VIEW_ENABLED = false;
    /** default for auto collapse filter */
    public static final boolean DEFAULT_AUTO_COLLAPSE_FILTER = false;
    /** default for dense expression layout */
    public static final boolean DEFAULT_DENSE_EXPRESSION_LAYOUT = false;
    
    /** our local reference to the client xfactor service. */
    private GUIServiceIF service;
    /** our local reference to the client properties manager. */
    private PropertiesManagerBase propMgr;
    
    /** the lock used to synchronize manipulation on the property change support */
    private final transient Object propertyChangeSupportLock = new Object();
    /** property change support */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    /** a list of all observer that are interested in table configuration changes. */
    private Collection<TableConfigListener> tableConfigListeners = new HashSet<TableConfigListener>();
    /** a list of all observer that are interested in status messages. */
    private Collection<StatusListener> statusListener = new HashSet<StatusListener>();
    /** map between internal column IDs and their display names. The display name is a translated language specific fabgui string */
    private Map<String, String> availableColumnMap = null;
    /** list of all available column IDs */
    private List<String> availableColumnIds = null;
    /** list of all mandatory column IDs */
    private List<String> mandatoryColumnIds = null;
    /** the list of selected columns, if in basic view mode */
    private List<String> basicViewColumnIds = null;
    /** the list of selected columns, if in extended view mode */
    private List<String> extendedViewColumnIds = null;
    /** signals whether the mode is basic or extended */
    private Boolean extendedViewEnabled = null;
    /** signals whether the filter is autocollapsed or not */
    private Boolean autoCollapseFilter = null;
    /** signals whether the expression layout is dense or not */
    private Boolean denseExpressionLayout = null;
    
    /**
     * create user settings manager.
     * @param service the service to use.
     * @throws IllegalArgumentException will be thrown when service is null.
     */
    public UserSettingsManager(GUIServiceIF service) {
        // The properties manager is fetched once here, so a different manager installed in the
        // service later is not seen by this instance.
        super();
        
        if (service == null) {
            throw new IllegalArgumentException("Service must not be null!");
        }
        this.service = service;
        this.propMgr = service.getPropertiesManager();
    }
    
    /**
     * initialize column map, available and mandatory columns.
     */
    private void initTableColumns() {
        // The available list from the configuration defines which ids every other list may
        // contain; its order is the default extended view order.
        availableColumnIds = 
            propMgr.getPropertyList(
                "ELM_CFG", AVAILABLE_COLUMNS, String.class
            );
        availableColumnMap = new HashMap<String, String>();
        for (String colId : availableColumnIds) {
            // The column id itself is the fallback, so a missing translation still yields a
            // non-blank display name.
            String name = 
                propMgr.getProperty(
                    "ELM_EN", 
                    LANG_TABLE_HEADER_PREFIX + PROPERTY_NAMESPACE_SEPARATOR + colId,
                    colId
                );
            availableColumnMap.put(colId, name);
        }
        
        mandatoryColumnIds = 
            propMgr.getPropertyList(
                "ELM_CFG", MANDATORY_COLUMNS, String.class
            );
        
        // Mandatory ids that are not also available are dropped, so every mandatory id is always a
        // member of the available list. The removal happens in place on the list returned by the
        // properties manager.
        List<String> unknownIds = new LinkedList<String>();
        for (String mandatoryId : mandatoryColumnIds) {
            if (!availableColumnIds.contains(mandatoryId)) {
                unknownIds.add(mandatoryId);
            }
        }
        mandatoryColumnIds.removeAll(unknownIds);
    }
    
    /**
     * return mandatory column ids. 
     * @return a unmodifiable list of mandatory column ids.
     */
    public List<String> getMandatoryColumnIds() {
        // Each getter checks only its own field, but one initialization fills all three fields
        // together.
        if (mandatoryColumnIds == null) {
            initTableColumns();
        }
        
        return Collections.unmodifiableList(mandatoryColumnIds);
    }

    /**
     * return the map between column ids and column names. The map also represents availability. 
     * @return a unmodifiable map between column ids and column names.
     */
    public Map<String, String> getAvailableColumnMap() {
        if (availableColumnMap == null) {
            initTableColumns();
        }
        
        return Collections.unmodifiableMap(availableColumnMap);
    }

    /**
     * return the available column ids.
     * @return a unmodifiable list of available column ids.
     */
    public List<String> getAvailableColumnIds() {
        if (availableColumnIds == null) {
            initTableColumns();
        }
        
        return Collections.unmodifiableList(availableColumnIds);
    }

    /**
     * set the flag whether the view is in basic or extended view. If the mode is different from what was set before, the registered table listener will be informed.
     * @param extendedViewEnabled <code>true</code, if extended view is enabled; <code>false</code> otherwise.
     */
    public void setExtendedViewEnabled(boolean extendedViewEnabled) {
        // Listeners are only notified on a real change; setting the current value again does
        // nothing.
        if (isExtendedViewEnabled() != extendedViewEnabled) {
            boolean oldValue = isExtendedViewEnabled();
            this.extendedViewEnabled = extendedViewEnabled;
            // The visible columns are pushed first, then the property change fires, so property
            // listeners see the table already switched.
            this.fireSetVisibleTableColumns();
            this.firePropertyChange(SETTING_EXTENDED_VIEW_ENABLED, oldValue, extendedViewEnabled);
        }
    }
    
    /**
     * return flag whether the view is in basic or extended view.
     * @return <code>true</code, if extended view is enabled; <code>false</code> otherwise.
     */
    public boolean isExtendedViewEnabled() {
        if (extendedViewEnabled == null) {
            extendedViewEnabled = DEFAULT_EXTENDED_VIEW_ENABLED;
        }
        
        return extendedViewEnabled;
    }

    /**
     * set the collection of selected columns for the basic view. If extended view is disabled, the selected table listener will be informed with this new set of columns.
     * @param columnIds the collection of column ids.
     */
    public void setBasicViewColumnIds(List<String> columnIds) {
        // The previous value may still be null if the list was never read or set, which still
        // produces a property change event.
        List<String> oldValue = basicViewColumnIds;
        // The stored list is always normalized, so a null or empty argument becomes the mandatory
        // columns.
        basicViewColumnIds = checkAndFixColumnIds(columnIds);
        if (!isExtendedViewEnabled()) {
            fireSetVisibleTableColumns(basicViewColumnIds);
        }
        this.firePropertyChange(SETTING_BASIC_VIEW_TABLE_COLUMNS, oldValue, basicViewColumnIds);
    }
    
    /**
     * return the collection of selected columns for the basic view. If no columns have been set so far, the mandatory columns are used.
     * @return an unmodifiable list of column ids that are stored for basic mode.
     */
    public List<String> getBasicViewColumnIds() {
        if (basicViewColumnIds == null) {
            // A copy is stored so the field never aliases the mandatory list.
            basicViewColumnIds = new ArrayList<String>(getMandatoryColumnIds());
        }
        
        return Collections.unmodifiableList(basicViewColumnIds);
    }
    
    /**
     * set the collection of selected columns for the extended view. If extended view is enabled, the selected table listener will be informed with this new set of columns.
     * @param columnIds the collection of column ids for the extended view.
     */
    public void setExtendedViewColumnIds(List<String> columnIds) {
        List<String> oldValue = extendedViewColumnIds;
        extendedViewColumnIds = checkAndFixColumnIds(columnIds);
        if (isExtendedViewEnabled()) {
            fireSetVisibleTableColumns(extendedViewColumnIds);
        }
        this.firePropertyChange(SETTING_EXTENDED_VIEW_TABLE_COLUMNS, oldValue, extendedViewColumnIds);
    }

    /**
     * return the collection of selected columns for the extended view. If no columns have been set so far, the available columns are used.
     * @return an unmodifiable list of column ids that are stored for extended view.
     */
    public List<String> getExtendedViewColumnIds() {
        if (extendedViewColumnIds == null) {
            // A never-set extended view shows every available column.
            extendedViewColumnIds = new ArrayList<String>(getAvailableColumnIds());
        }
        
        return Collections.unmodifiableList(extendedViewColumnIds);
    }
    
    /**
     * check the given column ids if they are part of the available column ids and helper to add missing mandatory columns.
     * @param columnIds the list of column ids to check.
     * @return the list of column ids, which will contain at least all available mandatory columns.
     */
    public List<String> checkAndFixColumnIds(List<String> columnIds) {
        // A fresh list is always returned, so callers may keep it without sharing state with the
        // caller's argument.
        List<String> result = new ArrayList<String>();
        
        // Initialization is triggered here too, so normalization works before any getter has been
        // called.
        if (mandatoryColumnIds == null || availableColumnIds == null) {
            initTableColumns();
        }
        
        // Null and empty input are treated the same way: only the mandatory columns remain.
        if (columnIds == null || columnIds.isEmpty()) {
            result.addAll(mandatoryColumnIds);
        } else {
            // simply add column ids, if they are available
            for (String id : columnIds) {
                // Unknown ids and duplicates are dropped while the caller's order of the rest is
                // kept. Example: available [A,B,C], mandatory [A], input [C,X,C] gives [C], then A
                // is appended, so the result is [C,A].
                if(!result.contains(id) && availableColumnIds.contains(id)) {
                    result.add(id);
                }
            }
            
            // add missing mandatory columns
            List<String> missingMandatoryColumnIds = new ArrayList<String>();
            for (String c : mandatoryColumnIds) {
                if(!result.contains(c)) {
                    missingMandatoryColumnIds.add(c);
                }
            }
            // Missing mandatory ids go at the end, after the selected columns.
            result.addAll(missingMandatoryColumnIds);
        }
        
        return result;
    }
    
    /**
     *  return the flag that marks whether the filter is auto collapsed or not.
     * @return the flag whether the filter is auto collapsed or not.
     */
    public boolean isAutoCollapseFilter() {
        if (autoCollapseFilter == null) {
            autoCollapseFilter = DEFAULT_AUTO_COLLAPSE_FILTER;
        }
        
        return autoCollapseFilter;
    }

    /**
     * set the flag whether the filter is auto collapsed or not.
     * @param autoCollapseFilter the flag whether the filter should be auto collapsed or not.
     */
    public void setAutoCollapseFilter(boolean autoCollapseFilter) {
        if (isAutoCollapseFilter() != autoCollapseFilter) {
            boolean oldValue = isAutoCollapseFilter();
            this.autoCollapseFilter = autoCollapseFilter;
            this.firePropertyChange(SETTING_AUTO_COLLAPSE_FILTER, oldValue, autoCollapseFilter);
        }
    }
    
    /**
     * @return the denseExpressionLayout
     */
    public boolean isDenseExpressionLayout() {
        if (denseExpressionLayout == null) {
            denseExpressionLayout = DEFAULT_DENSE_EXPRESSION_LAYOUT;
        }
        
        return denseExpressionLayout;
    }

    /**
     * set the flag whether the expression layout should be dense or not.
     * @param denseExpressionLayout the flag whether the expression layout should be dense or not.
     */
    public void setDenseExpressionLayout(boolean denseExpressionLayout) {
        if (isDenseExpressionLayout() != denseExpressionLayout) {
            boolean oldValue = isDenseExpressionLayout();
            this.denseExpressionLayout = denseExpressionLayout;
            this.firePropertyChange(SETTING_DENSE_EXPRESSION_LAYOUT, oldValue, denseExpressionLayout);
        }
    }
    
    /**
     * reset user settings to default.
     */
    public void resetUserSettings() {
        // Nulling the fields, not assigning defaults, lets the lazy getters recompute the defaults
        // from the current configuration. No listener is notified here.
        basicViewColumnIds = null;
        extendedViewColumnIds = null;
        extendedViewEnabled = null;
        autoCollapseFilter = null;
        denseExpressionLayout = null;
    }

    /**
     * reload the user settings from the database. The user is identified through the current logged on user.
     * @throws Exception will be thrown if an error occurred.
     */
    public void reloadUserSettings() throws Exception {
        // Set when a key is absent or a stored list needed fixing, so the normalized state is
        // written back once at the end.
        boolean saveAgain = false;
        
        UserSettingLocalService userSettingService = service.getLocalService("XF.Service.UserSetting", UserSettingLocalService.class);
        // The returned map is used without a null check; a null result throws here.
        Map<String, String> settings = userSettingService.findByUserId(service.getUIPlugIn().getSecurityManager().getUser());
        
        String encodedSetting = settings.get(SETTING_EXTENDED_VIEW_ENABLED);
        if (encodedSetting != null) {
            // A stored JSON null yields a null field, which the getter then replaces with the
            // default.
            extendedViewEnabled = new Gson().fromJson(encodedSetting, new TypeToken<Boolean>(){}.getType());
        } else {
            // Fields are assigned directly, bypassing the setters, so no property change events
            // fire during a reload.
            extendedViewEnabled = DEFAULT_EXTENDED_VIEW_ENABLED;
            saveAgain = true;
        }
        
        encodedSetting = settings.get(SETTING_BASIC_VIEW_TABLE_COLUMNS);
        if (encodedSetting != null) {
            List<String> tmpList = new Gson().fromJson(encodedSetting, new TypeToken<List<String>>(){}.getType());
            // A stored column list is normalized against the current configuration, which may have
            // changed since it was saved.
            basicViewColumnIds = checkAndFixColumnIds(tmpList);
            // A size difference means ids were dropped or mandatory ones added, so the fixed list
            // is saved back. A reordering alone keeps the same size and does not trigger a save.
            if (tmpList == null || tmpList.size() != basicViewColumnIds.size()) {
                saveAgain = true;
            }
        } else {
            // The field is left as it was, not defaulted; the save below fills it through the lazy
            // getter.
            saveAgain = true;
        }

        encodedSetting = settings.get(SETTING_EXTENDED_VIEW_TABLE_COLUMNS);
        if (encodedSetting != null) {
            List<String> tmpList = new Gson().fromJson(encodedSetting, new TypeToken<List<String>>(){}.getType());
            extendedViewColumnIds = checkAndFixColumnIds(tmpList);
            if (tmpList == null || tmpList.size() != extendedViewColumnIds.size()) {
                saveAgain = true;
            }
        } else {
            saveAgain = true;            
        }
        
        encodedSetting = settings.get(SETTING_AUTO_COLLAPSE_FILTER);
        if (encodedSetting != null) {
            autoCollapseFilter = new Gson().fromJson(encodedSetting, new TypeToken<Boolean>(){}.getType());
        } else {
            autoCollapseFilter = DEFAULT_AUTO_COLLAPSE_FILTER;
            saveAgain = true;
        }
        
        encodedSetting = settings.get(SETTING_DENSE_EXPRESSION_LAYOUT);
        if (encodedSetting != null) {
            denseExpressionLayout = new Gson().fromJson(encodedSetting, new TypeToken<Boolean>(){}.getType());
        } else {
            denseExpressionLayout = DEFAULT_DENSE_EXPRESSION_LAYOUT;
            saveAgain = true;            
        }
        
        if (saveAgain) {
            // The save runs before listeners are notified, so a save failure aborts the reload
            // before the table is updated.
            saveUserSettings();
        }
        
        // This passes through the null checks in the no-argument overload because both lists are
        // set by now, either loaded or filled by the save.
        fireSetVisibleTableColumns();
    }
    
    /**
     * save the current user settings through the user setting service into the database.
     * @throws Exception will be thrown if saving the user settings has failed.
     */
    public void saveUserSettings() throws Exception {
        Map<String, String> encodedSettings = new HashMap<String, String>();
        // Nulls are written explicitly, although every value here comes from a getter that never
        // returns null.
        Gson gson = new GsonBuilder().serializeNulls().create();
        encodedSettings.put(SETTING_EXTENDED_VIEW_ENABLED, gson.toJson(isExtendedViewEnabled()));
        encodedSettings.put(SETTING_BASIC_VIEW_TABLE_COLUMNS, gson.toJson(getBasicViewColumnIds()));
        encodedSettings.put(SETTING_EXTENDED_VIEW_TABLE_COLUMNS, gson.toJson(getExtendedViewColumnIds()));
        encodedSettings.put(SETTING_AUTO_COLLAPSE_FILTER, gson.toJson(isAutoCollapseFilter()));
        encodedSettings.put(SETTING_DENSE_EXPRESSION_LAYOUT, gson.toJson(isDenseExpressionLayout()));
        
        UserSettingLocalService userSettingService = service.getLocalService("XF.Service.UserSetting", UserSettingLocalService.class);
        // The service is expected to echo one entry per saved key; any other count is treated as a
        // failure.
        Map<String, String> result = userSettingService.saveOrUpdate(encodedSettings, service.getUIPlugIn().getSecurityManager().getUser());
        if (result == null || result.size() != encodedSettings.size()) {
            throw new UserSettingAccessException("Error while saving user settings.");
        }
    }
    
    /**
     * delete user settings in database.
     * @throws Exception will be thrown if deleting the user setting has failed.
     */
    public void deleteUserSettings() throws Exception {
        List<String> toDelete = new LinkedList<String>();
        toDelete.add(SETTING_EXTENDED_VIEW_ENABLED);
        toDelete.add(SETTING_BASIC_VIEW_TABLE_COLUMNS);
        toDelete.add(SETTING_EXTENDED_VIEW_TABLE_COLUMNS);
        toDelete.add(SETTING_AUTO_COLLAPSE_FILTER);
        toDelete.add(SETTING_DENSE_EXPRESSION_LAYOUT);
        
        UserSettingLocalService userSettingService = service.getLocalService("XF.Service.UserSetting", UserSettingLocalService.class);
        // Success requires one returned entry per requested key, so a user missing some keys in
        // storage makes this throw and skips the reset.
        Collection<String> result = userSettingService.delete(toDelete, service.getUIPlugIn().getSecurityManager().getUser());
        if (result == null || result.size() != toDelete.size()) {
            throw new UserSettingAccessException("Error while deleting user settings.");
        }
        
        // The local state is reset only after the database delete is confirmed.
        resetUserSettings();
    }

    /**
     * add a table config listener, that will informed about set visible table columns.
     * @param listener the listener to add.
     */
    public void addTableConfigListener(TableConfigListener listener) {
        // The listeners are kept in a hash set: adding the same listener twice registers it once,
        // and notification order is unspecified.
        tableConfigListeners.add(listener);
    }

    /**
     * remove a previosuly belonging listener from the listener list.
     * @param listener the listener to remove.
     */
    public void removeTableConfigListener(TableConfigListener listener) {
        tableConfigListeners.remove(listener);
    }

    /**
     * queries the extended view enabled flag and fires the list of table columns accordingly.
     */
    protected void fireSetVisibleTableColumns() {
        // Nothing is fired while the list for the current mode has never been set.
        if (isExtendedViewEnabled() && extendedViewColumnIds != null) {
            fireSetVisibleTableColumns(extendedViewColumnIds);
        } else if (!isExtendedViewEnabled() && basicViewColumnIds != null) {
            fireSetVisibleTableColumns(basicViewColumnIds);
        }
    }
    
    /**
     * fire a list of selected table columns.
     * @param columnIds the list of selected table columns.
     */
    protected void fireSetVisibleTableColumns(List<String> columnIds) {
        List<String> columnNames = new ArrayList<String>(columnIds.size());
        Map<String, String> idMap = getAvailableColumnMap();
        for (String columnId : columnIds) {
            // Ids without a non-blank display name are skipped, so listeners receive names, not
            // ids, and possibly fewer than requested.
            String name = idMap.get(columnId);
            if (!StringUtils.isBlank(name)) {
                columnNames.add(name);
            }
        }
        
        GenericEvent<List<String>> event = new GenericEvent<List<String>>(this, columnNames);
        // The set is iterated directly; a listener that adds or removes listeners during the
        // callback makes iteration fail.
        for (TableConfigListener l : tableConfigListeners) {
            l.setVisibleTableColumns(event);
        }
    }
        
    /**
     * add a status listener, that will be informed about any status change.
     * @param listener the listener to add.
     */
    public void addStatusListener(StatusListener listener) {
        statusListener.add(listener);
    }

    /**
     * remove a previosuly belonging listener from the listener list.
     * @param listener the listener to remove.
     */
    public void removeStatusListener(StatusListener listener) {
        statusListener.remove(listener);
    }

    /**
     * fire a status text to all listener.
     * @param text the status text to inform about.
     */
    protected void fireStatusText(String text) {
        GenericEvent<String> event = new GenericEvent<String>(this, text);
        for (StatusListener l : statusListener) {
            l.statusText(event);
        }
    }
    
    /**
     * This adds a {@link PropertyChangeListener} to the listener list. The listener is registered for all properties. If listener is null,
     * no exception is thrown and no action is performed.
     * @param listener - {@link PropertyChangeListener} to be added
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        // The null check sits inside the lock but needs no shared state; adding a null listener
        // has no effect.
        synchronized(propertyChangeSupportLock) {
            if (listener == null) {
                return;
            }
            // The field is initialized at construction; the null check only matters if the support
            // object were removed.
            if (propertyChangeSupport == null) {
              propertyChangeSupport = new PropertyChangeSupport(this);
            }
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * This removes a {@link PropertyChangeListener} from the listener list that was registered for all properties. If listener is null,
     * no exception is thrown and no action is performed.
     * @param listener - {@link PropertyChangeListener} to be removed
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        synchronized(propertyChangeSupportLock) {
            if (listener == null || propertyChangeSupport == null) {
                return;
            }
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * This adds a {@link PropertyChangeListener} to the listener list. The listener is registered for the specified property. If {@link PropertyChangeListener} is null,
     * no exception is thrown and no action is performed.
     * @param propertyName - Name of the property to register against
     * @param listener - {@link PropertyChangeListener} to be added
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        synchronized(propertyChangeSupportLock) {
            if (listener == null) {
                return;
            }
            if (propertyChangeSupport == null) {
              propertyChangeSupport = new PropertyChangeSupport(this);
            }
            propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Removes the given {@link PropertyChangeListener} from the listener list. This method should be used to remove {@link PropertyChangeListener}s that
     * were registered for a specific bound property. If {@link PropertyChangeListener} is null, no exception is thrown and no action is performed.
     * @param propertyName - Name of the property to remove for
     * @param listener - {@link PropertyChangeListener} to be removed
     */
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        synchronized(propertyChangeSupportLock) {
            if (listener == null || propertyChangeSupport == null) {
                return;
            } 
            propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Fire property changed event
     * @param propertyName - Name of the property that is being changed
     * @param oldValue - Old value of the property
     * @param newValue - New value of the property
     */
    protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
        // The reference is read under the lock and then used outside it, so listener callbacks
        // never run while the lock is held.
        PropertyChangeSupport changeSupport;
        synchronized (propertyChangeSupportLock) {
            changeSupport = propertyChangeSupport;
        }
        // Equal non-null values are filtered here; the property change support also skips them, so
        // repeat values never notify.
        if (changeSupport == null || (oldValue != null && newValue != null && oldValue.equals(newValue))) {
            return;
        }
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

}
