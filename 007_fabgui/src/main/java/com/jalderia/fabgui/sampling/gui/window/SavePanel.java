/*
 * Collects a free-text comment and, on a button press, saves the user's pending wafer-selection
 * edits through the sampling service. The inner action reads the edit table's changes, grouped by
 * selection flag, and checks the comment. It asks the service whether approval is on, then hands
 * everything to setWaferSelection. That method resolves wafers still marked "?", builds one
 * Hashtable per lot and flag, and either writes them directly, files an approval request, or does
 * both. It ends by refreshing the shared Cache. The fields sendToAMMO, lotFamily, isApprovalOn,
 * pfmObject and editPanel carry state between onAction and setWaferSelection, so they are reset or
 * reassigned at the start of each save.
 */
package com.jalderia.fabgui.sampling.gui.window;

import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.Cache;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.SamplingRequestApprovalData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.sampling.data.StyledLabel;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.sampling.service.SamplingDataInterface;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Implements SamplingConstants to get COMMENT_LENGTH, the longest comment onAction accepts after
 * trimming.
 */
public class SavePanel extends Panel implements SamplingConstants {

    private TextArea commentArea;
    private SelectionPanel mSelectionPanel;
    private UIPlugInInterface mPlugInIfc;
    private Button saveButton;
    /**
     * Set in setWaferSelection when at least one cached wafer still shows "?" and the user left it
     * without a real selection; it decides whether the resolution dialog is shown.
     */
    private boolean changeNoData = false;
    private String mode = null;
    private SamplingDataInterface samplingDataIfc = null;
    /**
     * Decides whether the selections are written straight to the service. It is true when approval
     * is off or not required, and when approval is required it follows the wait flag chosen in the
     * approval dialog.
     */
    private boolean sendToAMMO = false;
    /**
     * Reset to an empty string on each click so the lot family of the current save is fetched
     * again rather than reused.
     */
    private String lotFamily;
    private static final Logger LOG = Logger.getLogger(SavePanel.class);
    /**
     * Matched as substrings of a service failure's cause message; when either matches, that
     * message is shown to the user as is instead of the generic error text.
     */
    private static final String DISAPPROVED = "disapproved";
    private static final String DUPLICATE = "duplicate";
    private static final String SUBMIT_POPUP_HEADER = "Submit Sampling Request for Approval";
    /**
     * Language key whose text is filled by MessageFormat with five arguments: wafer count, process
     * layer, process type, threshold and approver list.
     */
    private static final String APPROVAL_REQUIRED_INFO_MSG = "fabgui.SMPL.Dialog.0003";
    /**
     * Read once per click in onAction and read again in setWaferSelection to choose whether a
     * SamplingRequestItem is built and submitted.
     */
    private boolean isApprovalOn = false;
    /**
     * Created when a save passes validation and is ended on every exit path after that; the error
     * handlers check for null because they can run before it has been created.
     */
    private PFMEventObject pfmObject;
    private ApprovalRequiredInfoPanel panel;
    /**
     * Taken from the parent window on every click, so the edit model and wafer count always come
     * from the current wafer selection panel.
     */
    private WaferSelectionPanel editPanel;

    private DateUtil dateUtil = null;

    /**
     * Creates the save panel for the given selection panel.
     */
    public SavePanel(SelectionPanel selectionPanel, UIPlugInInterface plugInIfc) {
        mSelectionPanel = selectionPanel;
        mPlugInIfc = plugInIfc;
        dateUtil = new DateUtil();
        this.mode = this.mode;

        try {

            // If this lookup fails the field stays null, but SaveAction.onAction looks the service
            // up again before each save.
            samplingDataIfc = (SamplingDataInterface) mPlugInIfc.getServiceManager().getLocalService("SMPL.Service.SamplingService");
        } catch (UIException e) {

            e.printStackTrace();
        }

        // Initialize.
        setOpaque(false);
        // Runs after the fields are set because createGUI reads mSelectionPanel to decide whether
        // the button is enabled.
        createGUI();
    }

    /**
     * Creates the GUI of the panel.
     */
    private void createGUI() {
        Panel mainPanel = new Panel(false);
        // Three columns: the label, a growing middle column for the comment, and the save button.
        mainPanel.setLayout(new MigLayout("", "[][grow][]"));

        Label userCommentLabel = new StyledLabel("fabgui.SMPL.Label.0002");
        commentArea = new TextArea();
        commentArea.setRows(2);
        // The text is held by a CommentFilterDocument given 1024 and "|^", so what can be typed is
        // governed by that document, while the length rule on save comes from COMMENT_LENGTH.
        commentArea.setDocument(new CommentFilterDocument(1024, "|^"));
        ScrollPane userScrollPane = new ScrollPane(commentArea, true);
        userScrollPane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Horizontal scrolling is off and vertical scrolling is always shown, so the two-row area
        // wraps down instead of widening the panel.
        userScrollPane.setVerticalScrollBarPolicy(ScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        saveButton = new Button("fabgui.SMPL.Button.0001", 100);
        saveButton.setActionCommand(this.mode);
        saveButton.setActionListener(new SaveAction());
        // The enabled state is fixed here from the window's edit right and is not checked again
        // when the action runs.
        saveButton.setEnabled(mSelectionPanel.getParentWindow().hasEditRight());

        mainPanel.add(userCommentLabel);
        mainPanel.add(userScrollPane, "growx");
        mainPanel.add(saveButton);
        add(mainPanel);
    }

    /**
     * Handler for the save button.
     */
    class SaveAction extends UIAction {

        /**
         * Called during the action event handling.
         * 
         * @param ae the action event
         * @see UIAction#onAction(java.awt.event.ActionEvent)
         */
        public void onAction(ActionEvent ae) {

            try {

                // Both fields outlive a click, so they are cleared first; lotFamily must be empty
                // for setWaferSelection to fetch it again.
                sendToAMMO = false;

                lotFamily = "";

                samplingDataIfc = (SamplingDataInterface) mPlugInIfc.getServiceManager().getLocalService("SMPL.Service.SamplingService");

                editPanel = mSelectionPanel.getParentWindow().getWaferSelectionPanel();

                Cache.getInstance().addReceiver(editPanel);
                // Keys are selection flags ("o", "-", "x", "?"), and each maps to the wafers the
                // user set to that flag.
                Map<String, List<WaferData>> userChanges = editPanel.getEditTableModel().getChangesForUser();
                String userComment = commentArea.getText().trim();

                // Error-Handling.
                if (userChanges.isEmpty()) {
                    OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Dialog.0001"),
                            "Info", LanguageManager2.getString("fabgui.SMPL.Dialog.0002"),
                            OptionPane.OPTION_OK);

                    return;
                } else if (userChanges.size() > 0 && userComment.equals("")) {
                    OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"),
                            "Error", LanguageManager2.getString("fabgui.SMPL.Message.0001"), OptionPane.OPTION_OK);
                    return;
                } else if (userComment.length() > COMMENT_LENGTH) {
                    OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"),
                            "Error", LanguageManager2.getString("fabgui.SMPL.Message.0002") + COMMENT_LENGTH, OptionPane.OPTION_OK);

                    return;
                }

                isApprovalOn = false;
                // If the approval state cannot be read, the save stops with a generic error; the
                // working state has not been turned on yet, so nothing needs to be reset.
                try {
                    isApprovalOn = samplingDataIfc.isApprovalOn();
                } catch (ServiceConnectionException e1) {
                    OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"),
                            "Error", "Error occured while submitting sampling request. Please check logs for more details.",
                            OptionPane.OPTION_OK);
                    return;
                }

                if (isApprovalOn) {
                    // Describes the request for the approval check: process type and layer from
                    // the Cache, the number of selected wafers, and the current user.
                    SamplingRequestApprovalData requestApprovalData = new SamplingRequestApprovalData(Cache.getInstance().getProcessType(),
                            Cache.getInstance().getProcessLayer(), editPanel.getEditTableModel().getWaferSelectionCount(),
                            mPlugInIfc.getSecurityManager().getUser());
                    SamplingRequestApprovalData resultApprovalData = null;
                    try {
                        // The service's answer carries the threshold, approver list and whether
                        // approval is required; setWaferSelection uses all three.
                        resultApprovalData = samplingDataIfc.checkSamplingRequestForApproval(requestApprovalData);
                        setWaferSelection(userChanges, userComment, resultApprovalData);
                    } catch (ServiceConnectionException e) {
                        OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(),
                                LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error",
                                "Error occured while submitting sampling request. Please check logs for more details.",
                                OptionPane.OPTION_OK);

                        if (pfmObject != null) {

                            pfmObject.endMeasureUI(mPlugInIfc, true);

                        }
                        mSelectionPanel.setApplicationWorking(false, "");
                        return;
                    }

                } else {
                    // With approval off no request is built, so the selections are always written
                    // directly and resultApprovalData is null.
                    sendToAMMO = true;
                    setWaferSelection(userChanges, userComment, null);
                }
            } catch (AMMOException ie) {
                mSelectionPanel.setMessage(ie.getMessage());
                if (pfmObject != null) {

                    pfmObject.endMeasureUI(mPlugInIfc, true);

                }
                mSelectionPanel.setApplicationWorking(false, "");
            } catch (Exception e) {
                OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"),
                        "Error", "Error occured while submitting sampling request. Please check logs for more details.",
                        OptionPane.OPTION_OK);
                LOG.error("Error occured while submitting sampling request. Please check logs for more details.", e);
                if (pfmObject != null) {

                    pfmObject.endMeasureUI(mPlugInIfc, true);

                }
                mSelectionPanel.setApplicationWorking(false, "");
            }
        }

        public void setWaferSelection(Map<String, List<WaferData>> userChanges,
                String userComment, SamplingRequestApprovalData resultApprovalData) throws UIException,
                AMMOException, DatabaseException {
            // Stays zero-length when no lot yields any entries, which keeps the approval request
            // from being built.
            Hashtable[] waferSelections = new Hashtable[0];

            changeNoData = false;
            String flagtoCheck = "?";
            String flagtoCheck2 = "-";
            HashSet<WaferData> set = new HashSet<WaferData>();

            // Gathers every wafer the user gave a real flag; wafers under "?" are left out, so
            // they still count as unresolved below.
            for (String key : userChanges.keySet()) {
                List<WaferData> waferDatas = userChanges.get(key);

                if (!key.equals("?")) {
                    set.addAll(waferDatas);
                }

            }
            HashSet<WaferData> problemSet = new HashSet<WaferData>();

            // A cached wafer is a problem if any of its three selections is "?" and it is not in
            // the set above. For example, a wafer with active selection "?" that the user moved to
            // "x" is skipped, while one left untouched, or placed under "?", is collected.
            for (WaferData waferData : Cache.getInstance().getAllWaferData()) {
                // wafers without data ("?") that the user did not change to a real selection
                boolean hasNoData = flagtoCheck.equals(waferData.getApcSelection())
                        || flagtoCheck.equals(waferData.getUserSelection())
                        || flagtoCheck.equals(waferData.getActiveSelection());
                if (hasNoData && !set.contains(waferData)) {
                    problemSet.add(waferData);
                    changeNoData = true;
                }
            }

            if (changeNoData) {

                String langValue = LanguageManager2.getString("fabgui.SMPL.Message.0003");
                String message = langValue;
                String wafers = "";
                String sep = " ";

                // Builds a list such as " A1, B2": the first scribe gets a leading space and each
                // later one is preceded by a comma and a space.
                for (WaferData waferData : problemSet) {
                    wafers = wafers + sep + waferData.getWaferScribe();
                    sep = ", ";
                }

                // insert the wafer list in place of the @wafer marker
                int markerIndex = message.indexOf("@wafer");
                if (markerIndex != -1) {
                    int afterMarkerIndex = markerIndex + "@wafer".length();
                    message = langValue.substring(0, markerIndex) + "<br><br>&nbsp;";
                    message += wafers;
                    message += "<br><br>" + langValue.substring(afterMarkerIndex, langValue.length());
                }

                // Every comma in the whole message becomes a comma plus a line break, so " A1, B2"
                // shows one wafer per line. Commas from the language text are broken too, and
                // square brackets are turned into spaces.
                message = message.replaceAll(",", ",<br>&nbsp;");
                message = message.replace('[', ' ');
                message = message.replace(']', ' ');
                message = "<html>" + message + "</html>";

                int retval = OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(),
                        LanguageManager2.getString("fabgui.SMPL.Label.0004"), "Question", message,
                        OptionPane.OPTION_YES_NO);

                // YES moves the problem wafers from "?" to "o" and drops the "?" entry once it is
                // empty. NO leaves the changes unchanged, and in both cases the save goes on.
                if (retval == OptionPane.BUTTON_YES) {
                    List<WaferData> vec = userChanges.get("?");

                    if (vec != null) {
                        vec.removeAll(problemSet);
                        if (vec.isEmpty()) {
                            userChanges.remove("?");
                        } else {
                            userChanges.put("?", vec);
                        }
                    }

                    List<WaferData> vec2 = userChanges.get("o");
                    if (vec2 == null) {
                        vec2 = new LinkedList<WaferData>(problemSet);
                    } else {
                        vec2.addAll(problemSet);
                    }
                    userChanges.put("o", vec2);
                }
            }
            // From here on, every exit must call setApplicationWorking(false, "") and end the
            // measurement, which each return below does.
            mSelectionPanel.setMessage("fabgui.SMPL.Message.0004");
            mSelectionPanel.setApplicationWorking(true, LanguageManager2
                    .getString("fabgui.SMPL.Progress.0001"));

            pfmObject = new PFMEventObject("Sampling", "SaveThread", "WaferSelections.Save");
            mSelectionPanel.setMessage(" ");

            pfmObject.startMeasure();
            Set<String> lotIds = new HashSet<String>();

            // Lots are taken from every flag's list, so a lot appears once even when its wafers
            // are spread over several flags.
            for (List<WaferData> waferDatas : userChanges.values()) {
                for (WaferData waferData : waferDatas) {
                    lotIds.add(waferData.getLotId());
                }
            }

            Vector waferSelectionTempVec = new Vector();
            Map<String, Hashtable[]> waferSelectionTempMap = new HashMap<String, Hashtable[]>();

            for (String lotId : lotIds) {
                // Fetched for lots in turn until a non-empty family comes back. With several lots
                // the HashSet order is unspecified, so which lot supplies it is not fixed.
                if (lotFamily.isEmpty()) {
                    lotFamily = samplingDataIfc.getLotFamily(lotId);
                }

                // The per-lot tables are kept by lot ID for the direct write below, and also
                // flattened into one array for the approval request.
                Hashtable[] waferSelectionsTemp = createWaferSelectionMap(lotId, userChanges,
                        userComment);

                waferSelectionTempMap.put(lotId, waferSelectionsTemp);


                if (waferSelectionsTemp != null && waferSelectionsTemp.length > 0) {
                    for (int i = 0; i < waferSelectionsTemp.length; i++) {
                        waferSelectionTempVec.add(waferSelectionsTemp[i]);
                    }
                }
            }

            if (waferSelectionTempVec != null && waferSelectionTempVec.size() > 0) {
                waferSelections = new Hashtable[waferSelectionTempVec.size()];
                waferSelectionTempVec.copyInto(waferSelections);
            }

            SamplingRequestItem request = null;
            // A request is built only when approval is on and there is at least one selection
            // table, and it is validated by the service before anything is written.
            if (isApprovalOn && waferSelections != null && waferSelections.length > 0) {
                request = new SamplingRequestItem();
                request.setLotFamilyId(lotFamily);
                request.setSamplingThreshold(resultApprovalData.getThreshold());
                request.setWaitFlag(false);
                // The current time is formatted once and the same string is parsed back, so the
                // stored time and its string form agree.
                String formattedDateString = dateUtil.toIsoDateTimeZoneString(new GregorianCalendar().getTime());
                request.setRequestRaisedTime(dateUtil.toIsoDateTimeZone(formattedDateString));
                request.setRequestRaisedTimeStr(formattedDateString);
                request.setuComment(userComment);
                request.setUserId(mPlugInIfc.getSecurityManager().getUser());
                request.setWaferSelection(waferSelections);
                request.setRequestedProcessLayer(Cache.getInstance().getProcessLayer());
                request.setRequestedProcessType(Cache.getInstance().getProcessType());
                // An entered PD takes precedence when it is non-empty; otherwise the Cache's
                // current operation is used as the PD.
                if (Cache.getInstance().getEnteredPD() != null
                        && !Cache.getInstance().getEnteredPD().isEmpty()) {
                    request.setPdID(Cache.getInstance().getEnteredPD());
                } else {
                    request.setPdID(Cache.getInstance().getCurrentOperation());
                }
                request.setSelectedWaferCnt(editPanel.getEditTableModel().getWaferSelectionCount());
                request.setRequestSubmitEmailSubject(LanguageManager2.getString("fabgui.SMPL.Message.00017"));
                request.setRequestSubmitEmailBody(LanguageManager2.getString("fabgui.SMPL.Message.00018"));
                request.setRequestDisapprovedMessage(LanguageManager2.getString("fabgui.SMPL.Message.00019"));
                request.setRequestDuplicateMessage(LanguageManager2.getString("fabgui.SMPL.Message.00020"));
                request.setRequestSubmitLotOwnerEmailSubject(LanguageManager2.getString("fabgui.SMPL.Message.00029"));
                request.setRequestSubmitLotOwnerEmailBody(LanguageManager2.getString("fabgui.SMPL.Message.00030"));
                request.setApproverDL(resultApprovalData.getApproverDL());
                try {
                    // A validation failure stops the save before any selection is written or
                    // removed.
                    samplingDataIfc.validateSamplingRequest(request);
                } catch (ServiceConnectionException sce) {
                       LOG.error("Error occured while submitting sampling request. Please check logs for more details.", sce);
                       // The user sees the service's own text only when the nested cause's message
                       // contains "disapproved" or "duplicate"; any other failure shows the
                       // generic text and is logged.
                       if (sce.getException() != null && sce.getException().getCause() != null && sce.getException().getCause().getMessage() !=  null && (sce.getException().getCause().getMessage().contains(DISAPPROVED) || sce.getException().getCause().getMessage().contains(DUPLICATE))) {
                           OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", sce.getException().getCause().getMessage(), OptionPane.OPTION_OK);
                       } else {
                           OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", "Error occured while submitting sampling request. Please check logs for more details.", OptionPane.OPTION_OK);
                       }

                       if (pfmObject != null) {
                           pfmObject.endMeasureUI(mPlugInIfc, true);
                       }    
                       mSelectionPanel.setApplicationWorking(false, "");                       
                       return;
                   } catch (DatabaseException de) {
                       OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", "Error occured while submitting sampling request. Please check logs for more details.", OptionPane.OPTION_OK);

                       if (pfmObject != null) {
                           pfmObject.endMeasureUI(mPlugInIfc, true);
                       }    
                       mSelectionPanel.setApplicationWorking(false, "");                       
                       return;
                   }

            }

            // Only when the service says approval is required does the user confirm in the info
            // panel; otherwise the selections are written directly.
            if (isApprovalOn && resultApprovalData != null
                    && resultApprovalData.isApprovalRequired()) {
                String infoMsg = MessageFormat.format(LanguageManager2
                        .getString(APPROVAL_REQUIRED_INFO_MSG), editPanel.getEditTableModel()
                        .getWaferSelectionCount(),
                        Cache.getInstance().getProcessLayer(),
                        Cache.getInstance().getProcessType(), resultApprovalData.getThreshold(),
                        resultApprovalData.getApproverDL());
                panel = new ApprovalRequiredInfoPanel(infoMsg);
                // Only BUTTON_YES goes on; any other result cancels the whole save, writing and
                // submitting nothing.
                int result = OptionPane.showDialog(mSelectionPanel.getParentWindow(),
                        SUBMIT_POPUP_HEADER, panel, 2058);
                if (result != OptionPane.BUTTON_YES) {
                    sendToAMMO = false;
                    if (pfmObject != null) {

                        pfmObject.endMeasureUI(mPlugInIfc, true);

                    }

                    mSelectionPanel.setApplicationWorking(false, "");

                    return;
                }
                // One wait flag drives both sendToAMMO and the request: when set, the selections
                // are written now as well as submitted for approval.
                sendToAMMO = panel.getWaitFlag();
                request.setWaitFlag(panel.getWaitFlag());

            } else {
                sendToAMMO = true;
            }

            // Each lot is handled in turn: first its "?" wafers have their existing selections
            // removed for the current type and layer, then its tables are written.
            if (sendToAMMO) {
                for (String lotId : lotIds) {
                    for (String key : userChanges.keySet()) {

                        // Only the "?" list triggers removal; wafers under other flags are written
                        // over by setWaferSelectionByMap without a prior removal.
                        if (key.equals("?")) {
                            List<WaferData> waferDatas = userChanges.get(key);
                            String[] waferIdArray = getWaferIdsForLot(lotId, waferDatas);

                            if (waferIdArray.length == 0) {
                                continue;
                            }

                            try {

                                samplingDataIfc.removeWaferSelectionForContext(waferIdArray,
                                        Cache.getInstance().getProcessType(),
                                        Cache.getInstance().getProcessLayer(), "SUPERUSER",
                                        lotId);
                            } catch (UIException e) {

                                // A failed removal is only logged, and the lot's tables are still
                                // written.
                                LOG.error("UIException - CommitButtonAction: ", e);
                            }
                        }

                    }

                    // The lot's tables still include a "?" entry with flag 4, so those wafers are
                    // written again after their removal.
                    Hashtable[] waferSelectionsTemp = waferSelectionTempMap.get(lotId);
                    if (waferSelectionsTemp != null && waferSelectionsTemp.length > 0) {
                        samplingDataIfc.setWaferSelectionByMap(waferSelectionsTemp, lotId);
                    }
                }
            }

            // The request is submitted only when approval was required and confirmed, after any
            // direct write above, so a failed submit can leave written selections in place.
            if (isApprovalOn && resultApprovalData != null
                    && resultApprovalData.isApprovalRequired() && request != null) {
                try {
                    samplingDataIfc.submitSamplingRequest(request);
                } catch (ServiceConnectionException e) {
                    LOG
                            .error(
                                    "Error occured while submitting sampling request. Please check logs for more details.",
                                    e);
                    if (e.getException() != null && e.getException().getCause() != null
                            && e.getException().getCause().getMessage() != null
                            && (e.getException().getCause().getMessage().contains(DISAPPROVED)
                            || e.getException().getCause().getMessage().contains(DUPLICATE))) {
                        OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(),
                                LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", e
                                        .getException().getCause().getMessage(),
                                OptionPane.OPTION_OK);
                    } else {
                        OptionPane
                                .showMessageDialog(
                                        mSelectionPanel.getParentWindow(),
                                        LanguageManager2.getString("fabgui.SMPL.Label.0003"),
                                        "Error",
                                        "Error occured while submitting sampling request. Please check logs for more details.",
                                        OptionPane.OPTION_OK);
                    }

                    if (pfmObject != null) {
                        pfmObject.endMeasureUI(mPlugInIfc, true);
                    }
                    mSelectionPanel.setApplicationWorking(false, "");
                    return;
                } catch (DatabaseException de) {
                    OptionPane.showMessageDialog(mSelectionPanel.getParentWindow(), LanguageManager2.getString("fabgui.SMPL.Label.0003"), "Error", "Error occured while submitting sampling request. Please check logs for more details.", OptionPane.OPTION_OK);

                    if (pfmObject != null) {
                        pfmObject.endMeasureUI(mPlugInIfc, true);
                    }
                    mSelectionPanel.setApplicationWorking(false, "");
                    return;
                }
            }

            // The shared Cache is reloaded after a save; if that fails the error is shown and the
            // comment is kept.
            if (userChanges.size() > 0) {

                try {

                    Cache.getInstance().updateSelectionData();

                } catch (Exception e) {
                    mSelectionPanel.setMessage(e.getMessage());
                    if (pfmObject != null) {

                        pfmObject.endMeasureUI(mPlugInIfc, true);

                    }
                    mSelectionPanel.setApplicationWorking(false, "");
                    return;
                }
            }
            // The comment is cleared only after every step has succeeded, so a failed save lets
            // the user retry with the same text.
            mSelectionPanel.setMessage("");
            commentArea.setText("");

            pfmObject.endMeasureUI(mPlugInIfc, true);

            mSelectionPanel.setApplicationWorking(false, "");

        }

        /**
         * Builds one Hashtable per flag that has wafers in the given lot; flags with none are
         * skipped. For example, lot L1 with "x": [A1, A2] and "o": [A3] gives two tables with
         * selectFlag "1" and "3". A lot with no wafers gives a zero-length array.
         */
        private Hashtable[] createWaferSelectionMap(String lotId, Map<String, List<WaferData>> userChanges,
                String uComment) {
            Hashtable[] waferSelections = new Hashtable[0];


            Vector wfrSelDataVector = new Vector();

            for (String key : userChanges.keySet()) {
                List<WaferData> waferDatas = userChanges.get(key);
                String[] waferIdArray = getWaferIdsForLot(lotId, waferDatas);

                if (waferIdArray.length == 0) {
                    continue;
                }

                // Every table carries the same type, layer, comment and selecting system; only the
                // wafer IDs and the numeric flag differ.
                Hashtable wfrSelMap = new Hashtable();

                wfrSelMap.put("waferIDs", waferIdArray);
                wfrSelMap.put("operationType", Cache.getInstance().getProcessType());
                wfrSelMap.put("processLayer", Cache.getInstance().getProcessLayer());
                wfrSelMap.put("reason", uComment);

                wfrSelMap.put("selectFlag", String.valueOf(getSelectFlag(key)));
                wfrSelMap.put("selectingSystem", "SUPERUSER");

                wfrSelDataVector.add(wfrSelMap);

            }
            waferSelections = new Hashtable[wfrSelDataVector.size()];
            wfrSelDataVector.copyInto(waferSelections);

            return waferSelections;
        }

        /**
         * Returns the scribes of the wafers in the list whose lot ID equals lotId, keeping their
         * order; with no match the array is empty.
         */
        private String[] getWaferIdsForLot(String lotId, List<WaferData> list) {
            List<String> arrayList = new ArrayList<String>();
            for (WaferData waferData : list) {
                if (lotId.equals(waferData.getLotId())) {
                    arrayList.add(waferData.getWaferScribe());
                }
            }

            return arrayList.toArray(new String[arrayList.size()]);
        }

        /**
         * Maps "x" to 1, "-" to 2, "o" to 3 and "?" to 4; any other key yields -1, which
         * createWaferSelectionMap stores as the string "-1".
         */
        private int getSelectFlag(String selectFlagString) {
            int selectFlag = -1;
            if (selectFlagString.equals("o")) {
                selectFlag = 3;
            } else if (selectFlagString.equals("-")) {
                selectFlag = 2;
            } else if (selectFlagString.equals("x")) {
                selectFlag = 1;
            } else if (selectFlagString.equals("?")) {
                selectFlag = 4;
            }

            return selectFlag;
        }

    }

}
