package com.jalderia.fabgui.cluster.exception;

/**
 * ClusterClosedException: Cluster member has been Closed
 */
public class ClusterClosedException extends ClusterException
{
    /**
     * Always reports a fixed text; this class sets no nested exception, so toString shows only the
     * description.
     */
    @Override
    public String getDescription()
    {
        return ("Cluster member closed");
    }
}
