/*
 * HandleApprovalWindow variant that adds nothing of its own; it passes its delegate, its row and
 * two fixed label keys to the base constructor.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.plugin.UIException;

final class CancelApprovalWindow extends HandleApprovalWindow
{

	private static final long serialVersionUID = 1L;

	CancelApprovalWindow(ApprovalWindowDelegate delegate, ApprovalDataRow row) throws UIException {
		super(delegate, row,
			"fabgui.APPROVEDLOC.Label.1003",
			"fabgui.APPROVEDLOC.Label.1004");
	}

}
