/*
 * Serializable record of one process or history entry, returned in arrays by _getStatusData of
 * IMRemoteDataInterface. The timestamp and user are fixed by the constructor and have no setters.
 * Carrier data, lot data, claim memo and history ID are filled in later and start as null, null,
 * "" and -1.
 */
package com.jalderia.fabgui.ifabmove.data;

import java.io.Serializable;

public class ProcessData implements Serializable{

	private long m_theTimestamp = 0;
	private String m_theUser = "";
	private CarrierData m_theCarrierData = null;
	private LotData m_theLotData = null;
	private String m_theClaimMemo = "";
	/**
	 * Stays -1 until setHistoryID is called.
	 */
	private long m_theHistoryID = -1;
	
	public ProcessData(long theTimestamp, String theUser) {
		m_theTimestamp = theTimestamp;
		m_theUser = theUser;
	}
	
	public void setCarrierData(CarrierData theCarrierData) {
		m_theCarrierData = theCarrierData;
	}
	
	public void setLotData(LotData theLotData) {
		m_theLotData = theLotData;
	}

	public void setClaimMemo(String theClaimMemo) {
		m_theClaimMemo = theClaimMemo;
	}
	
	public void setHistoryID(long theID) {
		m_theHistoryID = theID;
	}
	
	public String getUser() {
		return m_theUser;
	}
	
	public long getTimestamp() {
		return m_theTimestamp;
	}
	
	public CarrierData getCarrierData() {
		return m_theCarrierData;
	}
	
	public LotData getLotData() {
		return m_theLotData;
	}

	public String getClaimMemo() {
		return m_theClaimMemo;
	}
	
	public long getHistoryID() {
		return m_theHistoryID;
	}
	
    /**
     * The claim memo and history ID are not printed, and an unset carrier or lot prints as "null".
     * For example, user "op" and time 5 give "HistoryData=[User=op; Time=5; Carrier=null;
     * Lot=null]".
     */
    @Override public String toString() {
    	StringBuffer theBuffer = new StringBuffer();

    	theBuffer.append("HistoryData=[");
    	theBuffer.append("User=");
    	theBuffer.append(getUser());
    	theBuffer.append("; ");
    	theBuffer.append("Time=");
    	theBuffer.append(getTimestamp());
    	theBuffer.append("; ");
    	theBuffer.append("Carrier=");
    	theBuffer.append(getCarrierData());
    	theBuffer.append("; ");
    	theBuffer.append("Lot=");
    	theBuffer.append(getLotData());
    	theBuffer.append("]");
    	return theBuffer.toString();
    }
	
}
