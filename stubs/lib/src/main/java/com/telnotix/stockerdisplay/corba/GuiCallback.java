/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

/** The CORBA object of a display client's callback. */
public interface GuiCallback extends GuiCallbackOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
