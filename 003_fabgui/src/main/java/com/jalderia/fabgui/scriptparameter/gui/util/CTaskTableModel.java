/*
 * Table model that shows one CTask per row in the inherited m_Objects list, with columns for lot
 * ID, route name and task result; fireCheckUpdate lets callers repaint just the row of a changed
 * task.
 */
package com.jalderia.fabgui.scriptparameter.gui.util;

import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;

public class CTaskTableModel
	extends ATableModel<CTask>
	implements ScriptParameterConstants {

	private static final String[] sm_ColumNames = new String[] { "LotID",
			"Route", "Result"

	};

	public Object getValueAt(final int p_rowIndex, final int p_columnIndex) {
		CTask l_ReturnValue;

		l_ReturnValue = m_Objects.get( p_rowIndex );

		switch (p_columnIndex) {
		case 0:
			return l_ReturnValue.getLotID();
		case 1:
			return l_ReturnValue.getRouteName();
		case 2:
			return l_ReturnValue.getTaskResult();
		default:
			// Any column index past the three named ones shows an empty string.
			return "";
		}
	}

	public void fireCheckUpdate( final CTask p_ChecksForUpdate ) {
		int l_RowIndex;

		// A task not in the model gives a negative index, so no update event is fired.
		l_RowIndex = m_Objects.indexOf( p_ChecksForUpdate );
		if ( l_RowIndex >= 0 ) {
			fireTableRowsUpdated( l_RowIndex, l_RowIndex );
		}
	}

	public String[] getColumnNames() {
		return sm_ColumNames;
	}

}
