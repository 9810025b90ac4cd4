/*
 * Module choices for filtering history. toString returns the identifier: "*" for ALL, and each
 * other constant returns its own name.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.history;

public enum EHistoryModule {
    ALL("*"),
    ProductRequest("ProductRequest"),
    ProductRequestCancel("ProductRequestCancel"),
    LotInformationChange("LotInformationChange"),
    LotReQueue("LotReQueue");
    private String m_Identifier;

    private EHistoryModule(String p_Identifier) {
        m_Identifier = p_Identifier;
    }

    @Override
    public String toString() {
        return m_Identifier;
    }
}
