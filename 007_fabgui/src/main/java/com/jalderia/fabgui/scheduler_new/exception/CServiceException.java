/*
 * Carries a type code and a description from a service as a RemoteException. The synchronized
 * getters and setters let both fields be changed after construction and read from other threads.
 * toString prints both fields instead of a message.
 */
package com.jalderia.fabgui.scheduler_new.exception;

import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;

import java.rmi.RemoteException;

/**
 *
 * Local service exception class.
 */
public class CServiceException extends RemoteException implements ISchedulerConstants
{

    /**
     * Short description of the service exception
     */
    String m_Description = "";

    /**
     * The type of the service exception
     */
    String m_Type = "";


    /**
     * The no-argument RemoteException constructor is used implicitly, so the exception's own
     * message is null.
     */
    public CServiceException(String p_type, String p_description)
    {
        m_Description = p_description;
        m_Type = p_type;
    }


    public synchronized String getType()
    {
        return m_Type;
    }


    public synchronized void setType(String p_type)
    {
        m_Type = p_type;
    }


    public synchronized String getDescription()
    {
        return m_Description;
    }


    public synchronized void setDescription(String p_description)
    {
        m_Description = p_description;
    }


    public String toString()
    {
        return "Exceptiontype <" + getType() + ">, Description <" + getDescription() + ">";
    }
}
