/*
 * Sorter that ignores sorting-status changes for locked columns. setLockedColumns adds column
 * indexes to a map used as a set, keeping earlier entries and collapsing duplicates.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.util.HashMap;

public class CTableSorter extends TableSorter {
	
	HashMap<Integer,Integer> m_Map = new HashMap<>();

	public void setLockedColumns(int[] p_LockedColumns) {
		for (int i = 0; i < p_LockedColumns.length; i++) {
			Integer l_Integer = new Integer(p_LockedColumns[i]);
			m_Map.put(l_Integer, l_Integer);
		}
	}

	public void setSortingStatus(int p_theColumn, int p_theStatus) {
		if (!m_Map.containsKey(new Integer(p_theColumn))) {
			super.setSortingStatus(p_theColumn, p_theStatus);	
		}
		
	}
	
}
