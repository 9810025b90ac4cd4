/*
 * Mutable identifier and value pair, used as a row by CCommonLotParameterTable and as the base of
 * CLotInfoChangeParameter. Both fields are kept as given and may be null.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

public class CLotParameter {
    private String m_Identifier;
    private String m_Value;
    
    public CLotParameter( String p_identifier, String p_value ) {
        m_Identifier = p_identifier;
        m_Value = p_value;
    }
    
    public String getIdentifier() {
        return m_Identifier;
    }

    public void setIdentifier(String p_identifier) {
        m_Identifier = p_identifier;
    }

    public String getValue() {
        return m_Value;
    }

    public void setValue(String p_value) {
        m_Value = p_value;
    }
}
