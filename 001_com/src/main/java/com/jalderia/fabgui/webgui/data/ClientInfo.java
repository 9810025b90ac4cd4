/*
 * Holds a serializable snapshot of one client: the context given at construction, user names,
 * host, launch time, memory figures and a set of services. The setters fill it in piece by piece.
 * Only setMemory also stamps the info time. getSessionID and toString derive their text from
 * whatever has been set so far.
 */
package com.jalderia.fabgui.webgui.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class ClientInfo implements Serializable
{
	private String       m_theContext  = "";
	private String       m_theHostname = "";
	private String       m_theSystemUser = "";
	private String       m_theUser     = "";
	/**
	 * Starts as an empty TreeSet, so services are kept sorted and their elements must be mutually
	 * comparable. setServices can swap in any Set.
	 */
	private Set          m_theServices = null;
	private long         m_theFreeMemory  = 0;
	private long         m_theTotalMemory = 0;
	/**
	 * Time of the last memory report in milliseconds. It stays 0 until setMemory is first called.
	 */
	private long         m_theTime     = 0;
	private long         m_theLaunchTime = 0;

	public ClientInfo(String theContext)
	{
		m_theServices = new TreeSet();
		m_theContext  = theContext;
	}

	/**
	 * Only setMemory calls this, so getInfoTime reflects the moment memory figures were last
	 * reported, not any other change.
	 */
	private void access()
	{
		m_theTime = System.currentTimeMillis();
	}

	/**
	 * Joins system user, context and launch time with underscores. For example "user1", "ctx" and
	 * 1000 give "user1_ctx_1000". Before the setters run, the fields' defaults of "" and 0 give
	 * "_ctx_0".
	 */
	public String getSessionID()
	{
		return getSystemUser()+"_"+getContext()+"_"+getLaunchTime();
	}

	public String getContext()
	{
		return m_theContext;
	}

	public long getInfoTime()
	{
		return m_theTime;
	}

	public void setUser(String theUser)
	{
		m_theUser = theUser;
	}

	public String getUser()
	{
		return m_theUser;
	}

	public void setSystemUser(String theUser)
	{
		m_theSystemUser = theUser;
	}

	public String getSystemUser()
	{
		return m_theSystemUser;
	}

	public void setHostname(String theHostname)
	{
		m_theHostname = theHostname;
	}

	public String getHostname()
	{
		return m_theHostname;
	}

	public void setLaunchTime(long theTime)
	{
		m_theLaunchTime = theTime;
	}

	public long getLaunchTime()
	{
		return m_theLaunchTime;
	}

	/**
	 * Replaces the set reference itself. toString iterates it, so it expects a non-null set.
	 */
	public void setServices(Set theServices)
	{
		m_theServices = theServices;
	}

	public Set getServices()
	{
		return m_theServices;
	}

	/**
	 * Both figures are stored together with the access time, so one report always carries a
	 * consistent pair and timestamp.
	 */
	public void setMemory(long theFreeMemory, long theTotalMemory)
	{
		this.access();

		m_theFreeMemory  = theFreeMemory;
		m_theTotalMemory = theTotalMemory;
	}

	public long getFreeMemory()
	{
		return m_theFreeMemory;
	}

	public long getTotalMemory()
	{
		return m_theTotalMemory;
	}

	public String toString()
	{
		StringBuffer theBuffer = new StringBuffer("ClientInfo=[");

      theBuffer.append("SessionID=");
      theBuffer.append(getSessionID());
		theBuffer.append("; ");
		theBuffer.append("Context=");
		theBuffer.append(getContext());
		theBuffer.append("; ");
		theBuffer.append("User=");
		theBuffer.append(getUser());
		theBuffer.append("; ");
		theBuffer.append("SystemUser=");
		theBuffer.append(getSystemUser());
		theBuffer.append("; ");
		theBuffer.append("Hostname=");
		theBuffer.append(getHostname());
		theBuffer.append("; ");
		theBuffer.append("InfoTime=");
		theBuffer.append(getInfoTime());
		theBuffer.append("; ");
      theBuffer.append("LaunchTime=");
      theBuffer.append(getLaunchTime());
      theBuffer.append("; ");
		theBuffer.append("Memory=");
		theBuffer.append(getFreeMemory());
		theBuffer.append(" of ");
		theBuffer.append(getTotalMemory());
		theBuffer.append("; ");
		theBuffer.append("Services=");
		// Services are joined with "," and no spaces, in the set's iteration order, which is
		// sorted order for the default TreeSet.
		Set theServices = this.getServices();
		Iterator theIterator = theServices.iterator();
		while (theIterator.hasNext())
		{
			theBuffer.append(theIterator.next());
			if (theIterator.hasNext())
				theBuffer.append(",");
		}
		theBuffer.append("]");

		return theBuffer.toString();
	}
}
