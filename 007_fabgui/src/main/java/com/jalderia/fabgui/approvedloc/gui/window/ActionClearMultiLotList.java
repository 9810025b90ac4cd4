package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;
import java.util.Collections;

/**
 * Manages the clear multi-lot list action. Clears the multi-lot list and empties the text field for entering the lot id
 * instance.
 *
 */
final class ActionClearMultiLotList extends MultiLotListActionBase
{
    /**
     * Default ctor.
     *
     * @param thePlugIn The calling plugin.
     * @param theBuilder The GUI builder.
     * @param theDataManager The data manager.
     */
    public ActionClearMultiLotList(final UIPlugInInterface thePlugIn,
            final MainGUIBuilder theBuilder, final MainDataManager theDataManager)
    {
        super(thePlugIn, theBuilder, theDataManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAction(final ActionEvent theData)
            throws UIException
    {
        final OverlayDialog waitDialog = OverlayDialog.createProgressDialog(this.getBuilder().getLayeredPane(),
                "Waiting...");
        try
        {
            waitDialog.show("", null); //$NON-NLS-1$

            this.getDataManager().onClearMultiLotList();
            // An empty list leaves the lot id text field empty after the list is cleared.
            this.updateLotIdTextField(Collections.<String>emptyList());
        }
        finally
        {
            // Runs even if clearing throws. Nothing is caught here, so the exception still reaches
            // the caller.
            waitDialog.dispose();
        }
    }
}
