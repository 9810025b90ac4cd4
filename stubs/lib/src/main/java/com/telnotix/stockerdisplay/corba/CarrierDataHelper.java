/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/** Marshals CarrierData and sequences of it. */
public final class CarrierDataHelper
{
    private CarrierDataHelper()
    {
    }

    /**
     * Unlike a standard-mapping helper, this one has no type, insert or extract for Any values.
     */
    public static CarrierData read(InputStream in)
    {
        return new CarrierData(in.read_string(), in.read_string(), in.read_string(), in.read_string(), in.read_string(), in.read_boolean());
    }

    public static void write(OutputStream out, CarrierData value)
    {
        out.write_string(value.carrierID);
        out.write_string(value.portID);
        out.write_string(value.targetTool);
        out.write_string(value.targetPort);
        out.write_string(value.userName);
        out.write_boolean(value.removedFromStocker);
    }

    public static CarrierData[] readSeq(InputStream in)
    {
        CarrierData[] values = new CarrierData[in.read_long()];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = read(in);
        }
        return values;
    }

    public static void writeSeq(OutputStream out, CarrierData[] values)
    {
        out.write_long(values.length);
        for (CarrierData value : values)
        {
            write(out, value);
        }
    }
}
