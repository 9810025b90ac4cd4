/*
 * Client-side service contract that maps a class ID to a loaded Class and a plug-in ID to its
 * related plug-in IDs.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 *  Service interface for "GUI.Service.ClassService".
 */
public interface ClassDataInterface extends LocalService
{
	/** Interface */
	public Class getClassForID(final String theClassID) throws UIException;
	public String[] getPlugInIDs(final String thePlugInID) throws UIException;
}
