/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

/** Tie servant of GuiCallback: hands each call to a delegate. */
public class GuiCallbackPOATie extends GuiCallbackPOA
{
    /**
     * Unlike a standard tie, this one has no _delegate accessors and no _default_POA.
     */
    private final GuiCallbackOperations delegate;

    public GuiCallbackPOATie(GuiCallbackOperations delegate)
    {
        this.delegate = delegate;
    }

    public void newCarrierData(CarrierData carrierData)
    {
        delegate.newCarrierData(carrierData);
    }

    public void deleteCarrier(String carrierID)
    {
        delegate.deleteCarrier(carrierID);
    }

    public void initialData(CarrierData[] carriers, String carrierID, String errorMsg)
    {
        delegate.initialData(carriers, carrierID, errorMsg);
    }

    public void setError(String carrierID, String errorMsg)
    {
        delegate.setError(carrierID, errorMsg);
    }

    public void clearError(String carrierID)
    {
        delegate.clearError(carrierID);
    }

    public void guiConfigChanged(GuiConfigData newConfig)
    {
        delegate.guiConfigChanged(newConfig);
    }
}
