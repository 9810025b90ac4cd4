package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.inhibit.data.SubLotType;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ModelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.table.TableHeader;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Cells are stored in a map keyed by "[row,col]", so row and column counts are tracked separately
 * from the stored data.
 */
public class StatusTableModel extends AbstractTableModel{
	
	private int rowcount, colcount;
	private Hashtable<Object, Object> data;
	private TableHeader tableheader;
	
	/**
	 * constructor
	 * 
	 * @param rowcnt int number of rows
	 * @param colcnt int number of columns
	 */
	public StatusTableModel(int rowcnt, int colcnt) {
		this.rowcount = rowcnt;
		this.colcount = colcnt;
		
		// Rows and columns given to the constructor start empty, and getValueAt returns null for
		// them until they are set.
		this.data = new Hashtable<Object, Object>();
	}

	/**
	 * set the strings for the table header
	 * 
	 * @param header String[] Header String
	 */
	public void setTableHeader(String[] header) {
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		
		for(int i=0 ; i<header.length; i++) {
			TableColumn col = new TableColumn(i);
			col.setHeaderValue(header[i]);
			col.setResizable(true);
			cm.addColumn(col);
		}
		this.tableheader = new TableHeader(cm);
	}
	
	/**
	 * get the number of columns
	 * 
	 * @return int the number of columns
	 */
	public int getColumnCount() {
		return this.colcount;
	}

	/**
	 * get the number of rows
	 * 
	 * @return int the number of rows
	 */
	public int getRowCount() {
		return this.rowcount;
	}
	
	/**
	 * add a row
	 * 
	 * @param values ArrayList list of objects to be added as a row
	 */
	public void addRow(ArrayList<Object> values) {
		int col = 0;
		for(Object value : values){
			// New values are written at index rowcount, which is the next free row, before
			// rowcount is increased.
			this.setValueAt(value, this.rowcount, col);
			col++;
		}
		this.rowcount++;
		this.fireTableRowsInserted(this.rowcount - 1, this.rowcount - 1);
	}
	
	/**
	 * append a row
	 * 
	 * @param values Object[] array of objects to be added as a row
	 * @param module String not used
	 */
	public void appendRow(Object[] values, String module) {
		// Unlike addRow, this fires no table event, so views are not told about the new row.
		for(int i=0; i<values.length; i++) {
			this.setValueAt(values[i], this.rowcount, i);
		}
		this.rowcount++;
	}
	
	/**
	 * set a row at a specific index
	 * 
	 * @param values Object[] array of objects to be added as a row
	 * @param rowIndex int row number in the table
	 */
	public void setRowAt(Object[] values, int rowIndex) {
		for(int i=0; i<values.length; i++) {
			this.setValueAt(values[i], rowIndex, i);
		}
		// A full-table change event is sent, since the changed row is not reported on its own.
		this.fireTableChanged(new TableModelEvent(this));
	}
	
	/**
	 * set the value at a specific cell
	 * 
	 * @param aValue Object which value has to be added
	 * @param rowIndex int row number
	 * @param columnIndex int column number
	 */	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		String key = "[" + rowIndex + "," + columnIndex + "]";
		// Null is stored as an empty label, so a cell that has been set is never null.
		aValue = (aValue == null) ? "" : aValue; 
		
		// non basic objects
		if(aValue instanceof ModelEntry) {
			this.data.put(key, aValue);
		}else if(aValue instanceof Boolean) {
			// Raw values are wrapped in entry types by their runtime class. ModelEntry values are
			// stored as they are.
			this.data.put(key, new CheckBoxEntry((Boolean)aValue));
		}else if(aValue instanceof SubLotType) {
			SubLotType slt = (SubLotType)aValue;
			LabelEntry theEntry = new LabelEntry(slt.getName());
			theEntry.setToolTipText(slt.getDescription());
			this.data.put(key, theEntry);
		}else if(aValue instanceof Integer){
			this.data.put(key, new NumberLabelEntry((Integer)aValue));
		}else {
			LabelEntry theEntry = new LabelEntry(aValue.toString());
			theEntry.setToolTipText(aValue.toString());
			this.data.put(key, theEntry);	// basic objects						
		}				
	
	}

	/**
	 * method to set the cells editable or not
	 * 
	 * @return boolean is cell editable 
	 */	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * get the value of a cell
	 * 
	 * @param rowIndex int row number
	 * @param columnIndex int column number	 
	 */	
	public Object getValueAt(int rowIndex, int columnIndex) {
		String key = "[" + rowIndex + "," + columnIndex + "]";
		Object value = this.data.get(key);
		
		return value;
	}
	
	/**
	 * remove a row
	 * 
	 * @param row int row number
	 */	
	public void removeRowAt(int row) {		
		int lastrow = 0;
		for(int i=0; i< this.colcount; i++) { 
			// Each later row in this column moves up by one. After the loop, lastrow points at the
			// old last row, whose key is then removed.
			for(lastrow = row; lastrow < this.rowcount-1; lastrow++) {				
				this.setValueAt(this.getValueAt(lastrow+1, i), lastrow, i);				
			}
			String key = "[" + lastrow  + "," + i + "]";
			this.data.remove(key);
		}
		// No table event is fired here, so callers must notify the view themselves.
		this.rowcount--;
	}
	
	/**
	 * remove all rows
	 * 
	 */	
	public void removeAllRows() {
		// Rows are removed from the last one backwards, so each call does not need to shift any
		// cells.
		for (int i=this.rowcount - 1; i > -1; i--) {
			this.removeRowAt(i);
		}
		this.rowcount=0;
	}
	
	/**
	 * get the table header
	 * 
	 * @return TableHeader the table header
	 */
	public TableHeader getTableHeader() {
		return tableheader;
	}

	/**
	 * set the table header
	 * 
	 * @param tableheader TableHeader the table header
	 */
	public void setTableHeader(TableHeader tableheader) {
		this.tableheader = tableheader;
	}
}
