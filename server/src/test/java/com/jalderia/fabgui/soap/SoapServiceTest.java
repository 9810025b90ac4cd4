/*
 * Exercises the SOAP side of the server along three paths: direct Axis calls to the eiPing
 * operation, SOAP envelopes put on MQ request queues whose answers are read from a reply queue,
 * and the message creator and handler classes used on their own. The EI server, the queue setup
 * and the servlets start once for the whole class, so every test shares them. The two MQ tests go
 * through the answered helper, which sends a hand-built eiPing envelope and polls the fixed reply
 * queue SOAPTEST.REPLY until an answer arrives or 30 seconds pass. Queue and manager names come
 * from the MQRegisterServlet init parameters, read through TestServer.
 */
package com.jalderia.fabgui.soap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.ei.EIServerTest;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQTest;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.mq.server.MQRMIServer;
import com.jalderia.fabgui.mq.test.TestListeningApp;
import com.jalderia.fabgui.soap.services.SoapMessageCreator;
import com.jalderia.fabgui.soap.services.SoapMessageHandler;
import com.jalderia.fabgui.test.TestServer;

import com.ibm.mq.MQQueue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The SOAP service: SoapService on Axis' AxisServlet (server-config.wsdd), SoapServiceServlet, as
 * web.xml declares them, forwarding to the EI server; and SOAP requests arriving over MQ.
 */
class SoapServiceTest {

    /**
     * NS is used both as the last path segment of the service URL and as the namespace of the
     * called operation.
     */
    private static final String NS = "urn:soapservice";

    @BeforeAll
    static void server() throws Exception {
        // Runs once before all tests of the class. The queue setup and the EI server are in place
        // before any servlet starts.
        MQTest.queueDirectory();
        EIServerTest.startEIServer();
        TestServer.start("SoapServiceServlet");
        TestServer.start("AxisServlet", "MQRegisterServlet");
    }

    @Test
    void anEiPingThroughSoapMarksTheEIConnected() throws Exception {
        // Axis dynamic invocation: the Call object carries the endpoint and the qualified
        // operation name, and invoke sends the arguments in order, here entity and run ID.
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(new URL(TestServer.url("/services/" + NS)));
        call.setOperationName(new QName(NS, "eiPing"));
        assertEquals("OK", call.invoke(new Object[] { "LTH100", "run-1" }));
        // The test reads state 0 from the machine manager as the connected state that the ping on
        // LTH100 should leave behind.
        assertEquals(0, EIServerTest.machineManager().getEIComState("LTH100"));
    }

    @Test
    void aSoapRequestFromTheRequestQueueIsAnsweredOnItsReplyQueue() throws Exception {
        // The request listener is configured from a servlet init parameter. The listener
        // registered below forwards what it takes off the queue to the service URL given in the
        // first array.
        MQConfig config = new MQConfig();
        config.setRequestListener(TestServer.param("MQRegisterServlet", "MQRequestService"));
        new MQRMIServer(config).addMQSoapRequestListener(new String[] { TestServer.url("/services/" + NS) }, new String[0]);
        // The queue manager and request queue names come from init parameters of the same servlet,
        // so the request is put where the server's configuration points.
        answered(TestServer.param("MQRegisterServlet", "MQManager"), TestServer.param("MQRegisterServlet", "MQRequestQueue"));
    }

    @Test
    void theListeningTestProgramAnswersARequestOnItsQueue() throws Exception {
        TestListeningApp.main(new String[] { TestServer.url("/services/" + NS) });
        // the queue manager and queue the program listens on
        answered("TEST2", "FGU.REQUEST01");
    }

    /** Puts an eiPing request on the queue and waits for its answer on the reply queue. */
    private static void answered(String queueManager, String requestQueue) throws Exception {
        // A manager of its own per call, bound to the named queue manager, sends the request and
        // reads the reply.
        MQConfig config = new MQConfig();
        config.setQmgrName(queueManager);
        MQManagerObject manager = new MQManagerObject(queueManager, config);
        MQMessageData request = new MQMessageData();
        // The generated message ID is kept on the request object, where the correlation check at
        // the end reads it again.
        request.setGeneratedSendMessageID();
        request.setMessageType(1);
        // This is the queue polled below; the answer is expected there rather than on any queue
        // chosen by the server.
        request.setReplyQueue("SOAPTEST.REPLY");
        // The envelope is written by hand in the same rpc/encoded form an Axis client sends. It
        // uses entity ETX200 so it cannot be confused with the direct call's LTH100.
        request.setMessageText("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body><ns1:eiPing soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"" + NS + "\">"
            + "<theEntity xsi:type=\"xsd:string\">ETX200</theEntity><theRunID xsi:type=\"xsd:string\">run-2</theRunID>"
            + "</ns1:eiPing></soapenv:Body></soapenv:Envelope>");
        // sendMessage reports failure as false rather than throwing, hence the assertion.
        assertTrue(manager.sendMessage(requestQueue, request, true));

        List<MQMessageObject> replies;
        // Each round reopens the reply queue for browsing and closes it again. The loop ends on
        // the first non-empty browse or after 30 000 ms, and a timeout leaves the list empty, so
        // the size check below fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        do {
            MQQueue queue = manager.openQueue("SOAPTEST.REPLY", MQManagerObject.BROWSE, true);
            replies = manager.browseMessages(queue, 500, false);
            manager.closeQueue(queue);
        } while (replies.isEmpty() && System.currentTimeMillis() < end);
        // Exactly one reply is expected; a second message on the reply queue also fails the test.
        assertEquals(1, replies.size());
        MQMessageData reply = replies.get(0).getMsgDataObject();
        // The full reply text is the failure message, so a fault answer shows what the service
        // returned.
        assertTrue(reply.getMessageText().contains("OK"), reply.getMessageText());
        // The reply must carry the request's message ID as its correlation ID. Both byte arrays
        // become strings and are trimmed, and trim also drops NUL padding at either end.
        assertEquals(new String(request.getMessageID()).trim(), new String(reply.getCorrelationID()).trim());
    }

    @Test
    void theMessageCreatorsTurnkeyMessagesParse() throws Exception {
        // SoapMessageCreator.main prints its messages to System.out, so the stream is swapped for
        // a buffer while it runs.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SoapMessageCreator.main(new String[0]);
        } finally {
            // Restored in finally, so a throwing main does not leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
        // The printed text must parse as one XML document holding exactly one shipmentToSubCon
        // element in its namespace.
        assertEquals(1, parse(printed.toString()).getElementsByTagNameNS("urn:TurnKeyERPBranchStartOperations", "shipmentToSubCon").getLength());

        // The methodName entry chooses which message the creator builds; lotID and operationId
        // fill it.
        Hashtable<String, Object> sortUpdate = new Hashtable<String, Object>();
        sortUpdate.put("methodName", "sendBtfTkSortUpdate");
        sortUpdate.put("lotID", "U1234.00");
        sortUpdate.put("operationId", "SORT.01");
        String message = new SoapMessageCreator(sortUpdate).getSoapMessage();
        assertEquals(1, parse(message).getElementsByTagNameNS("urn:TurnkeySortResultUpdateOperations", "updateSortResult").getLength());
    }

    @Test
    void aFaultOrNoAnswerToATransferReachesTheCaller() throws Exception {
        String fault = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
            + "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>stocker offline</faultstring></SOAP-ENV:Fault>"
            + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
        // getParsedData returns an array of maps. For a SOAP fault, the first map holds the
        // faultstring under the key "fault".
        assertEquals("stocker offline", new SoapMessageHandler("transferReticles", fault).getParsedData()[0].get("fault"));
        // An empty answer is not parsed as XML; it gives the marker NO_SOAPMSG under the key
        // "error".
        assertEquals("NO_SOAPMSG", new SoapMessageHandler("transferReticles", "").getParsedData()[0].get("error"));
    }

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS to find anything.
        factory.setNamespaceAware(true);
        // trim removes the newline left by println and any leading whitespace, which a parser
        // rejects before an XML declaration.
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
    }
}
