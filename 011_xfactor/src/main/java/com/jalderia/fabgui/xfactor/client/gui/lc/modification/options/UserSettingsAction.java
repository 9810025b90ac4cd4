/*
 * Opens the column-settings dialog and stores its result. onInit copies the available, mandatory,
 * basic and extended column data from the user settings manager into UserSettingsGui, and the
 * dialog builds its table from them. onExecute reads back the two id lists the dialog produced and
 * saves them through the manager. Without a manager the action is disabled and has no dialog.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractAction;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.util.List;
import java.util.Map;

/**
 * Action to change user settings entering to GUI dialog.
 * 
 */
public class UserSettingsAction extends AbstractAction {

	private PropertiesManagerBase propMan;
	private String name;
	private String description;
	private String progressMessage;

	private UserSettingsManager userSettingsManager;
	
	private UserSettingsGui gui;

	public UserSettingsAction(GUIServiceIF service, UserSettingsManager userSettingsManager) {
		super(service);
		this.propMan = service.getPropertiesManager();
		initProperties();
		this.userSettingsManager = userSettingsManager;
		setEnabled(userSettingsManager != null);
		// The dialog exists only when there is a manager, so onInit and onExecute rely on the
		// action being enabled.
		gui = (userSettingsManager != null) ? new UserSettingsGui(service) : null;
		setInputParamProvider(gui);
	}

	private void initProperties() {
		
		name = propMan.getProperty("ELM_EN",
		        "fabgui.XF.LCGUI.Actions.ChangeUserSettings.Name", "Change user settings");
		
		description = propMan.getProperty("ELM_EN",
				"fabgui.XF.LCGUI.Actions.ChangeUserSettings.Description",
				"Select columns to be displayed in basic and extended view.");
		
		progressMessage = propMan.getProperty("ELM_EN",
		        "fabgui.XF.LCGUI.Actions.ChangeUserSettings.ProgressMessage", "Saving user settings...");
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
	protected void onInit() throws InitializationException {

		// These five keys are exactly what UserSettingsGui.createTableRows reads, so they must be
		// set before the dialog builds its components.
		gui.setValue(UserSettingsGui.AVAILABLE_COLUMN_MAP_KEY, userSettingsManager.getAvailableColumnMap());
		gui.setValue(UserSettingsGui.AVAILABLE_COLUMN_IDS_KEY, userSettingsManager.getAvailableColumnIds());
		gui.setValue(UserSettingsGui.MANDATORY_COLUMN_IDS_KEY, userSettingsManager.getMandatoryColumnIds());
		gui.setValue(UserSettingsGui.BASIC_VIEW_COLUMN_IDS_KEY, userSettingsManager.getBasicViewColumnIds());
		gui.setValue(UserSettingsGui.EXTENDED_VIEW_COLUMN_IDS_KEY, userSettingsManager.getExtendedViewColumnIds());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onExecute(Map<String, Object> binding) throws Exception {
		
		fireSetProgressMessage(progressMessage);
		
		// Expects the dialog's values as a nested map under this key, holding the two id lists
		// that UserSettingsGui.onOkay stored.
		Map<String, Object> guiValues = (Map<String, Object>) binding.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
		
		// Progress moves in quarters: 0.25 before the basic list, 0.5 before the extended list,
		// and 0.75 before saving.
		fireSetProgressPercentage(0.25);
		userSettingsManager.setBasicViewColumnIds((List<String>) guiValues.get(UserSettingsGui.BASIC_VIEW_COLUMN_IDS_KEY));
		
		fireSetProgressPercentage(0.5);
		userSettingsManager.setExtendedViewColumnIds((List<String>) guiValues.get(UserSettingsGui.EXTENDED_VIEW_COLUMN_IDS_KEY));
		
		fireSetProgressPercentage(0.75);
		userSettingsManager.saveUserSettings();
	}

	@Override
	public boolean isEditPermissionNeeded() {
		return false;
	}
}
