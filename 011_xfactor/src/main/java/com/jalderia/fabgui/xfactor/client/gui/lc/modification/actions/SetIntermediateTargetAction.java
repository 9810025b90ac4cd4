/*
 * Provides the lot action that sets an intermediate target for the selected lots at one PD of
 * their shared product route, with a chosen date and comment. The constructor reads the limits and
 * texts from properties and installs one SetIntermediateTargetGui as the input provider, so the
 * same dialog is reused on every run. onInit rejects a lot set that mixes main routes and then
 * seeds the dialog with the lot data. onExecute reads the values the dialog stored under its key
 * constants and may ask before moving existing PRIO targets. It then calls the ITarget service and
 * reports the lots that the service did not return as failures.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTargetCategory;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ManualIntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.PrioTarget;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.util.events.TaskEventKind;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class SetIntermediateTargetAction extends AbstractLotAction
{
	private static final Logger log = Logger.getLogger(SetIntermediateTargetAction.class);
	
	private PropertiesManagerBase propMan;

	private int maxLotCount;
	private boolean editPermissionNeeded;

	private String name;
	private String description;
	private String multipleRouteError;

	private String progressMessage;
	private String failedMessage;
	private String succeededMessage;

	private GUIServiceIF service;
	private SetIntermediateTargetGui gui;

	
	public SetIntermediateTargetAction(GUIServiceIF service)
	{
		super(service);
		this.service = service;
		this.propMan = service.getPropertiesManager();
		initProperties();

		gui = new SetIntermediateTargetGui(service);
		gui.setValue(SetIntermediateTargetGui.TARGET_COMMENT_KEY, SetIntermediateTargetGui.TARGET_COMMENT_DEFAULT);
		this.setInputParamProvider(gui);
	}

	private void initProperties()
    {
    	maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.SetITarget.MaxLotCount", -1);
    	// The default of -1, and any other negative setting, means no limit: for example, an unset
    	// property gives -1, which becomes Integer.MAX_VALUE, so getMaxLotAmount never caps the
    	// selection.
    	if (maxLotCount < 0) maxLotCount = Integer.MAX_VALUE;
		editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.SetITarget.EditPermissionNeeded", true);

    	// The trailing "..." is added after the lookup, so a configured name gets it as well as
    	// the default one.
    	name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Name", "Set intermediate target") + "...";
    	description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Description", "Sets the intermediate target of the selected lot(s) to a specific date.");
    	multipleRouteError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.MultipleRouteError", "All selected lots must have the same product route!");

    	progressMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.ProgressMessage", "Updating intermediate targets...");
    	failedMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Failed", "Failed to set intermediate target of: {0}");
    	succeededMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Succeeded", "Intermediate target update successful.");
    }
    
    @Override
	public String getName() { return name; }
    
    @Override
    public String getDescription() { return description; }
    
    @Override
    public boolean isEditPermissionNeeded() { return editPermissionNeeded; }
    
    @Override
    public int getMinLotAmount() { return 1; }
    
    @Override
    public int getMaxLotAmount() { return maxLotCount; }

	@Override
	protected void onInit(List<LotStatus> inputLots) throws InitializationException
	{
		// next() throws on an empty list, and getMinLotAmount declares a minimum of one lot; the
		// first lot's main route is the reference that every other lot must equal.
		String mainPd = inputLots.iterator().next().getMainRoute();
		for(LotStatus status : inputLots)
		{
			if(!mainPd.equals(status.getMainRoute()))
				throw new InitializationException(multipleRouteError);
		}
		
		LotStatus oneLot = inputLots.iterator().next();
		gui.setValue(SetIntermediateTargetGui.INPUT_LOT_COUNT_KEY, inputLots.size());
		// Date and PD are reset on each init because the same dialog instance is reused across
		// runs of this action.
		gui.setValue(SetIntermediateTargetGui.TARGET_DATE_KEY, null);
		gui.setValue(SetIntermediateTargetGui.TARGET_PD_ID_KEY, null);
		// The product and route come from the first lot only; this is valid because the loop above
		// has already proved that all lots share that route.
		gui.setValue(SetIntermediateTargetGui.PRODUCT_ID_KEY, oneLot.getProduct());
		gui.setValue(SetIntermediateTargetGui.PRODUCT_ROUTE_KEY, oneLot.getMainRoute());
		gui.setValue(SetIntermediateTargetGui.INPUT_LOT_LIST_KEY, inputLots);
	}

	@Override
	protected void onExecute(Map<String, Object> binding) throws Exception
	{
		log.info("SetIntermediateTargetAction.onExecute : " + binding);
    	fireSetProgressMessage(progressMessage);
    	
    	// This map is expected to hold the values the input provider set, keyed by the
    	// SetIntermediateTargetGui constants that are read below.
    	Map<String, Object> guiValues = (Map<String, Object>) binding.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
		String comment = (String) guiValues.get(SetIntermediateTargetGui.TARGET_COMMENT_KEY);
		Date targetDate = (Date) guiValues.get(SetIntermediateTargetGui.TARGET_DATE_KEY);
		String targetPd = (String) guiValues.get(SetIntermediateTargetGui.TARGET_PD_ID_KEY);
		// The category arrives as the combo box's presentation string and is mapped back to the
		// enum, then to the ORM class passed to the service.
		IntermediateTargetCategory targetCategory =
				IntermediateTargetCategory.fromPresentationString((String) guiValues.get(SetIntermediateTargetGui.TARGET_CATEGORY_KEY));
		Class<? extends IntermediateTarget> categoryClass = getCategoryClass(targetCategory);
		// The dialog computes this flag in onOkay from the PD selector's existing targets.
		boolean anyLotHasPrioTargetAtUnselectedPd =
				(Boolean) guiValues.get(SetIntermediateTargetGui.HAS_TARGET_PRIO_FLAG);

		// if PRIO is the chosen category and any input lot already has a PRIO ITarget at a PD other than
		// the selected one, a warning dialog appears
		if (anyLotHasPrioTargetAtUnselectedPd && targetCategory.equals(IntermediateTargetCategory.PRIO))
		{
			// SUSPEND and RESUME bracket the modal confirmation so that the task is paused while
			// the user decides.
			fireTaskEvent(TaskEventKind.SUSPEND, "Overwrite existing PRIO ITargets interaction");
			int confirm = OptionPane.showMessageDialog(service.getLayeredPane(), "Overwrite existing PRIO ITargets",
							"Warning",
							"For some lots a PRIO ITarget already exists at a different PD. If you continue, these ITargets will be moved to the selected PD.",
							OptionPane.OPTION_OK_CANCEL);
			fireTaskEvent(TaskEventKind.RESUME, "Overwrite existing PRIO ITargets interaction");

			if (confirm == OptionPane.BUTTON_CANCEL)
			{
				// User selected cancel, therefore the updating is interrupted
				fireTaskEvent(TaskEventKind.AFTER_EXECUTION, "Setting ITarget was canceled.");
				return;
			}
		}
		
		// Every lot id is collected, and the ids that come back in the service result are then
		// removed; whatever is left failed.
		List<LotStatus> selectedLots = (List<LotStatus>) binding.get("ACTION_BINDING_INPUT_LOTS_KEY");
		List<String> selectedLotIds = new ArrayList<>(selectedLots.size());
		for(LotStatus lot : selectedLots)
			selectedLotIds.add(lot.getLotId());

		IntermediateTargetLocalServiceImpl iTargetService = this.getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
		String userId = getService().getUIPlugIn().getSecurityManager().getUser();
		List<? extends IntermediateTarget> result = iTargetService.applyTargetDate(categoryClass, selectedLotIds, targetPd, targetDate, userId, comment);
		// Example: for lots A, B and C, a result holding targets for A and C leaves [B] in the
		// list, which is then reported as an error.
		for(IntermediateTarget sod : result)
			selectedLotIds.remove(sod.getLotId());

		// MessageFormat puts the list's text, for example "[B]", in place of {0}; a blank success
		// text suppresses the success message entirely.
		if(selectedLotIds.size() > 0) fireTaskEvent(TaskEventKind.INSTANT_ERROR, MessageFormat.format(failedMessage, selectedLotIds));
		else if(!StringUtils.isBlank(succeededMessage)) fireTaskEvent(TaskEventKind.INSTANT_MESSAGE, succeededMessage);
	}

	private Class<? extends IntermediateTarget> getCategoryClass(IntermediateTargetCategory category)
	{
		// Only PRIO maps to PrioTarget; MANUAL and every other category fall through to
		// ManualIntermediateTarget.
		switch (category)
		{
			case PRIO:
				return PrioTarget.class;
			case MANUAL: default:
				return ManualIntermediateTarget.class;
		}
	}
}
