/*
 * Two-column table model that lists CLotParameter rows as identifier and value, with the headers
 * given as resource keys.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;

public class CCommonLotParameterTable extends ATableModel< CLotParameter > {

    private static final String[] sm_ColumnNames = new String[]{
        "fabgui.SCHED.ColumnName.0018",
        "fabgui.SCHED.ColumnName.0019"
    };
    
    @Override
    public String[] getColumnNames() {
        return sm_ColumnNames;
    }

    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        // Column 0 shows the identifier and column 1 the value as stored, null included. Other
        // indexes return an empty string.
        switch( p_columnIndex ) {
            case 0:
                return getAt( p_rowIndex ).getIdentifier();
            case 1:
                return getAt( p_rowIndex ).getValue();
            default:
                return "";
        }
    }
}
