/*
 * Lot action that applies a user-chosen offset to the intermediate target of one or more selected
 * lots. The constructor reads limits and captions from properties and installs a
 * ShiftIntermediateTargetGui as the input parameter provider. onInit checks that all lots share
 * one main route and hands the product, route, count and lot list to that GUI. onExecute reads the
 * GUI's comment, offset and target PD from the binding and calls the intermediate-target service
 * once for all lot ids. It then reports either the lots that got no result or a success message.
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

public class ShiftIntermediateTargetAction extends AbstractLotAction {

	// The logger.
	private static final Logger log = Logger.getLogger(ShiftIntermediateTargetAction.class);

	private PropertiesManagerBase propMan;

	private int maxLotCount;
	private boolean editPermissionNeeded;

	private String name;
	private String description;
	private String multipleRouteError;
	private String progressMessage;
	private String failedMessage;
	private String succeededMessage;

	private ShiftIntermediateTargetGui gui;

	/**
	 * Constructor
	 * 
	 * @param service
	 *            the GUI service.
	 */
	public ShiftIntermediateTargetAction(GUIServiceIF service) {
		super(service);
		this.propMan = service.getPropertiesManager();

		initProperties();

		this.gui = new ShiftIntermediateTargetGui(service);
		// Seeds the comment with the empty default, so the GUI's comment field starts empty.
		gui.setValue(ShiftIntermediateTargetGui.TARGET_COMMENT_KEY, ShiftIntermediateTargetGui.TARGET_COMMENT_DEFAULT);
		setInputParamProvider(gui);
	}

	private void initProperties() {
		// A missing or negative configured maximum means no limit: the default -1 becomes
		// Integer.MAX_VALUE. A configured 0 is not negative and stays 0.
		this.maxLotCount = propMan.getPropertyInteger("ELM_CFG", "LCGUI.Actions.ShiftITarget.MaxLotCount", -1);
		if (this.maxLotCount < 0) {
			this.maxLotCount = Integer.MAX_VALUE;
		}

        this.editPermissionNeeded = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.ShiftITarget.EditPermissionNeeded", true);

        // The ellipsis is appended to whichever name is configured, including the default text.
        this.name = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Name", "Shift intermediate target") + "...";
        this.description = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Description", "Perform intermediate target shift of the selected lot(s).");

        this.multipleRouteError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.MultipleRouteError", "All selected lots must have the same product route!");

        this.progressMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.ProgressMessage", "Updating intermediate targets...");
        this.failedMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Failed", "Failed to shift intermediate target of: {0}");
        this.succeededMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Succeeded", "Intermediate target successfully shifted.");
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
		// all lots must have the same main route

		String mainPd = inputLots.iterator().next().getMainRoute();
		// Compares every lot, the first one included, against the first lot's main route. An empty
		// list already fails on the line above, because iterator().next() throws
		// NoSuchElementException.
		for (LotStatus status : inputLots) {
			if (!mainPd.equals(status.getMainRoute())) {
				throw new InitializationException(multipleRouteError);
			}
		}

		// The product and route are taken from the first lot. The loop above makes the route valid
		// for all lots, but products are not compared.
		LotStatus oneLot = inputLots.iterator().next();
		gui.setValue(ShiftIntermediateTargetGui.PRODUCT_ID_KEY, oneLot.getProduct());
		gui.setValue(ShiftIntermediateTargetGui.PRODUCT_ROUTE_KEY, oneLot.getMainRoute());

		gui.setValue(ShiftIntermediateTargetGui.INPUT_LOT_COUNT_KEY, inputLots.size());
		gui.setValue(ShiftIntermediateTargetGui.INPUT_LOT_LIST_KEY, inputLots);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onExecute(Map<String, Object> binding) throws Exception {
		log.info("ShiftIntermediateTargetAction.onExecute : " + binding);
		fireSetProgressMessage(progressMessage);

		// The GUI's stored values arrive as a map under this binding key. The GUI's onOkay stores
		// the offset as a long, which the (Long) cast below unboxes.
		Map<String, Object> guiValues = (Map<String, Object>) binding.get("ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY");

		String comment = (String) guiValues.get(ShiftIntermediateTargetGui.TARGET_COMMENT_KEY);
		long offsetInMinutes = (Long) guiValues.get(ShiftIntermediateTargetGui.TARGET_OFFSET_MINUTES_KEY);
		String targetPd = (String) guiValues.get(ShiftIntermediateTargetGui.TARGET_PD_ID_KEY);
		List<LotStatus> selectedLots = (List<LotStatus>) binding.get("ACTION_BINDING_INPUT_LOTS_KEY");
		
		// Only lot ids are passed to the service. This list is also reused below to work out which
		// lots failed.
		List<String> selectedLotIds = new ArrayList<String>(selectedLots.size());
		for (LotStatus lot : selectedLots) {
			selectedLotIds.add(lot.getLotId());
		}

		IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
		// create and save the intermediate targets
		String userId = getService().getUIPlugIn().getSecurityManager().getUser();
		// One service call covers all lots. The returned targets identify the lots that succeeded.
		List<ManualIntermediateTarget> result = iTargetService.applyTargetOffset(ManualIntermediateTarget.class, selectedLotIds, targetPd, offsetInMinutes, userId, comment);

		// remove all successful lots from the selected lot list. The remaining
		// lots in the list
		// at the end of this loop are the ones we failed for.
		for (ManualIntermediateTarget sod : result) {
			// remove(Object) drops one occurrence for each returned target. For example, with lots
			// A, B and C selected and targets returned for A and C, only B remains. The default
			// failure text then reads "Failed to shift intermediate target of: [B]".
			selectedLotIds.remove(sod.getLotId());
		}

		// failed lots are remaining in the list - tell the user
		if (selectedLotIds.size() > 0) {
			fireTaskEvent(TaskEventKind.INSTANT_ERROR, MessageFormat.format(failedMessage, selectedLotIds));
		} else {
			// A blank success text suppresses the message entirely, so configuring it as empty
			// turns success reports off.
			if (!StringUtils.isBlank(succeededMessage)) {
				fireTaskEvent(TaskEventKind.INSTANT_MESSAGE, succeededMessage);
			}
		}
	}
}
