/*
 * Shows each lot group as two kinds of rows: a current-data row that compares original and current
 * lot fields, and a user-change row that shows only the priority, customer priority, purpose and
 * test priority values the user edited. getEntryTypeAt picks the row kind, and getAt supplies the
 * group element that holds the original, current and user-changed parts. Two LabelEntry objects
 * are shared by all cells and are rewritten on each getValueAt call, so a returned entry is only
 * valid until the next call. getMergedData applies a row's user changes to its current data.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.informationchange;

import com.jalderia.fabgui.scheduler_new.data.IEntryType;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CGroupElement;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotInformationChangeData;
import com.jalderia.fabgui.scheduler_new.gui.table.CUserChangeElement;
import com.jalderia.fabgui.scheduler_new.utility.gui.table.grouptable.AChangeTableModel;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;


public class CLotPriorityChangeTableModel extends AChangeTableModel<CGroupElement<CLotInformationChangeData,CUserChangeElement>>
{
	
	/**
	 * The logger is named after the class whose static initializer creates the Throwable, which is
	 * this class.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	/**
	 * Shared pink, bold entry returned for every edited cell in user-change rows.
	 */
	private final LabelEntry m_ChangedEntry;
	/**
	 * Shared entry returned for every original-versus-current comparison cell in current-data
	 * rows.
	 */
	private final LabelEntry m_CurrentLabelEntry;
	
	public CLotPriorityChangeTableModel()
	{
		Label l_ChangedLabel = new Label();
		l_ChangedLabel.setForeground(Color.PINK);
		l_ChangedLabel.setFont(l_ChangedLabel.getFont().deriveFont(Font.BOLD));
		m_ChangedEntry = new LabelEntry(l_ChangedLabel, "");
		
		Label l_CurrentLabel = new Label();
		
		m_CurrentLabelEntry = new LabelEntry(l_CurrentLabel, "");
		
	}

	
	/**
	 * Language keys for the header; the thirteen entries map in order to column indexes 0 to 12 in
	 * getValueAt.
	 */
	private final String[] m_ColumnNames = 
	{
		"fabgui.SCHED.ColumnName.0028",
		"fabgui.SCHED.ColumnName.0029",
		"fabgui.SCHED.ColumnName.0008",
		"fabgui.SCHED.ColumnName.0002",
		"fabgui.SCHED.ColumnName.0025",
		"fabgui.SCHED.ColumnName.0004",
		"fabgui.SCHED.ColumnName.0005",
		"fabgui.SCHED.ColumnName.0014",
		"fabgui.SCHED.ColumnName.0035",
		"fabgui.SCHED.ColumnName.0031",
		"fabgui.SCHED.ColumnName.0036",
		"fabgui.SCHED.ColumnName.0037",
		"fabgui.SCHED.ColumnName.0044",
	};
	
	
	/**
	 * Returns an empty string when the map is null or has no value for the type, so the comparison
	 * cells never get null text.
	 */
	private final String getStateStr( Map<CLotData.ELotStateTypes, CLotData.ELotStates> states,CLotData.ELotStateTypes stateType )
	{
		if ( null != states && null != states.get( stateType ))
		{
			return states.get( stateType ).toString(); 
		}
		return "";
	}

	@Override
	public Object getValueAt(int p_rowIndex, int p_columnIndex) 
	{
	
		
		// Any row type other than CurrentData is treated as a user-change row.
		if (getEntryTypeAt(p_rowIndex) == IEntryType.EEntryType.CurrentData)
		{
			CLotInformationChangeData l_OriginalValue = getAt(p_rowIndex).getOriginalElement();
			CLotInformationChangeData l_CurrentValue = getAt(p_rowIndex).getCurrentElement();
			
			switch (p_columnIndex) 
			{
				case 0:
					// The changeable flag comes from the original element, not the current one.
					return l_OriginalValue.isChangeable();
				case 1:
					return "";
				case 2: //Lot ID
					return l_CurrentValue.getLotId();
				case 3: //Product
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getProductId(), l_CurrentValue.getProductId(), false);
				case 4: //Operation
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getOriginalOperationId(), l_CurrentValue.getOriginalOperationId(), false);
				case 5: //Lot type
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getSubLotType(), l_CurrentValue.getSubLotType(), false);
				case 6: //Customer code
				{
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getCustomerCode(), l_CurrentValue.getCustomerCode(), false);
				}
				case 7: //QTY
					// Quantity is shown as plain text with no comparison tooltip, and
					// getProductQTY must not return null.
					return l_CurrentValue.getProductQTY().toString();
				case 8: //STATES
				{
					Map<CLotData.ELotStateTypes, CLotData.ELotStates> origStates = l_OriginalValue.getStates();
					Map<CLotData.ELotStateTypes, CLotData.ELotStates> currStates = l_CurrentValue.getStates();
					// If the original hold state is OnHold, the cell compares hold states;
					// otherwise it compares process states. For example, original
					// {LotHoldState=OnHold} shows the hold state, while original {} shows the
					// process state.
					if ( null != origStates && CLotData.ELotStates.OnHold.equals( origStates.get( CLotData.ELotStateTypes.LotHoldState )))
						return getCustomizedLabelEntry(m_CurrentLabelEntry, getStateStr( origStates, CLotData.ELotStateTypes.LotHoldState), getStateStr( currStates, CLotData.ELotStateTypes.LotHoldState), false);
					else
						return getCustomizedLabelEntry(m_CurrentLabelEntry, getStateStr( origStates, CLotData.ELotStateTypes.LotProcessState), getStateStr( currStates, CLotData.ELotStateTypes.LotProcessState), false);
				}
				case 9: //Priority
					// Both priority classes must be non-null because toString is called on them
					// directly.
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getPriorityClass().toString(), l_CurrentValue.getPriorityClass().toString(), false);
				case 10: //Customer priority
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getCustomerPriority(), l_CurrentValue.getCustomerPriority(), false);
				case 11: //Purpose
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getPurpose(), l_CurrentValue.getPurpose(), false);
				case 12: //Test priority
					return getCustomizedLabelEntry(m_CurrentLabelEntry, l_OriginalValue.getTestPriorityClass().toString(), l_CurrentValue.getTestPriorityClass().toString(), false);
				default:
					return "";
			}
		}
		else
		{
			// User-change rows only read the user element; the original and current elements are
			// not used here.
			CUserChangeElement l_UserChangedElement = getAt(p_rowIndex).getUserChangedElement();
			switch (p_columnIndex) 
			{
				case 0:
					return "";
				case 1:
					return getStatus(l_UserChangedElement.getProcessState());
				case 2:
					return "Changed:";
				case 3: //Product
					return "";
				case 4: //Operation
					return "";
				case 5:
					return "";
				case 6:
					return "";
				case 7:
					return "";
				case 8:
					return "";
				case 9: //Priority
				{
					// Columns the user did not edit stay blank, so only changed values show in the
					// highlighted style.
					if( l_UserChangedElement.isPriorityClassChanged() == true)
					{
						m_ChangedEntry.setText(l_UserChangedElement.getPriorityClass().toString());
						m_ChangedEntry.commit();
						return m_ChangedEntry;
					}
					else
					{
						return "";
					}
				}
				case 10: //Customer Priority
				{
					if( l_UserChangedElement.isCustomerPriorityChanged() == true)
					{
						m_ChangedEntry.setText(l_UserChangedElement.getCustomerPriority());
						m_ChangedEntry.commit();
						return m_ChangedEntry;
					}
					return "";
				}
				case 11: //Purpose
				{
					if( l_UserChangedElement.isPurposeChanged() == true)
					{
						m_ChangedEntry.setText(l_UserChangedElement.getPurpose());
						m_ChangedEntry.commit();
						return m_ChangedEntry;
					}
					return "";
				}
				case 12: //Test priority
				{
					if( l_UserChangedElement.isTestPriorityClassChanged() == true)
					{
						m_ChangedEntry.setText(l_UserChangedElement.getTestPriorityClass().toString());
						m_ChangedEntry.commit();
						return m_ChangedEntry;
					}
					return "";
				}
				default:
					return "";
			}
		}
	}

	/**
	 * Every caller in this class passes false. With false, the original text is committed first
	 * and then the actual text is set without a commit, so the entry ends up with the original as
	 * committed text and the actual as pending text; the tooltip fills placeholders {0} and {1} of
	 * the localized message with the original and actual values. With true, only the actual text
	 * is committed and the tooltip is cleared.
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
			p_Entry.setToolTipText(MessageFormat.format( LanguageManager2.getString("fabgui.SCHED.Message.0008"), p_OriginalText, p_ActualText));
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

	
	/**
	 * Builds a new CLotInformationChangeData from the row's current element and passes it to the
	 * user element's getMergedElement, so the merge is not applied to the current element object
	 * directly.
	 */
	public CLotInformationChangeData getMergedData(int p_RowIndex)
	{
		CLotInformationChangeData l_NewData  = new CLotInformationChangeData(getAt(p_RowIndex).getCurrentElement());
		CUserChangeElement l_UserElement = getAt(p_RowIndex).getUserChangedElement();
		
		//Apply all changes to the data element.
		l_NewData = l_UserElement.getMergedElement(l_NewData);
		
		// The result of getMergedElement is tagged as MergedData, whichever object it returns.
		l_NewData.setEntryType(IEntryType.EEntryType.MergedData);
		
		return l_NewData;
	}
	
}
