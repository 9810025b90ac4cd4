/*
 * Connects to a queue manager as an MQ client, puts one SOAP request on a request queue, then
 * tries to take one message off a reply queue, printing each step to standard output. main must
 * fill the static MQEnvironment host, channel and port fields before the constructor runs, because
 * the queue manager connection reads them. The constructor drives the sequence: connect, sendMsg,
 * getMsg, disconnect. Both helpers work through the shared qMgr and the static queue field, and
 * each one opens and closes its own queue.
 */
package com.jalderia.fabgui.mq.test;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.Random;

public class GenericTestClass {

  private static String hostName = "mqhost1.example";
  private static int port = 1414;
  private static String channel = "FGU.TO.RHSHRD3";
  private static String qMgrName = "RHSHRD3";
  private static String qName = "AMM.REQUEST01";
  private static String repQName = "MQI.REPLY01";

  /**
   * Holds the correlation id bytes given to the last message sendMsg put.
   */
  private byte[] msgID = null;

  /**
   * Shared by sendMsg and getMsg, and each overwrites it with the queue it opens, so the two must
   * not run at the same time.
   */
  private static MQQueue queue;

  /**
   * Set by the constructor before either helper runs; both helpers call accessQueue on it.
   */
  private MQQueueManager qMgr = null;

  public GenericTestClass()
  {
    try
    {
      // just do some sends and gets to see if we can reach the server

      qMgr = new MQQueueManager(qMgrName);
      System.out.println("Connected to Queue Manager " + qMgrName);

      System.out.println();
      System.out.println("Sending......");

      sendMsg();

      System.out.println();
      System.out.println("Receiving......");
      getMsg();

      // Reached whenever connecting succeeded, because neither helper lets an MQException escape,
      // so a failed send or get still ends in a disconnect.
      qMgr.disconnect();
      System.out.println();

      System.out.println("Disconnected from Queue Manager " + qMgrName);
    }
    catch (MQException ex)
    {
      // Only connecting or disconnecting can end up here, since sendMsg and getMsg catch their own
      // MQExceptions.
      System.out.println("An MQ error occured: Completion code " + ex.completionCode + " Reason code " + ex.reasonCode);
    }
  }

  /**
   * Puts one message on qName and closes the queue again. Errors are printed, not thrown, so after
   * an MQ or I/O failure the constructor still goes on to getMsg.
   */
  private void sendMsg()
  {
    MQMessage outMsg = null;
    MQPutMessageOptions pmo = null;

    try
    {
      // 16 = MQOO_OUTPUT
      int openOptions = 16;

      // Opens the request queue with the output option and keeps it in the shared field until the
      // close below.
      queue = qMgr.accessQueue(qName, openOptions);
      System.out.println("Queue " + qName + " on " + qMgrName + " has been opened for sending messages");

      pmo = new MQPutMessageOptions();
      pmo.options = 16;
      outMsg = new MQMessage();
      // Marks the body as character data with the MQ string format name, which is blank-padded to
      // eight characters.
      outMsg.format = "MQSTR   ";

      // With prefix "ABC" and length 10 the id is 13 characters: "ABC" followed by ten random
      // letters or digits. Its bytes become the correlation id a reply can be matched on.
      msgID = generateString("ABC", 10).getBytes();
      outMsg.correlationId = msgID;

      // Names the queue that getMsg reads next as the place for the responder's reply.
      outMsg.replyToQueueName = repQName;

      String msgString = getAmmoMessage();
      outMsg.writeString(msgString);

      queue.put(outMsg);

      System.out.println("The message has been put");

      queue.close();
      System.out.println("Queue " + qName + " has been closed");

    }
    catch (MQException ex)
    {
      System.out.println("An MQ error occured: Completion code " + ex.completionCode + " Reason code " + ex.reasonCode);
    }
    catch (IOException e)
    {
      System.out.println("An error occured writing to the message buffer " + e);
    }
  }

  /**
   * Opens the reply queue, takes at most one message, prints its body and closes the queue. An
   * empty queue is reported as "No messages found" rather than as an error.
   */
  private void getMsg()
  {
    MQGetMessageOptions gmo = null;
    MQMessage inMsg = null;
    try
    {
      int openOptions = 8234;

      queue = qMgr.accessQueue(repQName, openOptions);
      System.out.println("Queue " + repQName + " on " + qMgrName + " has been opened for receiving messages");

      gmo = new MQGetMessageOptions();
      gmo.options = 17;
      gmo.waitInterval = 5000; // 5 seconds

      // Prints the wait in whole seconds: 5000 / 1000 = 5.
      System.out.println("Waiting max " + (gmo.waitInterval / 1000) + " sec for getting a message.");

      inMsg = new MQMessage();
      // When no message is available MQ raises reason 2033, which the catch below treats as an
      // empty queue instead of a failure.
      queue.get(inMsg, gmo);

      System.out.println("The message has been received");

      // Sizes the buffer to the whole message so readFully takes it in one pass. The bytes are
      // then decoded with the platform default charset.
      byte[] bArr = new byte[inMsg.getMessageLength()];
      inMsg.readFully(bArr);
      String msgString = new String(bArr);
      System.out.println("The message is: \n" + msgString);

      queue.close();
      System.out.println("Queue " + repQName + " has been closed");

    }
    catch (MQException ex)
    {
      // 2033 = no message available
      if ( ex.reasonCode == 2033 )
      {
        System.out.println("No messages found");

      }
      else {
        System.out.println("An MQ error occured: Completion code " + ex.completionCode + " Reason code " + ex.reasonCode);
      }
    }
    catch (IOException e)
    {
      System.out.println("An error occured writing to the message buffer " + e);
      e.printStackTrace();
    }
  }

  /**
   * Builds a fixed SOAP envelope that asks for three wafer ids with operation ETCH and layer MET1.
   * Every call returns the same text.
   */
  public static String getAmmoMessage()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
    buf.append(
            "<SOAP-ENV:Envelope xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://ammo.example/ammo\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
    buf.append("<SOAP-ENV:Body>");
    buf.append("    <ns:getSelectedWafers SOAP-ENV:encodingStyle=\"http:// schemas.xmlsoap.org/soap/encoding/\">");
    buf.append("        <waferIDs SOAP-ENC:arrayType=\"xsd:string[3]\" xsi:type=\"SOAP-ENC:Array\">");
    buf.append("            <item> WS_WAFERID1</item>");
    buf.append("            <item>WS_WAFERID2</item>");
    buf.append("            <item>WS_WAFERID3</item>");
    buf.append("        </waferIDs>");
    buf.append("        <operationType>ETCH</operationType>");
    buf.append("        <photoLayer>MET1</photoLayer>");
    buf.append("    </ns:getSelectedWafers>");
    buf.append("</SOAP-ENV:Body>");
    buf.append("</SOAP-ENV:Envelope>");
    return buf.toString();
  }

  /**
   * Appends number random characters, drawn from 26 lowercase letters and 10 digits, to prefix,
   * and treats a null prefix as empty. Any number above 10 or below 0 becomes 10. For example,
   * ("ABC", 25) gives "ABC" plus 10 characters, and (null, 0) gives an empty string.
   */
  public String generateString(String prefix, int number)
  {
    if (prefix == null) {
      prefix = "";
    }

    String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
    if ((number > 10) || (number < 0)) {
      number = 10;
    }

    Random random = new Random();
    for (int i = 0; i < number; i++) {
      int rndInt = random.nextInt(chars.length());
      prefix += chars.charAt(rndInt);
    }

    return prefix;
  }

  /**
   * Configures the MQ client environment from the static fields, then runs the whole test through
   * the constructor.
   */
  public static void main(String[] args)
  {
    MQEnvironment.disableTracing();

    try {
      // Keeps reason 2033, the no-message case getMsg expects, out of the MQ client's exception
      // logging. A failure here is printed and the test goes on.
      MQException.logExclude(new Integer(2033));
    } catch (Exception e) {

      e.printStackTrace();

    }

    // These static settings must be in place before the constructor opens the queue manager
    // connection, which reads them.
    MQEnvironment.hostname = hostName;
    MQEnvironment.channel = channel;
    MQEnvironment.properties.put("transport", "MQSeries");
    MQEnvironment.port = port;
    new GenericTestClass();

  }

}
