package com.ibm.mq;

import java.io.Writer;

/**
 * STAND-IN for IBM MQ's exception (see MQQueueManager): a completion code and a reason code.
 */
public class MQException extends Exception
{
    /** Where MQ writes its error log; the callers switch it off (null) and on again. */
    public static Writer log = null;

    public int completionCode;

    public int reasonCode;

    public MQException(int completionCode, int reasonCode, Object source)
    {
        super("MQ completion code " + completionCode + ", reason " + reasonCode
                + (source instanceof String ? " (" + source + ")" : ""));
        this.completionCode = completionCode;
        this.reasonCode = reasonCode;
    }

    /** Keeps a reason code out of the MQ log; this replacement writes no log. */
    public static void logExclude(Integer reasonCode)
    {
    }
}
