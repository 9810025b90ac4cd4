/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/** Client stub of StockerGui. */
public class _StockerGuiStub extends ObjectImpl implements StockerGui
{
    private static final long serialVersionUID = 1L;

    public String[] _ids()
    {
        return new String[] { StockerGuiHelper.id() };
    }

    private InputStream call(String operation, GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        while (true)
        {
            try
            {
                OutputStream out = _request(operation, true);
                StockerGuiHelper.writeArguments(out, callback, stocker, ports, instanceID);
                return _invoke(out);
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

    public void register(GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        _releaseReply(call("register", callback, stocker, ports, instanceID));
    }

    public void unregister(GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        _releaseReply(call("unregister", callback, stocker, ports, instanceID));
    }

    public boolean isRegistered(GuiCallback callback, String stocker, String[] ports, String instanceID)
    {
        InputStream in = call("isRegistered", callback, stocker, ports, instanceID);
        try
        {
            return in.read_boolean();
        }
        finally
        {
            _releaseReply(in);
        }
    }
}
