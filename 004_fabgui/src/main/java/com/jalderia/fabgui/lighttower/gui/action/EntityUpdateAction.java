/*
 * Handles a refresh event by clearing the light tower service's cached data for the entity named
 * in the event group, then letting the inherited refresh continue. Only received and added-faked
 * event types are acted on. The reset runs before super.onEvent, so the inherited step sees the
 * entity cache already cleared.
 */
package com.jalderia.fabgui.lighttower.gui.action;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.service.LTDataInterface;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.action.RefreshAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

public class EntityUpdateAction
extends RefreshAction
implements LTConstants
{
	private static final Logger log = Logger.getLogger(EntityUpdateAction.class);
	
	public EntityUpdateAction(UIPlugInInterface thePlugIn) {
		super(thePlugIn);
	}
	
	public boolean fakedEvent() {
		return true;
	}
	
	public boolean isSingleAction() {
		return false;
	}
	
	@Override
	protected void onEvent(EventEvent theData)
	throws UIException {
		log.debug("onEvent(<Data>), Data=<" + theData + ">");
		
		// Any other event type returns here, skipping both the cache reset and the inherited
		// refresh.
		if (theData.getEvtType() != EVENT_RECEIVED &&
			theData.getEvtType() != EVENT_ADD_FAKED) {
			return;
		}
		
		// Get EntityName
		String theEntity = theData.getEvtGroup();
		
		// Do Real Action
		doAction(getUIPlugIn(), theEntity);
		
		// Continue Action (refresh)
		super.onEvent(theData);
	}
	
	protected void doAction(UIPlugInInterface thePlugIn, String theEntity)
	throws UIException {
		// With no plug-in the reset is skipped, but onEvent still goes on to the inherited
		// refresh.
		if (thePlugIn != null) {
			LTDataInterface theLTService = (LTDataInterface)thePlugIn.getServiceManager()
				.getLocalService("LT.Service.LightTower");
			theLTService.resetEntityCache(theEntity);
		}
	}
}
