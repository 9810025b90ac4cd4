/*
 * Opens a browser document for one ERF spec ID when the action fires. onAction times the work with
 * a PFMEventObject and gets the local FabSpec service through the plug-in's service manager. It
 * asks that service for the spec URL and passes it to doAction, which shows it in the "Browser"
 * window named after the ID. A UIException is shown on the EMS panel, and every failure is
 * rethrown as a ServiceConnectionException.
 */
package com.jalderia.fabgui.fabspecs.gui.action;

import com.jalderia.fabgui.fabspecs.gui.window.EMSSpecPanel;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.exception.BrowserException;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.action.BrowserAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;
import java.net.URL;

public class ShowErfSpecAction extends BrowserAction {
	private String m_theErf = null;

	private EMSSpecPanel m_emsPanel = null;

	/***************************************************************************
	 * Constructor
	 **************************************************************************/
	public ShowErfSpecAction(UIPlugInInterface plugin, String theErfID,
			EMSSpecPanel emsPanel) {
		super(plugin);
		m_theErf = theErfID;
		m_emsPanel = emsPanel;
	}

	/***************************************************************************
	 * Inherited. Opens the browser with the URL of the ERF spec.
	 **************************************************************************/
	protected void onAction(ActionEvent theData) throws UIException {
		PFMEventObject pfmOb = new PFMEventObject("FabSpecs",
				"ShowErfSpecAction", "onAction()");
		pfmOb.startMeasure();
		FabSpecDataInterface theSpecService = null;
		// Without a plug-in there is no service manager, so the action returns before the
		// measurement is ended.
		if (getUIPlugIn() == null)
			return;

		try {
			theSpecService = (FabSpecDataInterface) getUIPlugIn()
					.getServiceManager().getLocalService(
							"FabSpec.Service.FabSpecService");
			String url = theSpecService.callErfSpecSystem(m_theErf).toString();
			doAction(getUIPlugIn(), "All", "Browser", m_theErf, url);
		} catch (UIException e) {
			try {
				// Writing to the panel is best effort, so a failure here is only printed and the
				// original error is still rethrown.
				m_emsPanel
						.setInfoText(e.getException().getMessage(), true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ServiceConnectionException(
					"FabSpec.Service.FabSpecService", e);
		} catch (Exception e) {
			throw new ServiceConnectionException(
					"FabSpec.Service.FabSpecService", e);
		}
		// Reached only on success; when an exception leaves the method, the measurement is never
		// ended.
		pfmOb.endMeasureUI(getUIPlugIn(), true);
	}

	public void doAction(UIPlugInInterface thePlugIn, String theService,
			String theType, String theTarget, String theURL)
			throws UIException {
		try {
			// The document is shown only when theService is a known service, "" or "All"; onAction
			// passes "All", so there only a null plug-in skips it. A malformed URL or a
			// showDocument failure becomes a BrowserException.
			if (thePlugIn != null
					&& (thePlugIn.getServiceManager().isService(theService)
							|| theService.equals("") || theService.equals("All"))) {
				thePlugIn.showDocument(theType, theTarget, new URL(theURL));
			}
		} catch (Exception ex) {
			throw new BrowserException(theType, theTarget, theURL, ex);
		}
	}
}
