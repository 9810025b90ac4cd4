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

/** Skeleton of StockerGui: dispatches the display clients' calls to the operations. */
public abstract class StockerGuiPOA extends Servant implements StockerGuiOperations, InvokeHandler
{
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return new String[] { StockerGuiHelper.id() };
    }

    /**
     * Unlike a standard skeleton, this one has no _this(), and it reads the arguments before
     * checking the operation name.
     */
    public OutputStream _invoke(String method, InputStream in, ResponseHandler handler)
    {
        GuiCallback callback = GuiCallbackHelper.read(in);
        String stocker = in.read_string();
        String[] ports = StockerGuiHelper.readPorts(in);
        String instanceID = in.read_string();
        OutputStream out = handler.createReply();
        switch (method)
        {
            case "register":
                register(callback, stocker, ports, instanceID);
                break;
            case "unregister":
                unregister(callback, stocker, ports, instanceID);
                break;
            case "isRegistered":
                out.write_boolean(isRegistered(callback, stocker, ports, instanceID));
                break;
            default:
                throw new BAD_OPERATION(method);
        }
        return out;
    }
}
