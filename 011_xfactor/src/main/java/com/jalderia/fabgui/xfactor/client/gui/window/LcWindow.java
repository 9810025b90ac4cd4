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
import com.jalderia.fabgui.xfactor.client.gui.lc.LcMainPanel;
import com.jalderia.fabgui.xfactor.privileges.SessionUser;
import com.jalderia.fabgui.xfactor.util.Helper;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class LcWindow extends XFWindowBase {

	private final Logger log = Logger.getLogger(LcWindow.class);
	private volatile LcMainPanel lcMainPanel;

	public LcWindow(Selector theSelector) {
		super(theSelector);
		log.debug("LC GUI window created.");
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
	
	@Override
	public void updateData(final UIUpdateData event) throws UIException 
	{
		log.info("updateData(" + event + ")");
		super.updateData(event);
		final UIPlugInInterface plugIn = getUIPlugIn();
		final LcWindow thisWindow = this;
		
		if (plugIn!=null && event!=null)
		{
			try {
				if (event instanceof InitUpdateData)
				{
					log.info("event = InitUpdateData");
					
					plugIn.getServiceManager().grabService(this, "XF.Service.XFactor");
					connect();
					
					// Properties are initialized only once, and before the panel is built, because
					// the panel reads them.
					if (!getPropertiesManager().isInitialized()) {
						getPropertiesManager().init(getLocalService());
					}
					// Build and start the panel on the event dispatch thread
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								// Built on the event dispatch thread, so lcMainPanel is null until
								// the panel is initialized.
								LcMainPanel panel = new LcMainPanel(thisWindow);
								setMainPanel(panel);
								panel.init();
								lcMainPanel = panel;

								initUser();

								lcMainPanel.start();

							} catch (UIException e) {
								// This runs after updateData has returned, so errors are logged
								// only and no dialog is shown.
								log.error("Error initializing LC GUI Panel: "+Helper.getStackTraceInformations(e));
							}
						}
					});
					

				} else if (event instanceof LoginUpdateData) {
		   			connect();
		   			// A login that comes before the panel is built and initialized (on the event
		   			// thread) is left to the init, which starts the panel for the user then.
		   			if (lcMainPanel != null) {
		   				initUser();
		   				lcMainPanel.start();
		   			}
				}
			}
			catch (Exception e){
				OptionPane.showMessageDialog(this, "Error", "Error", "Error initializing LC GUI Panel.", OptionPane.OPTION_CLOSE);
				log.error("Error initializing LC GUI Panel: "+Helper.getStackTraceInformations(e));
			}
		}
	}
}
