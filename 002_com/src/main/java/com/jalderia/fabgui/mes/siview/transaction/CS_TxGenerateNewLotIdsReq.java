/*
 * Request object for a transaction that produces a number of new lot IDs for a customer and a
 * planned start time. Both constructors pass this class's fully qualified name from m_ClassName as
 * the transaction name. The lot ID array starts empty, so getLotIDs returns a zero-length array
 * rather than null until setLotID stores the answer.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Transaction used to generate new Lot ids for production lots.
 * 
 *
 */
public class CS_TxGenerateNewLotIdsReq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger(CS_TxGenerateNewLotIdsReq.class);
	
	/**
	 * A stack trace taken during static initialization has this class at frame 0, so this is its
	 * fully qualified name.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	private String m_customerID = "";
	
	private String m_plannedStartTime = "";

	private int m_NumberOfLotIDs = 0;

	private String[] m_lotIDs;

	
	public CS_TxGenerateNewLotIdsReq( String p_User, String p_Password, String p_CustomerID,String p_PlannedStartTime, int p_NumberOfLotIDs)
	{
    super(p_User, p_Password,m_ClassName);
		m_customerID = p_CustomerID;
		m_plannedStartTime = p_PlannedStartTime;
		m_NumberOfLotIDs = p_NumberOfLotIDs;
		m_lotIDs = new String[0];
	}


	public CS_TxGenerateNewLotIdsReq( SiViewUser p_theUser, String p_CustomerID, String p_PlannedStartTime, int p_NumberOfLotIDs)
	{
    super(p_theUser, m_ClassName);
		m_customerID = p_CustomerID;
		m_plannedStartTime = p_PlannedStartTime;
		m_NumberOfLotIDs = p_NumberOfLotIDs;
		m_lotIDs = new String[0];
	}

	public synchronized String[] getLotIDs()
	{
		return m_lotIDs;
	}

	public synchronized void setLotID(String[] lotIDs)
	{
		m_lotIDs = lotIDs;
	}

	public synchronized String getCustomerID()
	{
		return m_customerID;
	}

	public synchronized void setCustomerID(String customerId)
	{
		m_customerID = customerId;
	}


  /**
   * Unlike the other accessors, the planned start time getter and setter are not synchronized.
   */
  public String getPlannedStartTime()
  {
    return m_plannedStartTime;
  }


  public void setPlannedStartTime(String p_PlannedStartTime)
  {
    m_plannedStartTime = p_PlannedStartTime;
  }


  public synchronized int getNumberOfLotIDs()
	{
		return m_NumberOfLotIDs;
	}

	public synchronized void setNumberOfLotIDs(int numberOfLotIDs)
	{
		m_NumberOfLotIDs = numberOfLotIDs;
	}

}
