package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * Manages the "get lot id list for carrier" button action. Updates the lot list with the lots of the given carrier.
 *
 */
final class ActionGetLotListForCarrier
    extends UIAction
{
    private final MainGUIBuilder builder;
    private final MainDataManager dataManager;

    /**
     * Default ctor.
     *
     * @param thePlugIn The plugin.
     * @param theBuilder The GUI builer.
     * @param theDataManager The data manager.
     */
    public ActionGetLotListForCarrier(final UIPlugInInterface thePlugIn,
            final MainGUIBuilder theBuilder, final MainDataManager theDataManager)
    {
        super(thePlugIn);
        this.builder = theBuilder;
        this.dataManager = theDataManager;
    }

    @Override
    protected void onAction(final ActionEvent theData)
            throws UIException
    {
        // The wait cursor is always reset in finally, even when the lookup throws.
        this.builder.getLayeredPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            this.dataManager.onUpdateLotListForCarrier(this.builder.getTextFieldCarrierId().getText());
        }
        finally
        {
            this.builder.getLayeredPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
