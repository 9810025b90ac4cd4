package com.jalderia.fabgui.xfactor.service;

import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LocalService;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;

/**
 * The gui service.
 * Anyone i.e. any client that wishes to access the services of this plug-in
 * must have a GUI service object from which the local service can be retrieved.
 * GUI and local services have a 1-to-1 relationship via the service name.
 * 
 * !!! Make sure to provide a new local service impl. for each gui service !!!
 * 
 * 
 */
public interface GUIServiceIF {

	/**
	 * @return
	 * @throws UIException on error
	 */
	public XFLocalServiceIF getLocalService() throws UIException;

	/**
	 * Returns a local service associated with this service by means of serviceName.
	 * This is basically a way of saying: get the local counterpart of THIS gui service.
	 * @return
	 * @throws UIException
	 */
	public <T extends LocalService> T getLocalService(String serviceName, Class<T> serviceClass)
			throws UIException;

	/**
	 * Returns the plug-in that this service belongs to.
	 * @return
	 * @throws UIException
	 */
	public UIPlugInInterface getUIPlugIn() throws UIException;

	/**
	 * Gives access to property sets through this service's client-side properties manager.
	 */
	public PropertiesManagerClient getPropertiesManager();

	/**
	 * This pane can be used to stack windows on top of each other.
	 * The layering is needed for effects like Modality and blurry background.
	 * Best place to keep it is here, because it is used by
	 * various UI services (components).
	 * @return
	 */
	public LayeredPane getLayeredPane();

}
