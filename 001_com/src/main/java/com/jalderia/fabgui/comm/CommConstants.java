/*
 * Shared integer codes and parallel lookup arrays for communication exceptions: a COMMEXC_ code
 * indexes COMMEXC_STYLES and COMMEXC_DESCRIPTIONS, and the style found there indexes
 * COMMEXSTYLE_DESCRIPTIONS.
 */
package com.jalderia.fabgui.comm;

public interface CommConstants {
    
    //
    // style of the CommException
    //
    int COMMEXSTYLE_WARNING  = 1;
    int COMMEXSTYLE_ERROR    = 2;
    int COMMEXSTYLE_CRITICAL = 3;
    
    /**
     * Slot 0 is a placeholder so the style codes 1 to 3 index their names directly, e.g.
     * COMMEXSTYLE_ERROR (2) gives "ERROR".
     */
    String[] COMMEXSTYLE_DESCRIPTIONS = {
        "<not used>", "WARNING", "ERROR", "CRITICAL"
    };

    int COMMEXC_NESTED_EXC  = 1;
    int COMMEXC_NO_CONNECTION = 2;
    
    // Style list of the classes
    int[] COMMEXC_STYLES = {
        COMMEXSTYLE_CRITICAL,
        COMMEXSTYLE_CRITICAL,
        COMMEXSTYLE_CRITICAL,
    };

    /**
     * Indexed by the COMMEXC_ codes with slot 0 as placeholder, so COMMEXC_NO_CONNECTION (2) gives
     * "No connection opened!".
     */
    String[] COMMEXC_DESCRIPTIONS = {
        "<not used>",
        "Nested exception.",
        "No connection opened!"
    };
    
    int RMIEXC_CONNECT_LOOKUP_FAILED = 1;
    int RMIEXC_CONNECT_REGISTRY_FAILED = 2;
    int RMIEXC_CONNECT_NOTBOUND = 3;
    int RMIEXC_CONNECT_LOCALMODE = 4;
    
    // Style list of the classes
    int[] RMIEXC_STYLES = {
        COMMEXSTYLE_CRITICAL,
        COMMEXSTYLE_CRITICAL,
        COMMEXSTYLE_ERROR,
        COMMEXSTYLE_ERROR
    };

    String[] RMIEXC_DESCRIPTIONS = {
        "The remote object could not be resolved in the registry.",
        "The remote object could not start the registry.",
        "The remote object connection is not established.",
        "The connection object runs in lookup mode, rebind mode required."
    };
}
