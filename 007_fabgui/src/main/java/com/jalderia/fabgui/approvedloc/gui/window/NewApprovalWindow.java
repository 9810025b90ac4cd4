package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.plugin.UIException;

/**
 * Window with table to setup a new approved location.
 *
 */
final class NewApprovalWindow extends HandleApprovalWindow {

    private static final long serialVersionUID = 1L;

    /**
     * Create a new approved location window.
     *
     * @param manager the approval data members access delegate using this window.
     * @param row     the approval data row change.
     *
     * @throws UIException if creation of the window fails.
     */
    NewApprovalWindow(final ApprovalWindowDelegate manager,
                             final ApprovalDataRow row) throws UIException {
        // The two keys are passed to the base window, which defines how they are used.
        super(manager, row, "fabgui.APPROVEDLOC.Label.1001", "fabgui.APPROVEDLOC.Label.1002");
    }

}
