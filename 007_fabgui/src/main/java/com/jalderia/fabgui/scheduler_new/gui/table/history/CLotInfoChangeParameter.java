/*
 * Adds an original and a current value to a CLotParameter; CLotInfoChangeParameterTable shows both
 * beside the inherited identifier and value.
 */
package com.jalderia.fabgui.scheduler_new.gui.table.history;

public class CLotInfoChangeParameter extends CLotParameter {

    private String m_OrgValue;
    private String m_CurValue;
    
    /**
     * Identifier and value go to the parent, and the two extra values are stored as given, null
     * allowed.
     */
    public CLotInfoChangeParameter( String p_identifier, String p_value, String p_OrgValue, String p_CurValue ) {
        super( p_identifier, p_value );
        m_OrgValue = p_OrgValue;
        m_CurValue = p_CurValue;
    }
    
    public String getOrgValue() {
        return m_OrgValue;
    }

    public void setOrgValue(String p_orgValue) {
        m_OrgValue = p_orgValue;
    }

    public String getCurValue() {
        return m_CurValue;
    }

    public void setCurValue(String p_curValue) {
        m_CurValue = p_curValue;
    }

}
