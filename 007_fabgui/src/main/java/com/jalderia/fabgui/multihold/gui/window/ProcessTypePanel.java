/*
 * Shows process-type rows in an editable, sortable table under a translated caption, and reads the
 * edited rows back. The constructor builds a DefaultTableModel from the given rows and the
 * four-name header, wraps it in a MyTableSorter and a Table, and then hides the first (ID) column
 * from the view only. getData reads the model rather than the view. It therefore returns every row
 * in model order with all four columns, including the hidden ID.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.MyTableSorter;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ProcessTypePanel extends Panel implements MultiHoldConstants
{

	private DefaultTableModel tableModel;

	public ProcessTypePanel(Object[][] dataVector)
	{
		tableModel = null;
		setLayout(new BorderLayout());
		Panel topPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		Label label = new Label(LanguageManager2.getString("fabgui.ProcessTypePanel.Label.0001"));
		topPanel.add(label);
		Panel theTablePanel = new Panel();
		theTablePanel.setLayout(new MigLayout("fill", "[fill,grow]", "[][fill,grow]"));
		tableModel = new DefaultTableModel(dataVector, getProcessTypeHeader());
		// Column index 2 (Flag) is handed to the sorter as its only non-edit column, while the
		// table itself is made editable below.
		ArrayList<Integer> nonEditColumns = new ArrayList<Integer>();
		nonEditColumns.add(new Integer(2));
		MyTableSorter tableSorter = new MyTableSorter(tableModel, nonEditColumns);
		Table table = new Table(tableSorter);
		table.setEditable(true);
		tableSorter.setTableHeader(table.getTableHeader());
		tableSorter.getTableHeader().setReorderingAllowed(false);
		table.setHeaderToolTipEnabled(true);
		table.setShading(true);
		table.setOversizeable(true);
		table.setSelectionOnTop(false);
		// Removing the column from the column model hides ID on screen but keeps it in tableModel
		// at index 0, where getData reads it.
		table.getColumnModel().removeColumn(table.getColumnModel().getColumn(0));
		ScrollPane scrollPane = new ScrollPane(table);
		theTablePanel.add(scrollPane, "Center");
		add(topPanel, "North");
		add(theTablePanel);
	}

	public ArrayList<Object[]> getData()
	{
		ArrayList<Object[]> rowData = new ArrayList<Object[]>();
		for (int i = 0; i < tableModel.getRowCount(); i++)
		{
			// Every ID, MainPD and Product cell must be non-null, because toString is called on
			// each one.
			String id = tableModel.getValueAt(i, 0).toString();
			String mainPD = tableModel.getValueAt(i, 1).toString();
			// Every Flag cell must hold a CheckBoxEntry, and its state is turned into a Boolean so
			// the returned rows carry plain values.
			boolean flag = ((CheckBoxEntry) tableModel.getValueAt(i, 2)).getState();
			String product = tableModel.getValueAt(i, 3).toString();
			rowData.add(new Object[]
	        {
			    id, mainPD, Boolean.valueOf(flag), product
	        });
		}

		return rowData;

	}

	public String[] getProcessTypeHeader(){
		return new String[]{"ID","MainPD","Flag","Product"};
	}
}
