package com.jalderia.fabgui.dynamicbranch.gui;

import com.jalderia.fabgui.dynamicbranch.DynamicBranchConstants;
import com.jalderia.fabgui.dynamicbranch.data.RouteData;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * GUI main builder.
 * 
 */
final class MainGUIBuilder implements DynamicBranchConstants {
    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(MainGUIBuilder.class);

    /** Maximum length of claim memo. */
    private static final int CLAIM_MEMO_MAX_LENGTH = 200;

    /** Timeout in milliseconds before error info text is removed again. */
    private static final int INFO_LABEL_TIMEOUT = 30000;
    
    /** Data manager to update GUI data. */
    private MainDataManager dataManager = null;
    
    /** Root layered pane. */
    private LayeredPane layeredPane = null;

    /** Search field for text field for lot id. */
    private TextField textFieldLotIdSearch;

    /** Text field for lot id. */
    private TextField textFieldLotId;
    
    /** Text field for mask level. */
    private TextField textFieldMaskLevel;

    /** Text field for department. */
    private TextField textFieldDepartment;

    /** Text field for boolean if the operation is mandatory for the lot. */
    private TextField textFieldMandatory;

    /** Text field for current route id. */
    private TextField textFieldRouteId;

    /** Text field for current operation id. */
    private TextField textFieldOperationId;

    /** Text field for current operation number. */
    private TextField textFieldOperationNumber;

    /** Text field for current operation name. */
    private TextField textFieldOperationName;

    /** Routes combobox for dynamic branch execution. */
    private ComboBox comboBoxRoutes;

    /** Text area for claim memo. */
    private CodeTextArea textAreaClaimMemo;

    /** Error info text label. */
    private Label labelInfoText;
    
    /** Warning text label for claim memo exceeding maximum length. */
    private Label claimMemoWarningLabel;

    /** Button for lot search. */
    private Button buttonSearch;

    /** Button for dynamic branch execution. */
    private Button buttonExecute;

    /** Timer to hide error in label again after timeouts. */
    private final Timer timer;

    /** Department of logged in user. */
    private String userDepartment = null;

    /** Configured enabled departments. */
    private String enabledDepartments = "<none>";
    
    /** Flag if user has the dynamic branch view right. */
    private boolean userRightView = false;

    /** Flag if user can view the GUI. */
    private boolean screenViewRight = false;

    /** Private action listener to add/remove search button disabled state depending on field content. */
    private class SearchButtonEnableListener implements DocumentListener {
        
        /** {@inheritDoc} */
        @Override
        public void insertUpdate(DocumentEvent e) {
            // validate if data of input field was updated
            validate();
        }

        /** {@inheritDoc} */
        @Override
        public void removeUpdate(DocumentEvent e) {
            // validate if data of input field was updated
            validate();
        }

        /** {@inheritDoc} */
        @Override
        public void changedUpdate(DocumentEvent e) {
            // validate if data of input field was updated
            validate();
        }

        /**
         * Validate current state and enable/disable buttons accordingly.
         */
        private void validate() {
            // Whitespace-only input keeps the search button disabled.
            buttonSearch.setEnabled(textFieldLotIdSearch.getText().trim().length() > 0);
        }
    }

    /** Private validation listener to add and remove enabled state of execute button. */
    private class ExecuteButtonEnableListener implements ActionListener {

        /** {@inheritDoc} */
        @Override
        public void actionPerformed(ActionEvent e) {
            // validate if data of input field was updated
            validateState();
        }
    }

    /** Private validation listener to add and remove enabled state of execute button. */
    private class ClaimMemoValidationListener implements DocumentListener {

        /** {@inheritDoc} */
        @Override
        public void insertUpdate(DocumentEvent e) {
            // validate if data of text field was updated
            validateState();
        }

        /** {@inheritDoc} */
        @Override
        public void removeUpdate(DocumentEvent e) {
            // validate if data of text field was updated
            validateState();
        }

        /** {@inheritDoc} */
        @Override
        public void changedUpdate(DocumentEvent e) {
            // validate if data of text field was updated
            validateState();
        }
    }

    /** Constructor. */
    public MainGUIBuilder() {
        // A single timer is reused, so a new info text restarts the 30 second countdown rather
        // than adding a second one.
        timer = new Timer(INFO_LABEL_TIMEOUT, new ActionListener() {

            /** {@inheritDoc} */
            @Override
            public void actionPerformed(ActionEvent e) {
                setInfoText(null);
            }
        });
        // The timer fires once per start, so it only hides the label that was set just before it.
        timer.setRepeats(false);
    }
    
    /** 
     * Build GUI.
     * 
     * @param pluginInterface plug-in interface
     * @param dataManager data manager
     */
    synchronized void build(final UIPlugInInterface pluginInterface, final MainDataManager dataManager) {
        // The layered pane doubles as the build marker, and checkInit relies on it.
        if (layeredPane != null) {
            throw new IllegalStateException("build() must only be called once!");
        }
        // The data manager has to be set before createMainPanel, because isEnabledDepartment and
        // the actions use it.
        this.dataManager = dataManager;
        layeredPane = createMainPanel(pluginInterface);

        LOGGER.info("build finished");
    }

    /** @return layered pane */
    synchronized LayeredPane getLayeredPane() {
        checkInit();
        return layeredPane;
    }

    /** @return Search field for text field for lot id */
    synchronized TextField getTextFieldLotIdSearch() {
        checkInit();
        return textFieldLotIdSearch;
    }

    /** @return the text field for lot id */
    synchronized TextField getTextFieldLotId() {
        checkInit();
        return textFieldLotId;
    }

    /** @return Text field for mask level */
    synchronized TextField getTextFieldMaskLevel() {
        checkInit();
        return textFieldMaskLevel;
    }

    /** @return Text field for department */
    synchronized TextField getTextFieldDepartment() {
        checkInit();
        return textFieldDepartment;
    }

    /** @return Text field for boolean if the operation is mandatory for the lot */
    synchronized TextField getTextFieldMandatory() {
        checkInit();
        return textFieldMandatory;
    }

    /** @return Text field for current route id */
    synchronized TextField getTextFieldRouteId() {
        checkInit();
        return textFieldRouteId;
    }

    /** @return Text field for current operation id */
    synchronized TextField getTextFieldOperationId() {
        checkInit();
        return textFieldOperationId;
    }

    /** @return Text field for current operation number */
    synchronized TextField getTextFieldOperationNumber() {
        checkInit();
        return textFieldOperationNumber;
    }

    /** @return Text field for current operation name */
    synchronized TextField getTextFieldOperationName() {
        checkInit();
        return textFieldOperationName;
    }

    /** @return Text area for claim memo */
    synchronized CodeTextArea getTextAreaClaimMemo() {
        checkInit();
        return textAreaClaimMemo;
    }

    /** @return Routes combobox for dynamic branch execution */
    synchronized ComboBox getComboBoxRoutes() {
        checkInit();
        return comboBoxRoutes;
    }
    
    /** @return if user has the dynamic branch view right */
    synchronized boolean hasUserRightView() {
        checkInit();
        return userRightView;
    }

    /** @return if user can view the GUI */
    synchronized boolean hasViewRight() {
        checkInit();
        return screenViewRight;
    }

    /** @return Department of logged in user */
    synchronized String getUserDepartment() {
        checkInit();
        return userDepartment;
    }

    /** @return Configured enabled departments */
    synchronized String getEnabledDepartments() {
        // This getter skips checkInit and returns the placeholder until isEnabledDepartment has
        // parsed the configuration.
        return enabledDepartments;
    }

    /** Check if components were initialized. */
    private void checkInit() {
        if (layeredPane == null) {
            throw new IllegalStateException("build() must be called before using getters for components!");
        }
    }

    /**
     * Add text field with label to panel.
     * 
     * @param panel parent panel
     * @param constraints MigLayout constraints
     * @param labelKey key for label
     * @param editable flag if text field is editable
     * @return added text field
     */
    private TextField addLabledTextFieldToPanel(Panel panel, String constraints, String labelKey, boolean editable) {
        TextField textField = addLabledInputToPanel(panel, new TextField(), constraints, labelKey);
        textField.setEditable(editable);
        return textField;
    }

    /**
     * Add a text component with label to panel.
     * 
     * @param panel parent panel
     * @param component component to add
     * @param constraints MigLayout constraints
     * @param labelKey key for label
     * @return added text component
     */
    private <T extends JComponent> T addLabledInputToPanel(Panel panel, T component, String constraints,
                                String labelKey) {
        LabeledInput labeledInput = new LabeledInput("fabgui.DYNAMICBRANCH.Label." + labelKey, component);
        panel.add(labeledInput, constraints);
        return component;
    }

    /**
     * Create main panel.
     * 
     * @param pluginInterface plug-in interface
     * @return Layered pane which contains GUI
     */
    private LayeredPane createMainPanel(UIPlugInInterface pluginInterface) {
        // The rights and department are read before any component is built; isEnabledDepartment
        // needs dataManager, which build sets first.
        userRightView = getUserRight(pluginInterface, "DYNAMICBRANCH.Right.View");
        userDepartment = getUserDepartment(pluginInterface);
        screenViewRight = isEnabledDepartment(userDepartment);

        // create search area panel
        Panel lotSelectionPanel = new Panel();
        lotSelectionPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));
        lotSelectionPanel.setBorder(new TitledBorder(lotSelectionPanel.getBorder(), "fabgui.DYNAMICBRANCH.Border.0001"));
        MigLayout lotSelectionLayout = new MigLayout("wrap", "[] [] []", "[align bottom]");
        lotSelectionPanel.setLayout(lotSelectionLayout);

        // add lot input elements to lot selection panel
        ActionSearch actionSearch = new ActionSearch(pluginInterface, this, dataManager);
        buttonSearch = new Button("fabgui.DYNAMICBRANCH.Button.0001", actionSearch);
        // The button starts disabled because the search field is empty, and only
        // SearchButtonEnableListener enables it.
        buttonSearch.setEnabled(false);
        textFieldLotIdSearch = addLabledTextFieldToPanel(lotSelectionPanel, "w 200px", "0001", true);
        // Pressing Enter in the search field runs the same search action, even while the button is
        // disabled.
        textFieldLotIdSearch.addActionListener(actionSearch);
        textFieldLotIdSearch.getDocument().addDocumentListener(new SearchButtonEnableListener());
        lotSelectionPanel.add(buttonSearch);
        labelInfoText = new Label();
        labelInfoText.setOpaque(true);
        labelInfoText.setVisible(false);
        labelInfoText.setBorder(new EmptyBorder(2, 6, 2, 6));
        labelInfoText.setBackground(StyleManager.getColor("GUI.Style.Color.Light.Red", Color.RED));
        lotSelectionPanel.add(labelInfoText, "gapleft 20px");

        // create route data area panel
        Panel routeSelectionPanel = new Panel();
        routeSelectionPanel.setStyle(new StyleID("GUI.Style.AreaPanel"));
        routeSelectionPanel.setBorder(new TitledBorder(routeSelectionPanel.getBorder(),
                "fabgui.DYNAMICBRANCH.Border.0002"));
        MigLayout routeSelectionLayout = new MigLayout("fillx", "[grow] [grow] [grow] [grow]", "[align bottom]");
        routeSelectionPanel.setLayout(routeSelectionLayout);

        // add lot data elements to route selection group
        textFieldLotId = addLabledTextFieldToPanel(routeSelectionPanel, "newline, grow", "0002", false);
        textFieldMaskLevel =
                  addLabledTextFieldToPanel(routeSelectionPanel, "grow", "0003", false);
        textFieldDepartment =
                  addLabledTextFieldToPanel(routeSelectionPanel, "grow", "0004", false);
        textFieldMandatory =
                  addLabledTextFieldToPanel(routeSelectionPanel, "grow", "0005", false);
        textFieldRouteId =
                  addLabledTextFieldToPanel(routeSelectionPanel, "newline, grow", "0006", false);
        textFieldOperationId =
                  addLabledTextFieldToPanel(routeSelectionPanel, "grow", "0007", false);
        textFieldOperationNumber = addLabledTextFieldToPanel(routeSelectionPanel, "grow",
                                               "0008", false);
        textFieldOperationName =
                  addLabledTextFieldToPanel(routeSelectionPanel, "grow", "0009", false);
        ComboBox cb = new ComboBox();
        cb.setRenderer(new RouteListRenderer());
        // Every selection change, including the reset to -1 during search, clear and route
        // loading, recomputes the execute button state.
        cb.addActionListener(new ExecuteButtonEnableListener());
        cb.setSelectionBackground(StyleManager.getColor("GUI.Style.Color.Selection.Bg",
                 cb.getSelectionBackground()));
        comboBoxRoutes = addLabledInputToPanel(routeSelectionPanel, cb, "newline, gaptop 32px, span 4",
                                                           "0010");
        textAreaClaimMemo = new CodeTextArea();
        textAreaClaimMemo.getDocument().addDocumentListener(new ClaimMemoValidationListener());
        addLabledInputToPanel(routeSelectionPanel, new ScrollPane(textAreaClaimMemo),
                                                    "newline, gaptop 16px, span 4, grow, height 80px", "0011");
        
        // add claim memo warning 
        claimMemoWarningLabel = new Label();
        claimMemoWarningLabel.setOpaque(true);
        claimMemoWarningLabel.setVisible(false);
        claimMemoWarningLabel.setBorder(new EmptyBorder(2, 6, 2, 6));
        claimMemoWarningLabel.setBackground(StyleManager.getColor("GUI.Style.Color.Light.Red", Color.RED));
        // With hidemode 2 the hidden warning takes no space.
        routeSelectionPanel.add(claimMemoWarningLabel, "span 4, gaptop 8px, hidemode 2, newline");

        // add execute button
        buttonExecute =
                  new Button("fabgui.DYNAMICBRANCH.Button.0002", new ActionExecute(pluginInterface, this, dataManager));
        // The button starts disabled until validateState sees lot info, a route and a valid memo.
        buttonExecute.setEnabled(false);
        Panel buttonPanel = new Panel();
        buttonPanel.add(buttonExecute);
        routeSelectionPanel.add(buttonPanel, "span 4, gaptop 16px, newline");
        
        Panel mainPanel = new Panel();
        MigLayout mainLayout = new MigLayout("", "[grow, fill]", "[]");
        mainPanel.setLayout(mainLayout);
        mainPanel.add(lotSelectionPanel, "grow, newline");
        mainPanel.add(routeSelectionPanel, "grow, newline");

        LayeredPane pane = new LayeredPane(mainPanel);
        return pane;
    }

    /** Validate current state and enable/disable buttons accordingly. */
    private void validateState() {
        // Both checks are needed: lot info is kept even when a search reports an error, while the
        // lot id field is then blank.
        boolean lotInfoExists = dataManager.getCurrentLotInfo() != null
                  && getTextFieldLotId().getText().length() > 0;
        boolean routeSelected = comboBoxRoutes.getSelectedItem() != null;
        // trim entered claim memo
        int claimMemoLength = textAreaClaimMemo.getText().trim().length();
        // The length is taken after trimming, so a memo of 200 characters plus surrounding spaces
        // is valid, and a whitespace-only memo is not.
        boolean claimMemoValid = claimMemoLength > 0 && claimMemoLength <= CLAIM_MEMO_MAX_LENGTH;
        // enable execute button if all entered data is valid
        buttonExecute.setEnabled(lotInfoExists && routeSelected && claimMemoValid);

        // update claim memo warning (length exceeds maximum)
        claimMemoWarningLabel.setText(LanguageManager2.getParamString(
                "fabgui.DYNAMICBRANCH.Label.0012", new Object[]{CLAIM_MEMO_MAX_LENGTH}));
        // The warning appears only above the maximum; an empty memo disables execute but shows no
        // warning.
        claimMemoWarningLabel.setVisible(claimMemoLength > CLAIM_MEMO_MAX_LENGTH);

        // set tooltip depending on state
        // provide a tooltip always describing the first missing part
        String toolTipKey;
        // The order of checks decides which tooltip appears, so only the first missing input is
        // reported.
        if (!lotInfoExists) {
            toolTipKey = "0001";
        } else if (!routeSelected) {
            toolTipKey = "0002";
        } else if (!claimMemoValid) {
            toolTipKey = "0003";
        } else {
            toolTipKey = null;
        }
        // The maximum length is passed to every tooltip key, whether or not its text uses it.
        String toolTip = toolTipKey == null ? null : LanguageManager2.getParamString(
                "fabgui.DYNAMICBRANCH.ToolTip." + toolTipKey, new Object[]{Integer.valueOf(CLAIM_MEMO_MAX_LENGTH)});
        buttonExecute.setToolTipText(toolTip);
    }

    /**
     * Set text for information label.
     * 
     * @param infoText new text to set, label is hidden in case text is <code>null</code> or empty
     */
    void setInfoText(String infoText) {
        // The timer is stopped first so an earlier countdown cannot hide this new text early.
        timer.stop();
        // Null or whitespace-only text hides the label and leaves the timer stopped.
        boolean visible = infoText != null && infoText.trim().length() > 0;
        labelInfoText.setText(infoText);
        labelInfoText.setVisible(visible);
        if (visible) {
            // make sure the error label is removed again after timeout
            timer.start();
        }
    }

    /**
     * Set selectable routes to GUI.
     * 
     * @param routeDatas list of RouteData objects for all selectable routes
     */
    void setRouteList(List<RouteData> routeDatas) {
        // Rebuilding the list fires selection events that run validateState, so the data manager
        // must already be set.
        comboBoxRoutes.removeAllItems();
        for (RouteData routeData : routeDatas) {
            comboBoxRoutes.addItem(routeData);
        }
        // No route is preselected, so the user must choose one explicitly.
        comboBoxRoutes.setSelectedIndex(-1);
    }

    /**
     * Get a boolean value for a specified security right.
     * 
     * In case of an error the value is <code>false</code>.
     * 
     * @param pluginInterface UI plugin interface
     * @param securityRight security right to get
     * @return boolean value for a specified security right
     */
    private boolean getUserRight(final UIPlugInInterface pluginInterface, final String securityRight) {
        try {
            // The cast assumes the security manager is a PortalUserObject; only UIException is
            // caught and turned into false.
            PortalUserObject portalUser = (PortalUserObject) pluginInterface.getSecurityManager();
            return portalUser.hasRight(securityRight);
        } catch (UIException e) {
            LOGGER.error("Could not get security settings for right '" + securityRight + "'", e);
            return false;
        }
    }

    /**
     * Get department of logged in user.
     * 
     * In case of an error <code>null</code> is returned.
     * 
     * @param pluginInterface UI plugin interface
     * @return department of logged in user
     */
    private String getUserDepartment(final UIPlugInInterface pluginInterface) {
        try {
            PortalUserObject portalUser = (PortalUserObject) pluginInterface.getSecurityManager();
            // On failure null is returned, which isEnabledDepartment treats as not enabled.
            return portalUser.getDepartmentNumber();
        } catch (UIException e) {
            LOGGER.error("Could not get department information for current user", e);
            return null;
        }
    }

    /**
     * Check if department of logged in user is enabled.
     * 
     * @param userDepartment current user department
     * @return <code>true</code> if department of logged in user is enabled
     */
    private boolean isEnabledDepartment(final String userDepartment) {
        // A missing department or configuration denies the view right, and enabledDepartments
        // keeps its placeholder in both cases.
        if (userDepartment == null) {
            return false;
        }
        String configDepartments = dataManager.getConfig().getEnabledDepartments();
        if (configDepartments == null) {
            return false;
        }
        // The configuration is a pipe-separated list, for example "A| B" gives ["A", " B"];
        // entries are trimmed when compared but not in the stored display text.
        String[] departments = configDepartments.split("\\|");
        enabledDepartments = Arrays.toString(departments);
        for (String department : departments) {
            // The comparison is exact and case-sensitive against the trimmed entry, and the user's
            // department is not trimmed.
            if (userDepartment.equals(department.trim())) {
                return true;
            }
        }
        return false;
    }
}
