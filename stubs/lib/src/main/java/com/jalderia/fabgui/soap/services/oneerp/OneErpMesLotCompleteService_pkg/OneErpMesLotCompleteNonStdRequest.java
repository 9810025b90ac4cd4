package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg;

/**
 * STAND-IN for a type of the generated client of the outside OneERP MES lot complete service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class OneErpMesLotCompleteNonStdRequest implements java.io.Serializable
{
    private com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataNonStd lotData;

    public OneErpMesLotCompleteNonStdRequest()
    {
    }

    public com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataNonStd getLotData()
    {
        return lotData;
    }

    public void setLotData(com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataNonStd lotData)
    {
        this.lotData = lotData;
    }

}
