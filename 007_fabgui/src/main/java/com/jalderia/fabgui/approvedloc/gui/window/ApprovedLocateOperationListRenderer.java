/*
 * Gives each operation in the list its tooltip: the current-operation text for the current
 * operation, the target text for the target, and null for others or a null operation.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.common.client.OperationListRenderer;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

final class ApprovedLocateOperationListRenderer extends OperationListRenderer implements ApprovedLocateConstants
{

	private final String currentToolTip = LanguageManager2.getString("fabgui.APPROVEDLOC.ToolTip.0001");
	private final String targetToolTip = LanguageManager2.getString("fabgui.APPROVEDLOC.ToolTip.0002");

	@Override
	protected String getToolTip(Operation op) {

		boolean isCurrent = (op != null && op.isCurrent());
		// Current is tested first, so an operation flagged both current and target shows the
		// current tooltip.
		if (isCurrent)
			return this.currentToolTip;

		boolean isTarget = (op != null && op.isTarget());
		if (isTarget)
			return this.targetToolTip;

		return null;
	}

}
