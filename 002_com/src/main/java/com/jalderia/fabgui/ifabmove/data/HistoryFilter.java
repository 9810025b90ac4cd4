/*
 * Holds history query criteria. Each string defaults to "*" and the period defaults to 1000 × 60 ×
 * 60 = 3,600,000, which is one hour when read as milliseconds. The user, carrier and lot getters
 * turn every '*' into the SQL LIKE wildcard '%', so "A*" comes back as "A%". Facility and blocking
 * are returned unchanged, and a null value stays null.
 */
package com.jalderia.fabgui.ifabmove.data;

import java.io.Serializable;

public class HistoryFilter implements Serializable
{
	private String m_theUser       = "*";
	private String m_theCarrierID  = "*";
    private String m_theLotID      = "*";
	private String m_theFacility   = "*";
	private String m_theBlocking   = "*";
	private long   m_thePeriod     = 1000l * 60l * 60l;
	
	public HistoryFilter()
	{
	}
	
	public void setUser(String theUser)
	{
		m_theUser = theUser;
	}
	
	public void setCarrierID(String theCarrierID)
	{
		m_theCarrierID = theCarrierID;
	}
	
	public void setFacility(String theFacility)
	{
		m_theFacility = theFacility;
	}
	
	public void setBlocking(String theBlocking)
	{
		m_theBlocking = theBlocking;
	}
	
	public void setPeriod(long thePeriod)
	{
		m_thePeriod = thePeriod;
	}

    public void setLotID(String theLotID)
    {
        m_theLotID = theLotID;
    }
	
	public String getUser()
	{
	    if (m_theUser == null)
	        return null;
	    else 
	        return m_theUser.replace('*','%');
	}
	
	public String getCarrierID()
	{
	    if (m_theCarrierID == null)
	        return null;
	    else 
	        return m_theCarrierID.replace('*','%');
	}
	
	public String getFacility()
	{
		return m_theFacility;
	}
	
	public String getBlocking()
	{
		return m_theBlocking;
	}
	
	public long getPeriod()
	{
		return m_thePeriod;
	}

    public String getLotID()
    {
        if (m_theLotID == null)
            return null;
        else 
            return m_theLotID.replace('*','%');
    }
	
	@Override
	public String toString()
	{
		StringBuffer theBuffer = new StringBuffer();
		theBuffer.append("HistoryFilter=[");
		theBuffer.append("User=");
		theBuffer.append(getUser());
		theBuffer.append("; Facility=");
		theBuffer.append(getFacility());
		theBuffer.append("; Blocked=");
		theBuffer.append(getBlocking());
		theBuffer.append("; Period=");
		theBuffer.append(getPeriod());	
		theBuffer.append("]");
		
		return theBuffer.toString();
	}
}
