/*
 * Reads the lot id, user and claim memo filter fields and passes the three texts to the data
 * manager's onFilter, unchanged and in that order.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

/**
 * Manages the Lot ID filter action.
 */
final class ActionFilter extends UIAction
{
    private final MainGUIBuilder builder;
    private final MainDataManager dataManager;

    public ActionFilter(final UIPlugInInterface thePlugIn, final MainGUIBuilder theBuilder,
            final MainDataManager theDataManager)
    {
        super(thePlugIn);
        this.builder = theBuilder;
        this.dataManager = theDataManager;
    }

    protected void onAction(final ActionEvent theData) throws UIException
    {
        // Unlike the other actions, this one sets no wait cursor and shows no overlay, so onFilter
        // runs directly with nothing covering the window.
        final String lotId = this.builder.getTextFieldLotIdFilter().getText();
        final String user = this.builder.getTextFieldUserFilter().getText();
        final String claimMemo = this.builder.getTextFieldClaimMemoFilter().getText();

        this.dataManager.onFilter(lotId, user, claimMemo);
    }
}
