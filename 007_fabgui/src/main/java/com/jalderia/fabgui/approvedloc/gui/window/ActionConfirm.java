/*
 * Confirms an Approved Locate request. createWindow supplies a ConfirmApprovalWindow for the row,
 * and onAction sends the row to the data manager's onConfirm under a progress overlay, then passes
 * the returned result to showResultErrors. Unlike ActionCancel, it asks for operation list
 * verification, leaves the claim memo text unchanged and is not flagged as a cancel request.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Approved Locate request confirmation action. Manages the confirm of an Approved Locate request.
 *
 */
final class ActionConfirm extends ActionHandleRequest
{
    /**
     * Default ctor.
     *
     * @param thePlugIn The plugin.
     * @param theBuilder The GUI builder.
     * @param theDataManager The data manager,
     */
    public ActionConfirm(final UIPlugInInterface thePlugIn, final MainGUIBuilder theBuilder,
            final MainDataManager theDataManager)
    {
        super(thePlugIn, theBuilder, theDataManager);
    }

    @Override
    protected HandleApprovalWindow createWindow(final ApprovalDataRow theRow)
            throws UIException
    {
        return new ConfirmApprovalWindow(this, theRow);
    }

    @Override
    protected void onAction(final ApprovalDataRow row)
            throws UIException
    {
        final OverlayDialog waitDialog = OverlayDialog.createProgressDialog(this.getBuilder().getLayeredPane(),
                "Waiting...");
        try
        {
            waitDialog.show("", null); //$NON-NLS-1$
            final ApprovalConfirmResult result = this.getDataManager().onConfirm(row);
            // The overlay is disposed before showResultErrors runs, so whatever that call displays
            // is not covered by it.
            waitDialog.dispose();
            this.getDataManager().showResultErrors(result);
        }
        catch (ServiceExecutionException e)
        {
            waitDialog.dispose();
            // A ServiceExecutionException from onConfirm lands here, and the row's lot ids are
            // formatted into one string to go with the error message key. Any other exception
            // leaves the method after the finally block.
            final String lotId = row.formatLotIdList();
            this.getDataManager().showError(e, "fabgui.APPROVEDLOC.Label.0012", lotId);
        }
        finally
        {
            // Runs on every path, so the overlay is disposed even when showResultErrors or
            // showError throws. On the other paths this is a second dispose.
            waitDialog.dispose();
        }
    }

    @Override
    public boolean requireOperationListVerification()
    {
        return true;
    }

    @Override
    public boolean showTargetHoldSelection()
    {
        return false;
    }

    @Override
    public boolean showRequestClaimMemo()
    {
        return true;
    }

    @Override
    public boolean needReasonCodeForClaimMemo()
    {
        return false;
    }

    @Override
    public String getSubmitButtonId()
    {
        return LanguageManager2.getString("fabgui.APPROVEDLOC.Button.1005");
    }

    @Override
    public ImageIcon getSubmitButtonIcon()
    {
        // Uses the same OK image that the table model loads for its OK icon label.
        final URL cnclURL = this.getClass().getResource(
                "/com/jalderia/fabgui/approvedloc/gui/images/OK.gif");
        return new ImageIcon(cnclURL);
    }

    @Override
    public boolean isCancelRequest()
    {
        return false;
    }
}
