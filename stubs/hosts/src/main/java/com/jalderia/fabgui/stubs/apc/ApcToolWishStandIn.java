package com.jalderia.fabgui.stubs.apc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * STAND-IN for the APC server's tool wish function, which the tool wish plug-in calls over HTTP
 * (form field controlData holding an APC control document). It keeps the tool wishes of each PD in
 * memory, read at start from the class path resource apc-seed/toolwishes.txt, answers
 * getToolWishes with the PD's wishes and applies submitToolWishes (with a history entry per
 * change). Started as a program ({@code java ... ApcToolWishStandIn [port]}, default 8089) or by
 * tests ({@link #start(int)}); it serves http://localhost:port/apc/ToolWish.
 */
public final class ApcToolWishStandIn {

    private static final Logger LOG = Logger.getLogger(ApcToolWishStandIn.class);

    public static final int DEFAULT_PORT = 8089;

    public static final String PATH = "/apc/ToolWish";

    private static HttpServer server;

    /** Entities (tools) of each PD, in seed order. */
    private static final Map<String, Map<String, Entity>> WISHES = new LinkedHashMap<String, Map<String, Entity>>();

    private ApcToolWishStandIn() {
    }

    /** One tool of a PD. */
    private static final class Entity {
        String wish;
        String score;
        String comment;
        final Map<String, String> chambers = new LinkedHashMap<String, String>();
        final List<String> history = new ArrayList<String>();
    }

    public static synchronized void start(int port) throws IOException {
        stop();
        load();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, ApcToolWishStandIn::handle);
        server.start();
        LOG.info("APC tool wish stand-in at http://localhost:" + port + PATH);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static void load() throws IOException {
        WISHES.clear();
        try (InputStream in = ApcToolWishStandIn.class.getClassLoader().getResourceAsStream("apc-seed/toolwishes.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            boolean header = true;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                if (header) {
                    header = false;
                    continue;
                }
                String[] v = line.split("\\|", -1);
                Entity entity = new Entity();
                entity.wish = v[2];
                entity.score = v[3];
                entity.comment = v[5];
                for (String chamber : v[4].split(";")) {
                    if (chamber.contains("=")) {
                        entity.chambers.put(chamber.substring(0, chamber.indexOf('=')), chamber.substring(chamber.indexOf('=') + 1));
                    }
                }
                WISHES.computeIfAbsent(v[0], k -> new LinkedHashMap<String, Entity>()).put(v[1], entity);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        int status = 200;
        try {
            String xml = body.startsWith("controlData=") ? URLDecoder.decode(body.substring("controlData=".length()), StandardCharsets.UTF_8) : body;
            answer = answer(xml);
        } catch (Exception e) {
            LOG.error("bad APC job", e);
            answer = e.toString();
            status = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized String answer(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Map<String, String> context = new LinkedHashMap<String, String>();
        Element contextElement = child(doc.getDocumentElement(), "context");
        for (Element item : children(contextElement, "item")) {
            context.put(text(child(item, "name")), text(child(item, "value")));
        }
        String pd = context.get("PDname");
        Map<String, Entity> entities = WISHES.get(pd);
        if (entities == null) {
            return result(pd, context.get("MaskLevel"), new LinkedHashMap<String, Entity>(), false, "NO_DATA", "no tool wishes for PD " + pd);
        }
        boolean chamberMode = false;
        for (Entity entity : entities.values()) {
            chamberMode |= !entity.chambers.isEmpty() || !entity.score.isEmpty();
        }
        if ("submitToolWishes".equals(context.get("ToolWishRequest"))) {
            submit(entities, child(doc.getDocumentElement(), "data"), context.get("userID"));
        }
        return result(pd, context.get("MaskLevel"), entities, chamberMode, "OK", "OK");
    }

    /** Applies the submitted wishes (ToolWishTable or ToolWishData format) to the PD's entities. */
    private static void submit(Map<String, Entity> entities, Element data, String user) {
        Element table = child(child(data, "dataEntry"), "data");
        String now = new SimpleDateFormat("yyyyMMdd.HHmmss").format(new Date());
        for (Element entry : children(table, "dataEntry")) {
            Entity entity = entities.get(text(child(entry, "name")));
            if (entity == null) {
                continue;
            }
            for (Element field : children(child(entry, "data"), "dataEntry")) {
                String name = text(child(field, "name"));
                if (name.equals("Priority")) {
                    entity.wish = text(child(field, "value"));
                } else if (name.equals("Comment")) {
                    entity.comment = text(child(field, "value"));
                } else if (name.equals("ToolScore")) {
                    entity.score = value(field, "Value");
                } else if (name.equals("ToolWish")) {
                    entity.wish = value(field, "Value");
                    for (Element sub : children(child(field, "data"), "dataEntry")) {
                        if (text(child(sub, "name")).equals("ChamberWish")) {
                            for (Element chamber : children(child(sub, "data"), "dataEntry")) {
                                entity.chambers.put(text(child(chamber, "name")), text(child(chamber, "value")));
                            }
                        }
                    }
                }
            }
            entity.history.add(now + " " + user + ": " + entity.wish + (entity.score.isEmpty() ? "" : " score " + entity.score)
                    + (entity.comment.isEmpty() ? "" : " (" + entity.comment + ")"));
        }
    }

    private static String value(Element field, String name) {
        for (Element sub : children(child(field, "data"), "dataEntry")) {
            if (text(child(sub, "name")).equals(name)) {
                return text(child(sub, "value"));
            }
        }
        return "";
    }

    private static String result(String pd, String maskLevel, Map<String, Entity> entities, boolean chamberMode, String code, String text) {
        StringBuilder out = new StringBuilder("<controlResults><jobResults><data>");
        out.append("<dataEntry><name>").append(chamberMode ? "ToolWishData" : "ToolWishTable").append("</name><data>");
        for (Map.Entry<String, Entity> e : entities.entrySet()) {
            Entity entity = e.getValue();
            out.append("<dataEntry><name>").append(esc(e.getKey())).append("</name><data>");
            if (chamberMode) {
                out.append("<dataEntry><name>ToolWish</name><data>").append(entry("Value", entity.wish));
                if (!entity.chambers.isEmpty()) {
                    out.append("<dataEntry><name>ChamberWish</name><data>");
                    for (Map.Entry<String, String> chamber : entity.chambers.entrySet()) {
                        out.append(entry(chamber.getKey(), chamber.getValue()));
                    }
                    out.append("</data></dataEntry>");
                }
                out.append("</data></dataEntry>");
                out.append("<dataEntry><name>ToolScore</name><data>").append(entry("Value", entity.score)).append("</data></dataEntry>");
            } else {
                out.append(entry("Priority", entity.wish));
            }
            out.append(entry("Comment", entity.comment));
            out.append("<dataEntry><name>History</name><data>");
            for (int i = 0; i < entity.history.size(); i++) {
                out.append(entry(String.valueOf(i + 1), entity.history.get(i)));
            }
            out.append("</data></dataEntry></data></dataEntry>");
        }
        out.append("</data></dataEntry>");
        out.append("<dataEntry><name>ToolWishStatus</name><data>").append(entry("String", text)).append(entry("Code", code))
                .append("</data></dataEntry>");
        out.append("<dataEntry><name>ToolWishLocation</name><data>").append(entry("PT", "")).append(entry("PL", maskLevel))
                .append(entry("PD", pd)).append("</data></dataEntry>");
        out.append("<dataEntry><name>Flags</name><data>").append(entry("ChamberWishFlag", String.valueOf(chamberMode)))
                .append(entry("ToolScoreFlag", String.valueOf(chamberMode))).append("</data></dataEntry>");
        out.append("</data></jobResults></controlResults>");
        return out.toString();
    }

    private static String entry(String name, String value) {
        return "<dataEntry><name>" + esc(name) + "</name><value>" + esc(value) + "</value></dataEntry>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        if (parent == null) {
            return list;
        }
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && node.getNodeName().equals(name)) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent().trim();
    }
}
