/*
 * Contract that lets actions such as ChangeOperationAction work with a process-hold preview panel.
 * It gives access to the preview table, its sorter, the ID-keyed entry map and the owning
 * selection panel.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.data.MyTableSorter;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.util.Hashtable;

public interface ProcessHoldPanelInterface 
{
	public void addSearchEntries(RouteEntry[] searchEntries);

	public Table getPreviewTable();

	public MyTableSorter getPreviewTableSorter();

	public Hashtable<String, RouteEntry> getPreViewEntries();

	public ProcessHoldSelectionPanel getParentPanel();
}
