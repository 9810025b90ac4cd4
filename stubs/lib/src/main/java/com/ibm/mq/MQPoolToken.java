package com.ibm.mq;

/** STAND-IN for IBM MQ's connection pool token (see MQQueueManager); this replacement pools nothing. */
public class MQPoolToken
{
}
