package com.ibm.mq;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * STAND-IN for IBM MQ's message (see MQQueueManager): the header fields the code sets and reads, and
 * a body buffer that is written at the end and read from a cursor.
 */
public class MQMessage
{
    public byte[] messageId = new byte[24];
    public byte[] correlationId = new byte[24];
    public byte[] accountingToken = new byte[32];
    public String userId = "";
    public String putApplicationName = "";
    public int putApplicationType = 0;
    public String applicationIdData = "";
    public String replyToQueueName = "";
    public String replyToQueueManagerName = "";
    public String format = "        ";
    public int messageType = 8;
    public int feedback = 0;
    public int characterSet = 1208;
    public int priority = -1;
    /** lifetime in tenths of a second, -1 = unlimited */
    public int expiry = -1;
    public GregorianCalendar putDateTime = null;

    private byte[] data = new byte[0];
    private int readPosition = 0;

    public void clearMessage() throws IOException
    {
        data = new byte[0];
        readPosition = 0;
    }

    public void write(byte[] bytes) throws IOException
    {
        byte[] grown = Arrays.copyOf(data, data.length + bytes.length);
        System.arraycopy(bytes, 0, grown, data.length, bytes.length);
        data = grown;
    }

    /**
     * Always encodes as UTF-8 and ignores characterSet, whereas MQ writes the string in the
     * message's characterSet.
     */
    public void writeString(String text) throws IOException
    {
        write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Length of the whole body. */
    public int getMessageLength()
    {
        return data.length;
    }

    /** Length of the body not read yet. */
    public int getDataLength()
    {
        return data.length - readPosition;
    }

    public void readFully(byte[] target) throws IOException
    {
        if (target.length > getDataLength())
        {
            throw new EOFException("message has " + getDataLength() + " bytes left, " + target.length + " wanted");
        }
        System.arraycopy(data, readPosition, target, 0, target.length);
        readPosition += target.length;
    }

    byte[] body()
    {
        return data;
    }

    void setBody(byte[] body)
    {
        data = body;
        readPosition = 0;
    }
}
