package com.jalderia.fabgui.webgui.servlet;

/**
 * <code>ServletContextCallback</code> defines the user interface
 * which comes together with the <code>ServletContext</code> to 
 * control the plugin objects.
 * 
 *
 */
public interface ServletContextCallback 
{

	// --------------------------------------------------------------------------
	//                         I N T E R F A C E S   
	// --------------------------------------------------------------------------
	
	/**
	 * This method will be called if a plugin would be added.
	 * @param thePlugIn  The plugin instance to be added  
	 */
	public void pluginAdded ( PlugInServletInterface thePlugIn );

	/**
	 * This method will be called if a plugin would be removed.
	 * @param thePlugIn  The plugin instance to be removed  
	 */
	public void pluginRemoved ( PlugInServletInterface thePlugIn );

	/**
	 * This method will be called if a plugin would change a property. 
	 * @param thePlugIn  The plugin instance that has changed  
	 */
	public void pluginChanged ( PlugInServletInterface thePlugIn );

}
