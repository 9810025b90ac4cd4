/*
 * MainDataManager links the approved-locate window built by MainGUIBuilder to the
 * ApprovedLocateDataInterface service and holds the data the window works on. initTables loads the
 * open approvals into a MainTableModel, which is swapped under modelLock and handed to the builder
 * on the Swing event thread, and then registers the one multi-locate list model. The carrier
 * field, lot-id combo and operation (PD) combo are kept in step through lotList, operations and
 * the inEventHandling guard, so changes made by the handlers themselves do not re-enter them. The
 * single-lot and multi-locate tabs share the forward/backward buttons, info label and PD combo,
 * and each tab recomputes their state. Every enable decision goes through setButtonEnabled, which
 * combines the user right with the mode and sets the tooltip.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConfigurationKeys;
import com.jalderia.fabgui.approvedloc.data.ApprovalConfirmResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.ApprovalQueryResult;
import com.jalderia.fabgui.approvedloc.data.ApprovedLocateErrorCode;
import com.jalderia.fabgui.approvedloc.data.GetLotDataResult;
import com.jalderia.fabgui.approvedloc.data.GetLotListForCarrierResult;
import com.jalderia.fabgui.approvedloc.data.GetOperationListResult;
import com.jalderia.fabgui.approvedloc.data.LotDataRow;
import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.approvedloc.service.ApprovedLocateDataInterface;
import com.jalderia.fabgui.common.data.LotInformation;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.common.data.PsmSplitMap;
import com.jalderia.fabgui.common.data.ReasonCode;
import com.jalderia.fabgui.common.data.ResultBase;
import com.jalderia.fabgui.common.data.RouteOperation;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Keeps the window state between calls: the approvals model, the last fetched operations and split
 * map, the lot list for the current carrier, and the multi-locate rows.
 */
final class MainDataManager extends DataManager<MainGUIBuilder> {
	private static final Logger LOG = Logger.getLogger(MainDataManager.class);

	/**
	 * Rebuilt on each initTable. It is null until the first load, which hasLotId treats as no open
	 * approvals. updateLotInformation reads it without a null check, so the approvals must be
	 * loaded before multi-locate rows are added or refreshed.
	 */
	private MainTableModel tableModel = null;
	/**
	 * Filled only by onGetPd from the service result and may be null when no operations were
	 * found.
	 */
	private List<Operation> operations = null;
	private PsmSplitMap psmSplitMap = null;
	/**
	 * Lots offered in the lot-id combo. It comes from a carrier lookup, or it is a single lot when
	 * onGetPd finds a different carrier. onLotIdChanged uses it to map the chosen lot back to its
	 * carrier.
	 */
	private List<LotInformation> lotList = null;
	/**
	 * While true, onCarrierIdChanged and onLotIdChanged return at once, so the field and combo
	 * changes made inside onGetPd or inside those handlers do not trigger another round of
	 * updates.
	 */
	private boolean inEventHandling = false;
	/**
	 * Loaded lazily by getConfig and then reused.
	 */
	private ConfigurationValues config = null;
	/**
	 * Guards replacing tableModel and reading it in initModel, getRow and hasLotId.
	 */
	private final Object modelLock = new Object();
	private final ApprovedLocateConfigurationKeys configKeys = new ApprovedLocateConfigurationKeys();

	/**
	 * One instance for the life of the manager, registered once by initMultiLocateTable and then
	 * changed in place by the add, remove and clear handlers.
	 */
	private final MultiLocateTableModel multiLocateTableModel = new MultiLocateTableModel();

	MainDataManager(final ApprovedLocateDataInterface service, final MainGUIBuilder builder) {
		super(service, builder);
	}

	/**
	 * The new model is stored under the lock, but the widgets are updated later on the event
	 * thread. The runnable reads the field when it runs, so after two quick reloads it installs
	 * whichever model is newest at that moment.
	 */
	private void initModel(final List<ApprovalDataRow> data) throws UIException {
		synchronized (modelLock) {
			this.tableModel = new MainTableModel(data);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getBuilder().setTableModel(tableModel);

					// The sort is reapplied on every reload, so a refresh always returns to
					// ascending lot-id order.
					getBuilder().setSortingStatus(APPROVAL_TABLE_LOT_ID_COLUMN, TableSorter.ASCENDING);

					getBuilder().getComboBoxLotId().setEnabled(true);
					getBuilder().getTextFieldCarrierId().setEnabled(true);

					// Keeps the icon column at a fixed 22 pixels, so a reload does not let it
					// grow.
					getBuilder().getTable().getColumnModel().getColumn(APPROVAL_TABLE_ICON_COLUMN).setMaxWidth(22);
					getBuilder().getTable().getColumnModel().getColumn(APPROVAL_TABLE_ICON_COLUMN).setPreferredWidth(22);

					/**
					 * update state initially
					 */
					onLotIdChanged();
				}
			});
		}
	}

	/**
	 * Expects a model index. View indices from the sorted table must be converted first, as
	 * onTableSelection and onTableDoubleClick do with getModelRowIndex.
	 */
	ApprovalDataRow getRow(final int index) {
		synchronized (modelLock) {
			return this.tableModel.getRow(index);
		}
	}

	List<ReasonCode> getClaimMemoReasonCodes() throws UIException {
		return getService().getClaimMemoReasonCodes();
	}

	/**
	 * Collections.unmodifiableList throws NullPointerException on null, so call this only after
	 * onGetPd has stored an operation list.
	 */
	public List<Operation> getOperations() {
		return Collections.unmodifiableList(this.operations);
	}

	public PsmSplitMap getPsmSplitMap() {
		return this.psmSplitMap;
	}

	/**
	 * Returns the first operation flagged current, or null when none is flagged or no operations
	 * are loaded yet.
	 */
	Operation getCurrentOperation() {
		if (this.operations == null)
			return null;

		for (Operation op : this.operations) {
			if (op.isCurrent())
				return op;
		}

		return null;
	}

	/**
	 * If the service call throws, config stays null and the next call tries again.
	 */
	synchronized ConfigurationValues getConfig() throws UIException {
		if (this.config == null) {
			this.config = getService().getConfigurationValues();
		}

		return this.config;
	}

	/**
	 * Reloads the whole approval list from the service; onRefresh reuses this method.
	 */
	void initTable() throws UIException {
		ApprovalQueryResult result = getService().queryApprovals();
		this.initModel(result.getData());
	}

	void initMultiLocateTable() {
		getBuilder().setMultiLocateTableModel(this.multiLocateTableModel);
	}

	void initTables() throws UIException {
		initTable();
		initMultiLocateTable();
	}

	/**
	 * Queries by all lot ids of the row with checkAllSplitLots true, a null direction and false as
	 * the last flag, whereas onGetPd passes the caller's direction and true.
	 */
	GetOperationListResult getOperationList(ApprovalDataRow row) throws UIException {
		GetOperationListResult result = getService().getOperationList(row.getLotIds(), true, null, false);
		return result;
	}

	List<ReasonCode> getReasonCodes() throws UIException {
		return getService().getNonSecuredReasonCodes();
	}

	/**
	 * Fetches the operations for the lots and fills the PD combo. A ServiceExecutionException or a
	 * result that is not OK only writes the reason to the info label and returns, leaving
	 * operations, psmSplitMap and the carrier field unchanged. Other UIExceptions propagate.
	 */
	void onGetPd(final List<String> lotIds, boolean checkAllSplitLots, boolean getForward) throws UIException {
		getBuilder().getInfoLabel().setText("");

		GetOperationListResult result;
		try {
			result = getService().getOperationList(lotIds, checkAllSplitLots, getForward, true);
		} catch (ServiceExecutionException e) {
			getBuilder().getInfoLabel().setText(e.getReason());
			return;
		}

		if (!result.isOk()) {
			/* error */
			getBuilder().getInfoLabel().setText(result.getErrorText());
			return;
		}

		// The guard covers both the lot-combo rebuild and the carrier setText below.
		this.inEventHandling = true;
		try {
			String currentCarrierId = getBuilder().getTextFieldCarrierId().getText();
			// Example: the field shows C1 and the lot sits on C2. The combo is reduced to just
			// this lot and the field becomes C2. When the carriers match, the current lot list is
			// kept.
			if (!currentCarrierId.equals(result.getLotInformation().getCarrierId())) {
				lotList = Collections.singletonList(result.getLotInformation());
				updateLotList();
			}

			getBuilder().getTextFieldCarrierId().setText(result.getLotInformation().getCarrierId());
		} finally {
			this.inEventHandling = false;
		}

		this.psmSplitMap = result.getPsmSplitMap();
		this.operations = result.getOperationList();

		final ComboBox comboBox = getBuilder().getComboBoxPd();
		// Items are removed right away on the calling thread, while the new items are added later
		// on the event thread.
		getBuilder().getComboBoxPd().removeAllItems();
		if (operations == null) {
			/* no operations found */
			getBuilder().getInfoLabel().setText(LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.0007", new Object[]{lotIds}));
		} else {
			/* found it! */
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// If several operations are flagged current, the last one ends up selected. If
					// none is flagged, the selection is set to null.
					Operation currentOp = null;
					for (Operation operation : operations) {
						if (operation.isCurrent()) {
							currentOp = operation;
						}

						comboBox.addItem(operation);
					}

					comboBox.setSelectedItem(currentOp);
					comboBox.setEnabled(true);
				}
			});
		}
	}

	/**
	 * The multi-lot list is emptied only when creation succeeded. The result is returned whatever
	 * its status.
	 */
	ApprovalCreateResult onNew(ApprovalDataRow row) throws UIException {
		ApprovalCreateResult result = getService().createApproval(row);
		if (result.isOk()) {
			onClearMultiLotList();
		}
		return result;
	}

	/**
	 * Applies one filter per column: lot id, claim user and claim memo.
	 */
	void onFilter(String lotId, String insertUser, String claimMemo) {
		addFilter(getBuilder().getTableFilterer(), APPROVAL_TABLE_LOT_ID_COLUMN, lotId);
		addFilter(getBuilder().getTableFilterer(), APPROVAL_TABLE_CLAIM_USER_COLUMN, insertUser);
		addFilter(getBuilder().getTableFilterer(), APPROVAL_TABLE_CLAIM_MEMO_COLUMN, claimMemo);
	}

	void onRefresh() throws UIException {
		initTable();
	}

	/**
	 * Unpacks the row for the service call. The lot ids are passed as the single string built by
	 * formatLotIdList.
	 */
	ApprovalConfirmResult onConfirm(ApprovalDataRow row) throws UIException {
		long id = row.getId();
		String lotIds = row.formatLotIdList();
		String claimMemo = row.getClaimMemo();
		String currentOperationNumber = row.getCurrentOperationNumber();
		String targetOperationNumber = row.getTargetOperationNumber();
		String targetHoldReasonCode = row.getTargetHoldCode();
		String targetHoldClaimMemo = row.getTargetHoldClaimMemo();

		return getService().confirmApproval(id, lotIds, claimMemo, currentOperationNumber, targetOperationNumber, targetHoldReasonCode, targetHoldClaimMemo);
	}

	/**
	 * keepLotHoldFlag is taken from isLotHoldSetFlag, together with the lot-hold reason code and
	 * claim memo of the row.
	 */
	void onCancel(ApprovalDataRow row) throws UIException {
		long id = row.getId();
		String lotIds = row.formatLotIdList();
		String claimMemo = row.getClaimMemo();
		String lotHoldReasonCode = row.getLotHoldSetReasonCode();
		boolean keepLotHoldFlag = row.isLotHoldSetFlag();
		String lotHoldClaimMemo = row.getLotHoldClaimMemo();

		getService().cancelApproval(id, lotIds, claimMemo, keepLotHoldFlag, lotHoldReasonCode, lotHoldClaimMemo);
	}

	/**
	 * selectedRow is a view index and is negative when nothing is selected. Cancel needs only a
	 * selection, but Locate is enabled only when the login id differs from the claim user.
	 * Example: login u1 on a row claimed by u1 leaves Locate disabled. Rows with more than one lot
	 * id are checked against the multi-edit and multi-confirm rights instead.
	 */
	void onTableSelection(String loginId, int selectedRow) {
		boolean cancelEnabled;
		boolean locateEnabled;
		ApprovalDataRow selectedRowData;
		if (selectedRow < 0) {
			cancelEnabled = false;
			locateEnabled = false;
			selectedRowData = null;
			getBuilder().getRowInfoPanel().setData(null);
		} else {
			cancelEnabled = true;
			int selectedRowIndex = getBuilder().getModelRowIndex(selectedRow);
			String requestUser = (String) getBuilder().getTableModel().getValueAt(selectedRowIndex, APPROVAL_TABLE_CLAIM_USER_COLUMN);
			locateEnabled = !loginId.equals(requestUser);

			selectedRowData = getRow(selectedRowIndex);
			getBuilder().getRowInfoPanel().setData(selectedRowData);
		}

		boolean isMultiLotRow = selectedRowData != null && selectedRowData.getLotIds().size() > 1;
		boolean hasUserRightEdit = isMultiLotRow ? getBuilder().hasUserRightMultiEdit() : getBuilder().hasUserRightEdit();
		boolean hasUserRightConfirm = isMultiLotRow ? getBuilder().hasUserRightMultiConfirm() : getBuilder().hasUserRightConfirm();

		setButtonEnabled(getBuilder().getButtonCancel(), hasUserRightEdit, cancelEnabled, "fabgui.APPROVEDLOC.ToolTip.0005");
		setButtonEnabled(getBuilder().getButtonLocate(), hasUserRightConfirm, locateEnabled, "fabgui.APPROVEDLOC.ToolTip.0006");
	}

	/**
	 * Details are shown only when exactly one entry is selected; none or several clear the panel.
	 */
	void onMultiLotTableSelection() {
		List<LotDataRow> selectedEntries = getBuilder().getTableMultiLotList().getSelectedEntries();
		LotDataRow rowData = selectedEntries.size() == 1 ? selectedEntries.iterator().next() : null;
		getBuilder().getRowInfoPanelMultiLot().setData(rowData);
	}

	void onMultiLotTableDataChanged() {
		this.updateButtonStatesMultiLocate();
	}

	/**
	 * Linear scan: true if any approval row lists lotId among its lot ids.
	 */
	private boolean hasLotId(String lotId) {
		synchronized (modelLock) {
			if (this.tableModel == null)
				return false;

			for (int i = 0; i < this.tableModel.getRowCount(); ++i) {
				ApprovalDataRow row = this.tableModel.getRow(i);
				if (row.getLotIds().contains(lotId))
					return true;
			}

			return false;
		}
	}

	/**
	 * A carrier change makes the old lot list stale, so the lot combo is emptied before the button
	 * state is recomputed.
	 */
	void onCarrierIdChanged() {
		if (this.inEventHandling) {
			return;
		}

		this.inEventHandling = true;
		try {
			final ComboBox comboBox = getBuilder().getComboBoxLotId();
			comboBox.setModel(new DefaultComboBoxModel<LotInformation>());

			updateButtonStates();
		} finally {
			this.inEventHandling = false;
		}
	}

	/**
	 * Clears the carrier, then looks up the first lot id, trimmed, in lotList. On a match it shows
	 * that lot's carrier; if several entries match, the last one wins.
	 */
	void onLotIdChanged() {
		if (this.inEventHandling) {
			return;
		}

		this.inEventHandling = true;
		try {
			final TextField textFieldCarrierId = getBuilder().getTextFieldCarrierId();
			textFieldCarrierId.setText("");

			if (this.lotList != null) {
				String lotId = getBuilder().getLotIds().get(0);
				for (LotInformation lotInformation : this.lotList) {
					if (lotId.trim().equals(lotInformation.getLotId())) {
						textFieldCarrierId.setText(lotInformation.getCarrierId());
					}
				}
			}

			updateButtonStates();
		} finally {
			this.inEventHandling = false;
		}
	}

	/**
	 * Uses only the first lot id. Example: lot A already in an open approval gets info text 0008
	 * and both locate buttons disabled. An empty lot id or a missing edit right also disables
	 * them. The PD combo and the direction label are always reset, so operations must be fetched
	 * again after each lot change.
	 */
	private void updateButtonStates() throws IllegalArgumentException {
		String lotId = getBuilder().getLotIds().get(0);
		boolean lotHasOpenApproval = hasLotId(lotId);

		final String infoLabel = lotHasOpenApproval ? LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.0008", new Object[]{lotId}) : "";
		final boolean isEnabled = !lotHasOpenApproval && lotId.length() > 0 && getBuilder().hasUserRightEdit();

		getBuilder().getComboBoxPd().removeAllItems();
		getBuilder().getComboBoxPd().setEnabled(false);
		getBuilder().getInfoLabel().setText(infoLabel);
		getBuilder().setDirectionLabelText(null);

		setButtonEnabled(getBuilder().getButtonLocateForward(), getBuilder().hasUserRightEdit(), isEnabled, "fabgui.APPROVEDLOC.ToolTip.0003");
		setButtonEnabled(getBuilder().getButtonLocateBackward(), getBuilder().hasUserRightEdit(), isEnabled, "fabgui.APPROVEDLOC.ToolTip.0003");
	}

	/**
	 * Locating is allowed only when the list is not empty, every row is SUCCESS and all rows share
	 * one route and operation. These are checked in that order. Example: two SUCCESS rows on route
	 * R with operations 100 and 200 give two distinct pairs, so the text is 0019 and both buttons
	 * are disabled.
	 */
	private void updateButtonStatesMultiLocate() throws IllegalArgumentException {

		Set<RouteOperation> routeAndOp = new HashSet<>();
		boolean hasOnlySuccess = true;

		for (LotDataRow row : this.multiLocateTableModel.getElements()) {
			if (row.getState() != LotDataRow.State.SUCCESS) {
				hasOnlySuccess = false;
				// Stopping early leaves routeAndOp incomplete, but then the non-success branch
				// decides anyway.
				break;
			} else {
				routeAndOp.add(new RouteOperation(row.getCurrentRouteId(), row.getCurrentOperationNumber()));
			}
		}

		boolean isEnabled = true;
		String infoLabel;
		if (this.multiLocateTableModel.getRowCount() == 0) {
			infoLabel = "";
			isEnabled = false;
		} else if (!hasOnlySuccess) {
			isEnabled = false;
			infoLabel = LanguageManager2.getString("fabgui.APPROVEDLOC.Label.0018");
		} else if (routeAndOp.size() > 1) {
			isEnabled = false;
			infoLabel = LanguageManager2.getString("fabgui.APPROVEDLOC.Label.0019");
		} else {
			infoLabel = "";
		}

		getBuilder().getInfoLabel().setText(infoLabel);

		getBuilder().getComboBoxPd().removeAllItems();
		getBuilder().getComboBoxPd().setEnabled(false);

		setButtonEnabled(getBuilder().getButtonLocateForward(), getBuilder().hasUserRightEdit(), isEnabled, "fabgui.APPROVEDLOC.ToolTip.0003");
		setButtonEnabled(getBuilder().getButtonLocateBackward(), getBuilder().hasUserRightEdit(), isEnabled, "fabgui.APPROVEDLOC.ToolTip.0003");
	}

	/**
	 * A result that is not OK shows its error text and keeps the previous lot list. A
	 * ServiceExecutionException is shown and then rethrown to the caller.
	 */
	void onUpdateLotListForCarrier(final String carrierId) throws UIException {
		try {
			GetLotListForCarrierResult result = getService().getLotListForCarrier(carrierId);
			if (!result.isOk()) {
				/* error */
				getBuilder().getInfoLabel().setText(result.getErrorText());
				return;
			}

			this.lotList = result.getLotList();
			updateLotList();
		} catch (ServiceExecutionException e) {
			getBuilder().getInfoLabel().setText(e.getReason());
			throw e;
		}
	}

	/**
	 * A null list gives an empty combo; otherwise the combo gets a new model built from an array
	 * copy of the list.
	 */
	private void updateLotList() {
		DefaultComboBoxModel<LotInformation> model;
		if (this.lotList == null) {
			model = new DefaultComboBoxModel<>();
		} else {
			LotInformation[] data = this.lotList.toArray(new LotInformation[this.lotList.size()]);
			model = new DefaultComboBoxModel<>(data);
		}
		getBuilder().getComboBoxLotId().setModel(model);
	}

	/**
	 * Submit is enabled only when the comment is OK, the approval is not new and no reason code is
	 * missing. In cancel-locate mode, submitButtonEnabledAdditionalHold must also be true. For the
	 * tooltip a missing target hold reason (0009) comes before a missing claim memo reason (0012),
	 * with 0007 otherwise. Example: both missing gives 0009.
	 */
	public void onSubmitStateValidation(Button submitButton, boolean isCommentOk, boolean isNewApproval, boolean needsTargetHoldReasonCode, boolean needsClaimMemoReasonCode,
	                                    boolean submitButtonEnabledAdditionalHold, boolean isCancelLocateMode) {
		boolean isEnabled = isCommentOk && !isNewApproval && !needsTargetHoldReasonCode && !needsClaimMemoReasonCode;
		if (isCancelLocateMode) {
			isEnabled = isEnabled && submitButtonEnabledAdditionalHold;
		}

		String tooltipLangKey;
		if (needsTargetHoldReasonCode) {
			tooltipLangKey = "0009";
		} else if (needsClaimMemoReasonCode) {
			tooltipLangKey = "0012";
		} else {
			tooltipLangKey = "0007";
		}

		setButtonEnabled(submitButton, getBuilder().hasUserRightEdit(), isEnabled, "fabgui.APPROVEDLOC.ToolTip." + tooltipLangKey);
	}

	/**
	 * An enabled button has no tooltip. A disabled one explains why, and a missing right overrides
	 * the mode key with 0008. Example: hasUserRight false, modeEnabled true gives a disabled
	 * button with tooltip 0008.
	 */
	void setButtonEnabled(Button button, boolean hasUserRight, boolean modeEnabled, String tooltipLangKey) {
		String langKeyToUse = hasUserRight ? tooltipLangKey : "fabgui.APPROVEDLOC.ToolTip.0008";
		boolean enabled = hasUserRight && modeEnabled;

		button.setEnabled(enabled);
		button.setToolTipText(enabled ? null : LanguageManager2.getString(langKeyToUse));
	}

	/**
	 * OK results show nothing; any other status opens an error dialog with the result's error
	 * text.
	 */
	public void showResultErrors(ResultBase<ApprovedLocateErrorCode> result) {
		if (ResultBase.Status.OK.equals(result.getStatus())) {
			/* no error */
			return;
		}

		OptionPane.showMessageDialog(getBuilder().getLayeredPane(), "fabgui.APPROVEDLOC.Label.0009", "Error", result.getErrorText(), OptionPane.OPTION_OK);
	}

	void showError(final ServiceExecutionException e, final String errorTextKey, final String errorParam) {
		StringBuilder buf = new StringBuilder();

		Exception cause = e.getException();
		// The reason is added only when the wrapped cause is itself a ServiceExecutionException; any
		// other cause, or none, leaves the second parameter empty.
		if (cause instanceof ServiceExecutionException) {
			ServiceExecutionException ex = (ServiceExecutionException) cause;

			// A null or blank reason adds nothing, so the second parameter stays empty.
			if (ex.getReason() != null && ex.getReason().trim().length() > 0) {
				String errorText = LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.0015", new Object[]{ex.getReason()});
				buf.append(errorText);
			}
		}

		// The message key receives errorParam as its first parameter and the optional reason text
		// as its second.
		OptionPane.showMessageDialog(getBuilder().getLayeredPane(), "fabgui.APPROVEDLOC.Label.0009", "Error",
				LanguageManager2.getParamString(errorTextKey, new Object[]{errorParam, buf.toString()}), OptionPane.OPTION_OK);
	}

	/**
	 * The tab key Overview recomputes the single-lot state; any other key recomputes the
	 * multi-locate state, since both share the same buttons and label.
	 */
	void onTabChanged(String tabKey) {
		if (tabKey.equals("Overview")) {
			this.updateButtonStates();
		} else {
			this.updateButtonStatesMultiLocate();
		}
	}

	/**
	 * Converts the view row to a model row and shows that approval's lot results in a new
	 * LotStatusTableModel each time.
	 */
	void onTableDoubleClick(int selectedRow) throws UIException {
		int tableRowIndex = getBuilder().getModelRowIndex(selectedRow);
		ApprovalDataRow data = getRow(tableRowIndex);
		LotStatusTableModel model = new LotStatusTableModel();
		model.add(data.getLotResults());
		LotStatusWindow w = new LotStatusWindow(this, getBuilder().getLayeredPane(), model);
		w.showAndWait("OK");
	}

	void onClearMultiLotList() {
		this.multiLocateTableModel.clear();
		this.updateButtonStatesMultiLocate();
	}

	void onRemoveMultiLotList(List<LotDataRow> selectedEntries) {
		for (LotDataRow row : selectedEntries) {
			multiLocateTableModel.remove(row);
		}
		this.updateButtonStatesMultiLocate();
	}

	/**
	 * Fetches the lot data again for every row now in the list.
	 */
	void onRefreshMultiLotList() throws UIException {
		updateLotInformation(this.multiLocateTableModel.getElements());
	}

	/**
	 * The threshold is a mandatory configuration value. Only a count above it asks the user.
	 * Example: with a threshold of 50, 50 lots pass and 51 open the warning.
	 */
	boolean onValidateAddMultiLotList(List<String> lotList) throws UIException {
		int maxLotCount = getConfig().getMandatoryInteger(configKeys.MULTI_LOCATE_WARNING_LOT_COUNT);
		if (lotList.size() > maxLotCount) {
			/* limit exceeded... */
			return showWarningPanel(maxLotCount);
		}
		return true;
	}

	/**
	 * Lot ids already in the list are skipped, and only the new rows are looked up by the service.
	 */
	void onAddMultiLotList(List<String> lotIdsToAdd) throws UIException {
		Set<String> existingLotIds = new HashSet<>();
		for (LotDataRow row : multiLocateTableModel.getElements()) {
			existingLotIds.add(row.getLotId());
		}

		List<LotDataRow> newRows = new LinkedList<>();
		for (String lotId : lotIdsToAdd) {
			if (existingLotIds.contains(lotId))
				continue;

			LotDataRow newRow = new LotDataRow();
			newRow.setLotId(lotId);
			newRows.add(newRow);
		}

		multiLocateTableModel.add(newRows);
		updateLotInformation(newRows);
	}

	/**
	 * Collects every lot id held by an open approval, then fetches data for the given rows in one
	 * service call, keyed by lot id. Rows missing from the answer are left as they were.
	 */
	private void updateLotInformation(List<LotDataRow> rows) throws UIException {
		List<ApprovalDataRow> lockedRows = this.tableModel.getRows();
		Set<String> lockedLotIds = new HashSet<>();
		for (ApprovalDataRow row : lockedRows) {
			lockedLotIds.addAll(row.getLotIds());
		}

		Map<String, LotDataRow> map = new HashMap<>();
		for (LotDataRow row : rows) {
			map.put(row.getLotId(), row);
		}

		GetLotDataResult lotData = getService().getLotData(new LinkedList<>(map.keySet()));
		for (LotDataRow row : lotData.getLotDataRows()) {
			LotDataRow tableRow = map.get(row.getLotId());
			// Skips returned rows whose lot id was not requested.
			if (tableRow == null)
				continue;

			tableRow.copyFrom(row);
			// Runs after copyFrom, so the ERROR state for a lot in an open approval wins even when
			// the service reported success.
			if (lockedLotIds.contains(tableRow.getLotId())) {
				/* set error... */
				tableRow.setState(LotDataRow.State.ERROR);
				tableRow.setErrorMessage(LanguageManager2.getParamString("fabgui.APPROVEDLOC.Error.0007", new Object[]{tableRow.getLotId()}));
			}
		}
		this.updateButtonStatesMultiLocate();
	}

	/**
	 * String.replace swaps every occurrence of each placeholder. A missing URL setting ends in the
	 * caught NullPointerException: it is logged and no action is triggered.
	 */
	void onOpenFabView(Object callerWindow, String lotId) {
		try {
			String url = getConfig().getString(configKeys.FABVIEW_URL).trim();
			url = url.replace("[lotId]", lotId);
			url = url.replace("[last24h]", getDateString());
			getBuilder().triggerExternalAction("FabView3", callerWindow, url);
		} catch (NullPointerException e) {
			LOG.error("getFabViewButton()", e);
		} catch (UIException e) {
			LOG.error("getFabViewButton()", e);
		}
	}

	/**
	 * Builds a query fragment covering yesterday to today. Days are unpadded, and months are
	 * 1-based and padded to two digits because Calendar.MONTH counts from 0. Example: day 7 of
	 * month index 2 gives cutoffEndDay=7&cutoffEndMonth=03. Calendar.add handles month and year
	 * rollover for yesterday.
	 */
	private String getDateString() {
		Calendar current = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		StringBuilder dateString = new StringBuilder();
		dateString.append("cutoffStartDay=").append(yesterday.get(Calendar.DATE)).append("&cutoffStartMonth=")
		          .append(String.format("%02d", new Integer(yesterday.get(Calendar.MONTH) + 1))).append("&cutoffStartYear=")
		          .append(yesterday.get(Calendar.YEAR)).append("&cutoffEndDay=").append(current.get(Calendar.DATE)).append("&cutoffEndMonth=")
		          .append(String.format("%02d", new Integer(current.get(Calendar.MONTH) + 1))).append("&cutoffEndYear=").append(current.get(Calendar.YEAR));
		return dateString.toString();
	}

	private boolean showWarningPanel(int maxLotCount) {
		// No is the default button, so a plain confirm keeps the lots from being added.
		int optionType = OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO;
		String title = LanguageManager2.getString("fabgui.GUI.Warning.0001");
		String msgKey = LanguageManager2.getParamString("fabgui.APPROVEDLOC.Label.0023", new Object[]{maxLotCount});
		int result = OptionPane.showMessageDialog(getBuilder().getLayeredPane(), title, "Warning", msgKey, optionType);
		// Only a dialog result of BUTTON_YES counts as going on; any other choice cancels the add.
		return result == OptionPane.BUTTON_YES;
	}

	/**
	 * Passes the lot ids and operation numbers straight to the service.
	 */
	public List<PsmCheckData> getPsmCheckData(final List<String> lotIds, final List<String> operationNumbers) throws UIException {
		return getService().getPsmCheckData(lotIds, operationNumbers);
	}
}
