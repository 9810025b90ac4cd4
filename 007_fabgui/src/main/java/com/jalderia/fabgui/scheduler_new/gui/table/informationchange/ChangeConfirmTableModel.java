package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.IEntryType.EEntryType;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeResultBase;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult.ProcessingState;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.AChangeTableModel;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This table model displays the data of CLotInfoChangeResultBase objects.
 * Every result is shown in two entries:
 * 1. original data
 * 2. differences of original data to result data
 * Every column in a group has the same start position in the table.
 * Some columns are only filled for the original data,
 * so the table contains columns with null in some entries.
 */
public class ChangeConfirmTableModel extends AChangeTableModel<CLotInfoChangeResultBase<?>>
{

	/**
	 * Column order is the table order: at() maps a column index to the constant with that ordinal,
	 * so reordering constants moves both the headers and the values shown.
	 */
	public static enum TableColumn
	{
		ICON(" "), RELEASE_LOT_HOLD( "fabgui.SCHED.ColumnName.0056"),
		LOT_ID("fabgui.SCHED.ColumnName.0008"), PRODUCT_ID( "fabgui.SCHED.ColumnName.0002"),
		ROUTE_ID("fabgui.SCHED.ColumnName.0003"), MODULE_PD("fabgui.SCHED.ColumnName.0057"),
		OPERATION_NUMBER( "fabgui.SCHED.ColumnName.0030"),
		OPERATION_ID("fabgui.SCHED.ColumnName.0025"),LOGICAL_RECIPE("fabgui.SCHED.ColumnName.0058");

		private final String displayName;

		public String getDisplayName()
		{
			return displayName;
		}

		private TableColumn( String lookupName )
		{
			// The display name is resolved once when the enum class loads, so a later language
			// switch does not change the headers.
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
		 * Returns null for an index at or past the number of columns; a switch on that null result
		 * throws a NullPointerException. Negative positions are not checked.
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
	
	public static final String STATE_OK = "ok";

	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	/**
	 * Both lists hold one element per result, indexed by the original element position, and are
	 * filled in the constructor in step with the results.
	 */
	private final List<CheckBoxEntry> releaseLotHoldEntries = new LinkedList<CheckBoxEntry>();
	private final List< String > processStatus = new LinkedList< String >();
	private boolean releaseLotRowEditable = true;

	private final LabelEntry defaultLabelEntry = new LabelEntry("");

	/**
	 * Creates the table model for displaying the CLotInfoChangeResultBase objects
	 * @param results the change results, holding all original and event data.
	 */
	public ChangeConfirmTableModel( List< CLotInfoChangeResultBase< ? > > results )
	{
		//use the following tabs:
		super( new EEntryType[]{
			EEntryType.OriginalData,
			EEntryType.CurrentData});

		//init the entry list
		add( results );
	
		// Must run after add(results) and match results.size(), or getIcon and getCheckBox read
		// past the end of these lists.
		for( int a = 0; a < results.size(); a++ )
		{
			releaseLotHoldEntries.add( new CheckBoxEntry( Boolean.FALSE ) );
			processStatus.add( "" );
		}
	}

	@Override
	public boolean isCellEditable( int rowIndex, int columnIndex )
	{
		switch ( TableColumn.at( columnIndex ) )
		{
		case RELEASE_LOT_HOLD:
			return releaseLotRowEditable;
		default:
			return false;
		}
	}

	/**
	 * Difference rule: null when both are null or when they are equal, otherwise the new value. So
	 * original "A" and new "A" gives null, original "A" and new "B" gives "B", original null and
	 * new "B" gives "B".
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
	 * Otherwise the difference of original data and result data is returned.
	 * @param <T> the type of the original data and the resulting data
	 * @param entryType the type of the entry: original data or current data
	 * @param originalValue the original value
	 * @param resultValue the new value
	 * @return the original value or the difference
	 */
	private <T> T getValue(EEntryType entryType, T originalValue, T resultValue)
	{
		if ( entryType == EEntryType.OriginalData )
		{
			return originalValue;
		}
		else
		{
			return getValue( originalValue, resultValue );
		}
	}
	
	@Override
	protected LabelEntry getStatusComponent( ProcessingState state )
	{
		// The returned label is changed by setToolTipText below, so a label shared between rows
		// would carry the last tool tip set on it; clearing it here keeps a stale failure tool tip
		// off other rows.
		LabelEntry labelEntry = super.getStatusComponent( state );
		
		if ( labelEntry == null )
		{
			labelEntry = defaultLabelEntry;
		}
		
		labelEntry.setToolTipText( null );
		return labelEntry;
	}

	private LabelEntry getIcon( EEntryType entryType, CLotInfoChangeResultBase<?> result, int rowIndex )
	{
		//only the original data entry shows the icon
		if ( entryType != EEntryType.OriginalData)
		{
			return null;
		}

		// Both entries of one result map to the same position, so status and check box state are
		// kept per result, not per displayed row.
		int idx = getOriginalElementPosition( rowIndex );
		String updatedState = processStatus.get( idx );

		// An empty status means not yet processed; a status set by setProcessState takes priority
		// over the check box and the result state.
		if ( !updatedState.isEmpty() )
		{
			if ( STATE_OK.equals( updatedState ) )
			{
				return getStatusComponent( ProcessingState.PROCESSING_SUCCESS );
			}
			else
			{
				LabelEntry entry = getStatusComponent( ProcessingState.PROCESSING_FAILED );
				// Called after getStatusComponent, which has just cleared the tool tip, so the
				// failure message applies only to this returned label.
				entry.setToolTipText( LanguageManager2.getParamString( "fabgui.SCHED.ToolTip.0015", new Object[]{ updatedState } ) );
				return entry;
			}
		}
		boolean release = releaseLotHoldEntries.get( idx ).getState();
		if ( release )
		{
			return getStatusComponent( ProcessingState.PROCESSING_NOTDONE );
		}
		else
		{
			return getStatusComponent( result.getResult() );
		}
	}

	/**
	 * Returns the check box for an entry which was held
	 * @param entryType the entry type of the table entry
	 * @param changeResult the change result of the entry
	 * @param lotWasHeld whether the lot was held on change
	 * @param rowIndex the row index in the table
	 * @return the check box, or null if no check box is shown
	 */
	private CheckBoxEntry getCheckBox(
			EEntryType entryType,
			CLotInfoChangeResultBase<?> changeResult,
			boolean lotWasHeld,
			int rowIndex)
	{
		if ( entryType != EEntryType.OriginalData)
		{
			return null;
		}

		// Results needing approval never show a release check box, even when the lot was held.
		if ( changeResult.getResult() == ProcessingState.PROCESSING_NEEDS_APPROVAL  )
		{
			return null;
		}

		if ( ! lotWasHeld )
		{
			return null;
		}

		return releaseLotHoldEntries.get( getOriginalElementPosition( rowIndex ) );
	}

	public void setProcessState( int rowIndex, String message )
	{
		//the table model has to know which table values
		//have been update and still not committed.
		processStatus.set( getOriginalElementPosition( rowIndex ), message == null ? STATE_OK : message );
		fireTableCellUpdated( rowIndex, TableColumn.ICON.ordinal() );
	}

	public void setProcessState( int rowIndex, Exception e )
	{
		String state;
		if ( e == null )
		{
			state = null;
		}
		else if ( e.getMessage() == null )
		{
			// Falls back to toString when an exception has no message, so a failure never stores
			// null, which would read as success.
			state = e.toString();
		}
		else
		{
			state = e.getMessage();
		}
		setProcessState( rowIndex, state );
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		// The value itself is not stored; only the icon cell is refreshed, since the icon depends
		// on the check box state.
		fireTableCellUpdated(rowIndex, TableColumn.ICON.ordinal());
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		CLotInfoChangeResultBase<?> changeResult = getAt( rowIndex );
		EEntryType entryType = getEntryTypeAt( rowIndex );

		CLotData originalData = changeResult.getOriginalLotData();
		// Without original data every column of the row is shown empty.
		if ( originalData == null )
		{
			return "";
		}
		// Without result data the original is used, so every difference column stays null.
		CLotData resultData = changeResult.getResultLotData() == null ? originalData : changeResult.getResultLotData();
		String lotId = originalData.getLotId();

		switch ( TableColumn.at( columnIndex ) )
		{
		case RELEASE_LOT_HOLD:
			return getCheckBox( entryType, changeResult, resultData.isLotWasHeldOnChange(), rowIndex );
		case ICON:
			return getIcon( entryType, changeResult, rowIndex );
		case LOT_ID:
			return getValue( entryType, lotId, lotId );
		case PRODUCT_ID:
			return getValue( entryType, originalData.getProductId(), resultData.getProductId() );
		case ROUTE_ID:
			return getValue( entryType, originalData.getRouteId(), resultData.getRouteId() );
		case MODULE_PD:
			return getValue( entryType, originalData.getModulePd(), resultData.getModulePd() );
		case OPERATION_ID:
			return getValue( entryType, originalData.getOperationId(), resultData.getOperationId() );
		case OPERATION_NUMBER:
			return getValue( entryType, originalData.getOperationNo(), resultData.getOperationNo() );
		case LOGICAL_RECIPE:
			return getValue( entryType, originalData.getLogicalRecipeId(), resultData.getLogicalRecipeId() );
		default:
			return "";
		}
	}

	@Override
	public String[] getColumnNames()
	{
		return TableColumn.displayNames();
	}

	public void setReadOnly()
	{
		releaseLotRowEditable = false;
	}
}
