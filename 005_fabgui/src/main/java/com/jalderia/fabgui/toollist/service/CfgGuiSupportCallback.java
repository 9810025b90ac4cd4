package com.jalderia.fabgui.toollist.service;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.CfgCallbackInterface;

import org.apache.log4j.Logger;

/**
 * The <code>CfgGuiSupportCallback</code> implements support for configuration values. They can
 * used inside the configuration values, to check if an entity is a GUI supported entity.
 * Therefore a new selector is added which is named <code>$GUISupport</code> and got an
 * address of the entity. The return value is equal the selector's argument only the GUI support
 * is present.
 * This routine is not fully correct, because the value should be a boolean and not the argument.
 * But this is not support by the configuration service, so we can't do more currently. If any
 * class will use this routine and need a boolean as return value, it should not use the selector's
 * value. 
 */
public class CfgGuiSupportCallback implements CfgCallbackInterface, ToolConstants
{
	private static final Logger log = Logger.getLogger(CfgGuiSupportCallback.class);

	/**
	 * @see CfgCallbackInterface#getGroupValue(UIPlugInInterface, Selector)
	 */
	public String getGroupValue(UIPlugInInterface thePlugIn, Selector theSelector) throws UIException
	{
		// The selector name decides the result; every other name is passed back unchanged.
		String theGroup = theSelector.getSelector();
		// The entity is read from the plug-in data, not from the selector, so the answer refers to
		// the currently selected entity.
		String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity");
		if (theGroup.equals("$GUISupport"))
		{
			log.info("Translate $GUISupport <" + theSelector.getArgument(0, "") + "> of entity <" + theEntity + ">");
			
			ToolDataInterface theToolService = (ToolDataInterface)
				thePlugIn.getServiceManager().getLocalService("TOOL.Service.Location");
			String theService = theSelector.getArgument(0, "");
			boolean theGUISupport = theToolService.isEntityGUISupport(theEntity, theService);
			// Returns the argument itself when supported and "NO-" plus the argument otherwise,
			// e.g. "EDIT" or "NO-EDIT", so configuration can branch on the name.
			return theGUISupport ? theService : "NO-" + theService;
		}
		else
		{
			return theGroup;
		}
	}
}
