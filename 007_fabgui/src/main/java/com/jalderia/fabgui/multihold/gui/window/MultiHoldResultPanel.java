/*
 * Shows the outcome of processing selected lots: a red heading above a scrolling, read-only,
 * single-selection table whose rows come from the given result list. The constructor stores the
 * list, builds table and layout, then sets a MultiHoldResultTableModel over that list.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.MultiHoldResultTableModel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * MultiHoldResultPanel is showing some results after processing the selected lots
 * 
 */
public class MultiHoldResultPanel extends Panel implements MultiHoldConstants  {

	/**
	 * Stored as given and wrapped by the table model in loadTable.
	 */
	private List<MultiHoldResult> errorList;
	private Table errTable;
	
	
	public MultiHoldResultPanel(List<MultiHoldResult> results) throws UIException {
		errorList = results;
		// createGUI must run first because it creates errTable, which loadTable fills.
		createGUI();
		loadTable();
	}
	
	private void createGUI() {
		MigLayout ml = new MigLayout("wrap", "[grow]","[][grow]");
		
		errTable = new Table();
		errTable.setShading(true);
		errTable.setEditable(false);
		errTable.setOversizeable(true);
		errTable.setSelectionOnTop(false);
		errTable.setMultiRowEditable(false);
		errTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout(ml);
		
		ScrollPane pane = new ScrollPane(errTable);
		pane.setPreferredSize(new Dimension(800,800));
		Label msg = new Label("Following errors occurred:");
		msg.setForeground(Color.red);

		add(msg);
		add(pane); 
	}
	
	private void loadTable() {
		errTable.setModel(new MultiHoldResultTableModel(errorList));
	}
}
