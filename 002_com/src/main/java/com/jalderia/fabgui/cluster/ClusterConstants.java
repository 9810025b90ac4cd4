/*
 * Holds the fixed strings of the cluster service: its name, a version string that is built into a
 * startup banner, and the key names used for its runtime parameters.
 */
package com.jalderia.fabgui.cluster;

public interface ClusterConstants
{

    public static final String CLUSTER_SERVICE_VERSION = "V1.20 [11/25/2005]";

    public static final String CLUSTER_SERVICE_NAME = "ClusterService";

    /**
     * The banner is joined at compile time from the version constant, so a new version string
     * changes the banner text as well.
     */
    public static final String CLUSTER_SERVICE_BANNER = "  Cluster Service:          " + CLUSTER_SERVICE_VERSION ;

    public static final String CLUSTER_SRP_LOGLEVEL       = "LogLevel";
    public static final String CLUSTER_SRP_AUDIT_REGISTRY = "AuditRegistry";

    public static final String CLUSTER_SRP_CLUSTER_REGISTRY = "ClusterRegistry";
    public static final String CLUSTER_SRP_CLUSTER_POOL     = "ClusterPool";
    public static final String CLUSTER_SRP_CLUSTER_INTERVAL = "ClusterInterval";
    public static final String CLUSTER_SRP_SERVICE_NAME     = "ServiceName";


}
