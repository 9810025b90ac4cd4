/*
 * Reports a failure to get a master JVM; as a subclass of ClusterRMIException it is also caught by
 * handlers for that type, but it replaces the description with its own.
 */
package com.jalderia.fabgui.cluster.exception;

/**
 * ClusterMasterException: Error getting a master JVM
 */
public class ClusterMasterException extends ClusterRMIException
{
    public ClusterMasterException(Exception theException)
    {
        super(theException);
    }
    
    @Override
    public String getDescription()
    {
        return ("FATAL: Error getting a master JVM");
    }
}
