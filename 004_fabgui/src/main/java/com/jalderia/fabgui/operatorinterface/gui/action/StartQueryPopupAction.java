/*
 * Opens or raises a query dialog for an entity when a received event arrives, depending on the
 * popup modes of that entity's queries. onEvent takes the dialog type, key and parent from the
 * event, falling back to the values set at construction. It then asks getPopupMode for a mode
 * built from the entries under the display key and the user key. Mode N stops. Otherwise an
 * existing dialog is shown and de-iconified and, for Y, brought to the front, while a missing
 * dialog is created later on the AWT event thread.
 */
package com.jalderia.fabgui.operatorinterface.gui.action;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.operatorinterface.data.QueryEntry;
import com.jalderia.fabgui.operatorinterface.service.EIDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class StartQueryPopupAction extends UIAction implements OIConstants {

	private static Logger log = Logger.getLogger(StartQueryPopupAction.class);

	// Attributes
	private String m_theType = "GUI.Dialog.Default";
	private String m_theKey = "$Default";
	private String m_theParent = "$Parent";

	// Construction
	public StartQueryPopupAction(UIPlugInInterface thePlugIn) {
		// Uses the same defaults as the field initialisers.
		this(thePlugIn,"GUI.Dialog.Default","$Default", "$Parent");
	}

	/**
	 * Reads type, key and parent from selector arguments 0, 1 and 2, each with its default.
	 */
	public StartQueryPopupAction(Selector theArguments) {
		m_theType = theArguments.getArgument(0,"GUI.Dialog.Default");
		m_theKey = theArguments.getArgument(1,"$Default");
		m_theParent = theArguments.getArgument(2,"$Parent");
	}

	public StartQueryPopupAction(UIPlugInInterface thePlugIn, String theType, String theKey, String theParent) {
		super(thePlugIn);
		m_theType = theType;
		m_theKey = theKey;
		m_theParent = theParent;
	}

	// EventListner Interface
	protected void onEvent(EventEvent theData) throws UIException {
		log.debug("onEvent(<Data>), Data=<"+theData+">");

		if (theData.getEvtType() != EVENT_RECEIVED) return;

		final UIPlugInInterface uiPlugin = getUIPlugIn();
		final String theType = theData.getEvtData("Adapter",m_theType);
		final String theKey = theData.getEvtData("Key",m_theKey);
		final String theParent = theData.getEvtData("Parent",m_theParent);
		String theDisplay = (String)uiPlugin.getData("GUI.Key.Display","");
		String theUser = (String)uiPlugin.getData("GUI.Key.User","");

		// get the popup mode:
		String theMode = getPopupMode(theKey,theDisplay,theUser);
		log.info("Popup-Mode is ["+theMode+"]");
		if (theMode.equals("N")) return;

		UIDialog theDialog = getUIPlugIn().getDialog(theType,theKey,theParent);

		if (theDialog == null) {

			// Popup dialog through the AWT thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						uiPlugin.showDialog(theType,theKey,theParent);
					} catch (UIException e) {
						log.error("failed to show "+theType+" for "+theKey+" and "+theParent, e);
					}

				}
			});

		} else {
			// check the Popup-Mode GUI
			if (!theDialog.isVisible()) theDialog.setVisible(true);
			if (theDialog.isIconified()) theDialog.toWindow();

			// Mode S leaves the dialog where it is in the window order; only Y raises it.
			if (theMode.equals("Y")) theDialog.toFront();
		}
	}

	private String getPopupMode(String theEntity, String theDisplay, String theUser) {
		try {
			EIDataInterface theEIService = (EIDataInterface) getUIPlugIn().getServiceManager().getLocalService("OI.Service.Equipment");
			EntityEntry theDisplayData = theEIService.getEntity(theEntity,theDisplay);
			EntityEntry theUserData = theEIService.getEntity(theEntity,theUser);

			// Only display query counts decide the popup; the total query count is merely logged.
			int theQueryCount = theDisplayData.getDisplayQueryCount() + theUserData.getDisplayQueryCount();
			log.info("QueryCount ["+
						(theDisplayData.getQueryCount() + theUserData.getQueryCount())+
						"] queries");
			log.info("isEnabled ["+theEntity+","+theDisplay+","+theUser+"] "+
						"checks ["+theQueryCount+"] queries");

			// dynamic check for popup:
			if (theQueryCount == 0) return "N";

			// Y returns at once, and S is remembered but a later Y still wins. For example,
			// display modes S,N followed by user mode Y give Y, while S,N,N gives S.
			String theMode = "N";
			QueryEntry[] theQueries = null;
			theQueries = theDisplayData.getQueryList();
			for (int i=0;i < theQueries.length;i++) {
				log.info("Display ["+i+"] Popup-Mode is ["+theQueries[i].getPopupMode()+"]");
				if (theQueries[i].getPopupMode().equals("Y")) return "Y";
				if (theQueries[i].getPopupMode().equals("S")) theMode = "S";
			}

			theQueries = theUserData.getQueryList();
			for (int i=0;i < theQueries.length;i++) {
				log.info("User ["+i+"] Popup-Mode is ["+theQueries[i].getPopupMode()+"]");
				if (theQueries[i].getPopupMode().equals("Y")) return "Y";
				if (theQueries[i].getPopupMode().equals("S")) theMode = "S";
			}

		 return theMode;

		} catch (UIException ex) {
			// A service failure yields N, so the event opens no popup.
			log.error("isEnabled failed due to ",ex);
			return "N";
		}
	}

}
