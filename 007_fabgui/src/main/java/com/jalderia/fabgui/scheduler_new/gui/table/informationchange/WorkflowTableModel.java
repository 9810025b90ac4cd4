/*
 * Lays out workflow requests as table rows, with each item shown under the three entry types given
 * to the base class: original, user and current data. getValueAt takes the item and entry type for
 * a row, reads the original and target data from the request and the current data from the lot. It
 * then picks a column through TableColumn.at and passes the values to getValue or getDateValue, so
 * the rows after the original show only values that differ. The icon column flags requests that
 * are out of sync or on hold, using two shared label entries whose tooltip is rewritten on each
 * call.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.common.DateHelper;
import com.jalderia.fabgui.db.fabgui.entity.TReqData;
import com.jalderia.fabgui.db.fabgui.entity.TWorkflowReq;
import com.jalderia.fabgui.scheduler_new.data.IEntryType.EEntryType;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.WorkflowItem;
import com.jalderia.fabgui.scheduler_new.exception.CItemOutOfSyncContainer;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.AChangeTableModel;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Date;

import org.apache.log4j.Logger;

public class WorkflowTableModel extends AChangeTableModel< WorkflowItem >
{
	private static final Logger LOG = Logger.getLogger( WorkflowTableModel.class );

	/**
	 * The declaration order of the constants is the column index order, used both by
	 * getColumnNames and by getValueAt. Display names are looked up once, when the constants are
	 * created.
	 */
	public static enum TableColumn
	{
		ICON( " "),
		STATE("fabgui.SCHED.ColumnName.0055" ),
		LOT_ID( "fabgui.SCHED.ColumnName.0008" ),		
		PRODUCT_ID( "fabgui.SCHED.ColumnName.0002" ),
		ROUTE_ID( "fabgui.SCHED.ColumnName.0003" ),
		OPERATION_ID( "fabgui.SCHED.ColumnName.0025" ),
		OPERATION_NUMBER( "fabgui.SCHED.ColumnName.0030" ),
		PRIORITY("fabgui.SCHED.ColumnName.0031"),
		SUBLOT_TYPE( "fabgui.SCHED.ColumnName.0004" ),
		CUSTOMER_CODE( "fabgui.SCHED.ColumnName.0005" ),
		MFG( "fabgui.SCHED.ColumnName.0007" ),
		LOT_OWNER("fabgui.SCHED.ColumnName.0012"),
		ERP_ITEM( "fabgui.SCHEDNew.ColumnName.0033" ),
		TURNKEY_TYPE( "fabgui.SCHEDNew.ColumnName.0047" ),
		TARGET( "fabgui.SCHEDNew.ColumnName.0046" ),
		WAFER_QUANTITY( "fabgui.SCHED.ColumnName.0014" ),
		START_DATE( "fabgui.SCHED.ColumnName.0015" ),
		FINISH_DATE( "fabgui.SCHED.ColumnName.0016" ),
		LOT_COMMENT( "fabgui.SCHED.ColumnName.0006" ),
		CLAIM_USER( "fabgui.SCHED.ColumnName.0053" ),
		CLAIM_TIME( "fabgui.SCHED.ColumnName.0054" ),
		CLAIM_MEMO( "fabgui.SCHED.ColumnName.0017" );

		private final String displayName;

		public String getDisplayName()
		{
			return displayName;
		}

		private TableColumn( String lookupName )
		{
			this.displayName = LanguageManager2.getString( lookupName );
		}

		public static String[] displayNames()
		{
			TableColumn[] values = TableColumn.values();
			String[] names = new String[values.length];
			for (int i= 0;i<values.length; i++)
				names[i] = values[i].getDisplayName();
			return names;
		}

		/**
		 * Any position from the constant count upward yields null, so callers must pass an index
		 * from zero up to the constant count minus one.
		 */
		public static TableColumn at( int position )
		{
			TableColumn result = null;
			TableColumn[] values = TableColumn.values();
			if ( values != null && position < values.length )
				result = values[position];
			return result;
		}
	}

	/**
	 * Hands the base class the three entry types, original, user and current, so that
	 * getEntryTypeAt reports one of them for each row.
	 */
	public WorkflowTableModel()
	{
		//use the following tabs:
		super(
				new EEntryType[]{
						EEntryType.OriginalData,
						EEntryType.UserData,
						EEntryType.CurrentData});;
	}

	/**
	 * Returns null when nothing changed, which leaves the cell blank. Example: "R1" and "R1" gives
	 * null, "R1" and "R2" gives "R2", and null and "X" gives "X". A non-null original with a null
	 * new value also gives null, so a cleared value looks the same as an unchanged one.
	 */
	private <T> T getValue( T originalValue, T value )
	{
		if ( originalValue == null && value == null )
		{
			return null;
		}
		else if ( originalValue != null && originalValue.equals( value ) )
		{
			return null;
		}

		return value;
	}

	/**
	 * Checks the type of the entry.
	 * If the value is from original data, the original value is returned.
	 * For user data the difference of original data and target data is returned,
	 * otherwise the difference of original data and current data.
	 * @param <T> the type of the values
	 * @param entryType the type of the entry: original data, user data or current data
	 * @param originalValue the original value
	 * @param targetValue the requested value
	 * @param currentValue the current value
	 * @return the original value or the difference
	 */
	private <T> T getValue(EEntryType entryType, T originalValue, T targetValue, T currentValue)
	{
		if ( entryType == EEntryType.OriginalData )
		{
			return originalValue;
		}
		else if ( entryType == EEntryType.UserData )
		{
			return getValue( originalValue, targetValue );
		}
		else
		{
			// Every entry type other than original or user data, including CurrentData, is
			// compared against the current lot data.
			return getValue( originalValue, currentValue );
		}
	}

	/**
	 * Milliseconds are cut before comparing, so 10:00:00.250 against 10:00:00.000 counts as equal
	 * and shows a blank cell instead of a change.
	 */
	private Date getDateValue( EEntryType entryType, Date originalValue, Date targetValue, Date currentValue )
	{
		return getValue(
				entryType,
				DateHelper.getDateTimeWithoutMilliseconds( originalValue ),
				DateHelper.getDateTimeWithoutMilliseconds( targetValue ),
				DateHelper.getDateTimeWithoutMilliseconds( currentValue ) );
	}

	/**
	 * These two label entries are shared by all rows, so getIcon overwrites their tooltip each
	 * time it returns one.
	 */
	private final LabelEntry warningImageLabelEntry =
			initLabelEntryWithIcon( "/com/jalderia/fabgui/scheduler_new/gui/images/Warning.gif", null );

	private final LabelEntry warningRedImageLabelEntry =
			initLabelEntryWithIcon( "/com/jalderia/fabgui/scheduler_new/gui/images/Warning_red.gif", null );

	/**
	 * Only user data rows get an icon. The red warning for an out-of-sync item takes precedence
	 * over the plain warning for an ERF or future hold, and with neither condition the cell stays
	 * empty.
	 */
	private Object getIcon(EEntryType entryType, CItemOutOfSyncContainer syncInfo, CLotData currentData )
	{
		if ( entryType == EEntryType.UserData )
		{
			LabelEntry icon;
			if ( syncInfo.isOutOfSync() )
			{
				icon = warningRedImageLabelEntry;
			}
			else if ( currentData.hasErfOrFutureHold() )
			{
				icon = warningImageLabelEntry;
			}
			else
			{
				return null;
			}
			// Both tooltip texts are put into the message even when only one of the two conditions
			// holds.
			String outOfSyncToolTip = syncInfo.getToolTip();
			String erfOrFutureHoldToolTip = currentData.getErfAndFutureHoldToolTip();

			String toolTip =LanguageManager2.getParamString( "fabgui.SCHED.ToolTip.0014",
					new Object[]{ outOfSyncToolTip,
					erfOrFutureHoldToolTip } );

			icon.setToolTipText( toolTip );
			return icon;
		}

		return null;
	}

	@Override
	public Object getValueAt( int rowIndex, int columnIndex )
	{
		WorkflowItem workflowItem = getAt( rowIndex );
		EEntryType entryType = getEntryTypeAt( rowIndex );

		TWorkflowReq req = workflowItem.getRequest();

		CLotData currentData = workflowItem.getCurrentData();

		// Original values come from the workflow's request data and target values from the
		// request's own target data, while current values come from the lot data.
		TReqData originalData = req.getWorkflow().getReqData();
		TReqData targetData = req.getTargetReqData();
		String lotId = req.getLotId();

		String claimUser = req.getClaimUser();
		Date claimTime = req.getClaimTime();
		String claimMemo = req.getClaimMemo();

		// The state is translated again on every cell read.
		String workflowStateKey = req.getWorkflow().getWorkflowState().getStateNameKey();
		String workflowSate = LanguageManager2.getString( workflowStateKey );

		switch ( TableColumn.at( columnIndex ) )
		{			
			case ICON:
				return getIcon(entryType, workflowItem.getCheckResult(), workflowItem.getCurrentData() );
			case STATE:
				// The same value is passed as original, target and current, so state, lot id and
				// the claim columns show only in the original data row. The other rows compare
				// equal and return null.
				return getValue( entryType, workflowSate, workflowSate, workflowSate );
			case LOT_ID:
				return getValue( entryType, lotId, lotId, lotId );
			case PRODUCT_ID:
				return getValue( entryType, originalData.getProductId(), targetData.getProductId(), currentData.getProductId() );
			case ROUTE_ID:
				return getValue( entryType, originalData.getRouteId(), targetData.getRouteId(), currentData.getRouteId() );
			case OPERATION_ID:
				return getValue( entryType, originalData.getOperationId(), targetData.getOperationId(), currentData.getOriginalOperationId() );
			case OPERATION_NUMBER:
				return getValue( entryType, originalData.getOperationNo(), targetData.getOperationNo(), currentData.getCurrentOperationNumber() );
			case PRIORITY:
				// The current priority is the code id of the lot's priority class, compared
				// against the stored priority.
				return getValue( entryType, originalData.getPriority(), targetData.getPriority(), currentData.getPriorityClass().getCodeId() );
			case SUBLOT_TYPE:
				return getValue( entryType, originalData.getSubLotType(), targetData.getSubLotType(), currentData.getSubLotType() );
			case CUSTOMER_CODE:
				return getValue( entryType, originalData.getCustomerCode(), targetData.getCustomerCode(), currentData.getCustomerCode() );
			case MFG:
				return getValue( entryType, originalData.getManufacturingOrderNumber(), targetData.getManufacturingOrderNumber(), currentData.getManufacturingOrderNumber() );				
			case LOT_OWNER:
				return getValue( entryType, originalData.getLotOwner(), targetData.getLotOwner(), currentData.getLotOwner() );
			case ERP_ITEM:
				return getValue( entryType, originalData.getErpItem(), targetData.getErpItem(), currentData.getErpItem() );
			case TURNKEY_TYPE:
				return getValue( entryType, originalData.getTurnKeyType(), targetData.getTurnKeyType(), currentData.getTurnKeyType() );
			case TARGET:
				return getValue( entryType, originalData.getTarget(), targetData.getTarget(), currentData.getTarget() );
			case WAFER_QUANTITY:
				// All three quantities are boxed as Long so that equals compares like types. A
				// Long compared with an Integer would never be equal, and the difference rows
				// would never be blank.
				return getValue( entryType, Long.valueOf(originalData.getWaferQuantity()), Long.valueOf(targetData.getWaferQuantity()), currentData.getProductQTY().longValue() );
			case START_DATE:
				return getDateValue( entryType, originalData.getPlannedStartDate(), targetData.getPlannedStartDate(), currentData.getPlannedStartDate() );			
			case FINISH_DATE:
				return getDateValue( entryType, originalData.getPlannedFinishDate(), targetData.getPlannedFinishDate(), currentData.getPlannedFinishDate() );
			case LOT_COMMENT:
				return getValue( entryType, originalData.getLotComment(), targetData.getLotComment(), currentData.getLotComment() );
			case CLAIM_USER:
				return getValue( entryType, claimUser, claimUser, claimUser );
			case CLAIM_TIME:
				return getValue( entryType, claimTime, claimTime, claimTime );
			case CLAIM_MEMO:
				return getValue( entryType, claimMemo, claimMemo, claimMemo );
		}

		// Java requires a return after the switch, but every column constant already returns
		// above.
		return "";
	}

	@Override
	public String[] getColumnNames()
	{
		// Headers follow the enum order, which matches the column indexes that getValueAt
		// resolves.
		return TableColumn.displayNames();
	}
}
