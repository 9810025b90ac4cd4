/*
 * Builds a panel that lists PSM check rows in a sortable table above a bottom label. The table
 * sorter wraps a PsmCheckTableModel, and cells are drawn by PsmCheckTableRenderer. Callers use
 * getTableModel to read selections back from the model rather than from the sorted view.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import net.miginfocom.swing.MigLayout;

public class PsmCheckPanel extends Panel
{
	private static final long serialVersionUID = 1L;

	// ------------------------------------------------------------------------------------
	private PsmCheckTableModel tableModel = null;

	// ------------------------------------------------------------------------------------
	public PsmCheckPanel(List<PsmCheckData> psmCheckList)
	{
		Panel bottomPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		Label label = new Label(LanguageManager2.getString("fabgui.APPROVEDLOC.Label.3008"));
		bottomPanel.add(label);

		Panel psmCheckTablePanel = new Panel();
		// A single growing column lets the scroll pane fill the panel's width.
		psmCheckTablePanel.setLayout(new MigLayout("fill", "[fill,grow]", "[]"));

		tableModel = new PsmCheckTableModel(psmCheckList);
		TableSorter tableSorter = new TableSorter(tableModel);

		Table table = new Table(tableSorter);
		table.setEditable(true);
		tableSorter.setTableHeader(table.getTableHeader());
		// Column reordering is turned off, so view columns stay in model order; the renderer
		// depends on this because it reads split, join and merge values at fixed positions 2 to 4.
		tableSorter.getTableHeader().setReorderingAllowed(false);
		table.setShading(true);
		table.setOversizeable(true);
		table.setSelectionOnTop(false);

		table.setDefaultRenderer(Object.class, new PsmCheckTableRenderer());

		ScrollPane scrollPane = new ScrollPane(table);
		psmCheckTablePanel.add(scrollPane, "Center");

		add(psmCheckTablePanel);
		add(bottomPanel, "South");
		setPreferredSize(new Dimension(450, 200));
	}

	// ------------------------------------------------------------------------------------
	public PsmCheckTableModel getTableModel()
	{
		// This returns the unsorted model, so its row indices are model indices, not the sorted
		// view order.
		return tableModel;
	}

}
