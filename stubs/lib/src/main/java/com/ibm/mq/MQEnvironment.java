package com.ibm.mq;

import java.util.Hashtable;

/**
 * STAND-IN for IBM MQ's client environment (see MQQueueManager). The connection fields are kept but
 * not used: the queues live in the directory of the setting {@value MQQueueManager#DIR_PROPERTY}.
 */
public class MQEnvironment
{
    public static String hostname = "";

    public static int port = 1414;

    public static String channel = "";

    @SuppressWarnings("rawtypes")
    public static Hashtable properties = new Hashtable();

    private MQEnvironment()
    {
    }

    /**
     * Does nothing; MQ would switch tracing off.
     */
    public static void disableTracing()
    {
    }

    public static MQPoolToken addConnectionPoolToken()
    {
        return new MQPoolToken();
    }

    public static void removeConnectionPoolToken(MQPoolToken token)
    {
    }
}
