/*
 * Declares what scheduler windows expose to shared GUI code: the lock callback, locking of the
 * switch panel, the main panel, the waiting bar, the layered pane and parent dialog, user
 * credentials and rights, master data, and a flag for FOD cycle time.
 */
package com.jalderia.fabgui.scheduler_new.gui.window;

import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 * This interface defines extra methods for the generic window.
 * 
 */
public interface ISchedulerWindow extends UIObjectInterface {
	/**
	 * The abstract window calls this once during init and stores the result, which getLockCallBack
	 * then returns; before init, getLockCallBack gives null.
	 */
	public CLockCallBack createLockCallBack();

	public CLockCallBack getLockCallBack();

	public void lockSwitchPanel(boolean p_Lock);

	public void showMainPanel();

	public CWaitingBarDialog getWaitingBarDialog();

	public LayeredPane getLayeredPane();

	public UIDialog getUIParentFrame();

	public UIPlugInInterface getUIPlugIn() throws UIException;

	public boolean hasRight(String p_RightDefinitionID) throws UIException;

	public String getUser() throws UIException;

	public String getUserPassword() throws UIException;

	public CMasterData getMasterData() throws UIException;

	public boolean isFodCycleTimeEnabled();

	public void setFodCycleTime(boolean serverConfigValue);
}
