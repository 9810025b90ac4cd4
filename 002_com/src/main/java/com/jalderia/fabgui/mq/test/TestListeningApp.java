/*
 * Registers a listener in SOAP RPC mode on request queue FGU.REQUEST01, pointed at URL, and
 * registers a second connection service for reply queue FGU.REPLY01. Both services are built from
 * one MQConfig and stored in GSCollection. The request service is registered, and fetched back,
 * under the same name that is set on the config as its request listener.
 */
package com.jalderia.fabgui.mq.test;

import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.server.MQRequestListenerImpl;
import com.jalderia.fabgui.mq.server.MQServiceInterface;
import com.jalderia.fabgui.mq.service.MQConnectionService;
import com.jalderia.fabgui.mq.service.MQListenerIdentifier;

public class TestListeningApp {
  public static String URL = "http://soaphost1.example:8088/mqsoap1/services/urn:soapservice";

  public static void main(String[] args) {

    try {
      // Exactly one argument replaces the default endpoint URL; any other count keeps the default.
      if (args.length == 1) {
        URL = args[0];
      }
      MQConfig mqconfig = new MQConfig();
      mqconfig.setHostname("mqhost2.example");
      mqconfig.setPort("1420");
      mqconfig.setQmgrName("TEST2");
      mqconfig.setChannelName("FGU.TO.RHSHRD3");
      mqconfig.setSenderIdentifier(0);
      mqconfig.setRequestListener("MQRequestService");
      // 1. Register MQ Request Listener service-->for RequestLsr
      MQConnectionService mqService = new MQConnectionService("RequestLsr", mqconfig, "TEST2", "FGU.REQUEST01");
      GSCollection.registerService("MQRequestService", mqService);
      // Fetches the service back by its registered name so it can be used through
      // MQServiceInterface. An unknown name would throw ServiceNotFoundException.
      MQServiceInterface service1 = (MQServiceInterface)GSCollection.getService("MQRequestService");

      MQListenerIdentifier ident = new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_SOAP_RPC);
      // The listener gets URL plus an empty second string, no further parameters, and a new
      // MQRequestListenerImpl.
      service1.addMQListener(ident, new String[] {URL, ""}, new String[0], new MQRequestListenerImpl());

      new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_CORRID);

      // 2. Register MQ Reply Listener service-->for ReplyLsr
      MQConnectionService mqReplyService = new MQConnectionService("ReplyLsr", mqconfig, "TEST2", "FGU.REPLY01");
      GSCollection.registerService("MQReplyService", mqReplyService);

      System.out.println("Listening now for registered MQ messages.\n");
    } catch (ServiceNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
