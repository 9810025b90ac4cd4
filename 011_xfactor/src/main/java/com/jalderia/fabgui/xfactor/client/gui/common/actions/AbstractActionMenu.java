package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.webgui.gui.menu.MenuItem;
import com.jalderia.fabgui.webgui.gui.menu.PopupMenu;
import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotInformationCenter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;

import org.apache.log4j.Logger;

/**
 * General implementation for action menu inheritance.
 *
 */
public abstract class AbstractActionMenu extends PopupMenu {
	// Variables
	private final Logger log = Logger.getLogger(AbstractActionMenu.class);
	/**
	 * Maps each menu button to its action so enablement and cleanup can find the action again.
	 */
	private Map<AbstractButton, GeneralAction> actionMap = new HashMap<AbstractButton, GeneralAction>();
	private ActionManager actionManager = null;
	private UserSettingsManager userSettingsManager = null;
	private LotInformationCenter lotInformationCenter = null;
	private boolean editAllowed = false;

	/**
	 * Initialises the specific menu actions of the inherited menu.
	 */
	protected abstract void onInitActions();
	
	/**
	 * Initialise generic actions, execute the initialisation of specific actions.
	 */
	private void initActions() {
		// Clearing previous entries
		if (this.actionManager != null) {
			// Actions from the previous build are rescinded from the current manager before the
			// map is cleared.
			for(GeneralAction action : this.actionMap.values()) {
				this.actionManager.rescindAction(action);
			}
		}
		this.actionMap.clear();
		// Every setter that calls initActions() rebuilds the whole menu, so the order of setter
		// calls decides how often onInitActions() runs.
		this.removeAll();
		
		// Specific actions
		onInitActions();
	}
	
	/**
	 * @return Whether edit operations are allowed.
	 */
	public boolean isEditAllowed() {
		return editAllowed;
	}
	
	/**
	 * Sets and edit operations allowed flag.
	 *
	 * @param editAllowed Allows edit operations or not. 
	 */
	public void setEditAllowed(boolean editAllowed) {
		this.editAllowed = editAllowed;
		
		// Set menu item effectively
		setMenuItemsEnabledState();
	}

	/**
	 * @return The action manager to manage action execution.
	 */
	public ActionManager getActionManager() {
		return actionManager;
	}

	/**
	 * Sets the action manager to manage action execution.
	 * 
	 * @param actionManager The action manager to manage action execution.
	 */
	public void setActionManager(ActionManager actionManager) {
		this.log.debug("setActionManager: actionManager=" + actionManager);
		this.actionManager = actionManager;
		initActions();
	}
	
	/**
	 * @return The user settings manager.
	 */
	public UserSettingsManager getUserSettingsManager() {
		return userSettingsManager;
	}

	/**
	 * Sets the user settings manager.
	 * 
	 * @param userSettingsManager The user settings manager.
	 */
	public void setUserSettingsManager(UserSettingsManager userSettingsManager) {
		this.log.debug("setUserSettingsManager: userSettingsManager=" + userSettingsManager);
		this.userSettingsManager = userSettingsManager;
		initActions();
	}
	
	/**
	 * @return The lot information center.
	 */
	public LotInformationCenter getLotInformationCenter() {
		return lotInformationCenter;
	}

	/**
	 * Sets the lot information center.
	 * 
	 * @param lotInformationCenter The lot information center.
	 */
	public void setLotInformationCenter(LotInformationCenter lotInformationCenter) {
		this.lotInformationCenter = lotInformationCenter;
		initActions();
	}
	
	@Override
	protected void firePopupMenuWillBecomeVisible() {
		super.firePopupMenuWillBecomeVisible();
		// Enablement is recomputed each time the menu opens, since viability can change between
		// openings.
		setMenuItemsEnabledState();
	}
	
	/**
	 * Sets the enabled state of all containing menu items. Considered flags are write permission for edit action,
	 * existence of the action manager and viableness of the regarding action.
	 */
	protected void setMenuItemsEnabledState() {
		GeneralAction action;
		for(Component c : getComponents()) {
			// Components not created through createActionMenuItem are not in the map and keep
			// their state.
			if ((c instanceof AbstractButton) && ((action = this.actionMap.get(c)) != null)) {
				// Edit actions need editAllowed; every action needs a manager that reports it as
				// viable.
				c.setEnabled(
						(isEditAllowed() || !action.isEditPermissionNeeded())
						&& this.actionManager != null
						&& this.actionManager.isViableAction(action));
			}
		}
	}
	
	/**
	 * Adds an action to the menu. It register the action + initialise the button and set it into the map.
	 * 
	 * @param action The action to add.
	 */
	protected void createActionMenuItem(final GeneralAction action) {
		this.log.debug(String.format("createActionMenuItem: action=%s", action));
		
		// Action registration before it will be visible
		this.actionManager.registerAction(action);
		
		// Creating the action menu item
		AbstractButton button;
		// Switch actions get a check box showing their current state at creation time.
		if (action instanceof SwitchAction) {
			button = new JCheckBoxMenuItem(action.getName());
			((JCheckBoxMenuItem)button).setState(((SwitchAction)action).getState());
		} else {
			button = new MenuItem(action.getName());
		}
		// The manager field is read on click, not captured, so a later manager is the one used.
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Executing the action
				AbstractActionMenu.this.actionManager.performAction(action);
			}
		});
		button.setToolTipText(action.getDescription());
		add(button);
		// The map entry enables cleanup and enablement; without it the button is never rescinded
		// or updated.
		this.actionMap.put(button, action);
	}
}
