/*
 * Passes the selected alarm-list row to MainDataManager, which loads that tool's details and shows
 * its last alarm in the info fields.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.webgui.gui.table.Table;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AlarmListSelectionListener implements ListSelectionListener {

	private final Table table;
	private final MainDataManager dataManager;

	AlarmListSelectionListener(MainDataManager dataManager, Table table) {
		this.table = table;
		this.dataManager = dataManager;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only the final selection event is handled, which avoids a service call for each
		// intermediate step of a selection change.
		if (e.getValueIsAdjusting()) {
			return;
		}
		this.dataManager.onListTableSelection(table.getSelectedRow());
	}
}
