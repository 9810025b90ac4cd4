package com.jalderia.fabgui.mq.data;

import com.jalderia.fabgui.mq.MQUtils;

import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/** 
 * Contains all MQ message data that can be set manually,
 * this includes sendingQueue or sendingQueueMgr are just corresponding values
 * from the config file, i.e. the values that were used to connectn MQ.
 */
public class MQMessageData
{
  private static final Logger	LOG					= Logger
                                                    .getLogger(MQMessageData.class);
	private byte[]							correlationID	= null;
	private byte[]							messageID			= null;
  private String          sendingApp= "";
	private String							sendingUser = "";
	private GregorianCalendar	sendingTime	= null;
	private String							messageText = "";
	private String							sendingQueue = "";
	private String							sendingQueueMgr = "";
  private String          replyQueue	= "";
	private String							replyQueueMgr			= "";
	private int								priority				= 0;
	private boolean							isTestMessage		=	false;

	private final String	MSGID_PREFIX		= "FABGUI_";

	//user specific MQ message header fields
	private int	messageType = 0;
	private String	messageFormat = "";
	private String	requestService = "";	
	private String	replyService = "";	
	private int	expiration = 0;	

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		//try UTF-8 encoding for messageText
		try {
			// The UTF-8 bytes are decoded as UTF-8 again, so non-ASCII text is kept whatever the
			// platform default charset is.
			this.messageText = new String(messageText.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOG.error("UnsupportedEncodingException setMessageText for message [" + messageText + "] - using standard encoding instead of UTF-8");
			// The "@@@" prefix marks text that kept the default encoding; it stays in the sent
			// content.
			this.messageText = "@@@" + messageText; //@@@ to check where standard encoding is used instead of UTF-8
		}
	}

	/**
	 * returns the priority of this  MQ mesage
	 * @return int
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * set the priority of this MQ mesage
	 * @param priority
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getReplyQueue() {
		return replyQueue;
	}

	public void setReplyQueue(String replyQueue) 
	{
		this.replyQueue = replyQueue;
	}

	public String getReplyQueueMgr() {
		return replyQueueMgr;
	}

	public void setReplyQueueMgr(String replyQueueMgr) {
		this.replyQueueMgr = replyQueueMgr;
	}
	
	public String getSendingApp() {
		return sendingApp;
	}

	public void setSendingApp(String sendingApp) {
		this.sendingApp = sendingApp;
	}

	public GregorianCalendar getSendingTime() {
		return sendingTime;
	}

	public void setSendingTime(GregorianCalendar sendingTime) {
		this.sendingTime = sendingTime;
	}

	public String getSendingUser() {
		return sendingUser;
	}

	public void setSendingUser(String sendingUser) {
		this.sendingUser = sendingUser;
	}
	
	public byte[] getCorrelationID() {
		return correlationID;
	}

	public void setCorrelationID(byte[] correlationID) {
		this.correlationID = correlationID;
	}

	public byte[] getMessageID() {
		return messageID;
	}

	/**
	 * @return trimmed message ID or "<null>" if not set
	 */
	public String getMessageIDAsString() {
		// Trims trailing spaces and NULs only after decoding with the platform charset, so binary
		// IDs may not round-trip.
		if(messageID==null)
			return "<null>";
		else
			return new String(messageID).trim();
	}

	public void setMessageID(byte[] messageID) {
		this.messageID = messageID;
	}

	/** get the message type
	 * (alternativly MsgData could be used to get access to MQMessageObject instead of here)
	 * @return
	 */
	public int getMessageType()
	{
		return messageType;
	}
		
	/** sets the message type
	 */
	public void setMessageType(int messageType)
	{
		this.messageType = messageType;
	}
	/**
	 * generates a string with prefix FABGUI_ to be used as new messageID,
	 * sets new messageID to be used for filling MQMessageObject,
	 * needed to "freeze" a messageID before sending, otherwise a new random message ID is used by MQ 
	 * everytime sendMessage() is called and you can't delete the message correctly afterwards
	 */
	public String setGeneratedSendMessageID()
	{
		// Stores the ID before sending so the same ID can later be used to delete the message;
		// repeated calls replace it.
		String gen = MQUtils.generateString(MSGID_PREFIX, 10);
		messageID = gen.getBytes();
		return new String(messageID).trim();
	}

  public String getSendingQueue() {
		return sendingQueue;
	}

	public void setSendingQueue(String sendingQueue) {
		this.sendingQueue = sendingQueue;
	}

	public String getSendingQueueMgr() {
		return sendingQueueMgr;
	}

	public void setSendingQueueMgr(String sendingQueueMgr) {
		this.sendingQueueMgr = sendingQueueMgr;
	}

	/**
	 * @return Returns the isTestMessage.
	 */
	public boolean isTestMessage() {
		return isTestMessage;
	}
	/**
	 * @param isTestMessage The isTestMessage to set.
	 */
	public void setTestMessage(boolean isTestMessage) {
		this.isTestMessage = isTestMessage;
	}

	/** create new MQMessageData object as a reply to original message
	 * that already have all reply info as sending information
   * using sending reply information as sending information
	 * @return new MQMessageData with setup for reply (correlation Id, reply queue etc.)
	 */
	public MQMessageData getReplyObject()
	{
		// Only reply queue, reply manager, correlation ID and format are copied; all other fields
		// keep their defaults.
		MQMessageData data = new MQMessageData();
    
    //Reply informations of original message are the sending information for the reply
    data.setReplyQueue(getReplyQueue());
    data.setReplyQueueMgr(getReplyQueueMgr());
    
		//set correlation ID of reply message to message ID of original message
		data.setCorrelationID(getMessageID());
    
    //use the same the reply message format as the original
    data.setMessageFormat(getMessageFormat());
		return data;
	}

	/** returns a formated String representing the
	 * message data, may not contain all data members
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("MessageText: " + getMessageText() + "\n\n");
		// Shows "<null>" when the correlation or message ID has not been set.
		buf.append("CorrelationID: " + (getCorrelationID() == null ? "<null>" : new String(getCorrelationID()).trim()) + "\n");
		buf.append("MessageID: " + getMessageIDAsString() + "\n");
		buf.append("ReplyQueue: " + getReplyQueue() + "\n");
		buf.append("ReplyQueueMgr: " + getReplyQueueMgr() + "\n");
    buf.append("SendingQueue: " + getSendingQueue() + "\n");
    buf.append("SendingQueueMgr: " + getSendingQueueMgr() + "\n");
		buf.append("TestMessageState: " +isTestMessage()+ "\n");
		buf.append("SendingTime: " + getSendingTime() + "\n");
		buf.append("SendingUser: " + getSendingUser() + "\n");
		buf.append("MessageFormat: "+getMessageFormat()+"\n");
		buf.append("RequestService: "+getRequestService()+"\n");
		buf.append("ReplyService: "+getReplyService()+"\n");
		return buf.toString();
	}
	
	/**
	 * @return the message format of this MQ message object
	 */
	public String getMessageFormat() {
		return this.messageFormat;
	}

	/**
	 * sets the message format
	 * @param messageFormat
	 */
	public void setMessageFormat(String messageFormat) {
		this.messageFormat = messageFormat;
	}

	/**
	 * @return the requestService
	 */
	public String getRequestService() {
		return requestService;
	}
	/**
	 * @param requestService the requestService to set
	 */
	public void setRequestService(String requestService) {
		this.requestService = requestService;
	}

	/**
	 * @return the replyService
	 */
	public String getReplyService() {
		return replyService;
	}

	/**
	 * @param replyService the replyService to set
	 */
	public void setReplyService(String replyService) {
		this.replyService = replyService;
	}

	/**
	 * @return the expiration
	 */
	public int getExpiration() {
		return expiration;
	}

	/**
	 * @param expiration the expiration to set
	 */
	public void setExpiration(int expiration) {
		this.expiration = expiration;
	}
}
