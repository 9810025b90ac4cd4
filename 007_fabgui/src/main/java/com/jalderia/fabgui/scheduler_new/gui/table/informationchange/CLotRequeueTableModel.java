/*
 * Displays one row per tracked lot requeue, comparing each field of the original element with the
 * current element. Every comparison cell reuses a single LabelEntry, which getCustomizedLabelEntry
 * fills with committed original text, pending current text and a tooltip. The fifteen header keys
 * correspond in order to the column indexes 0 to 14 handled in getValueAt.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CChangeTrackingElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotRequeueData;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Date;

import org.apache.log4j.Logger;


public class CLotRequeueTableModel extends ATableModel<CChangeTrackingElement<CLotRequeueData>>
{
	
	/**
	 * The logger name resolves to this class through the stack trace of the Throwable created
	 * during static initialization.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	

	/**
	 * The one entry returned by every comparison cell; its contents are overwritten by the next
	 * getValueAt call.
	 */
	private final LabelEntry m_CurrentLabelEntry;
	
	public CLotRequeueTableModel()
	{
		
		Label l_CurrentLabel = new Label();
		
		m_CurrentLabelEntry = new LabelEntry(l_CurrentLabel, "");
		
	}

	
	/**
	 * The order of these keys must stay aligned with the case numbers in getValueAt.
	 */
	private final String[] m_ColumnNames = 
	{
	
		"fabgui.SCHED.ColumnName.0033",
		"fabgui.SCHED.ColumnName.0029",		
		"fabgui.SCHED.ColumnName.0008",
		"fabgui.SCHED.ColumnName.0002",
		"fabgui.SCHED.ColumnName.0003",
		"fabgui.SCHED.ColumnName.0025",
		"fabgui.SCHED.ColumnName.0030",
		"fabgui.SCHED.ColumnName.0031",
		"fabgui.SCHED.ColumnName.0004",
		"fabgui.SCHED.ColumnName.0005",
		"fabgui.SCHED.ColumnName.0007",
		"fabgui.SCHED.ColumnName.0012",
		"fabgui.SCHED.ColumnName.0015",
		"fabgui.SCHED.ColumnName.0016",
		"fabgui.SCHED.ColumnName.0006",
		
		
		
	};
	


	@Override
	public Object getValueAt(int p_rowIndex, int p_columnIndex) 
	{
	
			CLotRequeueData l_OriginalValue = getAt(p_rowIndex).getOriginalElement();
			CLotRequeueData l_CurrentValue = getAt(p_rowIndex).getCurrentElement();
			
			switch (p_columnIndex) 
			{
				case 0: //Row number
					// Shows a 1-based row number, so row index 0 displays as 1.
					return p_rowIndex+1;
				case 1:
					// Status is taken from the original element's process state, not from the
					// current element's.
					return getStatus(l_OriginalValue.getProcessState());
				case 2: //Lot ID
					return l_CurrentValue.getLotId();
				case 3: //Product
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getProductId(), l_CurrentValue.getProductId(), false);
				case 4: //Route
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getRouteId(), l_CurrentValue.getRouteId(), false);
				case 5: //Operation
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getOriginalOperationId(), l_CurrentValue.getOriginalOperationId(), false);
				case 6: //Operation number
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getCurrentOperationNumber(), l_CurrentValue.getCurrentOperationNumber(), false);
				case 7: //Priority
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getPriorityClass().toString(), l_CurrentValue.getPriorityClass().toString(), false);
				case 8: 
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getSubLotType(), l_CurrentValue.getSubLotType(), false);
				case 9: //Customer code
				{
									
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getCustomerCode(), l_CurrentValue.getCustomerCode(), false);
				}
				case 10: 
				{
								
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getManufacturingOrderNumber(), l_CurrentValue.getManufacturingOrderNumber(), false);
				}
				case 11: 
				{
									
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getLotOwner(), l_CurrentValue.getLotOwner(), false);
				}
				case 12: 
				{
					// Both dates are formatted before they are compared, so the tooltip shows
					// formatted text. Both the original and current planned start dates must be
					// non-null.
					String  l_OriginalTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat",  l_OriginalValue.getPlannedStartDate().getTime());
					String  l_CurrentTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat",  l_CurrentValue.getPlannedStartDate().getTime());
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalTime, l_CurrentTime, false);
				}
				case 13: 
				{
					// The same formatting and non-null rule applies to the planned finish dates.
					String  l_OriginalTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat",  l_OriginalValue.getPlannedFinishDate().getTime());
					String  l_CurrentTime = LanguageManager2.getTimeFor("fabgui.GUI.DateFormat",  l_CurrentValue.getPlannedFinishDate().getTime());
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalTime, l_CurrentTime, false);
				}
				
				case 14: 
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getLotComment(), l_CurrentValue.getLotComment(), false);
				
				default:
					return "";
		}
		
	}

	/**
	 * Works like the priority-change model's version, except that the tooltip is built from fixed
	 * English text. For example, original "A" and actual "B" give "Original: <A>, New:<B>".
	 */
	public LabelEntry getCustomizedLabelEntry(LabelEntry p_Entry, String p_OriginalText, String p_ActualText, boolean p_CommitChanges )
	{
		if ( p_CommitChanges )
		{
			p_Entry.setText(p_ActualText);
			p_Entry.commit();
			p_Entry.setToolTipText(null);
		}
		else
		{
			p_Entry.setText(p_OriginalText);
			p_Entry.commit();
			
			p_Entry.setText(p_ActualText);
			p_Entry.setToolTipText("Original: <" + p_OriginalText + ">, New:<" + p_ActualText+ ">");
		}
		return p_Entry;
	}

	
	/**
	 * p_Date must be non-null.
	 */
	public String getTime(Date p_Date)
	{
		return LanguageManager2.getTimeFor("fabgui.GUI.DateFormat", p_Date.getTime()); 
	}
	
	@Override
	public String[] getColumnNames() 
	{
		return m_ColumnNames;
	}

		
}
