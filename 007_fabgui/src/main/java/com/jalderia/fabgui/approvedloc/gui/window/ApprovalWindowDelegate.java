package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import javax.swing.ImageIcon;

/**
 * Represents the delegate for a HandleApprovalWindow.
 */
interface ApprovalWindowDelegate
{

	/**
	 * Whether to check and show an operation list verification.
	 */
	public boolean requireOperationListVerification();

	/**
	 * Whether to show a drop down box for target hold reason code selection.
	 */
	public boolean showTargetHoldSelection();

	/**
	 * Whether the window asks for a claim memo on the request.
	 */
	public boolean showRequestClaimMemo();

	/**
	 * Whether a reason code has to come with the claim memo.
	 */
	public boolean needReasonCodeForClaimMemo();

	/**
	 * The text to show as a warning about the locate. An empty string means there is nothing to
	 * warn about.
	 */
	public String getLocateWarning();

	/**
	 * Returns the label text for the submit button. The window compares the button result against
	 * it to decide whether the user submitted.
	 */
	public String getSubmitButtonId();

	public ImageIcon getSubmitButtonIcon();

	public MainGUIBuilder getBuilder();

	public MainDataManager getDataManager();

	public UIPlugInInterface getUIPlugIn() throws UIException;

	/**
	 * Returns true when the window handles cancelling an existing request rather than creating or
	 * approving one.
	 */
	public boolean isCancelRequest();

	String RESOURCE_ICON_OK = "/com/jalderia/fabgui/approvedloc/gui/images/OK.gif";
	String RESOURCE_ICON_ERROR = "/com/jalderia/fabgui/approvedloc/gui/images/error.gif";

}
