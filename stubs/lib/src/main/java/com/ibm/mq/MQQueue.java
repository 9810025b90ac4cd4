/*
 * Messages here come back in put order whatever their priority, unlike IBM MQ, whose queues by
 * default deliver higher-priority messages first. Of the put options only set-all-context is read,
 * and of the get options only wait, browse first and browse next are read. Any other option, such
 * as fail-if-quiescing or syncpoint, has no effect here, so each put and each get takes effect at
 * once.
 */
package com.ibm.mq;

import com.ibm.mq.constants.MQConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for an opened IBM MQ queue (see MQQueueManager): a directory of message files named so
 * that they sort in put order. A get takes (claims by renaming, then deletes) the first matching
 * message, waiting for one as the options say; a browse reads messages in order without taking
 * them; expired messages are removed.
 */
public class MQQueue
{
    private static final String SUFFIX = ".msg";

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public String name;

    private final File dir;

    /** the queue manager the queue was opened through (the reply queue manager of its messages) */
    private final String queueManagerName;

    private final int maxMessageLength;

    private boolean open = true;

    /** file name of the last browsed message */
    private String browseCursor = null;

    MQQueue(String name, String queueManagerName, File dir, int maxMessageLength)
    {
        this.name = name;
        this.queueManagerName = queueManagerName;
        this.dir = dir;
        this.maxMessageLength = maxMessageLength;
    }

    public boolean isOpen()
    {
        return open;
    }

    /**
     * This only clears the flag that put, get and getCurrentDepth check, unlike IBM MQ, where
     * closing gives the queue handle back to the queue manager.
     */
    public void close() throws MQException
    {
        open = false;
    }

    public int getCurrentDepth() throws MQException
    {
        checkOpen();
        return messageFiles().size();
    }

    public void put(MQMessage message) throws MQException
    {
        put(message, new MQPutMessageOptions());
    }

    public void put(MQMessage message, MQPutMessageOptions options) throws MQException
    {
        checkOpen();
        // The limit is the fixed value that MQQueueManager hands in, not the queue's own maximum
        // message length as in IBM MQ.
        if (message.getMessageLength() > maxMessageLength)
        {
            throw new MQException(MQConstants.MQCC_FAILED, 2030, "message too long");
        }
        long sequence = SEQUENCE.incrementAndGet();
        if (isNone(message.messageId))
        {
            message.messageId = Arrays.copyOf(String.format("FABGUIMQ%016x", System.nanoTime() ^ (sequence << 40)).getBytes(), 24);
        }
        if (message.replyToQueueName != null && !message.replyToQueueName.trim().isEmpty()
                && (message.replyToQueueManagerName == null || message.replyToQueueManagerName.trim().isEmpty()))
        {
            message.replyToQueueManagerName = queueManagerName;
        }
        if (message.putDateTime == null || (options.options & MQConstants.MQPMO_SET_ALL_CONTEXT) == 0)
        {
            message.putDateTime = new GregorianCalendar();
        }
        String fileName = String.format("%013d-%08d-%d", System.currentTimeMillis(), sequence, ProcessHandle.current().pid());
        File temp = new File(dir, fileName + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(temp)))
        {
            writeBytes(out, message.messageId);
            writeBytes(out, message.correlationId);
            writeBytes(out, message.accountingToken);
            out.writeUTF(nn(message.userId));
            out.writeUTF(nn(message.putApplicationName));
            out.writeInt(message.putApplicationType);
            out.writeUTF(nn(message.applicationIdData));
            out.writeUTF(nn(message.replyToQueueName));
            out.writeUTF(nn(message.replyToQueueManagerName));
            out.writeUTF(nn(message.format));
            out.writeInt(message.messageType);
            out.writeInt(message.feedback);
            out.writeInt(message.characterSet);
            out.writeInt(message.priority);
            out.writeInt(message.expiry);
            out.writeLong(message.putDateTime.getTimeInMillis());
            writeBytes(out, message.body());
        }
        catch (IOException e)
        {
            temp.delete();
            throw new MQException(MQConstants.MQCC_FAILED, 2102, e.getMessage());
        }
        if (!temp.renameTo(new File(dir, fileName + SUFFIX)))
        {
            temp.delete();
            throw new MQException(MQConstants.MQCC_FAILED, 2102, "can't store the message in " + dir);
        }
    }

    /**
     * Gets (or, with a browse option, reads) the first message that matches the message id and
     * correlation id of the given message (as the match options say; an id of zeros matches any),
     * waiting up to the wait interval; fills the given message with it.
     *
     * @throws MQException reason 2033 when there is none
     */
    public void get(MQMessage message, MQGetMessageOptions options) throws MQException
    {
        checkOpen();
        boolean browse = (options.options & (MQConstants.MQGMO_BROWSE_FIRST | MQConstants.MQGMO_BROWSE_NEXT)) != 0;
        if ((options.options & MQConstants.MQGMO_BROWSE_FIRST) != 0)
        {
            browseCursor = null;
        }
        byte[] wantedMessageId = (options.matchOptions & MQConstants.MQMO_MATCH_MSG_ID) != 0 ? message.messageId : null;
        byte[] wantedCorrelationId = (options.matchOptions & MQConstants.MQMO_MATCH_CORREL_ID) != 0 ? message.correlationId : null;
        boolean wait = (options.options & MQConstants.MQGMO_WAIT) != 0;
        long deadline = System.currentTimeMillis()
                + (!wait ? 0 : options.waitInterval < 0 ? Long.MAX_VALUE / 2 : options.waitInterval);
        while (true)
        {
            for (File file : messageFiles())
            {
                if (browse && browseCursor != null && file.getName().compareTo(browseCursor) <= 0)
                {
                    continue;
                }
                File source = file;
                if (!browse)
                {
                    source = new File(dir, file.getName() + ".claimed-" + ProcessHandle.current().pid() + "-" + Thread.currentThread().getId());
                    if (!file.renameTo(source))
                    {
                        continue; // another getter took it
                    }
                }
                MQMessage found = new MQMessage();
                try
                {
                    read(source, found);
                }
                catch (IOException e)
                {
                    continue; // taken away while reading
                }
                if (!matches(wantedMessageId, found.messageId) || !matches(wantedCorrelationId, found.correlationId))
                {
                    if (!browse)
                    {
                        source.renameTo(file);
                    }
                    continue;
                }
                if (browse)
                {
                    browseCursor = file.getName();
                }
                else
                {
                    source.delete();
                }
                copy(found, message);
                return;
            }
            if (System.currentTimeMillis() >= deadline)
            {
                throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_NO_MSG_AVAILABLE, name);
            }
            try
            {
                Thread.sleep(Math.min(50, Math.max(1, deadline - System.currentTimeMillis())));
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new MQException(MQConstants.MQCC_FAILED, MQConstants.MQRC_NO_MSG_AVAILABLE, name);
            }
        }
    }

    private void checkOpen() throws MQException
    {
        if (!open)
        {
            throw new MQException(MQConstants.MQCC_FAILED, 2019, name + " is closed");
        }
    }

    /** The message files in put order, after removing the expired ones. */
    private List<File> messageFiles()
    {
        File[] files = dir.listFiles((d, n) -> n.endsWith(SUFFIX));
        List<File> result = new ArrayList<File>();
        if (files == null)
        {
            return result;
        }
        Arrays.sort(files);
        long now = System.currentTimeMillis();
        for (File file : files)
        {
            MQMessage header = new MQMessage();
            try
            {
                read(file, header);
            }
            catch (IOException e)
            {
                continue;
            }
            if (header.expiry > 0 && header.putDateTime.getTimeInMillis() + header.expiry * 100L < now)
            {
                file.delete();
                continue;
            }
            result.add(file);
        }
        return result;
    }

    private static void read(File file, MQMessage m) throws IOException
    {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
        {
            m.messageId = readBytes(in);
            m.correlationId = readBytes(in);
            m.accountingToken = readBytes(in);
            m.userId = in.readUTF();
            m.putApplicationName = in.readUTF();
            m.putApplicationType = in.readInt();
            m.applicationIdData = in.readUTF();
            m.replyToQueueName = in.readUTF();
            m.replyToQueueManagerName = in.readUTF();
            m.format = in.readUTF();
            m.messageType = in.readInt();
            m.feedback = in.readInt();
            m.characterSet = in.readInt();
            m.priority = in.readInt();
            m.expiry = in.readInt();
            m.putDateTime = new GregorianCalendar();
            m.putDateTime.setTimeInMillis(in.readLong());
            m.setBody(readBytes(in));
        }
    }

    private static void copy(MQMessage from, MQMessage to)
    {
        to.messageId = from.messageId;
        to.correlationId = from.correlationId;
        to.accountingToken = from.accountingToken;
        to.userId = from.userId;
        to.putApplicationName = from.putApplicationName;
        to.putApplicationType = from.putApplicationType;
        to.applicationIdData = from.applicationIdData;
        to.replyToQueueName = from.replyToQueueName;
        to.replyToQueueManagerName = from.replyToQueueManagerName;
        to.format = from.format;
        to.messageType = from.messageType;
        to.feedback = from.feedback;
        to.characterSet = from.characterSet;
        to.priority = from.priority;
        to.expiry = from.expiry;
        to.putDateTime = from.putDateTime;
        to.setBody(from.body());
    }

    /** A wanted id of null or zeros matches any message; ids are compared padded with zeros to 24 bytes. */
    private static boolean matches(byte[] wanted, byte[] actual)
    {
        return isNone(wanted) || Arrays.equals(Arrays.copyOf(wanted, Math.max(24, wanted.length)),
                Arrays.copyOf(actual == null ? new byte[0] : actual, Math.max(24, wanted.length)));
    }

    private static boolean isNone(byte[] id)
    {
        if (id == null)
        {
            return true;
        }
        for (byte b : id)
        {
            if (b != 0)
            {
                return false;
            }
        }
        return true;
    }

    private static String nn(String s)
    {
        return s == null ? "" : s;
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException
    {
        byte[] b = bytes == null ? new byte[0] : bytes;
        out.writeInt(b.length);
        out.write(b);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException
    {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }
}
