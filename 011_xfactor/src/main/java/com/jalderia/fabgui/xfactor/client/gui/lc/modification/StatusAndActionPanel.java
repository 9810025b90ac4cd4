/*
 * Builds a one-row bar with a read-only status text on the left and two drop-down buttons at the
 * right, one opening the options menu and one opening the lot action menu. The captions, tooltips
 * and initial status text are read from properties in the constructor before the components are
 * created, because init uses them. The setters for the action manager, the user settings manager
 * and the lot information center store each collaborator and forward it to both pop-up menus. The
 * two managers also get the panel's single status listener, whose events end up in the status
 * text. setEditAllowed is passed on to both menus in the same way.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification;

import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionMenu;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.ActionManager;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotInformationCenter;
import com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions.LotActionMenu;
import com.jalderia.fabgui.xfactor.client.gui.lc.modification.options.OptionsMenu;
import com.jalderia.fabgui.xfactor.client.gui.util.DropDownButton;
import com.jalderia.fabgui.xfactor.client.gui.util.MySwingUtilities;
import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.StatusListener;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class StatusAndActionPanel extends XFPanel {

    /** Logging facility */
    private final Logger log = Logger.getLogger(StatusAndActionPanel.class);

    /*
     *  Properties...
     */
    private PropertiesManagerBase propMan;

    /**
     * Text shown in the status field until the first status event replaces it.
     */
    private String statusBarDefault;
    private String optionsCaption;
    private String optionsTooltip;
    private String lotActionsCaption;
    private String lotActionsTooltip;

    /**
     * User settings manager
     */
    private UserSettingsManager userSettingsManager = null;
    /**
     * Action Manager
     */
    private ActionManager actionManager = null;
    /**
     * Lot selection manager
     */
    private LotInformationCenter lotInformationCenter = null;
    /**
     * Status listener. It is common for the action and settings manager.
     */
    private StatusListener statusListener = null;

    /*
     * components
     */

    private TextField txtStatus;
    /**
     * The menus are kept as fields next to their buttons so the setters below can forward managers
     * and edit state to them after construction.
     */
    private DropDownButton optionsButton;
    private AbstractActionMenu optionsPopUp;
    private DropDownButton actionButton;
    private AbstractActionMenu actionPopUp;

    /**
     * Creates a new instance.
     * 
     * @param service GUI service.
     */
    public StatusAndActionPanel(GUIServiceIF service) {
        super(service);

        propMan = service.getPropertiesManager();
        // Must run before init, which reads the captions, tooltips and default status text set
        // here.
        initProperties();

        init();
    }

    private void initProperties() {
        // Each text comes from the "ELM_EN" properties, with the built-in English text passed as
        // the last argument.
        statusBarDefault = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.StatusBarDefault", "Initializing...");

        optionsCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.Options.Caption", "Options");

        optionsTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.Options.Tooltip", "Set up user interface options");

        lotActionsCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.LotActions.Caption", "Actions");

        lotActionsTooltip = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Common.LotActions.Tooltip", "Select an action to be performed on selected lots.");
    }

    /**
     * Initialize the layout
     */
    private void init() {

        // get default colors from a template label
        Label template = new Label();

        // The status field is non-editable and borderless, and it copies font and colours from the
        // template label so that it looks like a label.
        txtStatus = new TextField(statusBarDefault);
        txtStatus.setHorizontalAlignment(SwingConstants.LEFT);
        txtStatus.setEditable(false);
        txtStatus.setBorder(BorderFactory.createEmptyBorder());
        txtStatus.setFont(template.getFont());
        txtStatus.setForeground(template.getForeground());
        txtStatus.setBackground(template.getBackground());

        optionsPopUp = new OptionsMenu(getService());
        optionsButton = new DropDownButton(optionsCaption, XFResources.getImageIcon("navigate_open.png"));
        optionsButton.setToolTipText(optionsTooltip);
        optionsButton.setMenu(optionsPopUp);
        optionsButton.setDirection(1);

        actionPopUp = new LotActionMenu(getService());
        actionButton = new DropDownButton(lotActionsCaption, XFResources.getImageIcon("navigate_open.png"));
        actionButton.setToolTipText(lotActionsTooltip);
        actionButton.setMenu(actionPopUp);
        actionButton.setDirection(1);

        // One listener instance is shared by the action manager and the user settings manager. The
        // setters register and unregister this same object, so it has to exist before any setter
        // runs, which the constructor ensures by calling init first.
        statusListener = new StatusListener() {

            @Override
            public void statusText(GenericEvent<String> event) {
                setStatusText(event.getValue());
            }
        };

        // The layout has no insets. The first column grows and takes the free width, so the status
        // text stretches while the two buttons keep their size at the right.
        setLayout(new MigLayout("fill, ins 0", "[grow][][]", "[]"));

        add(txtStatus, "growx");
        add(optionsButton, "");
        add(actionButton, "");

        // make buttons the same size
        MySwingUtilities.equalizeComponentSizes(new Component[] { optionsButton, actionButton });

        validate();
    }

    /**
     * @return the statusListener
     */
    public StatusListener getStatusListener() {
        // Lets other components publish status texts to this bar through the same listener the
        // managers use.
        return statusListener;
    }

    /**
     * Set the text of the status panel
     * 
     * @param text what is set here, will be displayed
     */
    public void setStatusText(String text) {
        log.debug("setStatusText: text=" + text);
        // Every status event from either registered manager arrives here through the shared
        // listener.
        txtStatus.setText(text);
    }

    /**
     * @return the actionManager
     */
    public ActionManager getActionManager() {
        return actionManager;
    }

    /**
     * @param actionManager the actionManager to set
     */
    public void setActionManager(ActionManager actionManager) {
        log.debug("setActionManager: actionManager=" + actionManager);

        // The old manager stops notifying this panel before the new one is registered, so only the
        // current manager's texts reach the bar. Passing null only detaches the old manager, and
        // setting the same manager again removes the listener and then adds it back.
        if (this.actionManager != null) {
            this.actionManager.removeStatusListener(statusListener);
        }

        if (actionManager != null) {
            actionManager.addStatusListener(statusListener);
        }

        this.actionManager = actionManager;

        // Both menus receive the manager even when it is null. LotActionMenu builds no items while
        // its manager is null.
        actionPopUp.setActionManager(actionManager);
        optionsPopUp.setActionManager(actionManager);
    }

    /**
     * @return the userSettingsManager
     */
    public UserSettingsManager getUserSettingsManager() {
        return userSettingsManager;
    }

    /**
     * @param userSettingsManager the userSettingsManager to set
     */
    public void setUserSettingsManager(UserSettingsManager userSettingsManager) {
        log.debug("setUserSettingsManager: userSettingsManager=" + userSettingsManager);

        // Uses the same swap as setActionManager: the old manager is detached first, then the new
        // one is attached, and null only detaches.
        if (this.userSettingsManager != null) {
            this.userSettingsManager.removeStatusListener(statusListener);
        }

        if (userSettingsManager != null) {
            userSettingsManager.addStatusListener(statusListener);
        }

        this.userSettingsManager = userSettingsManager;

        actionPopUp.setUserSettingsManager(userSettingsManager);
        optionsPopUp.setUserSettingsManager(userSettingsManager);
    }

    /**
     * @return the lotInformationCenter
     */
    public LotInformationCenter getLotInformationCenter() {
        return lotInformationCenter;
    }

    /**
     * @param lotInformationCenter the lotInformationCenter to set
     */
    public void setLotInformationCenter(LotInformationCenter lotInformationCenter) {
        // Unlike the two managers, this one is not registered for status events; it is only stored
        // and forwarded. LotActionMenu hands it to the details action when it builds its items.
        this.lotInformationCenter = lotInformationCenter;
        actionPopUp.setLotInformationCenter(lotInformationCenter);
        optionsPopUp.setLotInformationCenter(lotInformationCenter);
    }

    /**
     * Set if elements in the panel should be modifyable
     * 
     * @param editAllowed modifyable?
     */
    @Override
    public void setEditAllowed(boolean editAllowed) {
        // The superclass is updated first, then both pop-ups, so their actions follow the same
        // editing permission as the panel.
        super.setEditAllowed(editAllowed);

        actionPopUp.setEditAllowed(editAllowed);
        optionsPopUp.setEditAllowed(editAllowed);
    }

    /**
     * Get access to the action pop up menu from other classes.
     * 
     * @return menu
     */
    public AbstractActionMenu getActionPopUpMenu() {
        // Returns the same menu instance that this panel keeps updated with managers and edit
        // state.
        return actionPopUp;
    }
}
