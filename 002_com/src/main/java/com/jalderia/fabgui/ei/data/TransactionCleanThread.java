/*
 * A watchdog thread over one TransactionObject. Subclasses supply timer, which is polled after
 * every period, and timeout, which runs once when the whole timeout has elapsed. A true from timer
 * ends the watch early. stopCleanup makes the thread leave after its current sleep without calling
 * either hook. Both times go to Thread.sleep, so they are milliseconds.
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.control.WebEIProperties;

public abstract class TransactionCleanThread
       extends Thread
{

  // ---------------------------------------------------------------------------------------------
  // PRIVATE VARIABLES
  // ---------------------------------------------------------------------------------------------

  private TransactionObject m_theTAObject   = null;
  private int               m_thePeriod    = 0;
  private int               m_theTimeout   = 0;
  /**
   * This is volatile so that a stopCleanup call from another thread is seen by the running loop.
   */
  private volatile boolean  stopWaiting    = false;

  // ---------------------------------------------------------------------------------------------
  // PUBLIC METHODS
  // ---------------------------------------------------------------------------------------------

  public TransactionCleanThread(String theEntity, TransactionObject theTAObject, int thePeriod, int theTimeout)
  {

    // The TAObject must be non-null, since the thread name includes its queue ID.
    super(WebEIProperties.getThreadGroup(),"Clean-up("+theEntity+", "+theTAObject.getQueueID()+", "+theTimeout+")");

    m_theTAObject = theTAObject;
    m_theTimeout  = theTimeout;
    m_thePeriod   = thePeriod;

  }

  // ---------------------------------------------------------------------------------------------

  public void stopCleanup()
  {

    // This does not interrupt a sleep, so it takes effect when the current sleep ends.
    stopWaiting = true;

  }

  // ---------------------------------------------------------------------------------------------

  public void run()
  {

    try
    {
      int theRemainTime = m_theTimeout;

      // timer is checked once before any sleeping.
      if (timer(m_theTAObject)) return;

      while (true)
      {
        // With a timeout of 2500 and a period of 1000, the thread sleeps 1000, 1000 and then 500,
        // and it polls timer after each of the first two sleeps and calls timeout after the last.
        // A timeout at or below the period gives one sleep and then timeout.
        if (theRemainTime <= m_thePeriod)
        {
          Thread.sleep(theRemainTime);

          // A stop requested during the last sleep prevents timeout.
          if (stopWaiting) return;

          timeout(m_theTAObject);

          break;
        }

         Thread.sleep(m_thePeriod);

        if (stopWaiting) return;

        theRemainTime -= m_thePeriod;

        if (timer(m_theTAObject)) break;

      }
    } catch (Exception ex)
    {}

  }

  // ---------------------------------------------------------------------------------------------

  public abstract boolean timer(TransactionObject theTAObject);

  // ---------------------------------------------------------------------------------------------

  public abstract void timeout(TransactionObject theTAObject);

  // ---------------------------------------------------------------------------------------------

  public String toString()
  {

    StringBuffer theBuffer = new StringBuffer("TransactionCleanThread=[");

    theBuffer.append("Object=");theBuffer.append(m_theTAObject);
    theBuffer.append("; Timeout=");theBuffer.append(m_theTimeout);
    theBuffer.append("]");

    return theBuffer.toString();
  }
}
