/*
 * Mirrors an order table model row for row, showing each order's number and its available-count
 * check result. The constructor registers a listener on the wrapped model that re-fires its
 * insert, delete and update events with this model as the source, so views bound here refresh
 * along with the data. Row count and cell values are read live from the wrapped model. The
 * listener stays attached until removeTableModelListener is called.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.ICheckTableModel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class OrderCheckTableModel extends ATableModel<OrderCheckData> implements ICheckTableModel<CheckedEntry<CShippingOrderData, OrderCheckData>>
{
	private final ATableModel<CheckedEntry<CShippingOrderData, OrderCheckData>> dataTableModel;
	private final TableModelListener dataTableModelListener;
	
	private static final long serialVersionUID = 5445507626609488258L;
	/**
	 * A constant's position in this enum is its column index. Display names are looked up in the
	 * language resources once, when the enum is initialized.
	 */
	public enum TableColumn
	{
		ORDERNUM("fabgui.shipping.ORDERNO"),
		AVAILABLE("fabgui.shipping.AVAILQTY", Object.class);

		private final Class<?> type;
		private final String displayName;

		/**
		 * @return the type
		 */
		public Class<?> type() {
			return type;
		}
		
		/**
		 * @return the display name
		 */
		public String displayName() {
			return displayName;
		}
		
		public static String[] displayNames() {
			TableColumn[] values = values();
			String[] names = new String[values.length];
			for (int i=0; i<values.length; i++)
				names[i] = values[i].displayName;
			return names;
		}
		
		/**
		 * Returns null for a position at or beyond the column count, and getValueAt turns that
		 * into an empty cell.
		 */
		public static TableColumn at (int position)
		{
			TableColumn result = null;
			final TableColumn[] values = TableColumn.values();
			if (values != null && position < values.length)
				result = values[position];
			return result;
		}

		/**
		 * private constructor
		 * @param lookupName
		 */
		private TableColumn(String lookupName)
		{
			this.displayName = LanguageManager2.getString(lookupName);
			this.type = String.class;
		}
		
		private TableColumn(String lookupName, Class<?> aType)
		{
			this.displayName = LanguageManager2.getString(lookupName);
			this.type = aType;
		}
	}

	public OrderCheckTableModel(ATableModel<CheckedEntry<CShippingOrderData, OrderCheckData>> aDataTableModel)
	{
		this.dataTableModel = aDataTableModel;
		final TableModel instance = this;
		// Events are copied rather than passed on, so listeners see this model as the source while
		// rows, column and type stay unchanged.
		this.dataTableModelListener = new TableModelListener()
		{
			@Override
			public void tableChanged(final TableModelEvent p_Event)
			{
				if (p_Event.getType() == TableModelEvent.INSERT ||
						p_Event.getType() == TableModelEvent.DELETE ||
						p_Event.getType() == TableModelEvent.UPDATE)
				{
					TableModelEvent l_Event = new TableModelEvent(instance,
											  p_Event.getFirstRow(),
											  p_Event.getLastRow(),
											  p_Event.getColumn(),
											  p_Event.getType());
					fireTableChanged(l_Event);
				}
			}
		};
		dataTableModel.addTableModelListener(this.dataTableModelListener);
	}
	
	@Override
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.shipping.gui.table.ATableModel#getColumnNames()
	 */
	public String[] getColumnNames() {
		return TableColumn.displayNames();
	}

	
	@Override
	public int getRowCount() {
		return dataTableModel.getRowCount();
	}

	@Override
	public Object getValueAt(final int p_rowIndex, final int p_columnIndex)
	{
		TableColumn col = TableColumn.at(p_columnIndex);
		if(col == null)
			return "";
		// A row past the end of the wrapped model gives an empty cell instead of a lookup.
		if(p_rowIndex >= dataTableModel.getRowCount())
			return "";
		final CheckedEntry<CShippingOrderData, OrderCheckData> dataEntry = dataTableModel.getAt(p_rowIndex);
		if(dataEntry == null)
			return "";
		final String orderNo = (dataEntry.getData() != null) ? dataEntry.getData().getOrderNumber() : "";
		final OrderCheckData entry = dataEntry.getCheckData();
		switch (col)
		{
			case ORDERNUM:
			{
				return orderNo;
			}
			// Returns the CResult object itself, not a string; because the column type is Object,
			// the table's renderer decides how it is shown.
			case AVAILABLE:
			{
				return entry.getCheckResult(OrderCheckData.CheckType.ORDER_AVAILABLE_COUNT);
			}
		}
		return "";
	}
	
	@Override
	public void fireCheckUpdate(CheckedEntry<CShippingOrderData, OrderCheckData> entry)
	{
		// Looks the entry up in this model's own object list and fires an update for that single
		// row only when it is found.
		int l_RowIndex = m_Objects.indexOf(entry);
		if(l_RowIndex >= 0)
			this.fireTableRowsUpdated(l_RowIndex, l_RowIndex);
	}

	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.shipping.util.gui.layer.ICheckTableModel#removeTableModelListener()
	 */
	@Override
	public void removeTableModelListener() {
		dataTableModel.removeTableModelListener(dataTableModelListener);
	}

}
