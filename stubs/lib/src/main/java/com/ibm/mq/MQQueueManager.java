package com.ibm.mq;

import com.ibm.mq.constants.MQConstants;

import java.io.File;

/**
 * STAND-IN for IBM MQ's queue manager connection. The queue manager can't be had, so this small
 * working replacement keeps each queue as a directory of message files:
 * {@code <dir>/<queue manager>/<queue>/}, where {@code <dir>} is the setting (system property)
 * {@value #DIR_PROPERTY}, by default {@code <java.io.tmpdir>/fabgui-mq}. Programs on one machine
 * that use the same directory share the queues (put, get with wait, browse, delete by get).
 */
public class MQQueueManager
{
    public static final String DIR_PROPERTY = "mq.queue.dir";

    /** the largest message body this replacement accepts */
    private static final int MAX_MESSAGE_LENGTH = 4 * 1024 * 1024;

    private final String name;

    private boolean connected;

    public MQQueueManager(String queueManagerName) throws MQException
    {
        if (queueManagerName == null || queueManagerName.trim().isEmpty())
        {
            throw new MQException(MQConstants.MQCC_FAILED, 2058, "no queue manager name");
        }
        name = queueManagerName.trim();
        File dir = new File(baseDirectory(), name);
        if (!dir.mkdirs() && !dir.isDirectory())
        {
            throw new MQException(MQConstants.MQCC_FAILED, 2059, dir.getPath());
        }
        connected = true;
    }

    static File baseDirectory()
    {
        return new File(System.getProperty(DIR_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "fabgui-mq").getPath()));
    }

    public String getName()
    {
        return name;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public void disconnect() throws MQException
    {
        connected = false;
    }

    public int getMaximumMessageLength() throws MQException
    {
        return MAX_MESSAGE_LENGTH;
    }

    public MQQueue accessQueue(String queueName, int openOptions) throws MQException
    {
        return accessQueue(queueName, openOptions, null, null, null);
    }

    /**
     * Opens the queue of the named queue manager (this one when the name is empty).
     */
    public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName, String dynamicQueueName,
            String alternateUserId) throws MQException
    {
        if (!connected)
        {
            throw new MQException(MQConstants.MQCC_FAILED, 2018, "not connected");
        }
        // Open options, dynamic queue name and alternate user id are ignored here; MQ honours
        // them.
        String qmgr = queueManagerName == null || queueManagerName.trim().isEmpty() ? name : queueManagerName.trim();
        // An unknown queue is created here, not refused with 2085 as MQ does.
        File dir = new File(new File(baseDirectory(), qmgr), queueName.trim());
        if (!dir.mkdirs() && !dir.isDirectory())
        {
            throw new MQException(MQConstants.MQCC_FAILED, 2085, dir.getPath());
        }
        return new MQQueue(queueName.trim(), name, dir, MAX_MESSAGE_LENGTH);
    }
}
