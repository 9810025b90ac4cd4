/*
 * Input panel for the intermediate-target shift. It shows the lot count, a selector of target PDs
 * whose target count on the common route matches the number of selected lots, an offset picker and
 * a comment field. The constructor loads the captions from ELM_EN properties. initComponents
 * builds the widgets from values the action stored beforehand and starts a background load.
 * actionLoadPds queries the existing targets, groups them by PD in targetMap, and passes the map
 * and the qualifying PD ids to the selector on the event thread. onOkay checks the comment and PD,
 * then stores the offset minutes, PD id and comment for the action's onExecute.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui;
import com.jalderia.fabgui.xfactor.client.gui.util.CommentInput;
import com.jalderia.fabgui.xfactor.client.gui.util.OffsetPicker;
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
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class ShiftIntermediateTargetGui extends AbstractActionGui {

	private static final long serialVersionUID = 1L;

	// The logger.
	private static final Logger log = Logger.getLogger(ShiftIntermediateTargetGui.class);

	/**
	 * Keys set by ShiftIntermediateTargetAction.onInit. They are read in initComponents and
	 * actionLoadPds.
	 */
	public static final String INPUT_LOT_COUNT_KEY = "INPUT_LOT_COUNT_KEY";
	public static final String INPUT_LOT_LIST_KEY = "INPUT_LOT_LIST_KEY";
	public static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";
	public static final String PRODUCT_ROUTE_KEY = "PRODUCT_ROUTE_KEY";

	/**
	 * Keys written by onOkay and read back by the action's onExecute. The action's constructor
	 * also seeds TARGET_COMMENT_KEY with TARGET_COMMENT_DEFAULT.
	 */
	public static final String TARGET_PD_ID_KEY = "TARGET_PD_ID_KEY";
	public static final String TARGET_OFFSET_MINUTES_KEY = "TARGET_OFFSET_MINUTES_KEY";
	public static final String TARGET_COMMENT_KEY = "TARGET_COMMENT_KEY";

	public static final String TARGET_COMMENT_DEFAULT = "";

	private PropertiesManagerBase propMan;

	private String title;
	private String infoMessage;
	private String pdSelectionCaption;
	private String commentCaption;
	private String commentError;
	private String targetPdError;
	private String inputErrorTitle;
	private String loadingExistingTargetsError;
	private String offsetCaption;

	private Label infoText;
	private PdSelector pdSelector;
	private OffsetPicker offsetPicker;
	private LabeledInput labeledOffsetPicker;
	private CommentInput commentField;
	/**
	 * Maps each PD id to the selected lots' targets on the product route. Each actionLoadPds run
	 * rebuilds it, and it is then handed to the selector.
	 */
	private Map<String, List<IntermediateTarget>> targetMap = new HashMap<String, List<IntermediateTarget>>();

	public ShiftIntermediateTargetGui(GUIServiceIF service) {
		super(service);
		this.propMan = service.getPropertiesManager();

		initProperties();
	}

	/**
	 * Loads all the properties for this action window.
	 */
	private void initProperties() {

		this.title  = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.Title", "Shift intermediate target");
		this.infoMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.Info" , "Perform intermediate target shift of {0} lot(s)");
		this.pdSelectionCaption  = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.CommonTargetPds", "Common target PD IDs.");
		this.commentCaption  = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.CommentCaption", "Comment");
		this.commentError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.CommentError", "You must enter a comment!");
		this.offsetCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.OffsetCaption");
		this.targetPdError  = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.TargetPdError", "You must select a valid target PD!");
		this.inputErrorTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.InputErrorTitle", "Invalid input");  						
		this.loadingExistingTargetsError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftITarget.Gui.TargetLoadingError", "Error while loading existing targets:");
	}

	/*
	 * (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui#getTitle()
	 */
	@Override
	protected String getTitle() {
		return this.title;
	}

	/*
	 * @see com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui #initComponents()
	 */
	@Override
	protected void initComponents() throws Exception {

		// Show info about the selection:
		String info = MessageFormat.format(this.infoMessage, Integer.valueOf(Helper.tryParseInteger(getValue(INPUT_LOT_COUNT_KEY))));
		infoText = new Label(info);

		// The action never sets this key, so it holds a PD id only if an earlier onOkay stored
		// one. Otherwise the selector starts with whatever getValue returns for an unset key.
		String pdId = (String) getValue(TARGET_PD_ID_KEY);
		pdSelector = new PdSelector(0, false);
		pdSelector.setSelectedPdId(pdId);

		LabeledInput lblSelectedPd = new LabeledInput (pdSelectionCaption, pdSelector);

		offsetPicker = new OffsetPicker(propMan);
		labeledOffsetPicker = new LabeledInput (offsetCaption, offsetPicker);

		String initialComment = (String) getValue(TARGET_COMMENT_KEY);
		commentField = new CommentInput(commentCaption, initialComment);

		// Four rows stacked vertically across the full panel width. Only the PD selector row grows
		// horizontally.
		setLayout(new MigLayout("fillx, flowy", "", "[]unrel[]unrel[]unrel[]"));
		add(infoText);
		add(lblSelectedPd, "growx");
		add(labeledOffsetPicker);
		add(commentField);

		// load the selectable PDs in the background
		new SwingWorker<Void, Void> () {
			@Override
			protected Void doInBackground() throws Exception {
				// Runs on a SwingWorker thread, so the service query does not block the event
				// thread. The results reach the selector later through invokeLater, and until then
				// the selector has no PD list from this load.
				actionLoadPds();
				return null;
			}
		}.execute();
	}

	/* 
	 * @see com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui#onOkay()
	 */
	@Override
	protected boolean onOkay() {
		String comment = commentField.getText();
		// Blank means null, empty or whitespace-only. On failure the dialog is shown and false is
		// returned before any value is stored.
		if (StringUtils.isBlank(comment) || "".equals(comment)) {
            OptionPane.showMessageDialog(getService().getLayeredPane(), this.inputErrorTitle, "Error", this.commentError, OptionPane.OPTION_OK);
			return false;
		}

		// PdSelector itself decides whether the PD choice is valid.
		if (!pdSelector.isSelectionValid()) {
            OptionPane.showMessageDialog(getService().getLayeredPane(), this.inputErrorTitle, "Error", this.targetPdError, OptionPane.OPTION_OK);
			return false;
		}

		// stores the offset values in minutes
		long minutes = offsetPicker.getValue(TimeUnit.MINUTES);
		// Stored as a boxed long, which matches the (Long) cast in the action's onExecute.
		setValue(TARGET_OFFSET_MINUTES_KEY, minutes);

		setValue(TARGET_PD_ID_KEY, pdSelector.getSelectedPdId());
		// The comment is stored exactly as typed, with no trimming or length limit.
		setValue(TARGET_COMMENT_KEY, comment);
		return true;
	}


	/* 
	 * @see com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui#onCancel()
	 */
	@Override
	protected void onCancel() {
		// nothing
	}

	private void actionLoadPds() {

		try {
			// Only targets whose main PD equals this route are kept. The action's onInit stores
			// the route as the main route shared by all selected lots.
			String route = getValue(PRODUCT_ROUTE_KEY, String.class);
			@SuppressWarnings("unchecked")
			List<LotStatus> lots = (List<LotStatus>) getValue(INPUT_LOT_LIST_KEY);
			List<String> lotIds = new ArrayList<String> (lots.size());
			for (LotStatus lotStatus : lots) {
				lotIds.add(lotStatus.getLotId());
			}

			IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
			// Fetches all manual intermediate targets of the selected lots in a single call.
			List<ManualIntermediateTarget> targets = iTargetService.findByLotIds(ManualIntermediateTarget.class, lotIds);

			// The map is cleared first, so a repeated load does not add to the targets from an
			// earlier run.
			targetMap.clear();
			for (ManualIntermediateTarget target: targets) {
				if (target.getMainPdId().equals(route)) {
					List<IntermediateTarget> targetsByPd = targetMap.get(target.getPdId());
					if (targetsByPd == null) {
						targetsByPd = new ArrayList<IntermediateTarget>();
						targetMap.put(target.getPdId(), targetsByPd);
					}
					targetsByPd.add(target);
				}
			}

			final List<String> pdIdsForSelection = new ArrayList<String>();
			// A PD is offered only when its number of target entries equals the number of selected
			// lots. For example, with 3 lots, a PD with one target per lot (3 entries) is offered,
			// but one found for only 2 lots is not. The check counts entries, not distinct lots.
			for (String pdId : targetMap.keySet()) {
				List<IntermediateTarget> targetsByPd = targetMap.get(pdId);
				// if the PD occurs for all selected lots
				if ( (targetsByPd != null) && (targetsByPd.size() == lots.size()) ) {
					pdIdsForSelection.add(pdId);
				}
			}
			// Widget updates are posted to the event thread. pdIdsForSelection is declared final
			// so that this anonymous Runnable can capture it.
			SwingUtilities.invokeLater( new Runnable(){
				@Override
				public void run() {
					pdSelector.setTargetMap( targetMap );
					pdSelector.setPdList(pdIdsForSelection);
				}
			});	

		} catch (Exception e) {
			// Any failure in lookup or grouping is logged with its stack trace and reported in a
			// dialog. The selector then receives nothing from this run.
			log.error(loadingExistingTargetsError + Helper.getStackTraceInformations(e));
            OptionPane.showMessageDialog(getService().getLayeredPane(), this.inputErrorTitle, "Error", this.infoMessage, OptionPane.OPTION_OK);
		}
	}
}
