/*
 * Abstract table model adding a locking-allowed flag, true by default, which callers can set and
 * read.
 */
package com.jalderia.fabgui.webgui.gui.table;

import javax.swing.table.AbstractTableModel;

public abstract class MappedTableModel extends AbstractTableModel {
	private boolean m_isLockingAllowed = true;

	public MappedTableModel() {
	}

	public void setLockingAllowed(boolean theFlag) {
		m_isLockingAllowed = theFlag;
	}

	public boolean isLockingAllowed() {
		return m_isLockingAllowed;
	}

	
}
