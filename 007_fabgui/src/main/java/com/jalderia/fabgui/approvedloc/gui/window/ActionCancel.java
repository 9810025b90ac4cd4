/*
 * Cancels an Approved Locate request for one approval row. createWindow supplies a
 * CancelApprovalWindow for the row, and onAction fills the current user into the row's claim memo
 * and passes the row to the data manager's onCancel under a progress overlay. The remaining
 * overrides report no operation list verification and no target hold selection. They also report a
 * request claim memo without a reason code, and they mark this action as a cancel request.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.net.URL;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

/**
 * Approved Locate request cancel action. Manages the cancel of an Approved Locate request.
 *
 */
final class ActionCancel extends ActionHandleRequest
{

    /**
     * Default ctor.
     *
     * @param thePlugIn The plugin.
     * @param theBuilder The GUI builder.
     * @param theDataManager The data manager,
     */
    public ActionCancel(final UIPlugInInterface thePlugIn, final MainGUIBuilder theBuilder,
            final MainDataManager theDataManager)
    {
        super(thePlugIn, theBuilder, theDataManager);
    }


    @Override
    protected HandleApprovalWindow createWindow(final ApprovalDataRow theRow)
            throws UIException
    {
        return new CancelApprovalWindow(this, theRow);
    }

    @Override
    protected void onAction(final ApprovalDataRow row)
            throws UIException
    {
        final OverlayDialog waitDialog = OverlayDialog.createProgressDialog(this.getBuilder().getLayeredPane(),
                "Waiting...");
        try
        {
            final String username = this.getUIPlugIn().getSecurityManager().getUser();
            // MessageFormat replaces placeholders such as {0} in the stored memo with the user
            // name, so a memo "Cancelled by {0}" and user "abc" become "Cancelled by abc". The
            // result is written back into the row, so the row stays changed even if the cancel
            // then fails.
            final String loHoldClaimMemo = MessageFormat.format(row.getLotHoldClaimMemo(), username);
            row.setLotHoldClaimMemo(loHoldClaimMemo);

            waitDialog.show("", null); //$NON-NLS-1$

            this.getDataManager().onCancel(row);
        }
        catch (ServiceExecutionException e)
        {
            // Disposed before showError so the overlay no longer covers the window while the error
            // is shown; the finally block then disposes it again.
            waitDialog.dispose();
            this.getDataManager().showError(e, "fabgui.APPROVEDLOC.Label.0011", row.formatLotIdList());
        }
        finally
        {
            waitDialog.dispose();
        }
    }

    @Override
    public boolean requireOperationListVerification()
    {
        return false;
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
        return LanguageManager2.getString("fabgui.APPROVEDLOC.Button.1004");
    }

    @Override
    public ImageIcon getSubmitButtonIcon()
    {
        // Uses the same error image that the table model loads for its error icon label.
        final URL cnclURL = this.getClass().getResource(
                "/com/jalderia/fabgui/approvedloc/gui/images/error.gif");
        return new ImageIcon(cnclURL);
    }

    /**
     * Returns true here, while ActionConfirm returns false, so code holding either action can tell
     * a cancel from a confirm.
     */
    @Override
    public boolean isCancelRequest()
    {
        return true;
    }
}
