/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.IDLEntity;

/** The display configuration of a stocker the server sends when it changes (IDL struct). */
public final class GuiConfigData implements IDLEntity
{
    private static final long serialVersionUID = 1L;

    public String stocker = "";
    public String[] ports = new String[0];

    public GuiConfigData()
    {
    }

    /**
     * Unlike standard-mapping structs, its fields start non-null and it marshals itself instead of
     * using a helper.
     */
    public GuiConfigData(String stocker, String[] ports)
    {
        this.stocker = stocker;
        this.ports = ports;
    }

    static GuiConfigData read(org.omg.CORBA.portable.InputStream in)
    {
        String stocker = in.read_string();
        String[] ports = new String[in.read_long()];
        for (int i = 0; i < ports.length; i++)
        {
            ports[i] = in.read_string();
        }
        return new GuiConfigData(stocker, ports);
    }

    static void write(org.omg.CORBA.portable.OutputStream out, GuiConfigData value)
    {
        out.write_string(value.stocker);
        out.write_long(value.ports.length);
        for (String port : value.ports)
        {
            out.write_string(port);
        }
    }
}
