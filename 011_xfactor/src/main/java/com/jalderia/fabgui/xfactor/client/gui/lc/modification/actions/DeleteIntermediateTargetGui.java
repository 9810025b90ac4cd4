/*
 * Builds the dialog content for deleting intermediate targets: the number of selected lots and a
 * multi-select list of PDs on which every selected lot has a manual target. initComponents builds
 * the layout and starts a SwingWorker. The worker fetches the lots' targets, groups those on the
 * lots' route by PD into targetMap, and passes the map and the common PD list to the selector on
 * the event dispatch thread. onOkay turns the chosen PDs back into the target list stored under
 * DELETE_TARGET_LIST_KEY. The input keys must be filled before initComponents runs.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui;
import com.jalderia.fabgui.xfactor.client.gui.util.PdSelector;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ManualIntermediateTarget;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class DeleteIntermediateTargetGui extends AbstractActionGui{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Logging facility.
	 */
	private static final Logger log = Logger.getLogger(DeleteIntermediateTargetGui.class);

	/**
	 * Keys shared with DeleteIntermediateTargetAction. The first four are inputs set in its
	 * onInit, and DELETE_TARGET_LIST_KEY is the output it reads in onExecute.
	 */
	public static final String INPUT_LOT_COUNT_KEY = "INPUT_LOT_COUNT_KEY";
	public static final String INPUT_LOT_LIST_KEY = "INPUT_LOT_LIST_KEY";
	public static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";
	public static final String PRODUCT_ROUTE_KEY = "PRODUCT_ROUTE_KEY";
	public static final String DELETE_TARGET_LIST_KEY = "DELETE_TARGET_LIST_KEY";
	
	private PropertiesManagerBase propMan;
	
	private String title;
	private String infoMessage, pdSelectionCaption;
	private String loadingExistingTargetsError;
	private String targetPdError;
	private String inputErrorTitle;

	// gui components
	private Label infoText;
	private PdSelector pdSelector;
	
	// private data
	private Map<String, List<IntermediateTarget>> targetMap = new HashMap<String, List<IntermediateTarget>>();

	public DeleteIntermediateTargetGui(GUIServiceIF service) {
		super(service);

		propMan = service.getPropertiesManager();
		initProperties();
	}

	private void initProperties() {
		title = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Gui.Title", "Delete intermediate target");

		infoMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Gui.Info", "Delete intermediate target of {0} lot(s).");
		pdSelectionCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Gui.CommonTargetPds", "Common target PD IDs.");
		loadingExistingTargetsError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Gui.TargetLoadingError", "Error while loading existing targets:");
		targetPdError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Gui.TargetPdError", "You must select at least one valid PD!");
		inputErrorTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.DeleteITarget.Gui.InputErrorTitle", "Invalid input");
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected void initComponents() throws Exception {
		// With the default text and 3 lots, this shows "Delete intermediate target of 3 lot(s).".
		String info = MessageFormat.format(infoMessage, Helper.tryParseInteger(getValue(INPUT_LOT_COUNT_KEY)));
		infoText = new Label(info);
		// Multiple-interval selection lets the user delete targets on several PDs in one go.
		pdSelector = new PdSelector(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, false);
		LabeledInput lblSelectedPd = new LabeledInput(pdSelectionCaption, pdSelector);

		setLayout(new MigLayout("fill, flowy", "[]", "[]unrel[]"));
		
		add(infoText, "align left");
		add(lblSelectedPd, "growx");

		// load targets
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				actionLoadPds();
				return null;
			}

		}.execute();
	}

	@Override
	protected boolean onOkay() {
		// check input
		if (!pdSelector.isSelectionValid()) {
			// On invalid input an error dialog is shown and false is returned, without storing any
			// target list.
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", targetPdError, OptionPane.OPTION_CLOSE);
			return false;
		}
		
		List<IntermediateTarget> targetList = new ArrayList<IntermediateTarget>();
		// Collects all targets of each chosen PD and skips PDs that are absent from targetMap. For
		// example, if PD A holds T1 and T2 and PD B holds T3, selecting both gives [T1, T2, T3].
		for (final String pdId : pdSelector.getSelectedPdIds()) {
			List<IntermediateTarget> targetsOfPd = targetMap.get(pdId);
			if (targetsOfPd != null) {
				targetList.addAll(targetsOfPd);
			}
		}
		setValue(DELETE_TARGET_LIST_KEY, targetList);
		
		return true;
	}

	@Override
	protected void onCancel() {
		// nothing to do
	}
	
	private void actionLoadPds() {
		try {
			// The product route set by onInit, compared against each target's main PD ID below.
			String route = getValue(PRODUCT_ROUTE_KEY, String.class);
			
			@SuppressWarnings("unchecked")
			List<LotStatus> lots = (List<LotStatus>) getValue(INPUT_LOT_LIST_KEY);
			List<String> lotIds = new ArrayList<String>(lots.size());
			for (final LotStatus lotStatus : lots) {
				lotIds.add(lotStatus.getLotId());
			}
			
			// get targets for all selected lots
			IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
			List<ManualIntermediateTarget> targets = iTargetService.findByLotIds(ManualIntermediateTarget.class, lotIds);

			// build target map by PD
			targetMap.clear();
			for (final ManualIntermediateTarget target : targets) {
				// process only manual targets for the current product route
				if (target.getMainPdId().equals(route)) {
					List<IntermediateTarget> targetsByPd = targetMap.get(target.getPdId());
					if (targetsByPd == null) {
						targetsByPd = new ArrayList<IntermediateTarget>();
						targetMap.put(target.getPdId(), targetsByPd);
					}
					targetsByPd.add(target);
				}
			}
			
			// determine common target PDs of all lots
			List<String> pdIdsForSelection = new ArrayList<String>();
			for (final String pdId : targetMap.keySet()) {
				List<IntermediateTarget> targetsByPd = targetMap.get(pdId);
				// A PD is offered only when its number of targets equals the number of lots. For
				// example, with 3 lots, PD A with 3 targets and PD B with 2, only A goes into the
				// selection list, while B's targets stay in targetMap.
				if ((targetsByPd != null) && (targetsByPd.size() == lots.size())) {
					pdIdsForSelection.add(pdId);
				}
			}
	
			// update the gui in event dispatch thread
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// update gui components
					pdSelector.setTargetMap(targetMap);
					pdSelector.setPdList(pdIdsForSelection);
				}

			});
		} catch (Exception e) {
			// On any failure, including a service error, the error is logged with its stack trace
			// and shown in a dialog, and the selector is not updated.
			log.error(loadingExistingTargetsError + Helper.getStackTraceInformations(e));
			// show error on gui
			OptionPane.showMessageDialog(
					getService().getLayeredPane(),
					inputErrorTitle,
					"Error",
					loadingExistingTargetsError + Helper.LINEFEED + e.getMessage(),
					OptionPane.OPTION_CLOSE);
		}
	}

}
