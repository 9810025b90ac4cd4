package com.jalderia.fabgui.operatorinterface.gui.style;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * This class is mainly used as standard table model for a normal flat table. It
 * is not editable (all cells-fields are blocked for all rows).
 */
public class FlatTableModel extends DefaultTableModel {
  private static Logger log = Logger.getLogger(FlatTableModel.class);
  
  //###########################################################################
  //# CONSTRUCTORS
  //###########################################################################
  public FlatTableModel() {
  }

  public FlatTableModel(Vector theHeader) {
    setHeaderData(theHeader);
  }

  public FlatTableModel(Vector theHeader, Vector theCells) {
    setHeaderData(theHeader);
    setCellData(theCells);
  }

  //###########################################################################
  //# ACCESOR
  //###########################################################################
  /** Override: isCellEditable - overriding the default true behavior make all cells non-editable...
   *
   */
  @Override
  public boolean isCellEditable(int theRow, int theColumn) {
    return false;
  }

  public void setHeaderData(Vector theData) {
    setColumnIdentifiers(theData);
  }

  /**
   * Set the cell data (a flat list filled row by row) to the model.
   * @param theData
   */
  public void setCellData(Vector theData) {
    // The columns must be set through the header first. With no columns, or with no data, the
    // table is left with zero rows.
    int theCount = theData.size();
    int theColumns = getColumnCount();
    if ((theCount == 0) || (theColumns == 0)) {
    	setRowCount(0);
      return;
    }
    // This rounds the row count up. For example, 7 cells in 3 columns gives (6/3)+1 = 3 rows, and
    // the last row has 2 blank fillers.
    int theRows = ((theCount-1) / theColumns) + 1;
    try {
      setRowCount(theRows);
      for (int theRow = 0; theRow < theRows; theRow++)
        for (int theColumn = 0; theColumn < theColumns; theColumn++, theCount--) {
          int theIndex = (theRow * theColumns) + theColumn;
          if (theCount > 0)
            setValueAt(theData.get(theIndex), theRow, theColumn);
          else
            setValueAt(new String(" "), theRow, theColumn);         // Fill the remaining cells of the last row with a blank
        }
    } catch (Exception ex) {
      // Errors are only logged, so the model can be left partly filled.
      log.warn("Error:", ex);
    }
  }

}
