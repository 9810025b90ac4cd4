/*
 * Hosts the lot tracker panel in a window and drives it from the update events the plug-in sends.
 * The constructor creates the panel and installs it as main panel. On the init event, updateData
 * grabs the service, connects, sets up the shared properties manager and runs the panel's init,
 * initUser and start in that order; later events reconnect, restart the panel or feed it lots.
 */
package com.jalderia.fabgui.xfactor.client.gui.window;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.xfactor.client.gui.common.LoadLotTrackUpdateData;
import com.jalderia.fabgui.xfactor.client.gui.common.XFWindowBase;
import com.jalderia.fabgui.xfactor.client.gui.lottracker.LottrackerPanel;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.Helper;

import org.apache.log4j.Logger;

/**
 * LottrackerWindow <br>
 * <br>
 * The most outer class of the Lottracker UI.
 */
public class LottrackerWindow extends XFWindowBase
{

	/** LOGGER */
	private static final Logger Log = Logger.getLogger(LottrackerWindow.class);

	// FIELDS

	/** The lottrackerPanel. */
	private LottrackerPanel lottrackerPanel = null;

	// CONSTRUCTOR
	/**
	 * Instantiates a new lottracker window.
	 * 
	 * @param theData
	 *            the selector from which this window is opened
	 */
	public LottrackerWindow(Selector theData)
	{
		super(theData);
		Log.info("LottrackerWindow ");
		// The panel exists from construction, so every branch of updateData uses it without a null
		// check; its init runs only on the init event.
		lottrackerPanel = new LottrackerPanel(this);
		setMainPanel(lottrackerPanel);
	}

	@Override
	public void updateData(UIUpdateData theEvent) throws UIException
	{
		Log.info("updateData(" + theEvent + ")");
		// The base handling runs first and outside the try, so an exception from it reaches the
		// caller.
		super.updateData(theEvent);

		UIPlugInInterface plugIn = getUIPlugIn();

		try
		{
			if (plugIn != null && theEvent != null)
			{
				if (theEvent instanceof InitUpdateData)
				{

					Log.info("event = InitUpdateData");

					plugIn.getServiceManager().grabService(this, "XF.Service.XFactor");

					connect();

					// The properties manager is one shared instance, so a second init event skips
					// setting it up.
					if (!PropertiesManagerClient.getInstance().isInitialized())
					{
						PropertiesManagerClient.getInstance().init(getLocalService());
					}

					// The login branch below repeats only initUser and start, so the panel is
					// built just once.
					lottrackerPanel.init();

					initUser();

					lottrackerPanel.start();

				}

				// This is a separate if, not part of the chain below, so it is tested for every
				// event; the panel is installed again and started before the event's lots are
				// added.
				if (theEvent instanceof LoadLotTrackUpdateData )
				{

					connect();
					setMainPanel(lottrackerPanel);
					lottrackerPanel.start();
					lottrackerPanel.addLots(((LoadLotTrackUpdateData)theEvent).getLots());

				}

				// A connect event only grabs the service again and reconnects; the panel is
				// neither rebuilt nor restarted.
				if (theEvent instanceof ConnectUpdateData)
				{

					Log.info("event = ConnectUpdateData");

					Log.debug("Grabs the service [" + "XF.Service.XFactor" + "]");

					plugIn.getServiceManager().grabService(this, "XF.Service.XFactor");

					connect();

				}
				else if (theEvent instanceof LogoutUpdateData)
				{
					// nothing to do on logout
				}
				else if (theEvent instanceof LoginUpdateData)
				{
					connect();
					initUser();
					lottrackerPanel.start();
				}
			}
		}
		catch (Exception e)
		{
			// Failures in the branches are shown and logged instead of thrown, so updateData
			// returns normally.
			OptionPane.showMessageDialog(this, "Error", "Error", "Error while initializing LotTracker main panel. Try Reload.", OptionPane.OPTION_OK);
			Log.error(Helper.getStackTraceInformations(e));
		}
		Log.info("updateDataEnd(" + theEvent + ")");
	}

	/**
	 * Initializing the rights / permissions / Roles assigned to this user.
	 * @param su The user session storage.
	 * @param puo the portaluserobject of the current user.
	 */
	@Override
	protected void initRights(SessionUser su, PortalUserObject puo) {
		su.setPortalUser(puo);
		
	}

}
