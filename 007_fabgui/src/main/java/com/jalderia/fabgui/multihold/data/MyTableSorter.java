/*
 * Extends TableSorter so that only the listed column indices are editable.
 */
package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.util.ArrayList;

import javax.swing.table.TableModel;

public class MyTableSorter extends TableSorter {
	ArrayList<Integer> editColumns=null;
	public MyTableSorter(TableModel theTableModel, ArrayList<Integer> editColumns){
		super (theTableModel);
		this.editColumns = editColumns; 
	}

	@Override
	public boolean isCellEditable(int theRow, int theColumn) {
		// The check uses Integer equality against the list; a null list throws
		// NullPointerException here.
		if (editColumns.contains(new Integer(theColumn)))
			return true;
		return false;
	}

}
