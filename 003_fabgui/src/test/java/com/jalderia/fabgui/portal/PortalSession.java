package com.jalderia.fabgui.portal;

import com.jalderia.fabgui.portal.gui.window.MenuBar;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

/**
 * The way a user reaches the plug-ins whose windows need the portal's user (PortalUserObject:
 * SiView user, password and logical rights): the portal dialog of the client, logged in through
 * its login window at SiView (MES stand-in), then the plug-in's dialog opened from the portal's
 * plug-in so that it takes over the portal user (USER=$PARENT).
 */
public final class PortalSession {

    private PortalSession() {
    }

    /**
     * Starts the portal's servlets (security service, portal, MQ) and the named ones, loads the
     * portal schema and binds a fresh MES stand-in at the portal's MES address.
     *
     * @return the MES stand-in
     */
    public static MesManagerStandIn start(String... servlets) throws Exception {
        // Creates a temporary queue directory only when none is set, so an existing one is kept.
        if (System.getProperty("mq.queue.dir") == null) {
            System.setProperty("mq.queue.dir", Files.createTempDirectory("portal-mq").toString());
        }
        // The portal servlets start before the named plug-in servlets and before the schema load.
        TestServer.start("SecurityServiceServlet", "PortalPlugInServlet", "MQRegisterServlet");
        TestServer.start(servlets);
        TestServer.sql("sql/portal.sql");
        // MesManagerStandIn is bound at the portal's MesRegistry address.
        return MesManagerStandIn.start(TestServer.param("PortalPlugInServlet", "MesRegistry"));
    }

    /** Opens the portal and logs the SiView user in; returns when the portal page shows. */
    public static MenuBar login(String user, String password) throws Exception {
        TestClient.start("Portal.Dialog.Main", "");
        TestClient.login(user, password);
        // Any MenuBar counts as the portal page having shown.
        return TestClient.await(() -> TestClient.find(MenuBar.class, m -> true));
    }

    /** Logs the user in at the portal and opens the dialog from the portal's plug-in. */
    public static void open(String user, String password, String dialog) throws Exception {
        MenuBar portal = login(user, password);
        // Opened on the event thread. showDialog's checked exceptions are wrapped, so
        // invokeAndWait passes them on. "$Parent" makes the dialog take over the portal user.
        SwingUtilities.invokeAndWait(() -> {
            try {
                portal.getUIPlugIn().showDialog(dialog, "$Default", "$Parent");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
