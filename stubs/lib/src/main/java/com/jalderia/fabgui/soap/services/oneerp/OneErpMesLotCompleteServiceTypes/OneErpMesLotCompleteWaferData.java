package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes;

/**
 * STAND-IN for a type of the generated client of the outside OneERP MES lot complete service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class OneErpMesLotCompleteWaferData implements java.io.Serializable
{
    private String dieQuantity;
    private String subLotId;
    private String waferVendorScribe;
    private String custWaferId;

    public OneErpMesLotCompleteWaferData()
    {
    }

    public String getDieQuantity()
    {
        return dieQuantity;
    }

    public void setDieQuantity(String dieQuantity)
    {
        this.dieQuantity = dieQuantity;
    }

    public String getSubLotId()
    {
        return subLotId;
    }

    public void setSubLotId(String subLotId)
    {
        this.subLotId = subLotId;
    }

    public String getWaferVendorScribe()
    {
        return waferVendorScribe;
    }

    public void setWaferVendorScribe(String waferVendorScribe)
    {
        this.waferVendorScribe = waferVendorScribe;
    }

    public String getCustWaferId()
    {
        return custWaferId;
    }

    public void setCustWaferId(String custWaferId)
    {
        this.custWaferId = custWaferId;
    }

}
