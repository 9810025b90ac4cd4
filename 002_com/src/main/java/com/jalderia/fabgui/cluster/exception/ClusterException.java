/*
 * Abstract base for cluster errors: each subclass supplies a fixed description, and toString
 * prints it alone or joined with the nested exception when one was given.
 */
package com.jalderia.fabgui.cluster.exception;

/**
 * Cluster Exception
 */
public abstract class ClusterException extends Exception
{
    /**
     * Kept apart from the standard cause, because neither constructor passes it to super; getCause
     * therefore stays null, and callers reach the nested exception only through getException.
     */
    private Exception m_theException = null; 
    
    public ClusterException()
    {
    }
    
    public ClusterException(Exception theException)
    {
        // Set Nested Exception
        m_theException = theException;
    }
    
    public Exception getException()
    {
        return (m_theException);
    }
    
    public abstract String getDescription();
    
    @Override
    public String toString()
    {
        // Standard Information
        if(m_theException == null)
            return ("Description=[" + getDescription() + "]");

        // Example: a ClusterRMIException wrapping new IOException("x") prints
        // "Description=[Cluster RMI communication problem]; Exception=[java.io.IOException: x]".
        return ("Description=[" + getDescription() + "]; Exception=[" + m_theException + "]");
    }
}
