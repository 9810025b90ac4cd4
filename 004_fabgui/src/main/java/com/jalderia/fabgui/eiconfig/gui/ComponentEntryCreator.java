/*
 * Builds the table cell component for one column, choosing its kind through the
 * ColumnConfigVisitor double dispatch. create passes this visitor to the stored configuration.
 * Read-only, edit-new and editable-text columns get a LabelEntry, and only the read-only one is
 * marked not editable. Editable lists get a combo box over the value set given to the constructor,
 * with the box editable. Fixed lists get a combo box over their own fixed values, with the box not
 * editable. Every component uses the same edit click count.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfig;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditNew;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditableList;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditableText;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigFixedList;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigReadOnly;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigVisitor;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Create a component entry visitor.
 * 
 * 
 */
final class ComponentEntryCreator implements ColumnConfigVisitor<ComponentEntry> {
	
	/** User click count for edit panel. */
	private final int EDIT_CLICK_COUNT = 2;
	
	/** Column configuration to create component for. */
	private final ColumnConfig columnConfig;
	
	/** Value. */
	private final String value;
	
	/** Value list. */
	private final Set<String> valueSet;
	
	
	/**
	 * Main constructor.
	 * 
	 * @param columnConfig
	 *            column configuration to create component for
	 * @param value
	 *            value for the component
	 * @param valueSet
	 *            set of all selectable values
	 */
	ComponentEntryCreator(final ColumnConfig columnConfig, final String value, final Set<String> valueSet) {
		this.columnConfig = columnConfig;
		this.value = value;
		
		// Used only by the editable-list branch. Fixed lists build their own set from the column's
		// fixed values instead.
		this.valueSet = valueSet;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ComponentEntry accept(final ColumnConfigReadOnly columnConfig) {
		// The read-only label is marked not editable, yet it still gets the same click count as
		// the other kinds.
		final LabelEntry labelEntry = new LabelEntry(this.value);
		labelEntry.setEditable(false);
		labelEntry.setEditClickCount(EDIT_CLICK_COUNT);
		
		return (labelEntry);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ComponentEntry accept(final ColumnConfigEditNew columnConfig) {
		final LabelEntry labelEntry = new LabelEntry(this.value);
		// Always editable here. Whether the row is new is decided separately by
		// ComponentEntryEditCheck, not by this component.
		labelEntry.setEditable(true);
		labelEntry.setEditClickCount(EDIT_CLICK_COUNT);
		
		return (labelEntry);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ComponentEntry accept(final ColumnConfigEditableText columnConfig) {
		final LabelEntry labelEntry = new LabelEntry(this.value);
		labelEntry.setEditable(true);
		labelEntry.setEditClickCount(1);
		labelEntry.setEditClickCount(EDIT_CLICK_COUNT);
		
		return (labelEntry);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ComponentEntry accept(final ColumnConfigEditableList columnConfig) {
		// The selectable values come from the shared value set, and the current value is passed as
		// the initial selection.
		final ComboBoxEntry comboBoxEntry = new ComboBoxEntry(this.valueSet, this.value);
		// True, unlike the fixed list, so the box itself accepts input as well as selection.
		comboBoxEntry.setBoxEditable(true);
		comboBoxEntry.setEditable(true);
		
		comboBoxEntry.setEditClickCount(EDIT_CLICK_COUNT);
		return (comboBoxEntry);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ComponentEntry accept(final ColumnConfigFixedList columnConfig) {
		final List<String> fixedValues = columnConfig.getFixedValues();
		
		// Copying into a HashSet drops duplicates and the list order. For example, fixed values
		// [A, B, A] give the set {A, B}. A null list makes the HashSet constructor throw a
		// NullPointerException.
		final Set<String> valueSet = new HashSet<String>(fixedValues);
		
		final ComboBoxEntry comboBoxEntry = new ComboBoxEntry(valueSet, this.value);
		comboBoxEntry.setBoxEditable(false);
		comboBoxEntry.setEditable(true);
		
		comboBoxEntry.setEditClickCount(EDIT_CLICK_COUNT);
		return (comboBoxEntry);
	}
	
	/**
	 * Method create.
	 * 
	 * @return created component entry
	 */
	public ComponentEntry create() {
		// The configuration's visit calls back the accept overload for its concrete type, and that
		// overload's component is returned.
		return (this.columnConfig.visit(this));
	}
	
}
