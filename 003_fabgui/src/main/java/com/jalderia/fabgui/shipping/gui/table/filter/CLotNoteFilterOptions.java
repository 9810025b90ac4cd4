/*
 * Four lot-note filter choices: all, shipable yes, shipable no, and shipable not set. Each is
 * labelled with text fetched by key from LanguageManager2 once, when the enum class initialises.
 * toString returns that label, so a constant printed or shown in a list reads as the fetched text
 * rather than its name.
 */
package com.jalderia.fabgui.shipping.gui.table.filter;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

public enum CLotNoteFilterOptions {

    All(LanguageManager2.getString("fabgui.shipping.FILTER_LOTNOTE_ALL")),
    Shipable(LanguageManager2.getString("fabgui.shipping.FILTER_LOTNOTE_SHIPABLE_YES")),
    NotShipable(LanguageManager2.getString("fabgui.shipping.FILTER_LOTNOTE_SHIPABLE_NO")),
    ShipableNotSet(LanguageManager2.getString("fabgui.shipping.FILTER_LOTNOTE_SHIPABLE_NOT_SET"));

    private String m_Description;

    private CLotNoteFilterOptions(String p_Description) {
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
