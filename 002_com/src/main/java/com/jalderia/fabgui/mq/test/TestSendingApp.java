/*
 * Sends one test SOAP request over MQ to queue FGU.TEST.AUTH_REQUEST01 on queue manager RHSHRD3,
 * with FGU.REPLY01 named as the reply queue. main checks for two arguments, builds a client
 * MQConfig and passes it to sendTestMessage. sendTestMessage wraps the text from getAmmoMessage in
 * an MQMessageData and sends it through an MQConnectionService.
 */
package com.jalderia.fabgui.mq.test;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.service.MQConnectionService;
import com.jalderia.fabgui.mq.soap.SOAPCall;

public class TestSendingApp {
  static String replyqueue = "";
  static String entity = "";

  public static void main(String[] args) {
    try {
      // Exactly two arguments are required; with any other count the usage line is printed and the
      // process exits with status -1.
      if (args.length != 2) {
        System.out.println("usage: TestSendingApp <reply queue> <entity>");
        System.exit( -1);
      }
      else {
        replyqueue = args[0];
        entity = args[1];
      }

      // The config carries only host, port and channel; the queue manager name goes to the service
      // and to sendMessage separately.
      MQConfig mqconfig = new MQConfig();
      mqconfig.setHostname("mqhost1.example");
      mqconfig.setPort("1414");
      mqconfig.setChannelName("FGU.TO.RHSHRD3");

      sendTestMessage(mqconfig);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void sendTestMessage(MQConfig mqconfig) {
    try {
      // Send a test message
      MQMessageData data = new MQMessageData();
      // Builds a new id on each run from the prefix "FGU" and a length of 10, and stores its bytes
      // as the message id.
      data.setMessageID(MQUtils.generateString("FGU", 10).getBytes());
      data.setMessageText(getAmmoMessage());
      data.setReplyQueue("FGU.REPLY01");
      data.setTestMessage(true);
      data.setMessageType(1);

      MQConnectionService mqService = new MQConnectionService(mqconfig, "RHSHRD3");
      System.out.println("Try to send following message:\n\n" + SOAPCall.getSampleSOAPNotify("172", entity));
      mqService.sendMessage("RHSHRD3", "FGU.TEST.AUTH_REQUEST01", data, true);
      System.out.println("Soap message over MQ sent.");
    } catch (Exception e) {

    }
  }

  /**
   * Builds a fixed SOAP envelope that asks for selection data for wafer NewWafer.01, operation OVL
   * and photo layer 05. Every call returns the same text.
   */
  public static String getAmmoMessage() {
    StringBuffer buf = new StringBuffer();
    buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?> ");
    buf.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"AMM.REQUEST01\">");
    buf.append("<SOAP-ENV:Body>");
    buf.append("<ns:GetSelectionDataForWafer>");
    buf.append("<getSelectionDataForWafer>A302</getSelectionDataForWafer>");
    buf.append("<in1>");
    buf.append("<ns:type />");
    buf.append("<ns:waferId>NewWafer.01</ns:waferId>");
    buf.append("</in1>");
    buf.append("<in2>");
    buf.append("<ns:type />");
    buf.append("<ns:operationType>OVL</ns:operationType> ");
    buf.append("</in2>");
    buf.append("<in3>");
    buf.append("<ns:photoLayer>05</ns:photoLayer>");
    buf.append("</in3>");
    buf.append("</ns:GetSelectionDataForWafer>");
    buf.append("</SOAP-ENV:Body>");
    buf.append("</SOAP-ENV:Envelope>");

    return buf.toString();
  }

}
