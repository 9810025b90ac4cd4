/*
 * Builds the input dialog for setting an intermediate target: a category box, a PD selector, a
 * date field and a comment field. initComponents creates the widgets from the values the action
 * seeded, then loads the route's PDs and the lots' existing targets on a SwingWorker thread, and
 * hands them to the PD selector on the event thread. Changing the category toggles whether PRIO
 * targets in the selector are disabled or may be overwritten. onOkay validates the input and
 * writes comment, date, PD, category and a PRIO-conflict flag back through setValue. These are the
 * values the action reads when it executes.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui;
import com.jalderia.fabgui.xfactor.client.gui.util.CommentInput;
import com.jalderia.fabgui.xfactor.client.gui.util.PdSelector;
import com.jalderia.fabgui.xfactor.client.gui.util.WebGuiUtilities;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTargetCategory;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.service.rmi.flowparam.FlowParamLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class SetIntermediateTargetGui extends AbstractActionGui implements ItemListener
{
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(SetIntermediateTargetGui.class);

	/** Key to the list of all input lots. Type is List<LotStatus>  */
	public static final String INPUT_LOT_LIST_KEY = "INPUT_LOT_LIST_KEY";
	/** Key to the amount of all input lots. Type is Integer. */
	public static final String INPUT_LOT_COUNT_KEY = "INPUT_LOT_COUNT_KEY";
	/** The key to the product id that has been selected. */
	public static final String PRODUCT_ID_KEY = "PRODUCT_ID_KEY";
	/** The key to the product route that has been selected. */
	public static final String PRODUCT_ROUTE_KEY = "PRODUCT_ROUTE_KEY";
	/** The key to get the target date (Date). */
	public static final String TARGET_DATE_KEY = "TARGET_DATE_KEY";
	/** The key to get the target pd id (String). */
	public static final String TARGET_PD_ID_KEY = "TARGET_PD_ID_KEY";
	/** The key to get the comment. */
	public static final String TARGET_COMMENT_KEY = "TARGET_COMMENT_KEY";
	/** The key to get the iTarget category */
	public static final String TARGET_CATEGORY_KEY = "TARGET_CATEGORY_KEY";

	/**
	 * The Boolean stored under this key is true when any lot already has a PRIO target at a PD
	 * other than the one selected; onOkay takes it from the selector's selection model.
	 */
	public static final String HAS_TARGET_PRIO_FLAG = "HAS_TARGET_PRIO_FLAG";

	/** The default comment. */
	public static final String TARGET_COMMENT_DEFAULT = "";
	
	// ---- Properties ----
	private PropertiesManagerBase propMan;
	private String title;
	private String infoMessage;
	private String targetPdCaption;
	private String dateCaption;
	private String dateInputFormat;
	private String commentCaption;
	private String commentError;
	private String dateInPastError;
	private String targetPdError;
	private String inputErrorTitle;
	private String flowLoadingError;
	private String targetCategoryLabel;

	// ---- Own fields ----
	private Label infoText;
	private LabeledInput categoryInput;
	private ComboBox categoryBox;
	private PdSelector pdSelector;
	private DateField dateField;
	private CommentInput commentField;

	public SetIntermediateTargetGui(GUIServiceIF service)
	{
		super(service);
		this.propMan = service.getPropertiesManager();
		initProperties();
	}

	private void initProperties()
	{
		// This SimpleDateFormat pattern controls both how the date field shows dates and how it
		// parses typed dates.
		dateInputFormat = propMan.getProperty("ELM_CFG", "LCGUI.Actions.Common.DateFormatInput", "yyyy-MM-dd HH:mm");
		title = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.Title", "Set intermediate target");
		infoMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.Info", "Perform intermediate target change/creation for {0} lot(s).");
		targetPdCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.TargetPdCaption", "Target PD");
		dateCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.DateCaption", "Target date");
		commentCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.CommentCaption", "Comment");
		commentError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.CommentError", "You must enter a comment!");
		dateInPastError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.DateInPastError", "Target date must not be in the past!");
		targetPdError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.TargetPdError", "You must select a valid target PD!");
		inputErrorTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.InputErrorTitle", "Invalid input");
		flowLoadingError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.FlowLoadingError", "Error while loading product route:");
		targetCategoryLabel = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.SetITarget.Gui.TargetCategoryLabel", "ITarget category");
	}

	@Override
	protected String getTitle() { return title; }

	@Override
	protected void initComponents() throws Exception
	{
		// The lot count set in onInit fills {0}, for example "Perform intermediate target
		// change/creation for 3 lot(s)."
		String info = MessageFormat.format(infoMessage, Helper.tryParseInteger(getValue(INPUT_LOT_COUNT_KEY)));
		infoText = new Label(info);

		// Category chooser (Manual/PRIO)
		categoryBox = new ComboBox(new Object[] {
				IntermediateTargetCategory.MANUAL.toPresentationString(),
				IntermediateTargetCategory.PRIO.toPresentationString()
		});
		// Category changes are routed to itemStateChanged, which adjusts which target categories
		// the PD selector lets the user pick over.
		categoryBox.addItemListener(this);
		categoryInput = new LabeledInput(targetCategoryLabel, categoryBox);

		String pdId = (String) getValue(TARGET_PD_ID_KEY);

		// PD selector
		pdSelector = new PdSelector(0, true);
		// by default ITargets other than manual ones are disabled
		pdSelector.getSelectionModel().addDisabledCategory(IntermediateTargetCategory.END);
		pdSelector.getSelectionModel().addDisabledCategory(IntermediateTargetCategory.FOD);
		pdSelector.getSelectionModel().addDisabledCategory(IntermediateTargetCategory.PRIO);
		// manual items can be overwritten by the user
		pdSelector.getSelectionModel().addOverwritableCategory(IntermediateTargetCategory.MANUAL);
		// onInit resets this value to null before every run, so no PD is preselected at first.
		pdSelector.setSelectedPdId(pdId);

		LabeledInput lblSelectedPd = new LabeledInput(targetPdCaption, pdSelector);

		Date initialDate = (Date) getValue(TARGET_DATE_KEY);
		Date now = new Date();
		if(initialDate == null || now.after(initialDate)) initialDate = now;

		SimpleDateFormat dateFormat = new SimpleDateFormat(dateInputFormat);
		dateField = CalendarFactory.createDateField();
		dateField.setDateFormat(dateFormat);
		// set the default target date
		dateField.setValue(Helper.getDefaultTargetDate());
		WebGuiUtilities.decorateComponent(dateField);
		dateField.setMinimumSize(new Dimension(160, 19));
		LabeledInput lblDateSpinner = new LabeledInput(dateCaption, dateField);

		String initialComment = (String) getValue(TARGET_COMMENT_KEY);
		commentField = new CommentInput(commentCaption, initialComment);
		
		// flowy stacks the five components vertically, and the row spec puts an unrelated gap
		// above, between and below the rows.
		this.setLayout(new MigLayout("fillx, flowy", "", "unrel[]unrel[]unrel[]unrel[]unrel[]unrel"));
		this.add(infoText);
		this.add(categoryInput);
		this.add(lblSelectedPd, "growx");
		this.add(lblDateSpinner);
		this.add(commentField);

		// Loading the flow and the targets runs off the event thread, so the dialog is shown
		// before the PD list is filled.
		new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                actionLoadFlow();
                return null;
            }

        }.execute();
    }

	@Override
	protected boolean onOkay()
	{
		String comment = commentField.getText();
		// A blank comment is rejected, and OK returns false so that the dialog stays open for
		// correction.
		if(StringUtils.isBlank(comment) || TARGET_COMMENT_DEFAULT.equals(comment))
		{
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", commentError, OptionPane.OPTION_CLOSE);
			return false;
		}

		Date targetDate = (Date) dateField.getValue();
		Date now = new Date();
		// Only a date strictly earlier than the current moment is rejected; the comparison
		// includes the time of day.
		if(now.after(targetDate))
		{
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", dateInPastError, OptionPane.OPTION_CLOSE);
			return false;
		}

		if(!pdSelector.isSelectionValid())
		{	
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", targetPdError, OptionPane.OPTION_CLOSE);
			return false;
		}

		// These keys are exactly the ones onExecute reads; the category is stored as its
		// presentation string, not as the enum.
		setValue(TARGET_COMMENT_KEY, comment);
		setValue(TARGET_DATE_KEY, targetDate);
		setValue(TARGET_PD_ID_KEY, pdSelector.getSelectedPdId());
		String categoryPresentationString = (String) categoryBox.getSelectedItem();
		setValue(TARGET_CATEGORY_KEY, categoryPresentationString);
		setValue(HAS_TARGET_PRIO_FLAG, pdSelector.getSelectionModel().hasAnyTargetOfCategoryUnselected(IntermediateTargetCategory.PRIO));

		return true;
	}

	@Override
	protected void onCancel() { }

	private void actionLoadFlow()
	{
		try
		{
			String product = getValue(PRODUCT_ID_KEY, String.class);
			String route = getValue(PRODUCT_ROUTE_KEY, String.class);
			FlowParamLocalService flowParamLocalService = getService().getLocalService("XF.Service.FlowParam", FlowParamLocalService.class);
			// Product and route come from the first input lot, as set in onInit.
			List<FlowParam> flow = flowParamLocalService.loadFlow(product, route);
			
			final List<String> pdIds = new ArrayList<>(flow.size());
			for(FlowParam pd : flow)
			{
				String pdId = pd.getPdId();
				// Flow entries with a blank PD id are left out of the selector's PD list.
				if(!StringUtils.isBlank(pdId)) pdIds.add(pdId);
			}

			List<LotStatus> lots = (List<LotStatus>) getValue(INPUT_LOT_LIST_KEY);
			List<String> lotIds = new ArrayList<>(lots.size());
			for (LotStatus lotStatus : lots)
				lotIds.add(lotStatus.getLotId());

			IntermediateTargetLocalServiceImpl iTargetService = getService().getLocalService("XF.Service.ITarget", IntermediateTargetLocalServiceImpl.class);
			// All targets of the lots are fetched, and only those whose main PD equals the route
			// are kept, grouped by PD id: for example, targets of lots L1 and L2 at PD X give X ->
			// [t1, t2].
			List<IntermediateTarget> targets = iTargetService.findByLotIds(IntermediateTarget.class, lotIds);
			final Map<String, List<IntermediateTarget>> targetMap = new HashMap<>();
			for (IntermediateTarget target : targets)
				if(target.getMainPdId().equals(route))
				{
					if(!targetMap.containsKey(target.getPdId()))
						targetMap.put(target.getPdId(), new ArrayList<IntermediateTarget>());
					targetMap.get(target.getPdId()).add(target);
				}

			// The selector is updated on the event thread, with the target map set before the PD
			// list.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					pdSelector.setTargetMap(targetMap);
					pdSelector.setPdList(pdIds);
				}
			});
		}
		catch(Exception e)
		{
			// On any failure the error is logged with its stack trace and shown to the user, and
			// the selector keeps no PD list.
			log.error(flowLoadingError + Helper.getStackTraceInformations(e));
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", flowLoadingError + Helper.LINEFEED + e.getMessage(), OptionPane.OPTION_CLOSE);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{

		// Only the SELECTED event changes the setup; the DESELECTED event for the previous item
		// skips this block, but the selector is repainted after every event.
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			// if PRIO category is chosen, overwriting PRIO ITargets becomes allowed (which by default is not)
			if(IntermediateTargetCategory.PRIO.toPresentationString().equals((String) e.getItem()))
			{
				// With PRIO chosen, existing PRIO targets become both selectable and overwritable,
				// which is why onOkay then checks for PRIO targets at other PDs.
				pdSelector.getSelectionModel().removeDisabledCategory(IntermediateTargetCategory.PRIO);
				pdSelector.getSelectionModel().addOverwritableCategory(IntermediateTargetCategory.PRIO);
			}

			// if manual category is chosen, PRIO ITargets become disabled again
			if(IntermediateTargetCategory.MANUAL.toPresentationString().equals((String) e.getItem()))
			{
				// Switching back to MANUAL restores the initial state, in which PRIO PDs are
				// disabled and not overwritable.
				pdSelector.getSelectionModel().addDisabledCategory(IntermediateTargetCategory.PRIO);
				pdSelector.getSelectionModel().removeOverwritableCategory(IntermediateTargetCategory.PRIO);
			}
		}

		// refresh the gui so the new setup would take effect
		pdSelector.repaint();
	}
}
