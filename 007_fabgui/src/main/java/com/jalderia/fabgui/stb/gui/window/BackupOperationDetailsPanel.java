/*
 * Builds the backup-operation details panel, stacked in five rows. From top to bottom: read-only
 * lot fields; a split pane with the carrier ID, gate-pass box and script-parameter table on the
 * left and the wafer table on the right; a claim-memo area; a separator; and the Cancel/Confirm
 * buttons. setLotData fills every field from a detail result and decides whether the carrier ID
 * can be edited. Document listeners rerun validateButtonStates on each edit, so Confirm stays
 * enabled only while the inputs are valid. The getters hand the trimmed inputs to the controller's
 * confirm step.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.stb.LotStartConfigurationKeys;
import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.data.BackupOperationWaferData;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.data.ScriptParameterData;
import com.jalderia.fabgui.stb.gui.window.actions.ConfirmStbActionBO;
import com.jalderia.fabgui.stb.gui.window.actions.ShowStbOverviewAction;
import com.jalderia.fabgui.stb.gui.window.model.ScriptParameterTableModel;
import com.jalderia.fabgui.stb.gui.window.model.WaferInfoTableModel;
import com.jalderia.fabgui.stb.gui.window.utils.AbstractStbPanel;
import com.jalderia.fabgui.stb.gui.window.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.SplitPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;

import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class BackupOperationDetailsPanel extends AbstractStbPanel<BackupOperationMainWindow> {
	private static final long serialVersionUID = -1L;

	private final static Logger log = Logger.getLogger(BackupOperationDetailsPanel.class);

	private static final boolean CHECKBOX_GATEPASS_DEFAULT = false;

	private Button cancelButton;
	private Button confirmButton;
	private Label statusLabel;

	private TextField textFieldLotId;
	private TextField textFieldProductId;
	private TextField textFieldSubLotType;
	private TextField textFieldRouteId;
	private TextField textFieldCustomerCode;
	private TextField textFieldWaferCount;
	private TextField textFieldPriorityClass;

	private TextField textFieldCarrierId;
	private CheckBox checkBoxGatePass;
	private CodeTextArea textAreaClaimMemo;

	private BackupOperationLotData currentLotData;

	private final StbTable<WaferInfoTableModel, BackupOperationWaferData> waferTable;
	private final StbTable<ScriptParameterTableModel, ScriptParameterData> scriptParameterTable;
	private final LotStartConfigurationKeys configKeys = new LotStartConfigurationKeys();

	/**
	 * Any insert, removal or attribute change in a watched document triggers a recheck of the
	 * Confirm button.
	 */
	private final class ValidateButtonsDocumentListener implements DocumentListener {
		@Override
		public void insertUpdate(final DocumentEvent e) {
			validateButtonStates();
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			validateButtonStates();
		}

		@Override
		public void changedUpdate(final DocumentEvent e) {
			validateButtonStates();
		}
	}

	/**
	 * Constructor
	 *
	 * @param aControlWindow
	 */
	public BackupOperationDetailsPanel(final BackupOperationMainWindow aControlWindow) {
		super(aControlWindow);

		setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.BACKUPOPERATION_DETAILSPANELTITLE")));

		// There are five row constraints, one for each add call below. Only the second row,
		// holding the lot details split pane, grows vertically.
		setLayout(new MigLayout("fill, wrap, insets 0 0 0 0", "[fill, grow]", "[fill] [fill, grow] [fill] [fill] [fill]"));

		// Both table models come from the main window, so the window and this panel share one
		// instance. Script parameters read back on confirm therefore reflect what this table
		// shows.
		final WaferInfoTableModel waferInfoTableModel = getController().getWaferInfoTableModel();
		waferTable = new StbTable<>(waferInfoTableModel, ListSelectionModel.SINGLE_SELECTION);

		final ScriptParameterTableModel scriptParameterTableModel = getController().getScriptParameterTableModel();
		scriptParameterTable = new StbTable<>(scriptParameterTableModel, ListSelectionModel.SINGLE_SELECTION);

		// add info panel
		add(createInfoPanel());

		// add parameter and wafer panel
		add(createLotDetailsPanel());

		// add claim memo input panel
		add(createInputPanel());

		add(new JSeparator(), "growx");
		// add button panel
		add(createControlPanel(), "center");

		// The listeners must be attached after the create methods run, because those methods
		// assign textAreaClaimMemo and textFieldCarrierId.
		textAreaClaimMemo.getDocument().addDocumentListener(new ValidateButtonsDocumentListener());
		textFieldCarrierId.getDocument().addDocumentListener(new ValidateButtonsDocumentListener());
	}

	@Override
	protected void guiInit() {
	}

	private Panel createInfoPanel() {
		final Panel p = new Panel();
		p.setLayout(new MigLayout("fill, wrap", "[fill][fill][fill][fill]", "[]"));
		setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.BACKUPOPERATION_LOTINFORMATION")));

		this.textFieldLotId = createLabeledTextField(p, "fabgui.stb.LOTID");
		this.textFieldProductId = createLabeledTextField(p, "fabgui.stb.PRODUCTID");
		this.textFieldRouteId = createLabeledTextField(p, "fabgui.stb.ROUTE");
		this.textFieldSubLotType = createLabeledTextField(p, "fabgui.stb.SLT");
		this.textFieldCustomerCode = createLabeledTextField(p, "fabgui.stb.CUSTCODE");
		this.textFieldWaferCount = createLabeledTextField(p, "fabgui.stb.QTY");
		this.textFieldPriorityClass = createLabeledTextField(p, "fabgui.stb.PRIOCLASS");

		return p;
	}

	/**
	 * Each field is read-only and is wrapped in a LabeledInput built from the given label key.
	 * Fields are added to the panel in call order.
	 */
	private TextField createLabeledTextField(final Panel p, final String label) {
		TextField textField = new TextField();
		textField.setEditable(false);
		LabeledInput labeledInput = new LabeledInput(label, textField);
		p.add(labeledInput);
		return textField;
	}

	private Panel createLotDetailsPanel() {
		final Panel p = new Panel();
		// create panel
		final SplitPane splitPane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT, createParameterInputPanel(), createWaferPanel());
		splitPane.setContinuousLayout(true);
		p.add(splitPane);

		return p;
	}

	private Panel createWaferPanel() {
		final Panel p = new Panel();
		p.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.BACKUPOPERATION_WAFERLIST")));
		// The enum ordinal is used as the model column index, so the order of the TableColumn
		// constants must match the model's column order.
		waferTable.getSorter().setSortingStatus(WaferInfoTableModel.TableColumn.WAFER_ALIAS.ordinal(), TableSorter.ASCENDING);
		waferTable.getTable().setCellGap(2);
		p.add(waferTable.getScrollPane(), BorderLayout.CENTER);
		return p;
	}

	private Panel createParameterInputPanel() {
		final Panel p = new Panel();
		p.setLayout(new MigLayout("fill, wrap", "[]", "[] 10lp [] 10lp [fill, grow]"));
		p.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.BACKUPOPERATION_PARAMETERINPUT")));

		textFieldCarrierId = new TextField();
		// The MigLayout constraint "w 160::" sets only a minimum width of 160, leaving the
		// preferred and maximum widths open.
		p.add(new LabeledInput("fabgui.stb.CARRIER_ID", textFieldCarrierId), "w 160::");

		checkBoxGatePass = new CheckBox("fabgui.stb.BACKUPOPERATION_GATEPASS");
		// setLotData reuses this constant, so every newly loaded lot starts with the box
		// unchecked.
		checkBoxGatePass.setSelected(CHECKBOX_GATEPASS_DEFAULT);
		p.add(checkBoxGatePass);

		scriptParameterTable.getSorter().setSortingStatus(ScriptParameterTableModel.TableColumn.SCRIPTPARAMETER.ordinal(), TableSorter.ASCENDING);
		scriptParameterTable.getTable().setCellGap(2);
		p.add(scriptParameterTable.getScrollPane(), "growx");

		return p;
	}

	private Panel createInputPanel() {
		final Panel p = new Panel();
		p.setLayout(new MigLayout("fill, wrap", "[fill]", "[]"));

		this.textAreaClaimMemo = new CodeTextArea("", true);
		textAreaClaimMemo.setRows(3);
		p.add(new LabeledInput("fabgui.stb.CLAIM_MEMO", new ScrollPane(textAreaClaimMemo)));

		return p;
	}

	private Panel createControlPanel() {
		final Panel p = new Panel();
		p.setLayout(new MigLayout("center, ins 0", "[center]", "[]"));
		p.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", getBackground()));
		p.setShaper(new RectangleShaper(10, 15));

		// button panel
		cancelButton = new Button(LanguageManager2.getString("fabgui.stb.CANCEL"), new ShowStbOverviewAction((MainWindow) getController()));
		// Both actions receive the main window returned by getController.
		confirmButton = new Button(LanguageManager2.getString("fabgui.stb.CONFIRM"), new ConfirmStbActionBO(getController()));

		p.add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false)
				.alignment(1).add(cancelButton).add(confirmButton).done(), "wrap");

		// status label

		statusLabel = new Label();
		p.add(statusLabel, "");

		return p;
	}

	void resetInputComponents() {
	}

	@Override
	public void install(final BackupOperationMainWindow mainWindowCtrl) {
		// not used
	}

	@Override
	public void uninstall(final BackupOperationMainWindow mainWindowCtrl) {
		// not used
	}

	@Override
	public void validateButtonStates() {
		// The memo must contain at least one non-whitespace character.
		boolean claimMemoOk = textAreaClaimMemo.getText().trim().length() > 0;
		boolean carrierIdOk = true;

		// A locked carrier field, whether preset from detail data or showing the no-carrier text,
		// skips the regex check and counts as valid.
		if (textFieldCarrierId.isEditable()) {
			Configuration config = getController().getConfiguration();
			String pattern = config
					.getMandatoryString(configKeys.BACKUP_OPERATION_CARRIER_GUI_VALIDATION_EXPRESSION);
			String carrierId = textFieldCarrierId.getText().trim();
			// String.matches needs the whole trimmed text to match. For example, the pattern
			// "[A-Z]{4}\\d{2}" accepts "ABCD12" but rejects "ABCD123".
			carrierIdOk = carrierId.matches(pattern);
		}

		final String toolTip;
		// A carrier error takes precedence over a missing memo. A null tooltip clears any earlier
		// hint once both checks pass.
		if (!carrierIdOk) {
			toolTip = LanguageManager2.getString("fabgui.stb.ToolTip.INVALID_CARRIER_ID");
		} else if (!claimMemoOk) {
			toolTip = LanguageManager2.getString("fabgui.stb.ToolTip.MISSING_CLAIM_MEMO");
		} else {
			toolTip = null;
		}
		confirmButton.setToolTipText(toolTip);
		confirmButton.setEnabled(claimMemoOk && carrierIdOk);
	}

	void setLotData(final GetBackupOperationDetailDataResult detailData) {
		// Clearing the memo fires the document listener, so validation runs here against the
		// previous carrier state. The final call at the end of this method gives the result that
		// counts.
		checkBoxGatePass.setSelected(CHECKBOX_GATEPASS_DEFAULT);
		textAreaClaimMemo.setText("");
		currentLotData = detailData.getLotData();

		textFieldLotId.setText(currentLotData.getLotId());
		textFieldProductId.setText(currentLotData.getProductId());
		textFieldSubLotType.setText(currentLotData.getSubLotType());
		textFieldRouteId.setText(currentLotData.getRouteId());
		textFieldCustomerCode.setText(currentLotData.getCustCode());
		textFieldWaferCount.setText(String.valueOf(currentLotData.getQty()));
		textFieldPriorityClass.setText(String.valueOf(currentLotData.getPrioClass()));

		final WaferInfoTableModel waferTableModel = waferTable.getModel();
		waferTableModel.clear();
		waferTableModel.add(currentLotData.getWaferDataList());

		final ScriptParameterTableModel spTableModel = scriptParameterTable.getModel();
		spTableModel.clear();
		spTableModel.add(detailData.getScriptParameters());

		Configuration config = getController().getConfiguration();
		// This flag is read even when the wafer list is empty, although only the non-empty branch
		// uses it.
		boolean alwaysEditable = config.getMandatoryBoolean(configKeys.BACKUP_OPERATION_CARRIER_ALWAYS_EDITABLE);

		// A lot without wafers shows placeholder text in a disabled field. Because the field is
		// not editable, validation ignores the carrier ID.
		if (currentLotData.getWaferDataList().isEmpty()) {
			// no wafers: disable carrier input
			textFieldCarrierId.setText(LanguageManager2.getString("fabgui.stb.NO_CARRIER_REQUIRED"));
			textFieldCarrierId.setEditable(false);
			textFieldCarrierId.setEnabled(false);

		} else {
			String carrierId = detailData.getCarrierId();
			// The field is editable when the configuration forces it or when the service supplied
			// no carrier. For example, with alwaysEditable false, a carrier of "C12 " shows as
			// "C12" and is locked. A null carrier leaves an empty, editable field, which keeps
			// Confirm disabled unless the pattern accepts an empty string.
			boolean editable = (alwaysEditable || carrierId == null);

			textFieldCarrierId.setText(carrierId == null ? "" : carrierId.trim());
			textFieldCarrierId.setEnabled(true);
			textFieldCarrierId.setEditable(editable);
		}

		validateButtonStates();
	}

	public BackupOperationLotData getCurrentLotData() {
		return currentLotData;
	}

	/**
	 * The carrier ID and claim memo getters trim their text, matching the trimmed value that
	 * validation checked.
	 */
	public String getCarrierId() {
		return textFieldCarrierId.getText().trim();
	}

	public boolean getExecuteGatePass() {
		return checkBoxGatePass.isSelected();
	}

	public String getClaimMemo() {
		return textAreaClaimMemo.getText().trim();
	}
}
