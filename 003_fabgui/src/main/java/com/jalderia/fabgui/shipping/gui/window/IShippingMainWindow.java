/*
 * Declares what the shipping windows need from their main window: property and server parameter
 * lookups, the logged-in user's name and password, and access to the UI plug-in and configuration
 * values, which may fail with UIException.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

public interface IShippingMainWindow {

	String getPropValue(String key);

	String[] getPropValues(String key);

	String getEnvironmentParameterFromServer(String key);

	String getUser();

	String getUserPassword();
	
	String getRuntimeParameterFromServer(ConfigurationKey key);

	UIPlugInInterface getUIPlugIn() throws UIException;

	ConfigurationValues getConfigurationValues() throws UIException;
	
}
