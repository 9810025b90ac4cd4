package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.table.TableGroupColumnModel;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Basic class to change table appearance to my liking.
 */
public class MyTableMarker implements TableCellRenderer, InhibitConstants {
	private TableCellRenderer m_theRenderer=null;
	private MyLabelEntry m_theDefaultLabel=null;				// used, if no renderer is defined
	private String m_theTSIdentifier=null;								// identifier of selected/inhibited event
	
	/**
	 * constructor
	 * 
	 * @param theRenderer TableCellRenderer
	 */
	public MyTableMarker( TableCellRenderer theRenderer ) {
		// The default label is created after the renderer is set, so it exists before any render
		// call.
		this.setCellRenderer(theRenderer);
		
		this.m_theDefaultLabel = new MyLabelEntry(new Label() ,"", true);
	}
	
	/**
	 * sets a cell renderer extending this class
	 * 
	 * @param theRenderer TableCellRenderer instance to be placed as an extension to MyTable
	 */
	public void setCellRenderer( TableCellRenderer theRenderer ) {
		this.m_theRenderer=theRenderer;		
	}
	

	public TableCellRenderer getCellRenderer() {
	    return this.m_theRenderer;
	}

	/**
	 * get the identifier of the selected inhibit 
	 * 
	 * @return String the identifier of the selected inhibit
	 */
	public String getTSIdentifier() {
		return this.m_theTSIdentifier;
	}

	/**
	 * set the identifier of the selected inhibit
	 * 
	 * @param identifier String the identifier of the selected inhibit
	 */
	public void setTSIdentifier(String identifier) {
		this.m_theTSIdentifier = identifier;
	}
	
	/**
	 * part of implementation of TableCellRenderer interface
	 * 
	 */
	public Component getTableCellRendererComponent(JTable theTable,
			   Object theValue, boolean isSelected, boolean hasFocus,
			   int theRow, int theColumn) {
		// Set the correct background color
		JComponent theComponent = null;

		// With no delegate renderer, the same shared prototype component is returned for every
		// cell, so any background set below carries over to later cells until it is set again.
		if( this.m_theRenderer==null ) theComponent = this.m_theDefaultLabel.getPrototype(); else theComponent = (JComponent) this.m_theRenderer.getTableCellRendererComponent(theTable, theValue,
				isSelected,	hasFocus, theRow, theColumn);

	    // Tables other than MyTable always leave selected cells to the delegate's selection
	    // colors.
	    boolean isSelectionOnTop = true;	// default is true, when nothing set
	    if( theTable instanceof MyTable) isSelectionOnTop = ((MyTable) theTable).isSelectionOnTop();
	    // When selection paints on top, the delegate's selected look is returned unchanged and no
	    // marker color is applied.
	    if( isSelected && isSelectionOnTop ) return(theComponent);
	    
		if(theValue != null ) {			
			// Tables are told apart only by their component name, so renaming a table turns off
			// its coloring. A table with no name makes this call fail.
			if( theTable.getName().equals("RecipeScrollTable"))	{
				if( theValue.toString().equals("+") ) {
					// "+" and "-" cells get fixed colors before any inhibit highlighting or column
					// coloring is tried.
					theComponent.setBackground(COLOR_PLUS);
				} else if( theValue.toString().equalsIgnoreCase("-") ) {
					theComponent.setBackground(COLOR_MINUS);
				} else {

					// if highlighting is used
					if( belongsToSelectedInhibit(theValue,theComponent) ) return(theComponent);

					// if not, set normal table colors

					this.setTableBackground(theRow, theColumn, theValue, theTable, theComponent);
				}
			}else if( theTable.getName().equals("RecipeLockedTable")) {
				// This branch assumes the model chain is TableSorter over InhibitFilterer; any
				// other model throws a ClassCastException.
				TableSorter l_model = (TableSorter)theTable.getModel();
				InhibitFilterer filterer = (InhibitFilterer)l_model.getTableModel();
									
				// The view row is mapped through the sorter first and then through the filterer to
				// reach the data row.
				int realrow = l_model.getModelRowIndex(theRow);
				realrow = filterer.getModelRowIndex(realrow);
				
				// Only the first two columns of the first data row get the chamber color, wherever
				// sorting moves that row.
				if( realrow == 0 && (theColumn == 0 || theColumn == 1) ) {
					theComponent.setBackground(COLOR_BG_CHAMBER);
				}
			}
		}
		return(theComponent);
	}
	
	/**
	 * highlights the component if the value belongs to the selected inhibit
	 * 
	 * @param theValue the cell value
	 * @param theComponent the rendered component
	 * @return boolean true, if the value belongs to the selected inhibit
	 */
	private boolean belongsToSelectedInhibit(Object theValue, JComponent theComponent) {
		// Highlighting applies only after an identifier has been set and only to MyLabelEntry
		// values; everything else falls through to normal coloring.
		if( this.m_theTSIdentifier != null && (theValue instanceof MyLabelEntry) ) {
			MyLabelEntry entry = (MyLabelEntry)theValue;			
			if( entry.getTSMarker() != null && 
				entry.getTSMarker().equals(this.m_theTSIdentifier) ) {
				theComponent.setBackground(COLOR_BG_ONE_SELECT);
				return (true);						
			}										
		}		
		return (false);
	}	
	
	/**
	 * sets the background depending on the row in the underlying data model
	 * 
	 * @param theRow the view row
	 * @param theColumn the view column
	 * @param theValue the cell value
	 * @param theTable the table
	 * @param theComponent the rendered component
	 */
	private void setTableBackground(int theRow, int theColumn, Object theValue, JTable theTable, JComponent theComponent) {
		// The view row is mapped twice, through the sorter and then the filterer, to get the index
		// in the underlying data model.
		TableSorter sorter = (TableSorter)theTable.getModel();
		InhibitFilterer filterer = (InhibitFilterer)sorter.getTableModel();
		TableModel dataModel = filterer.getTableModel();						
		int realrow = filterer.getModelRowIndex(sorter.getModelRowIndex(theRow));
		// The data model has two leading columns that the view does not show, so view column 0
		// reads data column 2.
		int realcol = theColumn + 2;				
		Object entry = dataModel.getValueAt(realrow,realcol);
		if(entry instanceof MyLabelEntry) {
			MyLabelEntry label = (MyLabelEntry) entry;
			// Cells whose recipe is not defined keep the delegate's background.
			if(!label.isRecDefined()) {
				return;
			}
		}

		// Data row 0 is the tool row and is colored by column group. All other rows take their
		// column's identifier color.
		if( realrow == 0 ) {
			this.setRowToolBackground(theTable, theColumn, theValue,theComponent);
		} else {
			this.setColumnBackground(theTable, theColumn, theValue, theComponent);
		}		
	}
	
	/**
	 * sets the background of the tool row from the column identifier color
	 * 
	 * @param theTable the table
	 * @param theColumn the view column
	 * @param theValue the cell value
	 * @param theComponent the rendered component
	 */
	private void setRowToolBackground(JTable theTable, int theColumn, Object theValue, JComponent theComponent) {
		TableGroupColumnModel cm = (TableGroupColumnModel) theTable.getColumnModel();
		// The first column of the tool row is left unchanged.
		if( theColumn == 0 ) return;
		
		TableColumn col = cm.getColumn(theColumn) ;
		if( col.getIdentifier() instanceof Color ) {
			if(col.getIdentifier().equals(COLOR_BG_MAINTOOL_RECIPE)) {
				theComponent.setBackground(COLOR_BG_MAINTOOL);
			} else if(col.getIdentifier().equals(COLOR_BG_CHAMBER_RECIPE) && theValue instanceof MyLabelEntry ) {
				MyLabelEntry entry = (MyLabelEntry)theValue;
				if(entry.isInhibited()) {
					// Inhibited chambers use the chamber color darkened three times, so they stand
					// apart from active ones.
					theComponent.setBackground(Utilities.doDarken(Utilities.doDarken(Utilities.doDarken(COLOR_BG_CHAMBER))));
				} else {
					theComponent.setBackground(COLOR_BG_CHAMBER);		
				}
			}			
		}		
	}

	/**
	 * sets the background to the color used as column identifier
	 * 
	 * @param theTable the table
	 * @param theColumn the view column
	 * @param theValue the cell value
	 * @param theComponent the rendered component
	 */
	private void setColumnBackground(JTable theTable, int theColumn, Object theValue, JComponent theComponent) {
		TableGroupColumnModel cm = (TableGroupColumnModel) theTable.getColumnModel();
		TableColumn col = cm.getColumn(theColumn) ;
			
		// Only columns whose identifier is a Color are tinted, and only for MyLabelEntry values.
		if( col.getIdentifier() instanceof Color && theValue instanceof MyLabelEntry ) {
			MyLabelEntry entry = (MyLabelEntry)theValue;
			Color color = (Color) col.getIdentifier();
			theComponent.setBackground(color);		
		}				
	}	
}
