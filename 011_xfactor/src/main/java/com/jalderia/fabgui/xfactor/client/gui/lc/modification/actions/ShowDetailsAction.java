/*
 * Opens a detail view for the selected lots by passing them to a LotInformationCenter.
 * Configuration sets the lot limit, the permission need, the name and the description. The action
 * is disabled when no center is given. onExecute forwards the selected lots from the binding
 * unchanged.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.LotInformationCenter;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Triggers to show a details window for each lot in a list.
 */
public class ShowDetailsAction extends AbstractLotAction {

	private static final Logger		log					= Logger.getLogger(ShowDetailsAction.class);

	LotInformationCenter			lotInformationCenter;

	private PropertiesManagerBase	propMan;
	private int						maxLotCount;
	private boolean					editPermissionNeeded;

	private String					name;
	private String					description;

	public ShowDetailsAction(GUIServiceIF service, LotInformationCenter lotInformationCenter) {

		super(service);
		propMan = service.getPropertiesManager();
		initProperties();
		this.lotInformationCenter = lotInformationCenter;

		// Without a center there is nowhere to open the views, so the action stays disabled.
		setEnabled(lotInformationCenter != null);
	}

	private void initProperties() {
		// Defaults to 100 lots; a negative configured value removes the limit by becoming
		// Integer.MAX_VALUE.
		maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.ShowDetails.MaxLotCount", 100);
		if (maxLotCount < 0) {
			maxLotCount = Integer.MAX_VALUE;
		}
		
		editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.ShowDetails.EditPermissionNeeded", false);
		name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShowDetails.Name", "Show lot details");
		description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShowDetails.Description",
				"Open lot detail view for each of the selected lots.");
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
	public int getMinLotAmount() {
		return 1;
	}

	@Override
	public int getMaxLotAmount() {
		return maxLotCount;
	}

	@Override
	public boolean isEditPermissionNeeded() {
		return editPermissionNeeded;
	}

	/**
	 * Returns false because onExecute only displays lots and changes no lot data.
	 */
	@Override
	public boolean isLotUpdateNeeded() {
		return false;
	}

	/**
	 * The lots have no precondition, so nothing is checked and the dialog-free action needs no
	 * setup.
	 */
	@Override
	protected void onInit(List<LotStatus> inputLots) throws InitializationException {
	}

	@Override
	protected void onExecute(Map<String, Object> binding) throws Exception {

		log.info("ShowDetailsAction.onExecute : " + binding);

		List<LotStatus> selectedLots = (List<LotStatus>) binding.get("ACTION_BINDING_INPUT_LOTS_KEY");
		lotInformationCenter.showDetails(selectedLots);
	}
}
