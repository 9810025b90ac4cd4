/*
 * Shifts the site-out target of the selected lots by a user-chosen offset from a chosen base date.
 * The constructor installs a ShiftSodGui dialog as input provider. onInit narrows the configured
 * bases to those every lot can use and seeds the dialog. onExecute then reads the confirmed dialog
 * values from the binding and applies the offset through the intermediate target service. It
 * patches or reloads the affected lots, optionally saves delay hints, and reports failed lot IDs
 * or a success message.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractLotAction;
import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.SiteOutTarget;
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
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class ShiftSodAction extends AbstractLotAction {

	private static final Logger						log									= Logger.getLogger(ShiftSodAction.class);

	private PropertiesManagerBase					propMan;
	private int										maxLotCount;
	private boolean									editPermissionNeeded;
	/**
	 * Bases from configuration, in their configured order; onInit filters a copy, so this list
	 * stays intact from one run to the next.
	 */
	private List<CtOffsetBase>						availableBases;
	private String									name;
	private String									description;
	private String									progressMessage;
	private String									noBaseValue;
	private String									failedMessage;
	private String									succeededMessage;

	private ShiftSodGui								gui;
	private LotStatusLocalService					lotStatusService;

	public ShiftSodAction(GUIServiceIF service) {

		super(service);

		propMan = service.getPropertiesManager();
		initProperties();

		gui = new ShiftSodGui(service);
		// The comment starts empty; onOkay in the dialog overwrites it with the user's entry.
		gui.setValue(ShiftSodGui.RESET_COMMENT_KEY, ShiftSodGui.RESET_COMMENT_DEFAULT);

		// The dialog supplies the values that later reach onExecute under the input-provider key
		// of the binding.
		setInputParamProvider(gui);

		// Without the lot status service, lots that got no new target could not be reloaded, so
		// construction fails with IllegalStateException.
		try {
			lotStatusService = service.getLocalService("XF.Service.LotStatus", LotStatusLocalService.class);
		} catch (UIException unEx) {
			throw new IllegalStateException("can't initialize 'ShiftFodAction: lot status service n/a: " + unEx.getMessage());
		}
	}

	private void initProperties() {
		maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.ShiftSod.MaxLotCount", -1);
		// Example: an unset property gives -1, which becomes Integer.MAX_VALUE, so getMaxLotAmount
		// puts no practical cap on the selection.
		if (maxLotCount < 0) {
			maxLotCount = Integer.MAX_VALUE;
		}
		editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.ShiftSod.EditPermissionNeeded", true);
		List<String> baseStrings = propMan.getPropertyList("ELM_CFG", "LCGUI.Actions.ShiftSod.Bases", String.class);
		availableBases = new ArrayList<CtOffsetBase>(baseStrings.size());

		for (String b : baseStrings) {
			// An entry that is not a CtOffsetBase constant name is logged and skipped, so one bad
			// entry does not drop the others.
			try {
				availableBases.add(CtOffsetBase.valueOf(b));
			} catch (Exception e) {
				log.error("Can't parse CtOffsetBase enum value: ", e);
			}
		}

		name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Name") + "...";
		description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Description");
		progressMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.ProgressMessage");
		noBaseValue = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.NoBaseValue");
		failedMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Failed");
		succeededMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Succeeded");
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

	@Override
	protected void onInit(List<LotStatus> inputLots) throws InitializationException {

		// a base is only offered if every input lot has a date for it
		List<CtOffsetBase> validBases = new ArrayList<CtOffsetBase>(availableBases);
		// SOD_COMMIT is never removed here; ShiftSodGui.onOkay checks that date later. Example: if
		// one of three lots lacks a fab start date, FSD is dropped for all three.
		for (LotStatus lotStatus : inputLots) {

			if (lotStatus.getSodInit() == null) {
				validBases.remove(CtOffsetBase.SOD_INIT);
			}

			if (lotStatus.getSodMin() == null) {
				validBases.remove(CtOffsetBase.SOD_MIN);
			}

			if (lotStatus.getFabStartDate() == null) {
				validBases.remove(CtOffsetBase.FSD);
			}
		}

		// The error message lists all configured bases, not only the ones the lots lack.
		if (validBases.isEmpty()) {
			String msg = MessageFormat.format(noBaseValue, availableBases);
			throw new InitializationException(msg);
		}

		CtOffsetBase[] validBasesArray = new CtOffsetBase[validBases.size()];
		validBasesArray = validBases.toArray(validBasesArray);
		gui.setValue(ShiftSodGui.INPUT_LOT_COUNT_KEY, inputLots != null ? inputLots.size() : 0);
		gui.setValue(ShiftSodGui.INPUT_LOT_LIST_KEY, inputLots);
		gui.setValue(ShiftSodGui.RESET_OFFSET_MILLISECONDS_KEY, 0);
		// SOD_COMMIT is the preferred preselection; if it is not among the offered bases, the
		// dialog falls back to the first offered one.
		gui.setValue(ShiftSodGui.RESET_BASE_KEY, CtOffsetBase.SOD_COMMIT);
		gui.setValue(ShiftSodGui.RESET_BASES_AVAILABLE_KEY, validBasesArray);
	}

	@Override
	protected void onExecute(Map<String, Object> binding) throws Exception {

		log.info("ShiftSodAction.onExecute : " + binding);

		fireSetProgressMessage(progressMessage);

		// Both binding entries are cast unchecked; the GUI values map holds what
		// ShiftSodGui.onOkay stored under its keys.
		Map<String, Object> guiValues = (Map<String, Object>) binding.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");
		List<LotStatus> selectedLots = (List<LotStatus>) binding.get("ACTION_BINDING_INPUT_LOTS_KEY");
		List<String> selectedLotIds = new ArrayList<String>(selectedLots.size());
		Map<String, LotStatus> lotStatusCache = new HashMap<String, LotStatus>();

		// The cache maps each returned target back to the LotStatus instance the caller holds, and
		// the ID list doubles as the set of lots not yet confirmed.
		for (LotStatus lotStatus : selectedLots) {
			lotStatusCache.put(lotStatus.getLotId(), lotStatus);
			selectedLotIds.add(lotStatus.getLotId());
		}

		// The dialog stores milliseconds but the service gets whole minutes, truncated: 90,000 ms
		// gives 1 minute, and anything under 60,000 ms gives 0.
		long offset = TimeUnit.MILLISECONDS.toMinutes((Long) guiValues.get(ShiftSodGui.RESET_OFFSET_MILLISECONDS_KEY));
		CtOffsetBase base = (CtOffsetBase) guiValues.get(ShiftSodGui.RESET_BASE_KEY);
		String comment = (String) guiValues.get(ShiftSodGui.RESET_COMMENT_KEY);
		String userId = getService().getUIPlugIn().getSecurityManager().getUser();

		IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
		List<SiteOutTarget> sods = new ArrayList<SiteOutTarget>();
		// Each returned target carries the ID of a shifted lot; lots without a returned target
		// stay in selectedLotIds.
		sods = iTargetService.applySiteOutTargetOffset(selectedLotIds, offset, base, userId, comment);

		// lots left in selectedLotIds got no new target and count as failed
		List<CalculationHint> calculationHints = new ArrayList<CalculationHint>();
		List<LotStatus> updatedLots = new ArrayList<LotStatus>();
		for (SiteOutTarget sod : sods) {

			selectedLotIds.remove(sod.getLotId());
			LotStatus cachedLot = lotStatusCache.get(sod.getLotId());
			// The cached lot is patched in place with the new committed date instead of being
			// reloaded.
			cachedLot.setSod(sod.getOddCommitted());

			// The flag comes from the dialog checkbox; a hint is created only for lots that
			// actually received a new target.
			if ((Boolean) guiValues.get(ShiftSodGui.RESET_DELAY_KEY)) {
				calculationHints.add(ResetToddDelayUtils.createHintForLot(cachedLot, getService()));
			}
			updatedLots.add(cachedLot);
		}

		// Lots that got no target are reloaded, so the caller gets their current stored state
		// alongside the patched ones.
		if (!selectedLotIds.isEmpty()) {
			List<LotStatus> refreshedLots = lotStatusService.findByLotIds(selectedLotIds);
			updatedLots.addAll(refreshedLots);
		}

		setUpdatedLots(updatedLots);

		List<CalculationHint> savedHints = ResetToddDelayUtils.saveCalculationHints(calculationHints, getService());
		// Lot IDs returned by diffHintsByLotId join the failure list, so a lot can be reported as
		// failed even though its target was shifted.
		selectedLotIds.addAll(ResetToddDelayUtils.diffHintsByLotId(calculationHints, savedHints));

		// An error event lists every failed ID; otherwise a success message is shown only when a
		// non-blank one is configured.
		if (selectedLotIds.size() > 0) {
			fireTaskEvent(TaskEventKind.INSTANT_ERROR, MessageFormat.format(failedMessage, selectedLotIds));
		} else
			if (!StringUtils.isBlank(succeededMessage)) {
				fireTaskEvent(TaskEventKind.INSTANT_MESSAGE, succeededMessage);
			}
	}
}
