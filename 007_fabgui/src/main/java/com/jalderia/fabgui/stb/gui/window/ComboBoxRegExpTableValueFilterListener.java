package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ComboBoxRegExpTableValueFilterListener extends ComboBoxRegExpFilterListener implements TableModelListener {

	public ComboBoxRegExpTableValueFilterListener(StbTable<?, ?> aTable, int aColumnNo) {
		super(aTable, aColumnNo);
		aTable.getModel().addTableModelListener(this);
	}

	@Override
	public synchronized void tableChanged(TableModelEvent event) {
		ComboBox component = getComponent();
		// An insert or update with a valid row range only adds the new distinct values. Anything
		// else, such as a delete or a full change, rebuilds the list.
		if ((TableModelEvent.INSERT == event.getType() || TableModelEvent.UPDATE == event.getType()) && event.getFirstRow() >= 0 && event.getLastRow() < getTable().getModel().getRowCount()) {
			for (int i = event.getFirstRow(); i <= event.getLastRow(); i++) {
				Object value = getTable().getModel().getValueAt(i, getColumnNo());
				if (getItemPos(value) < 0) {
					// d.h. Wert kommt noch nicht vor
					// quick&dirty "single stepping"

					addItemOrdered(value);
				}
			}
		}
		else { // no row specified or added rows removed again

			// A TreeSet sorts and removes duplicates, but it needs mutually comparable, non-null
			// values.
			final Set<Object> valueSet = new TreeSet<Object>();

			for (int i = 0; i < getTable().getModel().getRowCount(); i++) {
				Object cellValue = getTable().getModel().getValueAt(i, getColumnNo());
				if (cellValue != null) {
					valueSet.add(cellValue);
				}
			}

			// rebuild values of combobox
			// store current selection
			Object selectedItem = component.getSelectedItem();

			// remove all values from combobox
			// keep selected entry
			for (int i = 1; i < component.getItemCount(); i++) { // 1st item is
																	// empty item
				Object item = component.getItemAt(i);
				// Removes everything after the empty entry except the current selection, so the
				// active filter stays selected; i-- makes up for the shifted index.
				if (item == null || !item.equals(selectedItem)) {
					component.removeItemAt(i);
					i--;
				}
			}

			// add all values (except the one that is already in combobox)
			for (Object value : valueSet) {
				// The kept selection is not added again. Other values go in sorted order after it.
				if (!value.equals(selectedItem)) {
					component.addItem(value);
				}
			}

		}

	}

}
