/*
 * Holds the entity name, connection state and a list of context strings for one EI. Every accessor
 * is synchronized on the instance, so one object can be shared across threads. getMsgCount is the
 * number of context strings added so far.
 */
package com.jalderia.fabgui.ei.data;

import java.io.Serializable;
import java.util.Vector;

public class WebEIMetaData
       implements Serializable
{

  // ---------- private variables ----------

  private String	m_theEntity          = "";	// EI name
  private long		m_theConnTime        = 0;	// last time, the EI changed its connection state
  private boolean	m_theConnState       = false;	// EI-Conn.-state (false -> not connected)
  private Vector	m_theContext         = null;	// Context

/**
 * A new instance starts disconnected, with an empty context list.
 */
public WebEIMetaData(String theEntity)
{

  m_theEntity  = theEntity;
  m_theContext = new Vector();

}

// ---------------------------------------------------------------------------------------------

public synchronized String getEntity()
{

 return m_theEntity;

}

// ---------------------------------------------------------------------------------------------

public synchronized void setConnState(boolean theState)
{

  m_theConnState = theState;

}

// ---------------------------------------------------------------------------------------------

public synchronized boolean getConnState()
{

  return m_theConnState;

}

// ---------------------------------------------------------------------------------------------

public synchronized void addContext(String theContext)
{

  m_theContext.add(theContext);

}

// ---------------------------------------------------------------------------------------------

public synchronized Vector getContext()
{

  // The shallow copy lets callers iterate without holding this lock, and their changes to it do
  // not affect the stored list.
  return (Vector) m_theContext.clone();

}

// ---------------------------------------------------------------------------------------------

public synchronized int getMsgCount()
{

  return m_theContext.size();

}
}
