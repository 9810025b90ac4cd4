/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Client stub of GuiCallback (used by the server to call a display client). */
public class _GuiCallbackStub extends ObjectImpl implements GuiCallback
{
    private static final long serialVersionUID = 1L;

    public String[] _ids()
    {
        return new String[] { GuiCallbackHelper.id() };
    }

    private interface Arguments
    {
        void write(OutputStream out);
    }

    private void call(String operation, Arguments arguments)
    {
        while (true)
        {
            try
            {
                OutputStream out = _request(operation, true);
                arguments.write(out);
                _releaseReply(_invoke(out));
                return;
            }
            catch (RemarshalException e)
            {
                // marshal again
            }
            catch (ApplicationException e)
            {
                throw new org.omg.CORBA.UNKNOWN(e.getId());
            }
        }
    }

    public void newCarrierData(CarrierData carrierData)
    {
        call("newCarrierData", out -> CarrierDataHelper.write(out, carrierData));
    }

    public void deleteCarrier(String carrierID)
    {
        call("deleteCarrier", out -> out.write_string(carrierID));
    }

    public void initialData(CarrierData[] carriers, String carrierID, String errorMsg)
    {
        call("initialData", out -> {
            CarrierDataHelper.writeSeq(out, carriers);
            out.write_string(carrierID);
            out.write_string(errorMsg);
        });
    }

    public void setError(String carrierID, String errorMsg)
    {
        call("setError", out -> {
            out.write_string(carrierID);
            out.write_string(errorMsg);
        });
    }

    public void clearError(String carrierID)
    {
        call("clearError", out -> out.write_string(carrierID));
    }

    public void guiConfigChanged(GuiConfigData newConfig)
    {
        call("guiConfigChanged", out -> GuiConfigData.write(out, newConfig));
    }
}
