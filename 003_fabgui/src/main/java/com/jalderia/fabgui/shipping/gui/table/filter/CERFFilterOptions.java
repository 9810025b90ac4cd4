/*
 * Three ERF filter choices, each labelled with text fetched by key from LanguageManager2 when the
 * enum class initialises. toString returns that label, so a constant shown or printed reads as the
 * fetched text.
 */
package com.jalderia.fabgui.shipping.gui.table.filter;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

public enum CERFFilterOptions {
    All(LanguageManager2.getString("fabgui.shipping.FILTER_ERF_ALL")),
    NoERF(LanguageManager2.getString("fabgui.shipping.FILTER_ERF_NOERF")),
    WithERF(LanguageManager2.getString("fabgui.shipping.FILTER_ERF_WITH_ERF"));


    private String m_Description;

    private CERFFilterOptions(String p_Description) {
        m_Description = p_Description;
    }

    @Override
    public String toString() {
        return getDescription();
    }

    public String getDescription() {
        return m_Description;
    }
}
