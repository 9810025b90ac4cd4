/*
 * Hosts a card-layout switch panel for viewing and changing lots: guiInit builds it with the lot
 * selection card, and the priority-change, information-change, requeue and workflow cards are
 * created on first use and then reused. The three lot-editing flows take lot IDs from the current
 * selection, or from an update event in handleUpdateEvent, and query the lot info change service.
 * Where family lots are missing from the result, the priority and information flows offer to add
 * them, then sort the lots by ID and fill the target card before switching to it. Rights checks
 * combine named rights and report false if reading a right fails. guiInit must run before any show
 * method, since it creates m_SwitchPanel and m_LotSelectionPanel.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CChildLot;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFetchCriteria;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CSearchCriteria;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.gui.action.CReloadMasterData;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.CProgressCallback;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.gui.CCardLayoutPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Implements ILotInformationChangeWindow, and every card panel is constructed with this window as
 * its first argument.
 */
public class CLotInformationChangeWindow extends ASchedulerApplicationWindow implements ILotInformationChangeWindow 
{

    /**
     * A Throwable created during static initialization has the static initializer as its first
     * stack frame, so the logger gets this class's own fully qualified name.
     */
    private static final Logger LOG                      = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    
    private WorkflowPanel                                                     m_WorkflowPanel;
    /**
     * Card key for the workflow panel; the add and show calls on m_SwitchPanel must use the same
     * key, so each key only needs to be unique among the cards.
     */
    private final String                m_STRWorkflowPanel = "WorkflowPanel";
    
    private CLotPriorityChangePanel                                           m_LotPriorityChangePanel;
    private final String                m_STRLotPriorityChangePanel = "LotPriorityChangePanel";
    
    private CLotInformationChangePanel                                        m_LotInformationChangePanel;
    private final String                m_STRLotInformationChangePanel = "LotInformationChangePanel";
    
    private CLotRequeuePanel                                                  m_LotRequeuePanel;
    private final String                m_STRLotRequeuePanel = "LotRequeuePanel";
    
    private CLotSelectionPanel                                                m_LotSelectionPanel;
    /**
     * The text of this key is used only for lookup on the switch panel and is never displayed, so
     * only its uniqueness among the card keys matters.
     */
    private final String                m_STRLotSelectionPanel = "LotLotSelectionPanel";
    
    /**
     * Created in createSwitchPanel and null until then; every show method depends on it.
     */
    private CCardLayoutPanel                                                  m_SwitchPanel;
    
    /**
     * Static, so it is shared by every window instance; this class only ever sets it to true,
     * after getInitialData has finished both the master data reload and the selection panel init.
     */
    public static boolean                                                     sm_LotInformationChangeInitialized = false;

    public CLotInformationChangeWindow(Selector p_theSelector) {
        super(p_theSelector);
    }

    @Override
    public CLockCallBack createLockCallBack() 
    {
        try
        {
            String l_Username = getUser();
            return new CLockCallBack(this, l_Username);
        }
        catch (Exception p_Ex)
        {
            LOG.error("Error while creating the lock object!", p_Ex);
            return null;
        }
    }

    @Override
    public boolean hasLotPriorityChangeRights() 
    {
        // All three rights are required; && stops at the first missing right, and a UIException
        // from any check is logged and reported as no rights.
        try
        {
            return  hasRight("SCHEDNew.Right.LotPrioChange") &&
                    hasRight("SCHEDNew.Right.ScheduleChange") && 
                    hasRight("SCHEDNew.Right.ScriptParameterChange");
        }
        catch(UIException e)
        {   
            LOG.error("Could not get the Security Manager object!", e);
            return false;
        }
    }

    @Override
    public boolean hasLotInformationChangeRights() 
    {
        // Six rights are required, checked left to right with short-circuit evaluation; a
        // UIException yields false.
        try
        {   
            return  hasRight("SCHEDNew.Right.LotInfoChange") &&
                    hasRight("SCHEDNew.Right.MFGOrderChange") &&
                    hasRight("SCHEDNew.Right.ScheduleChange") && 
                    hasRight("SCHEDNew.Right.ScriptParameterChange") && 
                    hasRight("SCHEDNew.Right.PreSTBCreate") &&
                    hasRight("SCHEDNew.Right.PreSTBCancel");
        }
        catch(UIException e)
        {   
            LOG.error("Could not get the Security Manager object!", e);
            return false;
        } 
    }
    
    @Override
    public boolean hasReQueueRights() 
    {
        try
        {   
            return  hasRight("SCHEDNew.Right.ReQueue");
        }
        catch(UIException e)
        {   
            LOG.error("Could not get the Security Manager object!", e);
            return false;
        } 
    }
    
    @Override
    public boolean hasWorkflowViewRights()
    {
        try
        {
            return  hasRight("SCHEDNew.Right.WorkflowView");
        }
        catch(UIException e)
        {
            LOG.error("Could not get the Security Manager object!", e);
            return false;
        }
    }

    @Override
    public boolean hasUserSufficentRights() throws UIException 
    {
        if(!hasLotInformationChangeRights()
           && !hasReQueueRights())
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public void showMainPanel() 
    {
        m_SwitchPanel.show(m_STRLotSelectionPanel);
        // The test state is published only after the selection card is visible.
        GuiState.setState(ISchedulerConstants.ETestStates.SWITCHED_TO_MAIN_VIEW_READY);
    }
    
    @Override
    public void showWorkflowPanel() 
    {
        // The workflow card is created and registered once, then reused; it is reinitialized with
        // null arguments on every call. If creation or dataInit throws, the card is not switched
        // and a warning is shown instead.
        try
        {
            if(m_WorkflowPanel == null)
            {
                m_WorkflowPanel = new WorkflowPanel(this, "fabgui.SCHED.Titel.0017");
                m_SwitchPanel.add(m_WorkflowPanel, m_STRWorkflowPanel);
            }

            m_WorkflowPanel.resetGoBackButton();
            m_WorkflowPanel.dataInit(null, null, null);
            m_SwitchPanel.show(m_STRWorkflowPanel);
        }
        catch(Exception e)
        {
            LOG.error("Error while fetching data from server.", e);
            OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", "Error while fetching data from server.", OptionPane.OPTION_OK);
        }
    }

    @Override
    public void showLotPriorityChangePanel() 
    {
        // Requires at least one selected lot, because the lot type is read from element 0 and an
        // empty selection makes get(0) throw here, outside any handler.
        List<CLotData> selectedElements = m_LotSelectionPanel.getSelectedElements();
        ELotCategory lotCat = m_LotSelectionPanel.getEffSearchCategory();
        
        //Create a List of the LotIDs from the selectedElements List
        ArrayList<String> lotIDList = new ArrayList<>(selectedElements.size());
        for(CLotData data : selectedElements)
        {
            lotIDList.add(data.getLotId());
        }

        // The first selected lot's type is used as the lot type criterion for every selected lot.
        this.showLotPriorityChangePanel(lotIDList, lotCat, selectedElements.get(0).getLotType());
    }
    
    @Override
    public void showLotInformationChangePanel() 
    {
        // Same precondition as the priority variant: the selection must not be empty, or get(0)
        // throws.
        List<CLotData> selectedElements = m_LotSelectionPanel.getSelectedElements();
        ELotCategory lotCat = m_LotSelectionPanel.getEffSearchCategory();
        
        //Create a List of the LotIDs from the selectedElements List
        ArrayList<String> lotIDList = new ArrayList<>(selectedElements.size());
        for(CLotData data : selectedElements)
        {
            lotIDList.add(data.getLotId());
        }
        
        showLotInformationChangePanel(lotIDList, lotCat, selectedElements.get(0).getLotType());
    }
    
    /**
     * Fetches the given lots, optionally adds missing family lots, sorts the lots by ID, fills the
     * priority change card and shows it. On any fetch failure the user gets a warning dialog and
     * the current card stays visible.
     */
    public void showLotPriorityChangePanel(List<String> lotIDList, ELotCategory lotCat, CLotData.ELotType lotType)
    {
        try
        {
            // The outer finally hides this bar on every exit path, including the early returns.
            this.getWaitingBarDialog().display("");
            
            // Created lazily and registered on the switch panel once; later calls reuse the same
            // card.
            if(m_LotPriorityChangePanel == null)
            {
                this.getWaitingBarDialog().setText("Creating Lot Information GUI...");
                m_LotPriorityChangePanel = new CLotPriorityChangePanel(this, "fabgui.SCHED.Titel.0014");
                m_SwitchPanel.add(m_LotPriorityChangePanel, m_STRLotPriorityChangePanel);
            }

            m_LotPriorityChangePanel.resetGoBackButton();

            try
            {
                final ISchedulerLotInfoChangeInterface  service;
                // The key must match the one grabbed in guiInit.
                service = (ISchedulerLotInfoChangeInterface) getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

                CFetchCriteria fetchCriteria = new CFetchCriteria();
                // The All option asks for the full lot data, including the family lots used in the
                // child check below.
                fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

                CSearchCriteria searchCriteria = new CSearchCriteria();
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, lotType);
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);

                // The category criterion is only added when a category is known.
                if(lotCat != null)
                    searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                
                // A mutable list is needed because child lots may be appended and the list is
                // sorted in place; the list from Arrays.asList has a fixed size.
                List<CLotData> fetchedElements = new LinkedList<>();
                try
                {
                    // The progress callback drives the waiting bar while the service fetches the
                    // lots with the user's credentials.
                    CLotData[] newLotData = service.getLotList(searchCriteria, fetchCriteria, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                    fetchedElements.addAll(Arrays.asList(newLotData));
                }
                catch(Exception ex)
                {
                    // The bar is hidden before the modal message so it does not stay on screen
                    // behind the dialog.
                    getWaitingBarDialog().hide();
                    LOG.error("Error while fetching data for lots <" + lotIDList.toString() + ">", ex);
                    OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", 
                            "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
                    return;
                }
                
                // IDs of all fetched lots, used to check each family lot quickly.
                HashSet<String> fetchedLotIds = new HashSet<>();
                for(CLotData selectedLot : fetchedElements)
                {
                    fetchedLotIds.add(selectedLot.getLotId());
                }
                ArrayList<CLotData> lotsWithChilds = new ArrayList<>();
                // A lot is collected at most once (the break) when any of its family lots is not
                // among the fetched IDs. Example: A with family [A1, A2] where A1 was also
                // fetched: A2 is missing, so A is added once; if A1 and A2 were both fetched, A is
                // skipped.
                for(CLotData lot : fetchedElements)
                {
                    if(!lot.getFamilyLots().isEmpty())
                    {
                        for(CChildLot childLot : lot.getFamilyLots())
                        {
                            if(!fetchedLotIds.contains(childLot.getLotID()))
                            {
                                lotsWithChilds.add(lot);
                                break;
                            }
                        }
                    }
                }
                
                //If there were some lot with the lot structure, ask the user
                //if he want only to change information from parent lots or also from child lots
                if(!lotsWithChilds.isEmpty())
                {
                    CChildLotsViewPanel childLotsPanel = new CChildLotsViewPanel(lotsWithChilds);
                    // The waiting bar is hidden while the modal question is open and shown again
                    // afterwards; the dialog defaults to No.
                    getWaitingBarDialog().hide();
                    int result = OptionPane.showDialog(this.getLayeredPane(), "fabgui.SCHED.Message.0046", childLotsPanel, 
                            OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                    getWaitingBarDialog().display("fabgui.SCHED.Progress.0009");
                    if(result == OptionPane.BUTTON_YES)
                    {
                        // The ID list is replaced by every family lot ID of the collected lots,
                        // including those already fetched; those duplicates are dropped by the
                        // filter below. The capacity is only a starting size.
                        lotIDList = new ArrayList<>(lotsWithChilds.size());
                        for(CLotData lot : lotsWithChilds)
                        {
                            for(CChildLot childLotID : lot.getFamilyLots())
                            {
                                lotIDList.add(childLotID.getLotID());
                            }
                        }
                        
                        searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);
                        // The child query always uses the WIP lot type, whatever lot type the
                        // parents were fetched with.
                        searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, CLotData.ELotType.WIP);

                        if(lotCat != null)
                            searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                        
                        try
                        {
                            // Each returned child is kept only if no lot with the same ID was
                            // fetched before. The inner loop has no break and scans the whole
                            // list. Example: fetched [A, A1] and the query returns [A1, A2]: only
                            // A2 is appended.
                            CLotData[] newLotData = service.getLotList(searchCriteria, fetchCriteria, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                            LinkedList<CLotData> filteredList = new LinkedList<>();
                            for(CLotData childLotData : newLotData)
                            {
                                boolean lotFoundInOriginalList = false;
                                for(CLotData lotData : fetchedElements)
                                {
                                    if(lotData.getLotId().equals(childLotData.getLotId()))
                                    {
                                        lotFoundInOriginalList = true;
                                    }
                                }
                                if(!lotFoundInOriginalList)
                                    filteredList.add(childLotData);
                            }
                            fetchedElements.addAll(filteredList);
                        }
                        catch(Exception ex)
                        {
                            // A failed child query discards the parents already fetched as well;
                            // nothing is shown.
                            getWaitingBarDialog().hide();
                            LOG.error("Error while fetching data for lots <" + lotIDList.toString() + ">", ex);
                            OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", 
                                "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
                            return;
                        }
                    }
                }

                // Sorts by the natural String order of the lot IDs, so "L10" comes before "L9".
                Collections.sort(fetchedElements, new Comparator<CLotData>() {
                    @Override
                    public int compare(CLotData lot1, CLotData lot2) {
                        return lot1.getLotId().compareTo(lot2.getLotId());
                    }
                });
                // The anonymous class below can only capture final or effectively final locals;
                // fetchedElements is never reassigned, so it can be captured directly.
                final ELotCategory lotCat2 = lotCat;
                // Runs dataInit on the event dispatch thread and blocks until it finishes. Called
                // from that thread itself, invokeAndWait throws an Error, which the Exception
                // handler below does not catch, so this method must run off the event dispatch
                // thread.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        m_LotPriorityChangePanel.dataInit(lotCat2, fetchedElements, null);
                    }
                });
                // The card is switched only after its data is initialized.
                m_SwitchPanel.show(m_STRLotPriorityChangePanel);
            }
            catch(Exception ex)
            {
                // Catches service lookup failures and exceptions from invokeAndWait, such as
                // interruption or a failure inside dataInit.
                this.getWaitingBarDialog().hide();
                LOG.error("Error while fetching data from server.", ex);
                OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", "Error while fetching data from server.", OptionPane.OPTION_OK);
                return;
            }
        }
        finally
        {
            // Resets the bar's progress mode before hiding it, so the next display starts in
            // indeterminate mode.
            this.getWaitingBarDialog().enableIndeterminateMode();
            this.getWaitingBarDialog().hide();
        }
    }
    
    /**
     * Follows the same steps as the priority variant but fills the information change card. Its
     * go-back button is reset here, and handleUpdateEvent sets it only after this method returns.
     */
    public void showLotInformationChangePanel(List<String> lotIDList, ELotCategory lotCat, CLotData.ELotType lotType)
    {
        try
        {
            this.getWaitingBarDialog().display("");

            if(m_LotInformationChangePanel == null)
            {
                this.getWaitingBarDialog().setText("Creating Lot Information GUI...");
                m_LotInformationChangePanel = new CLotInformationChangePanel(this, "fabgui.SCHED.Titel.0016");
                m_SwitchPanel.add(m_LotInformationChangePanel, m_STRLotInformationChangePanel);
            }

            // Runs before the fetch, so a go-back button set by handleUpdateEvent after this call
            // is not undone.
            m_LotInformationChangePanel.resetGoBackButton();

            try
            {
                final ISchedulerLotInfoChangeInterface  service;
                service = (ISchedulerLotInfoChangeInterface) getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

                CFetchCriteria fetchCriteria = new CFetchCriteria();
                fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

                CSearchCriteria searchCriteria = new CSearchCriteria();
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, lotType);
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);

                if(lotCat != null)
                    searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                
                List<CLotData> fetchedElements = new LinkedList<>();
                try
                {
                    CLotData[] newLotData = service.getLotList(searchCriteria, fetchCriteria, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                    fetchedElements.addAll(Arrays.asList(newLotData));
                }
                catch(Exception ex)
                {
                    getWaitingBarDialog().hide();
                    LOG.error("Error while fetching data for lots <" + lotIDList.toString() + ">", ex);
                    OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", 
                            "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
                    return;
                }
                
                HashSet<String> fetchedLotIds = new HashSet<>();
                for(CLotData selectedLot : fetchedElements)
                {
                    fetchedLotIds.add(selectedLot.getLotId());
                }
                ArrayList<CLotData> lotsWithChilds = new ArrayList<>();
                for(CLotData lot : fetchedElements)
                {
                    if(!lot.getFamilyLots().isEmpty())
                    {
                        for(CChildLot childLot : lot.getFamilyLots())
                        {
                            if(!fetchedLotIds.contains(childLot.getLotID()))
                            {
                                lotsWithChilds.add(lot);
                                break;
                            }
                        }
                    }
                }
                
                //If there were some lot with the lot structure, ask the user
                //if he want only to change information from parent lots or also from child lots
                if(!lotsWithChilds.isEmpty())
                {
                    CChildLotsViewPanel childLotsPanel = new CChildLotsViewPanel(lotsWithChilds);
                    getWaitingBarDialog().hide();
                    int result = OptionPane.showDialog(this.getLayeredPane(), "fabgui.SCHED.Message.0046", childLotsPanel, 
                            OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                    getWaitingBarDialog().display("fabgui.SCHED.Progress.0009");
                    if(result == OptionPane.BUTTON_YES)
                    {
                        // lotIDList is reassigned here, so it cannot be captured by the anonymous
                        // class below; only lotCat and fetchedElements are.
                        lotIDList = new ArrayList<>(lotsWithChilds.size());
                        for(CLotData lot : lotsWithChilds)
                        {
                            for(CChildLot childLotID : lot.getFamilyLots())
                            {
                                lotIDList.add(childLotID.getLotID());
                            }
                        }
                        
                        searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);
                        // As in the priority flow, child lots are always queried as WIP.
                        searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, CLotData.ELotType.WIP);

                        if(lotCat != null)
                            searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                        
                        try
                        {
                            CLotData[] newLotData = service.getLotList(searchCriteria, fetchCriteria, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                            LinkedList<CLotData> filteredList = new LinkedList<>();
                            for(CLotData childLotData : newLotData)
                            {
                                boolean lotFoundInOriginalList = false;
                                for(CLotData lotData : fetchedElements)
                                {
                                    if(lotData.getLotId().equals(childLotData.getLotId()))
                                    {
                                        lotFoundInOriginalList = true;
                                    }
                                }
                                if(!lotFoundInOriginalList)
                                    filteredList.add(childLotData);
                            }
                            // Only children not already present by lot ID are appended.
                            fetchedElements.addAll(filteredList);
                        }
                        catch(Exception ex)
                        {
                            getWaitingBarDialog().hide();
                            LOG.error("Error while fetching data for lots <" + lotIDList.toString() + ">", ex);
                            OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", 
                                "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
                            return;
                        }
                    }
                }

                Collections.sort(fetchedElements, new Comparator<CLotData>() {
                    @Override
                    public int compare(CLotData lot1, CLotData lot2) {
                        return lot1.getLotId().compareTo(lot2.getLotId());
                    }
                });
                // Same event dispatch thread requirement as in the priority flow; lotCat is a
                // never-reassigned parameter, so it is captured without a copy.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        m_LotInformationChangePanel.dataInit(lotCat, fetchedElements, null);
                    }
                });
                m_SwitchPanel.show(m_STRLotInformationChangePanel);
            }
            catch(Exception ex)
            {
                this.getWaitingBarDialog().hide();
                LOG.error("Error while fetching data from server.", ex);
                OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", "Error while fetching data from server.", OptionPane.OPTION_OK);
                return;
            }
        }
        finally
        {
            // Runs on every exit path, leaving the bar hidden and back in indeterminate mode.
            this.getWaitingBarDialog().enableIndeterminateMode();
            this.getWaitingBarDialog().hide();
        }
    }

    @Override
    public void showLotRequeuePanel() 
    {
        // Fetches only the selected lots for the requeue card. There is no child lot expansion, no
        // sort and no go-back reset, and dataInit runs on the calling thread.
        try
        {
            this.getWaitingBarDialog().display("");
            
            if(m_LotRequeuePanel == null)
            {
                this.getWaitingBarDialog().setText("Creating Lot Requeue GUI...");
                m_LotRequeuePanel = new CLotRequeuePanel(this, "fabgui.SCHED.Titel.0015");
                m_SwitchPanel.add(m_LotRequeuePanel, m_STRLotRequeuePanel);
            }

            try
            {
                final ISchedulerLotInfoChangeInterface  service;
                service = (ISchedulerLotInfoChangeInterface) getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");

                // The selection and category are read inside the try, so an empty selection makes
                // get(0) throw into the outer handler, which shows the generic server error
                // message.
                List<CLotData> selectedElements = m_LotSelectionPanel.getSelectedElements();
                ELotCategory lotCat = m_LotSelectionPanel.getEffSearchCategory();
                
                CFetchCriteria fetchCriteria = new CFetchCriteria();
                fetchCriteria.addFetchOption(CFetchCriteria.EFetchOption.All);

                ArrayList<String> lotIDList = new ArrayList<>(selectedElements.size());
                for(CLotData data : selectedElements)
                {
                    lotIDList.add(data.getLotId());
                }
                CSearchCriteria searchCriteria = new CSearchCriteria();
                // The first selected lot's type is applied as the lot type for the whole query.
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotType, selectedElements.get(0).getLotType());
                searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotIDList, lotIDList);

                if(lotCat != null)
                    searchCriteria.setSearchCriteria(CSearchCriteria.ESearchCriteria.LotCategory, lotCat);
                
                List<CLotData> fetchedElements = new LinkedList<>();
                try
                {
                    CLotData[] newLotData = service.getLotList(searchCriteria, fetchCriteria, new CProgressCallback(getWaitingBarDialog()), getUser(), getUserPassword());
                    fetchedElements.addAll(Arrays.asList(newLotData));
                }
                catch(Exception ex)
                {
                    getWaitingBarDialog().hide();
                    LOG.error("Error while fetching data for lots <" + lotIDList.toString() + ">", ex);
                    OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", 
                            "Error while fetching data for lot <" + lotIDList.toString() + ">", OptionPane.OPTION_OK);
                    return;
                }
                
                // The card is switched only after dataInit returns.
                m_LotRequeuePanel.dataInit(lotCat, fetchedElements, null);
                m_SwitchPanel.show(m_STRLotRequeuePanel);
            }
            catch(Exception ex)
            {
                this.getWaitingBarDialog().hide();
                LOG.error("Error while fetching data from server.", ex);
                OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0002", "Warning", "Error while fetching data from server.", OptionPane.OPTION_OK);
                return;
            }
        }
        finally
        {
            // Hides the waiting bar whether the fetch succeeded, failed or returned early.
            this.getWaitingBarDialog().enableIndeterminateMode();
            this.getWaitingBarDialog().hide();
        }
    }
    
    @Override
    public void getInitialData() 
    {
        try
        {
            // The switch panel stays locked while master data and selection data load, and the
            // finally unlocks it on every exit.
            this.lockSwitchPanel(true);
            
            // Master data is reloaded before the selection panel init, and the flag is set only
            // when both steps succeed.
            new CReloadMasterData(getUIPlugIn(), this).execute(this);
            
            m_LotSelectionPanel.dataInit();
            sm_LotInformationChangeInitialized = true;
        }
        catch(UIException ex)
        {
            LOG.error("Error while getting the initial IDV Data and Master Data!", ex);
        }
        finally
        {
            this.lockSwitchPanel(false);
        }
    }

    @Override
    public JComponent guiInit() throws UIException 
    {
        //--------------------------------Create the starter dialog----------------------------------
        getStarter().setSize(400, 80);
        // The starter progress dialog is sized and shown before the slow steps below, so it is
        // visible while services are grabbed and panels are built.
        getStarter().setMaximumSize(0);
        getStarter().setMaximumSize(3);
        getStarter().setDialogVisible(true);
        
        //--------------------------------Add Services-----------------------------------------------
        getStarter().addStep("fabgui.SCHED.Message.0048");
        // Both services are grabbed before any panel is created, and the lot info change key must
        // match the one read with getLocalService in the show methods.
        getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.MasterData");
        getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.LotInfoChange");

        //--------------------------------Create the switch panel------------------------------------
        JComponent l_SwitchPanel = createSwitchPanel();
        
        return l_SwitchPanel;
    }

    public JComponent createSwitchPanel() 
    {
        // Only the selection card is built at startup; all other cards are added on first use.
        getStarter().addStep("fabgui.SCHED.Message.0047");
        m_SwitchPanel = new CCardLayoutPanel();
        
        m_LotSelectionPanel = new CLotSelectionPanel(this);
        m_SwitchPanel.add(m_LotSelectionPanel, m_STRLotSelectionPanel);
        
        // Listeners are installed after the panel has been added to the switch panel.
        m_LotSelectionPanel.installEventListeners();

        return m_SwitchPanel;
    }

    @Override
    public Component getCurrentComponentOnSwitchPanel() 
    {
        // Delegates to the card layout panel, so guiInit must have run before this is called.
        return m_SwitchPanel.getCurrentComponent();
    }

    @Override
    public void handleUpdateEvent(ISchedulerControlUpdate updateEvent) 
    {    
        // Converts between the event's lot type enum and CLotData.ELotType by constant name; a
        // name without a matching constant makes valueOf throw IllegalArgumentException.
        CLotData.ELotType lotType = CLotData.ELotType.valueOf(updateEvent.getLotType().toString());
        
        switch(updateEvent.getModule())
        {
            // Only the LotInformationChange module is handled; the category is fixed to
            // Production, and the event's lot list is used as the ID list.
            case LotInformationChange:

                showLotInformationChangePanel(updateEvent.getLotList(), ELotCategory.Production, lotType);
                // Runs after showLotInformationChangePanel has reset the go-back button, so the
                // event's text and action take effect; the button is set even if the fetch failed
                // and the card was not switched.
                if(updateEvent.isGoBackEnabled())
                {
                    m_LotInformationChangePanel.setGoBackButton(updateEvent.getGoBackText(), updateEvent.getGoBackAction());
                }
                break;
                
            default:
                //Nothing to do
                break;
        }
    }
        
}
