/*
 * Builds a new approval request that moves the builder's lots from the data manager's current
 * operation to the operation picked in the combo box. For the backward command it first collects
 * the operation numbers from the target up to, but not including, the current operation, and
 * fetches PSM check data for them. If any PSM row reports a Yes, a dialog lets the user choose
 * which lots go into the request. approvedLocateBackward then fills an ApprovalDataRow, shows
 * NewApprovalWindow with this object as delegate, and on submit passes the row to the data
 * manager's onNew. currentOperation, targetOperation, psmCheckAvailable and psmCheckPanel are
 * fields because later calls read the values that onAction set.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.ApprovalCreateResult;
import com.jalderia.fabgui.approvedloc.data.ApprovalDataRow;
import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

final class ActionNew extends UIAction implements ApprovalWindowDelegate, ApprovedLocateConstants
{

	private final MainGUIBuilder	builder;
	private final MainDataManager	dataManager;
	/**
	 * Set by onAction and approvedLocateBackward, and read later by getLocateWarning, so the
	 * warning reflects the operations of the latest request.
	 */
	private Operation currentOperation = null;
	private Operation targetOperation = null;
	
	/**
	 * Set in onAction and read by approvedLocateBackward, which takes its lot list from the
	 * panel's selection only when psmCheckAvailable is true.
	 */
	private PsmCheckPanel psmCheckPanel = null;
	private boolean psmCheckAvailable = false;;

	public ActionNew(UIPlugInInterface plugIn, MainGUIBuilder builder, MainDataManager dataManager) {
		super(plugIn);
		this.builder = builder;
		this.dataManager = dataManager;
	}

	@Override
	protected void onAction(ActionEvent theData) throws UIException
	{
		String newLocateAction = theData.getActionCommand();
		List<PsmCheckData> list = null;
		currentOperation = dataManager.getCurrentOperation();
		// With no current operation nothing happens: no dialog, no request.
		if(currentOperation == null)
			return;
		targetOperation = (Operation) builder.getComboBoxPd().getSelectedItem();
		
		//For backward
		if(newLocateAction.equals("New Locate Request [Backward]")){
			psmCheckAvailable = false;
			// Both indexes stay 0 when an operation is not found in the list.
			int currentOperationIndex = 0;
			int targetOperationIndex = 0;
			List<String> lotIds = new ArrayList<String>();
			List<String> operationList = new ArrayList<String>();
			List<Operation> operations = dataManager.getOperations() ;
			for(int i=0; i< operations.size(); i++){
				if(operations.get(i).equals(currentOperation)){
					currentOperationIndex = i;
					break;
				}
			}
			for(int i=0; i<operations.size(); i++){
				if(operations.get(i).equals(targetOperation)){
					targetOperationIndex = i;
					break;
				}
			}
			// Worked case: operations [A,B,C,D] with current C (index 2) and target A (index 0)
			// give subList(0,2) = [A,B]. The current operation is excluded because the end index
			// is exclusive. When target equals current the list is empty and the PSM query is
			// skipped.
			List<Operation> sub = operations.subList(targetOperationIndex, currentOperationIndex);
			for(int i=0; i<sub.size(); i++){
				operationList.add(sub.get(i).getOperationNumber());
			}
			lotIds.addAll(this.builder.getLotIds());
			
			//Check if PSM check is available or not
			if(!operationList.isEmpty()){
				list = dataManager.getPsmCheckData(lotIds, operationList);
				Iterator<PsmCheckData> iterator = list.iterator();
				while (iterator.hasNext()) {
					PsmCheckData tempPsmCheckData = iterator.next();
					String tempPsmJoin = tempPsmCheckData.getPsmJoin();
					String tempPsmSplit = tempPsmCheckData.getPsmSplit();
					String tempPsmMerge = tempPsmCheckData.getPsmMerge();
					// The loop visits every row rather than stopping at the first Yes, so each row
					// gets its CheckBoxEntry(true) before the panel is built.
					tempPsmCheckData.setFlag(new CheckBoxEntry(true));
					// A single exact, case-sensitive "Yes" in join, split or merge on any row is
					// enough to show the PSM dialog.
					if(tempPsmJoin.equals("Yes") || tempPsmSplit.equals("Yes") || tempPsmMerge.equals("Yes"))
						psmCheckAvailable = true;
				}
			}
		}
		else //Not available for other new locate actions
			psmCheckAvailable = false;
		
		//If PsmCheck is available, show PsmCheck window
		if(psmCheckAvailable){
			psmCheckPanel = new PsmCheckPanel(list);
			// Cancel is the default; if the dialog ends with anything but OK, no request is made.
			int psmCheckResult = OptionPane.showDialog(this.builder.getLayeredPane(), "PSM Check Data", psmCheckPanel, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
			if(psmCheckResult == OptionPane.BUTTON_OK){
				List<String> psmSelectedRows = psmCheckPanel.getTableModel().getSelectedPsmLotIds();
				// Choosing no lots shows an error and stops here, so approvedLocateBackward never
				// sees an empty PSM selection.
				if(psmSelectedRows.size() ==0){
					OptionPane.showMessageDialog(this.builder.getLayeredPane(), LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3009"), "Error", LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3010"), OptionPane.OPTION_OK);
					return;
				}
				else
					approvedLocateBackward();
			}
		}
		else
			approvedLocateBackward();
	}

	@Override
	public String getLocateWarning() {
		// Checks the full operation list against the stored current and target operations and the
		// data manager's PSM split map, and returns the check's text.
		OperationListCheck check = new OperationListCheck(this.dataManager.getOperations(), this.currentOperation, this.targetOperation, this.dataManager.getPsmSplitMap());
		return check.getCheckResult();
	}

	@Override
	public MainGUIBuilder getBuilder()
	{
		return this.builder;
	}

	@Override
	public MainDataManager getDataManager()
	{
		return this.dataManager;
	}

	/**
	 * These flags configure the window for a new request: the operation list is verified,
	 * target-hold selection is shown, the request claim memo is hidden and a claim-memo reason
	 * code is required.
	 */
	@Override
	public boolean requireOperationListVerification() {
		return true;
	}

	@Override
	public boolean showTargetHoldSelection() {
		return true;
	}

	@Override
	public boolean showRequestClaimMemo() {
		return false;
	}

	@Override
	public boolean needReasonCodeForClaimMemo() {
		return true;
	}

	@Override
	public String getSubmitButtonId() {
		return LanguageManager2.getString("fabgui.APPROVEDLOC.Button.1003");
	}

	@Override
	public ImageIcon getSubmitButtonIcon() {
		return null;
	}

	public void approvedLocateBackward() throws UIException
	{
		// Re-reads the current operation and combo box selection instead of relying on the fields
		// from onAction; a null current operation again ends the call.
		currentOperation = dataManager.getCurrentOperation();
		if (currentOperation == null)
			return;

		targetOperation = (Operation) builder.getComboBoxPd().getSelectedItem();

		ApprovalDataRow row = new ApprovalDataRow();
		row.setId(-1L);
		// The lot list comes from the PSM panel selection when the dialog was shown, otherwise
		// from the builder.
		if(psmCheckAvailable){
			List<String> selectedRows = psmCheckPanel.getTableModel().getSelectedPsmLotIds();
			row.setLotIds(selectedRows);
		}
		else
			row.setLotIds(builder.getLotIds());
		row.setCurrentRouteId(currentOperation.getRouteId());
		row.setCurrentOperationId(currentOperation.getOperationId());
		row.setCurrentOperationNumber(currentOperation.getOperationNumber());
		row.setCurrentOperationName(currentOperation.getOperationName());
		row.setCurrentMaskLevel(currentOperation.getMaskLevel());
		row.setCurrentDepartment(currentOperation.getDepartmentNumber());
		row.setCurrentMandatoryFlag(currentOperation.isMandatoryOperationFlag());
		row.setTargetRouteId(targetOperation.getRouteId());
		row.setTargetOperationId(targetOperation.getOperationId());
		row.setTargetOperationNumber(targetOperation.getOperationNumber());
		row.setTargetOperationName(targetOperation.getOperationName());
		row.setTargetMaskLevel(targetOperation.getMaskLevel());
		row.setTargetDepartment(targetOperation.getDepartmentNumber());
		row.setTargetMandatoryFlag(targetOperation.isMandatoryOperationFlag());
		// The forward flag is taken from the target operation alone.
		row.setForward(targetOperation.isForward());
		row.setClaimUser(getUIPlugIn().getSecurityManager().getUser());
		row.setClaimTime(new Date());

		HandleApprovalWindow window = new NewApprovalWindow(this, row);
		String result = window.showAndWait();

		// Only the submit button leads to a request; any other close drops the row.
		if (window.isSubmitButton(result))
		{
			String claimMemo = window.getClaimMemo();
			String claimMemoReasonCode = window.getClaimMemoReasonCode();
			String targetHoldClaimMemo = window.getTargetHoldClaimMemo();
			String targetHoldReasonCode = window.getTargetHoldReasonCode();

			try
			{
				row.setClaimMemo(claimMemo);
				row.setClaimMemoReasonCode(claimMemoReasonCode);
				row.setTargetHoldClaimMemo(targetHoldClaimMemo);
				row.setTargetHoldCode(targetHoldReasonCode);
				ApprovalCreateResult createResult = this.dataManager.onNew(row);
				// Errors inside a returned result are reported here, and a
				// ServiceExecutionException is reported separately below with the row's lot list.
				getDataManager().showResultErrors(createResult);
			}
			catch (ServiceExecutionException e)
			{
				this.dataManager.showError(e, "fabgui.APPROVEDLOC.Label.0010", row.formatLotIdList());
			}
			finally
			{
				// Runs whether onNew succeeded or failed. The combo box reset is queued on the
				// event thread, so it takes effect after the synchronous refresh below has been
				// called.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run()
					{
						builder.getComboBoxLotId().setModel(new DefaultComboBoxModel<>());
					}
				});
				this.dataManager.onRefresh();
			}
			
		}
	}

	@Override
	public boolean isCancelRequest() {
		// A new request is never a cancel request.
		return false;
	}

};
