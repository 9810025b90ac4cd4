package com.jalderia.fabgui.webservices.pcms.dataservices.soapauthentication;

/**
 * STAND-IN for the authentication type of the generated client of the outside PCMS SpecSharp data
 * service (see SpecSharpDataServicesBindingStub): user, password and the authentication mode and id.
 */
public class Pagedata implements java.io.Serializable
{
    private String userID;
    private String password;
    private String authMode;
    private String authID;

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getAuthMode()
    {
        return authMode;
    }

    public void setAuthMode(String authMode)
    {
        this.authMode = authMode;
    }

    public String getAuthID()
    {
        return authID;
    }

    public void setAuthID(String authID)
    {
        this.authID = authID;
    }
}
