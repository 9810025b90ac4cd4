/*
 * Serializable holder for one user's contact and department details. Each of the five text fields
 * starts null and is read and written through plain accessors with no checks.
 */
package com.jalderia.fabgui.scheduler_new.data;

import java.io.Serializable;

public class CUserDesc implements Serializable
{
    
    /**
     * Fixed so serialized copies keep their identity across recompiles; changing it makes objects
     * that were serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -248272670559068962L;
    
    private String            m_UserName;

    private String            m_DepartmentNumber;

    private String            m_DepartmentName;

    private String            m_TelephoneNumber;

    private String            m_MailAddress;

    public String getUserName()
    {
        return m_UserName;
    }

    public void setUserName(String p_userName)
    {
        m_UserName = p_userName;
    }

    public String getDepartmentNumber()
    {
        return m_DepartmentNumber;
    }

    public void setDepartmentNumber(String p_departmentNumber)
    {
        m_DepartmentNumber = p_departmentNumber;
    }

    public String getDepartmentName()
    {
        return m_DepartmentName;
    }

    public void setDepartmentName(String p_departmentName)
    {
        m_DepartmentName = p_departmentName;
    }

    public String getTelephoneNumber()
    {
        return m_TelephoneNumber;
    }

    public void setTelephoneNumber(String p_telephoneNumber)
    {
        m_TelephoneNumber = p_telephoneNumber;
    }

    public String getMailAddress()
    {
        return m_MailAddress;
    }

    public void setMailAddress(String p_mailAddress)
    {
        m_MailAddress = p_mailAddress;
    }
}
