package com.jalderia.fabgui.sdplugin.gui;

import com.jalderia.fabgui.sdplugin.SDPluginConstants;

import java.util.Hashtable;

/**
 * Process-wide static settings shared by all SDPlugin windows; the instance id is the last value
 * set by any window.
 */
public class SDPluginProperties implements SDPluginConstants {
	private static final Hashtable s_configData = new Hashtable();
    private static final ThreadGroup s_threadGroup = new ThreadGroup("SDPlugin");
    private static String s_instance = null;
	/**
	 * Get the property value.
	 * @param key
	 * @return The resp. value, or <CODE>null</CODE>
	 */
	public static String get(String key){
		// Hashtable rejects null keys, so get(null) throws and put needs non-null key and value.
		if (s_configData.containsKey(key)){
			return (String)s_configData.get(key);
		}
		return null;
	}

	/**
	 * Put a property.
	 * @param key
	 * @param value
	 */
	public static void put(String key, String value){
		s_configData.put(key, value);
	}

    /**
     * Get the ThreadGroup for all SDPlugin Threads.
     * @return
     */
    public static ThreadGroup getThreadgroup() {
        return s_threadGroup;
    }
    
    public static void setInstanceID(String instance){
        s_instance = instance;
    }
    
    public static String getInstanceID(){
        return s_instance;
    }
}
