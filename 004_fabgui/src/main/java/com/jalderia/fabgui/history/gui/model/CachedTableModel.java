/*
 * A DefaultTableModel subclass that declares an id string and a static counter shared by all
 * instances.
 */
package com.jalderia.fabgui.history.gui.model;

import javax.swing.table.DefaultTableModel;

public class CachedTableModel
extends DefaultTableModel
{
	static final long serialVersionUID = 1L;

	protected String m_ID = null;
	protected static int m_IDCount = 0;
}
