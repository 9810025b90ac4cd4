package com.jalderia.fabgui.mq.data;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQUtils;
import com.ibm.mq.MQMessage;

import java.io.IOException;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/** 
 * Encapsulates all IBM MQ message data,
 * provides also details about received and deleted messages for browse-
 * and delete-action MQ adapter calls. 
 */
public class MQMessageObject extends MQMessage
{
	private static final Logger LOG = Logger.getLogger(MQMessageObject.class);
	private String messageContent = null;
	private MQConfig config = null;

	//details about the message object informations
	private String senderApp = "";
	private String sendingQMgr = ""; //sender qmgr
	private String sendingQueue = ""; //sender queue -> specified in send action
	
	/** create MQMessageObject from generic data object class
	 * available MQConfig object is used to set default header data
	 * @param msgData the generic message data object to be transfered into an MQMessage
	 * @param config the MQConfig object used to send the message
	 */
	public MQMessageObject(MQMessageData msgData, MQConfig config)
	{
		//initialize object with standard settings from config for correlationID/messageID etc. 
		this(config);

		//setting manual input data only for optional fields that can be filled
		
		//if there are some not used message fields in this file most like have also a getter/setter method
		//if you want to select the attribute in manual send dialog then simply set the attribute your like	
		
	    //set correlation ID from message data -> default is the given value from config
		byte[] corrID = msgData.getCorrelationID();
		if (corrID != null) {
			this.correlationId = corrID;
		}
		
		//set message ID from message data -> default is the given value from config
		byte[] msgID = msgData.getMessageID();
		if (msgID != null) {
			this.messageId = msgID;
		}
		//set character set 1208 (UTF-8) for UTF encoded messageText
		characterSet = 1208;
		
		//message data
		setMessageContent(msgData.getMessageText());
		
		//meta data
		setApplicationID(msgData.getSendingApp()); //put the sending app as user-specified applicationID into the message header
		
		//use reply queue of message data if no reply queue is set yet
		if (MQUtils.isEmpty(this.replyToQueueName))
		{
			this.setReplyToQueueName(msgData.getReplyQueue());			
		}
		
		setSendingQMgr(msgData.getSendingQueueMgr());
		setSendingQueue(msgData.getSendingQueue());
		
		//message header fields
		setMessageType(msgData.getMessageType());//for the message type selection edit box
		// Zero or negative expiration is mapped to -1; setMessageExpiration then ignores it, so
		// the default expiry stays.
		if(msgData.getExpiration() <=0)
		{
			setMessageExpiration(-1);
		}
		else
		{
			setMessageExpiration(msgData.getExpiration());
		}
		this.format = msgData.getMessageFormat();//for the message format specification edit box
		
		//set the test message marker, or clear the application name only if no sending app was given
		if (msgData.isTestMessage())
		{
			setTestMessage(true);
		}
		else if (msgData.getSendingApp() == null)
		{
			setTestMessage(false);
		}
	}

	/** create MQMessageObject with default header values from the given config.
	 */
	public MQMessageObject(MQConfig config)
	{
		this.config = config;
		try
		{
			// Any failure is only logged and the header defaults below are applied anyway.
			this.clearMessage();
		}
		catch (Exception ex)
		{
			LOG.error("Exception contructor of MQMessageObject",ex);
		}
		//set header defaults from config
		this.correlationId = config.getCorrelationId();
		this.messageId = config.getMessageId();
		this.feedback = config.getFeedback();
		this.messageType = config.getMessageType();
		this.userId = config.getUserId();
		this.accountingToken = config.getAccountingToken();
		this.putApplicationType = config.getPutApplicationType();
		this.putApplicationName = config.getPutApplicationName();
		this.applicationIdData = config.getApplicationIdData();
	}

	/**
	 * @param applicationID
	 */
	public void setApplicationID(String applicationID)
	{
		this.putApplicationName = applicationID;
	}

	public String getApplicationID()
	{
		return this.putApplicationName;
	}

	public byte[] getCorrelationID()
	{
		return correlationId;
	}

	public String getCorrelationIDString()
	{
		if (correlationId == null)
		{
			return null;
		}
		else
		{
			return new String(correlationId).trim();
		}
	}

	/**
	 * @param correlationID
	 */
	public void setCorrelationID(byte[] correlationID)
	{
		this.correlationId = correlationID;
	}

	public byte[] getMessageID()
	{
		return messageId;
	}

	public String getMessageIdString()
	{
		if (messageId == null)
		{
			return null;
		}
		else
		{
			return new String(messageId).trim();
		}
	}

	/**
	 * @param messageID
	 */
	public void setMessageID(byte[] messageID)
	{
		this.messageId = messageID;
	}

	public String getMessageContent()
	{
		return messageContent;
	}

	/** set message payload and write it UTF-8 encoded into the message
	 */
	public void setMessageContent(String content)
	{
		messageContent = content;
		try
		{
		   byte[] bs = content.getBytes("UTF-8");
		   // Appends to the message body, so a second call adds content after the first rather
		   // than replacing it.
		   write(bs);
		}
		catch (Exception e)
		{
			try
			{
				// Written when content is null or encoding fails, so the sent body holds this text
				// instead of the payload.
				this.writeString("Error writing message...");
			}
			catch (IOException e1)
			{
				LOG.error("IOException in setMessageContent",e1);
			}
		}
	}

	public GregorianCalendar getMessageTime()
	{
		return putDateTime;
	}

	/**
	 * @param time
	 */
	public void setMessageTime(GregorianCalendar time)
	{
		this.putDateTime = time;
	}

	public String getReplyToQueueName()
	{
		return replyToQueueName;
	}

	/**
	 * @param name
	 */
	public void setReplyToQueueName(String name)
	{
		this.replyToQueueName = name;
	}

	public String getReplyToQueueMgrName()
	{
		return this.replyToQueueManagerName;
	}

	/**
	 * @param name
	 */
	public void setReplyToQueueMgrName(String name)
	{
		this.replyToQueueManagerName = name;
	}

	public boolean isTestMessage()
	{
		// Throws NullPointerException if putApplicationName is null, for instance from the config
		// default.
		if (this.putApplicationName.equals("FABGUI INTERNAL TEST MESSAGE"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @param isTestMessage
	 */
	public void setTestMessage(boolean isTestMessage)
	{
		if (isTestMessage)
		{
			this.putApplicationName = "FABGUI INTERNAL TEST MESSAGE";
		}
		else
		{
			this.putApplicationName = "";
		}
	}

	public MQConfig getConfig()
	{
		return config;
	}

	/**
	 * @return MQMessageData view of this gen. MQMessage
	 */
	public MQMessageData getMsgDataObject()
	{
		MQMessageData msgdata = new MQMessageData();
		// senderApp is never assigned in this class, so the sending app is always empty here.
		msgdata.setSendingApp(this.senderApp);
		msgdata.setSendingUser(this.userId);
		msgdata.setSendingQueueMgr(this.sendingQMgr);
		msgdata.setMessageText(this.getMessageContent());
        msgdata.setReplyQueue(this.replyToQueueName);
		msgdata.setReplyQueueMgr(this.replyToQueueManagerName);
		msgdata.setPriority(this.priority);
		msgdata.setMessageID(this.messageId);
		msgdata.setCorrelationID(this.correlationId);
		msgdata.setMessageType(this.messageType);
		msgdata.setMessageFormat(this.format);
		return msgdata;
	}

	public String getSendingQMgr()
	{
		return sendingQMgr;
	}

	/**
	 * @param sendingQMgr
	 */
	public void setSendingQMgr(String sendingQMgr)
	{
		this.sendingQMgr = sendingQMgr;
	}

	public String getSendingQueue()
	{
		return sendingQueue;
	}

	/**
	 * @param sendingQueue
	 */
	public void setSendingQueue(String sendingQueue)
	{
		this.sendingQueue = sendingQueue;
	}
	
	/** get the message type
	 * (alternativly MsgData could be used to get access to MQMessageObject instead of here)
	 * @return
	 */
	public int getMessageType()
	{
		return this.messageType;
	}
		
	/** sets the message type
	 */
	public void setMessageType(int type)
	{
		this.messageType = type;
	}
	
	public String outputData()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("\n");
		buf.append("message id:\t" + this.getMessageIdString() + "\n");
		buf.append("correlation id:\t" + this.getCorrelationIDString() + "\n");
		// Fails with NullPointerException when no content was set, e.g. on a message that was only
		// received.
		buf.append("message:\t" + MQMessageObject.this.getMessageContent().toString().trim() + "\n");
		buf.append("put time:\t" + MQUtils.toDateTimeString(this.putDateTime) + "\n");
		buf.append("reply queue:\t" + this.getReplyToQueueName().trim() + "\n");
		buf.append("reply qmgr:\t" + this.getReplyToQueueMgrName().trim() + "\n");
		return buf.toString();
	}

	/**
	 * Set expiry time for this MQMessage, negative values are ignored
	 * @param expiration the expiration time
	 */
	public void setMessageExpiration(int expiration) {
		//check for valid time range
		if(expiration >= 0)
			expiry = expiration;
	}

}
