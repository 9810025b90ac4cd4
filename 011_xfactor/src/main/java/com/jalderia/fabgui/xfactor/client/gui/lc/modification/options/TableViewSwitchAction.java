/*
 * Toggle action that turns the extended table view on or off. Its initial state comes from the
 * user settings manager, and executing it writes the toggle state back and saves the settings.
 * Without a manager it starts off and is disabled.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractSwitchAction;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

/**
 * Action to switch between basic and extended table view.
 * 
 */
public class TableViewSwitchAction extends AbstractSwitchAction {

	PropertiesManagerBase propMan;
	private String name;
	private String description;
	private String progressMessage;
	
	private UserSettingsManager userSettingsManager;
	
	public TableViewSwitchAction(GUIServiceIF service, UserSettingsManager userSettingsManager) {
		super(userSettingsManager != null && userSettingsManager.isExtendedViewEnabled());
		this.propMan = service.getPropertiesManager();
		// propMan must be set before this call, because initProperties reads all of its texts
		// through it.
		initProperties();
		this.userSettingsManager = userSettingsManager;
		setEnabled(userSettingsManager != null);
	}
	
	private void initProperties() {
		
		// Each text is looked up under the ELM_EN key, with the English text as the default.
		name = propMan.getProperty("ELM_EN",
		        "fabgui.XF.LCGUI.Actions.SwitchTableView.Name",
		        "Extended view");
		
		description = propMan.getProperty(
				"ELM_EN",
				"fabgui.XF.LCGUI.Actions.SwitchTableView.Description",
				"Enable or disable extended table view");
		
		progressMessage = propMan.getProperty(
		        "ELM_EN",
		        "fabgui.XF.LCGUI.Actions.SwitchTableView.ProgressMessage",
		        "Saving user settings...");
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

	}

	@Override
	protected void onExecute() throws Exception {
		fireSetProgressMessage(progressMessage);
		userSettingsManager.setExtendedViewEnabled(getState());
		// Half of the progress is reported after the state is stored and before the save runs.
		fireSetProgressPercentage(0.5);
		userSettingsManager.saveUserSettings();
	}

	@Override
	public boolean isEditPermissionNeeded() {
		return false;
	}
}
