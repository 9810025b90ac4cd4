/*
 * Takes the lot id typed into the multi-lot text field and hands it to the data manager as a
 * one-element list, while a progress overlay covers the window.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * Manages the add multi-lot list action. Adds a single lot to the multi-lot list.
 *
 */
final class ActionAddMultiLotList extends UIAction
{
    private static final Logger log = Logger.getLogger(ActionAddMultiLotList.class);


    private final MainGUIBuilder builder;
    private final MainDataManager dataManager;

    public ActionAddMultiLotList(final UIPlugInInterface thePlugIn,
            final MainGUIBuilder theBuilder, final MainDataManager theDataManager)
    {
        super(thePlugIn);
        this.builder = theBuilder;
        this.dataManager = theDataManager;
    }

    protected void onAction(final ActionEvent theData)
            throws UIException
    {
        // Created before the try so the finally block can dispose it whether the add succeeds or
        // throws.
        final OverlayDialog waitDialog = OverlayDialog.createProgressDialog(builder.getLayeredPane(), "Waiting...");
        try
        {
            final String lotId = builder.getTextFieldLotIdMultiLot().getText();

            waitDialog.show("", null); //$NON-NLS-1$

            // The text is passed as read, so an empty field still yields a list holding one empty
            // string.
            this.dataManager.onAddMultiLotList(Collections.singletonList(lotId));
            // Skipped when the add throws, so the typed id stays in the field for another try.
            builder.getTextFieldLotIdMultiLot().setText("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            waitDialog.dispose();
        }
    }
}
