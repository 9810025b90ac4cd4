package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.IShippingConstants;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * In order to be able to wait on a state, it is kept in a static variable.
 * Each time the state is set the log4j logger is notified for the state information.
 */
public class GuiState
{
	private static Logger			log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	/**
	 * The lock makes reads and writes of the shared static state visible across threads.
	 */
	private static ReentrantLock m_LockObj = new ReentrantLock();
	private static IShippingConstants.ETestStates m_State = IShippingConstants.ETestStates.NO_STATE;

	public static IShippingConstants.ETestStates getState()
	{
		m_LockObj.lock();
		try
		{
			return m_State;		
		}
		finally
		{
			m_LockObj.unlock();
		}
	}
	
	public static void setState(IShippingConstants.ETestStates state)
	{
		log.debug("New State: " + state);

		m_LockObj.lock();
		try
		{
			m_State = state;
		}
		finally
		{
			m_LockObj.unlock();
		}
	}
	
	/**
	 * We wait for a given state, but don't wait for a impossible state.
	 * 
	 * @param  State    The state to be analyzed.
	 * @param  Timeout  The timeout in ms.
	 * @return true if the state was reached within the given timeout, otherwise false.
	 */
	public static boolean waitForState(IShippingConstants.ETestStates State, long Timeout)
	{
		log.debug("Wait for state: " + State);

		// Time is counted in 50 ms steps rather than measured, so the real wait can be longer; a
		// timeout of zero or less returns false without checking.
		long l_CurrTime = 0;
		// We Try to wait for a state for a time
		while(l_CurrTime < Timeout)
		{
			if	(getState().equals(State))
			{
				log.info("State " + State + " reached.");
				return true;
			}
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException p_Ex) {}
			l_CurrTime += 50;
		}
		log.warn("State " + State + " not reached within " + Timeout + " ms.");
		return false;
	}
	
}
