package com.jalderia.fabgui.watchdog.gui.style;

 public class FlatTableModel
    extends javax.swing.table.DefaultTableModel
  {
    /**
     * The logger of this class.
     */
    private static final org.apache.log4j.Logger LOG =
      org.apache.log4j.Logger.getLogger(FlatTableModel.class);

    /**
     * Flat table model with no initial columns.
     * Columns and table contents are definable later by <I>setHeaderData</I>
     * and <I>setCellData</I>.
     */
    public FlatTableModel()
      {
      }

    /**
     * Flat table model with initial header but empty columns.
     * @param theHeader The table header data.
     */
    public FlatTableModel(
      final java.util.Vector theHeader)
      {
        setHeaderData(theHeader);
      }

    /**
     * Flat table model with initial header and prefilled columns.
     * @param theHeader The table header data as a vector of strings.
     * @param theCells The table cell data as a vector of objects.
     */
    public FlatTableModel(
      final java.util.Vector theHeader,
      final java.util.Vector theCells)
      {
        // The header goes first because setCellData reads the column count from it.
        setHeaderData(theHeader);
        setCellData(theCells);
      }

    /**
     * All cells are not editable.
     * @param theRow The current row.
     * @param theColumn The current column.
     * @return <I>false</I> - Cell is not editable.
     */
    public boolean isCellEditable(
      final int theRow,
      final int theColumn)
      {
        return false;
      }

    /**
     * Set the table headline.
     * @param theData The table headline data.
     */
    public void setHeaderData(
      final java.util.Vector theData)
      {
        setColumnIdentifiers(theData);
      }

    /**
     * Set the table cell data.
     * @param theData The table cell data.
     */
    public void setCellData(
      final java.util.Vector theData)
      {
        // The cells are read row by row, so the vector must hold the first row's columns in order
        // before the second row starts.
        int theCount = theData.size();
        int theColumns = getColumnCount();

        // With no cells or no header columns the table is emptied rather than divided by zero.
        if((theCount != 0) && (theColumns != 0))
          {
            // Rows are rounded up so a partial last row still gets a line, e.g. 10 cells over 4
            // columns give ((10 - 1) / 4) + 1 = 3 rows.
            int theRows = ((theCount - 1) / theColumns) + 1;

            try
              {
                setRowCount(theRows);

                for(int theRow = 0; theRow < theRows; theRow++)
                  {
                    for(int theColumn = 0; theColumn < theColumns; theColumn++)
                      {
                        final int theIndex = (theRow*theColumns) + theColumn;

                        // The cell count runs down once per cell, so slots past the end of the
                        // data in the last row are filled with a single blank instead of reading
                        // past the vector.
                        if(theCount > 0)
                          {
                            setValueAt(theData.get(theIndex), theRow, theColumn);
                          }
                        else
                          {
                            setValueAt(new String(" "), theRow, theColumn);
                          }

                        theCount--;
                      }
                  }
              }
            catch(final Exception theExcep)
              {
                LOG.warn("Error:", theExcep);
              }
          }
        else
          {
            setRowCount(0);
          }
      }
  }
