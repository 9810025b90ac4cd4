/*
 * Menu switch that stores whether the filter composition panel collapses by itself after the
 * filter is applied. Its starting state is read from the user settings, and each run writes the
 * new state back and saves the settings. Labels and the progress text are fetched from the
 * properties manager once, at construction.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.actions;

import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractSwitchAction;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

/**
 * AutoCollapseFilterSwitchAction is a switch action which controls whether the filter composition panel is collapsed automatically when the filter is applied. 
 * The state is persisted in the user settings, using the UserSettingsManager.
 *
 */
public class AutoCollapseFilterSwitchAction extends AbstractSwitchAction {
	
	PropertiesManagerBase propMan;

	private String name, description, progressMessage;

	private UserSettingsManager userSettingsManager;

	public AutoCollapseFilterSwitchAction(GUIServiceIF service, UserSettingsManager userSettingsManager) {
        // Starts switched off when no settings manager is given.
        super(userSettingsManager != null && userSettingsManager.isAutoCollapseFilter());
        propMan = service.getPropertiesManager();
		// Reads through propMan, so it must follow the assignment above; service must not be null
		// here.
		initProperties();
		this.userSettingsManager = userSettingsManager;
		// onExecute uses userSettingsManager without a null check, so the switch is enabled only
		// when a manager exists.
		setEnabled(userSettingsManager != null);
	}

	private void initProperties() {
		name = propMan.getProperty("ELM_EN","fabgui.XF.LCGUI.Actions.AutoCollapseFilter.Name","Automatically collapse filter");
		description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.AutoCollapseFilter.Description","Collapse the filter composition panel when filter is applied, changed or after reset.");
		progressMessage = propMan.getProperty("ELM_EN","fabgui.XF.LCGUI.Actions.AutoCollapseFilter.ProgressMessage","Saving user settings...");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}
	
	@Override
	public boolean isEditPermissionNeeded() {
		return false;
	}

	@Override
	protected void onInit() throws InitializationException {
	}

	@Override
	protected void onExecute() throws Exception {

		fireSetProgressMessage(progressMessage);

		// getState() supplies the switch state, which is stored before saveUserSettings persists
		// it. Progress is set halfway between the two steps.
		userSettingsManager.setAutoCollapseFilter(getState());
		fireSetProgressPercentage(0.5);

		userSettingsManager.saveUserSettings();
	}

}
