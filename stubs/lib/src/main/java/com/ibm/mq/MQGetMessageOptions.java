package com.ibm.mq;

import com.ibm.mq.constants.MQConstants;

/** STAND-IN for IBM MQ's get options (see MQQueue.get): options, wait interval in ms, match options. */
public class MQGetMessageOptions
{
    public int options = MQConstants.MQGMO_NO_WAIT;

    public int waitInterval = 0;

    public int matchOptions = MQConstants.MQMO_MATCH_MSG_ID | MQConstants.MQMO_MATCH_CORREL_ID;
}
