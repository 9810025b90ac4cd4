/*
 * Applies a user-chosen SOD date to the selected lots through the intermediate-target service and
 * reports the lots that could not be updated. The constructor reads labels and limits from the
 * properties manager and attaches a SetSodGui as input provider. onInit then seeds that dialog
 * with the lot count, and onExecute reads back the date, comment and reset flag the dialog stored.
 * Lot ids start as the full selection and are struck off as the service confirms them. Whatever
 * remains, plus the lots found by comparing built and saved calculation hints, goes into the error
 * message.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.SiteOutTarget;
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

public class SetSodAction extends AbstractLotAction {

    private static final Logger log = Logger.getLogger(SetSodAction.class);

    private PropertiesManagerBase propMan;

    private int maxLotCount;

    private boolean editPermissionNeeded;

    private String name;

    private String description;

    private String progressMessage;

    private String failedMessage;

    private String succeededMessage;

    /**
     * The same dialog instance serves every run, so onInit resets values that would otherwise
     * carry over from an earlier execution.
     */
    SetSodGui gui;

    public SetSodAction(GUIServiceIF service) {
	super(service);
	propMan = service.getPropertiesManager();
	initProperties();
	this.gui = new SetSodGui(service);
	// The comment starts empty; onOkay later replaces it with the text the user entered.
	gui.setValue(SetSodGui.SET_SOD_COMMENT_KEY, SetSodGui.SET_SOD_COMMENT_DEFAULT);
	setInputParamProvider(gui);
    }

    private void initProperties() {
	// An unset property yields -1, and the check below turns any negative value into
	// Integer.MAX_VALUE, which puts no upper limit on the selection.
	maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.SetSod.MaxLotCount", -1);
	if (maxLotCount < 0) {
	    maxLotCount = Integer.MAX_VALUE;
	}
	editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.SetSod.EditPermissionNeeded",
		true);
	// The configured name gets " to..." appended, so the default becomes "Set SOD to...".
	name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetSod.Name", "Set SOD") + " to...";
	description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetSod.Description",
		"Set the SOD of the selected lot(s) to a specific date.");
	progressMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetSod.ProgressMessage",
		"Updating SOD data...");
	failedMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetSod.Failed",
		"Failed to set SOD of: {0}");
	succeededMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetSod.Succeeded",
		"SOD update successful.");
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
	return editPermissionNeeded;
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
    protected void onInit(List<LotStatus> inputLots) throws InitializationException {
	gui.setValue(SetSodGui.INPUT_LOT_COUNT_KEY, inputLots.size());
	// Clears any date stored by an earlier execution before the dialog is built.
	gui.setValue(SetSodGui.SET_SOD_DATE_KEY, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onExecute(Map<String, Object> binding) throws Exception {
	log.info("SetSodAction.onExecute : " + binding);
	fireSetProgressMessage(progressMessage);
	// Under this key the binding holds the values that SetSodGui.onOkay stored; the selected lots
	// sit under the input-lots key.
	Map<String, Object> guiValues = (Map<String, Object>) binding
		.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
	String comment = (String) guiValues.get(SetSodGui.SET_SOD_COMMENT_KEY);
	Date newSod = (Date) guiValues.get(SetSodGui.SET_SOD_DATE_KEY);
	List<LotStatus> selectedLots = (List<LotStatus>) binding
		.get("ACTION_BINDING_INPUT_LOTS_KEY");
	List<String> selectedLotIds = new ArrayList<String>(selectedLots.size());
	List<CalculationHint> calculationHints = new ArrayList<>();
	for (LotStatus lot : selectedLots) {
	    selectedLotIds.add(lot.getLotId());
	    // Unboxes the stored Boolean. When the reset box was ticked, a hint is built for every
	    // selected lot before the service call, whether or not that lot's SOD later succeeds.
	    if ((boolean) guiValues.get(SetSodGui.RESET_DELAY_KEY)) {
		calculationHints.add(ResetToddDelayUtils.createHintForLot(lot, getService()));
	    }
	}
	IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget",
		IntermediateTargetLocalServiceImpl.class);
	String userId = getService().getUIPlugIn().getSecurityManager().getUser();
	// The service returns one target per lot it updated, and removing those ids leaves only the
	// failures; for example, selection [A, B, C] with results for A and C leaves [B].
	List<SiteOutTarget> result = iTargetService.applySiteOutTargetDate(selectedLotIds, newSod, userId, comment);
	for (SiteOutTarget sod : result) {
	    selectedLotIds.remove(sod.getLotId());
	}

	List<CalculationHint> savedHints = ResetToddDelayUtils.saveCalculationHints(calculationHints, getService());
	// Ids produced by comparing the built hints with the saved ones are added to the failure list.
	selectedLotIds.addAll(ResetToddDelayUtils.diffHintsByLotId(calculationHints, savedHints));

	if (selectedLotIds.size() > 0) {
	    // MessageFormat renders the list through toString, so the default text reads "Failed to
	    // set SOD of: [B]".
	    fireTaskEvent(TaskEventKind.INSTANT_ERROR, MessageFormat.format(failedMessage, selectedLotIds));
	} else if (!StringUtils.isBlank(succeededMessage)) {
	    fireTaskEvent(TaskEventKind.INSTANT_MESSAGE, succeededMessage);
	}
    }
}
