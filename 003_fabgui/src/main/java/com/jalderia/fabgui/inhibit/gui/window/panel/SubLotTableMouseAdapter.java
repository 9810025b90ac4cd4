/*
 * Flips the check box in model column 0 of the sub-lot table when that column is clicked, then
 * keeps the panel's "check all" box in step with the table.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.gui.window.table.MyTable;
import com.jalderia.fabgui.inhibit.gui.window.table.StatusTableModel;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter for the SubLot table
 * <br>
 */
public class	SubLotTableMouseAdapter	extends	MouseAdapter	implements	InhibitConstants{
	
	private	final	CreateInhibitPanel	createPanel;

	
	public SubLotTableMouseAdapter(CreateInhibitPanel inCreatePanel)	{
		createPanel	=	inCreatePanel;
	}
		
	public void mouseClicked(MouseEvent event)	{
		Boolean	check;
		MyTable	mtheSubLotTable	=	createPanel.getSubLotTable();
		// Mapping the view column to the model keeps the test right if columns are reordered.
		int	column	=	mtheSubLotTable.convertColumnIndexToModel(mtheSubLotTable.getSelectedColumn());
		// only the check box column toggles the selection
		if(column	!=	0)	{
			return;
		}
		TableSorter	tabmod	=	(TableSorter)mtheSubLotTable.getModel();
		StatusTableModel	stabmodel	=	(StatusTableModel)tabmod.getTableModel();
		// The sorter's view row is converted to the model row so the entry under the cursor is
		// changed.
		int	realrow	=	tabmod.getModelRowIndex(mtheSubLotTable.getSelectedRow());
		check	=	((CheckBoxEntry)stabmodel.getValueAt(realrow,column)).getState();
		stabmodel.setValueAt(!check,realrow,column);
		stabmodel.fireTableCellUpdated(realrow,column);
		// Unchecking a row clears "check all", with the select-event flag off during that change;
		// checking one sets it only when every sub-lot type is selected.
		if(check){
			createPanel.setSelectEvent(false);
			createPanel.getmChckAll().setSelected(false);
			createPanel.setSelectEvent(true);
		}else{
			if(createPanel.areAllSubLotTypesSelected()){
				createPanel.getmChckAll().setSelected(true);
			}
		}
	}
}
