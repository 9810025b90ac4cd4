package com.jalderia.fabgui.shipping.util;

import javax.swing.ListCellRenderer;

/**
 * List whose cells are drawn by a table-style renderer shared by every cell of the list.
 */
public class CTableList extends CList {
	
	protected final MyTableJListCellRenderer m_Renderer = new MyTableJListCellRenderer();
	
	/*
	 * 
	 * MEMBER FUNCTIONS
	 * 
	 */

	protected ListCellRenderer getRenderer() {
		return m_Renderer;
	}

	/*
	 * 
	 * INNER CLASSES
	 * 
	 */

	/**
	 * 
	 * Specialized Cell renderer for use with this list
	 * 
	 */

	public static class MyTableJListCellRenderer extends MyJListCellRenderer {

	}
	
	
}
