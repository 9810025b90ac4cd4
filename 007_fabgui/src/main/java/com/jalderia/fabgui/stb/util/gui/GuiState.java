package com.jalderia.fabgui.stb.util.gui;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Keeps the state of the STB windows in a static variable, so that one can wait on it; each new
 * state is logged.
 */
public class GuiState
{
	private static final Logger log = Logger.getLogger(GuiState.class);
	private static final ReentrantLock m_LockObj = new ReentrantLock();
	private static ApplicationState m_State = ApplicationState.NO_STATE;

	public static ApplicationState getState()
	{
		// The lock makes a reader on another thread see the last value setState wrote.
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

	public static void setState(ApplicationState p_State)
	{
		// Logged outside the lock, on every call, even when the state does not change.
		log.debug("New State: " + p_State);
		m_LockObj.lock();
		try
		{
			m_State = p_State;
		}
		finally
		{
			m_LockObj.unlock();
		}
	}
}
