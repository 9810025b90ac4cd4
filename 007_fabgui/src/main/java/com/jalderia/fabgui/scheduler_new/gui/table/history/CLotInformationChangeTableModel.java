/*
 * Table model for lot information changes, where each CSchedHistLotInfoChange row holds an
 * original and a current copy of many lot attributes. For most attribute columns, getValueAt
 * passes both copies to prepareLabelEntry or prepareNumberEntry. These show the current value and
 * switch to a pink-styled entry with an original-versus-current tooltip when the two differ. The
 * helpers create no new cells: they fill and return one of four entries built in the constructor,
 * so each call overwrites an entry that an earlier call returned.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistLotInfoChange;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Date;

public class CLotInformationChangeTableModel extends AHistoryTableModel< CSchedHistLotInfoChange > {

    /**
     * Four reusable cell entries: the plain pair for unchanged values and the changed pair, built
     * from one pink-foreground Label, for differing ones. A value returned from getValueAt stays
     * valid only until the next call that picks the same entry.
     */
    private final LabelEntry m_LabelEntry;
    private LabelEntry m_ChangedLabelEntry;
    private NumberLabelEntry m_NumberEntry;
    private NumberLabelEntry m_ChangedNumberEntry;
    
    public CLotInformationChangeTableModel() {
        m_LabelEntry        = new LabelEntry("");
        m_NumberEntry       = new NumberLabelEntry(0);
        
        Label l_ChangedLabelPrototype = new Label();
        l_ChangedLabelPrototype.setForeground( Color.PINK );
        
        m_ChangedLabelEntry = new LabelEntry(l_ChangedLabelPrototype, "");
        m_ChangedNumberEntry = new NumberLabelEntry( l_ChangedLabelPrototype, 0);
    }
    
    /**
     * Resolved through LanguageManager2.getString when the instance is built. Index i must match
     * case i in getValueAt: 19 headers for cases 0 to 18.
     */
    private final String[] sm_ColumnNames = new String[]{
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0008"),
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0009"), //Time
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0010"), //User
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0024"), //Lot State
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0002"), //Product
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0011"), //Operation
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0025"),
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0026"),
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0012"), //Lot Owner
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0004"), //Sub Lot Type
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0013"), //Priority Class
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0005"), //Customer
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0007"), //MFG Number
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0014"), //Lot PQ
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0027"), //IDV
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0006"), //Comment
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0015"), //Planned Start Time
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0016"), //Planned Finish Time
        LanguageManager2.getString("fabgui.SCHED.ColumnName.0017"), //Claim Memo
    };
    
    @Override
    public String[] getColumnNames() {
        return sm_ColumnNames;
    }

    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        // Columns 0 to 3 and 18 return the record's values without comparison, and columns 4 to 17
        // compare current against original. Each getAt call fetches the row again, and any other
        // index returns an empty string.
        switch( p_columnIndex ) {
            case 0: //Result
                return getResult( getAt( p_rowIndex ) );
            case 1: //Time
                return LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat",  getAt( p_rowIndex ).getEventTime().getTime() );
            case 2: //User
                return getAt( p_rowIndex ).getUserID();
            case 3: //Lot State
                return getAt( p_rowIndex ).getLotState();
            case 4: //Product
                return prepareLabelEntry( getAt( p_rowIndex ).getCurProductID(), getAt( p_rowIndex ).getOrgProductID() );
            case 5: //Operation
                return prepareLabelEntry( getAt( p_rowIndex ).getCurMainPDID(), getAt( p_rowIndex ).getOrgMainPDID() );
            case 6: //OperationID 
                return prepareLabelEntry( getAt( p_rowIndex ).getCurOperationID(), getAt( p_rowIndex ).getOrgOperationID() );
            case 7: //OpeNo 
                return prepareLabelEntry( getAt( p_rowIndex ).getCurOperationNo(), getAt( p_rowIndex ).getOrgOperationNo() );
            case 8: //Owner
                return prepareLabelEntry( getAt( p_rowIndex ).getCurLotOwner(), getAt( p_rowIndex ).getOrgLotOwner() );
            case 9: //Sub Lot Type
                return prepareLabelEntry( getAt( p_rowIndex ).getCurSubLotType(), getAt( p_rowIndex ).getOrgSubLotType() );
            case 10: //Priority Class
                return prepareLabelEntry( getAt( p_rowIndex ).getCurPriorityClass(), getAt( p_rowIndex ).getOrgPriorityClass() );
            case 11: //Customer
                return prepareLabelEntry( getAt( p_rowIndex ).getCurCustomerID(), getAt( p_rowIndex ).getOrgCustomerID() );
            case 12: //MFG Number
                return prepareLabelEntry( getAt( p_rowIndex ).getCurMFGNumber(), getAt( p_rowIndex ).getOrgMFGNumber() );
            case 13: //Lot PQ
                // Lot PQ is the only numeric comparison. Number.equals is type-sensitive, so an
                // Integer 5 against a Long 5 counts as changed.
                return prepareNumberEntry( getAt( p_rowIndex ).getCurLotPQ(), getAt( p_rowIndex ).getOrgLotPQ() );
            case 14: //IDV
                return prepareLabelEntry( getAt( p_rowIndex ).getCurIDV(), getAt( p_rowIndex ).getOrgIDV() );
            case 15: //Comment
                return prepareLabelEntry( getAt( p_rowIndex ).getCurLotComment(), getAt( p_rowIndex ).getOrgLotComment() );
            case 16: //Planned Start Time
                // Both dates are formatted before they are compared, and getTimeFor maps null to
                // an empty string. A missing date on both sides therefore matches ("" equals ""),
                // while a missing date against a real one is flagged as changed.
                return prepareLabelEntry( getTimeFor(getAt( p_rowIndex ).getCurPlannedStartTime() ), getTimeFor(getAt( p_rowIndex ).getOrgPlannedStartTime() ) );
            case 17: //Planned Finish Time
                return prepareLabelEntry( getTimeFor(getAt( p_rowIndex ).getCurPlannedFinishTime() ), getTimeFor(getAt( p_rowIndex ).getOrgPlannedFinishTime() ) );
            case 18: //Claim Memo
                return getAt( p_rowIndex ).getClaimMemo();
            default:
                return "";
        }
    }

    /**
     * Wraps LanguageManager2.getTimeFor with the fabgui.GUI.DateTimeFormat key so that it can take
     * null, which gives an empty string.
     */
    protected String getTimeFor( Date p_Date ) {
        if( p_Date != null ) {
            return LanguageManager2.getTimeFor("fabgui.GUI.DateTimeFormat", p_Date.getTime() );
        } else {
            return "";
        }
    }
    
    /**
     * Applies the same selection rules as prepareLabelEntry using Number.equals. The chosen shared
     * entry receives the current value even when it is null.
     */
    protected NumberLabelEntry prepareNumberEntry( Number p_Value, Number p_OriginalValue ) {
        NumberLabelEntry l_Entry = null;
        
        if( p_Value != null && p_OriginalValue != null ) {
            if( p_Value.equals( p_OriginalValue ) ) {
                l_Entry = m_NumberEntry;
            } else {
                l_Entry = m_ChangedNumberEntry;
            }
        } else if( p_Value != null && (p_OriginalValue != null) || (p_Value == null && p_OriginalValue == null ) ) {
            l_Entry = m_NumberEntry;
        } else {
            l_Entry = m_ChangedNumberEntry;
        } 
          
        l_Entry.setEntry( p_Value );
        // Clearing first leaves the plain entry without a tooltip; only the changed entry gets one
        // below.
        l_Entry.setToolTipText(null);
        if( l_Entry == m_ChangedNumberEntry  ) {
            // MessageFormat receives the original value as argument 0 and the current value as
            // argument 1, and it renders a null argument as the text null.
            l_Entry.setToolTipText( MessageFormat.format( LanguageManager2.getString("fabgui.SCHED.Message.0008"), (p_OriginalValue), (p_Value) ) );
        }
        
        l_Entry.commit();
        
        return l_Entry;
    }
    
    /**
     * Picks the shared entry for a string pair and fills it with the current value. Example:
     * current "P2" with original "P1" gives m_ChangedLabelEntry with text "P2" and a tooltip. "P1"
     * with "P1" gives m_LabelEntry with no tooltip. null with "P1" gives the changed entry with
     * null text.
     */
    protected LabelEntry prepareLabelEntry( String p_Value, String p_OriginalValue ) {
        LabelEntry l_Entry = null;
        
        if( p_Value != null && p_OriginalValue != null ) {
            if( p_Value.equals( p_OriginalValue ) ) {
                l_Entry = m_LabelEntry;
            } else {
                l_Entry = m_ChangedLabelEntry;
            }
        } else if( p_Value != null && (p_OriginalValue != null) || (p_Value == null && p_OriginalValue == null ) ) {
            l_Entry = m_LabelEntry;
        } else {
            l_Entry = m_ChangedLabelEntry;
        } 
        
        l_Entry.setText( p_Value );
        l_Entry.setToolTipText(null);
        if( l_Entry == m_ChangedLabelEntry  ) {
            l_Entry.setToolTipText( MessageFormat.format( LanguageManager2.getString("fabgui.SCHED.Message.0008"), (p_OriginalValue), (p_Value) ) );
        }
        
        l_Entry.commit();
        
        return l_Entry;
    }
}
