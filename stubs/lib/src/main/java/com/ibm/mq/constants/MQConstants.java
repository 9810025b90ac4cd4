package com.ibm.mq.constants;

/**
 * STAND-IN for IBM MQ's constants (the queue manager can't be had; see com.ibm.mq.MQQueueManager):
 * the values the project's code passes and tests, as its comments spell them out.
 */
public interface MQConstants
{
    int MQCC_FAILED = 2;

    /** "2033 = no message available" */
    int MQRC_NO_MSG_AVAILABLE = 2033;

    int MQGMO_NO_WAIT = 0;
    int MQGMO_WAIT = 1;
    int MQGMO_BROWSE_FIRST = 16;
    int MQGMO_BROWSE_NEXT = 32;
    int MQGMO_FAIL_IF_QUIESCING = 8192;

    /** wait interval without limit */
    int MQWI_UNLIMITED = -1;

    int MQMO_MATCH_MSG_ID = 1;
    int MQMO_MATCH_CORREL_ID = 2;

    int MQPMO_SET_ALL_CONTEXT = 2048;
}
