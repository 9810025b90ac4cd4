/*
 * Builds an internal dialog for handling an approval request for one or more lots. Read-only
 * fields show the row's current and target positions, and a tabbed pane holds the claim memo
 * editor, an optional requester memo, the operation list, target hold controls and, for several
 * lots, a lot list. Listeners on the text areas, check boxes, combo boxes and tab selection all
 * lead to updateSubmitState, which gathers flags and hands them to the data manager to enable or
 * disable the submit button. A separate target hold claim memo tab is inserted and removed at a
 * fixed index, and the tab count recorded at construction tells the other methods whether that tab
 * is shown. Subclasses read the entered values through the package-private getters once
 * showAndWait returns.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConfigurationKeys;
import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.GetOperationListResult;
import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OverlayDialog;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

abstract class HandleApprovalWindow extends InternalDialog implements ApprovedLocateConstants {
	private static final Logger LOG = Logger.getLogger(HandleApprovalWindow.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Index where the optional target hold claim memo tab is inserted, right after the first tab,
	 * which shifts the later static tabs right. showTargetHoldClaimMemoTab also removes the tab at
	 * this same index, so nothing else may be inserted there.
	 */
	private static final int TARGET_HOLD_CLAIM_MEMO_TAB_POSITION = 1;

	private final DateUtil dateUtil = new DateUtil();

	// Display warning label if the claim memo is more than 212 characters
	private final Label claimMemoWarnLabel;

	private final TextArea textAreaClaimMemo;
	/**
	 * Separate memo for the target hold, shown only in the inserted tab. It is editable only while
	 * target hold is enabled and the delegate offers target hold selection.
	 */
	private final TextArea textAreaClaimMemoTargetHold;
	/**
	 * Read-only description of the selected target hold reason code. Although its name says text
	 * field, it is a five-row wrapping TextArea.
	 */
	private final TextArea textFieldTargetHoldReasonCodeDescription;

	private final ComboBox comboBoxTargetHoldReasonCode;

	private final Table operationsTable;
	private final ScrollPane scrollPaneOpeList;

	private final TabbedPane tabbedPane;
	private final ScrollPane scrollPaneClaimMemoTargetHold;
	private final CheckBox checkBoxEnableTargetHold;
	private final Label labelClaimMemoReasonCodeDescription;
	private final ComboBox comboBoxClaimMemoReasonCode;
	private final CheckBox checkBoxClaimMemoSingle;

	/**
	 * Used both as the label passed to initDialog and as the key for getButton and isSubmitButton,
	 * so all three must receive the same string.
	 */
	private final String submitButtonId;
	/**
	 * The translated text doubles as the abort button's id and is the argument showAndWait passes
	 * to the base dialog.
	 */
	private final String abortButtonId = LanguageManager2.getString("fabgui.APPROVEDLOC.Button.1002");

	/* change for lot hold & cancel*/
	private ComboBox comboBoxReasonCode = new ComboBox();
	private final CheckBox checkBoxLotHold = new CheckBox(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3011"));
	private final TextField txtReasonCodeDesc = new TextField("");

	private final ApprovalWindowDelegate delegate;
	private final ApprovedLocateConfigurationKeys configKeys = new ApprovedLocateConfigurationKeys();
	/**
	 * Count of tabs built before any target hold claim memo tab can be inserted; a count one
	 * higher means that tab is shown.
	 */
	private final int totalNumberOfStaticTabs;

	/**
	 * Set only when the operation list tab is selected after a successful load. An eager load in
	 * the constructor sets operationListInitialized but not this flag, so the user must still open
	 * the tab when verification is required.
	 */
	private boolean operationListSeen = false;
	/**
	 * Guards against reloading. It stays false after a failed or null-result load, so the next
	 * visit to the tab tries again.
	 */
	private boolean operationListInitialized = false;

	/**
	 * Package-private so subclasses can read it; the cancel-request listeners also write lot hold
	 * flag, reason code and memo into it.
	 */
	final ApprovalDataRow row;

	/**
	 * Our document listener to enable submit button depending upon the text fields
	 * present and also character limit of text input in the area.
	 */
	private final class ClaimMemoDocumentlistener implements DocumentListener {
		/**
		 * All three document events re-check the submit state. This listener is attached to both
		 * the main and the target hold memo areas, so typing in either updates the button and the
		 * length warning.
		 */
		@Override
		public void insertUpdate(DocumentEvent event) {
			updateSubmitState();
		}

		@Override
		public void removeUpdate(DocumentEvent event) {
			updateSubmitState();
		}

		@Override
		public void changedUpdate(DocumentEvent event) {
			updateSubmitState();
		}
	}

	/**
	 * Reacts only when the operation list pane becomes the selected tab. The first visit triggers
	 * the load; seen is marked only if the load succeeded, so a failed load keeps submit blocked
	 * while verification is required.
	 */
	private final class TabChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent event) {
			Component selectedComponent = tabbedPane.getSelectedComponent();
			// Identity comparison against the pane stored in the field; all other tabs are
			// ignored.
			if (selectedComponent != scrollPaneOpeList)
				return;

			initializeOperationList();
			if (operationListInitialized)
				operationListSeen = true;
			updateSubmitState();
		}
	}

	private final class ClaimMemoReasonCodeChangeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			// The cast holds because the model is built from ReasonCode objects; the item is null
			// while the selected index is -1.
			ReasonCode reasonCode = (ReasonCode)comboBoxClaimMemoReasonCode.getSelectedItem();
			if (reasonCode == null) {
				labelClaimMemoReasonCodeDescription.setText(" ");
			} else {
				labelClaimMemoReasonCodeDescription.setText(reasonCode.getDescription());
			}
			updateSubmitState();
		}
	}

	/**
	 * Checking the single memo box removes the separate target hold memo tab, because
	 * getTargetHoldClaimMemo then reuses the main memo. Unchecking it re-inserts the tab if target
	 * hold is enabled.
	 */
	private final class ClaimMemoSingleChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent event) {
			showTargetHoldClaimMemoTab(checkBoxEnableTargetHold.isSelected());
			updateSubmitState();
		}
	}

	/**
	 * Our change listener to show or hide the target hold claim memo tab and to
	 * enable or disable the target hold inputs using the checkbox as indicator.
	 */
	private final class EnableTargetHoldChangeListener implements ChangeListener {

		/**
		 * Null until the first update, so the first call always runs; later calls with an
		 * unchanged selection return early and do nothing.
		 */
		private Boolean currentState = null;
		/**
		 * Last non-negative reason code index, restored when target hold is re-enabled. Example:
		 * the user picks index 3 and unchecks the box, so 3 is kept and the combo is cleared to
		 * -1; checking again restores index 3.
		 */
		private int previousSelectedIndex = -1;
		/**
		 * Seeded from the configured single memo default. Disabling target hold saves the user's
		 * choice here before clearing the box, and enabling restores it.
		 */
		private boolean previousSingleClaimMemoSelection;

		public EnableTargetHoldChangeListener(boolean singleClaimMemoSelectionDefault) {
			previousSingleClaimMemoSelection = singleClaimMemoSelectionDefault;
		}

		@Override
		public void stateChanged(ChangeEvent event) {
			update(checkBoxEnableTargetHold.isSelected());
		}

		/**
		 * Order matters. The single memo box is updated first because showTargetHoldClaimMemoTab
		 * reads it, and the current index is saved before setSelectedIndex clears it.
		 */
		public void update(boolean selected) {
			if ((currentState) != null && (currentState.booleanValue() == selected))
				return;

			currentState = selected;

			updateSingleClaimMemoCheckBox(selected);

			// Remember the selected reason code
			int idx = comboBoxTargetHoldReasonCode.getSelectedIndex();
			if (idx >= 0) {
				previousSelectedIndex = idx;
			}

			// Show or hide the target hold claim memo tab
			showTargetHoldClaimMemoTab(selected);

			// Changing the index fires the item listener, but the explicit updateReasonCode call
			// below also covers the case where the index does not change (for example -1 to -1)
			// and no event fires.
			comboBoxTargetHoldReasonCode.setSelectedIndex(selected ? previousSelectedIndex : -1);

			// Target hold inputs are editable only when target hold is checked and the delegate
			// offers target hold selection; otherwise they stay read-only.
			boolean editable = selected && delegate.showTargetHoldSelection();
			comboBoxTargetHoldReasonCode.setEnabled(editable);
			textAreaClaimMemoTargetHold.setEditable(editable);

			updateReasonCode();
		}

		/**
		 * When target hold is off, the single memo box is forced unchecked and disabled, so
		 * getTargetHoldClaimMemo then returns the separate target hold area.
		 */
		private void updateSingleClaimMemoCheckBox(boolean selected) {
			if (selected) {
				checkBoxClaimMemoSingle.setSelected(previousSingleClaimMemoSelection);
			} else {
				previousSingleClaimMemoSelection = checkBoxClaimMemoSingle.isSelected();
				checkBoxClaimMemoSingle.setSelected(false);
			}
			checkBoxClaimMemoSingle.setEnabled(selected);
		}
	}

	/**
	 * Item events fire for both deselection and selection. updateReasonCode only reads the current
	 * item, so running it twice gives the same result.
	 */
	private final class TargetHoldReasonCodeItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent event) {
			updateReasonCode();
		}
	}

	/**
	 * A double click on the lot list opens the fab view for the lot id in column 0 of the clicked
	 * row.
	 */
	private class LotListTableDoubleClickListener extends MouseAdapter {

		private final MainDataManager dataManager;
		private final Table table;

		public LotListTableDoubleClickListener(MainDataManager dataManager, Table table) {
			this.dataManager = dataManager;
			this.table = table;
		}

		@Override
		public void mouseClicked(MouseEvent event) {
			// Single clicks, and the first click of a double click, are ignored.
			if (event.getClickCount() != 2)
				return;

			// A double click below the last row gives -1 from rowAtPoint, and it is ignored.
			int tableRow = table.rowAtPoint(event.getPoint());
			if (tableRow < 0)
				return;
			Object value = table.getValueAt(tableRow, 0);
			String lotId = String.valueOf(value);
			dataManager.onOpenFabView(table, lotId);
		}
	}

	/**
	 * Combo box model initialized from a list of reason codes.
	 */
	private static class ReasonCodeModel extends DefaultComboBoxModel {
		/**
		 * The list is copied into a new Vector because DefaultComboBoxModel keeps the vector it
		 * receives. That model also preselects the first item of a non-empty vector, which is why
		 * each combo built from it is reset to index -1 afterwards.
		 */
		public ReasonCodeModel(List<ReasonCode> reasonCodes) {
			super(new Vector(reasonCodes));
		}
	}

	/**
	 * Initializing constructor for a basic quick layouted dialog. This dialog can
	 * be used for the inhibit and hold request as both are comparable. As we will
	 * get an ApprovalDataRow this includes also the case for approval request.
	 *
	 * @param delegate
	 *          the delegate providing the layered pane, data manager and settings
	 * @param row
	 *          the data row
	 * @param windowTitleKey
	 *          the text key for the window title
	 * @param labelFormatKey
	 *          the text key for the intro text of claim memo tab
	 * @throws UIException
	 */
	protected HandleApprovalWindow(ApprovalWindowDelegate delegate, ApprovalDataRow row, String windowTitleKey,
			String labelFormatKey) throws UIException {
		// The dialog lives in the builder's layered pane, whose size is also used at the end of
		// the constructor for the dialog width.
		super(delegate.getBuilder().getLayeredPane());

		setOpaque(true);

		this.delegate = delegate;
		this.row = row;

		// Load the translated window title and intro text format
		String windowTitle = LanguageManager2.getString(windowTitleKey);
		String format = LanguageManager2.getString(labelFormatKey);

		Panel panel = new Panel();
		panel.setStyle(new StyleID("GUI.Style.AppPanel"));
		panel.setOpaque(true);
		// Eight columns with auto-wrap. Example first data row: lot id, fab view button,
		// direction, requester, request time and the target hold box spanning 3 give 8 cells, so
		// the next component wraps. The position rows are route id spanning 2 plus six fields,
		// also 8.
		MigLayout layout = new MigLayout("wrap, insets 6 2 6 2",
				"[grow, fill] [fill] [grow, fill] [grow, fill] [grow, fill] [fill] [fill] [fill]",
				"[fill] [align bottom] [fill] [fill] [fill] [fill] [align bottom] [grow, fill] [fill]");
		panel.setLayout(layout);

		// The formatted lot id list fills argument 0 of the translated intro format.
		String text = MessageFormat.format(format, row.formatLotIdList());
		Label label = new Label(text);
		label.setLineWrap(true);

		String locateWarning = delegate.getLocateWarning();
		Label locateWarnLabel = new Label(locateWarning);
		// Whitespace-only warnings count as empty and keep the label hidden.
		locateWarnLabel.setVisible(locateWarning.trim().length() > 0);

		// Lot ID
		LabeledInput labeledInputLotId = createLabledTextField("fabgui.APPROVEDLOC.Label.1007", row.getLotIdOrCount());

		// Direction
		LabeledInput labeledInputDirection = createLabledTextField("fabgui.APPROVEDLOC.Label.1024",
				delegate.getBuilder().formatDirectionText(row.isForward()));

		// Current position
		Label labelCurrent = new Label("fabgui.APPROVEDLOC.Label.1020");

		LabeledInput labledInputCurrentRouteId = createLabledTextField("fabgui.APPROVEDLOC.Label.1008",
				row.getCurrentRouteId());
		LabeledInput labledInputCurrentOperationId = createLabledTextField("fabgui.APPROVEDLOC.Label.1009",
				row.getCurrentOperationId());
		LabeledInput labledInputCurrentOperationNumber = createLabledTextField("fabgui.APPROVEDLOC.Label.1010",
				row.getCurrentOperationNumber());
		LabeledInput labledInputCurrentOperationName = createLabledTextField("fabgui.APPROVEDLOC.Label.1011",
				row.getCurrentOperationName());
		LabeledInput labledInputCurrentMaskLevel = createLabledTextField("fabgui.APPROVEDLOC.Label.1017",
				row.getCurrentMaskLevel());
		LabeledInput labledInputCurrentDepartment = createLabledTextField("fabgui.APPROVEDLOC.Label.1018",
				row.getCurrentDepartment());
		LabeledInput labledInputCurrentMandatory = createLabledTextField("fabgui.APPROVEDLOC.Label.1019",
				delegate.getBuilder().formatMandatoryText(row.isCurrentMandatoryFlag()));

		// Target position
		Label labelTarget = new Label("fabgui.APPROVEDLOC.Label.1021");
		LabeledInput labledInputTargetRouteId = createLabledTextField("fabgui.APPROVEDLOC.Label.1008",
				row.getTargetRouteId());
		LabeledInput labledInputTargetOperationId = createLabledTextField("fabgui.APPROVEDLOC.Label.1009",
				row.getTargetOperationId());
		LabeledInput labledInputTargetOperationNumber = createLabledTextField("fabgui.APPROVEDLOC.Label.1010",
				row.getTargetOperationNumber());
		LabeledInput labledInputTargetOperationName = createLabledTextField("fabgui.APPROVEDLOC.Label.1011",
				row.getTargetOperationName());
		LabeledInput labledInputTargetMaskLevel = createLabledTextField("fabgui.APPROVEDLOC.Label.1017",
				row.getTargetMaskLevel());
		LabeledInput labledInputTargetDepartment = createLabledTextField("fabgui.APPROVEDLOC.Label.1018",
				row.getTargetDepartment());
		LabeledInput labledInputTargetMandatory = createLabledTextField("fabgui.APPROVEDLOC.Label.1019",
				delegate.getBuilder().formatMandatoryText(row.isTargetMandatoryFlag()));

		// Requester name and time to the right
		LabeledInput labledInputRequestor = createLabledTextField("fabgui.APPROVEDLOC.Label.1012", row.getClaimUser());

		// The claim time is shown in ISO date-time form through DateUtil.
		String claimTime = dateUtil.toIsoDateTimeString(row.getClaimTime());
		LabeledInput labledInputRequestTime = createLabledTextField("fabgui.APPROVEDLOC.Label.1013", claimTime);

		// The target hold reason code combo box
		List<ReasonCode> reasonCodes = delegate.getDataManager().getReasonCodes();
		comboBoxTargetHoldReasonCode = new ComboBox(new ReasonCodeModel(reasonCodes));
		comboBoxTargetHoldReasonCode.setRenderer(new ReasonCodeListRenderer(false));
		// Clears the first item preselected by the model, so no target hold code is chosen until
		// the user or initReasonCode picks one.
		comboBoxTargetHoldReasonCode.setSelectedIndex(-1);
		comboBoxTargetHoldReasonCode.setEnabled(false);

		comboBoxTargetHoldReasonCode.addItemListener(new TargetHoldReasonCodeItemListener());
		LabeledInput labledInputTargetHoldReasonCode = new LabeledInput("fabgui.APPROVEDLOC.Label.1025",
				comboBoxTargetHoldReasonCode);

		textFieldTargetHoldReasonCodeDescription = new TextArea();
		textFieldTargetHoldReasonCodeDescription.setRows(5);
		textFieldTargetHoldReasonCodeDescription.setLineWrap(true);
		textFieldTargetHoldReasonCodeDescription.setEditable(false);
		LabeledInput labledInputTargetHoldReasonCodeDescription = new LabeledInput("fabgui.APPROVEDLOC.Label.1026",
				textFieldTargetHoldReasonCodeDescription);

		ConfigurationValues config = delegate.getDataManager().getConfig();
		boolean mandatoryTargetHold = Boolean.TRUE.equals(config.getBoolean(configKeys.MANDATORY_TARGET_HOLD));
		// Unlike the mandatory target hold flag, this value comes from getMandatoryBoolean and is
		// later unboxed for setSelected and for the enable listener.
		Boolean singleClaimMemoDefault = config.getMandatoryBoolean(configKeys.USE_SINGLE_CLAIM_MEMO_DEFAULT);

		// The enable target hold check box
		checkBoxEnableTargetHold = new CheckBox("fabgui.APPROVEDLOC.Label.1027");
		checkBoxEnableTargetHold.setSelected(mandatoryTargetHold);
		// A mandatory target hold keeps the box checked and locked. A null from getBoolean
		// counts as not mandatory.
		checkBoxEnableTargetHold.setEnabled(mandatoryTargetHold == false);
		// When hidden, the box's selected and enabled state still decide in updateSubmitState
		// whether a target hold reason code is required.
		checkBoxEnableTargetHold.setVisible(delegate.showTargetHoldSelection());

		Panel claimMemoPanel = new Panel();
		MigLayout layoutClaimMemoPanel = new MigLayout("wrap", "[fill] [grow, fill] [fill]", "[align top] [grow, fill]");
		claimMemoPanel.setLayout(layoutClaimMemoPanel);

		// a simple text area (not auto limited)
		textAreaClaimMemo = new TextArea(" ");
		textAreaClaimMemo.setColumns(20);

		textAreaClaimMemo.getDocument().addDocumentListener(new ClaimMemoDocumentlistener());

		ScrollPane scrollPaneClaimMemo = new ScrollPane(textAreaClaimMemo);
		scrollPaneClaimMemo.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		LabeledInput labledInputClaimMemo = new LabeledInput("fabgui.APPROVEDLOC.Label.1014", scrollPaneClaimMemo);

		// The claim memo reason code combo box
		List<ReasonCode> claimMemoReasonCodes = delegate.getDataManager().getClaimMemoReasonCodes();
		comboBoxClaimMemoReasonCode = new ComboBox(new ReasonCodeModel(claimMemoReasonCodes));
		comboBoxClaimMemoReasonCode.setRenderer(new ReasonCodeListRenderer(false));
		comboBoxClaimMemoReasonCode.setSelectedIndex(-1);

		comboBoxClaimMemoReasonCode.addActionListener(new ClaimMemoReasonCodeChangeListener());
		LabeledInput labledInputClaimMemoReasonCode = new LabeledInput("fabgui.APPROVEDLOC.Label.1030",
				comboBoxClaimMemoReasonCode);
		// Hidemode 2 in MigLayout gives invisible components zero size and zero gaps, so the
		// hidden reason code rows collapse completely.
		claimMemoPanel.add(labledInputClaimMemoReasonCode, "hidemode 2");

		labelClaimMemoReasonCodeDescription = new Label(" ");
		labelClaimMemoReasonCodeDescription.setLineWrap(true);
		LabeledInput labledInputClaimMemoReasonCodeDescription = new LabeledInput("fabgui.APPROVEDLOC.Label.1026",
				labelClaimMemoReasonCodeDescription);

		claimMemoPanel.add(labledInputClaimMemoReasonCodeDescription, "hidemode 2");

		checkBoxClaimMemoSingle = new CheckBox();
		LabeledInput labledInputClaimMemoSingle = new LabeledInput("fabgui.APPROVEDLOC.Label.1031", checkBoxClaimMemoSingle);
		claimMemoPanel.add(labledInputClaimMemoSingle, "hidemode 2");

		claimMemoPanel.add(labledInputClaimMemo, "spanx 3");

		boolean needReasonCodeForClaimMemo = delegate.needReasonCodeForClaimMemo();
		boolean claimMemoReasonCodeEnabled = config.getMandatoryBoolean(configKeys.CLAIM_MEMO_REASON_CODE_ENABLED);
		// The reason code row is shown only when the delegate needs it and configuration enables
		// it.
		boolean showReasonCodeGUI = needReasonCodeForClaimMemo && claimMemoReasonCodeEnabled;

		// The combo's visibility also serves as the requirement flag in updateSubmitState, so a
		// visible but empty claim memo reason code blocks submit.
		comboBoxClaimMemoReasonCode.setVisible(showReasonCodeGUI);
		labledInputClaimMemoReasonCode.setVisible(showReasonCodeGUI);
		labledInputClaimMemoReasonCodeDescription.setVisible(showReasonCodeGUI);

		checkBoxClaimMemoSingle.setSelected(singleClaimMemoDefault);
		// The single memo row is hidden when target hold selection is not offered, but the enable
		// listener still sets and clears the box.
		labledInputClaimMemoSingle.setVisible(delegate.showTargetHoldSelection());

		textAreaClaimMemoTargetHold = buildTargetHoldMemoArea();

		scrollPaneClaimMemoTargetHold = new ScrollPane(textAreaClaimMemoTargetHold);
		scrollPaneClaimMemoTargetHold.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		Panel targetHoldPanel = new Panel();
		MigLayout targetHoldLayout = new MigLayout("wrap, insets 4", "[fill]", "[fill] [fill, grow]");
		targetHoldPanel.setOpaque(false);
		targetHoldPanel.setLayout(targetHoldLayout);
		targetHoldPanel.setBorder(new TitledBorder("fabgui.APPROVEDLOC.Border.0005"));
		// MigLayout width constraints read min:preferred:max; the description may grow from 200 to
		// 400 pixels.
		targetHoldPanel.add(labledInputTargetHoldReasonCode, "width 200:200");
		targetHoldPanel.add(labledInputTargetHoldReasonCodeDescription, "width 200:400:400");

		// Requestor claim memo tab
		ScrollPane scrollPaneClaimMemoRequest = buildMemoPane();
		operationsTable = buildOpTable();
		scrollPaneOpeList = new ScrollPane(this.operationsTable, true);

		Table lotListTable = buildLotListTable();
		ScrollPane scrollPaneLotList = new ScrollPane(lotListTable, true);

		// Goodies tabbed pane
		tabbedPane = buildTabbedPane(claimMemoPanel, scrollPaneClaimMemoRequest, targetHoldPanel, scrollPaneLotList);

		claimMemoWarnLabel = buildClaimMemoWarnLabel();

		// Layout of the information watched in the dialog
		panel.add(label, "span 8");
		panel.add(labeledInputLotId);
		panel.add(getFabViewButton(row));
		panel.add(labeledInputDirection);
		panel.add(labledInputRequestor);
		panel.add(labledInputRequestTime);
		panel.add(checkBoxEnableTargetHold, "span 3, hidemode 2");
		panel.add(labelCurrent, "gaptop 8px, span 8");
		panel.add(labledInputCurrentRouteId, "span 2");
		panel.add(labledInputCurrentOperationId);
		panel.add(labledInputCurrentOperationNumber);
		panel.add(labledInputCurrentOperationName);
		panel.add(labledInputCurrentMaskLevel);
		panel.add(labledInputCurrentDepartment);
		panel.add(labledInputCurrentMandatory);
		panel.add(labelTarget, "gaptop 8px, span 8");
		panel.add(labledInputTargetRouteId, "gapbottom 8px, span 2");
		panel.add(labledInputTargetOperationId, "gapbottom 8px");
		panel.add(labledInputTargetOperationNumber, "gapbottom 8px");
		panel.add(labledInputTargetOperationName, "gapbottom 8px");
		panel.add(labledInputTargetMaskLevel, "gapbottom 8px, width 80:80:80");
		panel.add(labledInputTargetDepartment, "gapbottom 8px, width 80:80:80");
		panel.add(labledInputTargetMandatory, "gapbottom 8px, width 80:80:80");
		panel.add(locateWarnLabel, "span 8, hidemode 2");
		// Minimum height 80, preferred 200, no maximum.
		panel.add(tabbedPane, "span 8, height 80:200:");
		// Hidemode 1 keeps the gaps while the hidden warning label takes no size, so showing it
		// does not shift the spacing.
		panel.add(claimMemoWarnLabel, "span 8, hidemode 1");

		submitButtonId = delegate.getSubmitButtonId();

		// Add below for lot cancel
		if(delegate.isCancelRequest()) {

			// A new model over the same reason code list, so this selection is independent of the
			// target hold combo.
			comboBoxReasonCode = new ComboBox(new ReasonCodeModel(reasonCodes));
			comboBoxReasonCode.setRenderer(new ReasonCodeListRenderer(false));
			comboBoxReasonCode.setSelectedIndex(-1);
			LabeledInput mLiInhReCode = new LabeledInput(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1030"),comboBoxReasonCode);
			mLiInhReCode.setPreferredSize(new Dimension(APPROVAL_LABEL_WIDTH, APPROVAL_LABEL_HEIGHT));
			LabeledInput liInhReCodeDesc = new LabeledInput(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1026"),txtReasonCodeDesc);
			liInhReCodeDesc.setPreferredSize(new Dimension(APPROVAL_LABEL_DESC_WIDTH, APPROVAL_LABEL_HEIGHT));
			liInhReCodeDesc.setEnabled(false);
			// Set before the listener is added; AbstractButton.setSelected does not fire an
			// ActionEvent, which is why the row flag is written explicitly further down.
			checkBoxLotHold.setSelected(true);

			panel.add(checkBoxLotHold);
			panel.add(mLiInhReCode);
			panel.add(liInhReCodeDesc);


			//Action Listener for Check Box
			checkBoxLotHold.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					CheckBox checkBox = (CheckBox) actionEvent.getSource();
					// Only a user toggle reaches here. The row flag follows the box, and
					// unchecking disables the reason combo, so the reason code is then not
					// required for submit.
					boolean selected = checkBox.getModel().isSelected();
					row.setLotHoldSetFlag(selected);
					comboBoxReasonCode.setEnabled(selected);
					updateSubmitState();
				}
			});


			// Action Listener for Reason Code Change
			comboBoxReasonCode.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent event) {
					ReasonCode reasonCode = (ReasonCode) comboBoxReasonCode.getSelectedItem();
					if (reasonCode == null) {
						txtReasonCodeDesc.setText(" ");
					} else {
						txtReasonCodeDesc.setText(reasonCode.getDescription());
						// The reason code is written to the row only when an item is selected.
						row.setLotHoldSetReasonCode(reasonCode.getReasonCode());
					}
					updateSubmitState();
				}
			});

			boolean flag = checkBoxLotHold.isSelected();
			row.setLotHoldSetFlag(flag);
			// The lot hold claim memo is a fixed translated message, not the user's memo text.
			row.setLotHoldClaimMemo(LanguageManager2.getString("fabgui.APPROVEDLOC.Message.0001"));
		}
		// Display the dialog
		initDialog(windowTitle, panel, new String[] { submitButtonId, abortButtonId });

		// Set the submit button icon if the delegate provides one
		Button submitButton = getButton(submitButtonId);
		ImageIcon submitButtonIcon = delegate.getSubmitButtonIcon();
		if (submitButtonIcon != null) {
			submitButton.setIcon(submitButtonIcon);
		}

		// Captured before the enable listener update and initReasonCode below, either of which may
		// insert the target hold memo tab.
		totalNumberOfStaticTabs = tabbedPane.getTabCount();

		/*
		 * Clear the claim memo text, which was created non-empty, and prepare the
		 * change listener that shows or hides the target hold components using the
		 * checkbox as indicator.
		 */
		textAreaClaimMemo.setText("");

		EnableTargetHoldChangeListener enableTargetHoldChangeListener = new EnableTargetHoldChangeListener(
				singleClaimMemoDefault);
		checkBoxEnableTargetHold.addChangeListener(enableTargetHoldChangeListener);
		checkBoxClaimMemoSingle.addChangeListener(new ClaimMemoSingleChangeListener());

		// Listeners are attached first, so this explicit call applies the initial state. Because
		// currentState is still null, it runs even when the box is unchecked, clearing the combo
		// and locking the single memo box.
		enableTargetHoldChangeListener.update(checkBoxEnableTargetHold.isSelected());

		// Must follow the update above, because update sets the combo to index -1 when target hold
		// is off and would otherwise wipe the preselected code.
		initReasonCode(row, reasonCodes);

		PsmSplitMap psmSplitMap = delegate.getDataManager().getPsmSplitMap();
		// The eager load happens only when a split map exists with splits and the delegate
		// requires verification; otherwise the list loads on first tab visit.
		boolean initOperationList = psmSplitMap != null && psmSplitMap.hasSplits();

		if (delegate.requireOperationListVerification() && initOperationList) {
			initializeOperationList();
		}

		Dimension layeredPaneSize = delegate.getBuilder().getLayeredPane().getSize();

		Dimension windowSize = getSize();

		// Widens the dialog to 95 percent of the layered pane but never shrinks it. Example: a
		// 1200 pixel pane gives 1140, and a packed width of 1300 is kept.
		int width = layeredPaneSize.width * 95 / 100;

		setSize(Math.max(windowSize.width, width), windowSize.height);

		doCenter();
	}

	/**
	 * Shows a progress overlay and a wait cursor, fetches the operation list through the data
	 * manager and installs a new table model. The nested finally blocks restore the cursor and
	 * dispose the overlay on every exit path. A null list or a UIException returns before
	 * operationListInitialized is set, so a later call retries.
	 */
	private void initializeOperationList() {
		if (operationListInitialized)
			return;

		String msg = LanguageManager2.getString("fabgui.APPROVEDLOC.Label.0022");
		OverlayDialog waitDialog = OverlayDialog.createProgressDialog(delegate.getBuilder().getLayeredPane(), msg);

		try {
			waitDialog.show("", null);

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			try {
				GetOperationListResult operationListResult = delegate.getDataManager().getOperationList(row);

				List<Operation> operations = operationListResult.getOperationList();
				// The multi-lot flag is passed to the table model along with the list and split
				// map.
				boolean isMultiLot = row.getLotIds().size() > 1;
				OperationTableModel operationTableModel = new OperationTableModel(operations,
						operationListResult.getPsmSplitMap(), isMultiLot);
				operationsTable.setModel(operationTableModel);

				if (operations == null)
					return;

				// The target operation is marked and selected first, then the current one. Both
				// selections are queued in that order and the table uses single selection, so the
				// current operation ends up selected and scrolled into view.
				Operation targetOp = findOperation(operations, row.getTargetOperationNumber());
				if (targetOp != null) {
					targetOp.setTarget(true);
					selectOperationListRow(operationTableModel.getIndexOf(targetOp));
				}

				Operation currentOp = findOperation(operations, row.getCurrentOperationNumber());
				if (currentOp != null) {
					selectOperationListRow(operationTableModel.getIndexOf(currentOp));
				}

				operationListInitialized = true;
			} catch (UIException ex) {
				LOG.error("initializeOperationList()", ex);
				return;
			} finally {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} finally {
			waitDialog.dispose();
		}
	}

	/**
	 * Deferred with invokeLater so selection and scrolling run after the current event finishes,
	 * once the new model is in place.
	 */
	private void selectOperationListRow(int rowIndex) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				operationsTable.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
				final Rectangle cellRect = operationsTable.getCellRect(rowIndex, 0, true);
				// Extending the rectangle 100 pixels below the row also brings the following rows
				// into view.
				cellRect.height += 100; // show one or two rows in the viewable region
				operationsTable.scrollRectToVisible(cellRect);
			}
		});
	}

	/**
	 * Linear search returning the first operation whose number equals the given one; a null number
	 * matches nothing and yields null.
	 */
	private Operation findOperation(List<Operation> operations, String operationNumber) {
		for (Operation operation : operations) {
			if (operation.getOperationNumber().equals(operationNumber))
				return operation;
		}
		return null;
	}

	/**
	 * Inserts the tab only when target hold is on, the single memo box is unchecked and the tab is
	 * absent; otherwise removes it only if it is present. Example with 3 static tabs: enabling
	 * gives 4 tabs, and disabling removes index 1 to give 3 again. Repeated calls change nothing.
	 */
	private void showTargetHoldClaimMemoTab(boolean selected) {
		if (selected && (checkBoxClaimMemoSingle.isSelected() == false)) {
			if (tabbedPane.getTabCount() == totalNumberOfStaticTabs) {
				String tabName = LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1028");
				tabbedPane.insertTab(tabName, this.scrollPaneClaimMemoTargetHold,
						TARGET_HOLD_CLAIM_MEMO_TAB_POSITION, false);
			}
		} else if (tabbedPane.getTabCount() == totalNumberOfStaticTabs + 1) {
			tabbedPane.remove(TARGET_HOLD_CLAIM_MEMO_TAB_POSITION);
		}
	}

	// Check for reason code and receive claim memo which is already added for the
	// target hold
	private void initReasonCode(ApprovalDataRow row, List<ReasonCode> reasonCodes) {
		// Obviously no reason code has been defined
		String targetHoldCode = row.getTargetHoldCode();
		if (targetHoldCode == null)
			return;

		// A missing stored memo becomes empty text.
		String targetHoldClaimMemo = row.getTargetHoldClaimMemo() != null ? row.getTargetHoldClaimMemo() : "";

		for (ReasonCode reasonCode : reasonCodes) {
			if (!targetHoldCode.equals(reasonCode.getReasonCode()))
				continue;

			textAreaClaimMemoTargetHold.setText(targetHoldClaimMemo);

			// Selecting the item fires the item listener, which refreshes the description and the
			// submit state.
			this.comboBoxTargetHoldReasonCode.setSelectedItem(reasonCode);
			showTargetHoldClaimMemoTab(true);
		}
	}

	/**
	 * Update on selection change of the hold reason code to show the description
	 * of the selected value.
	 */
	private void updateReasonCode() {
		// With no selection the description is cleared to empty text.
		ReasonCode reasonCode = (ReasonCode)comboBoxTargetHoldReasonCode.getSelectedItem();
		String description = reasonCode != null ? reasonCode.getDescription() : "";
		textFieldTargetHoldReasonCodeDescription.setText(description);

		updateSubmitState();
	}

	/** Update the state of the submit button. Test the claim memo tabs filled. */
	private void updateSubmitState() {
		// Only computes the inputs. Enabling or disabling the submit button is left to the data
		// manager's onSubmitStateValidation, while this method toggles the length warning itself.
		Button submitButton = getButton(submitButtonId);

		// An extra tab means the separate target hold memo is shown and must be filled. Example: 3
		// static tabs and 4 present make this false, so an empty target hold memo blocks submit.
		boolean noCheckTargetHoldClaimMemo = tabbedPane.getTabCount() <= totalNumberOfStaticTabs;

		// the claim memo must be filled, and the target hold claim memo too if its tab
		// is shown (more tabs than static tabs)
		int textLength = textAreaClaimMemo.getText().trim().length();
		int textLengthTargetHold = textAreaClaimMemoTargetHold.getText().trim().length();
		// Lengths are taken after trim, so whitespace-only memos count as empty.
		boolean claimMemoOk = (textLength > 0) && (noCheckTargetHoldClaimMemo || (textLengthTargetHold > 0));

		// Stays true until the user has opened a successfully loaded operation list, if the
		// delegate requires verification.
		boolean needVerify = delegate.requireOperationListVerification() && !operationListSeen;

		// the hold reason code must be set, if the checkbox is disabled or checked
		boolean requiresReasonCode = (checkBoxEnableTargetHold.isEnabled() == false)
				|| (checkBoxEnableTargetHold.isSelected() == true);
		boolean needReasonCode = requiresReasonCode && (comboBoxTargetHoldReasonCode.getSelectedIndex() < 0);

		// the claim memo reason code must be set, if available in the combo
		boolean requiresClaimMemoReasonCode = comboBoxClaimMemoReasonCode.isVisible();
		boolean needClaimMemoReasonCode = requiresClaimMemoReasonCode && (comboBoxClaimMemoReasonCode.getSelectedIndex() < 0);

		/* change for lot hold & cancel*/
		boolean enableSubmitButtonForAdditionalHold = true; //enable submit as default state
		if(delegate.isCancelRequest()) { //check for the Request type
			int lotHoldReasonCodeIndex = comboBoxReasonCode.getSelectedIndex(); //get the selected index of Reason Code Combo Box
			boolean isAdditionalLotHoldChecked = checkBoxLotHold.isSelected(); //check if the LotHold check box is checked
			if(isAdditionalLotHoldChecked && lotHoldReasonCodeIndex < 0) {
				enableSubmitButtonForAdditionalHold = false; // disable submit button if Reason code Combo Box is null or invalid (negative)
			}
		}
		/* update Approved Loc state */
		delegate.getDataManager().onSubmitStateValidation(submitButton, claimMemoOk, needVerify, needReasonCode, needClaimMemoReasonCode, enableSubmitButtonForAdditionalHold, delegate.isCancelRequest());

		// Uses the same trimmed length and limit as getText, so the warning appears exactly when
		// the memo will be cut on read.
		claimMemoWarnLabel.setVisible(textLength > APPROVAL_CLAIM_MEMO_SIZE);
	}

	/**
	 * Creates a read-only text field with the given text and puts it together with
	 * the given label inside a LabeledInput
	 *
	 * @param langKey language key of the label for the text field
	 * @param text the initial value for the text field
	 * @return a LabeledInput with the text field and the label
	 */
	private LabeledInput createLabledTextField(String langKey, String text) {
		// Every field built here is read-only; the dialog only displays these row values.
		TextField textField = new TextField(text);
		textField.setEditable(false);
		LabeledInput labeledInput = new LabeledInput(langKey, textField);
		return labeledInput;
	}

	/**
	 * Trims, then keeps at most APPROVAL_CLAIM_MEMO_SIZE characters. Example: a trimmed memo five
	 * characters over the limit loses its last five characters.
	 */
	private String getText(TextArea textArea) {
		// the claim memo is cut to at most 212 characters
		String text = textArea.getText().trim();
		if (text.length() > APPROVAL_CLAIM_MEMO_SIZE) {
			return text.substring(0, APPROVAL_CLAIM_MEMO_SIZE);
		}
		return text;
	}

	String getClaimMemoReasonCode() {
		ReasonCode reasonCode = (ReasonCode)comboBoxClaimMemoReasonCode.getSelectedItem();
		// Null when no claim memo reason code is chosen, including when the combo is hidden and
		// its index stays -1.
		return reasonCode == null ? null : reasonCode.getReasonCode();
	}

	String getClaimMemo() {
		return getText(textAreaClaimMemo);
	}

	String getTargetHoldClaimMemo() {
		// With the single memo box checked, the target hold memo is the main claim memo; otherwise
		// it is the separate area, trimmed and cut the same way.
		return checkBoxClaimMemoSingle.isSelected() ? getClaimMemo() : getText(textAreaClaimMemoTargetHold);
	}

	String getTargetHoldReasonCode() {
		ReasonCode reasonCode = (ReasonCode)comboBoxTargetHoldReasonCode.getSelectedItem();
		// Null when no target hold reason code is selected, for example while target hold is
		// disabled.
		return reasonCode != null ? reasonCode.getReasonCode() : null;
	}

	/**
	 * Callers can compare the id returned by showAndWait with this to tell a submit from any other
	 * close.
	 */
	boolean isSubmitButton(String buttonId) {
		return submitButtonId.equals(buttonId);
	}

	String showAndWait() {
		// Delegates to the base dialog's showAndWait, passing the abort button id.
		return showAndWait(abortButtonId);
	}

	/**
	 * The fab view button is enabled only for exactly one lot; otherwise it is disabled, uses
	 * another tooltip and gets an empty lot id. The icon URL comes from configuration resolved
	 * through the config service. A malformed URL, a UIException or a null anywhere in that lookup
	 * chain is logged, and an empty borderless panel fills the layout cell instead.
	 */
	private Component getFabViewButton(ApprovalDataRow row) throws UIException {
		boolean enabled = row.getLotIds().size() == 1;
		String lotId = enabled ? row.getLotIds().get(0) : "";

		String toolTipKey = "fabgui.APPROVEDLOC.ToolTip." + (enabled ? "0010" : "0011");

		try {
			Button button = new Button("", new ActionOpenFabView(delegate.getDataManager(), lotId));
			button.setEnabled(enabled);
			button.setRolloverEnabled(false);
			button.setContentAreaFilled(false);
			button.setBorder(new EmptyBorder(0, 0, 0, 0));
			button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			button.setToolTipText(LanguageManager2.getString(toolTipKey));

			// The config service is looked up by name from the plug-in's service manager on each
			// call.
			CfgDataInterface theCfgService = (CfgDataInterface)delegate.getUIPlugIn().getServiceManager()
					.getLocalService("GUI.Service.ConfigService");

			String path = theCfgService
					.getEnvironment(delegate.getDataManager().getConfig().getString(configKeys.FABVIEW_ICON_URL)).trim();

			Image icon = getToolkit().getImage(new URL(path));
			button.setIcon(new ImageIcon(icon));

			return button;
		} catch (MalformedURLException ex) {
			LOG.error("getFabViewButton()", ex);
		} catch (UIException e) {
			LOG.error("getFabViewButton()", e);
		} catch (NullPointerException npe) {
			LOG.error("getFabViewButton()", npe);
		}

		Panel panel = new Panel();
		panel.setBorder(new EmptyBorder(0, 0, 0, 0));
		return panel;
	}

	/**
	 * Returns null when the delegate hides the requester memo; buildTabbedPane then skips that
	 * tab.
	 */
	private ScrollPane buildMemoPane() {
		ScrollPane scrollPaneClaimMemoRequest;
		if (delegate.showRequestClaimMemo()) {
			TextArea textAreaClaimMemoRequest = new TextArea(row.getClaimMemo());
			textAreaClaimMemoRequest.setColumns(20);
			textAreaClaimMemoRequest.setEditable(false);
			scrollPaneClaimMemoRequest = new ScrollPane(textAreaClaimMemoRequest);
			scrollPaneClaimMemoRequest.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		} else {
			scrollPaneClaimMemoRequest = null;
		}
		return scrollPaneClaimMemoRequest;
	}

	/**
	 * Starts with an empty operation model; initializeOperationList replaces it once the list is
	 * loaded.
	 */
	private Table buildOpTable() {
		Table table = new Table();
		table.setShading(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setOversizeable(true);
		table.setRowHeight(table.getRowHeight() + 1);
		table.setModel(new OperationTableModel());
		return table;
	}

	/**
	 * Allows multiple selection and opens the fab view on double click through
	 * LotListTableDoubleClickListener.
	 */
	private Table buildLotListTable() {
		Table lotListTable = new Table();
		lotListTable.setShading(true);
		lotListTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lotListTable.setOversizeable(true);
		lotListTable.setRowHeight(lotListTable.getRowHeight() + 1);
		lotListTable.setModel(new LotListTableModel(row.getLotIds()));
		lotListTable.addMouseListener(new LotListTableDoubleClickListener(delegate.getDataManager(), lotListTable));
		return lotListTable;
	}

	private Label buildClaimMemoWarnLabel() {
		Label memoWarnLabel = new Label("fabgui.APPROVEDLOC.Label.1016");
		memoWarnLabel.setBackground(StyleManager.getColor("GUI.Style.Color.Light.Red", Color.RED));
		memoWarnLabel.setVisible(false); // By default the message is invisible
		memoWarnLabel.setOpaque(true); // Otherwise the background color does not work
		return memoWarnLabel;
	}

	private TextArea buildTargetHoldMemoArea() {
		// Starts as a single space, which trims to empty in both updateSubmitState and getText, so
		// it never counts as filled until real text is entered or restored by initReasonCode.
		TextArea claimMemoTargetHold = new TextArea(" ");
		claimMemoTargetHold.setColumns(20);
		claimMemoTargetHold.setEditable(false);
		claimMemoTargetHold.getDocument().addDocumentListener(new ClaimMemoDocumentlistener());
		return claimMemoTargetHold;
	}

	/**
	 * Only the claim memo and operation list tabs are always present; the rest depend on the
	 * delegate and the row. The resulting count becomes totalNumberOfStaticTabs.
	 */
	private TabbedPane buildTabbedPane(Panel claimMemoPanel, ScrollPane scrollPaneClaimMemoRequest, Panel targetHoldPanel,
			ScrollPane scrollPaneLotList) {
		TabbedPane pane = new TabbedPane();
		pane.addTab(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1014"), claimMemoPanel);
		if (scrollPaneClaimMemoRequest != null)
			pane.addTab(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1029"), scrollPaneClaimMemoRequest);
		pane.addTab(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1015"), scrollPaneOpeList);
		// The target hold panel appears when selection is offered or the row already carries a
		// target hold code, so an existing hold can be shown even when it cannot be changed.
		if (delegate.showTargetHoldSelection() || row.getTargetHoldCode() != null)
			pane.addTab(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1033"), targetHoldPanel);
		if (row.getLotIds().size() > 1)
			pane.addTab(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.1032"), scrollPaneLotList);
		// Added after all tabs are built, so building the pane does not trigger an operation list
		// load.
		pane.addChangeListener(new TabChangeListener());
		return pane;
	}
}
