package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.RemoteException;

/**
 * Navigation callbacks an overview table uses to switch the window to request-specific panels.
 */
public interface IOverViewTable {

    public void showMainPanel(boolean showCheckboxCol);
	
	/**
	 * switches panel to "View" request panel
	 * 
	 * @param requestId
	 *            - ID of request to be viewed
	 * @param action
	 *            - action like"View"
	 */
	public void showViewRequestPanel(Long requestId, String action);

	/**
	 * switches panel to "Edit" request panel
	 * 
	 * @param requestId
	 *            - ID of request to be edited
	 * @param action
	 *            - action like"Edit"
	 */
	public void showEditRequestPanel(Long requestId, String action);

	/**
	 * switches panel to "PCREQuestHistoryPanel" request panel
	 * 
	 * @param requestId
	 *            - ID of request to be displayed
	 */
	public void showRequestHistoryPanel(Long requestId);

	/**
	 * Switches panel to " PCExectuionHistoryPanel"request panel
	 * 
	 * @param requestId
	 *            - ID of request to be displayed
	 */
	public void showExeHistoryPanel(Long requestId);

	/**
	 * Switches panel to " approve or reject" request panel
	 * 
	 * @param actionId
	 * @param actionName
	 * @param requestId
	 */
	public void showApproveRequestPanel(Long actionId, String actionName,
			String requestId);

	/**
	 * Shows the manual completion dialog for the given action and returns its boolean result.
	 */
	public boolean showManualCompletePopup(Long actionId) throws RemoteException, UIException;
}
