/*
 * A plain serializable holder of a message and a return code, filled by the two-argument
 * constructor or the setters.
 */
package com.jalderia.fabgui.security.soap;

import java.io.Serializable;

/**
 * Result of a credential check by the security service: return code 0 means verified.
 */
public class SoapLoginResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_ReturnMsg = null;
    /**
     * Starts at 0, so a result made with the no-argument constructor reads as verified until
     * setReturnCode changes it.
     */
    private int m_ReturnCode = 0;

    public SoapLoginResult()
    {
    }

    public SoapLoginResult(String returnMsg, int returnCode)
    {
        m_ReturnMsg = returnMsg;
        m_ReturnCode = returnCode;
    }

    public String getReturnMsg()
    {
        return m_ReturnMsg;
    }

    public void setReturnMsg(String returnMsg)
    {
        m_ReturnMsg = returnMsg;
    }

    public int getReturnCode()
    {
        return m_ReturnCode;
    }

    public void setReturnCode(int returnCode)
    {
        m_ReturnCode = returnCode;
    }
}
