package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfig;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditNew;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditableList;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigEditableText;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigFixedList;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigReadOnly;
import com.jalderia.fabgui.eiconfig.data.BasicData.ColumnConfigVisitor;

/**
 * Edit check visitor.
 * 
 * 
 */
final class ComponentEntryEditCheck implements ColumnConfigVisitor<Boolean> {
	
	/** Column configuration to check. */
	private final ColumnConfig columnConfig;
	
	/** Flag indicating whether the configuration is new. */
	private final boolean isNew;
	
	
	/**
	 * Main constructor.
	 * 
	 * @param columnConfig
	 *            column configuration to check
	 * @param isNew
	 *            flag indicating whether the configuration is new
	 */
	ComponentEntryEditCheck(final ColumnConfig columnConfig, final boolean isNew) {
		this.columnConfig = columnConfig;
		this.isNew = isNew;
	}
	
	/**
	 * Method check.
	 * 
	 * @return <code>true</code> if column is editable; <code>false</code> otherwise
	 */
	boolean check() {
		// Every accept returns a non-null Boolean, so unboxing here cannot fail.
		return (this.columnConfig.visit(this).booleanValue());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean accept(final ColumnConfigReadOnly columnConfig) {
		return (Boolean.FALSE);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean accept(final ColumnConfigEditNew columnConfig) {
		// Editable only for new or copied rows.
		return (Boolean.valueOf(this.isNew));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean accept(final ColumnConfigEditableText columnConfig) {
		return (Boolean.TRUE);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean accept(final ColumnConfigEditableList columnConfig) {
		return (Boolean.TRUE);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean accept(final ColumnConfigFixedList columnConfig) {
		return (Boolean.TRUE);
	}
	
}
