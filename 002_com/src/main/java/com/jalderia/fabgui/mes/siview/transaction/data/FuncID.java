package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * A single function permission entry: category, function id and permission.
 */

public class FuncID implements Serializable {

    /**
     * A single static logger shared by all instances. It is static, so it is not part of the
     * serialized state.
     */
    private static Logger log = Logger.getLogger("com.jalderia.fabgui.mes.siview.transaction.data.FuncID");

    public FuncID() {
    }

    private String m_CategoryID = "";
    private String m_FunctionID = "";
    private String m_Permission = "";

    /**
     * Values are stored unchecked, so a null argument replaces the "" default.
     */
    public FuncID(String categoryID, String functionID, String permission) {
        m_CategoryID = categoryID;
        m_FunctionID = functionID;
        m_Permission = permission;
    }

    /**
     * getter method for member variable m_CategoryID
     * 
     * @return String - category id
     */
    public String getCategoryID() {
        return m_CategoryID;
    }

    /**
     * setter method for member variable m_CategoryID
     * 
     * @param categoryID - category id
     */
    public void setCategoryID(String categoryID) {
        // Only the setters log, at debug level; the getters and the constructor log nothing.
        log.debug("setCategoryID");
        m_CategoryID = categoryID;
    }

    /**
     * getter method for member variable m_FunctionID
     * 
     * @return String - function id
     */
    public String getFunctionID() {
        return m_FunctionID;
    }

    /**
     * setter method for member variable m_FunctionID
     * 
     * @param functionID - function id
     */
    public void setFunctionID(String functionID) {
        log.debug("setFunctionID");
        m_FunctionID = functionID;
    }

    /**
     * getter method for member variable m_Permission
     * 
     * @return String - permission
     */
    public String getPermission() {
        return m_Permission;
    }

    /**
     * setter method for member variable m_Permission
     * 
     * @param permission - permission
     */
    public void setPermission(String permission) {
        log.debug("setPermission");
        m_Permission = permission;
    }
}
