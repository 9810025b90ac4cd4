/*
 * Builds an abstract scheduler panel that stacks a subclass-supplied upper panel, a scrollable and
 * optionally sortable table of entries of type T, and a subclass-supplied lower panel. Selecting
 * table rows converts view rows to model rows and hands the first lot and all selected lots to the
 * subclass through setLotAttributesFromEntry, then asks it to recheck button states. Protected
 * factory methods build labelled inputs, many pairing an editable component with a disabled
 * placeholder inside a CValidStateComponent. Service lookups show the waiting bar, call a local
 * service with the control window's credentials, and on UIException show an error dialog and
 * return an empty result. Layout is built from the constructor, so subclass hooks run before
 * subclass field initializers.
 */
package com.jalderia.fabgui.scheduler_new.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.SchedulerConfigurationKeys;
import com.jalderia.fabgui.scheduler_new.data.CProduct;
import com.jalderia.fabgui.scheduler_new.data.common.SchedAttributesDto;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CPriorityClass;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.utils.SchedAttributesEntry;
import com.jalderia.fabgui.scheduler_new.service.lotstart.ISchedulerLotStartInterface;
import com.jalderia.fabgui.scheduler_new.service.masterdata.ISchedulerMasterDataInterface;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComboBoxEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.CTextField;
import com.jalderia.fabgui.scheduler_new.utility.gui.CTextFieldButton;
import com.jalderia.fabgui.scheduler_new.utility.gui.CValidStateComponent;
import com.jalderia.fabgui.scheduler_new.utility.gui.autocompletion.CAutoCompleteComboBox;
import com.jalderia.fabgui.scheduler_new.utility.gui.text.CIntegerDocumentFilter;
import com.jalderia.fabgui.scheduler_new.utility.gui.text.CSpinnerNearestDoubleQtyModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.text.CSpinnerNearestQtyModel;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.Spinner;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultFormatter;

import net.miginfocom.swing.MigLayout;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Logger;

/**
 * Window to setup the lot generation parameters.
 */
public abstract class ABasicAttributePanel<T, InputEntryType> extends Panel implements ISchedulerConstants {

	private static final long		serialVersionUID	= 1L;
	/**
	 * The static initializer creates a Throwable whose first stack frame belongs to this class, so
	 * the logger is always named after ABasicAttributePanel, even when a subclass is running.
	 */
	private static final Logger		LOGGER				= Logger.getLogger(new Throwable().getStackTrace()[0]
																.getClassName());
	/**
	 * Source of services, user credentials, the waiting bar and the layered pane for dialogs;
	 * every service method below depends on it being set.
	 */
	protected ASchedulerApplicationWindow	controlWindow;
	/**
	 * Assigned in guiInit before the upper and lower panels are created, so the subclass panel
	 * factories can already reference it.
	 */
	protected Table							table;
	/**
	 * Only assigned when isSortingEnabled() returns true during createTable; the row conversion
	 * methods read it only under the same check.
	 */
	protected TableSorter					mTableSorter;
	protected Label							mLBItemId;
	protected ELotCategory					mLotCategory;

	/**
	 * Provides the MDM_SHORT_LOOP key read by findMatchingErpItems for its short-loop fallback.
	 */
	protected final SchedulerConfigurationKeys	configKeys			= new SchedulerConfigurationKeys();

	/**
	 * Used as both the title and the header argument of every error dialog in this class.
	 */
	private static final String		ERROR	= "Error";

	/**
	 * ABasicAttributePanel.
	 * 
	 * @param pcontrolWindow
	 */
	public ABasicAttributePanel(ASchedulerApplicationWindow pcontrolWindow, String pWindowTitle) {

		// Must be stored before guiInit, because the table and panel factories and
		// updateStatusLabel may use the control window during construction.
		this.controlWindow = pcontrolWindow;
		this.mLotCategory = null;

		// Runs inside the superclass constructor, so overridden hooks (getTableModel,
		// createUpperPanel, createLowerPanel, updateStatusLabel) execute before any field
		// initializer or constructor body of the subclass.
		guiInit(pWindowTitle);
	}

	/**
	 * Init of the gui elements.
	 */
	protected void guiInit(String pWindowTitle) {

		// One column that fills and grows, one component per row because of wrap, and three rows
		// of which only the middle one grows, so extra height goes to the table while the upper
		// and lower panels keep their preferred height.
		final MigLayout lLayoutMgr = new MigLayout("fill, wrap", "[fill, grow]", "[][fill, grow][]");

		setLayout(lLayoutMgr);
		setBorder(new TitledBorder(pWindowTitle));

		// getTableModel and getListSelectionModel are each called once here, so the table keeps
		// the model instance created at this point for its whole life.
		table = createTable(getTableModel(), getListSelectionModel());

		final Panel lUpperPanel = createUpperPanel();
		// Takes the lighter background colour from the style manager, falling back to the panel's
		// current background when the key is not defined.
		lUpperPanel.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", lUpperPanel.getBackground()));
		final Panel lLowerPanel = createLowerPanel();
		final ScrollPane lScrollPane = new ScrollPane(table);

		// The three adds fill the three layout rows in order: upper panel, table scroll pane
		// (grown), lower panel.
		add(lUpperPanel);
		add(lScrollPane, "grow");
		add(lLowerPanel);

		// Called last so the subclass can refer to components created by both panel factories.
		updateStatusLabel();
	}

	/**
	 * Create the table with the given model and ListSelectionModel.
	 * 
	 * @param pModel
	 * @param pListSelectionModel
	 * 
	 * @return the table instance
	 */
	protected Table createTable(final ATableModel<?> pModel, final ListSelectionModel pListSelectionModel) {

		// getTablePrototype lets subclasses supply their own Table instance; the settings below
		// are applied to whatever it returns.
		final Table lTable = getTablePrototype();
		lTable.setName("LICDetailPanel:TBL:Detail");

		// With sorting, the table shows the sorter wrapping the model and the header click
		// handling is attached, so view row indices can differ from model indices and must go
		// through getModelRow/getViewRow.
		if (isSortingEnabled()) {

			mTableSorter = new TableSorter(pModel);
			mTableSorter.setTableHeader(lTable.getTableHeader());
			lTable.setModel(mTableSorter);
		}
		else {
			lTable.setModel(pModel);
		}

		lTable.setOversizeable(true);
		lTable.setShading(true);
		lTable.setChangeTracking(false);
		lTable.setSelectionOnTop(false);
		// The selection model is installed before the listener is added, so the listener below
		// attaches to this model and not to the table's previous default model.
		lTable.setSelectionModel(pListSelectionModel);
		lTable.setColumnAdjustable(true);
		lTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			// Remembers the row of the last single selection so that extending it keeps that lot
			// as the first one shown; e.g. click row 3 gives 3, shift-extend to rows 3 to 5 keeps
			// 3 and passes (3, [3,4,5]); an empty selection resets to -1.
			int lLastSingleSelectedRow = -1;

			public void valueChanged(final ListSelectionEvent pEvent) {

				if (lTable.getSelectedRowCount() == 1) {
					lLastSingleSelectedRow = lTable.getSelectedRow();
				}
				else
					if (lTable.getSelectedRowCount() == 0) {
						lLastSingleSelectedRow = -1;
					}

				// With an empty selection the subclass is not called, so the attribute fields keep
				// their last content; if no single row was remembered, JTable's lowest selected
				// row is used as the first lot.
				if (lTable.getSelectedRowCount() > 0) {
					if (lLastSingleSelectedRow == -1) {
						setLotAttributesFromEntryAt(lTable.getSelectedRow(), lTable.getSelectedRows());
					}
					else {
						setLotAttributesFromEntryAt(lLastSingleSelectedRow, lTable.getSelectedRows());
					}
				}
				// Runs on every selection event, including empty selections and events fired while
				// the selection is still adjusting.
				validateButtonStates();
			}

			/**
			 * Display the attributes for the given row.
			 * 
			 * @param pRow
			 *            row index of the selected row(s) (which one is of no interest)
			 * @param pRows
			 *            row indexes of the all selected rows
			 */
			@SuppressWarnings("unchecked")
			protected void setLotAttributesFromEntryAt(final int pRow, final int[] pRows) {
				// The view row is converted to a model row before reading from the unsorted model;
				// the unchecked cast relies on the model passed in holding entries of type T.
				final T lFirstSelectedLot = (T) pModel.getAt(getModelRow(pRow));
				final List<T> lLotList = new ArrayList<T>(pRows.length);
				// The whole selection is converted in one call; the resulting list follows the
				// ascending view order of the selected rows.
				final int[] lSelectedRowList = getModelRow(pRows);

				for (final int lRowIdx : lSelectedRowList) {
					final T lCurrentLot = (T) pModel.getAt(lRowIdx);
					lLotList.add(lCurrentLot);
				}

				// Hands both the chosen first lot and the full selection to the subclass, which
				// decides how to show several lots at once.
				setLotAttributesFromEntry(lFirstSelectedLot, lLotList);
			}
		});
		return lTable;
	}

	/**
	 * Returns a flag, whether sorting is enabled.
	 * 
	 * @return TRUE, if sorting is enabled
	 */
	protected boolean isSortingEnabled() {
		// Read during construction from createTable and later by every row conversion, so an
		// override must return the same value throughout the panel's life.
		return true;
	}

	/**
	 * Return the corresponding row of the model for the given row of the table.
	 * If sorting is enabled this may differ from the rows of table(view).
	 * 
	 * @param pViewRow
	 *            row of the table
	 * @return row of the model
	 */
	protected int getModelRow(final int pViewRow) {
		if (isSortingEnabled()) {
			// Maps a displayed row to the underlying model row; e.g. if sorting puts model row 4
			// at the top, view row 0 returns 4.
			return mTableSorter.getModelRowIndex(pViewRow);
		}
		else {
			return pViewRow;
		}
	}

	/**
	 * Return the corresponding row of the table for the given row of the model.
	 * If sorting is enabled this may differ from the rows of model.
	 * 
	 * @param pModelRow
	 *            row of the model
	 * @return row of the table
	 */
	protected int getViewRow(final int pModelRow) {
		if (isSortingEnabled()) {
			// Inverse of getModelRow: returns where a model row currently appears in the sorted
			// view.
			return mTableSorter.getViewRowIndex(pModelRow);
		}
		else {
			return pModelRow;
		}
	}

	/**
	 * Return the int array of the corresponding rows of the model for the given int array of the table.
	 * If sorting is enabled this may differ from the rows of model.
	 * 
	 * @param pViewRow
	 *            int array of the rows of the table
	 * @return int[] the corresponding row indices of the model
	 */
	protected int[] getModelRow(final int[] pViewRow) {
		if (isSortingEnabled()) {
			// Converts each index into a fresh array; without sorting the argument array itself is
			// returned, not a copy.
			final int[] lReturnValue = new int[pViewRow.length];
			for (int i = 0; i < pViewRow.length; i++) {
				lReturnValue[i] = mTableSorter.getModelRowIndex(pViewRow[i]);
			}
			return lReturnValue;
		}
		else {
			return pViewRow;
		}
	}

	/** The method registers the key listeners. */
	public void registerKeyListener() {
		// nothing to do
	}

	/**
	 * Placeholder used as the second half of every CValidStateComponent built below; its text and
	 * tooltip are resource keys, and it is neither editable nor enabled.
	 */
	protected TextField createInvalidTextField() {
		final TextField lInvalidTextField = new TextField(new String("fabgui.SCHED.TestField.0001"));
		lInvalidTextField.setToolTipText("fabgui.SCHED.Message.0049");
		lInvalidTextField.setEditable(false);
		lInvalidTextField.setEnabled(false);
		return lInvalidTextField;
	}

	/**
	 * The Valid* factories all follow one pattern: an editable component plus the placeholder
	 * wrapped in a CValidStateComponent with validate behaviour on, named with a "VI:" prefix and
	 * labelled by a resource key via CComponentInput.
	 */
	protected CComponentInput<CValidStateComponent<CTextFieldButton, TextField>> createValidOperationIDCodeInput() {

		final CTextFieldButton lValidComponent = new CTextFieldButton("...");
		lValidComponent.setName("TFBTN:OperationSelect");
		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<CTextFieldButton, TextField> lValidStateComponent = new CValidStateComponent<CTextFieldButton, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0025");

		final CComponentInput<CValidStateComponent<CTextFieldButton, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<CTextFieldButton, TextField>>(
				"fabgui.SCHED.ColumnName.0026", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Customer code uses an auto-complete combo box created with its flag set to true as the
	 * editable half.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidCustomerCodeInput() {
		final ComboBox lValidComponent = new CAutoCompleteComboBox<String>(true);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0005");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0005", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Plain variants skip the placeholder and validate wrapper and return the bare component,
	 * named with a type prefix such as "CB:".
	 */
	protected CComponentInput<ComboBox> createCustomerCodeInput() {
		final CAutoCompleteComboBox<String> lComboBox = new CAutoCompleteComboBox<String>(true);
		lComboBox.setName("CB:" + "fabgui.SCHED.ColumnName.0005");
		return new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0005", lComboBox);
	}

	/**
	 * Same construction as createCustomerCodeInput but under a different resource key for name and
	 * label.
	 */
	protected CComponentInput<ComboBox> createCustomerCodeInputForLotId() {
		final CAutoCompleteComboBox<String> lComboBox = new CAutoCompleteComboBox<String>(true);
		lComboBox.setName("CB:" + "fabgui.SCHED.ColumnName.0061");
		return new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0061", lComboBox);
	}

	/**
	 * A non-editable plain ComboBox, so the value can only be chosen from the items the subclass
	 * loads.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidPriorityInput() {
		final ComboBox lValidComponent = new ComboBox();
		lValidComponent.setEditable(false);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0031");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0031", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Unlike the valid variant, this priority input is an auto-complete combo typed to
	 * CPriorityClass entries.
	 */
	protected CComponentInput<ComboBox> createPriorityInput() {
		final CAutoCompleteComboBox<CPriorityClass> lComboBox = new CAutoCompleteComboBox<CPriorityClass>(true);
		lComboBox.setName("CB:" + "fabgui.SCHED.ColumnName.0031");
		return new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0031", lComboBox);
	}

	/**
	 * Same non-editable ComboBox pattern as the priority input, under its own resource key.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidTSTPriorityInput() {
		final ComboBox lValidComponent = new ComboBox();
		lValidComponent.setEditable(false);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0044");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0044", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Same non-editable ComboBox pattern, under its own resource key.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidCustomerPriorityInput() {
		final ComboBox lValidComponent = new ComboBox();
		lValidComponent.setEditable(false);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0036");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0036", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Free-text input backed by CTextField as the editable half.
	 */
	protected CComponentInput<CValidStateComponent<CTextField, TextField>> createValidMFGInput() {
		final CTextField lValidComponent = new CTextField();

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<CTextField, TextField> lValidStateComponent = new CValidStateComponent<CTextField, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0007");

		final CComponentInput<CValidStateComponent<CTextField, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<CTextField, TextField>>(
				"fabgui.SCHED.ColumnName.0007", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Same CTextField pattern as createValidMFGInput, under its own resource key.
	 */
	protected CComponentInput<CValidStateComponent<CTextField, TextField>> createValidCommentInput() {

		final CTextField lValidComponent = new CTextField();

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<CTextField, TextField> lValidStateComponent = new CValidStateComponent<CTextField, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0006");

		final CComponentInput<CValidStateComponent<CTextField, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<CTextField, TextField>>(
				"fabgui.SCHED.ColumnName.0006", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Same CTextField pattern; the component name and the label use different resource keys.
	 */
	protected CComponentInput<CValidStateComponent<CTextField, TextField>> createValidPurposeInput() {

		final CTextField lValidComponent = new CTextField();

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<CTextField, TextField> lValidStateComponent = new CValidStateComponent<CTextField, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0037");

		final CComponentInput<CValidStateComponent<CTextField, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<CTextField, TextField>>(
				"fabgui.SCHED.TextField.0002", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Plain TextField variant without a placeholder.
	 */
	protected CComponentInput<TextField> createMFGInput() {
		final TextField lTextField = new TextField();
		lTextField.setName("TF:" + "fabgui.SCHED.ColumnName.0007");
		return new CComponentInput<TextField>("fabgui.SCHED.ColumnName.0007", lTextField);
	}

	/**
	 * Same CTextField pattern as the other free-text valid inputs.
	 */
	protected CComponentInput<CValidStateComponent<CTextField, TextField>> createValidOwnerInput() {
		final CTextField lValidComponent = new CTextField();
		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<CTextField, TextField> lValidStateComponent = new CValidStateComponent<CTextField, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0012");

		final CComponentInput<CValidStateComponent<CTextField, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<CTextField, TextField>>(
				"fabgui.SCHED.ColumnName.0012", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Editable ComboBox, so the user can type a value as well as pick a listed one.
	 */
	protected CComponentInput<ComboBox> createOwnerInput() {
		final ComboBox lComboBox = new ComboBox();
		lComboBox.setEditable(true);
		lComboBox.setName("TF:" + "abgui.SCHED.ColumnName.0012");
		return new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0012", lComboBox);
	}

	/**
	 * Spinner limited to 0..25 in steps of 1, starting at 25, i.e. already at its upper bound.
	 */
	protected CComponentInput<CValidStateComponent<Spinner, TextField>> createValidWaferQTYInput() {

		final Spinner lValidComponent = createWaferQTYSpinner(25, 1);
		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<Spinner, TextField> lValidStateComponent = new CValidStateComponent<Spinner, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0006");

		final CComponentInput<CValidStateComponent<Spinner, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<Spinner, TextField>>(
				"fabgui.SCHED.ColumnName.0038", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Spinner limited to 0..2000 in steps of 25, starting at 25.
	 */
	protected CComponentInput<Spinner> createWaferQTYInput() {
		// start quantity
		final Spinner lSPLotQty = createWaferQTYSpinner(2000, 25);
		final CComponentInput<Spinner> lLIStartQuantity = new CComponentInput<Spinner>("fabgui.SCHED.Input.0001",
				lSPLotQty);

		return lLIStartQuantity;
	}

	/**
	 * The name is set on the outer CComponentInput here rather than on the validate wrapper.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidRouteInput() {
		final ComboBox lValidComponent = new CAutoCompleteComboBox<String>(true);
		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0003", lValidStateComponent);
		lComponentInput.setName("fabgui.SCHED.ColumnName.0003");
		return lComponentInput;
	}

	/**
	 * Shared spinner builder; copying a fresh TextField's border makes the spinner look like the
	 * surrounding text fields.
	 */
	private Spinner createWaferQTYSpinner(final int pMaximumValue, final int pStepSize) {
		final Spinner lSPLotQty = new Spinner();
		lSPLotQty.setName("fabgui.SCHED.Input.0001");
		lSPLotQty.setBorder(new TextField().getBorder());

		// Model starts at 0 with minimum 0 and the given maximum and step; the value is then set
		// to 25 on the next lines.
		lSPLotQty.setModel(new CSpinnerNearestQtyModel(0, 0, pMaximumValue, pStepSize));
		// Pattern "#" shows whole numbers without grouping separators.
		lSPLotQty.setEditor(new JSpinner.NumberEditor(lSPLotQty, "#"));
		lSPLotQty.setValue(25);

		final JFormattedTextField lTextField = ((JSpinner.NumberEditor) lSPLotQty.getEditor()).getTextField();
		final AbstractDocument lSpinnerDocument = (AbstractDocument) lTextField.getDocument();
		// The integer filter and setAllowsInvalid(false) together restrict what can be typed into
		// the editor, so the field never holds text the formatter cannot parse.
		lSpinnerDocument.setDocumentFilter(new CIntegerDocumentFilter());
		((DefaultFormatter) lTextField.getFormatter()).setAllowsInvalid(false);

		((JSpinner.NumberEditor) lSPLotQty.getEditor()).getTextField().getDocument().addDocumentListener(
				new DocumentListener() {

					// One Runnable is reused for all events; invokeLater defers the button check
					// until the current document change and any value commit have finished.
					final Runnable	lRunnable	= new Runnable() {
													public void run() {
														validateButtonStates();
													}
												};

					// Only insertions trigger the button check; deleting digits does not call
					// validateButtonStates.
					public void insertUpdate(DocumentEvent pe) {
						SwingUtilities.invokeLater(lRunnable);
					}

					public void removeUpdate(DocumentEvent pe) {
						// do nothing
					}

					public void changedUpdate(DocumentEvent pe) {
						// do nothing
					}

				});
		return lSPLotQty;
	}

	protected CComponentInput<Spinner> createDpmlInput() {

		// Wraps the DPML spinner in a labelled input without a valid/invalid pair.
		return new CComponentInput<Spinner>("fabgui.SCHED.Input.0002", createDpmlSpinner());
	}

	private Spinner createDpmlSpinner() {
		final Spinner spinner = new Spinner();
		spinner.setName("fabgui.SCHED.Input.0002");
		spinner.setBorder(new TextField().getBorder());

		// Model starts at 2.0 within 0.1..99.9 in steps of 0.1, shown with one decimal by the
		// "0.0" pattern.
		spinner.setModel(new CSpinnerNearestDoubleQtyModel(2.0d, 0.1d, 99.9d, 0.1d));
		spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.0"));
		spinner.setValue(new Double(2.0d));

		final JFormattedTextField lTextField = ((JSpinner.NumberEditor) spinner.getEditor()).getTextField();
		final AbstractDocument lSpinnerDocument = (AbstractDocument) lTextField.getDocument();
		// Uses the same filter and strict formatter as the wafer spinner but adds no document
		// listener, so edits here do not trigger validateButtonStates.
		lSpinnerDocument.setDocumentFilter(new CIntegerDocumentFilter());
		((DefaultFormatter) lTextField.getFormatter()).setAllowsInvalid(false);

		return spinner;
	}

	/**
	 * The name is set on the outer CComponentInput as "CI:ProductID" rather than on the wrapper.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidProductIDInput() {
		final ComboBox lValidComponent = new CAutoCompleteComboBox<String>(true);
		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0002", lValidStateComponent);
		lComponentInput.setName("CI:ProductID");

		return lComponentInput;
	}

	protected CComponentInput<ComboBox> createProductIDInput() {
		final CAutoCompleteComboBox<String> lComboBox = new CAutoCompleteComboBox<String>(true);
		lComboBox.setName("CB:" + "fabgui.SCHED.ColumnName.0002");
		return new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0002", lComboBox);
	}

	/**
	 * Non-editable ComboBox, so the value is limited to the loaded items.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidSublotInput() {
		final ComboBox lValidComponent = new ComboBox();
		lValidComponent.setEditable(false);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHED.ColumnName.0004");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHED.ColumnName.0004", lValidStateComponent);
		return lComponentInput;
	}

	protected CComponentInput<ComboBox> createSublotInput() {
		final CAutoCompleteComboBox<String> lComboBox = new CAutoCompleteComboBox<String>(true);
		lComboBox.setName("CB:" + "fabgui.SCHED.ColumnName.0004");
		return new CComponentInput<ComboBox>("fabgui.SCHED.ColumnName.0004", lComboBox);
	}

	/**
	 * The date pattern comes from the language resources, with "dd. MMM. yyyy" as the fallback
	 * when the key is missing.
	 */
	protected CComponentInput<CValidStateComponent<DateField, TextField>> createValidStartDateField() {
		// create the fields
		final DateField lValidComponent = new DateField(new SimpleDateFormat(LanguageManager2.getTextFor(
				"fabgui.GUI.DateFormat", "dd. MMM. yyyy")));
		Utilities.decorateComponent(lValidComponent);
		final TextField lInvalidComponent = createInvalidTextField();
		final CValidStateComponent<DateField, TextField> lValidStateComponent = 
								new CValidStateComponent<DateField, TextField>(lValidComponent, lInvalidComponent);

		// add the text behind the text field
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:fabgui.SCHED.ColumnName.0015");

		// add input prompt
		final CComponentInput<CValidStateComponent<DateField, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<DateField, TextField>>(
				"fabgui.SCHED.ColumnName.0015", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Plain date variant named with a "DF:" prefix.
	 */
	protected CComponentInput<DateField> createStartDateField() {
		final DateField lDateField = new DateField(new SimpleDateFormat(LanguageManager2.getTextFor(
				"fabgui.GUI.DateFormat", "dd. MMM. yyyy")));
		Utilities.decorateComponent(lDateField);

		lDateField.setName("DF:" + "fabgui.SCHED.ColumnName.0015");
		return new CComponentInput<DateField>("fabgui.SCHED.ColumnName.0015", lDateField);
	}

	/**
	 * Same construction as createValidStartDateField, under the finish date key.
	 */
	protected CComponentInput<CValidStateComponent<DateField, TextField>> createValidFinishDateField() {
		// create the fields
		final DateField lValidComponent = new DateField(new SimpleDateFormat(LanguageManager2.getTextFor(
				"fabgui.GUI.DateFormat", "dd. MMM. yyyy")));
		Utilities.decorateComponent(lValidComponent);
		final TextField lInvalidComponent = createInvalidTextField();
		final CValidStateComponent<DateField, TextField> lValidStateComponent = 
									new CValidStateComponent<DateField, TextField>(lValidComponent, lInvalidComponent);

		// add the text behind the text field
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:fabgui.SCHED.ColumnName.0016");

		// add input prompt
		final CComponentInput<CValidStateComponent<DateField, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<DateField, TextField>>(
				"fabgui.SCHED.ColumnName.0016", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Plain finish date variant named with a "DF:" prefix.
	 */
	protected CComponentInput<DateField> createFinishDateField() {
		final DateField lDateField = new DateField(new SimpleDateFormat(LanguageManager2.getTextFor(
				"fabgui.GUI.DateFormat", "dd. MMM. yyyy")));
		Utilities.decorateComponent(lDateField);

		lDateField.setName("DF:" + "fabgui.SCHED.ColumnName.0016");
		return new CComponentInput<DateField>("fabgui.SCHED.ColumnName.0016", lDateField);
	}

	/**
	 * Auto-complete combo created with its flag false, with editability chosen by the caller; it
	 * shares its resource key with createERPItemInput and differs only in the "VI:" name prefix
	 * and the wrapper.
	 */
	protected CComponentInput<CValidStateComponent<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>, TextField>> createValidIDVInput(
			final boolean pIsEditable) {
		final CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>> lValidComponent = new CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>(
				false);
		lValidComponent.setEditable(pIsEditable);
		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>, TextField> lValidStateComponent = new CValidStateComponent<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);

		final String fieldId = "fabgui.SCHEDNew.ColumnName.0033"; 
		lValidStateComponent.setName("VI:" + fieldId);

		final CComponentInput<CValidStateComponent<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>, TextField>>(
				"fabgui.SCHEDNew.ColumnName.0033", lValidStateComponent);

		return lComponentInput;
	}

	/**
	 * Non-editable ComboBox pattern under its own resource key.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidTargetInput() {
		final ComboBox lValidComponent = new ComboBox();
		lValidComponent.setEditable(false);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHEDNew.ColumnName.0046");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHEDNew.ColumnName.0046", lValidStateComponent);

		return lComponentInput;
	}

	/**
	 * Non-editable ComboBox pattern under its own resource key.
	 */
	protected CComponentInput<CValidStateComponent<ComboBox, TextField>> createValidTKeyTypeInput() {
		final ComboBox lValidComponent = new ComboBox();
		lValidComponent.setEditable(false);

		final TextField lInvalidComponent = createInvalidTextField();

		final CValidStateComponent<ComboBox, TextField> lValidStateComponent = new CValidStateComponent<ComboBox, TextField>(
				lValidComponent, lInvalidComponent);
		lValidStateComponent.enableValidateBehaviour(true);
		lValidStateComponent.setName("VI:" + "fabgui.SCHEDNew.ColumnName.0047");

		final CComponentInput<CValidStateComponent<ComboBox, TextField>> lComponentInput = new CComponentInput<CValidStateComponent<ComboBox, TextField>>(
				"fabgui.SCHEDNew.ColumnName.0047", lValidStateComponent);
		return lComponentInput;
	}

	/**
	 * Plain auto-complete variant named with a "CB:" prefix.
	 */
	protected CComponentInput<ComboBox> createTargetInput() {
		final CAutoCompleteComboBox<String> lComboBox = new CAutoCompleteComboBox<String>(true);
		lComboBox.setName("CB:" + "fabgui.SCHEDNew.ColumnName.0046");
		return new CComponentInput<ComboBox>("fabgui.SCHEDNew.ColumnName.0046", lComboBox);
	}

	/**
	 * Plain counterpart of createValidIDVInput, named with a "CB:" prefix.
	 */
	protected CComponentInput<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>> createERPItemInput(
			final boolean pIsEditable) {
		final CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>> lCBIDVs = new CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>(
				false);
		lCBIDVs.setEditable(pIsEditable);

		final String fieldId = "fabgui.SCHEDNew.ColumnName.0033"; 
		lCBIDVs.setName("CB:" + fieldId);

		return new CComponentInput<CAutoCompleteComboBox<CComboBoxEntry<SchedAttributesEntry>>>(
				"fabgui.SCHEDNew.ColumnName.0033", lCBIDVs);
	}

	/**
	 * Get a list of all products, which allows lot starts. The result may be filtered by the selected lot category.
	 * 
	 * @return array of products
	 */
	public CProduct[] getAvailableProducts(final ELotCategory prodCategory, final boolean filterLotGenTypes) {
		// The empty array is returned only when a UIException is caught; on success the service's
		// array is returned directly.
		CProduct[] result = new CProduct[0];
		try {
			// Displayed before the service call and hidden in the finally block, so the bar
			// disappears on success, on a caught error and on any other exception that propagates.
			controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0012");

			// If the master data holds no category map, or the map has no entry for the category,
			// prodCategories stays null and is passed to the service as null.
			final Map<ELotCategory, List<String>> prodCategoryMap = controlWindow.getMasterData()
					.getProductCategories();
			List<String> prodCategories = null;
			if (prodCategoryMap != null) {
				prodCategories = prodCategoryMap.get(prodCategory);
			}

			// The service is looked up by its string key through the plugin's service manager and
			// cast to the common lot control interface.
			final LotCtrlCommonDataInterface lotCtrlCommonStartService = (LotCtrlCommonDataInterface) controlWindow
					.getUIPlugIn().getServiceManager().getLocalService("LCOMM.Service.LotCtrlCommonService");

			LOGGER.info("Fetching schedulable products");
			return lotCtrlCommonStartService.getProductList(prodCategories, filterLotGenTypes,
					controlWindow.getUser(), controlWindow.getUserPassword());
		}

		catch (final UIException exception) {

			// Only UIException is handled; other exceptions propagate after the finally block
			// runs.
			LOGGER.error(exception);
			final StringBuilder statusText = new StringBuilder(LanguageManager2.getString("fabgui.SCHED.Error.0002"));
			statusText.append("\nDetails: ");
			statusText.append(exception.toString());

			controlWindow.lockSwitchPanel(false);
			// The message is the localized error text, then "\nDetails: " and the exception's
			// toString().
			OptionPane.showMessageDialog(controlWindow.getLayeredPane(), ERROR, ERROR, statusText.toString(), OptionPane.OPTION_OK);
		}
		finally {
			controlWindow.getWaitingBarDialog().hide();
		}
		return result;
	}

	/**
	 * Returns list of all route versions.
	 * 
	 * @param productID
	 *            selected product
	 * @return route versions
	 */
	public String[] getRouteVersions(final String productID) {
		// The empty array is the result only when the lookup fails with a UIException.
		String[] result = new String[0];
		try {
			controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0012");

			final LotCtrlCommonDataInterface lotCtrlCommonStartService = (LotCtrlCommonDataInterface) controlWindow
					.getUIPlugIn().getServiceManager().getLocalService("LCOMM.Service.LotCtrlCommonService");

			// The product ID is passed unchanged; the waiting bar stays visible until the finally
			// block.
			result = lotCtrlCommonStartService.getAllRouteVersionsForProduct(productID);
			LOGGER.info("Fetching route versions for product");
			return result;

		}

		catch (final UIException exception) {

			LOGGER.error(exception);
			final StringBuilder statusText = new StringBuilder(LanguageManager2.getString("fabgui.SCHED.Error.0002"));
			statusText.append("\nDetails: ");
			statusText.append(exception.toString());

			controlWindow.lockSwitchPanel(false);
			OptionPane.showMessageDialog(controlWindow.getLayeredPane(), ERROR, ERROR, statusText.toString(), OptionPane.OPTION_OK);
		}
		finally {
			controlWindow.getWaitingBarDialog().hide();
		}
		return result;
	}

	/**
	 * This method is called by all lot gen dialogs to lookup matching erp items for the given attributes.
	 */
	public List<SchedAttributesDto> findMatchingErpItems(String pProduct, final String pRoute, final String pSubLotType,
			final String customerID, final String target, final String turnkeyType) {

		// Starts as an empty list so a caught UIException yields an empty result.
		List<SchedAttributesDto> lResultList = new ArrayList<SchedAttributesDto>(0);
		try {
			controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0013");

			final ISchedulerLotStartInterface lotStartService = (ISchedulerLotStartInterface) controlWindow
					.getUIPlugIn().getServiceManager()
					.getLocalService("SCHEDNew.Service.LotStart");
			LOGGER.info("Fetching ERP Items for product:" + pProduct);
			// The route argument is not part of this lookup; only product, sublot type, customer,
			// target and turnkey type are sent.
			lResultList = lotStartService.findErpItemsMatchingProductAtts(pProduct, pSubLotType, customerID, target,
					turnkeyType, controlWindow.getUser(), controlWindow.getUserPassword());
			// Fallback: when nothing matches, the master data service is asked whether the product
			// is a short-loop product.
			if (lResultList == null || lResultList.size() == 0) {
				// check, if the given product is a short loop product
				final ISchedulerMasterDataInterface masterDataService = (ISchedulerMasterDataInterface) controlWindow
						.getUIPlugIn()
						.getServiceManager()
						.getLocalService("SCHEDNew.Service.MasterData");
				if (masterDataService.isShortLoopProduct(pProduct)) {
					// For a short-loop product the server runtime parameter under MDM_SHORT_LOOP
					// replaces the product; e.g. product P with no matches and parameter "X"
					// repeats the lookup with "X" and the same other attributes.
					String slValue = controlWindow.getRuntimeParameterFromServer(configKeys.MDM_SHORT_LOOP);
					// A null or blank parameter skips the second lookup, so the first result is
					// returned, which may be null if the service returned null.
					if (slValue != null && !slValue.trim().equals("")) {
						lResultList = lotStartService.findErpItemsMatchingProductAtts(slValue, pSubLotType,
								customerID, target, turnkeyType, controlWindow.getUser(),
								controlWindow.getUserPassword());
					}
				}
			}

		}
		catch (final UIException pException) {

			LOGGER.error(pException);
			// Builds the same localized message plus "Details:" layout as the other service
			// methods.
			final String mStatusText = LanguageManager2.getString("fabgui.SCHED.Error.0002") + "\nDetails: ";

			final StringBuilder str = new StringBuilder();
			str.append(mStatusText);
			str.append(pException.toString());

			controlWindow.lockSwitchPanel(false);
			OptionPane.showMessageDialog(controlWindow.getLayeredPane(), ERROR, ERROR, str.toString(), OptionPane.OPTION_OK);
		}
		finally {
			controlWindow.getWaitingBarDialog().hide();
		}
		return lResultList;
	}

	/**
	 * This method is called by all lot gen dialogs to fetch the operation list for the given route.
	 */
	public CFlowOperation[] getOperationList(final String pRouteID) {
		// Delegates to CUtils with empty strings for its last two arguments.
		return CUtils.getOperationList(controlWindow, pRouteID, "", "");
	}

	public abstract void setToDefaults();

	public abstract void dataInit(final ELotCategory pLotCategory, final InputEntryType pInputEntry,
			final CycleTime pCycleTime);

	/**
	 * Create a panel at the upper part of the GUI.
	 * 
	 * @return panel to be added
	 */
	protected abstract Panel createUpperPanel();

	/**
	 * Create a panel at the lower part of the GUI.
	 * 
	 * @return panel to be added
	 */
	protected abstract Panel createLowerPanel();

	/**
	 * Check button states.
	 */
	protected abstract void validateButtonStates();

	/**
	 * Set the lot attributes from the first entry in the table.
	 * 
	 * @param pFirstLot
	 *            first lot
	 * @param pLotList
	 *            the list of the selected lots
	 */
	protected abstract void setLotAttributesFromEntry(T pFirstLot, List<T> pLotList);

	/**
	 * Update display of status lines.
	 */
	public abstract void updateStatusLabel();

	/**
	 * Create a new instance of the table model.
	 * 
	 * @return ATableModel
	 */
	public abstract ATableModel<T> getTableModel();

	/**
	 * Create the list selection model.
	 * 
	 * @return the list selection model for the table
	 */
	public ListSelectionModel getListSelectionModel() {
		// A new DefaultListSelectionModel uses multiple-interval selection by default, which is
		// what lets the listener receive several selected rows.
		return new DefaultListSelectionModel();
	}

	/**
	 * Called once from createTable; override to supply a customised Table before the common
	 * settings are applied.
	 */
	protected Table getTablePrototype() {
		return new Table();
	}

}
