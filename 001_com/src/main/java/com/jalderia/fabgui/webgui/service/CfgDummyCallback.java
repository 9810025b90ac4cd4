/*
 * Fallback callback that leaves a $-selector unresolved. Whatever getSelector returns comes back
 * as the group value, so the configuration lookup goes on with the raw selector.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 *  Default implementation for the CfgCallbackInterface.
 */
public class CfgDummyCallback implements CfgCallbackInterface
{
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.webgui.service.CfgCallbackInterface#getGroupValue(com.jalderia.fabgui.webgui.plugin.UIPlugInInterface, com.jalderia.fabgui.webgui.data.Selector)
	 */
	public String getGroupValue(UIPlugInInterface thePlugIn, Selector theSelector) throws UIException
	{
		// The plug-in argument is ignored, and the selector's arguments are never read.
		return theSelector.getSelector();
	}
}
