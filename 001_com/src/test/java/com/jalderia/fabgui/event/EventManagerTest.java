/*
 * Tests the event service against servlets that TestServer starts in an embedded server. An event
 * fired through a server service reaches a queue that a listening client fills. The link servlet
 * opens a page when nobody listens and fires an event once someone does. The manager's listener
 * page takes a lone wildcard as a filter, lookup still succeeds while one registry is down, and a
 * manager whose clean delay is zero does not rerun its cleanup without a pause. start must run
 * first, because listen, get and the registry address all need the running server.
 */
package com.jalderia.fabgui.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The event manager that EventManagerServlet binds, with the client and server services of
 * EventFactory and the link servlet.
 */
class EventManagerTest {

    /**
     * RMI address of the event manager as web.xml gives it to EventManagerServlet, with its port
     * changed to the test registry's.
     */
    private static String registry;

    @BeforeAll
    static void start() throws Exception {
        // Also creates the registry and starts WebGUIServlet first; each servlet starts only once
        // per JVM.
        TestServer.start("EventManagerServlet", "EventLinkServlet");
        registry = TestServer.param("EventManagerServlet", "EventRegistry");
    }


    @Test
    void aFiredEventReachesItsListenerWithItsData() throws Exception {
        // listen returns only once the manager reports this listener, so the event fired below
        // cannot race the registration.
        BlockingQueue<EventDataContainer> received = TestServer.listen("TOOLS", "STATUS");
        EventServerService server = EventFactory.createEventServerService(registry, "test");
        assertFalse(server.isListenerForEvent("TOOLS", "OTHER"));
        server.setEventData("Tool", "ETCH01");
        server.fireEvent("TOOLS", "STATUS");
        // poll gives null after 20 seconds without an event, which makes the next line fail.
        EventDataContainer event = received.poll(20, TimeUnit.SECONDS);
        assertEquals("ETCH01", event.getData("Tool"));
    }

    @Test
    void linkWithoutListenerOpensTheUrlAndWithListenerFiresTheEvent() throws Exception {
        String page = get("/EventLink?Lot=LOT01");
        assertTrue(page.contains("window.open") && page.contains("Lot=LOT01"), page);
        // %26 is the encoded '&'; the page must keep it encoded, or LOT&01 would split into a
        // second parameter.
        page = get("/EventLink?Lot=LOT%2601");
        assertTrue(page.contains("Lot=LOT%2601"), page);

        String host = "127.0.0.1";
        // The group is the host address and the class is the link servlet's EventClass parameter;
        // once this listener is registered, the servlet fires an event instead of opening the URL.
        BlockingQueue<EventDataContainer> received = TestServer.listen(host, TestServer.param("EventLinkServlet", "EventClass"));
        String fired = get("/EventLink?Lot=LOT02");
        EventDataContainer event = received.poll(20, TimeUnit.SECONDS);
        assertTrue(fired.contains("window.close"), fired);
        // The query parameter arrives in the event data under the LinkParam. prefix.
        assertEquals("LOT02", event.getData("LinkParam.Lot"));
    }

    @Test
    void theListenerTableTakesALoneWildcardAsHostOrGroupFilter() throws Exception {
        // Only the registration matters, and listen has confirmed it before returning, so the
        // queue is dropped.
        TestServer.listen("WILDCARD", "STATUS");
        assertTrue(get("/EventManager?Host=*").contains("Group=WILDCARD"));
        assertTrue(get("/EventManager?Group=*").contains("Group=WILDCARD"));
    }

    @Test
    void theEventManagerIsFoundWhileOneOfItsRegistriesIsDown() throws Exception {
        int down;
        // Port 0 asks the system for a free port; closing the socket leaves a port where nothing
        // listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            down = socket.getLocalPort();
        }
        // each lookup picks one of the two at random
        String registries = "//localhost:" + down + "/EventManager|" + registry;
        for (int i = 0; i < 10; i++) {
            // Drops the manager found in the previous round so that each round looks it up again.
            EventFactory.removeEventManager(registries);
            assertNotNull(EventFactory.getEventManager(registries, 1));
        }
    }

    @Test
    void anUnsetCleanDelayDoesNotLaunchTheCleanupWithoutPause() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        // A RuntimeParameter that answers 0 to every call and counts the reads of CleanDelay.
        RuntimeParameter unset = (RuntimeParameter) Proxy.newProxyInstance(RuntimeParameter.class.getClassLoader(),
                new Class<?>[] { RuntimeParameter.class }, (proxy, method, args) -> {
                    if ("CleanDelay".equals(args[0])) reads.incrementAndGet();
                    return 0;
                });
        DefaultEventManager manager = new DefaultEventManager(unset);
        // Half a second in which a cleanup rerunning without a pause would read CleanDelay many
        // times.
        Thread.sleep(500);
        // Forces the manager out of the RMI runtime so the test leaves no exported object behind.
        UnicastRemoteObject.unexportObject(manager, true);
        assertTrue(reads.get() <= 1, reads + " clean runs");
    }

    /**
     * getInputStream throws for an error status, which fails the calling test.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.url(path)).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
