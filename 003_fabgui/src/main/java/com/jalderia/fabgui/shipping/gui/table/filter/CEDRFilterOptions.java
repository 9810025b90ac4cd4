/*
 * Three filter choices, each labelled with text fetched by key from LanguageManager2 once, when
 * the enum class initialises. toString returns that label, so anything that prints a constant
 * shows the fetched text rather than the constant name.
 */
package com.jalderia.fabgui.shipping.gui.table.filter;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

public enum CEDRFilterOptions {
    All(LanguageManager2.getString("fabgui.shipping.FILTER_EDR_ALL")),
    Shippable(LanguageManager2.getString("fabgui.shipping.FILTER_EDR_SHIPPABLE")),
    NotShippable(LanguageManager2.getString("fabgui.shipping.FILTER_EDR_NOT_SHIPPABLE"));


    private String m_Description;

    private CEDRFilterOptions(String p_Description) {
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
