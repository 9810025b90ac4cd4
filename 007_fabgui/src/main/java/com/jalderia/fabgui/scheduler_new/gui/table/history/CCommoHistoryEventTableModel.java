/*
 * Table model for common history events, where each row is one ASchedHistCommonProperties record
 * fetched with getAt and getValueAt picks one property per column. Column 0 reuses the inherited
 * getResult mapping. The three time columns are formatted through LanguageManager2 with the
 * fabgui.GUI.DateTimeFormat key. All other columns pass the record's values through unchanged.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

import com.jalderia.fabgui.scheduler_new.data.history.ASchedHistCommonProperties;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class CCommoHistoryEventTableModel< T extends ASchedHistCommonProperties > extends AHistoryTableModel< T > {

    /**
     * Holds the resource keys themselves, not resolved text. The position of each key must match
     * the case number in getValueAt, so reordering one without the other shifts headers against
     * data.
     */
    private final String[] sm_ColumnNames = new String[]{
        "fabgui.SCHED.ColumnName.0008", //Result
        "fabgui.SCHED.ColumnName.0009", //Time
        "fabgui.SCHED.ColumnName.0010", //User
        "fabgui.SCHED.ColumnName.0002", //Product 
        "fabgui.SCHED.ColumnName.0011", //Operation
        "fabgui.SCHED.ColumnName.0012", //Owner
        "fabgui.SCHED.ColumnName.0004", //Sub Lot Type
        "fabgui.SCHED.ColumnName.0013", //Priority Class
        "fabgui.SCHED.ColumnName.0005", //Customer
        "fabgui.SCHED.ColumnName.0007", //MFG Number
        "fabgui.SCHED.ColumnName.0014", //Lot PQ
        "fabgui.SCHED.ColumnName.0006", //Comment
        "fabgui.SCHED.ColumnName.0015", //Planned Start Time
        "fabgui.SCHED.ColumnName.0016", //Planned Finish Time
        "fabgui.SCHED.ColumnName.0017", //Claim Memo
    };
    
    @Override
    public String[] getColumnNames() {
        return sm_ColumnNames;
    }

    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        // Fifteen cases cover indexes 0 to 14, one for each header. Any other index yields an
        // empty string rather than an exception.
        switch( p_columnIndex ) {
            case 0: //Result
                return getResult( getAt( p_rowIndex ) );
                
            case 1: //Time
                // getTime() is called directly on the event time, so the row must carry a non-null
                // date here. The same holds for the planned start and finish columns below.
                return LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", getAt( p_rowIndex ).getEventTime().getTime() );
            case 2: //User
                return getAt( p_rowIndex ).getUserID();
            case 3: //Product
                return getAt( p_rowIndex ).getProductID();
            case 4: //Operation
                return getAt( p_rowIndex ).getMainPDID();
            case 5: //Owner
                return getAt( p_rowIndex ).getLotOwner();
            case 6: //Sub Lot Type
                return getAt( p_rowIndex ).getSubLotType();
            case 7: //Priority Class
                return getAt( p_rowIndex ).getPriorityClass();
            case 8: //Customer
                return getAt( p_rowIndex ).getCustomerID();
            case 9: //MFG Number
                return getAt( p_rowIndex ).getMFGNumber();
            case 10: //Lot PQ
                return getAt( p_rowIndex ).getLotPQ();
            case 11: //Comment
                return getAt( p_rowIndex ).getLotComment();
            case 12: //Planned Start Time
                return LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", getAt( p_rowIndex ).getPlannedStartTime().getTime() );
            case 13: //Planned Finish Time
                return LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", getAt( p_rowIndex ).getPlannedFinishTime().getTime() );
            case 14: //Claim Memo
                return getAt( p_rowIndex ).getClaimMemo();
            default:
                return "";
        }
    }
    
}
