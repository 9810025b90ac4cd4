/*
 * Four-column table of CLotInfoChangeParameter rows showing identifier, original value, inherited
 * value and current value, with the headers given as resource keys.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;

public class CLotInfoChangeParameterTable extends ATableModel< CLotInfoChangeParameter  > {

    private static final String[] sm_ColumnNames = new String[]{
        "fabgui.SCHED.ColumnName.0018",
        "fabgui.SCHED.ColumnName.0021",
        "fabgui.SCHED.ColumnName.0022",
        "fabgui.SCHED.ColumnName.0023",
    };
    
    @Override
    public String[] getColumnNames() {
        return sm_ColumnNames;
    }

    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        switch( p_columnIndex ) {
            case 0:
               return getAt( p_rowIndex ).getIdentifier();
            case 1:
                return getAt( p_rowIndex ).getOrgValue();
            case 2:
                // Only this column goes through getValue, so a null here shows a placeholder while
                // nulls in columns 1 and 3 pass through as null.
                return getValue ( getAt( p_rowIndex ).getValue() );
            case 3:
                return getAt( p_rowIndex ).getCurValue();
            default:
                return "";
        }
    }

    /**
     * Returns the value unchanged when it is present. For null it returns the message key string
     * itself, not looked-up text.
     */
    protected String getValue( String p_Value ) {
        if( p_Value != null ) {
            return p_Value;
        } else {
            return "fabgui.SCHED.Message.0009";
        }
    }
    
}
