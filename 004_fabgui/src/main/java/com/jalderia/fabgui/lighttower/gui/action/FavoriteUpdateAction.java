/*
 * Resets an area's light tower cache only when the event's comma-delimited entity list names at
 * least one entity that the tool location service returns for the plug-in's current display, user
 * and entity. The area comes from the event group and the list from the event data key
 * LT.EntityList. After doAction, the inherited refresh runs for every accepted event, whether or
 * not a reset happened.
 */
package com.jalderia.fabgui.lighttower.gui.action;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.service.LTDataInterface;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.action.RefreshAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.Vector;

import org.apache.log4j.Logger;

public class FavoriteUpdateAction
extends RefreshAction
implements LTConstants
{
	private static final Logger log = Logger.getLogger(FavoriteUpdateAction.class);
	
	public FavoriteUpdateAction(UIPlugInInterface thePlugIn) {
		super(thePlugIn);
	}
	
	public boolean fakedEvent() {
		return true;
	}
	
	public boolean isSingleAction() {
		return false;
	}
	
	protected void onEvent(EventEvent theData)
	throws UIException {
		log.debug("onEvent(<Data>), Data=<" + theData + ">");
		
		// Any other event type returns here, skipping the check, the reset and the refresh.
		if (theData.getEvtType() != EVENT_RECEIVED &&
			theData.getEvtType() != EVENT_ADD_FAKED) {
			return;
		}
		
		// Get AreaName
		String theArea = theData.getEvtGroup();
		
		// Get EntityList
		String theEntityList = theData.getEvtData("LT.EntityList", "");
		
		// Do Real Action
		doAction(getUIPlugIn(), theArea, theEntityList);
		
		// Continue Action (refresh)
		super.onEvent(theData);
	}
	
	private void doAction(UIPlugInInterface thePlugIn, String theArea, String theEntityList)
	throws UIException {
		if (thePlugIn != null) {
			// These plug-in values default to empty strings and are passed unchanged to the tool
			// service lookup.
			String theEntityName = (String)thePlugIn.getData("TOOL.Key.Entity", "");
			String theDisplay    = (String)thePlugIn.getData("GUI.Key.Display", "");
			String theUser       = (String)thePlugIn.getData("GUI.Key.User", "");
			log.info("Entity= [" + theEntityName + "]");
			log.info("Display=[" + theDisplay    + "]");
			log.info("User=   [" + theUser       + "]");
			log.info("List=   [" + theEntityList + "]");
			
			LTDataInterface theLTService = (LTDataInterface)thePlugIn.getServiceManager()
				.getLocalService("LT.Service.LightTower");
			
			ToolDataInterface theToolService = (ToolDataInterface)thePlugIn.getServiceManager()
				.getLocalService("TOOL.Service.Location");
			Vector theEntityNames = theToolService.getEntityNames(theDisplay, theUser, theEntityName);
			
			boolean theCleanFlag = false;
			// The loop does not stop at the first match, so every matching entity is logged; a
			// single match is enough to reset.
			for (int i=0; i<theEntityNames.size(); ++i) {
				String theEntity = (String)theEntityNames.get(i);
				// Each name needs a comma on both sides: in ",T1,T2," the name T1 is found as
				// ",T1,", but in "T1,T2" it is not, because no comma precedes T1.
				if (theEntityList.indexOf("," + theEntity + ",") != -1) {
					log.info("Matching Entity= [" + theEntity + "]");
					theCleanFlag = true;
				}
			}
			
			if (theCleanFlag) {
				theLTService.resetAreaCache(theArea);
			}
		}
	}
}
