package com.jalderia.fabgui.security.soap;

import java.io.Serializable;

/**
 * The credentials a SOAP client hands to the security service: the user, the password and, where
 * the client already holds one, the security token of the stored login data.
 */
public class SoapCredentials implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_UserID = null;
    private String m_Password = null;
    /**
     * Null when the client holds no token; verifyUserLoginData then answers with code 1.
     */
    private String m_SecurityToken = null;

    /**
     * The no-arg constructor and getter/setter pairs give the bean form that the bean
     * (de)serializers work with.
     */
    public SoapCredentials()
    {
    }

    public SoapCredentials(String userID, String password, String securityToken)
    {
        m_UserID = userID;
        m_Password = password;
        m_SecurityToken = securityToken;
    }

    public String getUserID()
    {
        return m_UserID;
    }

    public void setUserID(String userID)
    {
        m_UserID = userID;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public void setPassword(String password)
    {
        m_Password = password;
    }

    public String getSecurityToken()
    {
        return m_SecurityToken;
    }

    public void setSecurityToken(String securityToken)
    {
        m_SecurityToken = securityToken;
    }
}
