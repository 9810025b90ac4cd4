package com.jalderia.fabgui.ei.protocol;

/**
 * Interface for the representation of the methods called for the corresponding States which are
 * place in assigned classes like e.g. "ServerConnectedState".
 */
public interface ConnectionState {

    /**
     * Method used to integrate the behave of the corresponding derived "ConnectionState"-classes
     * into the "Connection"-Class.
     */
    void activity();

    /**
     * @return Returns the name of the State
     */
    String toString();
}
