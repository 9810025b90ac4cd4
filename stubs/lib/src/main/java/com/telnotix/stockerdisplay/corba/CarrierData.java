/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.IDLEntity;

/** A carrier at an outport of a stocker (IDL struct). */
public final class CarrierData implements IDLEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Fields start as empty strings; standard-mapping structs start them as null.
     */
    public String carrierID = "";
    public String portID = "";
    public String targetTool = "";
    public String targetPort = "";
    public String userName = "";
    public boolean removedFromStocker = false;

    public CarrierData()
    {
    }

    public CarrierData(String carrierID, String portID, String targetTool, String targetPort, String userName, boolean removedFromStocker)
    {
        this.carrierID = carrierID;
        this.portID = portID;
        this.targetTool = targetTool;
        this.targetPort = targetPort;
        this.userName = userName;
        this.removedFromStocker = removedFromStocker;
    }
}
