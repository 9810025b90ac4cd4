/*
 * Read-only table model that lays a flat list of cell values into rows, left to right and top to
 * bottom, taking the column count from the header.
 */
package com.jalderia.fabgui.lighttower.gui.style;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class FlatTableModel
extends DefaultTableModel 
{
	private static final Logger log = Logger.getLogger(FlatTableModel.class);
	
	public FlatTableModel() {
		
	}
	
	public FlatTableModel(Vector theHeader) {
		setHeaderData(theHeader);
	}
	
	public FlatTableModel(Vector theHeader, Vector theCells) {
		setHeaderData(theHeader);
		setCellData(theCells);
	}
	
	public boolean isCellEditable(int theRow, int theColumn) {
		return false;
	}
	
	public void setHeaderData(Vector theData) {
		setColumnIdentifiers(theData);
	}
	
	public void setCellData(Vector theData) {
		int theCount   = theData.size();
		
		// Number of Columns is defined in setHeaderData.
		int theColumns = getColumnCount();        
		
		// An empty cell list or an empty header gives zero rows.
		if (theCount == 0 || theColumns == 0) {
			setRowCount(0);
			return;
		}
		
		// Rounds up: 7 cells over 3 columns give (7-1)/3+1 = 3 rows.
		int theRows = (theCount-1) / theColumns + 1;  // = number of rows we are going to create.
		
		try {
			setRowCount(theRows);
			for (int theRow=0; theRow<theRows; ++theRow) {
				for (int theColumn=0; theColumn < theColumns; ++theColumn, --theCount) {
					int theIndex = theRow * theColumns + theColumn;
					
					// theCount drops by one per cell, so it reaches 0 after the last value: with 7
					// cells and 3 columns, cells (2,1) and (2,2) get a blank " ".
					if (theCount > 0) {
						setValueAt(theData.get(theIndex), theRow, theColumn);
					} else {
						setValueAt(new String(" "), theRow, theColumn);
					}
				}
			}
		}
		catch (Exception ex) {
			// Failures are only logged, so the model may be left partly filled.
			log.error("Error:", ex);
		}
	}
}
