/*
 * Contract for obtaining a resolved RMIObject stub and checking that it still answers.
 */
package com.jalderia.fabgui.comm.rmi;

public interface RMIConnection extends RMIConstants {

    public boolean pingConnection();

    public RMIObject getConnection() throws RMIException;
}
