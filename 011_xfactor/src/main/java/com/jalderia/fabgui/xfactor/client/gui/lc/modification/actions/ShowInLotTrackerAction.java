/*
 * Hands the selected lots to the lot tracker window. Configuration supplies the lot limit, the
 * permission need, the name and the description, with English defaults for the texts. onExecute
 * builds a window action for the lot tracker window on the application layer. Its handler first
 * runs the base window handling, then sends the selected lot IDs to the parent as a
 * LoadLotTrackUpdateData update.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.xfactor.client.gui.common.LoadLotTrackUpdateData;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Makes the lot tracker window load the selected lots.
 */
public class ShowInLotTrackerAction extends AbstractLotAction {

	private static final Logger		log					= Logger.getLogger(ShowInLotTrackerAction.class);

	private PropertiesManagerBase	propMan;
	private int						maxLotCount;
	private boolean					editPermissionNeeded;

	private String					name;
	private String					description;

	public ShowInLotTrackerAction(GUIServiceIF service) {

		super(service);
		propMan = service.getPropertiesManager();
		initProperties();
	}

	private void initProperties() {
		// Defaults to 100 lots; a negative configured value means no limit.
		maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.Lottracker.MaxLotCount", 100);
		if (maxLotCount < 0) {
			maxLotCount = Integer.MAX_VALUE;
		}
		editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.Lottracker.EditPermissionNeeded", false);
		name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Lottracker.Name", "Show in lot tracker");
		description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.Lottracker.Description",
				"Make the lot tracker load the currently selected lots.");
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
	 * Returns false because onExecute only passes lot IDs on and changes no lot.
	 */
	@Override
	public boolean isLotUpdateNeeded() {
		return false;
	}

	@Override
	protected void onInit(List<LotStatus> inputLots) throws InitializationException {
	}

	@Override
	protected void onExecute(Map<String, Object> binding) throws Exception {

		log.info("ShowInLotTrackerAction.onExecute : " + binding);

		final UIPlugInInterface plugin = getService().getUIPlugIn();
		// Both values are final so the anonymous window action below can use them when it fires.
		final List<LotStatus> selectedLots = (List<LotStatus>) binding.get("ACTION_BINDING_INPUT_LOTS_KEY");
		
		WindowAction theWindowAction = new WindowAction(plugin, "XF.Window.Lottracker", "XF.Layer.Application") {
			@Override
			protected void onAction(ActionEvent theData) throws UIException {
				// The base window handling runs first; the update is sent only if it returns
				// without an exception.
				super.onAction(theData);
				LoadLotTrackUpdateData loadLotTrackUpdateData = new LoadLotTrackUpdateData();
				// Only lot IDs are sent, in selection order; the tracker receives no LotStatus
				// objects.
				for (LotStatus lotStatus : selectedLots) {
					loadLotTrackUpdateData.getLots().add(lotStatus.getLotId());
				}
				plugin.doUpdate(loadLotTrackUpdateData, "$Parent");
			}
		};

		theWindowAction.execute(this);
	}
}
