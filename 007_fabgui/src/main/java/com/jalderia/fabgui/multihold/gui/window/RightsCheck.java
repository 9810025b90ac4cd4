/*
 * Asks the plugin's security manager, cast to PortalUserObject, whether its user holds the given
 * right. A UIException is logged and answered with false, so callers get a plain boolean.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

public class RightsCheck
{

	private static Logger log = Logger.getLogger(RightsCheck.class);

	public static boolean getUserRight(UIPlugInInterface pluginInterface, String securityRight)
	{
		try
		{
			PortalUserObject portalUser = (PortalUserObject) pluginInterface.getSecurityManager();
			return portalUser.hasRight(securityRight);
		}
		catch (UIException e)
		{
			log.error("Could not get security settings for right '" + securityRight + "'", e);
			return false;
		}
	}
}
