/*
 * Error codes for RMIException, each indexing RMIEXC_DESCRIPTIONS directly with slot 0 as
 * placeholder, so RMIEXC_REGISTRY_FAILED (2) reads "could not start the registry".
 */
package com.jalderia.fabgui.comm.rmi;

public interface RMIConstants {
    
    int RMIEXC_LOOKUP_FAILED = 1;
    int RMIEXC_REGISTRY_FAILED = 2;
    int RMIEXC_NOTBOUND = 3;
    int RMIEXC_LOCALMODE = 4;
    
    String[] RMIEXC_DESCRIPTIONS = {
        "<Not used.>",
        "The RMI entry could not be resolved in the registry.",
        "The remote object could not start the registry.",
        "The remote object connection is not established.",
        "The connection object runs in lookup mode, rebind mode required."
    };
}
