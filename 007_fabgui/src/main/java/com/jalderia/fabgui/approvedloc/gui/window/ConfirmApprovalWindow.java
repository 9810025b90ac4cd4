package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.plugin.UIException;

final class ConfirmApprovalWindow extends HandleApprovalWindow
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the window asking to confirm an approval.
	 * 
	 * @param delegate
	 * @param approvalData
	 */
	ConfirmApprovalWindow(ApprovalWindowDelegate delegate, ApprovalDataRow approvalData) throws UIException
	{
		// Passes the two language keys for this window's texts to the shared approval window; what
		// each key is shown as depends on the base class.
		super(delegate, approvalData, "fabgui.APPROVEDLOC.Label.1005", "fabgui.APPROVEDLOC.Label.1006");//$NON-NLS-1$//$NON-NLS-2$
	}
}
