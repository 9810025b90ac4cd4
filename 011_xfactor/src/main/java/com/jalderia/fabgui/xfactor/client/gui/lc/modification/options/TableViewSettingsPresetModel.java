/*
 * Combo-box value for one view column of the settings table. It offers MINIMAL and ALL, plus
 * CURRENT only while the column's check boxes match neither. It reacts to single-cell table events
 * for its own column by re-deriving its selection. It reports each selection change as an item
 * event to its listeners, which is how TableConfigTableModel applies a chosen preset.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Model for combo-box entry item allowing selection of preset columns
 * or <Current> for manually selection of columns.
 */
class TableViewSettingsPresetModel extends ComboBoxEntry implements ItemSelectable, TableModelListener {

	public static final String MINIMAL = "Minimal";
	public static final String ALL = "All";
	public static final String CURRENT = "<Current>";

	private static final long serialVersionUID = 1L;
	private Set<String> presetSet;
	/**
	 * The table column this model follows; events for other columns are ignored.
	 */
	private int colIdx;
	private EventListenerList listenersList;
	
	public TableViewSettingsPresetModel(String defaultItem, int colIdx) {
		
		this.listenersList = new EventListenerList();
		this.presetSet = new HashSet<String>(Arrays.asList(new String[] {MINIMAL, ALL }));
		
		// Only the three known values are accepted, and CURRENT becomes a choice only when it is
		// the starting value.
		if (! (presetSet.contains(defaultItem) || CURRENT.equals(defaultItem))) {
			throw new IllegalArgumentException("invalid preset: " + defaultItem);
		}
		
		if (CURRENT.equals(defaultItem)) {
			presetSet.add(CURRENT);
		}
		
		this.colIdx = colIdx;
		
		setValues(presetSet, defaultItem);
	}
	
	@Override
	public Object[] getSelectedObjects() {
		return new Object[] {getValue()};
	}
	
	@Override
	public void addItemListener(ItemListener l) {
		listenersList.add(ItemListener.class, l);
	}
	
	@Override
	public void removeItemListener(ItemListener l) {
		listenersList.remove(ItemListener.class, l);
	}
	
	@Override
	public void setValue(String entryValue) {
		
		// Acts only when the value differs from the current one and is among the offered values.
		// Choosing a real preset removes CURRENT from the set.
		if (getValue() != entryValue && getValues().contains(entryValue)) {
			
			super.setValue(entryValue);
			
			if (entryValue != CURRENT) {
				removeItem(CURRENT);
			}
			
			fireSelectedItemChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, entryValue, ItemEvent.SELECTED));
		}
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		 
		if (e.getSource() instanceof TableConfigTableModel) {
			TableConfigTableModel src = (TableConfigTableModel) e.getSource();

			// Compared with the event's column, so a fireTableDataChanged event, whose column is
			// ALL_COLUMNS, never reaches this logic.
			if (e.getColumn() == colIdx) {
				
				if (src.isMinimalSelected(colIdx)) {
					removeItem(CURRENT);
					setValue(MINIMAL);
				} else if (src.isAllSelected(colIdx)) {
					removeItem(CURRENT);
					setValue(ALL);
				} else {
					// CURRENT is put back first, because setValue only accepts offered values.
					addItem(CURRENT);
					setValue(CURRENT);
				}
			}
		}
	}

	private void fireSelectedItemChanged(ItemEvent event) {
		for (ItemListener listener : listenersList.getListeners(ItemListener.class)) {
			listener.itemStateChanged(event);
		}
	}
	
	private void addItem(String item) {
		presetSet.add(item);
	}
	
	private void removeItem(String item) {
		presetSet.remove(item);
	}
}
