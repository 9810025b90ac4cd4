/*
 * Mutable, serializable settings for reaching a message queue system: the connection (host, port,
 * channel, queue manager, queues), message descriptor values (user id, accounting token,
 * application type, name and id data, correlation and message ids, format, feedback, message
 * type), listener names and timing values. A new instance starts from hard-coded defaults that
 * repeat values in MQConstants, and callers override them through the setters. Only the port is
 * validated: it is kept as a string, checked when set and parsed when read. toString reports only
 * some of the fields.
 */
package com.jalderia.fabgui.mq;

import java.io.Serializable;

/**
 * This class contains all the information required to configure and
 * access the MQ system.
 */

public class MQConfig
              implements   Serializable
{
   // members
   private String  hostname  = "mqhost1.example";
   /**
    * Stored as text. setPort accepts only strings that Integer.parseInt can read, and getPort
    * converts the text again on every call.
    */
   private String  port = "1414";
   private String  channelName = "FGU.TO.RHSHRD3";
   private String  qmgrName =  "RHSHRD3";
   private String  queueName = "FGU.REQUEST01";

   /**
    * Starts equal to qmgrName, but the two are set independently, so changing one leaves the other
    * as it was.
    */
   private String  replyToQmgrName =  "RHSHRD3";
   private String  replyQueueName = "FGU.REPLY01";

   /**
    * The listener names start empty here, not as DEFAULT_REQUEST_LSNR or DEFAULT_REPLY_LSNR from
    * MQConstants, and this class never fills them in itself.
    */
   private String  requestListener = "";
   private String  replyListener   = "";

   // ID to send MQ-Messages
   private String  userId              = "FABGUI Admin";

   /**
    * Holds the bytes of the text "0" in the platform default charset. The getter hands back this
    * same array, so a caller that writes into it changes this config.
    */
   private byte[] accountingToken      = new String( "0" ).getBytes();
   private int    putApplicationType   = 28;

   private String putApplicationName   = "FAB GUI";
   private String applicationIdData    = "FAB GUI MQ-Interface";
   /**
    * Both id arrays start null; toString prints "null" for them until they are set.
    */
   private byte[] correlationId;
   private byte[] messageId;
   private String format               = "        ";

   private int    feedback             = 0;
   private int    messageType          = 8;
   private int    senderIdentifier     = 1;

   /**
    * These three timing defaults equal DEFAULT_WAIT_INTERVAL, DEFAULT_RECONN_INTERVAL and
    * DEFAULT_MSG_EXPIRATION in MQConstants, but they are separate literals, so editing one place
    * does not update the other.
    */
   private int    waitIntervall        = 3000;
   private int    reconnIntervall      = 3000;
   private int    msgExpiration        = 1800000;

   private String notificationRMIAdress = "NotificationAddress";


   // setters and getters
   public byte[] getAccountingToken() {
     return accountingToken;
   }
   public void setAccountingToken(byte[] accountingToken) {
     this.accountingToken = accountingToken;
   }
   public String getApplicationIdData() {
     return applicationIdData;
   }
   public void setApplicationIdData(String applicationIdData) {
     this.applicationIdData = applicationIdData;
   }
   public String getPutApplicationName() {
     return putApplicationName;
   }
   public void setPutApplicationName(String putApplicationName) {
     this.putApplicationName = putApplicationName;
   }
   public int getPutApplicationType() {
     return putApplicationType;
   }
   public void setPutApplicationType(int putApplicationType) {
     this.putApplicationType = putApplicationType;
   }
   public String getReplyQueueName() {
     return replyQueueName;
   }
   public void setReplyQueueName(String replyToQueueName) {
     this.replyQueueName = replyToQueueName;
   }
   public String getReplyToQmgrName() {
     return replyToQmgrName;
   }
   public void setReplyToQmgrName(String defaultReplyToQmgrName) {
     this.replyToQmgrName = defaultReplyToQmgrName;
   }
   public String getUserId() {
     return userId;
   }
   public void setUserId(String userId) {
     this.userId = userId;
   }


   public String getChannelName() {
     return channelName;
   }
   public void setChannelName(String channelName) {
     this.channelName = channelName;
   }
   public String getHostname() {
     return hostname;
   }
   public void setHostname(String hostname) {
     this.hostname = hostname;
   }
   /**
    * Parses the stored string on every call, so the default "1414" yields 1414. If parsing fails,
    * it prints the stack trace and falls back to MQConstants.DEFAULT_PORT.
    */
   public int getPort() {
     int retPort = 0;

     try {
       retPort = Integer.parseInt( port );
     } catch( Exception ex ) {
       ex.printStackTrace();
       retPort = Integer.parseInt( MQConstants.DEFAULT_PORT );
     }

     return retPort;
   }
   public void setPort( String port ) {
     // Parses only to validate the argument. Text such as "abc", " 1414" (parseInt does not trim)
     // or null throws, the stack trace is printed and the previous port stays in place.
     try {
       Integer.parseInt( port );
       this.port = port;
     } catch( Exception ex ) {
       //don't set port
       ex.printStackTrace();
     }
   }
   public String getQmgrName() {
     return qmgrName;
   }
   public void setQmgrName(String qmgrName) {
     this.qmgrName = qmgrName;
   }
   public String getQueueName() {
     return queueName;
   }
   public void setQueueName(String queueName) {
     this.queueName = queueName;
   }


   /**
    * The correlation id, message id and accounting token arrays are stored and returned by
    * reference, with no copy in either direction.
    */
   public byte[] getCorrelationId() {
     return correlationId;
   }
   public void setCorrelationId(byte[] correlationId) {
     this.correlationId = correlationId;
   }
   public int getFeedback() {
     return feedback;
   }
   public void setFeedback(int feedback) {
     this.feedback = feedback;
   }
   public String getFormat() {
     return format;
   }
   public void setFormat(String format) {
     this.format = format;
   }
   public byte[] getMessageId() {
     return messageId;
   }
   public void setMessageId(byte[] messageId) {
     this.messageId = messageId;
   }
   public int getMessageType() {
     return messageType;
   }
   public void setMessageType(int messageType) {
     this.messageType = messageType;
   }
   public int getSenderIdentifier() {
     return senderIdentifier;
   }
   public void setSenderIdentifier(int senderIdentifier) {
     this.senderIdentifier = senderIdentifier;
   }


   public int getWaitIntervall() {
     return waitIntervall;
   }
   public void setWaitIntervall( int waitIntervall ) {
     this.waitIntervall = waitIntervall;
   }

   public String getReplyListener() {
     return replyListener;
   }
   public void setReplyListener( String replyListener ) {
     this.replyListener = replyListener;
   }

   public String getRequestListener() {
     return requestListener;
   }
   public void setRequestListener( String requestListener ) {
     this.requestListener = requestListener;
   }

   public int getReconnIntervall() {
     return reconnIntervall;
   }
   public void setReconnIntervall( int reconnIntervall ) {
     this.reconnIntervall = reconnIntervall;
   }

   /**
    * Builds a framed, multi-line dump of the connection settings and message defaults.
    * replyQueueName, replyToQmgrName, the listener names, the three timing values and the
    * notification address are left out, and byte arrays are turned into text with the platform
    * default charset.
    */
   @Override
   public String toString() {
     StringBuffer str = new StringBuffer();
     str.append( "\n\n##### begin MQConfig output #####\n\n" );
     str.append( "hostname:"   +  hostname + "\n" );
     str.append( "port:"   +  port + "\n" );
     str.append( "channelName:"   +  channelName + "\n\n" );
     str.append( "-- Default Values ---\n"  );
     str.append( "qmgrName:"   +  qmgrName + "\n" );
     str.append( "queueName:"   +  queueName + "\n" );
     str.append( "userId:"   +  userId + "\n" );
     str.append( "accountingToken:"   +  ( accountingToken == null ? "null" : new String( accountingToken ) ) + "\n" );
     str.append( "defaultputApplicationType:"   +  putApplicationType + "\n" );
     str.append( "putApplicationName:" + putApplicationName + "\n" );
     str.append( "applicationIdData:"   +  applicationIdData + "\n" );
     str.append( "correlationId:"   +  ( correlationId == null ? "null" : new String( correlationId ) ) + "\n" );
     str.append( "messageId:"   +  ( messageId == null ? "null" : new String( messageId ) ) + "\n" );
     str.append( "format:"   +  format + "\n" );
     str.append( "feedback:"   +  feedback + "\n" );
     str.append( "messageType:"   +  messageType + "\n\n" );
     str.append( "#####  end MQConfig output  #####\n\n" );
     return str.toString();
   }
   public String getNotificationRMIAdress() {
      return notificationRMIAdress;
   }
   public void setNotificationRMIAdress(String notificationRMIAdress) {
      this.notificationRMIAdress = notificationRMIAdress;
   }
  /**
   * Get the msgExpiration value.
   * @return the msgExpiration value.
   */
  public int getMsgExpiration() {
    return msgExpiration;
  }

  /**
   * Set the msgExpiration value.
   * @param newMsgExpiration The new msgExpiration value.
   */
  public void setMsgExpiration( int newMsgExpiration ) {
    this.msgExpiration = newMsgExpiration;
  }
}
