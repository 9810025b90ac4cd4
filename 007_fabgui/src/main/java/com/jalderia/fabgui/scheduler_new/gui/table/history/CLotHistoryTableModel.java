/*
 * Four-column lot history table over CSchedHistBase records, showing result, event time, user and
 * module. The result comes from the inherited getResult, and the time is formatted by
 * LanguageManager2.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import org.apache.log4j.Logger;

public class CLotHistoryTableModel extends AHistoryTableModel< CSchedHistBase > {

    private static final Logger log = Logger.getLogger( ( new Throwable() ).getStackTrace()[ 0 ].getClassName() );
    
    /**
     * Unlike the key-only header arrays of the other models, these headers are looked up through
     * LanguageManager2.getString when each instance is created, so each instance keeps the text
     * returned at that moment.
     */
    private final String[] sm_ColumNames = new String[]{
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0008"), //Result
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0009"), //Time
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0010"), //User
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0020")
    };
    
    @Override
    public String[] getColumnNames() {
        return sm_ColumNames;
    }

    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        switch( p_columnIndex ) {
            case 0: //Result
                return getResult( getAt(p_rowIndex) );
            case 1: //Time
                // The event time must be non-null, because getTime() is called on it directly.
                return LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", getAt( p_rowIndex ).getEventTime().getTime() );
            case 2: //UserID
                return getAt( p_rowIndex ).getUserID();
            case 3: //Module
                return getAt( p_rowIndex ).getModule();
            default:
                return "";
        }
    }
}
