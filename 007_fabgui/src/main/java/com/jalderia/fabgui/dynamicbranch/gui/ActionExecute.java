package com.jalderia.fabgui.dynamicbranch.gui;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.data.RouteData;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

/**
 * Action for execute button.
 */
final class ActionExecute extends UIAction implements DynamicBranchConstants {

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
    public ActionExecute(UIPlugInInterface plugInInterface, MainGUIBuilder builder, MainDataManager dataManager) {
        super(plugInInterface);
        this.builder = builder;
        this.dataManager = dataManager;
    }

    /** {@inheritDoc} */
    @Override
    protected void onAction(ActionEvent theData) throws UIException {
        // The selected item is cast without a null check; the execute button is enabled only while
        // a route is selected, so this relies on that validation having run.
        RouteData routeData = (RouteData) builder.getComboBoxRoutes().getSelectedItem();
        String claimMemo = builder.getTextAreaClaimMemo().getText().trim();

        // lock dialog until service call is done, to prevent doing another request while this one is still running
        builder.getLayeredPane().lock();
        try {
            // Any UIException that is not a ServiceExecutionException passes through the catch,
            // but the finally block still runs for it.
            ResultBase result = dataManager.onExecute(routeData.getRouteId(), claimMemo);
            dataManager.showResult(result);
        } catch (ServiceExecutionException e) {
            // This is reached only for ServiceExecutionException; the finally block below still
            // runs after the return.
            dataManager.showError(e, "fabgui.DYNAMICBRANCH.Label.0016", routeData.getRouteId());
            return;
        } finally {
            // Lot info and the claim memo are cleared after success, failure and error alike, so
            // every execute needs a fresh search first.
            dataManager.clearLotInfo();
            // The unlock is in finally so a failing service call can never leave the dialog
            // locked.
            builder.getLayeredPane().unlock();
        }
    }
}
