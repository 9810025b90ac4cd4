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
import com.jalderia.fabgui.xfactor.client.gui.cycletime.CycleTimePanel;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeLocalService;
import com.jalderia.fabgui.xfactor.util.Helper;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class CycleTimeWindow extends XFWindowBase {
	
	private static final long serialVersionUID = -212355541292792250L;
	private final Logger log = Logger.getLogger(CycleTimeWindow.class);


	private volatile CycleTimePanel cycleTimePanel;

	private CycleTimeLocalService cycleTimeLocalService;
	
	public CycleTimeWindow(Selector theSelector) {
		super(theSelector);
		log.debug("CycleTimeWindow created.");
	}
	
	/**
	 * Initializing the rights / permissions / Roles assigned to this user.
	 * @param su The user session storage.
	 * @param puo the portaluserobject of the current user.
	 */
	@Override
	protected void initRights(SessionUser su, PortalUserObject puo) 
	{
		// Only the portal user is stored; no extra rights are derived here.
		su.setPortalUser(puo);
	}
	
	@Override
	public void updateData(final UIUpdateData event) throws UIException 
	{
		log.info("updateData(" + event + ")");
		super.updateData(event);
		final UIPlugInInterface plugIn = getUIPlugIn();
		final CycleTimeWindow thisWindow = this;
		
		if (plugIn!=null && event!=null)
		{
			try {
				if (event instanceof InitUpdateData)
				{
					log.info("event = InitUpdateData");
					
					// The service is grabbed and connected, and properties initialized, before the
					// panel is built, since the panel depends on them.
					plugIn.getServiceManager().grabService(this, "XF.Service.XFactor");
					connect();
					
					// Properties are initialized only once per client, even when several windows
					// open.
					if (!PropertiesManagerClient.getInstance().isInitialized()) {
						PropertiesManagerClient.getInstance().init(getLocalService());
					}
					// Build and start the panel on the event dispatch thread
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								// The panel is created on the event dispatch thread, so
								// cycleTimePanel stays null until the panel is initialized.
								CycleTimePanel panel = new CycleTimePanel(thisWindow);
								setMainPanel(panel);
								panel.init();
								cycleTimePanel = panel;

								initUser();

								cycleTimePanel.start();

							} catch (UIException e) {
								// Failures here happen after updateData has returned, so they are
								// only logged and the user sees no dialog.
								log.error("Error initializing Cycle Times Panel: "+Helper.getStackTraceInformations(e));
							}
						}
					});
					

				} else if (event instanceof LoginUpdateData) {
		   			connect();
		   			// A login that comes before the panel is built and initialized (on the event
		   			// thread) is left to the init, which starts the panel for the user then.
		   			if (cycleTimePanel != null) {
		   				initUser();
		   				cycleTimePanel.start();
		   			}
				}
				
			}
			catch (Exception e){
				OptionPane.showMessageDialog(this, "Error", "Error", "Error initializing Cycle Times Panel.", OptionPane.OPTION_CLOSE);
				log.error("Error initializing Cycle Times Panel: "+Helper.getStackTraceInformations(e));
			}
		}
	}

	/**
	 * Looked up lazily and cached, so the first call needs the plug-in to be available.
	 */
	public CycleTimeLocalService getCycleTimeLocalService() throws UIException {
		if (cycleTimeLocalService == null) {
			cycleTimeLocalService = (CycleTimeLocalService)getUIPlugIn().getServiceManager().getLocalService("XF.Service.CycleTime");
		}
		return cycleTimeLocalService;
	}

}
