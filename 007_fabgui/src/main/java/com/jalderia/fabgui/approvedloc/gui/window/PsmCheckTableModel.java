/*
 * Serves PSM check rows to a Swing table in five columns: a selection checkbox, lot id, and the
 * split, join and merge points. The enum's declaration order fixes each column's position and
 * header. Only the checkbox cell can be edited, and only for rows whose PSM points permit it.
 * getPsmCheckData reads every cell back through getValueAt to rebuild the rows, and
 * getSelectedPsmLotIds keeps the lot ids of the rows whose checkbox is set.
 */
package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.ApprovedLocateConstants;
import com.jalderia.fabgui.approvedloc.data.PsmCheckData;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class PsmCheckTableModel extends AbstractTableModel implements ApprovedLocateConstants
{
	private static final long serialVersionUID = 1L;
	private List<PsmCheckData> psmCheckList;

	//--------------------------------------
	public static enum PsmTableColumn
	{
		/**
		 * Declaration order is the column order, with positions 0 to 4; the display names double
		 * as header text.
		 */
		SELECTEDFLAG("Select Lot"), LOTID("Lot Id"), SPLITPOINT("PSM_SPLIT_POINT"), JOINPOINT("PSM_JOIN_POINT"), MERGEPOINT(
				"PSM_MERGE_POINT");
		private final String displayName;

		public String getDisplayName()
		{
			return displayName;
		}

		PsmTableColumn(String name)
		{
			displayName = name;
		}

		public static PsmTableColumn getColumnAt(int position)
		{
			PsmTableColumn result = null;
			PsmTableColumn[] values = PsmTableColumn.values();
			// Any position at or beyond the number of columns gives null.
			if (values != null && position < values.length)
			{
				result = values[position];
			}
			return result;
		}

		public static int getPosition(PsmTableColumn column)
		{
			PsmTableColumn[] values = PsmTableColumn.values();
			if (values != null && values.length > 0)
			{
				// This is a linear scan, so each constant's position equals its declaration index;
				// an unmatched or null column gives -1.
				for (int i = 0; i < values.length; i++)
				{
					if (values[i] == column)
					{
						return i;
					}
				}
			}
			return -1;
		}

		public static String[] displayNames()
		{
			PsmTableColumn[] values = PsmTableColumn.values();
			String[] names = new String[values.length];
			for (int i = 0; i < values.length; i++)
			{
				names[i] = values[i].displayName;
			}
			return names;
		}
	}

	//--------------------------------------
	public PsmCheckTableModel(List<PsmCheckData> psmCheckList)
	{
		this.psmCheckList = psmCheckList;
	}

	// ---------------------------------------  
	@Override
 	public int getRowCount()
	{
		int size = ((psmCheckList != null && psmCheckList.size() > 0) ? psmCheckList.size() : 0);
		return size;
	}

	//--------------------------------------
	@Override
	public int getColumnCount()
	{
		// The count comes from the enum, so adding a constant adds a column.
		return PsmTableColumn.displayNames().length;
	}

	//--------------------------------------
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		PsmCheckData row = getRowAt(rowIndex);
		
		switch (PsmTableColumn.getColumnAt(columnIndex))
		{
			case SELECTEDFLAG:
				return row.getFlag();
			case LOTID:
				String lotId = row.getLotId();
				return lotId;
			case SPLITPOINT:
				String splitPoint = row.getPsmSplit();
				return splitPoint; 
			case JOINPOINT:
				String joinPoint = row.getPsmJoin();
				return joinPoint;
			case MERGEPOINT:
				String mergePoint = row.getPsmMerge();
				return mergePoint;
			default:
				// This is reached only when the column maps to a constant that has no case above.
				return row;
		}
	}

	//--------------------------------------
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Column 0 is SELECTEDFLAG; all other cells are read-only.
		if (columnIndex == 0)
		{
			PsmCheckData psmCheckData = getRowAt(rowIndex);
			// The case is ignored: a join of "yes" alone allows editing, and so does a row with
			// both split and merge set to "Yes". A row with only split set to "Yes" stays
			// read-only.
			return (psmCheckData.getPsmJoin().equalsIgnoreCase("Yes")|| ((psmCheckData.getPsmMerge()
					.equalsIgnoreCase("Yes")) && (psmCheckData.getPsmSplit().equalsIgnoreCase("Yes"))));
		}
		return false;
	}

	//--------------------------------------
	public PsmCheckData getRowAt(int rowIndex)
	{
		// An empty or missing list gives null for any index, and the callers above dereference
		// that result.
		if (psmCheckList != null && !psmCheckList.isEmpty())
		{
			return psmCheckList.get(rowIndex);
		}
		return null;
	}
	
	//--------------------------------------
	@Override
	public String getColumnName(int column)
	{
		return PsmTableColumn.getColumnAt(column).displayName;
	}
	
	//--------------------------------------
	public List<PsmCheckData> getPsmCheckData()
	{
		List<PsmCheckData> list = new ArrayList<PsmCheckData>();
		for (int i = 0; i < getRowCount(); i++)
		{
			// Every cell is fetched through getValueAt by enum position, so the rows here follow
			// the column mapping above; the checkbox cell is expected to hold a CheckBoxEntry.
			CheckBoxEntry entry = (CheckBoxEntry) getValueAt(i, PsmTableColumn.getPosition(PsmTableColumn.SELECTEDFLAG));
			String lotId = getValueAt(i, PsmTableColumn.getPosition(PsmTableColumn.LOTID)).toString();
			String psmSplitPoint = getValueAt(i, PsmTableColumn.getPosition(PsmTableColumn.SPLITPOINT)).toString();
			String psmJoinPoint = getValueAt(i, PsmTableColumn.getPosition(PsmTableColumn.JOINPOINT)).toString();
			String psmMergePoint = getValueAt(i, PsmTableColumn.getPosition(PsmTableColumn.MERGEPOINT)).toString();
			list.add(new PsmCheckData(entry, lotId, psmSplitPoint, psmJoinPoint, psmMergePoint));
		}
		return list;
	}

	//--------------------------------------
	public List<String> getSelectedPsmLotIds()
	{
		List<PsmCheckData> psmList = getPsmCheckData();

		Iterator<PsmCheckData> it =  psmList.iterator();
		List<String> selectedRows = new ArrayList<String>();
		while (it.hasNext())
		{
			PsmCheckData tempPsmCheckData = it.next();
			// A row counts as selected when its checkbox entry's state is true; lot ids are
			// returned in model row order.
			boolean flag = tempPsmCheckData.getFlag().getState();
			if (flag)
			{
				selectedRows.add(tempPsmCheckData.getLotId());			
			}
		}
		return selectedRows;
	}

}
