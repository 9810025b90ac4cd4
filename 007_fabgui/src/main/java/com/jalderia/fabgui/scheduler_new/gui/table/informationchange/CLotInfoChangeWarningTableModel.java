/*
 * Backs a table in which each row is one lot warning entry: an editable confirmation flag, then
 * the lot ID and the ERF, future-hold and operation-list check results. The nested TableColumn
 * enum fixes column order, header keys and column classes, and every accessor maps a column index
 * through TableColumn.at. Only the confirmation column accepts edits, which are written into the
 * row object, and getConfirmationMap then collects those flags per lot ID.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInfoChangeWarningData;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * table model holding the data for the option " Lot confirmation"
 * 
 */

public class CLotInfoChangeWarningTableModel extends ATableModel<CLotInfoChangeWarningData> {

	private static final long serialVersionUID = -8385456019318726768L;

	CheckBoxEntry cbEntry = new CheckBoxEntry();

	@Override
	public Object getValueAt(int p_rowIndex, int p_columnIndex) {
		// Starts as an empty string, so a column index past the last column or a row index at or
		// above the row count shows as blank instead of failing.
		Object value = "";
		final TableColumn col = TableColumn.at(p_columnIndex);
		if (col != null) {
			if (p_rowIndex < m_Objects.size()) {
				CLotInfoChangeWarningData entry = getAt(p_rowIndex);
				switch (col) {
				case CONFIRMATION:

					value = entry.getConfirmation();
					break;
				case LOTID:
					value = entry.getLotID();
					break;

				case ERFDATA:
					value = entry.getERFGUIData();
					break;
				case HOLDDATA:
					value = entry.getFutureHoldData();
					break;
				case OPLISTCHECK:
					value = entry.getOpListChecks();
					break;
				}
			}
		}
		return value;
	}

	@Override
	public String[] getColumnNames() {

		return TableColumn.displayNames();

	}
	
	@Override
	public Class<?> getColumnClass(int colIndex){
		// Gives the enum's declared type: Boolean for confirmation, CResult for the three check
		// columns and String for the lot ID, or null for a column index past the last one.
		final TableColumn col = TableColumn.at(colIndex);
		if(col == null)
			return null;
		return col.type();
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int colIndex){
		final TableColumn col = TableColumn.at(colIndex);			
		// equals on the constant returns false when at gave null, so unknown columns are
		// read-only.
		return TableColumn.CONFIRMATION.equals(col);
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int colIndex){
		final TableColumn col = TableColumn.at(colIndex);

		if (col == null) {
			return;
		}
		if (rowIndex < m_Objects.size()) {
			CLotInfoChangeWarningData entry = getAt(rowIndex);
			switch (col) {
			case CONFIRMATION:
				// A value that is not a Boolean is ignored and the row keeps its current
				// confirmation.
				if (value instanceof Boolean)
					entry.setConfirmation((Boolean) value);
				break;				
			}
		}
	}
	
	public enum TableColumn {		
		CONFIRMATION("fabgui.SCHED.ColumnName.0050",Boolean.class),
		LOTID("fabgui.SCHED.ColumnName.0008"),
		ERFDATA("fabgui.SCHED.ColumnName.0034",CResult.class),
		HOLDDATA("fabgui.SCHED.ColumnName.0049",CResult.class),
		OPLISTCHECK("fabgui.SCHED.ColumnName.0059",CResult.class);
		
		private final Class<?> type;
		private final String displayName;
	
		/**
		 * Columns declared without a type default to String.
		 */
		private TableColumn(String lookupName) {
			this.displayName = lookupName;
			this.type = String.class;
		}
		
		private TableColumn(String lookupName, Class<?> aType) {
			this.displayName = lookupName;
			this.type = aType;
		}

		public Class<?> type(){
			return type;
		}
		
		public String displayName(){
			return displayName;
		}
			
		/**
		 * Header keys follow declaration order, which is the same order at uses, so headers and
		 * cell values stay aligned.
		 */
		public static String [] displayNames(){
			final TableColumn [] values = values();
			final String [] names = new String [values.length];
			for(int i=0; i<values.length;i++){
				names[i] = values[i].displayName;
			}
			return names;
		}
		
		public static TableColumn at(int position){
			TableColumn result = null;			
			final TableColumn [] values = values();
			if(values != null){
				// Positions at or past the column count return null, which the callers above treat
				// as an unknown column.
				if(position < values.length ){
					result = values[position];
				}
			}
			return result;					
		}						
	}
	
	/**
	 * Keyed by lot ID, so if two rows share a lot ID the flag from the later row replaces the
	 * earlier one.
	 */
	public Map<String, Boolean> getConfirmationMap(){
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		for(CLotInfoChangeWarningData entry : m_Objects){
			map.put(entry.getLotID(), entry.getConfirmation());
		}
		return map;
	}
}
