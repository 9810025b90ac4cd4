/*
 * Reports a cluster configuration error and keeps the exception that caused it, so toString shows
 * the fixed description below together with that exception.
 */
package com.jalderia.fabgui.cluster.exception;

/**
 * ClusterConfigException: Configuration Error
 */
public class ClusterConfigException extends ClusterException
{
    public ClusterConfigException(Exception theException)
    {
        super(theException);
    }
    
    @Override
    public String getDescription()
    {
        return ("Cluster configuration error");
    }
}
