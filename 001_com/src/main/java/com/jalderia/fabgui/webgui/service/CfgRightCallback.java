/*
 * Resolves the "$Right" selector by asking the plug-in's security manager whether the current user
 * holds the right named in the selector's first argument. The result is that right's name, or the
 * name prefixed with "NO-". Other selectors are returned as they are.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;

import org.apache.log4j.Logger;

/**
 *  Local part for the $Right replacement.
 */
public class CfgRightCallback implements CfgCallbackInterface
{
	/** Logger */
	private static final Logger log = Logger.getLogger(CfgRightCallback.class);

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgCallbackInterface#getGroupValue(com.jalderia.fabgui.webgui.plugin.UIPlugInInterface, com.jalderia.fabgui.webgui.data.Selector)
	 */
	public String getGroupValue(final UIPlugInInterface thePlugIn, final Selector theSelector) throws UIException
	{
		final String theGroup = theSelector.getSelector();
		// Replace $Right.
		if (theGroup.equals("$Right") == true)
		{
			final UISecurityInterface theSecurityManager = thePlugIn.getSecurityManager();
			log.info("Translate $Right <" + theSelector.getArgument(0, "") + "> of user <" + theSecurityManager.getUser() + ">");

			// The right name is the first selector argument, with "" given as the default.
			final String theRight = theSelector.getArgument(0, "");
			final boolean theGUISupport = theSecurityManager.hasRight(theRight);
			// For argument "Edit", hasRight true gives "Edit" and false gives "NO-Edit".
			return (theGUISupport == true)?theRight:("NO-" + theRight);
		}
		// Selectors other than "$Right" pass through unchanged.
		return theGroup;
	}
}
