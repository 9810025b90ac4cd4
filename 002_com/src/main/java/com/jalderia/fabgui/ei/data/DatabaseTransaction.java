/*
 * Groups DatabaseStatements to run together for one entity, with a caller name, an optional
 * UpdateInterface, the creation time and a repeat flag. DatabaseWriter reads the statements by
 * index, uses getTime to measure queue wait, calls the handler after a successful write, and
 * checks isRepeat to decide whether a row-count mismatch is retried. Access to the statement list
 * locks the vector itself, while skipWrite uses the object's own monitor.
 */
package com.jalderia.fabgui.ei.data;

import java.util.Vector;

public class DatabaseTransaction
{
    private Vector m_theStatements = null;
    private String m_theEntity = "";
    private String m_theCaller = "";
    private UpdateInterface m_theHandler = null;
    private long m_theTime = 0;
    private boolean m_theRepeat = false;
    private long m_theRepeatCount = 0;
    private boolean skipWrite=false;

    public DatabaseTransaction(String theEntity, String theCaller, UpdateInterface theHandler,
        boolean theRepeat)
    {
        m_theStatements = new Vector();
        m_theEntity = theEntity;
        m_theCaller = theCaller;
        m_theHandler = theHandler;
        // Creation time in milliseconds; DatabaseWriter subtracts it from the dequeue time to log
        // how long the transaction waited.
        m_theTime = System.currentTimeMillis();
        m_theRepeat = theRepeat;
    }

    public DatabaseTransaction(String theEntity, String theCaller, UpdateInterface theHandler,
    		boolean theRepeat, DatabaseStatement theDBStatement)
    {
        this(theEntity, theCaller, theHandler, theRepeat);
        addStatement(theDBStatement);
    }

    public int getCount()
    {
        synchronized(m_theStatements)
        {
            return m_theStatements.size();
        }
    }

    public void addStatement(DatabaseStatement theStatement)
    {
        synchronized(m_theStatements)
        {
            m_theStatements.add(theStatement);
        }
    }

    public DatabaseStatement getStatement(int theIndex)
    {
        synchronized(m_theStatements)
        {
            // Any index at or above the count returns null, while a negative index still throws
            // from Vector.get. getCount takes the same lock again, which Java's reentrant monitors
            // allow.
            if (getCount() <= theIndex) return null;
            return (DatabaseStatement)m_theStatements.get(theIndex);
        }
    }

    public String getEntity()
    {
        return m_theEntity;
    }

    public String getCaller()
    {
        return m_theCaller;
    }

    public UpdateInterface getHandler()
    {
        return m_theHandler;
    }

    public long getTime()
    {
        return m_theTime;
    }

    public boolean isRepeat()
    {
        return m_theRepeat;
    }

    public long doRepeat()
    {
        // Increments first and returns the new value, so the first call returns 1.
        return ++m_theRepeatCount;
    }

	public synchronized boolean isSkipWrite() {
		return skipWrite;
	}

	public synchronized void setSkipWrite(boolean skipWrite) {
		this.skipWrite = skipWrite;
	}

    @Override
    public String toString()
    {
    	return toString(false);
    }

    public String toString(boolean doComplete)
    {
        StringBuffer theBuffer = new StringBuffer();
        theBuffer.append("DatabaseTransaction=[");
        theBuffer.append(getEntity());
        theBuffer.append(", ");
        theBuffer.append(getCaller());
        theBuffer.append(", ");
        theBuffer.append(getCount());
        theBuffer.append(", ");
        // Statements are appended one after another with no separator. Unless doComplete is set,
        // each statement's SQL is cut after 256 characters.
        for (int theIndex = 0; theIndex < getCount(); theIndex++)
        {
            theBuffer.append(getStatement(theIndex).toString(doComplete));
        }
        theBuffer.append("]");
        return theBuffer.toString();
    }
}
