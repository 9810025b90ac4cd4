/*
 * Builds the LC main panel as a horizontal split, with filter selection on the left and, on the
 * right, filter composition, the lot table and a status/action bar stacked top to bottom. init
 * first creates the four sub-panels and wires them together: status messages, the filter editor,
 * the apply-filter relay into lot loading and the context menu. A SwingWorker then creates the
 * action, user settings and filter managers and loads settings and filters off the event thread,
 * handing each manager to the panels that use it. start sets view and edit rights, and stop saves
 * settings and filters in the background for whichever managers were created.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.XFMainPanel;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.ActionManager;
import com.jalderia.fabgui.xfactor.client.gui.lc.filter.FilterManager;
import com.jalderia.fabgui.xfactor.client.gui.lc.filter.FilterSelectionPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.FilterCompositionAdapter;
import com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.FilterCompositionPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotPanel;
import com.jalderia.fabgui.xfactor.client.gui.lc.modification.StatusAndActionPanel;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerClient;
import com.jalderia.fabgui.xfactor.util.Helper;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * LC GUI main panel.
 */
public class LcMainPanel extends XFMainPanel
{
    /** Logger. */
    private final Logger log = Logger.getLogger(LcMainPanel.class);

    /** "Please wait" message. */
    private String pleaseWait;
    /** GUI initialized message. */
    private String lcGuiInitialized;

    /** Loading user settings message. */
    private String loadingUserSettingsMessage;
    /** Loading user settings error message. */
    private String loadingUserSettingsError;
    /** Saving user settings message. */
    private String savingUserSettingsMessage;
    /** Saving user settings error message. */
    private String savingUserSettingsError;

    /** Loading filter message. */
    private String loadingFilterMessage;
    /** Loading filter error message. */
    private String loadingFilterError;
    /** Saving filter message. */
    private String savingFilterMessage;
    /** Saving filter error message. */
    private String savingFilterError;

    /** Properties manager. */
    private PropertiesManagerClient propMan;

    /** Common actions. */
    private ActionManager actionManager;
    /** User settings manager. */
    private UserSettingsManager userSettingsManager;
    /** Filter manager. */
    private FilterManager filterManager;

    /** Divider that separates the filter selection panel and the right panel. */
    private JSplitPane filterSelectionSplit;

    /** Filter selection panel. */
    private FilterSelectionPanel filterSelectionPanel;
    /** Filter composition panel. */
    private FilterCompositionPanel filterCompositionPanel;
    /** Lot panel. */
    private LotPanel lotPanel;
    /** Status and action panel. */
    private StatusAndActionPanel statusAndActionPanel;

    /**
     * Constructor.
     *
     * @param service
     *            the GUI Service
     */
    public LcMainPanel(final GUIServiceIF service)
    {
        super(service);
        // propMan must be assigned before initProperties runs, because every message string is
        // read from it.
        propMan = service.getPropertiesManager();
        this.initProperties();
    }

    /**
     * Initializes the properties.
     */
    private void initProperties()
    {
        // Every message is looked up under the same properties ID, with the English text passed as
        // the third argument as the fallback value.
        pleaseWait = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.PleaseWait", "Please wait...");
        lcGuiInitialized =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.SystemInitialized", "LC GUI initialized.");
        loadingUserSettingsMessage =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.LoadingUserSettings", "Loading user settings...");
        loadingUserSettingsError =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.Error.LoadingUserSettings",
                        "Error while loading user settings!");
        savingUserSettingsMessage =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.SavingUserSettings", "Saving user settings...");
        savingUserSettingsError =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.Error.SavingUserSettings",
                        "Error while saving user settings!");
        loadingFilterMessage =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.LoadingFilter", "Loading filter...");
        loadingFilterError =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.Error.LoadingFilter", "Error while loading filter!");
        savingFilterMessage =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.SavingFilter", "Saving filter...");
        savingFilterError =
                propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.Error.SavingFilter", "Error while saving filter!");
    }

    /**
     * Initializes the action manager.
     */
    private void initActionManager()
    {
        // Depends on lotPanel, statusAndActionPanel and filterCompositionPanel already being built
        // by init; called earlier it would throw a NullPointerException.
        actionManager = new ActionManager(this.getService());
        actionManager.setLotSelector(lotPanel.getLotSelector());
        statusAndActionPanel.setActionManager(actionManager);
        filterCompositionPanel.setActionManager(actionManager);
    }

    /**
     * Initializes the user settings manager.
     */
    private void initUserSettingsManager()
    {
        // The lot panel's table config listener is registered here, before actionLoadUserSettings
        // reloads the settings in the init worker.
        userSettingsManager = new UserSettingsManager(this.getService());
        userSettingsManager.addTableConfigListener(lotPanel.getTableConfigListener());
    }

    /**
     * Initializes the filter manager.
     */
    private void initFilterManager()
    {
        // Only constructs the manager; its data is loaded afterwards by actionLoadFilter.
        filterManager = new FilterManager(this.getService());
    }

    @Override
    public void init()
    {
        // The sub-panels are created first because all the wiring below, and the managers built
        // later in the background worker, refer to them.
        filterSelectionPanel = new FilterSelectionPanel(this.getService());
        filterCompositionPanel = new FilterCompositionPanel(this.getService());
        lotPanel = new LotPanel(this.getService());
        statusAndActionPanel = new StatusAndActionPanel(this.getService());

        // add status listener that passes messages to status panel
        lotPanel.addStatusListener(statusAndActionPanel.getStatusListener());

        // add listener that relays and acts on the "applyFilter" event:
        filterSelectionPanel.setFilterEditor(filterCompositionPanel);
        // The composition panel fires applyFilter with a list of filter expressions, and this
        // adapter passes that list unchanged to the lot panel to load lots.
        filterCompositionPanel.addFilterCompositionListener(new FilterCompositionAdapter()
        {

            @Override
            public void applyFilter(final GenericEvent<List<LotFilterExpression>> event)
            {
                lotPanel.loadLots(event.getValue());
            }
        });

        // don't show filter composition at startup
        filterCompositionPanel.hideContentPanel();

        // The lot panel serves as the status panel's source of lot information, and the status
        // panel's action pop-up becomes the lot selector's context menu.
        statusAndActionPanel.setLotInformationCenter(lotPanel);
        lotPanel.getLotSelector().setContextMenu(statusAndActionPanel.getActionPopUpMenu());

        final Panel rightPanel = new Panel();
        // One growing column laid out top to bottom with no insets. Composition gets min:pref:50%,
        // the lot panel at least 45% and grows, and the status bar is fixed at 30px. The lot
        // panel's shrink priority of 200 makes it give up space before the other rows.
        final MigLayout migLayout =
                new MigLayout("fill, flowy, ins 0", "[grow]", "[min:pref:50%][45%:pref:max, grow, shrinkprio 200][30px]");
        rightPanel.setLayout(migLayout);
        rightPanel.add(filterCompositionPanel, "growx");
        rightPanel.add(lotPanel, "grow");
        rightPanel.add(statusAndActionPanel, "growx");
        // The true flag turns on continuous layout while dragging. The divider starts 270 pixels
        // from the left and can be collapsed with one click.
        filterSelectionSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, filterSelectionPanel, rightPanel);
        filterSelectionSplit.setOneTouchExpandable(true);
        filterSelectionSplit.setDividerSize(7);
        filterSelectionSplit.setDividerLocation(270);
        this.add(filterSelectionSplit, BorderLayout.CENTER);
        // Re-applies the current edit flag now that the sub-panels exist; setEditAllowed skips
        // null panels, so any earlier call could not reach them.
        this.setEditAllowed(this.isEditAllowed());
        this.validate();
        // initialize managers and load user settings and filters asynchronously
        new SwingWorker<Void, Void>()
        {

            @Override
            protected Void doInBackground() throws Exception
            {
                // Order matters: the action and user settings managers are created and settings
                // loaded before the filter manager is created and filters are loaded. The status
                // text is set only after all of these steps have run, including when a load step
                // showed an error dialog.
                displayProgress(pleaseWait);
                initActionManager();
                initUserSettingsManager();
                actionLoadUserSettings();
                initFilterManager();
                actionLoadFilter();
                statusAndActionPanel.setStatusText(lcGuiInitialized);
                hideProgress(1);
                return null;
            }

        }.execute();
    }

    /**
     * The null checks allow this to be called before init has built the sub-panels; init later
     * re-applies the stored flag to them.
     */
    @Override
    public void setEditAllowed(final boolean editAllowed)
    {
        super.setEditAllowed(editAllowed);
        if (filterSelectionPanel != null)
        {
            filterSelectionPanel.setEditAllowed(editAllowed);
        }
        if (filterCompositionPanel != null)
        {
            filterCompositionPanel.setEditAllowed(editAllowed);
        }
        if (lotPanel != null)
        {
            lotPanel.setEditAllowed(editAllowed);
        }
        if (statusAndActionPanel != null)
        {
            statusAndActionPanel.setEditAllowed(editAllowed);
        }
    }

    @Override
    public void start() throws UIException
    {
        // Only the VIEW right on "FOD-MS-LC-GUI" is passed to super.start. Edit mode then depends
        // on whether the EDIT right on the same key is held.
        final Map<String, String> privilegePermissionMap = new HashMap<String, String>();
        privilegePermissionMap.put("FOD-MS-LC-GUI", "VIEW");
        super.start(privilegePermissionMap);
        this.setEditAllowed(this.hasPermission("FOD-MS-LC-GUI", "EDIT"));
    }

    @Override
    public void stop()
    {
        // Saving runs in a SwingWorker, so stop does not wait for it. The null checks skip any
        // manager that the init worker has not created yet.
        new SwingWorker<Void, Void>()
        {

            @Override
            protected Void doInBackground() throws Exception
            {
                if (userSettingsManager != null)
                {
                    actionSaveUserSettings();
                }
                if (filterManager != null)
                {
                    actionSaveFilter();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Does nothing here, since lots are loaded only through applyFilter events.
     */
    @Override
    public void updateData()
    {
        // Nothing to do.
    }

    /**
     * Executes the "load user settings". This method is not meant to be invoked from EDT.
     */
    private void actionLoadUserSettings()
    {
        // Every action method follows the same pattern: show progress, do the work, hide progress.
        // On an exception it logs the message with the stack trace, hides progress, and shows a
        // dialog with the localized error and the exception message, so no failure reaches the
        // calling worker.
        this.displayProgress(loadingUserSettingsMessage);
        try
        {
            userSettingsManager.reloadUserSettings();
            // The panels receive the manager only after a successful reload. If reloading throws,
            // they are never given it.
            statusAndActionPanel.setUserSettingsManager(userSettingsManager);
            filterCompositionPanel.setUserSettingsManager(userSettingsManager);
            this.hideProgress();
        }
        catch (final Exception e)
        {
            log.error(loadingUserSettingsError + Helper.getStackTraceInformations(e));
            this.hideProgress();
            OptionPane.showMessageDialog(this.getService().getLayeredPane(), "Error", "Error", loadingUserSettingsError
                    + Helper.LINEFEED + e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Executes the "save user settings". This method is not meant to be invoked from EDT.
     */
    private void actionSaveUserSettings()
    {
        this.displayProgress(savingUserSettingsMessage);
        try
        {
            // A failed save is reported in a dialog but not retried, and the remaining save in
            // stop still runs.
            userSettingsManager.saveUserSettings();
            this.hideProgress();
        }
        catch (final Exception e)
        {
            log.error(savingUserSettingsError + Helper.getStackTraceInformations(e));
            this.hideProgress();
            OptionPane.showMessageDialog(this.getService().getLayeredPane(), "Error", "Error", savingUserSettingsError
                    + Helper.LINEFEED + e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Executes the "load filter". This method is not meant to be invoked from EDT.
     */
    private void actionLoadFilter()
    {
        this.displayProgress(loadingFilterMessage);
        try
        {
            // filterSelectionPanel gets the manager only if reload succeeds, just as with the user
            // settings.
            filterManager.reload();
            filterSelectionPanel.setFilterManager(filterManager);
            this.hideProgress();
        }
        catch (final Exception e)
        {
            log.error(loadingFilterError + Helper.getStackTraceInformations(e));
            this.hideProgress();
            OptionPane.showMessageDialog(this.getService().getLayeredPane(), "Error", "Error", loadingFilterError
                    + Helper.LINEFEED + e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Executes the "save filter". This method is not meant to be invoked from EDT.
     */
    private void actionSaveFilter()
    {
        this.displayProgress(savingFilterMessage);
        try
        {
            // Runs in the stop worker after the user settings save, whether or not that save
            // succeeded.
            filterManager.save();
            this.hideProgress();
        }
        catch (final Exception e)
        {
            log.error(savingFilterError + Helper.getStackTraceInformations(e));
            this.hideProgress();
            OptionPane.showMessageDialog(this.getService().getLayeredPane(), "Error", "Error", savingFilterError
                    + Helper.LINEFEED + e.getMessage(), JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
