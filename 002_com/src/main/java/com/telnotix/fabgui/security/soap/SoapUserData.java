/*
 * A serializable bean that carries a user ID, password, return message, encryption flag and return
 * code, with a getter and a setter for each. Nothing here checks or changes the values.
 */
package com.telnotix.fabgui.security.soap;

import java.io.Serializable;

public class SoapUserData implements Serializable
{
    private String m_UserID = null;
    private String m_Password = null;
    private String m_ReturnMsg = null;
    /**
     * Only a recorded flag. Setting it does not encrypt or decrypt the password, so it must be
     * kept in step with the password by whoever changes either one.
     */
    private boolean m_encrypted = false;
    /**
     * Stays zero when the no-argument constructor is used.
     */
    private int m_ReturnCode = 0;

    /**
     * The public no-argument constructor lets bean-style serializers create an empty object and
     * then fill it through the setters.
     */
    public SoapUserData()
    {
    }

    /**
     * Assigns all five fields as given, with no checks. Null strings are accepted.
     */
    public SoapUserData(String userID, String password, String returnMsg, boolean encrypted, int returnCode)
    {
        m_UserID = userID;
        m_Password = password;
        m_ReturnMsg = returnMsg;
        m_encrypted = encrypted;
        m_ReturnCode = returnCode;
    }

    public boolean isEncrypted()
    {
        return m_encrypted;
    }

    public void setEncrypted(boolean encrypted)
    {
        this.m_encrypted = encrypted;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public void setPassword(String password)
    {
        this.m_Password = password;
    }

    public int getReturnCode()
    {
        return m_ReturnCode;
    }

    public void setReturnCode(int returnCode)
    {
        this.m_ReturnCode = returnCode;
    }

    public String getReturnMsg()
    {
        return m_ReturnMsg;
    }

    public void setReturnMsg(String returnMsg)
    {
        this.m_ReturnMsg = returnMsg;
    }

    public String getUserID()
    {
        return m_UserID;
    }

    public void setUserID(String userID)
    {
        this.m_UserID = userID;
    }
}
