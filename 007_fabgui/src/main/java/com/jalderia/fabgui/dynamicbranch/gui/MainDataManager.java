package com.jalderia.fabgui.dynamicbranch.gui;

import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.data.GetConfigurationResult;
import com.jalderia.fabgui.dynamicbranch.data.GetLotInfoResult;
import com.jalderia.fabgui.dynamicbranch.data.GetRouteListResult;
import com.jalderia.fabgui.dynamicbranch.data.LotInfo;
import com.jalderia.fabgui.dynamicbranch.service.DynamicBranchDataInterface;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * Data manager for the dynamic branch GUI.
 * 
 */
final class MainDataManager implements DynamicBranchConstants {

    /** Service interface. */
    private final DynamicBranchDataInterface service;

    /** GUI builder. */
    private final MainGUIBuilder builder;
    
    /** Configuration data. */
    private final GetConfigurationResult configuration;

    /** Lot info of currently selected lot. */
    private LotInfo currentLotInfo = null;
    
    /**
     * Constructor.
     * 
     * @param service service interface
     * @param builder GUI builder
     * @throws UIException in case configuration data could not be read
     */
    MainDataManager(DynamicBranchDataInterface service, MainGUIBuilder builder) throws UIException {
        // The builder is stored before getConfiguration so a failing configuration read leaves no
        // half-built GUI state.
        this.service = service;
        this.builder = builder;
        // configuration data is read only once during construction
        configuration = service.getConfiguration();
    }

    /** Load needed data for init. This must be called after the GUI build was finished. */
    void init() throws UIException {
        // The builder must already be built, because getUserDepartment and setRouteList both go
        // through its checked getters.
        GetRouteListResult routesResult = service.getDynamicBranchRoutesForDepartment(builder.getUserDepartment());
        builder.setRouteList(routesResult.getRouteDatas());
    }
    
    /** @return configuration data */
    GetConfigurationResult getConfig() {
        return configuration;
    }

    /** Action on lot search, which reads lot information from service and puts them into the gui. 
     * 
     * @param lotId lot ID
     * @throws UIException in case of any error during lot info retrieval
     */
    void onSearch(String lotId) throws UIException {
        GetLotInfoResult lotInfoResult = service.getLotInformation(lotId);

        // The lot info is stored even when the status is not OK, so validateState also checks the
        // lot id field, which is cleared on error.
        currentLotInfo = lotInfoResult.getLotInfo();
        
        // Any status other than OK counts as an error, and every field is then blanked instead of
        // holding a previous lot's values.
        boolean error = !ResultBase.Status.OK.equals(lotInfoResult.getStatus());
        builder.setInfoText(error ? lotInfoResult.getErrorText() : "");
        builder.getTextFieldLotId().setText(error ? "" : lotInfoResult.getLotId());
        // On OK the lot info is dereferenced directly, so an OK result must always carry lot info.
        builder.getTextFieldMaskLevel().setText(error ? "" : lotInfoResult.getLotInfo().getMaskLevel());
        builder.getTextFieldDepartment().setText(error ? "" : lotInfoResult.getLotInfo().getDepartment());
        builder.getTextFieldMandatory().setText(
                 error ? "" : getBooleanText(lotInfoResult.getLotInfo().isMandatoryOperation()));
        builder.getTextFieldRouteId().setText(error ? "" : lotInfoResult.getLotInfo().getRouteId());
        builder.getTextFieldOperationId().setText(error ? "" : lotInfoResult.getLotInfo().getOperationId());
        builder.getTextFieldOperationNumber().setText(error ? "" : lotInfoResult.getLotInfo().getOperationNumber());
        builder.getTextFieldOperationName().setText(error ? "" : lotInfoResult.getLotInfo().getOperationName());
        // The route selection is reset on every search so that a route chosen for a previous lot
        // is never executed for this one.
        builder.getComboBoxRoutes().setSelectedIndex(-1);
    }

    /** Clear current lot info and all related GUI fields. */
    void clearLotInfo() {
        currentLotInfo = null;
        builder.getTextFieldLotId().setText("");
        builder.getTextFieldMaskLevel().setText("");
        builder.getTextFieldDepartment().setText("");
        builder.getTextFieldMandatory().setText("");
        builder.getTextFieldRouteId().setText("");
        builder.getTextFieldOperationId().setText("");
        builder.getTextFieldOperationNumber().setText("");
        builder.getTextFieldOperationName().setText("");
        // Unlike onSearch, this also clears the claim memo; it runs after every execute attempt.
        builder.getTextAreaClaimMemo().setText("");
        builder.getComboBoxRoutes().setSelectedIndex(-1);
    }
    
    /** Action on execute.
     * 
     * @param routeId selected route ID
     * @param claimMemo claim memo
     * @return service result
     * @throws UIException in case of any error during service call or parameter retrieval
     */
    ResultBase onExecute(String routeId, String claimMemo) throws UIException {
        // The lot info may be null if no search has succeeded; the execute button stays disabled
        // in that case.
        return service.executeDynamicBranch(getCurrentLotInfo(), routeId, claimMemo);
    }

    /** @return boolean text for UI
     * @param value boolean value 
     */
    private String getBooleanText(boolean value) {
        // The keys map true to label 0013 and false to label 0014.
        String key = value ? "0013" : "0014";
        return LanguageManager2.getString("fabgui.DYNAMICBRANCH.Label." + key);
    }

    /** @return current lot info */
    LotInfo getCurrentLotInfo() {
        return currentLotInfo;
    }

    /** Show result after executing dynamic branch. 
     * @param result service call result
     */
    void showResult(ResultBase result) {
        if (ResultBase.Status.OK.equals(result.getStatus())) {
            // show success message
            OptionPane.showMessageDialog(builder.getLayeredPane(), "fabgui.DYNAMICBRANCH.Label.0017", 
                                             "Info", result.getErrorText(), OptionPane.OPTION_OK);
        } else {
            // show error message box for failed request
            OptionPane.showMessageDialog(builder.getLayeredPane(), "fabgui.DYNAMICBRANCH.Label.0018", 
                                             "Error", result.getErrorText(), OptionPane.OPTION_OK);
        }
    }

    /**
     * Show error message box for a failed service call.
     * 
     * @param e main exception
     * @param textKey text key of the error
     * @param param parameter for the error text
     */
    void showError(ServiceExecutionException e, String textKey, String param) {
        StringBuilder buf = new StringBuilder();
        
        // Only a nested ServiceExecutionException adds its reason; any other cause, or none,
        // leaves the second parameter empty.
        Exception cause = e.getException();
        if (cause instanceof ServiceExecutionException) {
            ServiceExecutionException ex = (ServiceExecutionException) cause;
            // A blank or null reason gives an empty second parameter, so the text key is still
            // filled with two values.
            if (ex.getReason() != null && ex.getReason().trim().length() > 0) {
                buf.append(LanguageManager2.getParamString("fabgui.DYNAMICBRANCH.Label.0015",
                        new Object[]{ex.getReason()}));
            }
        }

        // The text key receives the parameter first and the formatted reason second.
        OptionPane.showMessageDialog(this.builder.getLayeredPane(), "fabgui.DYNAMICBRANCH.Label.0018", "Error", 
                LanguageManager2.getParamString(textKey, new Object[]{param, buf.toString()}), OptionPane.OPTION_OK);
    }

}
