/*
 * Abstract base for data errors whose toString shows only the subclass description; unlike
 * ClusterException it holds no nested exception.
 */
package com.jalderia.fabgui.cluster.exception;

/**
 * DataException
 */
public abstract class DataException extends Exception
{
    public abstract String getDescription();
    
    @Override
    public String toString()
    {
        // Standard Information
        return ("Description=[" + getDescription() + "]");
    }
}
