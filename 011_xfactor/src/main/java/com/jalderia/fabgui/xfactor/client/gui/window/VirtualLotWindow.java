/*
 * Hosts the virtual lot panel in a window and runs its life cycle from plug-in update events. The
 * panel is created and installed in the constructor. The init event grabs the service, connects,
 * sets up the shared properties manager if it is not yet initialized, and then calls the panel's
 * init, initUser and start in that order. A login event only reconnects, calls initUser and
 * restarts the panel.
 */
package com.jalderia.fabgui.xfactor.client.gui.window;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.xfactor.client.gui.common.XFWindowBase;
import com.jalderia.fabgui.xfactor.client.gui.virtual.VirtualLotPanel;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.Helper;

import org.apache.log4j.Logger;

/**
 * VirtualLotWindow
 */
public class VirtualLotWindow extends XFWindowBase
{
	
	private static final long serialVersionUID = 1L;
	
	/** LOGGER */
	private static final Logger Log = Logger.getLogger(LottrackerWindow.class);


	/** The virtual lot panel. */
	private VirtualLotPanel virtualLotPanel = null;

	// CONSTRUCTOR
	/**
	 * Instantiates the virtual lot window.
	 * 
	 * @param theSelector
	 *            the selector from which this window is opened
	 */
	public VirtualLotWindow(Selector theSelector)
	{
		super(theSelector);
		Log.info("VirtualLotWindow ");
		virtualLotPanel = new VirtualLotPanel(this);
		setMainPanel(virtualLotPanel);
	}
	
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException
	{
		Log.info("updateData(" + theEvent + ")");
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
					if (!PropertiesManagerClient.getInstance().isInitialized())
						PropertiesManagerClient.getInstance().init(getLocalService());
					// init builds the lot list and editor and wires their events together, so it
					// runs only here. start then asks the base start for VIEW on
					// FOD-MS-VIRTUAL-LOT and sets the edit flag from the EDIT permission.
					virtualLotPanel.init();
					initUser();
					virtualLotPanel.start();
				}
				else if (theEvent instanceof LoginUpdateData)
				{
					// On login the panel is not rebuilt; start runs again so the edit permission
					// is read for the user now logged in.
					connect();
					initUser();
					virtualLotPanel.start();
				}
			}

		}
		catch (Exception e)
		{
			// Failures here are shown and logged, not rethrown, so the caller sees no exception.
			OptionPane.showMessageDialog(this, "Error", "Error", 
				"Error while initializing VirtualLot main panel. Try Reload.", OptionPane.OPTION_OK);
			Log.error(Helper.getStackTraceInformations(e));
		}
		Log.info("updateDataEnd(" + theEvent + ")");
	}
	
	@Override
	protected void initRights(SessionUser su, PortalUserObject puo)
	{
		su.setPortalUser(puo);
	}

}
