/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/** Narrows and marshals StockerGui references. */
public final class StockerGuiHelper
{
    private static final String ID = "IDL:com/telnotix/stockerdisplay/corba/StockerGui:1.0";

    private StockerGuiHelper()
    {
    }

    public static String id()
    {
        return ID;
    }

    /**
     * Unlike a standard-mapping helper, this one has no type, insert or extract for Any values,
     * and no unchecked_narrow.
     */
    public static StockerGui narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof StockerGui)
        {
            return (StockerGui)obj;
        }
        if (!obj._is_a(ID))
        {
            throw new org.omg.CORBA.BAD_PARAM("Not a " + ID);
        }
        _StockerGuiStub stub = new _StockerGuiStub();
        stub._set_delegate(((ObjectImpl)obj)._get_delegate());
        return stub;
    }

    public static StockerGui read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, StockerGui value)
    {
        out.write_Object(value);
    }

    static void writeArguments(OutputStream out, GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        GuiCallbackHelper.write(out, callback);
        out.write_string(stocker);
        out.write_long(ports.length);
        for (String port : ports)
        {
            out.write_string(port);
        }
        out.write_string(instanceID);
    }

    static String[] readPorts(InputStream in)
    {
        String[] ports = new String[in.read_long()];
        for (int i = 0; i < ports.length; i++)
        {
            ports[i] = in.read_string();
        }
        return ports;
    }
}
