/*
 * Filter predicate over table rows that only accepts CGUIResult values. doFilter uses the chosen
 * CERFFilterOptions to test whether the row's ERFShipmentData reference has spec IDs. All passes
 * every row, NoERF passes rows whose spec ID collection is empty, and WithERF passes rows whose
 * collection is not empty. Any other value type raises IllegalArgumentException.
 */
package com.jalderia.fabgui.shipping.gui.table.filter;

import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.webgui.gui.data.Filter;

import java.util.List;

public class CERFFilter implements Filter {

    /**
     * Fixed at construction; a null option makes the switch throw NullPointerException.
     */
    private CERFFilterOptions m_FilterOption;

    public CERFFilter(CERFFilterOptions p_FilterOption) {
        m_FilterOption = p_FilterOption;
    }

    @Override
    public boolean doFilter(Object p_theValue) {
        boolean l_ResultValue = false;
        if (p_theValue instanceof CGUIResult) {
            CGUIResult<List<CListEntry>, ERFShipmentData> l_Result = (CGUIResult<List<CListEntry>, ERFShipmentData>) p_theValue;
            switch (m_FilterOption){
                case All:
                    l_ResultValue = true;
                    break;
                case NoERF:
                    if (l_Result.getReference().getSpecIDs().isEmpty()){
                        l_ResultValue = true;
                    }
                    else{
                        l_ResultValue = false;
                    }
                    break;
                case WithERF:
                     if (l_Result.getReference().getSpecIDs().isEmpty()){
                        l_ResultValue = false;
                    }
                    else{
                        l_ResultValue = true;
                    }
                    break;
            }
            return l_ResultValue;
        }
        // Reached only when the value is not a CGUIResult, including null.
        throw new IllegalArgumentException("PPCD Filterer must get a CResult as value.");
    }


    public String getID() {
        return "PPCDFilterer";
    }
}
