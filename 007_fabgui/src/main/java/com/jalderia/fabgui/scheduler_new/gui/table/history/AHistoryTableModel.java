/*
 * Shared base for the history table models, adding getResult, which turns a history record's
 * boolean outcome into the CResult shown in their Result column.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

import com.jalderia.fabgui.scheduler_new.data.history.CSchedHistBase;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;

public abstract class AHistoryTableModel<T> extends ATableModel<T> {
    
    /**
     * Builds a new CResult on each call: true maps to PROCESSING_SUCCESS and false to
     * PROCESSING_FAILED, with the record's lot ID attached as the result data.
     */
    protected CResult< String > getResult( CSchedHistBase p_BaseElement ) {
        final CResult< String > l_ResultPrototype = new CResult<>();
        
        if( p_BaseElement.getResult() ) {
            l_ResultPrototype.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
        } else {
            l_ResultPrototype.setResult(CResult.ProcessingState.PROCESSING_FAILED);
        }
        
        l_ResultPrototype.setResultData( p_BaseElement.getLotID() );
        
        return l_ResultPrototype;
    }
}
