/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/** Narrows and marshals GuiCallback references. */
public final class GuiCallbackHelper
{
    private static final String ID = "IDL:com/telnotix/stockerdisplay/corba/GuiCallback:1.0";

    private GuiCallbackHelper()
    {
    }

    public static String id()
    {
        return ID;
    }

    /**
     * Unlike a standard-mapping helper, this one has no type, insert or extract for Any values.
     */
    public static GuiCallback narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof GuiCallback)
        {
            return (GuiCallback)obj;
        }
        if (!obj._is_a(ID))
        {
            throw new org.omg.CORBA.BAD_PARAM("Not a " + ID);
        }
        _GuiCallbackStub stub = new _GuiCallbackStub();
        stub._set_delegate(((ObjectImpl)obj)._get_delegate());
        return stub;
    }

    public static GuiCallback read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, GuiCallback value)
    {
        out.write_Object(value);
    }
}
