/*
 * Keeps a list of StartsPlanEntry rows for a Swing table, taking column names from StartsPlanEntry
 * and each cell from the entry's getERPValueAt. Most methods lock on the list itself while
 * touching it. The mutators fire a table change event after releasing that lock, so listeners read
 * the new content.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.productrequest;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * This model is used to display start plan entries.
 * 
 */
public class StartPlanSelectionTableModel extends AbstractTableModel implements ISchedulerConstants {
	/**
	 * Serves both as row storage and as the lock object, so the reference must never be replaced.
	 */
	private final ArrayList<StartsPlanEntry> m_Objects = new ArrayList<StartsPlanEntry>();

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return StartsPlanEntry.getColumnNames().length;
	}

	@Override
	public String getColumnName(int p_Column) {

		return StartsPlanEntry.getColumnNames()[p_Column];

	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		int size;
		synchronized (m_Objects) {
			size = m_Objects.size();
		}
		return size;
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int p_rowIndex,
	    int p_columnIndex) {
		Object l_ReturnValue;

		synchronized (m_Objects) {
			StartsPlanEntry entry = m_Objects.get(p_rowIndex);

			l_ReturnValue = entry.getERPValueAt(p_columnIndex);
		}

		return l_ReturnValue;
	}

	public void add(StartsPlanEntry p_Obj) {
		synchronized (m_Objects) {
			m_Objects.add(p_Obj);
		}
		// Each addition fires a full data-changed event rather than a rows-inserted event, so the
		// table redraws every row.
		fireTableDataChanged();
	}

	public void add(StartsPlanEntry[] p_Objs) {
		synchronized (m_Objects) {
			m_Objects.addAll(Arrays.asList(p_Objs));
		}
		fireTableDataChanged();
	}

	/**
	 * Returns the entry at the given row.
	 */
	public StartsPlanEntry getAt(int p_RowIndex) {
		StartsPlanEntry entry;

		synchronized (m_Objects) {
			entry = m_Objects.get(p_RowIndex);
		}

		return entry;
	}

	public void clear() {
		synchronized (m_Objects) {
			m_Objects.clear();
		}
		fireTableDataChanged();
	}

	public int indexOf(StartsPlanEntry p_Entry) {
		return m_Objects.indexOf(p_Entry);
	}

	public StartsPlanEntry[] getElements() {
		return m_Objects.toArray(new StartsPlanEntry[0]);
	}

	/**
	 * Refreshes only the row holding the given entry, which indexOf finds by equals. For example,
	 * an entry at index 3 fires an update for rows 3 to 3, while an entry not in the list falls
	 * back to a full refresh.
	 */
	public void fireTableDataChanged(StartsPlanEntry p_Entry) {
		synchronized (m_Objects) {
			int l_RowIndex = indexOf(p_Entry);
			if (l_RowIndex > -1) {
				fireTableRowsUpdated(l_RowIndex, l_RowIndex);
			} else {
				fireTableDataChanged();
			}
		}
	}
}
