package com.jalderia.fabgui.stubs.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldif.LDIFReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import org.apache.log4j.Logger;

/**
 * Stands in for the company directory (Active Directory over LDAP) in which the sampling plug-in
 * looks up its approver groups and their members: an in-memory LDAP server (UnboundID LDAP SDK) on
 * localhost with the entries of the class path resource ldap-seed/directory.ldif under
 * DC=corp,DC=example. The bind account is {@link #BIND_DN} / {@link #BIND_PASSWORD}; a group's
 * member values name the user as "CN=&lt;name&gt; - &lt;user id&gt;,OU=Users,...".
 * Start: {@code main [port]} (default {@value #DEFAULT_PORT}).
 */
public final class LdapDirectoryStandIn {

    private static final Logger LOG = Logger.getLogger(LdapDirectoryStandIn.class);

    public static final int DEFAULT_PORT = 10389;

    public static final String BASE_DN = "DC=corp,DC=example";

    public static final String BIND_DN = "CN=fabgui,OU=Users,DC=corp,DC=example";

    public static final String BIND_PASSWORD = "fabgui";

    private static InMemoryDirectoryServer server;

    private LdapDirectoryStandIn() {
    }

    public static synchronized void start(int port) throws LDAPException, IOException {
        if (server != null) {
            return;
        }
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        // Schema checking is off, so entries with any object class or attribute are accepted,
        // unlike Active Directory, which enforces its schema.
        config.setSchema(null);
        config.addAdditionalBindCredentials(BIND_DN, BIND_PASSWORD);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
        InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
        try (InputStream in = LdapDirectoryStandIn.class.getClassLoader().getResourceAsStream("ldap-seed/directory.ldif")) {
            directory.importFromLDIF(true, new LDIFReader(in));
        }
        directory.startListening();
        server = directory;
        LOG.info("LDAP directory stand-in listening on ldap://localhost:" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.shutDown(true);
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}
