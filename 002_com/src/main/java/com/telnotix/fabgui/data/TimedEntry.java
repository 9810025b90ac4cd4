package com.telnotix.fabgui.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Class to save an object and its access time.
 */
public class TimedEntry implements Serializable
{
	// -------------------------------------------------------------------------------------------------------------
	// i.CLASS MEMBERS
	// -------------------------------------------------------------------------------------------------------------

	/**
	 * The object to be saved
	 */
	private Object 		m_theObject         = null;

	/**
	 * Time when the object was created
	 */
	private long 		m_theCreationTime   = 0;

	/**
	 * Time when the object was last accessed
	 */
	private long 		m_theAccessTime     = 0;

	/**
	 * Flag to signal, that the object is obsolete
	 */
	private boolean 	m_theObsoleteFlag   = false;


	// ------------------------------------------------------------------------------------------------------------
	// ii.CONSTRUCTORS
	// -------------------------------------------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public TimedEntry( Object theObject )
	{
		m_theObject 		= theObject;
		m_theCreationTime 	= System.currentTimeMillis();  // -- to be exact: now
		// Access time starts at creation time, so a new entry times out theDelay ms after it is
		// built unless access() is called.
		m_theAccessTime 	= m_theCreationTime;
	}

	// -------------------------------------------------------------------------------------------------------------
	// iii.METHODS
	// -------------------------------------------------------------------------------------------------------------
	public Object getObject()
	{
		return m_theObject;
	}

	public void access()
	{
		// Only this call moves the timeout window; getObject() and isTimedOut() leave the access
		// time as it is.
		m_theAccessTime = System.currentTimeMillis();    // -- to be exact: now
	}

	public void setObsolete()
	{
		// The flag is never cleared, so after this isTimedOut() returns true for any delay,
		// including 0.
		m_theObsoleteFlag = true;
	}

	/**
	 * Returns true, if the object is obsolete or if it is timed out with respect to the given delay
	 *
	 * @param theDelay delay time in milliseconds
	 * @return true, if the object is obsolete
	 */
	public boolean isTimedOut( long theDelay )
	{
		// -- object is obsolete
		if( m_theObsoleteFlag == true )
			return true;

		// -- no timeout checking
		if( theDelay == 0 )
			return false;

		// -- check delay
		long theAktTime = System.currentTimeMillis();
		// The check is strict: with access at 1000 and delay 500, the entry is timed out only from
		// 1501 on.
		if( (m_theAccessTime + theDelay) < theAktTime )
			return true;                            // -- (akt - timeStamp) > delay

		// -- default
		return false;
	}

	public String toString()
	{
		// Only the last access time is shown, not the creation time.
		Date        time        = new Date( m_theAccessTime );
		StringBuffer theBuffer  = new StringBuffer( "TimedEntryObject=[" );
		theBuffer.append( "AccessTime=" );
		theBuffer.append( time.toString() );
		theBuffer.append( "; Object=" );
		theBuffer.append( m_theObject );
		theBuffer.append( "]" );

		return theBuffer.toString();
	}
}
