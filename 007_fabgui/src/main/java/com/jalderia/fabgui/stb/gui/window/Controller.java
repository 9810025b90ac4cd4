package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.stb.LotStartConfigurationKeys;
import com.jalderia.fabgui.stb.data.FutureHoldData;
import com.jalderia.fabgui.stb.data.GetProdRequestsResult;
import com.jalderia.fabgui.stb.data.GetRawWaferVendorSpecResult;
import com.jalderia.fabgui.stb.data.GetReasonCodesResult;
import com.jalderia.fabgui.stb.data.GetSourceLotsResult;
import com.jalderia.fabgui.stb.data.GetWaferListResult;
import com.jalderia.fabgui.stb.data.LotStbResult;
import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.data.SrcLotData;
import com.jalderia.fabgui.stb.data.SrcWaferList;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.data.StbErrorCode;
import com.jalderia.fabgui.stb.data.StbScriptParameter;
import com.jalderia.fabgui.stb.data.StbWaferData;
import com.jalderia.fabgui.stb.gui.window.model.SourceLotTableModel;
import com.jalderia.fabgui.stb.gui.window.model.StbDetailsTableModel;
import com.jalderia.fabgui.stb.gui.window.model.WaferTableModel;
import com.jalderia.fabgui.stb.service.StbDataManager;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Controller class for the main STB window.
 */
public final class Controller {

    /**
     * Slots are numbered 1 to 25 in onAddSourceLot, so a carrier is treated as holding at most
     * this many wafers; slots above it are never shown.
     */
    public static final int WAFER_COUNT = 25;
    /**
     * Five minutes: 1000 ms * 60 s * 5 = 300000 ms before a cached route is fetched again.
     */
    public static final long ROUTE_CACHE_TIMEOUT_MILLIS = 1000 * 60 * 5;

    /** Main window that contains business logic. Must be provided first. */
    private final LotStartMainWindow mainWindow;

    /** Used to retrieve data from the model services. Must be provided first. */
    private final StbDataManager localService;

    /**
     * Used to retrieve routes and their operations.
     */
    private final RouteCache routeCache;

    /**
     * Fallback matcher if none was loaded
     */
    private static final class DummyProductSpecMatcher extends ProductSpecMatcher {

        public DummyProductSpecMatcher() {
            // An empty spec list and an empty suffix; this matcher never consults them because its
            // override answers on its own.
            super(Collections.emptyList(), "");
        }

        @Override
        public boolean isValidSourceLotVendor(StbData stbData, SrcLotData srcLotData) {
            // Without a loaded spec table no source lot counts as spec conform.
            return false;
        }
    }

    /**
     * Provides access to the raw wafer vendor spec table.
     */
    private ProductSpecMatcher productSpecMatcher = new DummyProductSpecMatcher();

    private final LotStartConfigurationKeys configKeys = new LotStartConfigurationKeys();

    /**
     * Main controller which contains all business logic.
     *
     * @param mainWindow the main window
     * @param localService the model services
     */
    Controller(LotStartMainWindow mainWindow, StbDataManager localService) {
        this.mainWindow = mainWindow;
        this.localService = localService;
        routeCache = new RouteCache(localService, ROUTE_CACHE_TIMEOUT_MILLIS);
    }

    /**
     * Retrieves the raw wafer spec table and initialize necessary caches.
     *
     * @return null on success, an error message otherwise.
     */
    String retrieveRawWaferSpec() throws UIException {
        // Called again on reload; a failed load swaps back to the dummy matcher so a stale table
        // is never kept.
        final GetRawWaferVendorSpecResult result = localService.getPcmsTable();
        if (result.isOk()) {
            ConfigurationValues config = localService.getConfigurationValues();
            // Read only on success; a missing key makes the mandatory lookup fail instead of
            // building a matcher without a suffix.
            String defaultProductSuffix = config.getMandatoryString(configKeys.DEFAULT_PRODUCT_SUFFIX);
            productSpecMatcher = new ProductSpecMatcher(result.getProductSpecDatas(), defaultProductSuffix);
            return null;
        } else {
            productSpecMatcher = new DummyProductSpecMatcher();
            return result.getErrorText();
        }
    }

    /**
     * Retrieves the requests.
     * @throws UIException 
     */
    public List<ProdReqData> getProdRequests() throws UIException  {
        GetProdRequestsResult result = localService.getProdRequests();
        return result.getProdReqDatas();
    }

    /**
     * Retrieves the given route (from cache, if possible) and returns its operation list.
     */
    public List<Operation> getOperationList(String routeId) throws UIException {
        return routeCache.getOperationList(routeId);
    }

    /**
     * Retrieves the hold codes.
     */
    public List<ReasonCode> getHoldCodes() throws UIException {
        final GetReasonCodesResult result = localService.getHoldCodes();
        return result.getReasonCodes();
    }

    /**
     * To be called from the GUI thread. Clears the wafer and source lot table.
     */
    public void onStbDataSelectionChanged() {
        mainWindow.getSourceLotTableModel().clear();
        mainWindow.getWaferTableModel().clear();
        // The carrier id is reset too, so the next onAddSourceLot always sees a carrier change and
        // rebuilds the wafer table from scratch.
        mainWindow.getDetailsPanel().setCarrierId("");
    }

    /**
     * Invoked when the source lot inquiry is started. Retrieves the source lots to select.
     *
     * @throws UIException
     * @see #onSourceLotInqGui
     */
    public void onSourceLotInq() throws UIException {
        final StbData stbData = mainWindow.getDetailsPanel().getSingleSelectedStbData();
        if (stbData == null) {
            return;
        }
        // Retrieve data and then update GUI asynchronously in the GUI thread.
        final GetSourceLotsResult result = localService.getSourceLots(stbData.getProductId(), "");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                onSourceLotInqGui(result);
            }
        });
    }

    /**
     * Invoked in the GUI thread. Adds the retrieved source lots to the source lot panel.
     * 
     * @param result
     */
    public void onSourceLotInqGui(GetSourceLotsResult result) {
        final SourceLotTableModel tableModel = mainWindow.getSourceLotTableModel();
        // The table is cleared even on failure, so an error leaves an empty list rather than rows
        // from the previous STB.
        tableModel.clear();

        if (result.isOk()) {
            // Read again here because the selection may have changed between the query and this
            // deferred update; a null selection would fail below.
            StbData selectedStbData = mainWindow.getDetailsPanel().getSingleSelectedStbData();
            // Get already selected wafer counts
            Map<String, Integer> map = getAlreadySelectedWaferCount(selectedStbData.getLotId());

            for (SrcLotData srcLotData : result.getSrcLotDatas()) {
                final String srcLotId = srcLotData.getSrcLotId();
                // Get all the already selected wafer count
                int count = map.containsKey(srcLotId) ? map.get(srcLotId) : 0;
                // Wafers already taken by other STBs are subtracted, floored at 0; e.g. 25 wafers
                // with 27 counted elsewhere gives 0, not -2.
                int adjustedWaferQty = Math.max(0, srcLotData.getWaferQty() - count);
                srcLotData.setAdjustedWaferQty(adjustedWaferQty);
                
                srcLotData.setSpecConform(productSpecMatcher.isValidSourceLotVendor(selectedStbData, srcLotData));
            }
            tableModel.add(result.getSrcLotDatas());
        }
    }

    /**
     * Retrieve how many wafers from a source lot were already selected.
     */
    public Map<String, Integer> getAlreadySelectedWaferCount(String stbLotId) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        StbDetailsTableModel model = mainWindow.getStbDetailsTableModel();
        for (StbData stbData : model.getElements()) {
            // The STB being edited is skipped so its own current selection does not reduce the
            // quantity it may pick again.
            if (stbData.getLotId().equals(stbLotId)) {
                continue;
            }
            SrcWaferList srcWaferList = stbData.getSrcWaferList();
            if (srcWaferList == null) {
                continue;
            }
            for (StbWaferData waferData : srcWaferList) {
                String srcLotId = waferData.getSrcLotId();
                int count = map.containsKey(srcLotId) ? map.get(srcLotId) : 0;
                // Counts per source lot across all other STBs; a lot with 3 wafers in one STB and
                // 2 in another maps to 5.
                map.put(srcLotId, count + 1);
            }
        }
        return map;
    }

    /**
     * Invoked when the user wants to apply the script parameters to the selected STBs.
     */
    public void onApplyScriptParameter() {
        StbDetailsPanel detailsPanel = mainWindow.getDetailsPanel();
        List<StbData> stbDatas = detailsPanel.getSelectedStbData();
        for (StbScriptParameter scriptParameter : StbScriptParameter.values()) {
            String value = detailsPanel.getScriptParameter(scriptParameter);
            setScriptParameter(stbDatas, scriptParameter, value);
        }
    }

    /**
     * Invoked when the user wants to clear the script parameters from the selected STBs.
     */
    public void onClearScriptParameter() {
        StbDetailsPanel detailsPanel = mainWindow.getDetailsPanel();
        List<StbData> stbDatas = detailsPanel.getSelectedStbData();
        for (StbScriptParameter scriptParameter : StbScriptParameter.values()) {
            // An empty string, not null, is what clearing stores for every parameter.
            setScriptParameter(stbDatas, scriptParameter, "");
        }
    }

    /**
     * Invoked internally to adjust script parameters.
     */
    private void setScriptParameter(List<StbData> stbDatas, StbScriptParameter scriptParameter, String value) {
        for (StbData stbData : stbDatas) {
            stbData.setScriptParameter(scriptParameter, value);
            mainWindow.getStbDetailsTableModel().fireTableDataUpdated(stbData);
        }
    }

    /**
     * Invoked when the user wants to apply a future hold to the selected STBs.
     */
    public void onApplyFutureHold() {
        StbDetailsPanel detailsPanel = mainWindow.getDetailsPanel();
        int idx = detailsPanel.getSelectedFutureHoldTab();
        setFutureHold(idx, detailsPanel.getFutureHoldData(idx));
    }

    /**
     * Invoked when the user wants to clear a future hold for the selected STBs.
     */
    public void onClearFutureHold() {
        // A null hold data clears only the currently selected tab index; other tabs keep their
        // holds.
        setFutureHold(mainWindow.getDetailsPanel().getSelectedFutureHoldTab(), null);
    }

    /**
     * Invoked internally to adjust the future hold.
     */
    public void setFutureHold(int idx, FutureHoldData futureHoldData) {
        for (StbData stbData : mainWindow.getDetailsPanel().getSelectedStbData()) {
            stbData.setFhData(idx, futureHoldData);
            mainWindow.getStbDetailsTableModel().fireTableDataUpdated(stbData);
        }
    }

    /**
     * Invoked when the user wants to clear the selected wafers of the selected STBs.
     */
    public void onClearStb() {
        for (StbData stbData : mainWindow.getDetailsPanel().getSelectedStbData()) {
            stbData.setSrcWaferList(null);
            mainWindow.getStbDetailsTableModel().fireTableDataUpdated(stbData);
        }
    }

    /**
     * When a new source lot in the panel is selected, the wafer layout is recalculated. If the
     * carrier of the selected source lot is the same as before, keeps the old wafer selection.
     * If the carrier is a different one, all wafers are updated to be not selected.
     *
     * @throws UIException
     */
    public void onAddSourceLot() throws UIException {
        final StbDetailsPanel detailsPanel = mainWindow.getDetailsPanel();
        final SrcLotData sourceLot = detailsPanel.getSelectedSourceLot();
        if (sourceLot == null) {
            return;
        }
        final Set<String> allSrcLots = detailsPanel.getAllSourceLotIds();
        int quantity = detailsPanel.getWaferQuantityToAdd();
        // Compares with the carrier shown before, which must be non-null; after
        // onStbDataSelectionChanged it is "", so any real carrier counts as a change.
        boolean carrierIdChanged = !detailsPanel.getCarrierId().equals(sourceLot.getSrcCarrierId());
        detailsPanel.setCarrierId(sourceLot.getSrcCarrierId());

        final WaferTableModel waferTableModel = mainWindow.getWaferTableModel();

        if (carrierIdChanged) {
            // Clear the model
            waferTableModel.clear();
        }

        final GetWaferListResult result = localService.getWaferList(sourceLot.getSrcCarrierId());
        final List<StbWaferData> stbWaferDatas = result.getStbWaferDatas();
        // The fetched wafers are stored on the source lot even when the carrier is unchanged,
        // replacing any earlier list.
        sourceLot.setWaferData(stbWaferDatas);

        final Map<Integer, StbWaferData> waferDataBySlot = new HashMap<Integer, StbWaferData>();
        for (StbWaferData waferData : stbWaferDatas) {
            waferDataBySlot.put(waferData.getSlot(), waferData);
        }

        int quantityToAdd = quantity;
        final StbData selectedStbData = detailsPanel.getSingleSelectedStbData();
        for (int slot = 1; slot <= WAFER_COUNT; slot++) {
            StbWaferData waferData = waferDataBySlot.get(slot);
            // On a new carrier, empty slots get a placeholder with empty ids so all 25 rows exist;
            // on the same carrier, slots missing from the service are left as they were.
            if (carrierIdChanged && waferData == null) {
                waferData = new StbWaferData("", "", slot);
            }
            if (carrierIdChanged) {
                waferData.setSelected(false);
            } else if (waferData != null) {
                StbWaferData other = waferTableModel.getForSlot(slot);
                // Keeps the user's previous tick for the same slot when the carrier did not
                // change.
                waferData.setSelected(other != null && other.isSelected());
            }

            if (waferData != null) {
                waferData.setValidForStb(allSrcLots.contains(waferData.getSrcLotId()));

                // Runs after the selection was restored, so a valid wafer's tick is always
                // overwritten by the auto-select rule below.
                if (validateWaferData(selectedStbData.getLotId(), sourceLot.getSrcLotId(), waferData)) {
                    // Auto-select the newly appended wafers
                    waferData.setSelected(quantityToAdd > 0);
                    quantityToAdd--;
                }
                waferTableModel.setForSlot(waferData);
            }
        }
    }

    /**
     * Computes whether that wafer can be selected.
     *
     * @param stbLotId
     * @param sourceLotId
     * @param waferData
     * @return true, if the wafer can be shown as selectable.
     */
    private boolean validateWaferData(String stbLotId, String sourceLotId, StbWaferData waferData) {
        // Reset always that info
        waferData.setLockedByLotId(null);
        // Deactivate the selection possibility, if there is another entry in another STB data
        String lockedByLotId = getLockedByOtherLot(stbLotId, waferData);
        // A wafer held by another STB is marked locked and not selectable, whatever source lot it
        // belongs to.
        if (lockedByLotId != null) {
            waferData.setLockedByLotId(lockedByLotId);
            return false;
        }
        // Deactivate the selection possibility, if the wafer does not belong to the selected sourceLot
        if (!sourceLotId.equals(waferData.getSrcLotId())) {
            return false;
        }
        return true;
    }

    /**
     * Identifies if a wafer was already selected in another STB.
     *
     * @param stbLotId
     * @param waferData
     * @return STB lot id to which this wafer is already selected.
     */
    private String getLockedByOtherLot(String stbLotId, StbWaferData waferData) {
        StbDetailsTableModel model = mainWindow.getStbDetailsTableModel();
        for (StbData stbData : model.getElements()) {
            SrcWaferList srcWaferList = stbData.getSrcWaferList();
            if (srcWaferList == null) {
                continue;
            }
            // Only wafers of other STB are to be checked
            if (stbLotId.equals(stbData.getLotId())) {
                continue;
            }
            for (StbWaferData alreadySelectedWaferData : srcWaferList) {
                // Matches by source wafer id only; placeholder wafers with an empty id would match
                // any other wafer with an empty id.
                if (waferData.getSrcWaferId().equals(alreadySelectedWaferData.getSrcWaferId())) {
                    return stbData.getLotId();
                }
            }
        }
        return null;
    }

    /**
     * The user selected the wafers which to apply.
     */
    public void onApplyWafer() {
        StbDetailsPanel detailsPanel = mainWindow.getDetailsPanel();
        StbData stbData = detailsPanel.getSingleSelectedStbData();
        if (stbData == null) {
            return;
        }

        final WaferTableModel waferTableModel = mainWindow.getWaferTableModel();

        SrcWaferList waferListForStb = new SrcWaferList(detailsPanel.getCarrierId());
        List<StbWaferData> waferList = waferTableModel.getElements();
        for (StbWaferData waferData : waferList) {
            // Locked wafers are skipped even if ticked, so a wafer can never be assigned to two
            // STBs.
            if (waferData.isLocked()) {
                continue;
            }
            if (!waferData.isSelected()) {
                continue;
            }

            // A copy is stored, so later edits in the wafer table do not change the list applied
            // to the STB.
            StbWaferData waferDataCopy = new StbWaferData(waferData);
            waferListForStb.add(waferDataCopy);
        }

        // The count must equal the STB quantity exactly; on mismatch the STB keeps its previous
        // wafer list.
        if (waferListForStb.size() != stbData.getQty().longValue()) {
            OptionPane.showMessageDialog(
                    mainWindow.getLayeredPane(), "fabgui.stb.TITLE_ERROR", "Error",
                    LanguageManager2.getParamString(
                    "fabgui.stb.SELECT_WAFER_QTY", new Object[]{stbData.getLotId(), stbData.getQty()
            }),
                    OptionPane.OPTION_CLOSE);
            return;
        }

        stbData.setSrcWaferList(waferListForStb);
        mainWindow.getStbDetailsTableModel().fireTableDataUpdated(stbData);
    }

    /**
     * The user starts the lot start confirmation process.
     *
     * @throws UIException
     */
    public void onConfirmStb() throws UIException {
        final StbDetailsPanel detailsPanel = mainWindow.getDetailsPanel();
        final List<StbData> selectedStbData = detailsPanel.getSelectedStbData();
        final List<StbData> warnStbData = new LinkedList<StbData>();
        for (StbData stbData : selectedStbData) {
            clearWarning(stbData);
            // Reset all past validation results
            stbData.setResultCode(StbErrorCode.UNDEFINED);
            if (stbData.showInWarningDialog()) {
                warnStbData.add(stbData);
            }
        }

        if (!warnStbData.isEmpty()) {
            // A true answer from the warning dialog aborts the whole confirmation.
            if (detailsPanel.showWarning(warnStbData)) {
                return;
            }
        }

        final String claimMemo = detailsPanel.getClaimMemo();
        // A null memo means the memo dialog was cancelled; an empty memo still proceeds.
        if (claimMemo == null) {
            return;
        }

        // The pane stays locked during validation and lot start; the finally unlocks it even when
        // a service call throws.
        mainWindow.getLayeredPane().lock();
        try {
            /*
             * First validate, afterwards ask for any errors or warnings. If no errors or warnings
             * exists, the lot start is executed.
             */
            if (validateLotStart(selectedStbData)) {
                executeLotStart(selectedStbData, claimMemo);
            }
        } finally {
            mainWindow.getLayeredPane().unlock();
        }
    }

    /**
     * Utility method.
     *
     * @param errors
     * @return true if the list contains errors.
     */
    private boolean hasErrors(List<ServiceExecutionException> errors) {
        return errors != null && errors.size() > 0;
    }

    /**
     * Applies the lot start result to the STB data, also updates the wafer alias.
     *
     * @param stbData
     * @param result
     */
    private void setResult(StbData stbData, LotStbResult result) {
        final StbData resultStbData = result.getStbData(stbData.getLotId());
        // Each STB must already have a wafer list and the result must contain this lot id,
        // otherwise this fails with a null dereference.
        for (StbWaferData waferData : stbData.getSrcWaferList()) {
            StbWaferData resultWaferData = resultStbData.getSrcWaferList().getWaferData(waferData.getSrcWaferId());
            if (resultWaferData == null) {
                continue;
            }

            waferData.setWaferAlias(resultWaferData.getWaferAlias());
        }

        final List<ServiceExecutionException> errors;
        // A global exception result is turned into one error per STB, so every selected STB shows
        // the same message.
        if (StbErrorCode.EXCEPTION.equals(result.getErrorCode())) {
            final ServiceExecutionException error =
                    new ServiceExecutionException("STB", result.getErrorText());
            errors = Collections.singletonList(error);
        } else {
            errors = resultStbData.getResult();
        }

        // Without errors the table row is not refreshed here; callers that cleared warnings
        // already fired their own update.
        if (hasErrors(errors)) {
            // Show the warnings of the lot start
            stbData.setWarn(true);
            stbData.setResult(errors);
            stbData.setResultCode(result.getErrorCode());
            mainWindow.getStbDetailsTableModel().fireTableDataUpdated(stbData);
        }
    }

    /**
     * Clear the warnings already happened.
     *
     * @param stbData
     */
    private void clearWarning(StbData stbData) {
        stbData.setWarn(false);
        stbData.setResult(null);
        mainWindow.getStbDetailsTableModel().fireTableDataUpdated(stbData);
    }

    /**
     * Validates the STB.
     *
     * @param selectedStbData
     * @return true on success, false otherwise
     * @throws UIException
     */
    private boolean validateLotStart(List<StbData> selectedStbData) throws UIException {
        final List<StbData> warnList = new LinkedList<StbData>();
        mainWindow.getWaitingBarDialog().display("Validating...");
        try {
            final LotStbResult result = localService.validateLotStb(selectedStbData);
            for (StbData stbData : selectedStbData) {
                setResult(stbData, result);
                if (stbData.isWarn()) {
                    warnList.add(stbData);
                }
            }
            // Results were applied first so the errors are visible before validation stops.
            if (StbErrorCode.EXCEPTION.equals(result.getErrorCode())) {
                return false;
            }
        } finally {
            mainWindow.getWaitingBarDialog().hide();
        }

        if (warnList.isEmpty()) {
            return true;
        }

        // The pane is unlocked while the user answers the validation dialog and relocked before
        // the caller's finally unlocks it again.
        mainWindow.getLayeredPane().unlock();
        try {
            // The dialog's answer decides whether executeLotStart runs.
            return mainWindow.getDetailsPanel().showValidationResult(warnList);
        } finally {
            mainWindow.getLayeredPane().lock();
        }
    }

    /**
     * Final lot start.
     *
     * @param selectedStbData
     * @param claimMemo
     * @throws UIException
     */
    private void executeLotStart(List<StbData> selectedStbData, String claimMemo) throws UIException {
        mainWindow.getWaitingBarDialog().display("Starting lots...");
        // Clear the already happened warnings
        for (StbData stbData : selectedStbData) {
            // Validation warnings are cleared before starting, so only warnings from the actual
            // lot start are shown afterwards.
            clearWarning(stbData);
        }
        try {
            final LotStbResult result = localService.lotStb(selectedStbData, claimMemo);
            // Deselects the started lots from the table.
            mainWindow.getDetailsPanel().clearStbDetailSelection();
            for (StbData stbData : selectedStbData) {
                // Every selected STB is marked executed, including ones whose lot start reported
                // errors.
                stbData.setExecuted(true);
                setResult(stbData, result);                
            }
        } finally {
            mainWindow.getWaitingBarDialog().hide();
        }
    }
}
