/*
 * Lot action that deletes manual intermediate targets of the selected lots. onInit checks that all
 * lots share one main route, then hands product, route, lot count and lot list to
 * DeleteIntermediateTargetGui, which loads the targets and lets the user pick PDs. onExecute reads
 * the chosen targets back and deletes them through the "XF.Service.ITarget" local service. It then
 * reports the lots whose targets were not returned by the service. The lot limit, permission flag
 * and texts come from properties read once in the constructor.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ManualIntermediateTarget;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.util.events.TaskEventKind;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class DeleteIntermediateTargetAction  extends AbstractLotAction {
	/**
	 * Logging facility.
	 */
	private static final Logger log = Logger.getLogger(DeleteIntermediateTargetAction.class);

	/*
	 *  properties
	 */
	private PropertiesManagerBase propMan;
	
	/**
	 * Upper bound on the number of selected lots. A negative value, such as the default -1,
	 * becomes Integer.MAX_VALUE, so -1 means no limit while 0 stays 0.
	 */
	private int maxLotCount;
    private boolean editPermissionNeeded;

	private String name, description;
	private String multipleRouteError;
	private String progressMessage;
	private String failedMessage;
	private String succeededMessage;
	
	/**
	 * GUI for data input
	 */
	private DeleteIntermediateTargetGui gui;
	
	/**
	 * Creates a new action instance.
	 * 
	 * @param service GUI service.
	 */
	public DeleteIntermediateTargetAction(GUIServiceIF service) {
		super(service);
		
		propMan = service.getPropertiesManager();
		initProperties();
		
		// create the gui for this action
		gui = new DeleteIntermediateTargetGui(service);
		// The GUI is registered as input provider; the target list it stores under
		// DELETE_TARGET_LIST_KEY in onOkay is what onExecute later deletes.
		setInputParamProvider(gui);
	}
	
	private void initProperties() {
		// max. lot count an action can deal with
        maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.DeleteITarget.MaxLotCount", -1);
        if (maxLotCount < 0) {
            maxLotCount = Integer.MAX_VALUE;
        }

        // Defaults to true, so unless configured otherwise the action requires edit permission.
        editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.DeleteITarget.EditPermissionNeeded", true);

        // A trailing "..." is appended to whatever name is configured.
        name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Name", "Delete intermediate target") + "...";
		description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Description", "Deletes an intermediate target of the selected lot(s).");
		multipleRouteError = propMan.getProperty(
				"ELM_EN",
				"fabgui.XF.LCGUI.Actions.DeleteITarget.MultipleRouteError",
				"All selected lots must have the same product route!");
		progressMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.ProgressMessage", "Deleting intermediate targets...");
		// The {0} placeholder receives the list of failed lot IDs as a single argument, so
		// MessageFormat prints the List's text form, for example "[L1, L2]".
		failedMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Failed", "Failed to delete intermediate target of: {0}");
		succeededMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Succeeded","Intermediate target successfully deleted.");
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
		// onInit reads the first lot without checking for an empty list, so it depends on this
		// minimum of one lot being honoured.
		return 1;
	}

	@Override
	public int getMaxLotAmount() {
		return maxLotCount;
	}

    /**
     * @return the editPermissionNeeded
     */
    @Override
    public boolean isEditPermissionNeeded() {
        return editPermissionNeeded;
    }
	
	@Override
	protected void onInit(List<LotStatus> inputLots) throws InitializationException {
		// check if all lots have the same product route
		String mainPd = inputLots.iterator().next().getMainRoute();
		// Any lot on a different main route aborts initialisation. For example, routes R1, R1, R2
		// throw with multipleRouteError before the GUI is filled.
		for (final LotStatus status : inputLots) {
			if (!mainPd.equals(status.getMainRoute())) {
				throw new InitializationException(multipleRouteError);
			}
		}
		
		// fill out gui
		LotStatus oneLot = inputLots.iterator().next();
		gui.setValue(DeleteIntermediateTargetGui.PRODUCT_ID_KEY, oneLot.getProduct());
		gui.setValue(DeleteIntermediateTargetGui.PRODUCT_ROUTE_KEY, oneLot.getMainRoute());
		gui.setValue(DeleteIntermediateTargetGui.INPUT_LOT_COUNT_KEY, inputLots.size());
		gui.setValue(DeleteIntermediateTargetGui.INPUT_LOT_LIST_KEY, inputLots);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onExecute(Map<String, Object> binding) throws Exception {
		log.info("SetIntermediateTargetAction.onExecute : " + binding);

		fireSetProgressMessage(progressMessage);
		
		// get the user input
		Map<String, Object> guiValues = (Map<String, Object>) binding.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
		// This is the list built by DeleteIntermediateTargetGui.onOkay from the PDs the user
		// selected.
		List<ManualIntermediateTarget> targetsToDelete = (List<ManualIntermediateTarget>) guiValues.get(DeleteIntermediateTargetGui.DELETE_TARGET_LIST_KEY);
		// delete intermediate targets 
		IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
		// The returned list is treated as the targets actually deleted. Each returned target is
		// removed from the requested list by equals, and whatever remains counts as failed. For
		// example, if T1, T2 and T3 for lots A, B and C are requested and T1 and T3 come back,
		// failedLotIds is [B] and an error event is fired. The requested list itself is changed by
		// these removals.
		List<ManualIntermediateTarget> result = iTargetService.delete(targetsToDelete);
		
		// Build list of failed lot IDs
		for (ManualIntermediateTarget sod : result) {
			targetsToDelete.remove(sod);
		}
		List<String> failedLotIds = new ArrayList<String>();
		for (ManualIntermediateTarget failed : targetsToDelete) {
			failedLotIds.add(failed.getLotId());
		}
		// The success message is sent only when nothing failed and the configured text is not
		// blank, so an empty property turns it off.
		if (failedLotIds.size() > 0) {
			fireTaskEvent(TaskEventKind.INSTANT_ERROR, MessageFormat.format(failedMessage, failedLotIds));
		} else if (!StringUtils.isBlank(succeededMessage)) {
			fireTaskEvent(TaskEventKind.INSTANT_MESSAGE, succeededMessage);
		}
	}
}
