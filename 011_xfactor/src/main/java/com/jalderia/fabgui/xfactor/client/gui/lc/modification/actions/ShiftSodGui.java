/*
 * Dialog that collects the base, offset, comment and delay-reset choice for ShiftSodAction. Before
 * the dialog is built, the action writes the lot count, lot list, offered bases and preferred base
 * into the shared value map under the public keys below. initComponents reads them to build and
 * lay out the controls. onOkay validates the comment and each lot's date for the chosen base, then
 * writes the offset, base, comment and delay flag back under the same keys for the action to read.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui;
import com.jalderia.fabgui.xfactor.client.gui.util.CommentInput;
import com.jalderia.fabgui.xfactor.client.gui.util.OffsetPicker;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;

public class ShiftSodGui extends AbstractActionGui {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Keys of the value map shared with ShiftSodAction; both classes must use these same
	 * constants.
	 */
	public static final String				INPUT_LOT_COUNT_KEY					= "INPUT_LOT_COUNT_KEY";
	public static final String				INPUT_LOT_LIST_KEY					= "INPUT_LOT_LIST_KEY";
	public static final String				RESET_BASE_KEY						= "RESET_BASE_KEY";
	public static final String				RESET_BASES_AVAILABLE_KEY			= "RESET_BASES_AVAILABLE_KEY";	
	public static final String				RESET_OFFSET_MILLISECONDS_KEY		= "RESET_OFFSET_MILLISECONDS_KEY";
	public static final String				RESET_COMMENT_KEY					= "RESET_COMMENT_KEY";
	public static final String				RESET_COMMENT_DEFAULT				= "";
	public static final String              RESET_DELAY_KEY                     = "RESET_DELAY_KEY";
	static final String						BASE_LABEL							= "fabgui.XF.LCGUI.Actions.Common.BaseSelectionLabel";

	private PropertiesManagerBase			propMan;
	private String							title;
	private String							infoMessage;
	private String							baseCaption;
	private String							offsetCaption;
	private String							commentCaption;
	private String							commentError;
	private String							lotBaseDateError;
	private String							inputErrorTitle;
	private String							resetDelayLabel;
	/**
	 * Config switch that both pre-ticks and enables the delay checkbox; when false, the box stays
	 * unticked and cannot be changed.
	 */
	private boolean                         resetDelayEnabled;

	private Label							infoText;
	private ComboBox						baseSelection;
	private OffsetPicker					offsetPicker;
	private CommentInput					commentField;
	private CheckBox                        resetDelayCheckbox;

	public ShiftSodGui(GUIServiceIF service) {

		super(service);
		propMan = service.getPropertiesManager();
		initProperties();
	}

	private void initProperties() {

		title = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.Title");
		infoMessage = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.Info");
		baseCaption = propMan.getProperty("ELM_EN", BASE_LABEL);
		offsetCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.OffsetPicker.Caption");
		commentCaption = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.CommentCaption");
		commentError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.CommentError");
		lotBaseDateError = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.LotBaseDateError");
		inputErrorTitle = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ShiftSod.Gui.InputErrorTitle");
		resetDelayLabel = propMan.getProperty("ELM_EN", "fabgui.XF.LCGUI.Actions.ResetDelayLabel");
		resetDelayEnabled = propMan.getPropertyBoolean("ELM_CFG", "LCGUI.Actions.ResetDelayEnabled", false);
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected void initComponents() throws Exception {

		// The lot count stored by onInit fills the first placeholder of the info text.
		String info = MessageFormat.format(infoMessage, Integer.valueOf(Helper.tryParseInteger(getValue(INPUT_LOT_COUNT_KEY))));
		infoText = new Label(info);

		LabeledInput lblBaseSelection = null;

		CtOffsetBase[] bases = getValue(RESET_BASES_AVAILABLE_KEY, CtOffsetBase[].class);

		// The base combo is built only when onInit offered at least one base; otherwise the dialog
		// is laid out without a base row.
		if (bases != null && bases.length > 0) {
			
			CtOffsetBase base = getValue(RESET_BASE_KEY, CtOffsetBase.class);
			
			// If the preferred base is missing or not offered, the first offered base is
			// preselected: with offered bases [FSD, SOD_MIN] and preferred SOD_COMMIT, FSD is
			// selected.
			if (base == null || !Arrays.asList(bases).contains(base)) {
				base = bases[0];
			}

			baseSelection = new ComboBox(bases);
			baseSelection.setSelectedItem(base);
			lblBaseSelection = new LabeledInput(baseCaption, baseSelection);

		} 

		offsetPicker = new OffsetPicker(propMan);
		LabeledInput labeledOffsetPicker = new LabeledInput(offsetCaption, offsetPicker);
		
		resetDelayCheckbox = new CheckBox(resetDelayLabel);
		resetDelayCheckbox.setSelected(resetDelayEnabled);
		resetDelayCheckbox.setEnabled(resetDelayEnabled);

		String initialComment = (String) getValue(RESET_COMMENT_KEY);
		commentField = new CommentInput(commentCaption, initialComment);

		if (lblBaseSelection != null) {
			// flowy stacks the components in one column; the row gaps put unrelated spacing
			// between sections and related spacing between the offset picker and the checkbox.
			setLayout(new MigLayout("flowy", "[]", "[]unrel[]unrel[]rel[]unrel[]"));
			add(infoText, "align left");
			add(lblBaseSelection, "hidemode 2");
			add(labeledOffsetPicker);
			add(resetDelayCheckbox);
			add(commentField);
		} else {
			// Without a base row there is one row fewer, and the offset picker is added without
			// its caption.
			setLayout(new MigLayout("flowy", "[]", "[]unrel[]rel[]unrel[]"));
			add(infoText);
			add(offsetPicker);
			add(resetDelayCheckbox);
			add(commentField);
		}
	}

	@Override
	protected boolean onOkay() {

		String comment = commentField.getText();

		// A blank comment is rejected: an error box is shown and false is returned before any
		// value is stored.
		if (StringUtils.isBlank(comment) || "".equals(comment)) {
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", commentError, OptionPane.OPTION_CLOSE);
			return false;
		}

		CtOffsetBase base = (CtOffsetBase) baseSelection.getSelectedItem();
		List<LotStatus> lots = (List<LotStatus>) getValue(INPUT_LOT_LIST_KEY);
		List<String> invalidLotIds = new ArrayList<String>();

		// every lot needs a date for the chosen base
		for (LotStatus lot : lots) {
			// Unlike onInit, this check also covers SOD_COMMIT, which onInit never filters out, so
			// a lot lacking a committed date is caught here.
			switch (base) {
				case SOD_COMMIT:
					if (lot.getSodCommit() == null) {
						invalidLotIds.add(lot.getLotId());
					}
					break;
				case FSD:
					if (lot.getFabStartDate() == null) {
						invalidLotIds.add(lot.getLotId());
					}
					break;
				case SOD_MIN:
					if (lot.getSodMin() == null) {
						invalidLotIds.add(lot.getLotId());
					}
					break;
				case SOD_INIT:
					if (lot.getSodInit() == null) {
						invalidLotIds.add(lot.getLotId());
					}
					break;
			}
		}

		// One message names the chosen base and all offending lot IDs.
		if (invalidLotIds.size() > 0) {
			String msg = MessageFormat.format(lotBaseDateError, base, invalidLotIds);
			OptionPane.showMessageDialog(getService().getLayeredPane(), inputErrorTitle, "Error", msg, OptionPane.OPTION_CLOSE);
			return false;
		}

		// The offset is stored in milliseconds; ShiftSodAction converts it to whole minutes.
		setValue(RESET_OFFSET_MILLISECONDS_KEY, offsetPicker.getValue(TimeUnit.MILLISECONDS));
		setValue(RESET_BASE_KEY, base);
		// Comments longer than 1024 characters are cut to their first 1024.
		setValue(RESET_COMMENT_KEY, StringUtils.left(comment, 1024));
		setValue(RESET_DELAY_KEY, resetDelayCheckbox.isSelected());

		return true;
	}

	/**
	 * Nothing is stored on cancel, so the value map keeps only what the action put there.
	 */
	@Override
	protected void onCancel() {
	}
}
