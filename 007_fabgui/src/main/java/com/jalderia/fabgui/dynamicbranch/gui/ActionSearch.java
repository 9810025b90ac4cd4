package com.jalderia.fabgui.dynamicbranch.gui;

import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

/**
 * Action for lot search.
 */
final class ActionSearch extends UIAction implements DynamicBranchConstants {

    /** Builder. */
    private final MainGUIBuilder builder;

    /** Data manager. */
    private final MainDataManager dataManager;

    /**
     * Constructor.
     * 
     * @param plugInInterface UI PlugIn interface
     * @param builder GUI builder
     * @param dataManager Data manager
     */
    public ActionSearch(UIPlugInInterface plugInInterface, MainGUIBuilder builder, MainDataManager dataManager) {
        super(plugInInterface);
        this.builder = builder;
        this.dataManager = dataManager;
    }

    /** {@inheritDoc} */
    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        // The text is passed untrimmed; the search button is enabled only when the trimmed text is
        // non-empty, but pressing Enter in the field triggers the same action directly.
        String lotId = builder.getTextFieldLotIdSearch().getText();
        // lock dialog until service call is done, to prevent doing another request while this one is still running
        builder.getLayeredPane().lock();
        try {
            // Only ServiceExecutionException is shown as a dialog here; a status error in the
            // result is shown by onSearch itself through the info label.
            dataManager.onSearch(lotId);
        } catch (ServiceExecutionException e) {
            dataManager.showError(e, "fabgui.DYNAMICBRANCH.Label.0015", lotId);
            return;
        } finally {
            // The unlock is in finally so an exception from onSearch cannot leave the dialog
            // locked.
            builder.getLayeredPane().unlock();
        }
    }
}
