package com.jalderia.fabgui.webgui.servlet;

/**
 * PlugInServletInterface.java
 * <BR>
 * Interface for plugin servlet.
 */

public interface PlugInServletInterface {

	/**
	 * Get the name of the plugin.
	 */

	public String getPlugInName ();

	/**
	 * Get the Web GUI version.
	 */

	public String getWebGUIVersion ();

	/**
	 * Get the libraries of the plugin.
	 */

	public LibraryEntry[] getLibraries ();

	/**
	 * Get the parameters of the plugin.
	 */

	public ParamEntry[] getParameters ();

	/**
	 * Get the config handlers of the plugin.
	 */

	public CfgHandlerEntry[] getConfigHandlers ();
	
	/**
	 * Get the classes of the plugin.
	 */

	public ClassEntry[] getClasses ();
	
	/**
	 * Get the services of the plugin.
	 */

	public ServiceEntry[] getServices ();
	
	/**
	 * Get the configuration callbacks of the plugin.
	 */

	public CfgCallbackEntry[] getCfgCallbacks ();
}
