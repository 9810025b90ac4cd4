package com.jalderia.fabgui.sdplugin.service;

import com.jalderia.fabgui.sdplugin.ClientInfo;
import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.data.StockerItem;
import com.jalderia.fabgui.webgui.service.LocalService;

/**
 * Interface to specify the behavior of the SD service
 */
public interface SDPluginDataInterface extends LocalService, SDPluginConstants {
	/**
	 * Implementations may return null when the remote call fails.
	 */
	public StockerItem[] getStockers();
	/**
	 * May be null on failure, as with getStockers.
	 */
	public ClientInfo[] getClientInfo();
}
