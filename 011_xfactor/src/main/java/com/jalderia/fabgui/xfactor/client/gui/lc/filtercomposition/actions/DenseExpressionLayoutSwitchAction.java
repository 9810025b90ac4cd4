/*
 * Menu switch for a denser layout of the expressions that are not being edited on the filter
 * composition panel. It starts from the value held in the user settings and, when run, writes its
 * new state there and saves the settings. Name, description and progress text are read from the
 * properties manager once, in the constructor.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition.actions;

import com.jalderia.fabgui.xfactor.client.config.UserSettingsManager;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractSwitchAction;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

/**
 * DenseExpressionLayoutSwitchAction is a switch action which controls using a dense layout for expressions not in edit mode on the filter composition panel.
 * The state is persisted in the user settings, using the UserSettingsManager.
 *
 */
public class DenseExpressionLayoutSwitchAction extends AbstractSwitchAction {

	PropertiesManagerBase propMan;

	private String name, description, progressMessage;

	private UserSettingsManager userSettingsManager;

	public DenseExpressionLayoutSwitchAction(GUIServiceIF service, UserSettingsManager userSettingsManager) {
        // The switch starts as false when there is no settings manager.
        super(userSettingsManager != null && userSettingsManager.isDenseExpressionLayout());
        propMan = service.getPropertiesManager();
		// Uses propMan, so it has to come after that field is set.
		initProperties();
		this.userSettingsManager = userSettingsManager;
		// Enabled only when a settings manager exists, since onExecute calls it directly.
		setEnabled(userSettingsManager != null);
	}

	private void initProperties() {
		name = propMan.getProperty("ELM_EN","fabgui.XF.LCGUI.Actions.DenseExpressionLayout.Name","Dense expression layout");
		description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DenseExpressionLayout.Description","Use different (more dense) layout for expressions that are currently not in edit mode.");
		progressMessage = propMan.getProperty("ELM_EN","fabgui.XF.LCGUI.Actions.DenseExpressionLayout.ProgressMessage","Saving user settings...");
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

		// The state is put into the settings first and only then saved, and the progress shows 0.5
		// between the two steps.
		userSettingsManager.setDenseExpressionLayout(getState());
		fireSetProgressPercentage(0.5);

		userSettingsManager.saveUserSettings();
	}

}
