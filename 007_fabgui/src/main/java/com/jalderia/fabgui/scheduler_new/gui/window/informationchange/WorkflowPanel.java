/*
 * Shows lot information change workflow requests in a grouped table, filtered by state through two
 * checkboxes, and lets the user approve, disapprove, cancel or execute the selected items. Each
 * action button runs a WorkflowItemAction subclass. Its onAction copies the selection and asks the
 * subclass preCheck for a claim memo, where null aborts. It then locks the window behind a waiting
 * bar, passes the items to handleItems together with the lot info change service, and always
 * reloads the table afterwards. Reloading fetches all items from the service and, on the Swing
 * event thread, refills the table model. It then recomputes button enablement from the user's
 * rights and the selected items' states, using an empty selection after each reload.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import static com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult.ProcessingState.PROCESSING_FAILED;
import static com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult.ProcessingState.PROCESSING_NOTAVAILABLE;

import com.jalderia.fabgui.common.SyncStringComparator;
import com.jalderia.fabgui.db.fabgui.entity.TWorkflow;
import com.jalderia.fabgui.db.fabgui.entity.TWorkflowState;
import com.jalderia.fabgui.scheduler.LotInfo;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CHoldEntry;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResult.ECheckTypes;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.ExecuteWorkflowItemResult;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItem;
import com.jalderia.fabgui.scheduler_new.data.masterdata.ELotCategory;
import com.jalderia.fabgui.scheduler_new.data.productrequest.CycleTime;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotInfoChangeWIPResultTableModel;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.WorkflowTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ABasicAttributePanel;
import com.jalderia.fabgui.scheduler_new.gui.window.ASchedulerApplicationWindow;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface;
import com.jalderia.fabgui.scheduler_new.service.lotinfochange.ISchedulerLotInfoChangeInterface.LotInformationChangeMode;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CButtonPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupListSelectionModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.CGroupTable;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class WorkflowPanel extends ABasicAttributePanel<WorkflowItem, List<WorkflowItem>>
{
//=========================================================================
	private static final class ButtonState
    {
        private final boolean enable;
        private final String langKey;

        public ButtonState(final boolean enable, final String langKey)
        {
            this.enable = enable;
            this.langKey = langKey;
        }
        
        private String getToolTip()
        {
        	// A null key gives a null tooltip, so setButtonEnabled disables the button without
        	// explanation; it uses this for conditions such as "nothing selected".
        	return langKey == null ? null : LanguageManager2.getString(langKey);
        }
    }
//=========================================================================
	private final static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
    /**
     * Formatted in updateButtonStates with two parameters: the number of item groups in the table
     * and the number of selected items.
     */
    private static final String STATUS_TEXT_KEY = "fabgui.SCHED.Message.0061";
    /**
     * The four keys below are tooltips for disabled buttons: missing right, mixed selection kinds,
     * and an approved item that is out of sync.
     */
    private static final String ACCESS_DENIED_KEY = "fabgui.SCHED.ToolTip.0004";
    private static final String ONLY_REQUESTS_ALLOWED_KEY = "fabgui.SCHED.ToolTip.0005";
    private static final String ONLY_APPROVED_ALLOWED_KEY = "fabgui.SCHED.ToolTip.0006";
    private static final String NO_CONFLICT_ALLOWED_KEY = "fabgui.SCHED.ToolTip.0007";
    
	private Button buttonGoBack;
	private Button buttonApprove;
    private Button buttonDisapprove;
    private Button buttonCancel;
    private Button buttonExecute;
    
    private Label statusLabel;
    private CheckBox statusRequestCheckBox;
    private CheckBox statusApprovedCheckBox;
    
    private WorkflowTableModel tableModel;
	
	/**
	 * Each workflow item spans this many table rows; the table prototype and the list selection
	 * model are both built with it so they agree on the grouping.
	 */
	private final static int groupRowCount = 3; 
	
	/**
	 * Common flow for every button: preCheck decides whether to continue and supplies the claim
	 * memo, handleItems does the work, and the table is reloaded in all cases once work starts.
	 */
	private abstract class WorkflowItemAction extends UIAction
	{
		@Override
		protected void onAction(ActionEvent data) throws UIException
		{
			// A mutable set is needed because
			// preCheckWithErfAndFutureHoldAndOperationListValidation removes lots the user
			// deselects in its warning dialog.
			final Set<WorkflowItem> selectedItems = new HashSet<>(getSelectedItems());
			final String claimMemo = preCheck(selectedItems);
			// Returning here happens before the window is locked, so nothing has to be restored;
			// RefreshWorkflowItemsAction returns "" rather than null so it always continues.
			if(claimMemo == null)
				return;
        
            // disable buttons for unwanted user interaction
        	controlWindow.getWaitingBarDialog().enableIndeterminateMode();
        	controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0060");
        	// The lock is released only in the inner finally below, so it must stay paired with
        	// that block.
        	controlWindow.lockSwitchPanel(true);
			try
			{
				// A UIException from handleItems propagates to the caller, but the finally blocks
				// still reload the table and unlock the window first.
				handleItems(getService(), selectedItems, claimMemo);
			}
			finally
			{
				// Nested try so that the window is unlocked and the waiting bar hidden even if the
				// reload itself throws.
				try
				{
					// Reloads with the current filter checkboxes so the table shows the states the
					// service now holds; for the refresh action this reload is the whole effect.
					dataInit(statusRequestCheckBox.isSelected(), statusApprovedCheckBox.isSelected());
		    	}
				finally
				{
					controlWindow.lockSwitchPanel(false);
					controlWindow.getWaitingBarDialog().hide();
				}
			}   
        }
        
        /**
         * Checks wether all prerequisites are fulfilled to handle the items. This method
         * is intended to be overwritten to perform item specific checks.
         * 
         * @param items items which should be handled in further processing
         * @return claim memo if prerequisites are fulfilled; {@code null} otherwise
         * @throws UIException unexpected problems within prerequisite check occurred
         */
    	protected abstract String preCheck(Set<WorkflowItem> items) throws UIException;
    	
    	/**
    	 * Default pre-checks for requests. Checks whether items where selected and a claim memo was specified.
    	 * 
    	 * @param items currently selected items
    	 * @return claim memo or {@code null} if no items were selected or user canceld the claim dialog
    	 */
    	protected final String preCheckDefault(final Set<WorkflowItem> items)
    	{
        	// With an empty selection an error dialog is shown and null is returned, which aborts
        	// the action in onAction.
        	if(items.isEmpty())
			{
				OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
        								"Error", "Error",
                        				"fabgui.SCHED.Error.0044",
                        				OptionPane.OPTION_OK);
				return null;
			}
        	// Whatever getClaimMemo returns is passed on; a null from it aborts the action just
        	// like an empty selection.
        	final String claimMemo = controlWindow.getClaimMemo();
        	return claimMemo;
    	}
    	
    	/**
    	 * Checks whether the specified items fulfill prerequisites for future hold and ERF
    	 * and eventually displays them to the user.
    	 * 
    	 * @param items items which should be checked
    	 * @return claim memo if prerequisites are fulfilled; {@code null} otherwise
    	 * @throws UIException unexpected problems within prerequisite check occurred
    	 */
    	protected String preCheckWithErfAndFutureHoldAndOperationListValidation(final Set<WorkflowItem> items) throws UIException
    	{
    		// Three maps keyed by lot ID, filled only for lots that have something to warn about,
    		// so an empty map means no warnings of that kind.
    		final HashMap<String, CResult<List<CListEntry>>> erfInfo = new HashMap<>();
    		final HashMap<String, CResult<List<CListEntry>>> futureHoldInfo = new HashMap<>();
    		final HashMap<String, CResult<List<CListEntry>>> opListChecks = new HashMap<>();
    		
    		// One validator serves every selected item in the loop below.
    		OperationListValidator operationListCheck = new OperationListValidator(getService());
    		
			int idx = 0;
			controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Progress.0014");
			// create ERF information for selected lots
			for(final WorkflowItem item: items)
			{
				// idx is incremented before use, so with 3 items the bar reads 1, 2, 3 against the
				// range 0 to 3 and the text shows "1 of 3" through "3 of 3".
				idx++;
				final String lotId = item.getRequest().getLotId();
				
				controlWindow.getWaitingBarDialog().setValue(idx);
				controlWindow.getWaitingBarDialog().enableDeterminateMode(0, items.size());
		        controlWindow.getWaitingBarDialog().setText(
		        		MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Progress.0015"),
							idx, items.size(), lotId));
		        
		        final CLotData currentData = item.getCurrentData();
		        
				// Get ERF info
				if(!currentData.getErfList().isEmpty())
				{
					// The ERF result is only requested for lots whose ERF list is non-empty.
					erfInfo.put(lotId, currentData.getERFResult(true));
				}
					
				// Get future hold info
				final List<CHoldEntry> futureHolds = currentData.getFutureHoldList();
				// A null or empty future hold list produces no warning entry.
				if(futureHolds != null && !futureHolds.isEmpty())
				{
					// Create future hold warning which contains all hold entries
					futureHoldInfo.put(lotId, currentData.getFutureHoldResult(futureHolds));
				}
				
				// Perform operation list validation if necessary
				if (needsOperationListValidation(currentData, item.getRequest().getTargetReqData()))
				{
					// Validation runs only when needsOperationListValidation finds a product
					// change together with a route or operation change, and only results that
					// carry warnings are kept.
					final OperationListValidator.CheckResult opListCheckResult = operationListCheck.check(currentData, item.getRequest().getTargetReqData());
					
					if (opListCheckResult.hasWarnings())
					{
						opListChecks.put(lotId, opListCheckResult.getResult());
					}
				}
			}
			// The waiting bar is hidden before any modal warning dialog is opened.
			controlWindow.getWaitingBarDialog().hide();
			
			// dialog to show ERF and future hold information to user
			if(!erfInfo.isEmpty() || !futureHoldInfo.isEmpty() || !opListChecks.isEmpty())
        	{
				// The warning dialog is shown only when at least one of the three maps has
				// entries; otherwise the items go straight to the default checks.
				final CLotInfoChangeWarningPanel warningPanel = new CLotInfoChangeWarningPanel(erfInfo, futureHoldInfo, opListChecks);
       			warningPanel.setPreferredSize(new Dimension(720, 400));
        		final int result = OptionPane.showDialog(controlWindow.getLayeredPane(), "fabgui.SCHED.Message.0022", warningPanel, 4105);
        		
        		// Cancelling or closing the warning dialog aborts the whole action, not only the
        		// warned lots.
        		if(result == OptionPane.OPTION_CANCEL || result == OptionPane.OPTION_CLOSE)
        		{
        			return null;
        		}
        		
        		// remove lots which were deselected from actions
        		final Map<String, Boolean> confirmationMap = warningPanel.getTableModel().getConfirmationMap();
        		// Only lots explicitly mapped to FALSE are dropped. Example: lots A, B and C with
        		// the map {A=true, B=false} keep A and C, since C had no warning, has no entry,
        		// and so gets null.
        		for(final Iterator<WorkflowItem> it = items.iterator(); it.hasNext();)
        		{
        			final WorkflowItem item = it.next();
        			if(Boolean.FALSE.equals(confirmationMap.get(item.getRequest().getLotId())))
        			{
        				it.remove();
        			}
        		}
       		}
        	
        	// If the user deselected every lot, the set is now empty and preCheckDefault shows the
        	// error dialog and returns null.
        	return preCheckDefault(items);
    	}
    	
    	/**
    	 * Checks whether operation list validation for the lot is necessary. This is
    	 * the case if the product changed together with the route, the current
    	 * operation or the operation no.
    	 * 
    	 * @param originalLotData original lot data
    	 * @param changedLotData new target lot data
    	 * @return {@code true} if the product changed and changes were applied for route,
    	 * operation ID or operation no. Otherwise returns {@code false}
    	 */
    	private boolean needsOperationListValidation(CLotData originalLotData, LotInfo changedLotData)
    	{
    		// A product change is the precondition; without one the method returns false even if
    		// route or operation differ.
    		final SyncStringComparator comp = new SyncStringComparator();
    		
    		// Example: product P1 to P2 with the same route and operation ID but a different
    		// operation no gives true, while the same product with a new route gives false.
    		if (comp.notEquals(originalLotData.getProductId(), changedLotData.getProductId()))
    		{
    			final boolean routeChanged = comp.notEquals(originalLotData.getRouteId(), changedLotData.getRouteId());
    			final boolean operationIdChanged = comp.notEquals(originalLotData.getOperationId(), changedLotData.getOperationId());
    			final boolean operationNoChanged = comp.notEquals(originalLotData.getOperationNo(), changedLotData.getOperationNo());
    			
    			return routeChanged || operationIdChanged || operationNoChanged;
    		}
    		else
    		{
    			return false;
    		}
    	}
    	
    	/**
		 * Performs the actual action on specified items.
		 * 
		 * @param service service used to process the items
		 * @param items items which should be handled to fulfill the action
		 * @param claimMemo claim memo entered by user
		 * @throws UIException unable to process items
		 */
        protected abstract void handleItems(ISchedulerLotInfoChangeInterface service, final Set<WorkflowItem> items, String claimMemo) throws UIException;
	}
	
    public class RefreshWorkflowItemsAction extends WorkflowItemAction
    {
    	/**
    	 * The empty string is non-null, so onAction proceeds; because handleItems does nothing,
    	 * the only effect is the reload in onAction's finally block.
    	 */
    	@Override
    	protected String preCheck(final Set<WorkflowItem> items)
    	{
    		// no need for preCheck
    		return "";
    	}
    	
    	@Override
		protected void handleItems(ISchedulerLotInfoChangeInterface service, final Set<WorkflowItem> items, final String claimMemo)
    	{
    		// no further processing necessary (see onAction method for default behavior)
    	}
    }
	
	public class ApproveWorkflowItemsAction extends WorkflowItemAction
	{
		@Override
        protected String preCheck(final Set<WorkflowItem> items) throws UIException
        {
			// Every selected item is scanned; a single out-of-sync item is enough to require
			// confirmation.
			boolean hasItemWithConcurrentChange = false;
			for(final WorkflowItem item : items)
			{
				if(item.getCheckResult().isOutOfSync())
				{
					hasItemWithConcurrentChange = true;
				}
			}
			if(hasItemWithConcurrentChange)
			{
				// Any answer other than yes aborts the approval before the ERF, future hold and
				// operation list checks run.
				final int result = OptionPane.showMessageDialog(controlWindow.getLayeredPane(),
	        			LanguageManager2.getString("fabgui.SCHED.Titel.0023"),
						"Warning",
						LanguageManager2.getString("fabgui.SCHED.Message.0062"),
		        			OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_CANCEL);
			
	        	if(result != OptionPane.BUTTON_YES)
	        	{
	        		return null;
	        	}
			}
        	
            // The claim memo is obtained only after the user has confirmed the warnings, through
            // preCheckDefault at the end of this call.
            return super.preCheckWithErfAndFutureHoldAndOperationListValidation(items);
        }
		
		@Override
        protected void handleItems(ISchedulerLotInfoChangeInterface service, final Set<WorkflowItem> items, final String claimMemo) throws UIException
        {
			// The items may have been reduced by the warning dialog in preCheck.
			service.approveWorkflowItems(items, claimMemo);
        }
	}
	
	public class DisapproveWorkflowItemsAction extends WorkflowItemAction
	{
		@Override
        protected String preCheck(final Set<WorkflowItem> items)
        {
            // Only the non-empty selection check and the claim memo are required here, without any
            // warning dialogs.
            return super.preCheckDefault(items);
        }
		
		@Override
        protected void handleItems(ISchedulerLotInfoChangeInterface service, final Set<WorkflowItem> items, final String claimMemo) throws UIException
        {
			service.disapproveWorkflowItems(items, claimMemo);
        }
	}
	
	public class CancelWorkflowItemsAction extends WorkflowItemAction
	{
		@Override
        protected String preCheck(final Set<WorkflowItem> items)
        {
            return super.preCheckDefault(items);
        }
		
		@Override
        protected void handleItems(ISchedulerLotInfoChangeInterface service, final Set<WorkflowItem> items, final String claimMemo) throws UIException
        {
			service.cancelWorkflowItems(items, claimMemo);
        }
	}

	public class ExecuteWorkflowItemsAction extends WorkflowItemAction
	{
		@Override
        protected String preCheck(final Set<WorkflowItem> items) throws UIException
        {
            return super.preCheckWithErfAndFutureHoldAndOperationListValidation(items);
        }

		@Override
        protected void handleItems(ISchedulerLotInfoChangeInterface service, final Set<WorkflowItem> items, final String claimMemo)
        {
            // Execute changes for selected workflow items
    		final CLotInfoChangeWIPResultTableModel tableModel = new CLotInfoChangeWIPResultTableModel();
    		// The progress range runs from 0 to the number of items that remain after preCheck.
    		final CProgressBarDialog progressDialog = new CProgressBarDialog(LanguageManager2.getString("fabgui.SCHED.Message.0024"), 0, items.size());
    		
			// This local table model shadows the panel's tableModel field and holds one result row
			// per processed lot.
			progressDialog.setTableModel(tableModel);
			progressDialog.setLegendValues(tableModel.getIconLegend());
        	progressDialog.enableLegendPanel(true);
        	final InternalDialog dialog = new InternalDialog(controlWindow.getLayeredPane(), "fabgui.SCHED.Message.0025", progressDialog, null);
   	
    	   	// The dialog is shown before the loop so that the rows and text lines appear while the
    	   	// lots are processed one after another.
    	   	dialog.show("", null);
    	   	
    	   	// Collects the service results of lots that reached executeWorkflowItem; lots that
    	   	// fail earlier with a UIException add nothing, and the list goes to the release hold
    	   	// dialog on close.
    	   	final List<CLotInfoChangeResultBase<?>> results = new LinkedList<>();
    	   	// A UIException for one lot is recorded in that lot's row, and processing continues
    	   	// with the next lot.
    	   	items.forEach(item -> {
    	   		final String lotId = item.getRequest().getLotId();
    	   		
    	   		final String msg = "Perform lot information change for lot <" + lotId + ">...";
    	   		log.info(msg);
    	   		progressDialog.addTextLine(msg, false);
    	   		
    	   		final LotInfo currentData = item.getCurrentData();
    	   		// The row object is updated in place; the table reflects it when
    	   		// fireTableDataChanged runs at the end of each lot.
    	   		final CLotInfoChangeResult result = new CLotInfoChangeResult(lotId);
    	   		try
    	   		{
    	   			final LotInfo targetData = item.getRequest().getTargetReqData();
    	   			
    	       	    // The execution works on a copy prepared from the current lot data with the
    	       	    // target request data merged in, not on the target data alone.
    	       	    final CLotData preparedLot = ChangePreparationHelper.prepareLotData(item.getCurrentData());
    	    	    
    	       	    ChangePreparationHelper.mergeLotInfo(preparedLot, targetData);
    	       	    
        	    	// Each transaction mode is added only if the user holds the matching right and
        	    	// the preparation helper returns true for this lot's current and target data.
        	    	final Set<LotInformationChangeMode> changeModes = new HashSet<LotInformationChangeMode>();
        	    	if (controlWindow.hasRight("SCHEDNew.Right.ScriptParameterChange") &&
        	    		ChangePreparationHelper.prepareScriptParameterChangeTransaction(currentData, targetData))
        	    	{
        	    		log.info("ScriptParameter Change activated for lot <" + lotId + ">");
        	    		changeModes.add(LotInformationChangeMode.TXScriptParameterChange);
        	    		// Script parameter and MFG order changes both mark ScheduleChange as not
        	    		// available; the schedule change branch sets no processing state here.
        	    		result.setResult(ECheckTypes.ScheduleChange, PROCESSING_NOTAVAILABLE, "");
        	    	}
        	    	
        	    	if (controlWindow.hasRight("SCHEDNew.Right.MFGOrderChange") &&
        	    		ChangePreparationHelper.prepareMfgTransaction(currentData, targetData))
        	    	{
        	    		log.info("MFG Change activated for lot <" + lotId + ">");
        	    		changeModes.add(LotInformationChangeMode.TxLotMfgOrderChangeReq);
        	    		result.setResult(ECheckTypes.ScheduleChange, PROCESSING_NOTAVAILABLE, "");
        	    	}
        	    	
        	    	if (controlWindow.hasRight("SCHEDNew.Right.ScheduleChange") &&
        	    		ChangePreparationHelper.prepareSchedlTransaction(currentData, targetData))
        	    	{
        	    		log.info("Schedule Change activated for lot <" + lotId + ">");
        	    		changeModes.add(LotInformationChangeMode.TxLotSchdlChangeReq);	
        	    	}
        	    	
        	    	// The row is added before the service call so a lot that later fails still
        	    	// appears in the result table.
        	    	tableModel.add(result);

        	    	final ExecuteWorkflowItemResult executeWorkflowItem = service.executeWorkflowItem(item, preparedLot, claimMemo, changeModes);
    				final CLotInfoChangeResult execResult = executeWorkflowItem.getResult();
    		    		
    				// The displayed row takes over the processing states of the service result,
    				// while the service result object itself goes into results.
    				result.updateProcessingStates(execResult); 
    				results.add(execResult);
    				// A failed result writes its result data as an error line; otherwise a
    				// localized success line is written.
    				if(execResult.isFailed())
        				progressDialog.addTextLine(execResult.getResultData(), true);
    				else
    					progressDialog.addTextLine(LanguageManager2.getString("fabgui.SCHED.Message.0026"), false);
    	    	} 
    	    	catch (UIException e)
    	    	{
                	// A UIException is recorded as a PreCheck failure, and its description becomes
                	// both the tooltip and the error text.
                	result.setResultToolTip(e.getDescription());
                	result.setResult(ECheckTypes.PreCheck, PROCESSING_FAILED, e.getDescription());
                	progressDialog.addTextLine(e.getDescription(), true);
    	    	}
    	   		tableModel.fireTableDataChanged();
    	   	});
    	   	// Only after the user closes the progress dialog is the release hold dialog opened,
    	   	// with every result collected above.
    	   	progressDialog.setClosedCallBack(new Runnable()
    	   	{
				@Override
				public void run()
				{
					log.info("Show release hold dialog...");
					final ReleaseHoldDialog releaseHoldDialog = new ReleaseHoldDialog(controlWindow);
					releaseHoldDialog.show(results);
				}
    	   	});
    	   	progressDialog.changeToCloseBehaviour(dialog);
        }
	}
	
	public WorkflowPanel(ASchedulerApplicationWindow p_controlWindow, String windowTitle) throws UIException
	{
		super(p_controlWindow, windowTitle);
		// The table already exists at this point, built by the base class; the new renderer
		// receives the previous renderer.
		table.setCellRenderer(new WorkflowTableCellRenderer(table.getCellRenderer()));
	}
	
	protected Panel createUpperPanel()
	{
		// Sizing is handled manually with auto resize off, which is why setWorkflowItems pins the
		// width of column 0.
		table.setChangeTracking(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		this.statusLabel = new Label("");
		
		Panel filterPanel = new Panel(); 
   		// The first column grows to hold the status label, and the two checkboxes keep their
   		// preferred size.
   		final MigLayout l_LayoutMgr = new MigLayout("", "[grow, fill] [] []", "");
   		filterPanel.setLayout( l_LayoutMgr );
   		filterPanel.setShaper( new RectangleShaper(15, 3), 7);
   		
   		filterPanel.add(statusLabel, "grow");
		statusRequestCheckBox = new CheckBox("Show requests for approval", true);
		// Each checkbox gets its own refresh action, so toggling either one reloads from the
		// service with both current checkbox states.
		statusRequestCheckBox.addActionListener(new RefreshWorkflowItemsAction());
		filterPanel.add(statusRequestCheckBox);
   		
   		statusApprovedCheckBox = new CheckBox("Show approved requests", true);
   		statusApprovedCheckBox.addActionListener(new RefreshWorkflowItemsAction());
   		filterPanel.add(statusApprovedCheckBox);
		
		return filterPanel;
	}
	
	protected Panel createLowerPanel()
    {
		final MigLayout l_Layout = new MigLayout( "fill", "", "[pref]");
	    final Panel buttonPanel = new Panel();
	    buttonPanel.setStyle(new StyleID("GUI", "ButtonPanel"));
	    buttonPanel.setLayout(l_Layout);
	    
	    this.buttonGoBack = new Button();
	    // The go-back button starts with the default behaviour of returning to the main panel.
	    resetGoBackButton();
	    
	    final Button buttonRefresh = new Button("fabgui.SCHED.Button.0002", -1, new RefreshWorkflowItemsAction());
	    
	    this.buttonApprove = new Button("fabgui.SCHED.Button.0013", -1, new ApproveWorkflowItemsAction());
        this.buttonDisapprove = new Button("fabgui.SCHED.Button.0014", -1, new DisapproveWorkflowItemsAction());
        this.buttonCancel = new Button("fabgui.SCHED.Button.0015", -1, new CancelWorkflowItemsAction());
        this.buttonExecute = new Button("fabgui.SCHED.Button.0016", -1, new ExecuteWorkflowItemsAction());
        
        AbstractButton[] buttons = new AbstractButton[] {
        		buttonRefresh, 
        		buttonApprove, 
        		buttonDisapprove, 
        		buttonCancel, 
        		buttonExecute
        		};
        // The action buttons are centred, and the go-back button is placed at the right edge.
        buttonPanel.add(new CButtonPanel(buttons), "pos 0.5al 0.5al");
        
        buttonPanel.add(buttonGoBack, "right" );
        
		return buttonPanel;
    }
	
	public void resetGoBackButton()
	{
		// Restores the default label and an action that only switches back to the main panel.
		this.buttonGoBack.setText("Lot Selection", -1);
    	this.buttonGoBack.setActionListener(new UIAction()
		{
			protected void onAction(ActionEvent p_theData) throws UIException
			{
				controlWindow.showMainPanel();
			}
		});
	}
	
	public void setGoBackButton(String p_Text, UIAction p_Action)
	{
		this.buttonGoBack.setText(p_Text, -1);
		
		UIAction l_CompoundUIAction = new UIAction()
		{
			public boolean isThreadExecuted()
			{
				return false;
			}
			
			protected void onAction(ActionEvent p_theData) throws UIException
			{
				// The caller's action runs first, with this wrapper as its argument, and the
				// window then switches to the main panel.
				p_Action.execute(this);
				controlWindow.showMainPanel();
			}
		};
		this.buttonGoBack.setActionListener(l_CompoundUIAction);
	}
	
    @Override
	protected boolean isSortingEnabled()
	{
		 return false;
	}
    
    private ISchedulerLotInfoChangeInterface getService() throws UIException
	{
    	// The service is looked up by name from the plug-in's service manager on every call and
    	// cast to the lot info change interface.
    	final ISchedulerLotInfoChangeInterface service = (ISchedulerLotInfoChangeInterface) controlWindow.getUIPlugIn().getServiceManager().getLocalService("SCHEDNew.Service.LotInfoChange");
		return service;
    }

	@Override
	public void setToDefaults()
    {
    }

	/**
	 * The arguments are ignored; items always come from the service, filtered by the two
	 * checkboxes.
	 */
	@Override
	public void dataInit(ELotCategory lotCat, List<WorkflowItem> data, CycleTime cycleTime)
	{
		// disable buttons for unwanted user interaction
		controlWindow.lockSwitchPanel(true);
		try
		{
			dataInit(statusRequestCheckBox.isSelected(), statusApprovedCheckBox.isSelected());
		}
		finally
		{
			controlWindow.lockSwitchPanel(false);
    	}
	}
	
	/**
	 * The service fetch runs on the calling thread, while the table update runs on the Swing event
	 * thread through invokeAndWait. invokeAndWait blocks until the update is done, so the waiting
	 * bar is hidden only after the table is filled.
	 */
	private void dataInit(final boolean showStatusRequest, final boolean showStatusApproved)
	{
        // disable buttons for unwanted user interaction
    	controlWindow.getWaitingBarDialog().enableIndeterminateMode();
        controlWindow.getWaitingBarDialog().display("fabgui.SCHED.Message.0059");
        
		try
        {
			final List<WorkflowItem> workflowItems = getService().getWorkflowItems();
			
			SwingUtilities.invokeAndWait(new Runnable()
        	{
				public void run()
				{
					setWorkflowItems(workflowItems, showStatusRequest, showStatusApproved);
					updateButtonStates(Collections.emptySet());
				}
        	});
		}
		catch(Exception e)
		{
			// Any exception, including a service failure, is only logged, and the table keeps
			// whatever content it had before.
			log.error("Exception while setting default init values!", e);
        }
		finally
		{
    		controlWindow.getWaitingBarDialog().hide();
		}
	}

	private void setWorkflowItems(final List<WorkflowItem> workflowItems, final boolean showStatusRequest, final boolean showStatusApproved)
	{
		// The model is cleared first so that items which changed state or disappeared since the
		// last load are dropped.
		getTableModel().clear();
		
		// add approval items
		for(final WorkflowItem item : workflowItems)
		{
			// Each item is tested against both filters; it is added for every filter that is
			// enabled and whose state ID matches the item's workflow state ID.
			addWorkflowItemIfEnabled(item, TWorkflowState.State.REQUEST, showStatusRequest);
			addWorkflowItemIfEnabled(item, TWorkflowState.State.APPROVED, showStatusApproved);
		}
		
		// Column 0 is pinned to 28 pixels by setting equal width, minimum and maximum after each
		// refill.
		table.getColumnModel().getColumn(0).setWidth(28);
		table.getColumnModel().getColumn(0).setMinWidth(28);
		table.getColumnModel().getColumn(0).setMaxWidth(28);
	}
	
	private void addWorkflowItemIfEnabled(final WorkflowItem item, final TWorkflowState.State checkState, final boolean show)
	{
		final TWorkflow workflow = item.getRequest().getWorkflow();
		final TWorkflowState workflowState = workflow.getWorkflowState();
		
		// Comparison is by state ID, not by the State enum value.
		if(show && checkState.getId()==workflowState.getId())
		{
			getTableModel().add(item);
		}
	}

	@Override
	public void updateStatusLabel()
	{
		// do nothing here
	}

	@Override
	protected void validateButtonStates()
	{
		// do nothing here
	}

	@Override
	public Table getTablePrototype()
	{
		// Groups of groupRowCount rows, matching getListSelectionModel.
		return new CGroupTable(groupRowCount);
	}

	@Override
	public ATableModel<WorkflowItem> getTableModel()
	{
		// Created lazily; updateButtonStates and getSelectedItems read the field directly and rely
		// on this getter having run first.
		if(this.tableModel == null)
			{
			this.tableModel = new WorkflowTableModel();
			}
		return tableModel;
	}

	@Override
	public ListSelectionModel getListSelectionModel()
	{
		return new CGroupListSelectionModel(groupRowCount);
	}

	@Override
	protected void setLotAttributesFromEntry(WorkflowItem firstItem, List<WorkflowItem> selectedItems)
	{
		// firstItem is ignored; only the selected items decide button states and the selection
		// count.
		final Set<WorkflowItem> items = new HashSet<>(selectedItems);
		updateButtonStates(items);
	}
	
	/**
	 * Rights and the mix of selected states decide the buttons, and the selection size and group
	 * count update the status label.
	 */
	private void updateButtonStates(final Set<WorkflowItem> items)
	{
		boolean hasRequest = false;
		boolean hasApproved = false;
		boolean hasApprovedConflict = false;
		for(final WorkflowItem item : items)
		{
			final TWorkflow workflow = item.getRequest().getWorkflow();
			final TWorkflowState.State state = workflow.getWorkflowState().getState();
			switch (state)
			{
				case REQUEST:
					hasRequest = true;
					break;
					
				case APPROVED:
					hasApproved = true;
					if (item.getCheckResult().isOutOfSync())
					{
						hasApprovedConflict = true;
					}
					break;
	
				default:
					// Only REQUEST and APPROVED are handled; any other state throws
					// IllegalArgumentException.
					throw new IllegalArgumentException("Got workflow items with unhandled state " + state);
			}
		}
		
		// Example: selecting one REQUEST and one APPROVED item makes both flags false, so with the
		// rights present Approve shows the only-requests tooltip and Execute the only-approved
		// tooltip.
		final boolean hasRequestsOnly = hasRequest && !hasApproved;
		final boolean hasApprovedOnly = !hasRequest && hasApproved;
		
		// approval rights/items
		setButtonEnabled(buttonApprove, new ButtonState(hasApproveRight(), ACCESS_DENIED_KEY), new ButtonState(hasRequest, null), new ButtonState(hasRequestsOnly, ONLY_REQUESTS_ALLOWED_KEY));
		setButtonEnabled(buttonDisapprove, new ButtonState(hasApproveRight(), ACCESS_DENIED_KEY), new ButtonState(hasRequest, null), new ButtonState(hasRequestsOnly, ONLY_REQUESTS_ALLOWED_KEY));
		// Cancel needs only a non-empty selection and no right.
		setButtonEnabled(buttonCancel, new ButtonState(items.size()>0, null));
		// The states are checked in order: right, any approved item, only approved items, no
		// out-of-sync approved item; the first failing one supplies the tooltip.
		setButtonEnabled(buttonExecute, new ButtonState(hasExecuteRight(), ACCESS_DENIED_KEY), new ButtonState(hasApproved, null), new ButtonState(hasApprovedOnly, ONLY_APPROVED_ALLOWED_KEY), new ButtonState(!hasApprovedConflict, NO_CONFLICT_ALLOWED_KEY));
		
		 // update workflow item counters
        final int rowCount = tableModel.getGroupCount();
        final int selectedCount = items.size();
        statusLabel.setText(rowCount == 0 ? "" :
            LanguageManager2.getParamString(STATUS_TEXT_KEY, new Object[]{Integer.valueOf(rowCount), Integer.valueOf(selectedCount)}));
	}
	
	/**
	 * The first disabled state wins. Example: without the approve right and with nothing selected,
	 * Approve shows the access denied tooltip rather than none.
	 */
	private void setButtonEnabled(final Button button, final ButtonState ... buttonStates)
    {
        for (final ButtonState state : buttonStates)
        {
            if (!state.enable)
            {
                button.setEnabled(false);
                button.setToolTipText(state.getToolTip());
                return;
            }
        }
        button.setEnabled(true);
        button.setToolTipText(null);
    }
	
	private boolean hasApproveRight()
	{
		return hasRight("SCHEDNew.Right.WorkflowApprove");
	}
	
	private boolean hasExecuteRight()
	{
		return hasRight("SCHEDNew.Right.WorkflowExecute");
	}
	
	/**
	 * If the right cannot be determined, the error is logged and false is returned, so the
	 * dependent buttons are disabled with the access denied tooltip.
	 */
	private boolean hasRight(final String right)
    {
        try
        {
            return (controlWindow.hasRight(right));
        }
        catch (UIException e)
        {
            log.error("Can't determine right " + right, e);
        }
        return false;
    }
	
	private Set<WorkflowItem> getSelectedItems()
	{
		final Set<WorkflowItem> selectedItems = new HashSet<>();
		// Selected view rows are mapped to model rows; if several rows resolve to the same item,
		// the set keeps it once.
		for(final int rowIdx : table.getSelectedRows())
		{
			final int modelRow = getModelRow(rowIdx);
			selectedItems.add(tableModel.getAt(modelRow));
		} 
		return selectedItems;
	}
}
