/*
 * Drives lot-based parts conversion through a card panel that switches between a lot selection
 * card and a conversion request card. guiInit grabs the scheduler services and calls
 * createSwitchPanel, which builds the card panel holding only the selection card, so that setup
 * must run before any show method uses the panels. showPartsConversionPanel and handleUpdateEvent
 * turn lot IDs into a call to showLotInformationChangePanel. That method fetches the lot data, can
 * add child lots after a yes/no dialog, sorts the lots by ID, checks product and route, and only
 * then adds and shows a request card. The shared waiting bar dialog is shown, hidden and reset
 * across these steps, and finally blocks leave it hidden.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.partconversion.service.PartsConversionDataInterface;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CChildLot;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.gui.window.informationchange.CChildLotsViewPanel;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.CProgressCallback;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.gui.CCardLayoutPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * This class is a Lot Based parts Conversion GUI Window
 */
public class LotBasedPartsConversionWindow extends AbstractALotBasedPCWindow implements PartsConversionChangeWindowInterface {

    private static final Logger LOGGER = Logger.getLogger(LotBasedPartsConversionWindow.class);    
    /**
     * Replaced with a new panel each time showLotInformationChangePanel passes the product and
     * route checks; null until then.
     */
    private LotBasedPCRequestPanel pcLotBasedPCRequestPanel;
    /**
     * Card keys passed to pcSwitchPanel.add and pcSwitchPanel.show; each show must use the same
     * key as its add.
     */
    private static final String PCLOTBASEDREQPANEL = "LotInformationChangePanelNew";
    private PCLotSelectionPanel pcLotSelectionPanel;
    private static final String LOTSELECTIONPANEL = "LotLotSelectionPanelNew";
    /**
     * Created in createSwitchPanel, so every method that shows a card needs guiInit to have run
     * first.
     */
    private CCardLayoutPanel pcSwitchPanel;

    /**
     * Constructor of this class.
     * <p>
     * @param theSelector the selector passed to the window
     */
    public LotBasedPartsConversionWindow(Selector theSelector) {
        super(theSelector);
    }

    /**
     * If the user name cannot be read, the error is logged, an error dialog is shown and null is
     * returned, so callers must allow for a null lock callback.
     */
    @Override
    public CLockCallBack createLockCallBack() {
        try {
            String userName = getUser();
            return new CLockCallBack(userName);
        } catch (RemoteException ex) {
            LOGGER.error("Remote Exception while creating the lock object! in createLockCallBack() method", ex);
            handleException(ex);
        } catch (UIException ex) {
            LOGGER.error("UIException while creating the lock object! in createLockCallBack() method", ex);
            handleException(ex);
        }
        return null;
    }

    /**
     * All three rights are needed; && stops at the first missing right, so later rights are not
     * queried. A UIException shows an error dialog and yields false.
     */
    @Override
    public boolean hasLotPriorityChangeRights() {
        try {
            return hasRight("SCHEDNew.Right.LotPrioChange")
                    && hasRight("SCHEDNew.Right.ScheduleChange")
                    && hasRight("SCHEDNew.Right.ScriptParameterChange");
        } catch (UIException e) {
            LOGGER.error("Could not get the Security Manager object! in hasLotPriorityChangeRights() method", e);
            handleException(e);
            return false;
        }
    }

    /**
     * Returns true whatever the user's rights.
     */
    @Override
    public boolean hasLotInformationChangeRights() {
        return true;
    }

    /**
     * Same pattern as the other rights checks: a UIException shows the generic error dialog and
     * denies the right.
     */
    @Override
    public boolean hasReQueueRights() {

        try {
            return hasRight("SCHEDNew.Right.ReQueue");
        } catch (UIException e) {
            LOGGER.error("Could not get the Security Manager object! in hasReQueueRights() method", e);
            handleException(e);
            return false;
        }
    }

    @Override
    public boolean hasWorkflowViewRights() {
        try {
            return hasRight("SCHEDNew.Right.WorkflowView");
        } catch (UIException e) {
            LOGGER.error("Could not get the Security Manager object! in hasWorkflowViewRights() method", e);
            handleException(e);
            return false;
        }
    }

    /**
     * Returns true unconditionally; it never throws the declared UIException.
     */
    @Override
    public boolean hasUserSufficentRights() throws UIException {
        return true;
    }

    @Override
    public void showMainPanel() {
        pcSwitchPanel.show(LOTSELECTIONPANEL);
        // Records the SWITCHED_TO_MAIN_VIEW_READY state in GuiState once the selection card is
        // showing.
        GuiState.setState(ISchedulerConstants.ETestStates.SWITCHED_TO_MAIN_VIEW_READY);
    }

    @Override
    public void showPartsConversionPanel() throws RemoteException, UIException {
        // At least one lot must be selected, because the lot type for the whole search is read
        // from the first selected element.
        List<CLotData> selectedElements = pcLotSelectionPanel.getSelectedElements();
        ELotCategory lotCat = pcLotSelectionPanel.getEffSearchCategory();
        List<String> lotIds = new ArrayList<String>(selectedElements.size());
        for (CLotData lotdata : selectedElements) {
            lotIds.add(lotdata.getLotId());
        }
        showLotInformationChangePanel(selectedElements, lotIds, lotCat, selectedElements.get(0).getLotType());
    }

    /**
     * selectedElements is only written to the log here; the lookup is driven by lotIDList, lotType
     * and the optional lotCat.
     */
    public void showLotInformationChangePanel(
            List<CLotData> selectedElements,
            List<String> lotIDList, ELotCategory lotCat,
            CLotData.ELotType lotType)
            throws RemoteException, UIException {

        try {
            //get the reference to the info change service
            ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

            //create the fetch criteria
            CFetchCriteria fetchCriteria = new CFetchCriteria();
            fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

            LOGGER.info("selectedElements " + selectedElements);

            //set the search criteria
            CSearchCriteria searchCriteria = new CSearchCriteria();
            searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, lotType);
            searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);

            // A null category leaves LotCategory unset in the criteria instead of passing null.
            if (lotCat != null) {
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
            }

            //Execute the service
            List<CLotData> fetchedElements = new LinkedList<CLotData>();
            CLotData[] newLotData;
            try {
                // Any exception from the call, checked or runtime, goes to handleError, which
                // hides the waiting bar and reports the lot IDs. The early return still runs the
                // finally block below.
                newLotData = service.getLotList(searchCriteria, fetchCriteria, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                fetchedElements.addAll(Arrays.asList(newLotData));
            } catch (Exception e) {
                handleError(lotIDList, e);
                return;
            }

            //Fetch the lots with child Lots.
            List<CLotData> lotsWithChilds = fetchLotsWithChilds(fetchedElements);

            //If child Lot exists, display an option pane to the user. Continue/Cancel operation as per the user input.
            if (!lotsWithChilds.isEmpty()) {
                CChildLotsViewPanel childLotsPanel = new CChildLotsViewPanel(lotsWithChilds);
                // The waiting bar is hidden while the modal dialog is open and redisplayed with a
                // progress message for the second fetch.
                getWaitingBarDialog().hide();
                int result = OptionPane.showDialog(getLayeredPane(), "fabgui.SCHED.Message.0046", childLotsPanel, OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                getWaitingBarDialog().display("fabgui.SCHED.Progress.0009");

                // Only a dialog result of BUTTON_YES pulls in the child lots; any other answer goes on with
                // the originally fetched lots and does not cancel.
                if (result == OptionPane.BUTTON_YES) {

                    // Collects every family lot of each listed parent. For example, A with family
                    // A1 and A2 plus B with family B1 gives [A1, A2, B1], even when some of them
                    // were already fetched; those are dropped after the fetch.
                    List<String> newlotIDList = new ArrayList<String>(lotsWithChilds.size());
                    for (CLotData lotData : lotsWithChilds) {
                        for (CChildLot childLotID : lotData.getFamilyLots()) {
                            newlotIDList.add(childLotID.getLotID());
                        }
                    }
                    // The same criteria object is reused, so LotIDList and LotType are overwritten
                    // and the category is set again to the same value.
                    searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, newlotIDList);

                    //Lot Data for Child Lots is fetched as WIP
                    searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, CLotData.ELotType.WIP);

                    if (lotCat != null) {
                        searchCriteria.setSearchCriteria(
                                CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                    }

                    try {
                        newLotData = service.getLotList(
                                searchCriteria, fetchCriteria,
                                new CProgressCallback(getWaitingBarDialog()),
                                getUser(), getUserPassword());
                        List<CLotData> filteredList = new LinkedList<CLotData>();

                        //Skip child lots that are already in the fetched list
                        for (CLotData childLotData : newLotData) {
                            // Drops children whose ID matches a lot fetched in the first call.
                            // With [A, A1] fetched and [A1, A2] returned, only A2 is added. IDs
                            // repeated within the child result are not removed.
                            boolean lotFoundInOriginalList = false;
                            for (CLotData lotData : fetchedElements) {
                                if (lotData.getLotId().equals(childLotData.getLotId())) {
                                    lotFoundInOriginalList = true;
                                }
                            }
                            if (!lotFoundInOriginalList) {
                                filteredList.add(childLotData);
                            }
                        }

                        fetchedElements.addAll(filteredList);
                    } catch (Exception e) {
                        handleError(newlotIDList, e);
                        return;
                    }
                }
                // Hides the waiting bar once the child step is over, whether or not the user
                // accepted.
                getWaitingBarDialog().hide();
            }

            //Sort the fetched elements as per lotID
            Collections.sort(fetchedElements, new Comparator<CLotData>() {

                @Override
                public int compare(CLotData lotdata1, CLotData lotdata2) {
                    // Plain String order on lot IDs, so "L10" sorts before "L9".
                    return lotdata1.getLotId().compareTo(lotdata2.getLotId());
                }
            });

            //code check - right product and route ID
            PartsConversionDataInterface pcDataInterface = (PartsConversionDataInterface) getUIPlugIn().getServiceManager().getLocalService("PC.Service.PartsConversionService");
            // The IDs sent to both checks include any child lots that were added, in the sorted
            // order.
            List<String> lotIds = new ArrayList<String>();
            for (CLotData cLotData : fetchedElements) {
                lotIds.add(cLotData.getLotId());
            }

            boolean validTransferProduct = pcDataInterface.checkProductForLotIds(lotIds);
            boolean validTransferRoute = pcDataInterface.checkRouteForLotIds(lotIds);

            // Both checks run before this test; only when both pass is a new request panel created
            // in INSERT mode and added as a card. Otherwise the user sees an error and stays on
            // the current card.
            if (validTransferProduct && validTransferRoute) {
                //Create the Parts Conversion Panel                
                getWaitingBarDialog().setText("Creating Lot Based Parts Conversion  GUI...");
                pcLotBasedPCRequestPanel = new LotBasedPCRequestPanel(this, fetchedElements, "INSERT");
                pcSwitchPanel.add(pcLotBasedPCRequestPanel, PCLOTBASEDREQPANEL);
                pcSwitchPanel.show(PCLOTBASEDREQPANEL);
            } else {

                getWaitingBarDialog().hide();
                OptionPane.showMessageDialog(
                        getLayeredPane(),
                        "fabgui.LotSelectionPanel.Error.0001", "Error",
                        "The selected lots do not have the same Product ID and the same Route ID.",
                        OptionPane.OPTION_OK);

            }
        } catch (RuntimeException ex) {
            getWaitingBarDialog().hide();
            LOGGER.error("Error while fetching data from server.", ex);
            OptionPane.showMessageDialog(
                    getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning",
                    "Error while fetching data from server.",
                    OptionPane.OPTION_OK);
        } finally {
            // Runs on every exit, including the early returns, so the waiting bar is always reset
            // to indeterminate mode and hidden.
            getWaitingBarDialog().enableIndeterminateMode();
            getWaitingBarDialog().hide();
        }
    }

    /**
     * Repeats the first fetch of showLotInformationChangePanel for the selected lots. A failed
     * fetch is reported with the lot IDs, and a failed service lookup with a generic message. The
     * result stays local, and no card is changed.
     */
    @Override
    public void showLotBasedPanel() {
        try {
            getWaitingBarDialog().display("");

            try {
                ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

                List<CLotData> selectedElements = pcLotSelectionPanel.getSelectedElements();
                ELotCategory lotCat = pcLotSelectionPanel.getEffSearchCategory();

                //create the fetch criteria
                CFetchCriteria fetchCrit = new CFetchCriteria();
                fetchCrit.addFetchOption(CFetchCriteria.EFetchOption.All);

                List<String> lotIDList = new ArrayList<String>(selectedElements.size());
                for (CLotData lotData : selectedElements) {
                    lotIDList.add(lotData.getLotId());
                }

                //set the search criteria
                CSearchCriteria searchCriteria = new CSearchCriteria();
                // As in showPartsConversionPanel, the selection must not be empty because the lot
                // type comes from its first element.
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, selectedElements.get(0).getLotType());
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);

                if (lotCat != null) {
                    searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                }

                //execute the service
                List<CLotData> fetchedElements = new LinkedList<CLotData>();
                CLotData[] newLotData;
                try {
                    newLotData = service.getLotList(searchCriteria, fetchCrit, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                    fetchedElements.addAll(Arrays.asList(newLotData));

                } catch (Exception ex) {
                    getWaitingBarDialog().hide();
                    LOGGER.error("Error while fetching data for lots <" + lotIDList.toString() + ">", ex);
                    OptionPane.showMessageDialog(getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning",
                            "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
                }
            } catch (UIException e) {
                getWaitingBarDialog().hide();
                LOGGER.error(
                        "Error while fetching data from server.", e);
                OptionPane.showMessageDialog(
                        getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning",
                        "Error while fetching data from server.",
                        OptionPane.OPTION_OK);
            }
        } finally {
            getWaitingBarDialog().enableIndeterminateMode();
            getWaitingBarDialog().hide();
        }
    }

    @Override
    public void getInitialData() {
        try {
            // The switch panel stays locked only while master data reloads; the finally block
            // unlocks it on success and on failure.
            lockSwitchPanel(true);
            reloadMasterData();
        } catch (UIException e) {
            LOGGER.error(
                    "Error while getting the initial IDV Data and Master Data! in getInitialData()",
                    e);
            handleException(e);
            return;
        } finally {
            lockSwitchPanel(false);
        }
    }

    @Override
    public JComponent guiInit() throws UIException {
        getStarter().setSize(400, 80);
        getStarter().setMaximumSize(0);
        getStarter().setMaximumSize(3);
        getStarter().setDialogVisible(true);

        getStarter().addStep("fabgui.SCHED.Message.0048");

        // The LotInfoChange service grabbed here is the one later looked up through
        // getLocalService in the fetch methods.
        this.getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.MasterData");
        this.getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.LotInfoChange");

        JComponent switchPanel = createSwitchPanel();
        return switchPanel;
    }

    /**
     * Creates the pane for switching between main panel and lot information
     * change editor.
     *
     * @return a panel switching between overview panel and panel to change lot
     * info
     */
    public JComponent createSwitchPanel() {
        // Only the selection card is added here; request cards are added later by
        // showLotInformationChangePanel.
        getStarter().addStep("fabgui.SCHED.Message.0047");

        pcSwitchPanel = new CCardLayoutPanel();

        /*Lot Selection Panel */
        pcLotSelectionPanel = new PCLotSelectionPanel(this);
        pcSwitchPanel.add(pcLotSelectionPanel, LOTSELECTIONPANEL);
        return pcSwitchPanel;
    }

    @Override
    public Component getCurrentComponentOnSwitchPanel() {
        return pcSwitchPanel.getCurrentComponent();
    }

    @Override
    public void handleUpdateEvent(ISchedulerControlUpdate updateEvent) {
        // Maps the event's lot type to ELotType by name; a name with no matching constant makes
        // valueOf throw IllegalArgumentException.
        CLotData.ELotType lotType = CLotData.ELotType.valueOf(updateEvent.getLotType().toString());
        try {
            // Passes an empty selection, which is only logged, and fixes the category to
            // Production.
            showLotInformationChangePanel(
                    new ArrayList<CLotData>(),
                    updateEvent.getLotList(), ELotCategory.Production, lotType);
        } catch (RemoteException e) {
            LOGGER.error("Remote Exception in handleUpdateEvent() method : ", e);
            handleException(e);
        } catch (UIException e) {
            handleException(e);
            LOGGER.error("UIException Exception in handleUpdateEvent() method : ", e);
        }

    }

    public void resetInput() {
        pcLotSelectionPanel.resetInput();
    }

    /**
     * Only the log gets the exception detail; the user sees a fixed localized error message.
     */
    private void handleException(Exception e) {
        LOGGER.error("Exception found : ", e);
        OptionPane.showMessageDialog(
                getLayeredPane(),
                LanguageManager2.getString("fabgui.GUI.partsconversion.Error.TitleHeader"),
                "Error", LanguageManager2.getString("fabgui.GUI.partsconversion.Error.0001"),
                OptionPane.OPTION_OK);
    }

    private void handleError(List<String> lotIDList, Exception e) {
        // Hides the waiting bar before the modal message; indeterminate mode is reset by the
        // caller's finally block.
        getWaitingBarDialog().hide();
        LOGGER.error("Error while fetching data for lots <" + lotIDList.toString() + ">", e);
        OptionPane.showMessageDialog(getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning",
                "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
    }

    /**
     * First gathers all fetched IDs into a set, then keeps each lot that has a family lot outside
     * that set. The break adds a lot only once. For example, with A (family A1), A1 and B (family
     * B1, B2) fetched, A is skipped because A1 is present, while B is added once because B2 is
     * missing.
     */
    private List<CLotData> fetchLotsWithChilds(List<CLotData> fetchedElements) {

        Set<String> fetchedLotIds = new HashSet<String>();
        for (CLotData selectedLot : fetchedElements) {
            fetchedLotIds.add(selectedLot.getLotId());
        }

        List<CLotData> lotsWithChilds = new ArrayList<CLotData>();
        for (CLotData lot : fetchedElements) {
            List<CChildLot> familyLotList = lot.getFamilyLots();
            if (!familyLotList.isEmpty()) {
                for (CChildLot childLot : familyLotList) {
                    if (!fetchedLotIds.contains(childLot.getLotID())) {
                        lotsWithChilds.add(lot);
                        break;
                    }
                }
            }
        }

        return lotsWithChilds;
    }

}
