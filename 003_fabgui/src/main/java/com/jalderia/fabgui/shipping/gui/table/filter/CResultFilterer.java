/*
 * Filter over CResult rows keyed on processing state. doFilter searches, by identity, the state
 * list given at construction for the row's state. It passes the row when that finding equals the
 * modification flag. getID is the list's string form and also labels the error raised for values
 * that are not CResult.
 */
package com.jalderia.fabgui.shipping.gui.table.filter;

import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.Filter;

import java.util.List;

public class CResultFilterer implements Filter {

    private final List<CResult.ProcessingState> m_FilterValue;
    private final boolean m_Modification;

    public CResultFilterer(List<CResult.ProcessingState> p_FilterValue, boolean p_Modification) {
        m_FilterValue = p_FilterValue;
        m_Modification = p_Modification;
    }

    public String getID() {
        return m_FilterValue.toString();
    }

    @Override
    public boolean doFilter(Object p_theValue) {
        if (p_theValue instanceof CResult) {
            CResult l_Result = (CResult) p_theValue;
            CResult.ProcessingState l_ResultProcessingState = l_Result.getResult();

            boolean l_Result2 = false;
            for (CResult.ProcessingState l_ProcessingState : m_FilterValue) {
                // With p_Modification true a row passes when its state is in the list; with false
                // it passes when its state is in none of the listed states.
                if (l_ResultProcessingState == l_ProcessingState) {
                    l_Result2 = true;
                    break;
                }
            }
            // An empty list rejects every row in both modes. For example, with list [X, Y] and row
            // state Y, the row passes when the flag is true and fails when it is false.
            return !m_FilterValue.isEmpty() && l_Result2 == m_Modification;
        }
        throw new IllegalArgumentException("CResultFilter <" + getID() + "> can only handle objects of type CResult.");
    }
}
