/*
 * Resolves the "$User" selector to the user name reported by the plug-in's security manager. Any
 * other selector is passed back unchanged, so it can still serve as the lookup group.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

/**
 *  Local part for the $User replacement.
 */
public class CfgUserCallback implements CfgCallbackInterface
{
	/** Logger */
	private static final Logger log = Logger.getLogger(CfgUserCallback.class);

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgCallbackInterface#getGroupValue(com.jalderia.fabgui.webgui.plugin.UIPlugInInterface, com.jalderia.fabgui.webgui.data.Selector)
	 */
	public String getGroupValue(final UIPlugInInterface thePlugIn, final Selector theSelector) throws UIException
	{
		final String theGroup = theSelector.getSelector();
		// Replace $User.
		if (theGroup.equals("$User") == true)
		{
			log.info("Translate $User.");
			// The user name from getUser is returned as is, with no default applied.
			return thePlugIn.getSecurityManager().getUser();
		}
		return theGroup;
	}
}
