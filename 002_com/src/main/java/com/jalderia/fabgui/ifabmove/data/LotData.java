/*
 * Holds one lot's attributes together with the fields a facility move sets on it. It is Lockable
 * through its lot ID and Serializable, and it keeps a back reference to its carrier, which
 * CarrierData.setLotList fills in. InterFabMoveRequest writes the blocked state, facility,
 * duration, batch ID, claim memo and reset flag onto lots of loaded carriers. It clears the
 * selected flag on lots that were not requested.
 */
package com.jalderia.fabgui.ifabmove.data;

import java.io.Serializable;

public class LotData implements Lockable, Serializable
{
    private String   m_theLotID       = "";
    private String   m_thePDID        = "";
    private String   m_theMainPDID    = "";
    /**
     * Priority and quantity start at -1 until a setter is called.
     */
    private int      m_thePriority    = -1;
    private int      m_theQuantity    = -1;
    private String   m_theOperNumber  = "";
    private String   m_theOperName    = "";
    private String   m_theFacility    = "";
    private boolean  m_isBlocked      = false;
    /**
     * InterFabMoveRequest logs this value as hours and never leaves it below 1 for a requested
     * lot.
     */
    private int      m_theDuration    = 0;
    private long     m_theDueTime     = 0;
    private boolean  doReset    = false;
    private String   m_batchID     = "";
    private String   m_theClaimMemo  = "";
    /**
     * True by default. InterFabMoveRequest sets it false on carrier lots outside the request.
     */
    private boolean  isSelected      = true;
    /**
     * Together with CarrierData's lot array this forms a cycle; Java serialization writes each
     * shared object once, so the cycle is kept.
     */
    private CarrierData m_theCarrierData = null;

    public LotData()
    {
    }

    public LotData(String theLotID)
    {
        m_theLotID = theLotID;
    }

    public void setPDID(String thePDID)
    {
        m_thePDID = thePDID;
    }

    public void setMainPDID(String theMainPDID)
    {
        m_theMainPDID = theMainPDID;
    }

    public void setPriority(int thePriority)
    {
        m_thePriority = thePriority;
    }

    public void setQuantity(int theQuantity)
    {
        m_theQuantity = theQuantity;
    }

    public void setOperNumber(String theOperNumber)
    {
        m_theOperNumber = theOperNumber;
    }

    public void setOperName(String theOperName)
    {
        m_theOperName = theOperName;
    }
    
    public String getBatchID()
    {
        return m_batchID;
    }
    
    public void setBatchID(String batchID)
    {
        this.m_batchID = batchID;
    }

    public String getLotID()
    {
        return m_theLotID;
    }

    public String getPDID()
    {
        return m_thePDID;
    }

    public String getMainPDID()
    {
        return m_theMainPDID;
    }

    public int getPriority()
    {
        return m_thePriority;
    }

    public int getQuantity()
    {
        return m_theQuantity;
    }

    public String getOperNumber()
    {
        return m_theOperNumber;
    }

    public String getOperName()
    {
        return m_theOperName;
    }

    @Override
    public String getLockID()
    {
        // LotID returns its lot ID the same way, so both classes give the same lock ID for the
        // same lot.
        return getLotID();
    }

    public void setCarrierData(CarrierData theCarrierData)
    {
        m_theCarrierData = theCarrierData;
    }

    public CarrierData getCarrierData()
    {
        return m_theCarrierData;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public void setFacility(String theFacility)
    {
        m_theFacility = theFacility;
    }

    public void setBlocked(boolean isBlocked)
    {
        m_isBlocked = isBlocked;
    }

    public void setDuration(int theDuration)
    {
        m_theDuration = theDuration;
    }

    public String getFacility()
    {
        return m_theFacility;
    }

    public boolean isBlocked()
    {
        return m_isBlocked;
    }

    public int getDuration()
    {
        return m_theDuration;
    }

    public void setDueTime(long theDueTime)
    {
        this.m_theDueTime = theDueTime;
    }

    public long getDueTime()
    {
        return this.m_theDueTime;
    }

    public boolean isDoReset()
    {
        return doReset;
    }

    public void setDoReset(boolean doReset)
    {
        this.doReset = doReset;
    }

    public String getClaimMemo()
    {
        return m_theClaimMemo;
    }

    public void setClaimMemo(String theClaimMemo)
    {
        m_theClaimMemo = theClaimMemo;
    }

    @Override
    public String toString()
    {
        // The carrier is left out here. That keeps CarrierData.toString, which prints each lot,
        // from calling back into itself.
        StringBuffer theBuffer = new StringBuffer();
        theBuffer.append("LotData=[");
        theBuffer.append("ID=");
        theBuffer.append(getLotID());
        theBuffer.append("; Facility=");
        theBuffer.append(getFacility());
        theBuffer.append("; Blocked=");
        theBuffer.append(isBlocked());
        theBuffer.append("; Duration=");
        theBuffer.append(getDuration());
        theBuffer.append("; DueTime=");
        theBuffer.append(getDueTime());
        theBuffer.append("; PDID=");
        theBuffer.append(getPDID());
        theBuffer.append("; Quantity=");
        theBuffer.append(getQuantity());
        theBuffer.append("; BatchID=");
        theBuffer.append(getBatchID());
        theBuffer.append("; ClaimMemo=");
        theBuffer.append(getClaimMemo());
        theBuffer.append("]");

        return theBuffer.toString();
    }
}
