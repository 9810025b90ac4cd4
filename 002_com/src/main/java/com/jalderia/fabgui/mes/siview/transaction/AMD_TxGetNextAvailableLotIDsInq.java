/*
 * Request object for a transaction that asks for a number of lot IDs of a given lot type. The
 * constructors hand either credentials or a ready SiViewUser to RMTSiView, along with the
 * transaction name. The lot ID array starts empty until setLotID stores the answer. Every accessor
 * is synchronized on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction;

import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AMD_TxGetNextAvailableLotIDsInq extends RMTSiView implements Serializable
{
	private static Logger log = Logger.getLogger(AMD_TxGetNextAvailableLotIDsInq.class); 
	
	/**
	 * During static initialization, stack frame 0 is this class, so this holds its fully qualified
	 * name, which is used as the transaction name.
	 */
	public static String m_ClassName = new Throwable().getStackTrace()[0].getClassName();

	private String m_LotType = "";

	private int m_NumberOfLotIDs = 0;

	private String[] m_lotIDs;


	public AMD_TxGetNextAvailableLotIDsInq(String user, String password, String lotType, int numberOfLotIDs)
	{
    super(user, password,m_ClassName);
    
		m_LotType = lotType;
		m_NumberOfLotIDs = numberOfLotIDs;
		m_lotIDs = new String[0];    
	}


	public AMD_TxGetNextAvailableLotIDsInq(SiViewUser theUser, String lotType, int numberOfLotIDs)
	{
    super(theUser, m_ClassName);
		m_LotType = lotType;
		m_NumberOfLotIDs = numberOfLotIDs;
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

	public synchronized String getLotType()
	{
		return m_LotType;
	}

	public synchronized void setLotType(String lotType)
	{
		m_LotType = lotType;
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
