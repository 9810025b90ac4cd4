/*
 * Table model whose refreshData loads rows. The first call hands both vectors to setDataVector,
 * and later calls clear the rows, append each row vector and then set the row count to the new
 * size.
 */
package com.jalderia.fabgui.sdplugin.gui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SDTableModel extends DefaultTableModel {
	private boolean initialData = true;
	public void refreshData(Vector colData, Vector colNames){

		setRowCount(0);
		
		if (initialData){
			setDataVector(colData, colNames);
		}else{
	        int rowCount = colData.size();
	        if (rowCount == 0){
	            return;
	        }
	        for(int r = 0; r < rowCount; r++){
	            Vector data = (Vector)colData.get(r);
	            addRow(data);
	        }
		}
		setRowCount(colData.size());
		initialData = false;
	}
}
