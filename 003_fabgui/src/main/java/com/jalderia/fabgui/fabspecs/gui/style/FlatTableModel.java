package com.jalderia.fabgui.fabspecs.gui.style;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * <p>Title: FlatTableModel</p>
 *
 * <p>Description: Generic table model class</p>
 *
 */
public class FlatTableModel extends DefaultTableModel {
	
	private static final Logger log = Logger.getLogger(FlatTableModel.class);
	
	/**
	 * Creates a new <code>FlatTableModel</code> instance.
	 */
	public FlatTableModel() {
		super();
	}

	/**
	 * Creates a new <code>FlatTableModel</code> instance.
	 *
	 * @param theHeader header vector
	 */
	public FlatTableModel(Vector theHeader) {
		setHeaderData(theHeader);
	}

	/**
	 * Creates a new <code>FlatTableModel</code> instance.
	 *
	 * @param theHeader header vector
	 * @param theCells  cells vector
	 */
	public FlatTableModel(Vector theHeader, Vector theCells) {
		setHeaderData(theHeader);
		setCellData(theCells);
	}

	@Override
	public boolean isCellEditable(int theRow, int theColumn) {
		// All cells are read only.
		return false;
	}

	/**
	 * Sets the header data
	 *
	 * @param theData vector with header strings
	 */
	public void setHeaderData(Vector theData) {
		setColumnIdentifiers(theData);
	}

	/**
	 * Sets the cell data
	 *
	 * @param theData vector with cell data
	 */
	public void setCellData(Vector theData) {
		// The data is a flat list filled row by row. With 3 columns and 7 cells, rows = (7-1)/3+1
		// = 3, and the last two cells are filled with " ".
		int theCount = theData.size(); // Cell count
		int theColumns = getColumnCount(); // Column count

		// Without columns the row count cannot be derived, so the table is just emptied.
		if (theCount == 0 || theColumns == 0) {
			setRowCount(0);
			return;
		}

		// Calculate row count
		int theRows = (theCount - 1) / theColumns + 1;

		try {
			// Set model attributes
			setRowCount(theRows);
			// Set data
			for (int theRow = 0; theRow < theRows; theRow++) {
				for (int theColumn = 0; theColumn < theColumns; theColumn++) {
					int theIndex = theRow * theColumns + theColumn;

					if (theCount > 0) {
						setValueAt(theData.get(theIndex), theRow, theColumn);
					} else {
						setValueAt(" ", theRow, theColumn);
					}
					theCount--;
				}
			}
		} catch (Exception ex) {
			// Exceptions while filling are logged and swallowed, which can leave the table partly
			// filled.
			log.warn("Error:",ex);
		}
	}
}
