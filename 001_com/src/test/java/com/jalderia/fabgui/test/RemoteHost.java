package com.jalderia.fabgui.test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A second JVM for a test: starts servlets of another deployment descriptor (e.g. the remote
 * adapter host of remote-web.xml) against the registry of the test's JVM, until it is destroyed.
 */
public final class RemoteHost {

    private RemoteHost() {
    }

    /**
     * Starts the JVM, which starts the named servlets of the descriptor.
     */
    public static Process start(String webXml, String... servletNames) throws Exception {
        List<String> command = new ArrayList<>();
        // The child uses the same Java and class path, so it has the same classes as the test.
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        // Makes TestServer in the child use this JVM's registry and leave WebGUIServlet to this
        // JVM.
        command.add("-Dfabgui.test.second=true");
        command.add("-Dfabgui.test.webxml=" + webXml);
        command.add("-Dfabgui.test.rmi.port=" + TestServer.rmiPort());
        command.add(RemoteHost.class.getName());
        for (String name : servletNames) {
            command.add(name);
        }
        // The child's output goes into the test's output, and the caller must destroy the process.
        return new ProcessBuilder(command).inheritIO().start();
    }

    public static void main(String[] servletNames) throws Exception {
        TestServer.start(servletNames);
        // Keeps the JVM, and with it the servlets, alive until the process is destroyed.
        Thread.sleep(Long.MAX_VALUE);
    }
}
