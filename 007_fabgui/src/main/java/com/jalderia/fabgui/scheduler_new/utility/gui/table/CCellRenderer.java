package com.jalderia.fabgui.scheduler_new.utility.gui.table;

import com.jalderia.fabgui.scheduler_new.gui.table.CLockState;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Table renderer that shows a lock state as the lock owner, with owner and lock time as tool tip;
 * every other value is rendered by the base renderer.
 */
public class CCellRenderer extends TableRenderer
{
	private static final long serialVersionUID = 5032315410734391322L;

	/**
	 * One label serves every lock cell, so each call sets both text and tool tip. This clears the
	 * owner left by a previously rendered locked cell.
	 */
	private final LabelEntry m_LockEntry = new LabelEntry("");

	@Override
	public Component getTableCellRendererComponent(JTable p_Table, Object p_Value, boolean p_IsSelected, boolean p_HasFocus, int p_Row, int p_Column)
	{
		if (p_Value instanceof CLockState)
		{
			CLockState l_State = (CLockState) p_Value;
			// A null lock state counts as unlocked.
			boolean l_Locked = CLockState.LOCKED.equals(l_State.getLockState());
			m_LockEntry.setText(l_Locked ? l_State.getLockOwner() : "");
			m_LockEntry.setToolTipText(l_Locked ? l_State.toString() : null);
			m_LockEntry.commit();
			p_Value = m_LockEntry;
		}
		return super.getTableCellRendererComponent(p_Table, p_Value, p_IsSelected, p_HasFocus, p_Row, p_Column);
	}
}
