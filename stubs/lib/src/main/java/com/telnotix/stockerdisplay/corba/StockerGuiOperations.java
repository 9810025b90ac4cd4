/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

/** The StockerGUI server: display clients register their callback for the outports of a stocker. */
public interface StockerGuiOperations
{
    void register(GuiCallback callback, String stocker, String[] ports, String instanceID);

    void unregister(GuiCallback callback, String stocker, String[] ports, String instanceID);

    boolean isRegistered(GuiCallback callback, String stocker, String[] ports, String instanceID);
}
