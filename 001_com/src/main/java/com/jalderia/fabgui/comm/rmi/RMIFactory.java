/*
 * Hands out the default connection, a lookup-mode MultipleRMIConnection over the given
 * pipe-separated registry string.
 */
package com.jalderia.fabgui.comm.rmi;

public class RMIFactory {

    public static final RMIConnection createDefaultRMIConnection(String theRMIRegistry) throws RMIException {
        return new MultipleRMIConnection(theRMIRegistry);
    }
}
