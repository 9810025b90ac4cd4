/*
 * Marks an equipment entity as active when a received event names it. onEvent reads the ENTITY
 * value, and doAction looks the entity up under both the display key and the user key held in the
 * plug-in data before handing it to the equipment service as active. The inherited refresh
 * handling runs only after that.
 */
package com.jalderia.fabgui.operatorinterface.gui.action;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.gui.action.RefreshAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import org.apache.log4j.Logger;

public class ActiveToolAction extends RefreshAction implements OIConstants {

	private static Logger log = Logger.getLogger(ActiveToolAction.class);

	// Construction
	public ActiveToolAction(UIPlugInInterface thePlugIn) {
		super(thePlugIn);
	}

	public boolean isSingleAction() {
		return false;
	}

	// EventListener Interface
	protected void onEvent(EventEvent theData) throws UIException {
		log.debug("onEvent(<Data>), Data=<"+theData+">");

		// Events of any other type are ignored, so neither the entity lookup nor the base refresh
		// runs for them.
		if (theData.getEvtType() != EVENT_RECEIVED) return;

		String theEntity = theData.getEvtData("ENTITY","");

		doAction(getUIPlugIn(),theEntity);

		super.onEvent(theData);
	}

	protected void doAction(UIPlugInInterface thePlugIn, String theEntity) throws UIException {
		if (thePlugIn != null) {
			log.debug("doAction("+theEntity+")");

			// An event without ENTITY yields the empty default, so nothing is looked up or marked
			// active.
			if (theEntity.equals("")) return;

			// get the entity data from cache
			EIDataInterface theEIService = (EIDataInterface) thePlugIn.getServiceManager().getLocalService("OI.Service.Equipment");

			String theDisplay = (String) thePlugIn.getData("GUI.Key.Display","");
			String theUser = (String) thePlugIn.getData("GUI.Key.User","");
			theEIService.getEntity(theEntity,theDisplay);
			theEIService.getEntity(theEntity,theUser);

			log.debug("Check entity ["+theEntity+"] = active");
			theEIService.setActiveEntity(theEntity);
		}
	}

}
