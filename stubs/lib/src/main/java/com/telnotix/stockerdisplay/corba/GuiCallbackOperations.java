/*
 * STAND-IN for the IDL-generated CORBA type of the StockerGUI server interface
 * (com.telnotix.stockerdisplay.corba), which can't be had: written from its callers in 004
 * sdplugin on the standard IDL to Java mapping, running on the real ORB (glassfish-corba).
 */
package com.telnotix.stockerdisplay.corba;

/** The calls the StockerGUI server makes on a registered display client. */
public interface GuiCallbackOperations
{
    void newCarrierData(CarrierData carrierData);

    void deleteCarrier(String carrierID);

    void initialData(CarrierData[] carriers, String carrierID, String errorMsg);

    void setError(String carrierID, String errorMsg);

    void clearError(String carrierID);

    void guiConfigChanged(GuiConfigData newConfig);
}
