package com.jalderia.fabgui.shipping.gui.table.filter;

import com.jalderia.fabgui.webgui.gui.data.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Several filters on one column that a value must all pass (e.g. the from and to bound of a date
 * range). An empty list lets every value through.
 */
public class CFilterList implements Filter {

    private final List<Filter> m_Filters = new ArrayList<Filter>();

    public void addFilter(Filter p_Filter) {
        m_Filters.add(p_Filter);
    }

    /**
     * Stops at the first filter that rejects, so later filters are not called for that value.
     */
    @Override
    public boolean doFilter(Object p_theValue) {
        for (Filter l_Filter : m_Filters) {
            if (!l_Filter.doFilter(p_theValue))
                return false;
        }
        return true;
    }

    @Override
    public String getID() {
        // E.g. filters with IDs A and B give "FilterList:A:B". The order of adding matters, and an
        // empty list gives "FilterList".
        StringBuilder l_ID = new StringBuilder("FilterList");
        for (Filter l_Filter : m_Filters)
            l_ID.append(':').append(l_Filter.getID());
        return l_ID.toString();
    }
}
