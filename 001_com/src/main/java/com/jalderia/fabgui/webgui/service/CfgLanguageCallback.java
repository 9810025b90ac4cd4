/*
 * Resolves the "$Language" selector to the first entry of the plug-in's language setting. Any
 * other selector is returned unchanged.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 *  Callback for the $Language replacement.
 */
public class CfgLanguageCallback implements CfgCallbackInterface
{
	/** Logger */
	private static final Logger log = Logger.getLogger(CfgLanguageCallback.class);

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgCallbackInterface#getGroupValue(com.jalderia.fabgui.webgui.plugin.UIPlugInInterface, com.jalderia.fabgui.webgui.data.Selector)
	 */
	public String getGroupValue(final UIPlugInInterface thePlugIn, final Selector theSelector) throws UIException
	{
		final String theGroup = theSelector.getSelector();
		// Replace $Language.
		if (theGroup.equals("$Language") == true)
		{
			log.info("Translate $Language.");
			// "en" is handed to getData as the default value, and the cast requires that the
			// stored value is a String.
			final String theLanguage = (String)thePlugIn.getData("GUI.Key.Language", "en");
			final StringTokenizer theST = new StringTokenizer(theLanguage, ",");
			// Only the first comma-separated entry is used, so "de,en" yields "de". An empty
			// string has no token, and nextToken then throws NoSuchElementException.
			return theST.nextToken();
		}
		// Selectors other than "$Language" pass through, so they still act as the group.
		return theGroup;
	}
}
