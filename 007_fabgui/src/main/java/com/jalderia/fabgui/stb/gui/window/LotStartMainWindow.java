package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.stb.data.ProdReqData;
import com.jalderia.fabgui.stb.data.StbData;
import com.jalderia.fabgui.stb.gui.window.model.ProdReqTableModel;
import com.jalderia.fabgui.stb.gui.window.model.SourceLotTableModel;
import com.jalderia.fabgui.stb.gui.window.model.StbDetailsTableModel;
import com.jalderia.fabgui.stb.gui.window.model.WaferTableModel;
import com.jalderia.fabgui.stb.service.StbDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.WebGUIResourceBundle;
import com.jalderia.fabgui.stb.util.gui.ApplicationState;
import com.jalderia.fabgui.shipping.util.CCardLayoutPanel;
import com.jalderia.fabgui.stb.util.gui.GuiState;
import com.jalderia.fabgui.stb.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.stb.util.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Rectangle;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Main window of the lot start GUI: on the init event it checks the view right, builds the
 * controller and a card panel that switches between the product request overview and the details
 * panel.
 */
public class LotStartMainWindow extends MainWindow<ProdReqData, Controller> {

    /**
     * Two loggers exist for this class, log and LOGGER; both write to the same log4j category
     * because they use the same class.
     */
    private static final Logger log = Logger.getLogger(LotStartMainWindow.class);
    /**
     * A progress bar dialog that appears during the startup phase of the GUI.
     */
    private CSimpleProgressBarPanel starterPanel = null;
    /**
     * Create switch panel: main component of this window. Used to switch between overview and details
     * panel.
     */
    private CCardLayoutPanel switchPanel;
    /**
     * Panel to show all product request records that matches the selected filter settings
     */
    private ProdReqOverviewPanel overviewPanel;
    /**
     * Panel to show details of one product request record.
     */
    private StbDetailsPanel detailsPanel;
    private LayeredPane layeredPane;
    private CWaitingBarDialog waitingBarDialog;
    // Model to store the overview entries
    private final ProdReqTableModel prodReqTableModel = new ProdReqTableModel();
    // Model to store the details entries
    private final StbDetailsTableModel stbDetailsTableModel = new StbDetailsTableModel();
    private final SourceLotTableModel sourceLotTableModel = new SourceLotTableModel();
    private final WaferTableModel waferTableModel = new WaferTableModel();
    private Map<String, Map<String, String>> specData;
    private static final String SPEC_COLID_PRODUCT = "ProductID";
    private static final String ID_OVERVIEWPANEL = "PRODREQ_OVERVIEW";
    private static final String ID_DETAILSPANEL = "PRODREQ_DETAILS";
    private static final Logger LOGGER = Logger.getLogger(LotStartMainWindow.class);
    /**
     * Stays null until an init event passes the access check, so getController() and
     * showOverviewPanel() need that event to have run first.
     */
    private Controller dataManager = null;

    /**
     * Constructor
     *
     * @param aSelector
     */
    public LotStartMainWindow(Selector aSelector) {
        super(aSelector);
        setName("LotStartWindow");
    }

    @Override
    public void updateData(UIUpdateData theEvent) throws UIException {
        try {
            LOGGER.debug("updateData(" + theEvent + ")");
            // The base class handles the event first; the setup below only runs when a plugin is
            // present and the event is an InitUpdateData.
            super.updateData(theEvent);

            // see whether we have been given the signal to start.
            // make sure that a plugin is present
            UIPlugInInterface thePlugIn = getUIPlugIn();
            if (thePlugIn == null) {
                return;
            }
            // Only the init event builds the GUI; other update events go no further than the base
            // class.
            if (theEvent instanceof InitUpdateData) {
                boolean execute;

                // get the local server
                getUIPlugIn().getServiceManager().grabService(this,
                        "STB.Service.DataManager");

                // create ground panel, layer pane and make it workplace
                Panel l_GroundPanel = new Panel();
                LayeredPane l_LPane =
                        new LayeredPane(l_GroundPanel);
                // A plain ground panel is the first workplace, so the progress dialog has
                // something to draw on before the real panels exist.
                setWorkPlace(l_LPane, false);

                // create simple progress bar panel to display starting information
                // start with false to prohibit glass panel creation
                starterPanel = new CSimpleProgressBarPanel(l_LPane, false);
                starterPanel.setSize(400, 80);
                // The second call overrides the first, so the last value set, 8, is the one in
                // effect.
                starterPanel.setMaximumSize(0);
                starterPanel.setMaximumSize(8);
                starterPanel.setDialogVisible(true);

                try {
                    starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_FETCHING_LANGUAGE"));
                    // get language resources
                    WebGUIResourceBundle resourceBundle =
                            new WebGUIResourceBundle(
                            getUIPlugIn().getServiceManager(), "STB");
                    // Language strings are loaded before the access check, so even the access
                    // denied message can use them.
                    CLanguageLoader.updateLanguageStrings(CLanguageLoader.class, resourceBundle);
                    // check for access rights
                    execute = hasRight("LOTSTART.Right.View");
                } catch (UIException e) {
                    // The exception is logged and rethrown here, and the outer catch of this
                    // method logs it again and passes it on to the caller.
                    LOGGER.error("Could not get the PortalUser object!", e);

                    // re-throw exception
                    throw e;
                }

                // if access denied
                if (!execute) {
                    // stop it now!
                    setError("Warning", "fabgui.stb.ACCESS_DENIED");
                } else // granted!
                {
                    // Install all event listeners.
                    starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INSTALL_EVENT_LISTENERS"));
                    // This does nothing in this class; a subclass may override it.
                    installEventListeners(thePlugIn);

                    // Necessary for toggle buttons.
                    setFocusCycleRoot(true);

                    // Install service monitoring
                    starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INSTALL_SERVICE_MONITORING"));

                    // The controller must exist before createSwitchPanel and showOverviewPanel,
                    // because showOverviewPanel calls getController() to load the request list.
                    dataManager = new Controller(this,
                            getLocalService());

                    starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INIT_GUI_COMPONENTS"));

                    // this will create the switch panel holding overview and details panel
                    switchPanel = createSwitchPanel();
                    // The waiting bar dialog is tied to this layered pane, so showDetailsPanel can
                    // only use it after this point.
                    layeredPane = new LayeredPane(switchPanel);
                    waitingBarDialog = new CWaitingBarDialog(getUIPlugIn(), layeredPane);

                    // set initial size...
                    switchPanel.setSize(layeredPane.getSize());

                    layeredPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

                    starterPanel.addStep("Starting...");

                    // This replaces the ground panel and its progress dialog with the real
                    // workplace.
                    setWorkPlace(layeredPane, false);
                    // now we need to resize the panels to fit the layered pane
                    try {
                        // Sizing is done on the event dispatch thread, and this call waits for it
                        // to finish. If it is ever called from the dispatch thread itself,
                        // invokeAndWait throws, and the catch below only logs the error.
                        SwingUtilities.invokeAndWait(new Runnable() {

                            @Override
                            public void run() {
                                // show the single overview panel (will automatically create it if not already done...)
                                showOverviewPanel();
                                // get the current bounds of the layered pane
                                Rectangle bounds = layeredPane.getBounds();
                                // set bounds to card layout pane
                                if (switchPanel != null && bounds != null) {
                                    // Bounds go from the layered pane to the switch panel to the
                                    // overview panel, so the table can fill the space available.
                                    switchPanel.setBounds(bounds);
                                    // get the bounds now back from the switch panel
                                    bounds = switchPanel.getBounds();
                                    // highest level panel reached
                                    if (overviewPanel != null && bounds != null) {
                                        overviewPanel.setBounds(bounds);
                                        // of course we need to refresh table sizes as well!
                                        overviewPanel.refreshTableSize();
                                    }
                                } // if

                            }
                        });
                } catch (Exception p_Ex) {
                    LOGGER.error("Error while creating the overview panel.", p_Ex);
                }

                // we are up and running!
                // Set the appropriate state.
                GuiState.setState(ApplicationState.APPLICATION_UPANDRUNNING);
            }
        }

    } catch (Exception e) {
        // Every failure during init ends here and is logged and passed on; the application state
        // is then never set to up and running.
        log.error(e);
        if (e instanceof UIException) {
            throw (UIException) e;
        }
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
    }
}

    /**
     * Shows the single and only overview panel Construct main panel if not yet done
     */
    @Override
    public void showOverviewPanel() {
        // create if not already done
        if (overviewPanel == null) {
            // Built lazily, only once; later calls reuse this panel and only reload its data.
            overviewPanel = new ProdReqOverviewPanel(this);
            overviewPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.OVERVIEWPANELTITLE")));
            switchPanel.add(overviewPanel, ID_OVERVIEWPANEL);
        }

        // fetch the data list...
        try {
            // A failed fetch is only logged, and the panel is still shown. The model is cleared
            // only after a successful fetch, so on failure the old rows stay; a null result leaves
            // the table empty.
            List<ProdReqData> result = getController().getProdRequests();
            // clear table model
            prodReqTableModel.clear();
            if (result != null) {
                prodReqTableModel.add(result);
            }
        } catch (UIException e) {
            LOGGER.error("error retrieving the product request list", e);
        }

        overviewPanel.install(this);
        switchPanel.show(ID_OVERVIEWPANEL);
        GuiState.setState(ApplicationState.SWITCHED_TO_OVERVIEW_READY);
    }

    /**
     * Shows the details panel for the selected overview entries. Creates the details panel if not already done
     *
     * @param entries list of entries
     */
    @Override
    public void showDetailsPanel(List<ProdReqData> entries) throws UIException {
        // Built lazily; when it already exists, its input fields are reset instead so no values
        // from the last selection remain.
        if (detailsPanel == null) {
            detailsPanel = new StbDetailsPanel(this);
            detailsPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.DETAILSPANELTITLE")));
            switchPanel.add(detailsPanel, ID_DETAILSPANEL);
        } else {
            detailsPanel.resetInputComponents();
        }

        try {
            waitingBarDialog.display("retrieving request data...");
            stbDetailsTableModel.clear();
            // The rows come from the current table selection, not from the entries argument.
            List<ProdReqData> reqData = overviewPanel.getReqTable().getSelectedEntries();
            if (reqData != null) {
                for (ProdReqData req : reqData) {
                    stbDetailsTableModel.add(new StbData(req));
                }
            } // if
            
            // now fetch the raw wafer spec.
            waitingBarDialog.hide();
            waitingBarDialog.display("fetching table Raw Wafer Spec...");
            // A non-null return is an error message, shown in a dialog; null means the fetch
            // succeeded.
            String errorMsg = getController().retrieveRawWaferSpec();
            waitingBarDialog.hide();
            // any error?
            if (errorMsg != null) {
                OptionPane.showMessageDialog(getLayeredPane(),
                        "fabgui.stb.TITLE_ERROR", "Error",
                        errorMsg, OptionPane.OPTION_CLOSE);
            } // if
        } catch (UIException e) {
            LOGGER.error("error fetching details...", e);
        } finally {
            waitingBarDialog.hide();
            // The finally block always hides the waiting bar and unlocks the pane, even if a fetch
            // failed.
            layeredPane.unlock();
        }

        // The details panel is shown even when fetching failed.
        detailsPanel.install(this);
        switchPanel.show(ID_DETAILSPANEL);
    }

    /**
     * Creates the switch panel containing the essential main panel.
     *
     * @return switch panel
     */
    public CCardLayoutPanel createSwitchPanel() {
        // This adds a second progress step with the same text that updateData added just before
        // calling this method.
        starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INIT_GUI_COMPONENTS"));
        // Create switch panel: main component of this window. Used to switch between overview and details panel.
        CCardLayoutPanel l_SwitchPanel = new CCardLayoutPanel();
        return l_SwitchPanel;
    }

    @Override
    public Controller getController() {
        // Returns null until updateData has run with the view right granted.
        return dataManager;
    }

    /**
     * Looks up the local STB data manager service.
     *
     * @return The Service
     *
     * @throws UIException if the service cannot be retrieved
     */
    private StbDataManager getLocalService() throws UIException {
        // The cast fails with ClassCastException if the service under this name is not a
        // StbDataManager.
        return (StbDataManager) getUIPlugIn().getServiceManager().getLocalService("STB.Service.DataManager");
    }

    /**
     * Install all necessary event listeners, namely mouse listeners.
     *
     * @param thePlugIn Plugin which can be asked to for registering of event listeners.
     */
    protected void installEventListeners(UIPlugInInterface thePlugIn) throws UIException {
    }

    /**
     * @param rightId
     * @return true, if current user has rights for access to this window.
     */
    public boolean hasRight(String rightId) {
        // Any failure to get the security manager or check the right is logged and counts as no
        // right, so access is denied.
        try {
            UISecurityInterface securityInterface = getUIPlugIn().getSecurityManager();
            return securityInterface.hasRight(rightId);
        } catch (UIException e) {
            log.error("Can't determine access rights for definition "
                    + rightId, e);
            return false;
        }
    }

    public ProdReqTableModel getProdReqTableModel() {
        return prodReqTableModel;
    }

    public StbDetailsTableModel getStbDetailsTableModel() {
        return stbDetailsTableModel;
    }

    public SourceLotTableModel getSourceLotTableModel() {
        return sourceLotTableModel;
    }

    public WaferTableModel getWaferTableModel() {
        return waferTableModel;
    }

    public StbDetailsPanel getDetailsPanel() {
        return detailsPanel;
    }

    public LayeredPane getLayeredPane() {
        return layeredPane;
    }

    public CWaitingBarDialog getWaitingBarDialog() {
        return waitingBarDialog;
    }
}
