package com.ibm.mq;

/** STAND-IN for IBM MQ's put options (see MQQueue.put). */
public class MQPutMessageOptions
{
    public int options = 0;
}
