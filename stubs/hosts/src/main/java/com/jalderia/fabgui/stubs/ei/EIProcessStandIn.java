package com.jalderia.fabgui.stubs.ei;

import com.jalderia.fabgui.ei.protocol.Body;
import com.jalderia.fabgui.ei.protocol.Header;
import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;
import com.jalderia.fabgui.ei.protocol.MessageParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * STAND-IN for an EI process (the equipment integration program that runs next to a tool): it
 * connects to the EI server's TCP server, answers its ping with the entity name (so the server
 * connects it to the machine) and sends the tool's status and notifications in the EI socket
 * protocol (002 ei/protocol). Program: {@code EIProcessStandIn host port entity [status text]}.
 */
public class EIProcessStandIn implements Closeable {

    private static final Logger LOG = Logger.getLogger(EIProcessStandIn.class);

    private final String entity;
    private final Socket socket;
    private final OutputStream out;
    private final DataInputStream in;
    private final AtomicInteger transactionId = new AtomicInteger(100);
    private final Map<Integer, CompletableFuture<Message>> pending = new ConcurrentHashMap<Integer, CompletableFuture<Message>>();
    private final CompletableFuture<Void> connected = new CompletableFuture<Void>();

    private EIProcessStandIn(String host, int port, String entity) throws IOException {
        this.entity = entity;
        socket = new Socket(host, port);
        out = socket.getOutputStream();
        in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(this::read, "EIProcessStandIn-" + entity);
        reader.setDaemon(true);
        reader.start();
    }

    /** Connects as the entity's EI; returns once the server has pinged it. */
    public static EIProcessStandIn connect(String host, int port, String entity) throws Exception {
        EIProcessStandIn ei = new EIProcessStandIn(host, port, entity);
        ei.connected.get(30, TimeUnit.SECONDS);
        return ei;
    }

    /** Sends the tool's status; returns the server's answer. */
    public String sendStatus(String text) throws Exception {
        return request(MessageFactory.newStatusMessage(MessageFactory.MESSAGETYPE_REQUEST, operatorText("", text)));
    }

    /** Sends a notification for the operators of the display; returns the server's answer. */
    public String sendNotify(String display, String text) throws Exception {
        return request(MessageFactory.newNotifyMessage(MessageFactory.MESSAGETYPE_REQUEST, operatorText(display, text)));
    }

    private static String operatorText(String display, String text) {
        return MessageParser.TSP + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + MessageParser.DSP + display
            + MessageParser.MSG + text;
    }

    private String request(Message message) throws Exception {
        int tid = transactionId.incrementAndGet();
        message.getHeader().setTransactionID(tid);
        CompletableFuture<Message> answer = new CompletableFuture<Message>();
        pending.put(tid, answer);
        send(message);
        return answer.get(30, TimeUnit.SECONDS).getBody().getBodyAsString();
    }

    private synchronized void send(Message message) throws Exception {
        out.write(message.getHeader().getHeaderAsByteArray());
        out.write(message.getBody().getBodyAsByteArray());
        out.flush();
    }

    private void read() {
        try {
            while (true) {
                byte[] headerBytes = new byte[20];
                in.readFully(headerBytes);
                Header header = new Header(headerBytes);
                byte[] body = new byte[header.getBodyLength()];
                in.readFully(body);
                Message message = new Message(header, new Body(body));
                if ((header.getMessageID() & 1) == 0) {
                    CompletableFuture<Message> answer = pending.remove(header.getTransactionID());
                    if (answer != null) {
                        answer.complete(message);
                    }
                } else if (header.getInterfaceID() == MessageFactory.INTERFACE_COMMTEST) {
                    Message pong = MessageFactory.newPingMessage(MessageFactory.MESSAGETYPE_RESPONSE, entity);
                    pong.getHeader().setSessionID(header.getSessionID());
                    pong.getHeader().setTransactionID(header.getTransactionID());
                    send(pong);
                    connected.complete(null);
                } else {
                    LOG.info("[" + entity + "] request " + header.getInterfaceID() + "/" + header.getMessageID() + " not served");
                }
            }
        } catch (Exception e) {
            LOG.info("[" + entity + "] connection ended: " + e);
            connected.completeExceptionally(e);
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        EIProcessStandIn ei = connect(args[0], Integer.parseInt(args[1]), args[2]);
        if (args.length > 3) {
            LOG.info("status answer: " + ei.sendStatus(args[3]));
        }
        // the reader thread answers the server's pings until the program is ended
        Thread.currentThread().join();
    }
}
