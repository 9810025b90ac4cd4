package com.jalderia.fabgui.test;

import com.jalderia.fabgui.event.EventClientService;
import com.jalderia.fabgui.event.EventDataContainer;
import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.event.SelfCheckEventNotification;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlet.ServletMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts servlets of the web application as server/src/main/webapp/WEB-INF/web.xml declares them
 * (class, init parameters, url mapping), in an embedded Jetty below /fabgui, with an RMI registry
 * in this JVM. WebGUIServlet always starts first. In a second JVM (system properties
 * fabgui.test.second=true and fabgui.test.webxml, e.g. remote-web.xml) it uses the first's registry. "localhost:1099" in the parameters becomes the
 * test registry's port (system property fabgui.test.rmi.port, default 1099).
 */
public final class TestServer {

    /**
     * Found once, when the class loads. If it is not found, the class fails to initialize.
     */
    private static final File HOME = findHome();
    private static Registry registry;
    private static Server jetty;
    private static ServletContextHandler context;
    /**
     * One holder per servlet name for the whole JVM, in the order they were started.
     */
    private static final Map<String, ServletHolder> started = new LinkedHashMap<>();

    private TestServer() {
    }

    /** @return the web application folder (server/src/main/webapp). */
    public static File home() {
        return HOME;
    }

    public static int rmiPort() {
        // Integer.getInteger falls back to 1099 when the property is missing or not a number.
        return Integer.getInteger("fabgui.test.rmi.port", 1099);
    }

    /** @return the RMI address of a name bound in the test registry, e.g. "//localhost:1099/WebGUI". */
    public static String rmi(String name) {
        return "//localhost:" + rmiPort() + "/" + name;
    }

    /** @return the test registry, created on first use. */
    public static synchronized Registry registry() throws RemoteException {
        if (registry == null) {
            // Set before the registry and any servlet, so servlets started later read them.
            System.setProperty("fabgui.home", HOME.getAbsolutePath());
            System.setProperty("servlet.params", new File(HOME, "WEB-INF/config/servlet.params").getAbsolutePath());
            // A second JVM of a test (see RemoteHost) uses the registry of the first.
            registry = Boolean.getBoolean("fabgui.test.second") ? LocateRegistry.getRegistry(rmiPort())
                : LocateRegistry.createRegistry(rmiPort());
        }
        return registry;
    }

    /**
     * Starts the named servlets of web.xml (each once per JVM), WebGUIServlet before them.
     *
     * @return the servlets, in the order asked for.
     */
    public static synchronized Servlet[] start(String... servletNames) throws Exception {
        // The properties and the registry must exist before any servlet initializes.
        registry();
        if (jetty == null) {
            jetty = new Server();
            ServerConnector connector = new ServerConnector(jetty);
            connector.setHost("localhost");
            // Port 0 lets the system pick a free port; url reads it back from the connector.
            connector.setPort(0);
            jetty.addConnector(connector);
            context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
            context.setContextPath("/fabgui");
            context.setResourceBase(HOME.getAbsolutePath());
            jetty.setHandler(context);
            jetty.start();
        }
        // Parsed anew on each call, from the descriptor that fabgui.test.webxml names.
        Document webXml = webXml();
        // WebGUIServlet starts first in the first JVM only. A second JVM leaves it to the first.
        if (!Boolean.getBoolean("fabgui.test.second")) {
            startOne(webXml, "WebGUIServlet");
        }
        Servlet[] servlets = new Servlet[servletNames.length];
        for (int i = 0; i < servletNames.length; i++) {
            servlets[i] = startOne(webXml, servletNames[i]);
        }
        return servlets;
    }

    /** @return the URL of a path below the web application, e.g. url("/WebGUI"). */
    public static String url(String path) {
        // Valid only after start; jetty is null before it.
        return "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/fabgui" + path;
    }

    /** @return an init parameter of a servlet as web.xml gives it, with the test registry's port. */
    public static String param(String servletName, String paramName) throws Exception {
        Element servlet = servlet(webXml(), servletName);
        NodeList params = servlet.getElementsByTagName("init-param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            // The first init-param with the name wins. A servlet without it gives null.
            if (text(param, "param-name").equals(paramName)) {
                return localize(text(param, "param-value"));
            }
        }
        return null;
    }

    /**
     * Listens to the events of a group and class at the event manager that EventManagerServlet
     * binds; returns once the manager knows the listener.
     */
    public static BlockingQueue<EventDataContainer> listen(String group, String eventClass) throws Exception {
        String registry = param("EventManagerServlet", "EventRegistry");
        // Room for 10 events. add throws IllegalStateException on an eleventh one that has not
        // been polled.
        BlockingQueue<EventDataContainer> received = new ArrayBlockingQueue<>(10);
        EventClientService client = EventFactory.createEventClientService(registry, "test", group, eventClass,
            new SelfCheckEventNotification() {
                public void perform(EventDataContainer event) {
                    received.add(event);
                }

                public void onReEnable() {
                }
            });
        client.activateEventListener();
        EventServerService server = EventFactory.createEventServerService(registry, "test");
        // A false answer or an EventException keeps waiting, up to await's 30 seconds.
        TestClient.await(() -> {
            try {
                return server.isListenerForEvent(group, eventClass);
            } catch (EventException ex) {
                return false;
            }
        });
        return received;
    }

    /**
     * Runs an SQL file from the class path (e.g. "sql/alarm.sql") against the database that
     * web.xml names (the JdbcUrl, JdbcUser, JdbcPassword of its first servlet that has them).
     */
    public static void sql(String resource) throws Exception {
        String script;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("No resource " + resource);
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Connection connection = connection(); Statement statement = connection.createStatement()) {
            // The whole file goes to the database as one statement. Whether several statements in
            // it run depends on the JDBC driver.
            statement.execute(script);
        }
    }

    /** @return a connection to the database that web.xml names. */
    public static Connection connection() throws Exception {
        // Servlets are taken in document order, and the first one with a JdbcUrl supplies user and
        // password too.
        NodeList servlets = webXml().getElementsByTagName("servlet");
        for (int i = 0; i < servlets.getLength(); i++) {
            String name = text((Element) servlets.item(i), "servlet-name");
            String url = param(name, "JdbcUrl");
            if (url != null) {
                return DriverManager.getConnection(url, param(name, "JdbcUser"), param(name, "JdbcPassword"));
            }
        }
        throw new SQLException("web.xml names no database (JdbcUrl)");
    }

    private static Servlet startOne(Document webXml, String name) throws Exception {
        // A second start of the same name returns the servlet already made, without touching Jetty
        // again.
        ServletHolder holder = started.get(name);
        if (holder == null) {
            Element servlet = servlet(webXml, name);
            holder = new ServletHolder(name, Class.forName(text(servlet, "servlet-class")).asSubclass(Servlet.class));
            NodeList params = servlet.getElementsByTagName("init-param");
            for (int i = 0; i < params.getLength(); i++) {
                Element param = (Element) params.item(i);
                holder.setInitParameter(text(param, "param-name"), localize(text(param, "param-value")));
            }
            holder.setInitOrder(0);
            context.getServletHandler().addServlet(holder);
            // Every mapping of the name is added, so a servlet can have several URL patterns.
            NodeList mappings = webXml.getElementsByTagName("servlet-mapping");
            for (int i = 0; i < mappings.getLength(); i++) {
                Element mapping = (Element) mappings.item(i);
                if (text(mapping, "servlet-name").equals(name)) {
                    ServletMapping servletMapping = new ServletMapping();
                    servletMapping.setServletName(name);
                    servletMapping.setPathSpec(text(mapping, "url-pattern"));
                    context.getServletHandler().addServletMapping(servletMapping);
                }
            }
            // Starts the holder only if adding it to the running handler has not already done so.
            if (!holder.isStarted()) {
                holder.start();
            }
            // Runs the servlet's init now, before start returns, instead of on the first request.
            holder.initialize();
            started.put(name, holder);
        }
        return holder.getServlet();
    }

    private static String localize(String value) {
        // With port 2099, "//localhost:1099/EventManager" becomes "//localhost:2099/EventManager".
        // Only the exact text "localhost:1099" is replaced.
        return value.replace("localhost:1099", "localhost:" + rmiPort());
    }

    private static Document webXml() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(HOME, "WEB-INF/" + System.getProperty("fabgui.test.webxml", "web.xml")));
    }

    private static Element servlet(Document webXml, String name) {
        NodeList servlets = webXml.getElementsByTagName("servlet");
        for (int i = 0; i < servlets.getLength(); i++) {
            Element servlet = (Element) servlets.item(i);
            if (text(servlet, "servlet-name").equals(name)) {
                return servlet;
            }
        }
        // A name that web.xml does not declare.
        throw new IllegalArgumentException("No servlet " + name + " in web.xml");
    }

    private static String text(Element parent, String tag) {
        // Takes the first element with the tag anywhere below the parent. A missing tag ends in a
        // NullPointerException.
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static File findHome() {
        // Walks up from the working directory to the root, so tests find the webapp from any
        // module folder.
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File home = new File(dir, "server/src/main/webapp");
            if (new File(home, "WEB-INF/web.xml").isFile()) {
                return home;
            }
        }
        throw new IllegalStateException("server/src/main/webapp not found above " + System.getProperty("user.dir"));
    }
}
