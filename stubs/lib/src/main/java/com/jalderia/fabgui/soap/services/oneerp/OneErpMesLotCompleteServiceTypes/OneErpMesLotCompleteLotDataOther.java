package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes;

/**
 * STAND-IN for a type of the generated client of the outside OneERP MES lot complete service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class OneErpMesLotCompleteLotDataOther implements java.io.Serializable
{

    public OneErpMesLotCompleteLotDataOther()
    {
    }

}
