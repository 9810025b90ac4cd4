/*
 * Builds the dialog in which the user picks a new SOD date, chooses whether to reset the delay and
 * enters a comment, and validates that input. Labels and config flags come from the properties
 * manager at construction. initComponents reads the lot count that SetSodAction.onInit stores, so
 * that value has to be set before the components are built. onOkay checks the comment and then the
 * date. Only when both pass does it store the date, the truncated comment and the checkbox state
 * under the public keys that SetSodAction.onExecute reads.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionGui;
import com.jalderia.fabgui.xfactor.client.gui.util.CommentInput;
import com.jalderia.fabgui.xfactor.client.gui.util.WebGuiUtilities;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.apache.commons.lang3.StringUtils;

public class SetSodGui extends AbstractActionGui {

    private static final long serialVersionUID = 1L;

    /**
     * These public keys are shared with SetSodAction: the action writes the lot count and the
     * comment default, and this dialog writes the date, comment and reset flag.
     */
    public static final String INPUT_LOT_COUNT_KEY = "INPUT_LOT_COUNT_KEY";

    public static final String SET_SOD_DATE_KEY = "SET_SOD_DATE_KEY";

    public static final String SET_SOD_COMMENT_KEY = "SET_SOD_COMMENT_KEY";

    public static final String SET_SOD_COMMENT_DEFAULT = "";

    public static final String RESET_DELAY_KEY = "RESET_DELAY_KEY";

    /**
     * These keys name localized ELM_EN texts; each lookup in initProperties supplies an English
     * fallback.
     */
    static final String INPUT_ERROR = "fabgui.XF.LCGUI.Error.Validation";

    static final String DATE_IN_PAST_MSG = "fabgui.XF.LCGUI.Actions.Error.DateInPast";

    static final String TARGET_TYPE = "fabgui.XF.Label.SOD";

    static final String ACTION_NAME = "fabgui.XF.LCGUI.Actions.Set";

    static final String ACTION_LABEL = "fabgui.XF.LCGUI.Actions.ActionLabel";

    static final String COMMENT_LABEL = "fabgui.XF.Label.Comment";

    static final String COMMENT_ERROR = "fabgui.XF.Error.MissingComment";

    static final String RESET_DELAY_LABEL = "fabgui.XF.LCGUI.Actions.ResetDelayLabel";

    /**
     * Read from ELM_CFG as a boolean that defaults to false, so the reset option stays disabled
     * unless it is configured.
     */
    static final String RESET_DELAY_ENABLE = "LCGUI.Actions.ResetDelayEnabled";

    private PropertiesManagerBase propMan;

    private String title;

    private String targetType;

    private String actionName;

    private String dateInputFormat;

    private String commentCaption;

    private String commentError;

    private String dateInPastError;

    private String inputErrorTitle;

    private Label infoText;

    private DateField dateField;

    private CommentInput commentField;

    private CheckBox resetDelayCheckbox;

    private String resetDelayLabel;

    private boolean resetDelayEnabled;

    public SetSodGui(GUIServiceIF service) {
	super(service);
	propMan = service.getPropertiesManager();
	initProperties();
    }

    private void initProperties() {
	// The pattern is handed to SimpleDateFormat for the date field; the default shows year through
	// minute.
	dateInputFormat = propMan.getProperty("ELM_CFG", "LCGUI.Actions.Common.DateFormatInput", "yyyy-MM-dd HH:mm");
	targetType = propMan.getProperty("ELM_EN", TARGET_TYPE, "SOD");
	actionName = propMan.getProperty("ELM_EN", ACTION_NAME, "Set");
	// With the defaults the title is "Set SOD".
	title = actionName + " " + targetType;
	commentCaption = propMan.getProperty("ELM_EN", COMMENT_LABEL, "Comment");
	commentError = propMan.getProperty("ELM_EN", COMMENT_ERROR, "You must enter a comment!");
	dateInPastError = propMan.getProperty("ELM_EN", DATE_IN_PAST_MSG, "New SOD must not be in the past!");
	inputErrorTitle = propMan.getProperty("ELM_EN", INPUT_ERROR, "Invalid input");
	resetDelayLabel = propMan.getProperty("ELM_EN", RESET_DELAY_LABEL, "Reset target ODD");
	resetDelayEnabled = propMan.getPropertyBoolean("ELM_CFG", RESET_DELAY_ENABLE, false);
    }

    @Override
    protected String getTitle() {
	return title;
    }

    @Override
    protected void initComponents() throws Exception {
	// Fills the label pattern with action, target and lot count; with the defaults and 3 lots the
	// text is "Set SOD of 3 lot(s)".
	String info = MessageFormat.format(
		propMan.getProperty("ELM_EN", ACTION_LABEL, "{0} {1} of {2} lot(s)"),
		actionName,
		targetType,
		getValue(INPUT_LOT_COUNT_KEY, Integer.class));
	infoText = new Label(info);

	Date initialDate = (Date) getValue(SET_SOD_DATE_KEY);
	Date now = new Date();
	// A missing or past stored date is replaced by the current time.
	if (initialDate == null || now.after(initialDate)) {
	    initialDate = now;
	}
	SimpleDateFormat dateFormat = new SimpleDateFormat(dateInputFormat);
	dateField = CalendarFactory.createDateField();
	dateField.setDateFormat(dateFormat);
	// The field itself starts at the helper's default target date.
	dateField.setValue(Helper.getDefaultTargetDate());
	WebGuiUtilities.decorateComponent(dateField);
	// Keeps the field at least 160 by 19 pixels.
	dateField.setMinimumSize(new Dimension(160, 19));
	LabeledInput lblDateSpinner = new LabeledInput(targetType, dateField);

	resetDelayCheckbox = new CheckBox(resetDelayLabel);
	// The configured flag turns the feature on (ticked by default) or off (unticked and disabled).
	resetDelayCheckbox.setSelected(resetDelayEnabled);
	resetDelayCheckbox.setEnabled(resetDelayEnabled);

	String initialComment = (String) getValue(SET_SOD_COMMENT_KEY);
	commentField = new CommentInput(commentCaption, initialComment);

	// flowy stacks the four components top to bottom. The row constraints put unrelated gaps
	// around them, except for a related gap between the date input and the checkbox.
	setLayout(new MigLayout("flowy", "", "unrel[]unrel[]rel[]unrel[]unrel"));
	add(infoText);
	add(lblDateSpinner);
	add(resetDelayCheckbox);
	add(commentField);
    }

    @Override
    protected boolean onOkay() {
	String comment = commentField.getText();
	// A whitespace-only comment is rejected: the error is shown, nothing is stored and false is
	// returned.
	if (StringUtils.isBlank(comment) || "".equals(comment)) {
	    OptionPane.showMessageDialog(
		    getService().getLayeredPane(),
		    inputErrorTitle,
		    "Error",
		    commentError,
		    OptionPane.OPTION_OK);

	    return false;
	}
	Date newSod = (Date) dateField.getValue();
	Date now = new Date();
	// Only a date strictly before now is refused, so a date equal to the current instant passes.
	if (now.after(newSod)) {
	    OptionPane.showMessageDialog(
		    getService().getLayeredPane(),
		    inputErrorTitle,
		    "Error",
		    dateInPastError,
		    OptionPane.OPTION_OK);
	    return false;
	}
	setValue(SET_SOD_DATE_KEY, newSod);
	// The comment is cut to its first 1024 characters, so a 1500-character entry is stored as
	// 1024.
	setValue(SET_SOD_COMMENT_KEY, StringUtils.left(comment, 1024));
	// Stored as a Boolean, which SetSodAction unboxes once for each lot.
	setValue(RESET_DELAY_KEY, resetDelayCheckbox.isSelected());
	return true;
    }

    /**
     * Cancelling stores nothing, so the values set before the dialog opened remain.
     */
    @Override
    protected void onCancel() {
    }
}
