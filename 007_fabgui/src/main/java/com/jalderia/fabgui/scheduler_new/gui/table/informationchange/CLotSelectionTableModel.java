/*
 * Lists CLotData rows for selection, with one column per TableColumn constant in declaration
 * order. Header names are resolved through LanguageManager2 once, when the enum initializes.
 * getValueAt turns the column index into a constant and reads the matching lot field; out-of-range
 * columns show an empty string.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Table model for the lot selection.
 * 
 */
public class CLotSelectionTableModel extends ATableModel<CLotData>
{
    /**
     * One entry is shared and handed to getLotStatus for every row's state cell.
     */
    private final LabelEntry l_LabelEntry = new LabelEntry(new Label(),"");
	/**
	 * The position of each constant is its column index, so reordering the constants moves both
	 * the header and the cell value together.
	 */
	public enum TableColumn
	{
		ICON(" "), 
		LOT_ID("fabgui.SCHED.ColumnName.0008"), 
		LOT_TYPE("fabgui.SCHEDNew.ColumnName.0034"),
		ERP_ITEM("fabgui.SCHEDNew.ColumnName.0033"),
		ERP_SALES_ORDER("fabgui.SCHED.ColumnName.0048"),
		ROUTE("fabgui.SCHED.ColumnName.0011"), 
		ROUTE_STATE("fabgui.SCHED.ColumnName.0052"), 
		OPERATION_NUMBER("fabgui.SCHED.ColumnName.0026"), 
		OPERATION_ID("fabgui.SCHED.ColumnName.0025"), 
		ERF("fabgui.SCHED.ColumnName.0034"), 
		PRIORITY("fabgui.SCHED.ColumnName.0031"), 
		PRODUCT("fabgui.SCHED.ColumnName.0002"), 
		LOT_STATE("fabgui.SCHED.ColumnName.0035");

		private final String displayName;

		public String getDisplayName()
		{
			return displayName;
		}

		private TableColumn(String lookupName)
		{
			// The name is resolved once and stored in a final field, so later language changes do
			// not update the headers.
			this.displayName = LanguageManager2.getString(lookupName);
		}

		public static String[] displayNames()
		{
			TableColumn[] values = TableColumn.values();
			final String[] names = new String[values.length];
			for (int i = 0; i < values.length; i++)
			{
				names[i] = values[i].displayName;
			}

			return names;
		}

		/**
		 * Returns null for a position at or beyond the number of constants; a negative position
		 * throws ArrayIndexOutOfBoundsException.
		 */
		public static TableColumn at(int position)
		{
			TableColumn result = null;
			TableColumn[] values = TableColumn.values();
			if (values != null && position < values.length)
			{
				result = values[position];
			}
			return result;
		}
	}

	@Override
	public String[] getColumnNames()
	{
		return CLotSelectionTableModel.TableColumn.displayNames();
	}

	/**
	 * Returns a needs-approval status icon with a tooltip when the lot has open workflow items, or
	 * null otherwise, which leaves the cell empty.
	 */
	private Object getIcon(CLotData lotData)
	{
		if ( lotData.hasOpenWorkflowItems() )
		{
			LabelEntry icon = getStatusComponent(CResult.ProcessingState.PROCESSING_NEEDS_APPROVAL);
			icon.setToolTipText(LanguageManager2.getString("fabgui.SCHED.ToolTip.0016"));
			return icon;
		}
		return null;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		CLotSelectionTableModel.TableColumn col = CLotSelectionTableModel.TableColumn.at( columnIndex );
		// A null constant means the column index was beyond the enum.
		if ( col == null )
			return "";

		switch (col)
		{
		case ICON:
			return getIcon( getAt( rowIndex ) );
		case LOT_ID:
			return getAt( rowIndex ).getLotId();
		case LOT_TYPE:
			return getAt( rowIndex ).getLotCatType();
		case ERP_ITEM:
			return getAt( rowIndex ).getErpItem();
		case ERP_SALES_ORDER:
			return getAt( rowIndex ).getERPSalesOrder();
		case ROUTE:
			return getAt( rowIndex ).getRouteId();
		case ROUTE_STATE:
			return getAt( rowIndex ).getRouteState();
		case OPERATION_NUMBER:
			return getAt( rowIndex ).getCurrentOperationNumber();
		case OPERATION_ID:
			return getAt( rowIndex ).getOriginalOperationId();
		case ERF:
			return getAt( rowIndex ).getERFResult(false);
		case PRIORITY:
			return getAt( rowIndex ).getPriorityClass().toString();
		case PRODUCT:
			return getAt( rowIndex ).getProductId();
		case LOT_STATE:
			return getAt( rowIndex ).getLotStatus(l_LabelEntry);
		default:
			return "";
		}
	}

	/**
	 * Wraps each id in HTML with a line break after it; for example, ["A","B"] gives
	 * "<html>A<br>B<br></html>", and an empty list gives "<html></html>".
	 */
	protected String getErfList(List<String> erfList)
	{
		StringBuilder builder = new StringBuilder();

		builder.append("<html>");
		for (String erfId : erfList)
		{
			builder.append(erfId).append("<br>");
		}
		builder.append("</html>");
		return builder.toString();
	}
}
