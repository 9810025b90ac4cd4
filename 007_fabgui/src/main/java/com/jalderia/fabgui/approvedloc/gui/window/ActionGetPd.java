package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * Manages the Approved Locate get PD action. Retrieves the forward or backward PDs for the lots in the lot list.
 *
 */
final class ActionGetPd extends UIAction
{
    private final MainGUIBuilder builder;
    private final MainDataManager dataManager;
    private final boolean forward;

    /**
     * Default ctor.
     *
     * @param thePlugIn The plugin.
     * @param theBuilder The GUI builder.
     * @param theDataManager The data manager.
     * @param theForward Flag that shows, wheather it is a forward or backward pd request.
     */
    public ActionGetPd(final UIPlugInInterface thePlugIn, final MainGUIBuilder theBuilder,
            final MainDataManager theDataManager, final boolean theForward)
    {
        super(thePlugIn);
        this.builder = theBuilder;
        this.dataManager = theDataManager;
        this.forward = theForward;
    }


    @Override
    protected void onAction(final ActionEvent theData)
            throws UIException
    {
        this.builder.getLayeredPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            // The check box unchecked means all PDs are requested.
            final boolean allPds = !this.builder.getCheckBoxPdList().isSelected();
            this.dataManager.onGetPd(this.builder.getLotIds(), allPds, this.forward);
            // The direction label is updated only after the lookup succeeds.
            this.builder.setDirectionLabelText(this.forward);
        }
        finally
        {
            this.builder.getLayeredPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
