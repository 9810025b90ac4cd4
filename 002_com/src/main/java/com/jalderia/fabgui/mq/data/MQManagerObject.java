package com.jalderia.fabgui.mq.data;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.action.MQBrowseAction;
import com.jalderia.fabgui.mq.action.MQDeleteAction;
import com.jalderia.fabgui.mq.action.MQSendAction;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQPoolToken;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/** 
 * Encapsulates a queue Manager
 * Manages the connection to an IBM MQ queue manager.
 * Sends, browses and deletes messages on queues.
 * Closes connections to queues and disconnects from queue manager.
 */
public class MQManagerObject
{
	private static final Logger LOG = Logger.getLogger(MQManagerObject.class);
	public static final int BROWSE = 2;
	public static final int DELETE = 3;
	public static final int SEND = 1;

	private MQConfig m_config;
	private MQQueueManager m_manager = null;

	// WebSphere MQPoolServices
	private MQPoolToken mqPoolToken = null;
	private String qManagerName = "";
	private int m_queueOpenOptions = 16;

	/** creates new MQ connectionMgr for a queue manager. MQ connection
	 * throws exceptions that contain the return code from the MQ driver!
	 * @throws MQException if connection wasn't possible, esp. because of wrong
	 * configuration settings (host, port, channel)
	 */
	public MQManagerObject(String queueManagerName, MQConfig config)
		throws MQException
	{
		m_config = config;
		qManagerName = queueManagerName;
		// MQEnvironment fields are static, so every instance created later overwrites host, port
		// and channel for all queue managers in this JVM.
		MQEnvironment.hostname = config.getHostname();
		MQEnvironment.port = config.getPort();
		MQEnvironment.channel = config.getChannelName();
		try
		{
			connectQManager();
		}
		catch (MQException ex)
		{
			LOG.error("Exception connecting MQManager: " + ex.getLocalizedMessage());
			//-> pass exception to caller
			throw ex;
		}
	}

  public MQConfig getConfig()
	{
		return m_config;
	}

	/** close MQ queue
	 * @param queue the queue to be closed
	 * @throws MQException from MQ driver if queue can't be closed after
	 * successful connection
	 */
	public void closeQueue(MQQueue queue) throws MQException
	{
		if (queue != null)
		{
			if (queue.isOpen())
			{
				queue.close();
			}
		}
	}

	/** connect to IBM MQ with settings from config file, if not connected yet
	 * @throws MQException from MQ driver
	 */
	public void connectQManager() throws MQException
	{
		if (m_manager == null || !m_manager.isConnected())
		{
			// Connects to the manager named in the config, not to queueManagerName; qManagerName
			// is only used for queue access and as the sending manager.
			m_manager = new MQQueueManager(m_config.getQmgrName());
		}
	}

	/** disconnect from queue manager
	 * @throws MQException from MQ driver
	 */
	public void disconnectQManager() throws MQException
	{
		if (m_manager != null && m_manager.isConnected())
		{
			m_manager.disconnect();
		}
	}

	/** get maximum message size from associated MQQueueManager
	 * @return maximum message size in bytes or -1 if queue can not be read
	 */
	public int getMaxMessageLength()
	{
		int len = -1;
		try
		{
			// m_manager may be null here; any exception, including that one, is logged and -1
			// returned.
			len = m_manager.getMaximumMessageLength();
		}
		catch (Exception ex)
		{
		LOG.error("Exception in getMaxMessageLength",ex);
		}
		return len;
	}

	/** return associated queue manager object
	 * @return queueManager object
	 */
	public MQQueueManager getQManager()
	{
		return m_manager;
	}
	
	public boolean isConnected()
	{
		// Throws NullPointerException if the constructor's connect failed and no later connect
		// succeeded.
		return m_manager.isConnected();
	}

	/** open IBM MQ queue for either put or get of messages
	 * @param queueName name of queue to be opened
	 * @param options specifies either get message or put message
	 * @return reference to MQQueue object
	 * @throws com.ibm.mq.MQException from MQ driver
	 */
	public MQQueue openQueue(String queueName, int options, boolean needQMgr) throws MQException
	{
		MQQueue queue = null;
		// Mutates shared instance state before accessQueue, so concurrent openQueue calls on one
		// instance can open with the other caller's options.
		setQueueOpenOptions(options);
		try
		{
			String gmgr = qManagerName;
			// An empty manager name makes accessQueue resolve the queue on the connected manager
			// instead of qManagerName.
			if(!needQMgr) gmgr = "";
			long startTime = System.currentTimeMillis();
			queue = m_manager.accessQueue(queueName, m_queueOpenOptions, gmgr, null, null);
			LOG.debug("openQueue time:"+MQUtils.timeDiff(startTime));
		}
		catch (MQException ex)
		{
			LOG.error("Error opening queue: " + queueName);
			throw ex;
		}
		return queue;
	}

	/** try to send message to given MQ queue
	 * @param data the unique message data that is converted to the MQ Message
	 * @return true if successful, otherwise false
	 */
	public boolean sendMessage(String queueName, MQMessageData data, boolean needQMgr) throws MQException
	{
		try
		{
			//connect to QueueManager
			connectQManager();
			//open given queue
			MQQueue queue = openQueue(queueName, SEND, needQMgr);
			//set sending queue and queue mgr to the values used for connect/queue
			data.setSendingQueueMgr(qManagerName);
			data.setSendingQueue(queueName);
			MQMessageObject msg = new MQMessageObject(data, m_config);
			//send message to queue (put)
			MQSendAction.sendMessage(queue, msg);
			//add messageID to data object so it can be accessed/verified after sending message
			if(data.getMessageID()==null || data.getMessageID().length==0)
			{
				data.setMessageID(msg.getMessageID());
			}
			//close queue after sending message
			closeQueue(queue);
		}
		catch (MQException ex)
		{
			LOG.error("MQException sending Message:",ex);
			//pass exception to caller
			throw ex;
		}
		catch (Exception ex)
		{
			// MQException is rethrown above, but any other failure only yields false.
			LOG.error("Exception in sendMessage",ex);
			return false;
		}
		return true;
	}

	/** browse Messages on given queue
	 * @param queue the queue to be browsed
	 * @param timeToWait time to wait for message
	 * @param waitForReply if true, wait for messages (use timeToWait)
	 * @return list of MQMessageObject objects received but not deleted from the queue
	 * @throws Exception
	 */
	public ArrayList<MQMessageObject> browseMessages(MQQueue queue, int timeToWait, boolean waitForReply) throws Exception
	{
		ArrayList<MQMessageObject> msgs = MQBrowseAction.browse(qManagerName, queue, m_config, waitForReply, timeToWait);
		return msgs;
	}

	/** delete a message from a queue
	 * @param queueName the target queue
	 * @param msgid message id in raw bytes to be deleted
	 * @param corrid correlation id in raw bytes to be deleted
	 */
	public boolean deleteMessages(String queueName, byte[] msgid, byte[] corrid)
	{
		LOG.debug("deleteMessages() call");
		boolean success = false;
		try
		{
			//connect to Q-Mgr
			connectQManager();
			//open given queue
			MQQueue queue = openQueue(queueName, DELETE, true);
			//delete a message on given queue
			success = MQDeleteAction.delete(queue, msgid, corrid);
			//close queue again
			closeQueue(queue);
		}
		catch (MQException ex)
		{
			//only log the error
			LOG.error("MQException deleting Message: " + ex.getLocalizedMessage());
		}
		catch (Exception ex)
		{
		LOG.error("Exception in deleteMessages",ex);
		}
		return success;
	}

	/** set queue open options for different purposes send, browse, delete etc.
	 * @param flag to specify what the queue should be used for
	 */
	public void setQueueOpenOptions(int flag)
	{
	switch (flag)
	{
		case MQManagerObject.SEND:
			//output | set all context | fail if quiescing
			m_queueOpenOptions = 10256;
			break;
		case MQManagerObject.BROWSE:
			//input shared | browse | inquire | fail if quiescing
			m_queueOpenOptions = 8234;
			break;
		case MQManagerObject.DELETE:
			//input shared | browse | inquire | fail if quiescing
			m_queueOpenOptions = 8234;
			break;
		default:
			//set only INQUIRE option for checking (plus fail if quiescing)
			m_queueOpenOptions = 8224;
	}
	}
	
	public String getName()
	{
		return qManagerName;
	}
}
