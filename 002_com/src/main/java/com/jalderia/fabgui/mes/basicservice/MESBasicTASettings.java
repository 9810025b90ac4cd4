package com.jalderia.fabgui.mes.basicservice;

import java.io.Serializable;

/**
 * Holds priority, timeout, their defaults and the activation status of one transaction.
 */
public class MESBasicTASettings implements IMESBasicConstants, Serializable
{

    String m_Transactionname = "";

    String m_Priority = "";

    /**
     * These match the adapter's initial defaults and are replaced by the adapter when the settings
     * are created.
     */
    String m_DefaultPriority =  "0";

    String m_Timeout = "";

    String m_DefaultTimeout =  "400";

    boolean m_Activated = false;

    /**
     * @param transactionname The name of the transaction.
     */
    public MESBasicTASettings(String transactionname)
    {

        super();
        // A null name throws NullPointerException here. The adapter always passes
        // Class.toString().
        m_Transactionname = transactionname.trim();
    }

    /**
     * @param priority The priority to set.
     */
    public String setPriority(String priority)
    {

        if ((priority != null) && (priority.trim().length() > 0))
        {
            m_Priority = priority.trim();
        }
        else
        {
            // An empty string means "no own value"; getPriority then returns the default.
            m_Priority = "";
        }
        return m_Priority;

    }

    /**
     * @param timeout The timeout to set.
     */
    public String setTimeout(String timeout)
    {

        if ((timeout != null) && (timeout.trim().length() > 0))
        {
            m_Timeout = timeout.trim();
        }
        else
        {
            m_Timeout = "";
        }
        return m_Timeout;
    }

    /**
     *
     * @param activated
     * @return activation-status.
     */
    public boolean setActivationStatus(boolean activated)
    {

        m_Activated = activated;
        return m_Activated;
    }

    /**
     * Sets the default timeout; empty values are ignored.
     */
    public String setDefaultTimeout(String timeout)
    {

        if ((timeout != null) && (timeout.trim().length() > 0))
        {
            // Blank input leaves the default unchanged, so the default can never become empty,
            // unlike the own value.
            m_DefaultTimeout = timeout.trim();
        }
        return m_DefaultTimeout;
    }

    /**
     * Sets the default priority; empty values are ignored.
     */
    public String setDefaultPriority(String priority)
    {

        if ((priority != null) && (priority.trim().length() > 0))
        {
            m_DefaultPriority = priority.trim();
        }
        return m_DefaultPriority;
    }

    /**
     * @return Returns the Priority.
     */
    public String getPriority()
    {

        // The own value wins when it is non-blank. For example, priority "" with default "0" gives
        // "0", and priority "5" gives "5".
        if ((m_Priority != null) && (m_Priority.trim().length() > 0))
        {
            return m_Priority;
        }
        else
        {
            return m_DefaultPriority;
        }

    }

    /**
     * @return Returns the timeout.
     */
    public String getTimeout()
    {

        // Same fallback as for priority. For example, timeout "" with default "400" gives "400".
        if ((m_Timeout != null) && (m_Timeout.trim().length() > 0))
        {
            return m_Timeout;
        }
        else
        {
            return m_DefaultTimeout;
        }

    }

    /**
     * @return Returns the activation-status.
     */
    public boolean getActivationStatus()
    {

        return m_Activated;
    }

    /**
     * @return Returns the transactionname.
     */
    public String getTransactionName()
    {

        return m_Transactionname;
    }

    /**
     * @return Returns the DefaultPriority.
     */
    public String getDefaultPriority()
    {

        return m_DefaultPriority;
    }

    /**
     *
     * @return Returns the DefaultTimeout.
     */
    public String getDefaultTimeout()
    {

        return m_DefaultTimeout;
    }

}
