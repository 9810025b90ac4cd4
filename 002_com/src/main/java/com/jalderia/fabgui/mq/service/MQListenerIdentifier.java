/*
 * Identifies one listener registration by a mode, an optional application key and the ID of the
 * sent message it waits for.
 */
package com.jalderia.fabgui.mq.service;

/**
 * MQListenerIdentifier
 *
 */
public class MQListenerIdentifier {
  /**
   * Defaults to a single space, so getSendMessageIDString returns an empty string until an ID is
   * set.
   */
  private byte[] messageID = new byte[] {' ' };
  private String appKey = null;
  public static final int MODE_LISTEN_FOR_SOAP_RPC         = 0;
  public static final int MODE_LISTEN_FOR_TEST_MSG         = 1;
  public static final int MODE_LISTEN_FOR_CORRID           = 2;
  public static final int MODE_LISTEN_FOR_REPLY_QUEUENAME  = 3;

  /**
   * Holds one of the four MODE_ constants; the constructor stores any int without checking it.
   */
  private int indentifyingMode = MODE_LISTEN_FOR_SOAP_RPC; // default to check soap rpc messages

  /**
   * Creates a new instance of MQListenerIdentifier
   */
  public MQListenerIdentifier(int identMode) {
      indentifyingMode = identMode;
  }

  public int getIdentMode() {
      return indentifyingMode;
  }

  /**
   * get AppKey
   * @return String
   */  
  public String getAppKey() {
    return (appKey);
  }

  public void setAppKey(String s) {
    this.appKey = s;
  }


  public byte[] getSentMessageID() {
      return (messageID);
  }

  public String getSendMessageIDString() {
      if(messageID == null) {
          return null;
      }
      // Decodes with the platform default charset and trims, so surrounding spaces are dropped.
      String str = new String(messageID);
      return str.trim();
  }

  public void setSendMessageID(byte[] messageID) {
      this.messageID = messageID;
  }

}
