/*
 * Builds the input panel for shifting a FOD: it shows how many lots are affected and offers an
 * offset base from a configured list, an offset, a reset-delay choice and a comment. The
 * constructor reads the captions once from the ELM_EN properties into localizedStrings.
 * initComponents and onOkay then use only that map and the widgets. The lot count and the initial
 * comment are read through getValue when the panel is built. onOkay checks the comment and writes
 * the four RESET_* results back with setValue for the owning action.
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
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("serial")
public class ShiftFodGui extends AbstractActionGui {

	private PropertiesManagerBase propertyManager;

	// The localized GUI strings.
	private final Map<String, String> localizedStrings = new HashMap<String, String>();

	/**
	 * Keys for values exchanged with the owning action through getValue and setValue.
	 * INPUT_LOT_COUNT_KEY feeds the info text, and RESET_COMMENT_KEY both pre-fills and receives
	 * the comment.
	 */
	static final String INPUT_LOT_COUNT_KEY = "INPUT_LOT_COUNT_KEY";
	static final String INPUT_LOT_LIST_KEY = "INPUT_LOT_LIST_KEY";
	
	static final String RESET_BASE_KEY = "RESET_BASE_KEY";
	static final String RESET_BASES_AVAILABLE_KEY = "RESET_BASES_AVAILABLE_KEY";
	static final String RESET_OFFSET_MINUTES_KEY = "RESET_OFFSET_MINUTES_KEY";
	static final String RESET_COMMENT_KEY = "RESET_COMMENT_KEY";
	static final String RESET_DELAY_KEY = "RESET_DELAY_KEY";

	/**
	 * Property names. fetchProperties caches some of these in localizedStrings, and initComponents
	 * reads VALID_BASE_VALUES and RESET_DELAY_ENABLE straight from the properties manager.
	 */
	static final String ACTION_NAME = "fabgui.XF.LCGUI.Actions.Shift";
	static final String ACTION_LABEL = "fabgui.XF.LCGUI.Actions.ActionLabel";
	static final String TARGET_TYPE = "fabgui.XF.Label.FOD";

	static final String COMMENT_LABEL = "fabgui.XF.Label.Comment";
	static final String COMMENT_MISSING = "fabgui.XF.Error.MissingComment";
	static final String RESET_DELAY_LABEL = "fabgui.XF.LCGUI.Actions.ResetDelayLabel";
	static final String RESET_DELAY_ENABLE = "LCGUI.Actions.ResetDelayEnabled";
	static final String DATE_IN_PAST_MSG = "fabgui.XF.LCGUI.Actions.Error.DateInPast";

	static final String INPUT_ERROR = "fabgui.XF.LCGUI.Error.Validation";
	static final String BASE_LABEL = "fabgui.XF.LCGUI.Actions.Common.BaseSelectionLabel";
	static final String OFFSET_PICKER_LABEL = "fabgui.XF.LCGUI.Actions.OffsetPicker.Caption";
	static final String VALID_BASE_VALUES = "LCGUI.Actions.SetFodCycleTime.Bases";
	static final String BY = "fabgui.XF.LCGUI.Actions.By";
	
	private Label infoText;
    private ComboBox baseSelection;
	private OffsetPicker offsetPicker;
	private CommentInput commentField;
	private CheckBox resetDelayCheckbox;
	
	protected ShiftFodGui(GUIServiceIF service) {
		super(service);
		this.propertyManager = service.getPropertiesManager();
		fetchProperties();
	}
	
	/**
	 * Fetches the dialog properties for English
	 */
	private void fetchProperties() {
        // Every caption is read for the ELM_EN language key only.
        String lang = "ELM_EN";

		localizedStrings.put(ACTION_NAME, propertyManager.getProperty(lang, ACTION_NAME));
		localizedStrings.put(ACTION_LABEL, propertyManager.getProperty(lang, ACTION_LABEL));
		localizedStrings.put(BY, propertyManager.getProperty(lang, BY));
		localizedStrings.put(TARGET_TYPE, propertyManager.getProperty(lang, TARGET_TYPE));
		localizedStrings.put(RESET_DELAY_LABEL, propertyManager.getProperty(lang, RESET_DELAY_LABEL));
		localizedStrings.put(COMMENT_LABEL, propertyManager.getProperty(lang, COMMENT_LABEL));
		localizedStrings.put(COMMENT_MISSING, propertyManager.getProperty(lang, COMMENT_MISSING));
		localizedStrings.put(INPUT_ERROR, propertyManager.getProperty(lang, INPUT_ERROR));
		localizedStrings.put(BASE_LABEL, propertyManager.getProperty(lang, BASE_LABEL));
		localizedStrings.put(OFFSET_PICKER_LABEL, propertyManager.getProperty(lang, OFFSET_PICKER_LABEL));
	}

	/* 
	 * @see com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui#getTitle()
	 */
	@Override
	protected String getTitle() {
		// Joins the action name, the target type and the "by" word with single spaces. A property
		// missing from the map appears as the text null in its position.
		return localizedStrings.get(ACTION_NAME) + " "
				+ localizedStrings.get(TARGET_TYPE) + " "
				+ localizedStrings.get(BY);
	}

	/*
	 * @see
	 * com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui
	 * #initComponents()
	 */
	@Override
	protected void initComponents() throws Exception {

		// ACTION_LABEL is used as a MessageFormat pattern with three arguments: {0} is the action
		// name, {1} the target type and {2} the lot count supplied under INPUT_LOT_COUNT_KEY.
		infoText = new Label(MessageFormat.format(
				localizedStrings.get(ACTION_LABEL),
				localizedStrings.get(ACTION_NAME),
				localizedStrings.get(TARGET_TYPE),
				getValue(INPUT_LOT_COUNT_KEY, Integer.class)));

		baseSelection = new ComboBox();
		// The base choices come from an ELM_CFG list property split on "|". Each name is converted
		// with CtOffsetBase.valueOf, and onOkay stores the selected converted item under
		// RESET_BASE_KEY.
		for (String baseName : propertyManager.getPropertyList("ELM_CFG",
				VALID_BASE_VALUES, String.class, "|")) {
			baseSelection.addItem(CtOffsetBase.valueOf(baseName));
		}
		LabeledInput labeledBaseSelection = new LabeledInput(localizedStrings.get(BASE_LABEL),baseSelection);
		
		offsetPicker = new OffsetPicker(propertyManager);
		LabeledInput labeledOffsetPicker = new LabeledInput(localizedStrings.get(OFFSET_PICKER_LABEL), offsetPicker);
		
		resetDelayCheckbox = new CheckBox(localizedStrings.get(RESET_DELAY_LABEL));
		// The initial checkbox state comes from an ELM_EN property and defaults to unchecked when
		// it is absent.
		resetDelayCheckbox.setSelected(propertyManager.getPropertyBoolean("ELM_EN",
				RESET_DELAY_ENABLE, false));
		resetDelayCheckbox.setEnabled(true);

		// The field is pre-filled with the value stored under RESET_COMMENT_KEY, so a comment set
		// before the panel is built reappears here.
		commentField = new CommentInput(localizedStrings.get(COMMENT_LABEL),
				getValue(RESET_COMMENT_KEY, String.class));
		
		// The panel is a single vertical column of five rows in add order: info, base, offset,
		// checkbox, comment. Every gap is unrelated except the tighter related gap between the
		// offset picker and the checkbox.
		setLayout(new MigLayout("flowy", "[]", "[]unrel[]unrel[]rel[]unrel[]"));

		add(infoText);
		add(labeledBaseSelection);
		add(labeledOffsetPicker);
		add(resetDelayCheckbox);
		add(commentField);
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui#onOkay()
	 */
	@Override
	protected boolean onOkay() {
		// A null, empty or whitespace-only comment shows the error dialog and returns false before
		// any value is stored.
		if ( StringUtils.isBlank(commentField.getText())) {
            OptionPane.showMessageDialog(getService().getLayeredPane(), localizedStrings.get(INPUT_ERROR), "Error",localizedStrings.get(COMMENT_MISSING), OptionPane.OPTION_OK);
			return false;
		}

		// Values are stored only after the check passes. For example, a 1500-character comment is
		// cut by StringUtils.left to its first 1024 characters.
		setValue(RESET_OFFSET_MINUTES_KEY, offsetPicker.getValueInMinutes());
		setValue(RESET_COMMENT_KEY, StringUtils.left(commentField.getText(), 1024));
		setValue(RESET_DELAY_KEY, resetDelayCheckbox.isSelected());
		setValue(RESET_BASE_KEY, baseSelection.getSelectedItem());
        return true;
	}

	/*
	 * @see
	 * com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui
	 * #onCancel()
	 */
	@Override
	protected void onCancel() {
		// nothing
	}
}
