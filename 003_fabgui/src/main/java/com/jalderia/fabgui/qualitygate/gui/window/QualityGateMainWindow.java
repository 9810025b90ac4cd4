/*
 * Builds and drives the quality-gate window: on the init event it shows a startup progress bar,
 * loads language strings, picks the user's role from three rights, then builds the lot table
 * model, check thread manager, detail progress dialog and a card panel whose overview card is
 * created on the event thread. Later control events either refill the overview list or open the
 * lot detail card, which is created lazily and swapped in by installing one panel and uninstalling
 * the other. Lot checks go through the shared thread manager and detail progress dialog, each run
 * re-pointing that dialog at a new check table model. Lot actions run task callables one by one in
 * a SwingWorker, stop at the first failure and then run a caller-supplied refresh on its own
 * thread. The thread manager must exist before the progress dialog is set up, since that setup
 * registers a listener on it and wraps the table model.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.qualitygate.gui.table.QualityGateTableModel;
import com.jalderia.fabgui.qualitygate.gui.util.QualityGateUIBase;
import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.events.IShippingControlUpdate;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.CTaskTableModel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCardLayoutPanel;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CThreadManager;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.GuiState;
import com.jalderia.fabgui.shipping.util.IRunningListener;
import com.jalderia.fabgui.shipping.util.WebGUIResourceBundle;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CCheckTableModel2;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.shipping.util.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Main quality-gate window; most fields stay null until updateData receives an InitUpdateData and
 * the user holds at least one of the three quality-gate rights.
 */
public class QualityGateMainWindow extends QualityGateUIBase
{
    //~ Static fields/initializers ---------------------------------------------
    private static final long serialVersionUID = 1L;
    /**
     * The top stack frame of a Throwable made during static initialisation is this class, so the
     * logger is named after it.
     */
    private static Logger     log              = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    //~ Instance fields --------------------------------------------------------
    private CCardLayoutPanel          switchPanel;
    /**
     * One dialog is shared by every check run; setCheckTableModel resets its text and counters and
     * gives it the model of the current run.
     */
    private CProgressBarDialog        qDetailProgressbarDlg;
    private CThreadManager            qThreadManager;
    private QualityGateTableModel     qTableModel;
    /**
     * Model currently shown in the detail dialog; when it is replaced, its table model listener is
     * removed first.
     */
    private CCheckTableModel2         qCurrentCheckTableModel;
    private QualityGatePanel          qOverviewPanel;
    private QualityGateLotDetailsPanel      qDetailsPanel;
    /**
     * Card keys passed to switchPanel.add and switchPanel.show; both calls must use the same
     * string for a card to be found.
     */
    private String                    qIDOVERVIEW           = "QualityGate_OVERVIEW";
    private String                    qDETAILS              = "QualityGate_DETAIL";
    /**
     * Rebuilt from the server parameter on every getPPCDIdsIgnored call, so it only holds the last
     * value read.
     */
    private Set<String>               ppcdIdsIgnored;
    private CWaitingBarDialog         waitingBarDialog;
    /**
     * Static, so it is shared by all instances of this window and replaced by each init event.
     */
    private static CSimpleProgressBarPanel qgStarterProgressBar = null;
    
    /**
     * Role flags written once during init; at most one of the three is true afterwards, and all
     * are false for a user with none of the rights.
     */
    private boolean standardUser = false;
    private boolean superUser = false;
    private boolean viewer = false;
    //~ Constructors -----------------------------------------------------------

    public QualityGateMainWindow(Selector qgSelector) throws UIException
    {
        super(qgSelector);

        // Registers this instance so that inner classes, such as those in showLotInfoPanel, can
        // reach it through getQualityGateMainWindowInstance.
        setQualityGateMainWindowInstance(this);
    }

    //~ Methods ----------------------------------------------------------------
    @Override
    public void updateData ( UIUpdateData theEvent ) throws UIException
    {
        // Init event
        if (theEvent instanceof InitUpdateData)
        {
            // Everything up to the end of this block runs only for the init event; a control event
            // skips it and goes to handleUpdateEvent.
            log.info("Logged in user: <" + this.getUser() + ">");
            // init security manager
            setSecInterface(this.getUIPlugIn().getSecurityManager());
            // init shipping properties
            setShippingproperties(getUIPlugIn());
             
            // Initialize progress bar
            boolean execute = false;
            // An empty ground panel inside a layered pane is set as the work place first, so the
            // startup progress bar has a host before anything else is loaded.
            Panel qGroundPanel = new Panel();
            LayeredPane qLPane = new LayeredPane(qGroundPanel);
            setWorkPlace(qLPane, execute);
            qgStarterProgressBar = new CSimpleProgressBarPanel(qLPane, execute);        
            qgStarterProgressBar.setSize(400, 80);            
            qgStarterProgressBar.setMaximumSize (0);
            qgStarterProgressBar.setMaximumSize (8); 
            qgStarterProgressBar.setDialogVisible(true);                    
           
            // Start language fetching
            try 
            {                
                qgStarterProgressBar.addStep(LanguageManager2.getString("fabgui.shipping.START_FETCHING_LANGUAGE"));                
                // Strings for bundle name "SHIPP1ERP" are fetched through the service manager and
                // written into the CShippingStrings class, so the later language lookups see them.
                WebGUIResourceBundle qResourceBundle = new WebGUIResourceBundle(getUIPlugIn().getServiceManager(), "SHIPP1ERP" );
                CLanguageLoader.updateLanguageStrings(CShippingStrings.class, qResourceBundle); 
                
                qgStarterProgressBar.addStep("Verfifying Application Rights...");
               
                // Rights are tested in order super user, standard user, viewer, and the first
                // match wins: a user holding both super and standard rights becomes a super user,
                // and the viewer flag simply takes the result of the last check.
                boolean hasWriterRight = hasRight("Shipping.QGSuperUser.Rights");
                
                if (hasWriterRight)
                {
                    this .setSuperUser(true);
                    this .setStandardUser(false);
                    this .setViewer(false);
                } 
                else if (hasRight("Shipping.QGStandardUser.Rights"))
                {
                    this .setSuperUser(false);
                    this .setStandardUser(true);
                    this .setViewer(false);
                }
                else
                {
                    this .setSuperUser(false);
                    this .setStandardUser(false);
                    this .setViewer(hasRight("Shipping.QGViewer.Rights"));
                }
            }            
            catch (UIException e) 
            {
                // A UIException from loading strings or checking rights is logged, shown to the
                // user and rethrown, so the rest of the init is skipped.
                log.error("Could not get the PortalUser object!", e);
                showErrorMessageDialog();
                throw e;
            }            
            
            // A user with no role sees only the permission error panel; the table model, thread
            // manager and panels below are not built.
            if (!this .isViewer() && !this .isSuperUser() && !this .isStandardUser())
            {
               MessagePanel errorPanel = new MessagePanel("Error", LanguageManager2.getString("fabgui.shipping.ERROR_NO_PERMISSION"));
               setWorkPlace(errorPanel, true);
            }
            else
            {
                qgStarterProgressBar.addStep(LanguageManager2.getString("fabgui.shipping.START_INIT_GUI_COMPONENTS"));
                // Order matters here: the thread manager is built with qTableModel, and
                // initProgressBarDialog needs both the table model and qThreadManager.
                qTableModel = new QualityGateTableModel(this);
                qThreadManager = initThreadManager();
               
                
                initProgressBarDialog();
                qgStarterProgressBar.addStep(LanguageManager2.getString("fabgui.shipping.START_INIT_GUI_COMPONENTS"));
                
                // createSwitchPanel also stores the panel in the switchPanel field, which the card
                // methods below rely on.
                switchPanel = createSwitchPanel();
                setLayeredPane(new LayeredPane(switchPanel));
                
                // The waiting bar is attached to the layered pane, so it can only be created after
                // setLayeredPane has run.
                waitingBarDialog = new CWaitingBarDialog(getUIPlugIn(), getLayeredPane());
                switchPanel.setSize(getLayeredPane().getSize());
                // Hands the thread manager the detail dialog that initProgressBarDialog has just
                // created.
                qThreadManager.setProgressDlg(qDetailProgressbarDlg);
                getLayeredPane().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                
                qgStarterProgressBar.addStep("Starting...");                            
                setWorkPlace(getLayeredPane(), false);
                
                try
                 {
                     // invokeAndWait blocks this thread until the overview exists, so the
                     // up-and-running state is set only afterwards; like any invokeAndWait call,
                     // it must not be made from the event dispatch thread.
                     SwingUtilities.invokeAndWait(new Runnable ()
                     {
                         public void run()
                         {                     
                           // At this first call qDetailsPanel is still null, so
                           // showQualityGatePanel only creates and shows the overview; bounds are
                           // copied from layered pane to switch panel to overview before
                           // refreshTableSize so the table is sized to its final area.
                           showQualityGatePanel(); // Erzeugt das Hauptmenü   
                           switchPanel.setBounds(getLayeredPane().getBounds());
                           qOverviewPanel.setBounds(switchPanel.getBounds());
                           qOverviewPanel.refreshTableSize();                                               
                         }   
                      });
                 }
                 catch (InvocationTargetException e)
                 {
                     // A failure building the overview is logged and shown, but init goes on and
                     // still reports the application as up and running.
                     log.error("Error while creating the overview panel.", e);
                     showErrorMessageDialog();
                 }
                 catch (InterruptedException e)
                 {
                     log.error("Error while creating the overview panel.", e);
                     showErrorMessageDialog();
                 }
                
                GuiState.setState(IShippingConstants.ETestStates.APPLICATION_UPANDRUNNING);
            }             

           
            
        }

        // Not an else branch: the control-event check is made independently of the init check
        // above.
        if (theEvent instanceof IShippingControlUpdate)
        {
            handleUpdateEvent((IShippingControlUpdate)theEvent);
        }

    }
    
    /**
     * Routes a control event by its module: OverView replaces the overview list with the event's
     * lots, LotDetails opens the first lot in detail, and any other module is ignored.
     */
    public void handleUpdateEvent(IShippingControlUpdate qEvent)
    {
        switch (qEvent.getModule())
        {

            case OverView:
                qOverviewPanel.clearList();
                qOverviewPanel.addLots(qEvent.getLotList());
                break;

                // event to switch to the details panel
            case LotDetails:

                if (qEvent.getLotList().size() > 0)
                {
                    // Only the first lot of the list is opened; a go-back button is set only when
                    // showLotInformation returns true and the event enables going back.
                    if (qOverviewPanel.showLotInformation(qEvent.getLotList().get(0)))
                    {
                        if (qEvent.isGoBackEnabled())
                        {
                            qDetailsPanel.setGoBackButton(qEvent.getGoBackText(), qEvent.getGoBackAction());

                        }
                    }
                }
                else
                {
                    log.error("No lot was defined, which should be shown on lot information details page.");
                }

                break;


            default:

                break;
        }

    }

    /**
     * Each call replaces the switchPanel field with a new, empty card panel, so cards added to an
     * earlier one are no longer reachable through the field.
     */
    public CCardLayoutPanel createSwitchPanel()
    {
        switchPanel = new CCardLayoutPanel();

        return switchPanel;
    }

    /**
     * Opens the detail card for one lot: doBefore shows the waiting bar, doInBackground fetches
     * ERP entries and builds or reuses the detail panel, then swaps panels on the event thread,
     * and doAfter hides the bar and reports detail-ready.
     */
    public void showLotInfoPanel(final CShippingLotGUI pLot)
    {        
        new CSimpleUIAction<Void, Void>()
        {
            private List<CERPEntry>         lSAPEntries = new ArrayList<CERPEntry>(); 
            public void doBefore()
            {
                getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.PREPARE_LOTDETAILS_GUI"));
            };
            
            @Override
            public Void doInBackground() throws Exception
            {
                try                
                {                    
                    // A failed fetch is logged and shown, but the method goes on to build and show
                    // the detail panel anyway.
                    lSAPEntries = getSAPEntries();
                }
                catch (Exception pEx)
                {
                    log.error("Error while Fetching the Data.", pEx);
                    getWaitingBarDialog().hide();
                    showErrorMessageDialog();
                }
                    
                try
                {
                    try
                    {
                        // The detail panel is made once and added under qDETAILS; later calls
                        // reuse it and only change its lot data.
                        if(qDetailsPanel == null)
                        {                           
                            log.debug(">> Details Pane");
                            qDetailsPanel = new QualityGateLotDetailsPanel(QualityGateMainWindow.this.getQualityGateMainWindowInstance());
                            switchPanel.add(qDetailsPanel, qDETAILS);
                            log.debug("<< Details Pane");
                        }
                        
                        // Waits for the event thread so the card switch is done before
                        // doInBackground returns and doAfter runs.
                        SwingUtilities.invokeAndWait (new Runnable()
                        {
                            public void run()
                            {
                               try 
                               {
                                 qDetailsPanel.setLotData(pLot);
                                 qDetailsPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.LOTID") + " " + pLot.getLotID()));
                           
                                 // The overview is uninstalled before the detail panel is
                                 // installed, so only one panel is installed at a time;
                                 // showQualityGatePanel does the reverse.
                                 qOverviewPanel.uninstall(getQualityGateMainWindowInstance());
                           
                                 qDetailsPanel.install(getQualityGateMainWindowInstance());                           
                                 // Clears any go-back button left over from an earlier lot;
                                 // handleUpdateEvent may set a new one.
                                 qDetailsPanel.resetGoBackButton();
                           
                                 switchPanel.show(qDETAILS);
                               }
                               catch (Exception pEx)
                               {
                                  log.error("Error while creating the Lot detail Panel!", pEx);
                                  getWaitingBarDialog().hide();
                                  showErrorMessageDialog();
                               }
                            }
                         });                        
                    }
                    catch (Exception pEx)
                    {
                       log.error("Error while creating the Lot detail Panel!", pEx);
                       getWaitingBarDialog().hide();
                       showErrorMessageDialog();
                    }
                    
                }
                catch (Exception pEx)
                {
                    log.error("Error while creating the Lot detail Panel!", pEx);
                    getWaitingBarDialog().hide();
                    showErrorMessageDialog();                    
                }
                return null;
            };

            @Override
            public void doAfter()
            {
                getWaitingBarDialog().hide();
                GuiState.setState(IShippingConstants.ETestStates.LOT_DETAIL_INFORMATION_READY);
            };
        }.execute(this);

                                

    }

    /**
     * Needs qTableModel and qThreadManager to be set; the zero maximum here is replaced at once by
     * setCheckTableModel, which uses the row count of a check model wrapping the full lot table.
     */
    public void initProgressBarDialog()
    {
        qDetailProgressbarDlg = new CProgressBarDialog("", true);
        qDetailProgressbarDlg.setSize(1024, 600);
        qDetailProgressbarDlg.setIntermediateMode(false);
        qDetailProgressbarDlg.setMinimumValue(0);
        qDetailProgressbarDlg.setMaximumValue(0);

        setCheckTableModel(new CCheckTableModel2(qTableModel));
        // The cancel button is disabled before stopping, so a second click cannot issue another
        // stop.
        qDetailProgressbarDlg.setCancelCallBack(new Runnable ()
        {
            public void run()
            {
                qDetailProgressbarDlg.setCancelButtonEnabled(false);
                qThreadManager.stopExecution();
            }
        });
        // When an error is reported, the dialog is shown again if it is not already on the layered
        // pane.
        qDetailProgressbarDlg.setErrorOccuredCallback(new Runnable ()
        {
            public void run()
            {
                showDetailProgressBarDialog();
            }
        });
        qThreadManager.addRunningListener(new IRunningListener ()
        {
            public void handleJobStarted()
            {
            }

            public void handleJobFinished()
            {
                // Once a check job finishes, the dialog changes to its close behaviour.
                qDetailProgressbarDlg.changeToCloseBehaviour();
            }
        });

    }

    /**
     * Locking on the dialog and testing isAncestorOf keeps two threads from adding the same dialog
     * to the layered pane twice.
     */
    public void showDetailProgressBarDialog()
    {
        synchronized (qDetailProgressbarDlg)
        {
            if (!getLayeredPane().isAncestorOf(qDetailProgressbarDlg))
            {
                qDetailProgressbarDlg.showDialog(getLayeredPane(), "");

            }
        }
    }

    /**
     * The pool size comes from a server runtime parameter parsed by CThreadManager; the new
     * manager is stored in the field and also returned, so the caller's assignment stores the same
     * object.
     */
    public CThreadManager initThreadManager() throws UIException
    {

        UIServiceInterface qServiceManager = this.getUIPlugIn().getServiceManager();

        int threadPoolSize = CThreadManager.parseThreadPoolCount(getRuntimeParameterFromServer(configKeys.LOTCHECK_POOLSIZE));

        qThreadManager = new CThreadManager(qTableModel, qServiceManager, this, threadPoolSize);
        return qThreadManager;
    }

    /**
     * Detaches the old model's listener, then resets the dialog's text and counters; the maximum
     * becomes the new row count, for example 3 for a model over three lots, and the current value
     * goes back to 0.
     */
    public void setCheckTableModel(CCheckTableModel2 cCheckTableModel)
    {
        if(qCurrentCheckTableModel != null)
        {
            qCurrentCheckTableModel.removeTableModelListener();
        }

        qCurrentCheckTableModel = cCheckTableModel;


        qDetailProgressbarDlg.clearText();
        qDetailProgressbarDlg.setMinimumValue(0);
        qDetailProgressbarDlg.setMaximumValue(qCurrentCheckTableModel.getRowCount());
        qDetailProgressbarDlg.setCurrentValue(0);
        qDetailProgressbarDlg.setTableModel(qCurrentCheckTableModel);
    }
    
    /**
     * Looks up the local data-manager service by name and asks it for the entries with the current
     * user's name and password; the empty list made first is always replaced by the service
     * result.
     */
    public List<CERPEntry> getSAPEntries() throws Exception
    {
       List<CERPEntry> qEntries = new ArrayList<CERPEntry>();
       IShippingDataManager qMgr = (IShippingDataManager) this.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");             
       qEntries = qMgr.getSAPEntries(this.getUser(), this.getUserPassword()).getResultData();
       
       return qEntries;
    }
    

    //~ Methods ----------------------------------------------------------------

    public void showQualityGatePanel()
    {

        // When coming back from a detail view, the detail panel is uninstalled and the lot it
        // showed is selected in the overview, matched by lot ID; the first match ends the search.
        if(qDetailsPanel != null)
        {
            qDetailsPanel.uninstall(this);

            // Unchecked cast: the elements are assumed to be CShippingLotGUI objects.
            for(CShippingLotGUI qLot : (Iterable<CShippingLotGUI>)qTableModel.getElements())
            {
                if(qLot.getLotID().equals(qDetailsPanel.getLotID()))
                {

                    List<CShippingLotGUI> qSelectionList = new ArrayList<CShippingLotGUI>(1);
                    qSelectionList.add(qLot);

                    qOverviewPanel.setSelection(qSelectionList);
                    qOverviewPanel.enableDisableButtons();
                    break;
                }
            }

        }


        // The overview is built once and registered under qIDOVERVIEW; later calls reuse it.
        if(qOverviewPanel == null)
        {
            qOverviewPanel = new QualityGatePanel(this);
            qOverviewPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.qualitygate.panelborder.title")));
            switchPanel.add(qOverviewPanel, qIDOVERVIEW);

        }

        // Installed on every call, since opening a lot in detail uninstalls the overview.
        qOverviewPanel.install(this);

        switchPanel.show(qIDOVERVIEW);

        GuiState.setState(IShippingConstants.ETestStates.SWITCHED_TO_OVERVIEW_READY);
    }

    /**
     * Performs all available checks on a lot.
     *
     * @param   qLot            the lot to run all checks on
     *
     * @throws  Exception if an error occurs during task execution
     */
    public void performChecks(CShippingLotGUI qLot) throws Exception
    {
        // Wraps one lot in a single request for check type All and delegates to the list version.
        LinkedList<CCheckRequest> qLotList = new LinkedList<CCheckRequest>();
        qLotList.add( new CCheckRequest(qLot, Arrays.asList(CCheckRequest.ECheckRequest.All)) );
        performChecks(qLotList);
    }

    /**
     * Performs the given checks on the lot.
     *
     * @param   qLot            check request
     */
    public void performChecks(CCheckRequest qLot)
    {
        // Wraps the request in a one-item list and delegates to the list version.
        final LinkedList<CCheckRequest> qLotList = new LinkedList<CCheckRequest>();
        qLotList.add(qLot);
        performChecks(qLotList);
    }

    /**
     * Performs the given checks on the lots.
     *
     * @param   qLots           list of check requests
     */
    public void performChecks(List<CCheckRequest> qLots)
    {
        // The layered pane is locked while the run is set up and started, and unlocked in finally
        // even if setup throws.
        try
        {
            getLayeredPane().lock();

            // Column-less model used only to hold the lots, so the check model's row count, and
            // the dialog maximum, equal the number of requests; two requests for the same lot give
            // two rows.
            ATableModel<CShippingLotGUI> qLotTableModel = new ATableModel<CShippingLotGUI>()
            {
                @Override
                public String[] getColumnNames()
                {
                    return new String[0];
                }

                @Override
                public Object getValueAt(int qrowIndex, int qcolumnIndex)
                {
                    return "";
                }
            };

            for (CCheckRequest qLot : qLots)
            {
                qLotTableModel.add(qLot.getLot());
            }

            CCheckTableModel2 qModel = new CCheckTableModel2(qLotTableModel);
            this.setCheckTableModel(qModel);

            // The thread manager gets its own copy of the list, so later changes to the caller's
            // list do not reach it.
            qThreadManager.runChecks(new LinkedList<CCheckRequest>(qLots), true);
        }
        catch (Exception pEx)
        {
            log.error("Error while waiting for the end of checks!", pEx);
            showErrorMessageDialog();
        }
        finally
        {
            getLayeredPane().unlock();
        }

    }

    /**
     * represents the mapping between a task and a callable to execute
     */
    public static class CTaskCallableMapping
    {
        private CTask                   qTask;
        private Callable<Void>           qCallable;

        /**
         *Creates a new CTaskCallableMapping and sets the task/callable mapping
         *
         * @param qTaskVar the task
         * @param qCallableVar the callable
         */
        public CTaskCallableMapping(CTask qTaskVar, Callable<Void> qCallableVar)
        {
            super();
            this .qCallable = qCallableVar;
            this .qTask = qTaskVar;
        }

        public CTask getTask()
        {
            return qTask;
        }

        public void setTask(CTask qtask)
        {
            qTask = qtask;
        }

        public Callable<Void> getCallable()
        {
            return qCallable;
        }

        /**
         * Replaces the callable, despite the method's name.
         */
        public void setRunnable(Callable<Void> qCallableVar)
        {
            qCallable = qCallableVar;
        }
    }

    /**
     * Reads the comma-separated server parameter on each call into a case-insensitive sorted set;
     * for "A1, b2 ,a1" the result is {A1, b2}, since the later "a1" counts as a duplicate and is
     * not added; a null parameter gives an empty set.
     */
    public Set<String> getPPCDIdsIgnored()
    {
        String ppcdIdsIgnoredStr = getRuntimeParameterFromServer(configKeys.PPCDID_IGNORED);
        this .ppcdIdsIgnored = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        if (ppcdIdsIgnoredStr != null)
        {
            for (String ppcdId : ppcdIdsIgnoredStr.split(","))
            {
                // Each entry is trimmed, so "a,,b" also adds an empty string for the blank middle
                // entry.
                ppcdIdsIgnored.add(ppcdId.trim());
            }
        }
        return ppcdIdsIgnored;
    }

    public CThreadManager getqThreadManager()
    {
        return qThreadManager;
    }

    public void setqThreadManager(CThreadManager qThreadManager)
    {
        this.qThreadManager = qThreadManager;
    }

    public QualityGateTableModel getqTableModel()
    {
        return qTableModel;
    }

    public void setqTableModel(QualityGateTableModel qTableModel)
    {
        this.qTableModel = qTableModel;
    }

    public CProgressBarDialog getDetailProgressbarDlg()
    {
        return qDetailProgressbarDlg;
    }

    public void setqDetailProgressbarDlg(CProgressBarDialog qDetailProgressbarDlg)
    {
        this.qDetailProgressbarDlg = qDetailProgressbarDlg;
    }

    public CWaitingBarDialog getWaitingBarDialog()
    {
        return waitingBarDialog;
    }

    public void setWaitingBarDialog(CWaitingBarDialog waitingBarDialog)
    {
        this.waitingBarDialog = waitingBarDialog;
    }

   
    /**
     * Runs the tasks in list order on a SwingWorker with its own progress dialog: every task is
     * first set to not-done, the maximum is the task count, and the loop stops at the first failed
     * task; with three tasks where the second fails, the third stays not-done and the progress
     * value ends at 2.
     */
    public void performQLotAction(final ArrayList<CTaskCallableMapping> tasksToDo, final Runnable qRefreshRunnable)
    {
        final CProgressBarDialog progressDlg = new CProgressBarDialog(LanguageManager2.getString("fabgui.shipping.TASK"), false);
        final CTaskTableModel model = new CTaskTableModel();
        for (CTaskCallableMapping task : tasksToDo)
        {
            task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_NOTDONE);
            model.add(task.getTask());
        }
        progressDlg.setTableModel(model);
        progressDlg.showDialog(getLayeredPane(), "Save Lot Data");
        progressDlg.setCancelButtonEnabled(false);
        progressDlg.setIntermediateMode(false);
        progressDlg.setMinimumValue(0);
        progressDlg.setMaximumValue(tasksToDo.size());

        final SwingWorker<Void, CTask> actionSwingWorker = new SwingWorker<Void, CTask>()
        {

            @Override
            protected Void doInBackground() throws Exception
            {
                for (final CTaskCallableMapping task : tasksToDo)
                {
                    if (isCancelled())
                    {
                        break;
                    }
                    // The progress value and label are updated on the event thread before the
                    // callable runs, so the value counts tasks started, not tasks finished.
                    CUtils.invokeAndWait(new Runnable ()
                    {
                        public void run()
                        {
                            progressDlg.increaseValue(1);
                            progressDlg.setLabelStartText(task.getTask().getTaskName());
                        }
                    });
                    try
                    {
                        task.getCallable().call();

                        // A callable may set its own result; only a result still left at not-done
                        // is turned into success.
                        if (CResult.ProcessingState.PROCESSING_NOTDONE.equals(task.getTask().getTaskResult().getResult()))
                        {
                            task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                        }
                    }
                    catch (Exception pEx)
                    {
                        log.error("Error while performing task <" + task.getTask().getTaskName() + ">. ", pEx);
                        // The failure text is built from the task name and the deepest cause of
                        // the exception and stored as the task's result description.
                        task.getTask().getTaskResult().setResult(CResult.ProcessingState.PROCESSING_FAILED);
                        
                        String errorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_PERFORMING_ACTION"), task.getTask().getTaskName(), CUtils.getDeepestCause(pEx));
                        task.getTask().getTaskResult().setResultDescription(errorText);
                    }
                    publish(task.getTask());
                    // Also stops when the callable set FAILED itself without throwing.
                    if (task.getTask().getTaskResult().getResult() == CResult.ProcessingState.PROCESSING_FAILED)
                    {
                        break;
                    }
                }
                // Delays done by one second after the last task.
                Thread.sleep(1000);
                return null;
            }

            @Override
            protected void process(List<CTask> chunks)
            {
                for (CTask task : chunks)
                {
                    model.fireCheckUpdate(task);

                    // Any published result other than success, failed included, adds its
                    // description to the dialog and sets the error flag that done checks.
                    if (task.getTaskResult().getResult() != CResult.ProcessingState.PROCESSING_SUCCESS)
                    {
                        progressDlg.addTextLine(task.getTaskResult().getResultDescription(), true);
                        progressDlg.setErrorOccurred(true);
                    }
                }
            }

            @Override
            protected void done()
            {
                model.fireTableDataChanged();

                // On error the dialog stays open in close mode so the messages can be read;
                // otherwise it closes itself.
                if (progressDlg.isErrorOccurred())
                {
                    progressDlg.changeToCloseBehaviour();
                    progressDlg.startLock();
                }
                else
                {
                    progressDlg.closeDialog();
                }

                // run the refresh outside the event dispatch thread
                new Thread()
                {
                    public void run()
                    {
                        // The refresh runs on a new thread, not on the event thread where done is
                        // called.
                        qRefreshRunnable.run();
                    }
                }.start();

            }
        };
        actionSwingWorker.execute();

    }

    /**
     * Only the move-to-bank button state is refreshed; before the overview exists this does
     * nothing.
     */
    public void validateButtonStates()
    {
        if(qOverviewPanel != null)
        {
            qOverviewPanel.enableDisableButtonMoveToBank();       
        }       
    }

    /**
     * Role flags read by other panels; set only by updateData during init.
     */
    public boolean isStandardUser() {
        return standardUser;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public boolean isViewer() {
        return viewer;
    }

    public void setViewer(boolean viewer) {
        this.viewer = viewer;
    }

    public void setStandardUser(boolean standardUser) {
        this.standardUser = standardUser;
    }

    public void setSuperUser(boolean superUser) {
        this.superUser = superUser;
    }
}
