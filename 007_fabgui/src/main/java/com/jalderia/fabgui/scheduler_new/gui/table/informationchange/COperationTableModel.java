/*
 * Lists flow operations with a 1-based row number, the operation number and the operation id.
 * sortOperations reorders the inherited m_Objects list in place by sequence number, and that
 * changes which operation getAt returns for each row.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CFlowOperation;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;

import java.util.Collections;
import java.util.Comparator;

public class COperationTableModel extends ATableModel<CFlowOperation>
{
	/**
	 * Header language keys for columns 0, 1 and 2 in getValueAt.
	 */
	private final String[] l_ColumnNames = 
			{
				"fabgui.SCHED.ColumnName.0033",
				"fabgui.SCHED.ColumnName.0026",
				"fabgui.SCHED.ColumnName.0025"
			};

	public COperationTableModel()
	{
		
	}
	
	
	
	@Override
	public String[] getColumnNames()
	{
		return l_ColumnNames;
	}

	@Override
	public Object getValueAt(int p_rowIndex, int p_columnIndex)
	{
		CFlowOperation l_CurrentFlowOperation = getAt(p_rowIndex);
		
		
		switch (p_columnIndex)
		{
			case 0:
			{
				return p_rowIndex+1; 
			}
			case 1:
			{
				return l_CurrentFlowOperation.getOperationNumber(); 	
			}
			case 2:
			{
				return l_CurrentFlowOperation.getOperationID(); 
			}
			default:
			{
				return "";
			}
		}
		
		
	}

	
	/**
	 * Sorts in ascending order by getSeqNo, using the difference cast to int. For example,
	 * sequence numbers 5 and 3 give 2, so the operation with 3 comes first.
	 */
	public void sortOperations()
	{
		Collections.sort(this.m_Objects,new Comparator<CFlowOperation>()
		{
			@Override
			public int compare(CFlowOperation p_o1, CFlowOperation p_o2) 
			{
				return (int)(p_o1.getSeqNo() - p_o2.getSeqNo());
			}
		});
	}
}
