package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.service.AlarmDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.VisibleUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

/**
 * The main window for the alarm GUI.
 */
public final class MainWindow extends UIWindow
    implements AlarmConstants
{
	/** The logger of this class. */
	private static final Logger LOGGER = Logger.getLogger(MainWindow.class);
     
	/** Manages the GUI panel of this plugin. */
	private final MainGUIBuilder panelBuilder = new MainGUIBuilder();
	/**
	 * Serialises updateData() so that initialisation and the refresher start/stop do not
	 * interleave.
	 */
	private final Object syncObject = new Object();
	/** The UI plugin interface */
	private UIPlugInInterface pluginInterface = null;
	/** The data manager*/
	private MainDataManager dataManager = null;

	/**
	 * Creates the main window
	 */
	public MainWindow(final Selector theSelector)
	{
		// Always pass selector along
		super(theSelector);
	}

	/**
	 * Is called on each UI event and analyzes them.
	 * InitUpdateData event inits all necessary components.
	 * VisibleUpdateData and HiddenUpdateData event start and pause the auto-refresh of the dataManager. 
	 */
	@Override
	public void updateData(final UIUpdateData theEvent)
	    throws UIException
	{
		LOGGER.debug("updateData(" + theEvent + ")");
		
		// Lets the base window process the event before the plugin interface is read.
		super.updateData(theEvent);

		pluginInterface = getUIPlugIn();
		if (pluginInterface == null)
		{
			// Events are ignored until the window is attached to a plugin.
			return;
		}

		synchronized (syncObject)
		{
			if (theEvent instanceof InitUpdateData)
			{
				handleInitEvent();
			}

			// Without either right, show and hide events leave the refresher alone; because of the
			// constructor it keeps running anyway.
			if (!panelBuilder.hasUserRightView() && !panelBuilder.hasUserRightEdit())
			{
				return;
			}

			if (theEvent instanceof VisibleUpdateData)
			{
				panelBuilder.enableRefresher(true);
			}
			if (theEvent instanceof HiddenUpdateData)
			{
				panelBuilder.enableRefresher(false);
			}
		}
	}

	/**
	 * Is called on InitUpdateData and inits all necessary components.
	 */
	private void handleInitEvent() throws UIException
	{
		try
                {
			final AlarmDataInterface service = (AlarmDataInterface)pluginInterface.getServiceManager().getLocalService(this, "ALARM.Service.Alarm");
			String initTools = getToolgroup();
			// A repeated init event reuses the existing manager, because build() may only run
			// once; the tool group is only used the first time.
			if (dataManager == null)
			{
				dataManager = new MainDataManager(service, panelBuilder, initTools);
				panelBuilder.build(pluginInterface, dataManager);
			}
			// Called on every init event, so the workplace is always set, even for users without
			// rights, who then see the warning.
			setWorkPlace(panelBuilder.getLayeredPane(), false);

			if (!panelBuilder.hasUserRightView() && !panelBuilder.hasUserRightEdit())
			{
				setError("Warning", "fabgui.ALARM.Label.0010"); // You need right
																// 'ALARM.Right.View' or
																// 'ALARM.Right.Edit'
																// to access the
																// alarm gui!
			}
			else
			{
				// The dialog is disposed in finally, so a failing first load never leaves the
				// progress overlay on screen.
				OverlayDialog waitDialog = OverlayDialog.createProgressDialog(panelBuilder.getLayeredPane(), "fabgui.ALARM.Label.0006");
				try
				{
					waitDialog.show("fabgui.ALARM.Label.0003", null);
					dataManager.onRefresh();
				}
				finally
				{
					waitDialog.dispose();
				}
			}
		}
		catch (UIException e)
		{
			// UIExceptions are passed to the caller; any other failure is only logged, which can
			// leave the window without data.
			throw e;
		}
		catch (Exception e)
		{
			LOGGER.error(getClass().getName(), e);
		}
	}

	/**
	 * 
	 * @return the parsed string of the toolgroup (can be null!)
	 * @throws UIException
	 */
	private String getToolgroup() throws UIException
	{
		// A missing parameter gives null, which is passed on as the tool group as it is.
		String initTools = (String) pluginInterface.getData("GUI.Param.Toolgroup");
		if(initTools == null)
		{
			LOGGER.info("alarm gui: no toolgroup was found!");
		}
		else
		{
			LOGGER.info("alarm gui watching for toolgroup: " + initTools);
		}
		return initTools;
	}
}
