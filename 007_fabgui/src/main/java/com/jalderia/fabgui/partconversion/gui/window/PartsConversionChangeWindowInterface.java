/*
 * Declares what the parts conversion window provides beyond ISchedulerWindow: switching between
 * its parts conversion and lot-based panels, checking the user's rights, reading a runtime
 * parameter from the server, and returning the component currently on its switch panel.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.scheduler_new.gui.window.ISchedulerWindow;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Component;
import java.rmi.RemoteException;

public interface  PartsConversionChangeWindowInterface extends ISchedulerWindow {
	public void showPartsConversionPanel()throws RemoteException, UIException;
	public void showLotBasedPanel();
	public boolean hasWorkflowViewRights();
	public boolean hasLotPriorityChangeRights();
	public boolean hasReQueueRights();
	public String getRuntimeParameterFromServer(ConfigurationKey thePathPlaneKey);
    Component getCurrentComponentOnSwitchPanel();
    boolean hasLotInformationChangeRights();
}
