/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/** Skeleton of GuiCallback: dispatches the server's calls to the operations. */
public abstract class GuiCallbackPOA extends Servant implements GuiCallbackOperations, InvokeHandler
{
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return new String[] { GuiCallbackHelper.id() };
    }

    public GuiCallback _this()
    {
        return GuiCallbackHelper.narrow(super._this_object());
    }

    public OutputStream _invoke(String method, InputStream in, ResponseHandler handler)
    {
        switch (method)
        {
            case "newCarrierData":
                newCarrierData(CarrierDataHelper.read(in));
                break;
            case "deleteCarrier":
                deleteCarrier(in.read_string());
                break;
            case "initialData":
                initialData(CarrierDataHelper.readSeq(in), in.read_string(), in.read_string());
                break;
            case "setError":
                setError(in.read_string(), in.read_string());
                break;
            case "clearError":
                clearError(in.read_string());
                break;
            case "guiConfigChanged":
                guiConfigChanged(GuiConfigData.read(in));
                break;
            default:
                throw new BAD_OPERATION(method);
        }
        return handler.createReply();
    }
}
