/*
 * Sets up one reply-queue connection service and runs two correlation-id listeners on it, each in
 * its own thread with its own timeout. main starts a single setup thread that builds the MQConfig
 * and registers the service in GSCollection as "MQReplyService". Only after that does it start the
 * two workers, so each worker's lookup by that name finds the service. The workers differ only in
 * the id they listen for, "123" or "456", and in their timeout, 15000 or 20000 ms.
 */
package com.jalderia.fabgui.mq.test;

import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.gsc.exception.ServiceNotFoundException;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.server.MQReplyListenerImpl;
import com.jalderia.fabgui.mq.server.MQServiceInterface;
import com.jalderia.fabgui.mq.service.MQConnectionService;
import com.jalderia.fabgui.mq.service.MQListenerIdentifier;

import org.apache.log4j.Logger;

public class TestReplyListeningApp {
  private static final Logger LOG = Logger.getLogger(com.jalderia.fabgui.mq.test.TestReplyListeningApp.class);
  public static int counter = 0;
  /**
   * Replaced when exactly one command-line argument is given.
   */
  public static String URL = "http://soaphost2.example:8088/mqsoap2/services/urn:soapservice";

  public static void main(String[] args) {
    if (args.length == 1) {
      URL = args[0];
    }

    // Runs once. A higher bound would start more setup threads, each registering under the same
    // service name.
    for (int i = 0; i < 1; i++) {
      Thread t = new Thread(new Runnable() {
        public void run() {
          try {
            MQConfig mqconfig = new MQConfig();
            mqconfig.setHostname("mqhost2.example");
            mqconfig.setPort("1420");
            mqconfig.setChannelName("FGU.TO.RHSHRD3");
            mqconfig.setSenderIdentifier(1);
            mqconfig.setReplyListener("MQReplyService");
            mqconfig.setQmgrName("TEST2");

            // Register MQ Reply Listener service-->for ReplyLsr
            MQConnectionService mqReplyService = new MQConnectionService("ReplyLsr", mqconfig, "TEST2", "FGU.REPLY01");
            GSCollection.registerService("MQReplyService", mqReplyService);

            Thread t = new Thread(new Runnable() {
              public void run() {
                try {
                  MQServiceInterface service = (MQServiceInterface) GSCollection.getService("MQReplyService");
                  MQListenerIdentifier ident = new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_CORRID);
                  // The bytes of "123" are the id this correlation-id listener is set up with.
                  ident.setSendMessageID(new String("123").getBytes());
                  long time = 15000;
                  System.out.println("Listening now for registered MQ messages " + time + "ms");
                  // The timeout is in milliseconds, as the message above states. The unregistering
                  // line prints only once this call returns.
                  service.addMQListenerAndWait(ident, new MQReplyListenerImpl(), time);

                  System.out.println("Unregistering MQ listener");
                } catch (ServiceNotFoundException e) {
                  e.printStackTrace();
                }
              }
            });
            t.start();

            Thread t2 = new Thread(new Runnable() {
              public void run() {
                try {
                  MQServiceInterface service = (MQServiceInterface) GSCollection.getService("MQReplyService");
                  long time = 20000;
                  MQListenerIdentifier ident2 = new MQListenerIdentifier(MQListenerIdentifier.MODE_LISTEN_FOR_CORRID);
                  ident2.setSendMessageID(new String("456").getBytes());
                  // Mirrors the first worker on the same registered service, but with id "456" and
                  // a 20000 ms timeout.
                  service.addMQListenerAndWait(ident2, new MQReplyListenerImpl(), time);
                } catch (ServiceNotFoundException e) {
                  e.printStackTrace();
                }
              }
            });
            t2.start();

          } catch (ServiceNotFoundException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

      // Names the setup thread after its own id; for example, an id of 12 gives "MAIN-12".
      String threadName = "MAIN-" + t.getId();
      t.setName(threadName);
      t.start();
    }
  }

  /**
   * Prints the name of each thread in the current thread's group and its subgroups. The array is
   * sized from activeCount, which is an estimate, and enumerate drops any threads that do not fit.
   */
  public void showAllThreads() {
    LOG.info("begin stopping threads.");
    int count = Thread.activeCount();
    Thread[] tarray = new Thread[count];
    Thread.enumerate(tarray);
    Thread.enumerate(tarray);

    for (int i = 0; i < tarray.length; i++) {
      System.out.println("Thread in Group : " + tarray[i].getName());
    }
    LOG.info("end stopping threads.");
  }
}
