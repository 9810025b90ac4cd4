/*
 * Checks the MQ servlets end to end: server() fixes the queue directory and only then starts
 * MQRegisterServlet and MQToolServlet. One test sends a request through the RMI server while a
 * CompletableFuture plays the partner that answers on the reply queue, and another opens and
 * closes a send-only connection service. Two tests drive the MQTool page with page(), which
 * returns a redirect's Location instead of following it.
 */
package com.jalderia.fabgui.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.mq.server.MQRMIServerInterface;
import com.jalderia.fabgui.mq.service.MQConnectionService;
import com.jalderia.fabgui.test.TestServer;

import com.ibm.mq.MQQueue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The MQ interface: MQRegisterServlet as web.xml declares it (listeners, MQ RMI server) and the MQ
 * tool servlet, on the queues of the com.ibm.mq replacement.
 */
public class MQTest {

    /**
     * The queue manager for the RMI and partner tests; the tool tests name their own in the form.
     */
    private static final String QMGR = "RHSHRD3";

    /** Keeps the queues of this test JVM in a directory of their own (the replacement's setting). */
    public static void queueDirectory() throws Exception {
        // An existing value is kept, so every caller in the JVM shares the directory set first.
        if (System.getProperty("mq.queue.dir") == null) {
            System.setProperty("mq.queue.dir", Files.createTempDirectory("mqtest").toString());
        }
    }

    @BeforeAll
    static void server() throws Exception {
        queueDirectory();
        TestServer.start("MQRegisterServlet", "MQToolServlet");
    }

    @Test
    void aTextMessageSentThroughTheRmiServerReturnsThePartnersReply() throws Exception {
        MQRMIServerInterface server =
            (MQRMIServerInterface) RMIBinding.lookup(TestServer.param("MQRegisterServlet", "RMIService"));
        // the partner application: takes the request off its queue and answers on the reply queue
        CompletableFuture<Void> partner = CompletableFuture.runAsync(() -> {
            try {
                MQManagerObject manager = new MQManagerObject(QMGR, new MQConfig());
                List<MQMessageObject> requests;
                do {
                    MQQueue queue = manager.openQueue("PARTNER.IN", MQManagerObject.BROWSE, true);
                    requests = manager.browseMessages(queue, 500, false);
                    manager.closeQueue(queue);
                } while (requests.isEmpty());
                MQMessageData request = requests.get(0).getMsgDataObject();
                MQMessageData reply = request.getReplyObject();
                reply.setMessageText("pong " + request.getMessageText());
                reply.setMessageType(2);
                manager.sendMessage(request.getReplyQueue(), reply, true);
            } catch (Exception e) {
                // runAsync's Runnable cannot throw checked exceptions, so any failure is wrapped
                // and surfaces at partner.get.
                throw new IllegalStateException(e);
            }
        });
        String answer = server.sendTextMessageAndWaitForReply(QMGR, "PARTNER.IN", "ping", 20000);
        // Getting the partner's result after the answer makes a partner failure fail the test, not
        // just leave it waiting.
        partner.get(20, TimeUnit.SECONDS);
        assertEquals("pong ping", answer);
    }

    @Test
    void aSendOnlyServiceClosesItsConnection() throws Exception {
        // the service of TestSendingApp: no listener, only its queue manager's connection
        new MQConnectionService(new MQConfig(), QMGR).closeConnection();
    }

    @Test
    void theToolSendsListsAndDeletesTheMessagesOfAQueue() throws Exception {
        // the queue manager of the form (not the tool's default)
        String form = "queue=TOOL.Q&qmgr=RHSHRT3";
        // The page must show the message text HTML-escaped.
        assertTrue(page(form + "&msg=" + URLEncoder.encode("hello <queue>", "UTF-8")).contains("hello &lt;queue&gt;"));
        String listed = page(form);
        assertTrue(listed.contains("1 message(s) in the queue"));
        // the message's delete link, which leads back to the page of the queue
        Matcher delete = Pattern.compile("href=\"MQTool\\?([^\"]*)\"").matcher(listed);
        assertTrue(delete.find());
        // Deleting answers with a redirect, and page() returns its Location, which must lead back
        // to this form's page.
        assertTrue(page(delete.group(1)).endsWith("MQTool?" + form));
        String after = page(form);
        assertTrue(after.contains("0 message(s) in the queue"), after);
        assertFalse(after.contains("hello"));
    }

    @Test
    void theToolDeletesTheMessageWhoseLinkWasFollowed() throws Exception {
        String form = "queue=TOOL.Q2&qmgr=RHSHRT3";
        page(form + "&msg=first");
        // The pattern takes the first link starting with "del=1&" on the page listing both
        // messages. The later check shows that link was the one for "second".
        Matcher delete = Pattern.compile("href=\"MQTool\\?(del=1&[^\"]*)\"").matcher(page(form + "&msg=second"));
        assertTrue(delete.find());
        page(delete.group(1));
        String after = page(form);
        assertTrue(after.contains("first") && !after.contains("second"), after);
    }

    private static String page(String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.url("/MQTool?" + query)).openConnection();
        // Redirects are not followed, so a 302 returns its Location header. Any other status reads
        // the body as UTF-8.
        connection.setInstanceFollowRedirects(false);
        if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            return connection.getHeaderField("Location");
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
