/*
 * Holds one carrier's ID and the lots on it. setLotList points each lot back at this carrier
 * before storing the array, so a lot can reach its carrier through getCarrierData.
 */
package com.jalderia.fabgui.ifabmove.data;

import java.io.Serializable;

public class CarrierData implements Serializable
{
    private String    m_theCarrierID = "";
    private LotData[] m_theLotList   = null;

    public CarrierData(String theCarrierID)
    {
        m_theCarrierID = theCarrierID;
    }

    /**
     * A null array, or a null element, throws before the field changes. The array itself is
     * stored, so later edits to its lots show through this carrier.
     */
    public void setLotList(LotData[] theLotList)
    {
        // VERY important setup the reference back
        for (int i = 0; i < theLotList.length; i++)
            theLotList[i].setCarrierData(this);
        // now assign this to the local data structures
        m_theLotList = theLotList;
    }

    public String getCarrierID()
    {
        return m_theCarrierID;
    }

    public LotData[] getLotList()
    {
        return m_theLotList;
    }

    @Override
    public String toString()
    {
        StringBuffer theBuffer = new StringBuffer();
        theBuffer.append("CarrierData=[");
        theBuffer.append("ID=");
        theBuffer.append(getCarrierID());
        theBuffer.append("; LotCount=");
        // Needs setLotList to have been called first, since a null list cannot supply a length.
        theBuffer.append(getLotList().length);
        for (int i = 0; i < getLotList().length; i++)
        {
            theBuffer.append("; Lot" + i + "=");
            theBuffer.append(getLotList()[i]);
        }
        theBuffer.append("]");

        return theBuffer.toString();
    }
}
