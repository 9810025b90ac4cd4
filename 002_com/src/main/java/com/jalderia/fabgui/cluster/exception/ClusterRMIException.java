/*
 * Signals a cluster RMI communication problem and wraps the exception behind it, so toString shows
 * both; ClusterMasterException builds on this type.
 */
package com.jalderia.fabgui.cluster.exception;

/**
 * ClusterRMIException: Communication Problem
 */
public class ClusterRMIException extends ClusterException
{
    public ClusterRMIException(Exception theException)
    {
        super(theException);
    }
    
    @Override
    public String getDescription()
    {
        return ("Cluster RMI communication problem");
    }
}
