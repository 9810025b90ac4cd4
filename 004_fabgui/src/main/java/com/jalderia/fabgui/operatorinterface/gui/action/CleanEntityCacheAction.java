/*
 * Applies change notifications to the cached data of an equipment entity. onEvent accepts received
 * and faked-add events, taking the entity from the event group and the change kind from the event
 * code. doAction then fetches the entity entry under both the display key and the user key and
 * resets the matching part of each. A query change that leaves no displayable queries also drops
 * the entity from the active set, and any other kind drops the whole entity from the cache.
 */
package com.jalderia.fabgui.operatorinterface.gui.action;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.action.RefreshAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

public class CleanEntityCacheAction extends RefreshAction implements OIConstants {

	private static Logger log = Logger.getLogger(CleanEntityCacheAction.class);

	// Construction
	public CleanEntityCacheAction(UIPlugInInterface thePlugIn) {
		super(thePlugIn);
	}

	/**
	 * Returns true; onEvent correspondingly accepts EVENT_ADD_FAKED as well as EVENT_RECEIVED.
	 */
	public boolean fakedEvent() {
		return true;
	}

	public boolean isSingleAction() {
		return false;
	}

	// EventListener Interface
	protected void onEvent(EventEvent theData) throws UIException {
		log.debug("onEvent(<Data>), Data=<"+theData+">");

		if (theData.getEvtType() != EVENT_RECEIVED &&
			theData.getEvtType() != EVENT_ADD_FAKED) return;

		String theEntity = theData.getEvtGroup();
		String theType = theData.getEvtCode();

		doAction(getUIPlugIn(),theEntity,theType);

		super.onEvent(theData);
	}

	private void doAction(UIPlugInInterface thePlugIn, String theEntity, String theType) throws UIException {
		if (thePlugIn != null) {
			log.debug("doAction("+theEntity+","+theType+")");

			String theDisplay = (String) thePlugIn.getData("GUI.Key.Display","");
			String theUser = (String) thePlugIn.getData("GUI.Key.User","");

			// get the displayed and user entity
			
			EIDataInterface theEIService = (EIDataInterface) thePlugIn.getServiceManager().getLocalService("OI.Service.Equipment");
			EntityEntry theDisplayEntry = theEIService.getEntity(theEntity,theDisplay);
			EntityEntry theUserEntry = theEIService.getEntity(theEntity,theUser);

			// Each branch updates both entries because the display key and the user key hold
			// separate entries for the same entity.
			if (theType.equals("STATE_CHANGED")) {
				log.info("Clean cache: Clean Status");

				theDisplayEntry.statusChanged();
				theUserEntry.statusChanged();

			} else if (theType.equals("QUERY_CHANGED")) {
				log.info("Clean cache: Clean Query");

				theDisplayEntry.queryChanged();
				theUserEntry.queryChanged();

				// now the Display Query count can be checked.
				// if zero no popup will be triggered anymore
				if (theDisplayEntry.getDisplayQueryCount() + theUserEntry.getDisplayQueryCount() == 0) {
					// Delete it from set of active entities
					theEIService.removeActiveEntity(theEntity);
				}
			} else if (theType.equals("TOOLLOG_CHANGED")) {
					log.info("Clean cache: Clean ToolLog");

					theDisplayEntry.toollogChanged();
					theUserEntry.toollogChanged();

			} else {
				// remove all data of this entity from cache
				log.info("Clean cache: Remove from cache <"+theType+">");
				// Any code other than the three named ones removes all cached data for the entity
				// rather than resetting just one part.
				theEIService.removeEntityFromCache(theEntity);
			}
		}
	}

}
