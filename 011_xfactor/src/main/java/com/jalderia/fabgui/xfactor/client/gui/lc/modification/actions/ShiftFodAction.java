/*
 * Shifts the FOD of the selected lots by an offset relative to a chosen base through the
 * intermediate-target service, and hands refreshed lot data back through setUpdatedLots. The
 * constructor loads localized texts into a map, attaches a ShiftFodGui as input provider and looks
 * up the lot status service. onExecute reads the offset, base, comment and reset flag from the
 * dialog values and applies the shift. It then copies each returned committed ODD onto the
 * matching input lot and reloads the lots the service did not return. Finally it reports failures,
 * including lots found by comparing built and saved calculation hints.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusLocalService;
import com.jalderia.fabgui.xfactor.util.events.TaskEventKind;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiftFodAction extends AbstractLotAction {

    private PropertiesManagerBase propertyManager;

    private ShiftFodGui gui;

    /**
     * Texts are looked up once in fetchProperties and keyed by their property key; getName,
     * getDescription and the task messages read them from here.
     */
    private final Map<String, String> localizedStrings = new HashMap<>();

    private static final String FAIL_MSG = "fabgui.XF.LCGUI.Actions.ActionFailMsg";

    private static final String SUCCESS_MSG = "fabgui.XF.LCGUI.Actions.ActionSuccessMsg";

    private static final String PROGRESS_MSG = "fabgui.XF.LCGUI.Actions.Common.ProgressMessage";

    private static final String DESCRIPTION = "fabgui.XF.LCGUI.Actions.ShiftFod.Description";

    private LotStatusLocalService lotStatusService;

    protected ShiftFodAction(GUIServiceIF service) {
	super(service);
	propertyManager = service.getPropertiesManager();
	fetchProperties();
	gui = new ShiftFodGui(service);
	setInputParamProvider(gui);
	// A missing lot status service aborts construction with IllegalStateException; onExecute uses
	// this service to reload lots that were not shifted.
	try {
	    this.lotStatusService = service.getLocalService("XF.Service.LotStatus", LotStatusLocalService.class);
	} catch (UIException unEx) {
	    throw new IllegalStateException("can't initialize 'ShiftFodAction: lot status service n/a: " + unEx.getMessage());
	}
    }

    private void fetchProperties() {
	String lang = "ELM_EN";
	// Unlike SetSodAction, no fallback texts are passed here, so every text comes from the ELM_EN
	// properties alone.
	localizedStrings.put("fabgui.XF.LCGUI.Actions.Shift", propertyManager.getProperty(lang, "fabgui.XF.LCGUI.Actions.Shift"));
	localizedStrings.put("fabgui.XF.Label.FOD", propertyManager.getProperty(lang, "fabgui.XF.Label.FOD"));
	localizedStrings.put("fabgui.XF.LCGUI.Actions.By", propertyManager.getProperty(lang, "fabgui.XF.LCGUI.Actions.By"));
	localizedStrings.put(DESCRIPTION, propertyManager.getProperty(lang, DESCRIPTION));
	localizedStrings.put(FAIL_MSG, propertyManager.getProperty(lang, FAIL_MSG));
	localizedStrings.put(SUCCESS_MSG, propertyManager.getProperty(lang, SUCCESS_MSG));
	localizedStrings.put(PROGRESS_MSG, propertyManager.getProperty(lang, PROGRESS_MSG));
    }

    @Override
    public boolean isEditPermissionNeeded() {
	return true;
    }

    @Override
    public String getDescription() {
	return localizedStrings.get(DESCRIPTION);
    }

    @Override
    public String getName() {
	// Joins three texts with spaces and adds "..."; for example, Shift, FOD and by give "Shift FOD
	// by...".
	return localizedStrings.get("fabgui.XF.LCGUI.Actions.Shift") + " " + localizedStrings.get("fabgui.XF.Label.FOD") + " "
		+ localizedStrings.get("fabgui.XF.LCGUI.Actions.By") + "...";
    }

    @Override
    public int getMinLotAmount() {
	return 1;
    }

    @Override
    public int getMaxLotAmount() {
	// No upper limit on the selection, unlike the configurable limit in SetSodAction.
	return Integer.MAX_VALUE;
    }

    @Override
    protected void onInit(List<LotStatus> inputLots) throws InitializationException {
	gui.setValue("INPUT_LOT_COUNT_KEY", inputLots.size());
	// Each run starts with a zero offset rather than the value from a previous run.
	gui.setValue("RESET_OFFSET_MINUTES_KEY", 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onExecute(Map<String, Object> binding) throws Exception {
	fireSetProgressMessage(localizedStrings.get(PROGRESS_MSG));
	Map<String, Object> guiValues = (Map<String, Object>) binding
		.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
	List<LotStatus> selectedLots = (List<LotStatus>) binding
		.get("ACTION_BINDING_INPUT_LOTS_KEY");
	List<String> selectedLotIds = new ArrayList<>(selectedLots.size());
	// Maps each lot id to its input LotStatus, so returned targets can be applied to those same
	// objects without a reload.
	Map<String, LotStatus> lotStatusCache = new HashMap<>();

	for (LotStatus lot : selectedLots) {
	    selectedLotIds.add(lot.getLotId());
	    lotStatusCache.put(lot.getLotId(), lot);
	}

	String userId = getService().getUIPlugIn().getSecurityManager().getUser();
	// The value is unboxed from Long; if the dialog stored the offset as any other type, this cast
	// throws ClassCastException.
	long offset = (Long) guiValues.get("RESET_OFFSET_MINUTES_KEY");
	CtOffsetBase base = (CtOffsetBase) guiValues.get("RESET_BASE_KEY");

	IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget",
		IntermediateTargetLocalServiceImpl.class);
	String comment = (String) guiValues.get("RESET_COMMENT_KEY");
	List<FabOutTarget> fods = new ArrayList<FabOutTarget>();
	fods = iTargetService.applyFabOutTargetOffset(selectedLotIds, offset, base, userId, comment);
	List<CalculationHint> calculationHints = new ArrayList<>();
	List<LotStatus> updatedLots = new ArrayList<>();
	for (FabOutTarget fod : fods) {
	    // Confirmed lots leave the id list and take their FOD from the target's committed ODD. The
	    // reset hint is built only for these lots, whereas SetSodAction builds one for every
	    // selected lot.
	    selectedLotIds.remove(fod.getLotId());
	    LotStatus cachedLot = lotStatusCache.get(fod.getLotId());
	    cachedLot.setFod(fod.getOddCommitted());
	    updatedLots.add(cachedLot);
	    if ((boolean) guiValues.get("RESET_DELAY_KEY")) {
		calculationHints.add(ResetToddDelayUtils.createHintForLot(cachedLot, getService()));
	    }
	}

	// Lots the service did not return are reloaded, so updatedLots also carries current data for
	// the lots that were not shifted.
	if (!selectedLotIds.isEmpty())
	{
	    List<LotStatus> refreshedLots = lotStatusService.findByLotIds(selectedLotIds);
	    updatedLots.addAll(refreshedLots);
	}

	// Handed over before the hints are saved, so hint failures do not change which lots are
	// reported as updated.
	setUpdatedLots(updatedLots);

	List<CalculationHint> savedHints = ResetToddDelayUtils.saveCalculationHints(calculationHints, getService());
	// Ids produced by comparing the built hints with the saved ones join the failure list.
	selectedLotIds.addAll(ResetToddDelayUtils.diffHintsByLotId(calculationHints, savedHints));

	if (selectedLotIds.size() > 0) {
	    // The fail text takes the action word, the target label and the remaining id list as its
	    // three arguments; the list is rendered through toString, for example [B].
	    fireTaskEvent(TaskEventKind.INSTANT_ERROR, MessageFormat.format(localizedStrings.get(FAIL_MSG),
		    localizedStrings.get("fabgui.XF.LCGUI.Actions.Shift"), localizedStrings.get("fabgui.XF.Label.FOD"), selectedLotIds));
	} else {
	    // The success text receives only the FOD label as its argument.
	    fireTaskEvent(TaskEventKind.INSTANT_MESSAGE,
		    MessageFormat.format(localizedStrings.get(SUCCESS_MSG), localizedStrings.get("fabgui.XF.Label.FOD")));
	}
    }

}
