package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

/**
 * Base action of the EI Config plug-in, optionally showing a wait dialog while running.
 */
abstract class EiConfigAction extends UIAction implements EiConfigConstants
{

	private final GUIBuilder builder;
	private final DataManager dataManager;
	private final boolean showWaitDialog;

	/**
	 * Creates a new EiConfigAction.
	 *
	 * @param plugIn the plug-in where the actions are being executed through
	 * @param builder the GUIBuilder (not null)
	 * @param dataManager the data manager (not null)
	 * @param showWaitDialog if true we will show the Wait... dialog
	 */
	protected EiConfigAction(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager, final boolean showWaitDialog)
	{
	    super(plugIn);
		this.builder = builder;
		this.dataManager = dataManager;
		this.showWaitDialog = showWaitDialog;
	}

	protected boolean checkExecuteAction() throws UIException
	{
		return true;
	}

	protected abstract void action() throws UIException;

	protected final GUIBuilder getBuilder()
	{
		return builder;
	}

	protected final DataManager getDataManager()
	{
		return dataManager;
	}

	protected final void onAction(final ActionEvent theData) throws UIException
	{
		// Subclasses can veto the action before any wait dialog appears.
		if (!checkExecuteAction()) return;

		if (showWaitDialog)
		{
			// The dialog is created only when requested, so quick actions run without an overlay.
			final OverlayDialog waitDialog = OverlayDialog.createProgressDialog(builder.getLayeredPane(), "fabgui.EICONFIG.Label.0002");

			// finally disposes the dialog even when action throws, so the overlay never stays over
			// the pane.
			try
			{
				waitDialog.show("fabgui.EICONFIG.Label.0003", null);
				action();
			}
			finally
			{
				waitDialog.dispose();
			}
		}
		else
		{
			action();
		}
	}
}
