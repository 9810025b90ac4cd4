/*
 * Lists lots in a change-tracked table and requeues them through the lot-information-change
 * service. dataInit wraps each incoming CLotData in a CChangeTrackingElement that holds a working
 * copy and a deep clone as its original. The execute button's CPerformLotRequeue takes every row
 * whose original is failed, not done or without state, and asks once for a claim memo. It then
 * calls performReQueue for each lot while driving a progress dialog, and after each call
 * refreshLotData reloads the lot and writes the outcome back into the row. When the progress
 * dialog is closed, the results collected from the calls go to a ReleaseHoldDialog.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.CSchedulerStrings;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CChangeTrackingElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotRequeueTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Window to requeue lots.
 */
public class CLotRequeuePanel extends ABasicAttributePanel<CChangeTrackingElement<CLotRequeueData>, List<CLotData>> {

    /**
     * Logger
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /**
     * Button to perform lot requeue.
     */
    protected Button m_BTNExecute;
    /**
     * Pointer to the table model.
     */
    private CLotRequeueTableModel m_TableModel;

    /**
     * Default constructor.
     */
    public CLotRequeuePanel() {
        // Passes no control window and takes the title from the language resources.
        super(null, LanguageManager2.getString("fabgui.CLotRequeuePanel.Label.0001"));
    }

    /**
     * Constructor of this object.
     *
     * @param window : reference to SchedulerWindow which is the control window
     * for this panel
     * @param windowTitle : the name of the panel
     */
    public CLotRequeuePanel(final ASchedulerApplicationWindow window, final String windowTitle) {
        // The control window given here is what the actions later use for dialogs, service lookup,
        // user credentials and panel switching.
        super(window, windowTitle);
    }

    /**
     * Initializes the table panel at the top of the application.
     *
     * @return the panel
     */
    @Override
    protected Panel createUpperPanel() {
        //*** CTABLE TUNING ****
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Turned on so the table works with the CChangeTrackingElement rows that dataInit builds.
        table.setChangeTracking(true);
        //*** END TABLE TUNING ****

        final Panel l_UpperPanel = new Panel();
        // The upper panel holds no components of its own; only its shaper is set before it is
        // returned.
        l_UpperPanel.setShaper(new RectangleShaper(15, 3), 7);
        return l_UpperPanel;
    }
    //<editor-fold defaultstate="collapsed" desc=" Lower Panel (Buttons, Status Label) ">

    /**
     * Creates the button panel which contains the buttons at the bottom of
     * the GUI.
     */
    @Override
    protected Panel createLowerPanel() {
        final LinkedList<Button> l_List = new LinkedList<Button>();
        final MigLayout l_Layout = new MigLayout("fill", "", "[pref]");
        final Panel l_Panel = new Panel();
        l_Panel.setStyle(new StyleID("GUI", "ButtonPanel"));
        l_Panel.setLayout(l_Layout);

        // Kept out of the centred button group; its action only switches the control window back
        // to the main panel and leaves the table untouched.
        final Button l_BTNLotSelection = new Button("Lot Selection", -1);
        l_BTNLotSelection.setActionListener(new UIAction() {
            @Override
            protected void onAction(final ActionEvent p_theData) throws UIException {
                controlWindow.showMainPanel();
            }
        });

        // The execute button carries CPerformLotRequeue as its action, so pressing it runs the
        // whole requeue flow below.
        m_BTNExecute = new Button("fabgui.SCHED.Button.0003", -1, new CPerformLotRequeue());
        l_List.add(m_BTNExecute);

        // The execute button group is centred in the panel while the lot selection button sits on
        // the right edge.
        l_Panel.add(new CButtonPanel(l_List.toArray(new AbstractButton[]{})), "pos 0.5al 0.5al");
        l_Panel.add(l_BTNLotSelection, "right");

        return l_Panel;
    }
    //</editor-fold>

    /**
     * We do not have sorting in this table.
     *
     * @return false.
     */
    @Override
    protected boolean isSortingEnabled() {
        return false;
    }

    /**
     * Set the default values for all controls on the input panels.
     */
    @Override
    public void setToDefaults() {
        // no default values!
    }

    /**
     * Left empty, so the execute button's enabled state is never changed here.
     */
    @Override
    protected void validateButtonStates() {
    }

    @Override
    public void dataInit(final ELotCategory p_LotCat, final List<CLotData> p_Entries, final CycleTime cycleTime) {
        // Stored for refreshLotData, which adds it as a search criterion when it is not null.
        mLotCategory = p_LotCat;
        // Going through getTableModel first creates the model if needed, so the direct
        // m_TableModel.add below never sees null; clearing drops rows from an earlier call.
        getTableModel().clear();

        for (CLotData p_Entry : p_Entries) {
            final CLotRequeueData l_ElementToInsert = new CLotRequeueData(p_Entry);

            // The working element plus a deep clone as original keep the starting state apart; the
            // requeue action reads the process state from the original.
            final CChangeTrackingElement<CLotRequeueData> l_NewElement = new CChangeTrackingElement<CLotRequeueData>(l_ElementToInsert, l_ElementToInsert.deepClone());
            m_TableModel.add(l_NewElement);
        }
    }

    /**
     * Left empty; this panel takes no lot attributes from the selection.
     */
    @Override
    protected void setLotAttributesFromEntry(final CChangeTrackingElement<CLotRequeueData> p_FirstSelectedLot, final List<CChangeTrackingElement<CLotRequeueData>> p_SelectedLots) {
        // not to be implemented for this tab-panel
    }

    @Override
    public void updateStatusLabel() {
    }

    @Override
    public ATableModel<CChangeTrackingElement<CLotRequeueData>> getTableModel() {
        // Created lazily on first access, so every caller, dataInit included, gets the same
        // instance.
        if (m_TableModel == null) {
            m_TableModel = new CLotRequeueTableModel();
        }
        return m_TableModel;
    }

    /**
     * Action to perform lot requeue.
     */
    public class CPerformLotRequeue extends UIAction {

        @Override
        protected void onAction(final ActionEvent p_theData) throws UIException {
            // Locks panel switching while the requeue runs; the finally block releases it on every
            // exit, including the early returns.
            controlWindow.lockSwitchPanel(true);

            try {
                InternalDialog l_Dialog = null;
                final List<CChangeTrackingElement<CLotRequeueData>> l_LotList = m_TableModel.getElements();
                final List<CChangeTrackingElement<CLotRequeueData>> lotsToProcess = new LinkedList<CChangeTrackingElement<CLotRequeueData>>();

                for (CChangeTrackingElement<CLotRequeueData> l_CurrentLot : l_LotList) {
                    // Only lots whose original is failed, not done or without state are taken, so
                    // a lot already marked successful is not requeued again when the button is
                    // pressed a second time.
                    if ((l_CurrentLot.getOriginalElement().getProcessState().getResult() == CResult.ProcessingState.PROCESSING_FAILED)
                            || (l_CurrentLot.getOriginalElement().getProcessState().getResult() == CResult.ProcessingState.PROCESSING_NOTDONE)
                            || l_CurrentLot.getOriginalElement().getProcessState().getResult() == CResult.ProcessingState.PROCESSING_NOSTATE) {
                        lotsToProcess.add(l_CurrentLot);
                    } else {
                        // Skip lot.
                        continue;
                    }
                }
                // With nothing to process the user gets an error message and the action ends
                // before any dialog or service call.
                if (lotsToProcess.isEmpty()) {
                    controlWindow.getWaitingBarDialog().hide();
                    OptionPane.showMessageDialog(
                            controlWindow.getLayeredPane(),
                            "Error",
                            "Error",
                            "fabgui.SCHED.Error.0031",
                            OptionPane.OPTION_OK);
                    return;
                }

                // Ask for claim memo.
                final CodeTextArea l_TextArea = new CodeTextArea();
                CComponentInput<ScrollPane> l_ClaimMemoPanel = new CComponentInput<ScrollPane>("fabgui.SCHED.Message.0023",
                        new ScrollPane(l_TextArea, true), CComponentInput.VerticalAlignment.FILL, true);

                // One memo is asked for once and applies to all lots.
                int l_UserChoice = com.jalderia.fabgui.webgui.gui.dialog.OptionPane.showDialog(
                        controlWindow.getLayeredPane(),
                        "fabgui.SCHED.ColumnName.0017",
                        l_ClaimMemoPanel,
                        OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);

                // 8 is the cancel choice of the dialog
                if (l_UserChoice == 8) {
                    // Cancel ends the action before the progress dialog opens or any lot is
                    // touched.
                    return;
                }

                // Trimmed once and set on every lot in the loop.
                final String l_ClaimMemoForAllLots = l_TextArea.getText().trim();
                int idx = 0;

                final String dialogTitle = LanguageManager2.getString("fabgui.SCHED.Progress.0007");
                // The bar runs from 0 to the number of lots; with three lots it shows 0, 1 and 2
                // while they run and 3 after the loop.
                final CProgressBarDialog progressDialog = new CProgressBarDialog(dialogTitle, 0, lotsToProcess.size());
                l_Dialog = new InternalDialog(controlWindow.getLayeredPane(), "fabgui.SCHED.Progress.0008", progressDialog, null);
                l_Dialog.show("", null);

                // Looked up once by its registered name and used for every lot; refreshLotData
                // does its own lookup.
                final ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

                 // Receives only results whose service call returned; a lot whose call throws is
                 // not added, so the release hold dialog sees just the returned ones.
                 final List<CLotInfoChangeResultBase<?>> results = new LinkedList<CLotInfoChangeResultBase<?>>();
                
                for (CChangeTrackingElement<CLotRequeueData> currentLot : lotsToProcess) {                                    
                    // The requeue works on the current element; the original mainly carries the
                    // process state the filter above reads.
                    final CLotRequeueData processedLot = currentLot.getCurrentElement();
                    CLotRequeueResult result = new CLotRequeueResult(processedLot.getLotId());
                    try {
                        // idx is shown before it is incremented, so the bar shows how many lots
                        // were handled before this one.
                        progressDialog.setCurrentValue(idx++);
                        // Cancelling stops before this lot is touched; it and all later lots keep
                        // their state and are not refreshed, since break also skips the update
                        // step.
                        if (progressDialog.isCancelPressed()) {
                            break;
                        }

                        processedLot.setClaimMemo(l_ClaimMemoForAllLots);

                        log.info("Perform lot requeue for lot <" + processedLot.getLotId() + ">...");
                        progressDialog.addTextLine("Perform lot requeue change for lot <" + processedLot.getLotId() + ">...", false);
                        
                        processedLot.setChangeLocation(CLotData.EChangeLocation.RequeueScreen);
                        result = service.performReQueue(processedLot, controlWindow.getUser(), controlWindow.getUserPassword());
                        results.add(result);
                        // Marks the original successful at once; refreshLotData later copies the
                        // returned result's state over it, so a returned result that is not a
                        // success ends up recorded as such.
                        currentLot.getOriginalElement().getProcessState().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                    } catch (UIException p_Exception) {
                        // A throwing call marks the row failed and fills the local result with the
                        // deepest cause's message, so the update step below takes the failure
                        // branch with that text.
                        currentLot.getOriginalElement().getProcessState().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                        final String l_ErrorText = CUtils.getDeepestCause(p_Exception).getLocalizedMessage();
                        final String l_StatusText = CSchedulerStrings.getParamString("fabgui.SCHED.Error.0032", processedLot.getLotId(), l_ErrorText);
                        progressDialog.addTextLine(l_StatusText, true);
                        result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
                        result.setResultData(l_StatusText);

                        log.error("Error while requeue lot.", p_Exception);
                    }
                    // update data now
                    try {
                        // Only a successful result replaces the original with the reloaded data;
                        // otherwise just the current element is refreshed and the original keeps
                        // its values but takes the new process state.
                        if (result.getResult() == CResult.ProcessingState.PROCESSING_SUCCESS) {
                            refreshLotData(currentLot, result, true);
                            progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0045"), false);
                        } else {
                            refreshLotData(currentLot, result, false);
                            progressDialog.addTextLine(CSchedulerStrings.getParamString("fabgui.SCHED.Error.0032", processedLot.getLotId(), result.getResultData()), true);
                        }
                    } catch (Exception e) {
                        controlWindow.getWaitingBarDialog().hide();
                        OptionPane.showMessageDialog(
                                controlWindow.getLayeredPane(),
                                "Error",
                                "Error",
                                "fabgui.SCHED.Error.0002",
                                OptionPane.OPTION_OK);
                    }
                }
                // Moves the bar to its end once all lots were handled; after a cancel it ends at
                // the lot that was reached.
                progressDialog.setCurrentValue(idx++);
                progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0027"), false);

                // show hold/release dialog
                progressDialog.setClosedCallBack(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only when the progress dialog is closed, and hands over the results
                        // collected in the loop.
                        log.info("Show release hold dialog...");

                        final ReleaseHoldDialog releaseHoldDialog = new ReleaseHoldDialog(controlWindow);
                        releaseHoldDialog.show(results);
                    }
                });

                // Switches the progress dialog to close mode so the user closes it, after which
                // the callback above runs.
                progressDialog.changeToCloseBehaviour(l_Dialog);
            } finally {
                controlWindow.lockSwitchPanel(false);
            }
        }

    }

    /**
     * Update lot data after lot requeue was performed.
     *
     * @param l_CurrentLot        The lot to be updated.
     * @param p_ProcessingResult  The processing result to set.
     * @param p_ReplaceOriginalElement True, if the original element should be
     * replaced by the refreshed data as well.
     * @throws Exception Something went wrong while processing the data.
     */
    private void refreshLotData(final CChangeTrackingElement<CLotRequeueData> l_CurrentLot, final CLotRequeueResult p_ProcessingResult, final boolean p_ReplaceOriginalElement) throws Exception {
        // update with values from database
        ISchedulerLotInfoChangeInterface l_Service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

        // Searches by lot ID and lot type from the current element, narrowed by the lot category
        // stored in dataInit when one was set.
        CSearchCriteria l_Criteria = new CSearchCriteria();
        l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotID, l_CurrentLot.getCurrentElement().getLotId());
        l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, l_CurrentLot.getCurrentElement().getLotType());
        if (mLotCategory != null) {
            l_Criteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, mLotCategory);
        }

        CFetchCriteria l_FetchCriteria = new CFetchCriteria();
        // Asks for all fetch options so the reloaded lot is complete.
        l_FetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

        // Takes the first element of the returned array as the lot's new data; any exception here,
        // such as an index error on an empty array, reaches the caller's catch.
        CLotData l_NewLotData = l_Service.getLotList(l_Criteria, l_FetchCriteria, null, controlWindow.getUser(), controlWindow.getUserPassword())[0];

        CLotRequeueData l_NewData = new CLotRequeueData(l_NewLotData);
        // The reloaded data carries the processing result so the row shows the outcome.
        l_NewData.getProcessState().copyFrom(p_ProcessingResult);
        l_CurrentLot.setCurrentElement(l_NewData);
        if (p_ReplaceOriginalElement) {
            // When replaced, original and current become the same object, so the copy below writes
            // into both.
            l_CurrentLot.setOriginalElement(l_NewData);
        }

        // Also applied when the original was kept, so a failed row's original holds the state the
        // filter in CPerformLotRequeue reads on the next run.
        l_CurrentLot.getOriginalElement().getProcessState().copyFrom(p_ProcessingResult);
        // Updates only this lot's row in the table.
        m_TableModel.fireTableDataUpdated(l_CurrentLot);
    }

}
