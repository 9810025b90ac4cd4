/*
 * Builds the input strip for a new approved-locate request. The first row holds optional carrier
 * and lot ID inputs, an operation-list limit checkbox, the backward and forward locate buttons,
 * the operation combo box and the New button. An info label and a message panel sit below. Edits
 * in the carrier and lot fields are passed to the data manager, and every button action gets the
 * same builder and data manager. The New button's enabled state follows the operation selection
 * and the user's edit right. Other classes reach the components through the synchronized getters.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConfigurationKeys;
import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Panel to set up a new approved location request.
 */
public class NewRequestPanel extends Panel implements ApprovedLocateConstants {

    // text
    private TextField textFieldCarrierId;
    /**
     * Created here, so its getter returns a combo box even when the panel has no lot input; in
     * that case it is never added to the layout.
     */
    private ComboBox comboBoxLotId = new ComboBox();
    /**
     * Editor of the lot combo box. getLotId reads this editor's value, not the combo box
     * selection.
     */
    private final LotListEditor lotListEditor = new LotListEditor();
    private ComboBox comboBoxPd = new ComboBox();
    private CheckBox checkBoxPdList;
    private Label infoLabel;

        // buttons
    private Button buttonLocateForward;
    private Button buttonLocateBackward;
    private Button buttonNew;

    /** builder to create components. */
    private final MainGUIBuilder builder;

    /** Data manager to handle interaction. */
    private final MainDataManager dataManager;

    /**
     * Holds the configuration keys for the list limit and the all-operations switch, both read in
     * the constructor.
     */
    private final ApprovedLocateConfigurationKeys configKeys = new ApprovedLocateConfigurationKeys();

    /**
     * Action listener to enable/disable the new button.
     *
     * The State of the new button depends on combobox param having a selected item and the item not having the current flag set.
     *
     */
    public class NewButtonEnableListener implements ActionListener {

        private final ComboBox comboBox;

        /**
         * Create a new listener attached to the operation combobox.
         *
         * @param comboBox the combobox that contains operation data.
         */
        public NewButtonEnableListener(final ComboBox comboBox) {
            super();
            this.comboBox = comboBox;
        }

        /**
         * Example: no selection disables the button, a selected operation flagged as current keeps
         * it disabled, and a non-current one enables it. The cast requires that the combo box
         * holds only Operation items.
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            // button should be enabled if an operation is selected that's not current.
            boolean enabled = false;
            if (this.comboBox.getSelectedItem() != null) {
                Operation op = (Operation) this.comboBox.getSelectedItem();
                if (!op.isCurrent()) {
                    enabled = true;
                }
            }
            // The flag is combined with the edit right in setNewButtonEnabled, so true here still
            // leaves the button off for a user without edit rights.
            setNewButtonEnabled(enabled);
        }
    }

    private class CarrierIdChangedListener extends AbstractDocumentUpdatedListener {
        /**
         * Notify the data manager about the changed carrier ID.
         *
         * @param e the event to react upon.
         */
        @Override
        public void update(final DocumentEvent e) {
            // Carrier text changes reach the data manager through this callback; the lot lookup
            // itself is bound to the field's action instead.
            dataManager.onCarrierIdChanged();
        }
    }

    private class LotIdChangedListener extends AbstractDocumentUpdatedListener {
        /**
         * Notify the data manager about the changed lot ID.
         *
         * @param e the event to react upon.
         */
        @Override
        public void update(final DocumentEvent e) {
            dataManager.onLotIdChanged();
        }
    }

    /**
     * Create a panel to set up a new approved location.
     *
     * @param withLotInput whether the panel contains lot id input.
     * @param dataManager the data manager for the window.
     * @param builder     the GUI builder for the main window.
     */
    NewRequestPanel(final boolean withLotInput, final MainDataManager dataManager,
                  final MainGUIBuilder builder, ConfigurationValues config,
                  final UIPlugInInterface pluginInterface) {

        this.dataManager = dataManager;
        this.builder = builder;

        // create GUI components
        setStyle(new StyleID("GUI.Style.AreaPanel"));
        setBorder(new TitledBorder(getBorder(), "fabgui.APPROVEDLOC.Border.0001"));
        MigLayout createLayout = new MigLayout("wrap", // layout constraints optional
                                               "[] [] [] [] [] [] []", // columns constraints - optional
                                               "[align bottom]"); // rows constraints - optional
        setLayout(createLayout);

        // The buttons are created first because a listener added to the lot editor below is given
        // the forward button, so it must already exist. The two locate buttons share one action
        // class and differ only in the direction flag.
        this.buttonNew = new Button("fabgui.APPROVEDLOC.Button.0003", new ActionNew(pluginInterface, builder, dataManager));
        this.buttonLocateForward = new Button("fabgui.APPROVEDLOC.Button.0004", new ActionGetPd(pluginInterface, builder, dataManager, true));
        this.buttonLocateBackward = new Button("fabgui.APPROVEDLOC.Button.0009", new ActionGetPd(pluginInterface, builder, dataManager, false));

        this.textFieldCarrierId = new TextField();
        // Starts disabled, like the operation and lot combo boxes.
        this.textFieldCarrierId.setEnabled(false);
        this.textFieldCarrierId.getDocument().addDocumentListener(new CarrierIdChangedListener());
        // Enter in the carrier field runs the lot-list lookup for that carrier, while typing alone
        // only notifies the data manager.
        this.textFieldCarrierId.addActionListener(
                new ActionGetLotListForCarrier(pluginInterface, builder, dataManager));

        this.infoLabel = new Label();
        this.infoLabel.setBackground(StyleManager.getColor("GUI.Style.Color.Light.Red",
                                                           Color.RED));
        this.infoLabel.setLineWrap(true);
        // Opaque is needed for the red background to be painted, because a Swing label is
        // transparent by default.
        this.infoLabel.setOpaque(true);

        this.checkBoxPdList = new CheckBox();

        this.checkBoxPdList.setSelected(true);
        // The configured limit is filled into the checkbox label; the checkbox starts checked.
        int operationListLimit = config.getMandatoryInteger(this.configKeys.OPERATION_LIST_LIMIT);
        String checkBoxLabel = LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.0006",
                new Object[] {operationListLimit});
        LabeledInput pdListInput = new LabeledInput(checkBoxLabel, this.checkBoxPdList);
        pdListInput.setOpaque(false);
        // The checkbox is shown only when the configuration allows all operations. Its layout
        // entry uses hidemode 2, so when hidden it takes no size and no gaps.
        pdListInput.setVisible(config.getMandatoryBoolean(this.configKeys.ALLOW_ALL_OPERATIONS));

        this.comboBoxPd.setRenderer(new ApprovedLocateOperationListRenderer());
        this.comboBoxPd.setEnabled(false);
        // Every selection change decides again whether New may be enabled.
        this.comboBoxPd.addActionListener(new NewButtonEnableListener(this.comboBoxPd));
        this.comboBoxPd.setSelectionBackground(StyleManager.getColor("GUI.Style.Color.Selection.Bg",
                                                                     this.comboBoxPd.getSelectionBackground()));
        LabeledInput pdInput = new LabeledInput("fabgui.APPROVEDLOC.Label.0002", this.comboBoxPd);
        pdInput.setOpaque(false);

        Panel msgPanel = builder.createMsgPanel();
        // The message panel is shown only with lot input. Its hidemode 2 constraint lets the
        // hidden panel collapse completely.
        msgPanel.setVisible(withLotInput);

        if (withLotInput) {
            LabeledInput carrierIdInput = new LabeledInput("fabgui.APPROVEDLOC.Label.0016", this.textFieldCarrierId);
            carrierIdInput.setOpaque(false);

            this.comboBoxLotId.setEnabled(false);
            this.comboBoxLotId.setEditable(true);
            this.comboBoxLotId.setRenderer(new LotListRenderer());
            this.comboBoxLotId.setEditor(lotListEditor);
            this.lotListEditor.getDocument().addDocumentListener(new LotIdChangedListener());
            // The lot editor's action is routed through a listener that holds the forward locate
            // button.
            this.lotListEditor.addActionListener(new ButtonClickActionListener(buttonLocateForward));
            LabeledInput lotIdInput = new LabeledInput("fabgui.APPROVEDLOC.Label.0001", this.comboBoxLotId);
            lotIdInput.setOpaque(false);
            // "width 60!" and "width 100!" fix these widths, so the two inputs do not resize with
            // the layout.
            this.add(carrierIdInput, "width 60!");
            this.add(lotIdInput, "width 100!");
        }

        this.add(pdListInput, "hidemode 2");
        this.add(this.buttonLocateBackward);
        this.add(this.buttonLocateForward);
        // Sets a minimum width of 240 and no maximum, so the operation combo box may grow.
        this.add(pdInput, "width 240::");
        this.add(this.buttonNew);

        // The info label and the message panel each start a new row and span all seven columns.
        this.add(this.infoLabel, "newline, grow, span 7");
        this.add(msgPanel, "newline, grow, span 7, hidemode 2");
    }

    /**
     * Update button availability.
     *
     * @param enabled the expected active state.
     */
    void setNewButtonEnabled(final boolean enabled) {
        // The data manager receives the edit right, the wanted state and a tooltip key, so the
        // final state depends on both flags.
        this.dataManager.setButtonEnabled(this.buttonNew, this.builder.hasUserRightEdit(),
                                          enabled, "fabgui.APPROVEDLOC.ToolTip.0004");
    }

    /**
     * Format text representing the direction.
     */
    String formatDirectionText(Boolean forward) {
        if (forward == null) {
            return LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3002");
        }
        return LanguageManager2.getString("fabgui.APPROVEDLOC.Label." + (forward ? "3003"
                : "3004"));
    }

    /**
     * Create New Button Label.
     *
     * The label includes the forward or backward text.
     */
    private String formatDirectionLabelText(Boolean forward) {
        // Example: forward true gives the New text, then " [", the 3003 text and "]". Null gives
        // the New text alone.
        StringBuilder text = new StringBuilder(LanguageManager2.getString("fabgui.APPROVEDLOC.Button.0003"));
        if (forward != null) {
            text.append(" [");
            text.append(formatDirectionText(forward));
            text.append("]");
        }
        return text.toString();
    }

    void setDirectionLabelText(Boolean forward) {
        this.buttonNew.setText(formatDirectionLabelText(forward));
    }

    /**
     * These getters lock on the panel but hand out the component itself, so the lock covers only
     * the field read.
     */
    synchronized TextField getTextFieldCarrierId() {
        return this.textFieldCarrierId;
    }

    synchronized String getLotId() {
        return lotListEditor.getValue();
    }

    synchronized ComboBox getComboBoxLotId() {
        return this.comboBoxLotId;
    }

    synchronized ComboBox getComboBoxPd() {
        return this.comboBoxPd;
    }

    synchronized Button getButtonLocateForward() {
        return this.buttonLocateForward;
    }

    synchronized Button getButtonLocateBackward() {
        return this.buttonLocateBackward;
    }

    synchronized CheckBox getCheckBoxPdList() {
        return this.checkBoxPdList;
    }

    synchronized Label getInfoLabel() {
        return this.infoLabel;
    }
}
