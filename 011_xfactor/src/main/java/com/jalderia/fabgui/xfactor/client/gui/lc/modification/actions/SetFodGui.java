/*
 * Builds and validates the dialog for the fab-out target batch action, with a lot-count line, a
 * date picker, a reset-delay checkbox and a comment field. initProperties reads the display
 * strings and two configuration values, the date pattern and whether reset-delay is enabled, and
 * initComponents then lays out the components. initComponents takes the lot count and initial
 * comment from values set by SetFodAction. onOkay checks the comment and the date, then stores the
 * date, the comment and the checkbox state under the keys SetFodAction.onExecute reads. Nothing is
 * stored when a check fails.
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
import java.util.HashMap;
import java.util.Map;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.apache.commons.lang3.StringUtils;

/**
 * Provides the UI for {@link SetFodAction}
 *
 */
public class SetFodGui extends AbstractActionGui
{
    /**
     * Keys for display strings, looked up under the language id in initProperties; ACTION and
     * TARGET_TYPE are also read by SetFodAction.
     */
    static final String    ACTION              = "fabgui.XF.LCGUI.Actions.Set";
    static final String    ACTION_LABEL        = "fabgui.XF.LCGUI.Actions.ActionLabel";
    static final String    TARGET_TYPE         = "fabgui.XF.Label.FOD";
    static final String    COMMENT_LABEL       = "fabgui.XF.Label.Comment";
    static final String    COMMENT_MISSING     = "fabgui.XF.Error.MissingComment";
    static final String    RESET_DELAY_LABEL   = "fabgui.XF.LCGUI.Actions.ResetDelayLabel";
    static final String    DATE_IN_PAST_MSG    = "fabgui.XF.LCGUI.Actions.Error.DateInPast";

    static final String    INPUT_ERROR         = "fabgui.XF.LCGUI.Error.Validation";

    /**
     * Configuration keys, looked up under the configuration id rather than the language id.
     */
    static final String    DATE_FORMAT         = "LCGUI.Actions.Common.DateFormatInput";
    static final String    RESET_DELAY_ENABLE  = "LCGUI.Actions.ResetDelayEnabled";

    /**
     * Value keys shared with SetFodAction: the lot count and initial comment are set there before
     * the dialog is built, and the date, comment and reset flag are stored by onOkay.
     */
    static final String    INPUT_LOT_COUNT_KEY = "INPUT_LOT_COUNT_KEY";

    static final String    SET_FOD_DATE_KEY    = "SET_FOD_DATE_KEY";

    static final String    SET_FOD_COMMENT_KEY = "SET_FOD_COMMENT_KEY";
    /**
     * An empty default makes the comment field start blank, so onOkay rejects it until the user
     * types something.
     */
    static final String    SET_FOD_COMMENT_DEFAULT = "";
    
    static final String    RESET_DELAY_KEY     = "RESET_DELAY_KEY"; 

    private PropertiesManagerBase propManager;
    private Map<String, String>   localizedStrings = new HashMap<String, String>();
    /**
     * Holds mixed types, a String date pattern and a Boolean flag, which are cast back where used.
     */
    private Map<String, Object>   cfgKeys          = new HashMap<String, Object>();

    private Label                 infoText;
    private DateField             dateField;

    private CommentInput          commentField;
    private CheckBox              resetDelayCheckbox;

    protected SetFodGui(GUIServiceIF service)
    {
        super(service);
        propManager = service.getPropertiesManager();
        initProperties();
    }

    private void initProperties()
    {
        // Both ids are fixed; every lookup passes a default for when the property is missing.
        String langId = "ELM_EN";
        String cfgId = "ELM_CFG";
        localizedStrings.put(ACTION,
            propManager.getProperty(langId, ACTION, "Set"));
        localizedStrings.put(ACTION_LABEL,
            propManager.getProperty(langId, ACTION_LABEL, "{0} {1} of {2} lot(s)"));
        localizedStrings.put(TARGET_TYPE,
            propManager.getProperty(langId, TARGET_TYPE, "FOD"));
        localizedStrings.put(RESET_DELAY_LABEL,
            propManager.getProperty(langId, RESET_DELAY_LABEL, "Reset target ODD"));
        localizedStrings.put(COMMENT_LABEL,
            propManager.getProperty(langId, COMMENT_LABEL, "Comment"));
        localizedStrings.put(COMMENT_MISSING,
            propManager.getProperty(langId, COMMENT_MISSING, "Please provide a change comment."));
        localizedStrings.put(DATE_IN_PAST_MSG,
            propManager.getProperty(langId, DATE_IN_PAST_MSG, "The date must not be in the past."));
        localizedStrings.put(INPUT_ERROR,
            propManager.getProperty(langId, INPUT_ERROR, "Validation failed"));

        cfgKeys.put(DATE_FORMAT,
            propManager.getProperty(cfgId, DATE_FORMAT, "yyyy-MM-dd HH:mm"));
        // Defaults to false, which leaves the reset-delay checkbox unticked and disabled.
        cfgKeys.put(RESET_DELAY_ENABLE,
            propManager.getPropertyBoolean(cfgId, RESET_DELAY_ENABLE, false));
    }

    @Override
    protected String getTitle()
    {
        // With the default strings the title reads "Set FOD".
        return localizedStrings.get(ACTION) + " " + localizedStrings.get(TARGET_TYPE);
    }

    @Override
    protected void initComponents() throws Exception
    {
        // Message label
        infoText = new Label(
            MessageFormat.format
            (
                localizedStrings.get(ACTION_LABEL),
                localizedStrings.get(ACTION),
                localizedStrings.get(TARGET_TYPE),
                getValue(INPUT_LOT_COUNT_KEY, Integer.class)
            )
        );

        // Date Spinner
        Date initialDate = (Date) getValue(SET_FOD_DATE_KEY);
        // if the date is in the past, set it to now
        if (initialDate == null || new Date().after(initialDate))
            initialDate = new Date();

        // Display pattern for the picker, by default year-month-day followed by hours and minutes.
        SimpleDateFormat dateFormat = new SimpleDateFormat((String) cfgKeys.get(DATE_FORMAT));

        dateField = CalendarFactory.createDateField();
        dateField.setDateFormat(dateFormat);
        // The picker starts at the default target date from Helper.
        dateField.setValue(Helper.getDefaultTargetDate());
        WebGuiUtilities.decorateComponent(dateField);
        // Keeps the picker at least 160 pixels wide and 19 high when the layout shrinks.
        dateField.setMinimumSize(new Dimension(160, 19));
        LabeledInput lblDateSpinner = new LabeledInput(localizedStrings.get(TARGET_TYPE), dateField);

        // Reset Delay Checkbox
        resetDelayCheckbox = new CheckBox(localizedStrings.get(RESET_DELAY_LABEL));
        // Both the selected and the enabled state follow the configuration flag; when it is off,
        // the box stays unticked and cannot be changed, so onOkay stores false.
        resetDelayCheckbox.setSelected((boolean)cfgKeys.get(RESET_DELAY_ENABLE));
        // enabled only where the configuration turns the feature on
        resetDelayCheckbox.setEnabled((boolean)cfgKeys.get(RESET_DELAY_ENABLE));

        // Comment Field
        String initialComment = (String) getValue(SET_FOD_COMMENT_KEY);
        commentField = new CommentInput(localizedStrings.get(COMMENT_LABEL), initialComment);

        // flowy stacks the four components in one column; all row gaps are unrelated spacing
        // except the smaller related gap between the date picker and the checkbox, which groups
        // them visually.
        setLayout(new MigLayout("flowy", "", "unrel[]unrel[]rel[]unrel[]unrel"));
        add(infoText);
        // add the date picker
        add(lblDateSpinner);
        // add the reset delay checkbox
        add(resetDelayCheckbox);
        // add the comment field
        add(commentField);
    }

    @Override
    protected boolean onOkay()
    {
        String comment = commentField.getText();
        // Whitespace-only comments are rejected as well as empty ones.
        if (StringUtils.isBlank(comment) || "".equals(comment))
        {
            OptionPane.showMessageDialog(getService().getLayeredPane(),
                localizedStrings.get(INPUT_ERROR), "Error",
                localizedStrings.get(COMMENT_MISSING),
                OptionPane.OPTION_OK);
            // Returning before any setValue leaves earlier stored values unchanged.
            return false;
        }

        Date newSod = (Date) dateField.getValue();
        Date now = new Date();

        // The date is compared with the moment OK is pressed, so an earlier time today is
        // rejected, while a date exactly equal to now passes.
        if (now.after(newSod))
        {
            OptionPane.showMessageDialog(getService().getLayeredPane(),
                localizedStrings.get(INPUT_ERROR), "Error",
                localizedStrings.get(DATE_IN_PAST_MSG),
                OptionPane.OPTION_OK);
            return false;
        }

        setValue(SET_FOD_DATE_KEY, newSod);
        // Stores at most the first 1024 characters, e.g. a 1500-character comment loses its last
        // 476.
        setValue(SET_FOD_COMMENT_KEY, StringUtils.left(comment, 1024));
        // Stored even when the checkbox is disabled, so after a successful OK SetFodAction finds a
        // Boolean under this key.
        setValue(RESET_DELAY_KEY, resetDelayCheckbox.isSelected());

        return true;
    }

    @Override
    protected void onCancel()
    {
    }
}
