/*
 * Reads the current text back out of a cell's component entry, choosing the conversion by column
 * kind. getValue hands this visitor to the stored column configuration, and its visit method calls
 * the matching accept overload. Read-only columns yield a fixed single space. Every other kind
 * returns the entry's text.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfig;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditNew;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditableList;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditableText;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigFixedList;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigReadOnly;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigVisitor;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

/**
 * Copy value to component entry visitor.
 * 
 * 
 */
final class ComponentEntryCopyValue implements ColumnConfigVisitor<String> {
	
	/** Column configuration. */
	private final ColumnConfig columnConfig;
	
	/** Component entry. */
	private final ComponentEntry componentEntry;
	
	
	/**
	 * Main constructor.
	 * 
	 * @param columnConfig
	 *            column configuration to check
	 * @param componentEntry
	 *            component entry to copy data
	 */
	ComponentEntryCopyValue(final ColumnConfig columnConfig, final ComponentEntry componentEntry) {
		// The columnConfig field decides which accept overload runs. The configuration passed to
		// each accept method is not read.
		this.columnConfig = columnConfig;
		this.componentEntry = componentEntry;
	}
	
	/**
	 * Method getValue.
	 * 
	 * @return value from component entry
	 */
	String getValue() {
		// Double dispatch: the concrete ColumnConfig subclass calls back the accept overload for
		// its own type.
		return (this.columnConfig.visit(this));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String accept(final ColumnConfigReadOnly columnConfig) {
		// Returns a single space whatever the entry holds, so the component entry is never read
		// for read-only columns.
		return (" ");
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String accept(final ColumnConfigEditNew columnConfig) {
		// Editable kinds convert the entry's object with toString, so for a combo box the text of
		// the selected value is returned.
		return (this.componentEntry.getEntry().toString());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String accept(final ColumnConfigEditableText columnConfig) {
		return (this.componentEntry.getEntry().toString());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String accept(final ColumnConfigEditableList columnConfig) {
		return (this.componentEntry.getEntry().toString());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String accept(final ColumnConfigFixedList columnConfig) {
		return (this.componentEntry.getEntry().toString());
	}
	
}
