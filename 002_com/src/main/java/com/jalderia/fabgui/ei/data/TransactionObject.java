/*
 * Ties a queued data object to a transaction ID, to the MessageHandler that handles it, to an
 * optional ReplyHandler and clean-up thread, and to a single result. Construction assigns a fresh
 * database queue ID when the object has none (-1). The first setResult closes the transaction and
 * can unlock it. That wakes a thread blocked in lock, so one thread can wait for a result that
 * another thread delivers.
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;

import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class TransactionObject
       implements EIConstants
{

  // ---------- private static final variables ----------

  private static final Logger LOG = Logger.getLogger(TransactionObject.class);

  // ---------- private variables ----------

  private long                  m_theTAID          = -1;	// transaction ID
  /**
   * This is null only when the object was constructed with a null object.
   */
  private QueueInterface        m_theObject        = null;    // QueueObject associated with the transaction
  private Object                m_theResult        = null;    // Transaction result
  private boolean               m_theLockFlag      = false;   // wait (or not) for reply on this transaction-object
  /**
   * m_theCloseFlag lets only the first setResult store a value; once it is set, later results and
   * their unlock requests are ignored.
   */
  private boolean               m_theCloseFlag     = false;	// result already set; later results are ignored
  private MessageHandler        m_theHandler       = null;	// Handler that is processing this object
  private ReplyHandler          m_theReplyhandler  = null;    // ReplyHandler for asynchronous replies
  /**
   * This is stored and returned only; this class never starts or stops the thread.
   */
  private TransactionCleanThread m_theCleanThread   = null;    // clean-up thread watching this transaction

  private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

public TransactionObject(long theTAID, MessageHandler theHandler, QueueInterface theObject)
{

  // With a null object every field keeps its default, so the TAID stays -1 whatever was passed,
  // and getQueueID returns -1.
  if (theObject == null) return;

  m_theObject  = theObject;
  m_theHandler = theHandler;
  m_theTAID    = theTAID;

  long theQueueID = m_theObject.getQueueID();

  // -1 marks "no ID yet". Database or lookup failures surface from the constructor as
  // RuntimeException.
  if (theQueueID == -1) m_theObject.setQueueID(dbNextQueueID());

}

  // ---------------------------------------------------------------------------------------------

  public void setReplyHandler(ReplyHandler theReplyHandler)
  {

    m_theReplyhandler = theReplyHandler;

  }

  // ---------------------------------------------------------------------------------------------

  public ReplyHandler getReplyHandler()
  {

    return m_theReplyhandler;

  }

  // ---------------------------------------------------------------------------------------------

  public long getTransactionID()
  {

    return m_theTAID;

  }

  // ---------------------------------------------------------------------------------------------

  public long getQueueID()
  {

    if (m_theObject == null) return -1;

    return m_theObject.getQueueID();

  }

  // ---------------------------------------------------------------------------------------------

  public QueueInterface getObject()
  {

    return m_theObject;

  }

  // ---------------------------------------------------------------------------------------------

  public MessageHandler getHandler()
  {

    return m_theHandler;

  }

  // ---------------------------------------------------------------------------------------------

  public void setResult(Object theResult, boolean theUnlockFlag)
  {

    if (m_theCloseFlag) return;

    m_theResult    = theResult;
    // The flag is set before unlocking, so a later lock call sees it and does not start waiting.
    m_theCloseFlag = true;

    if (theUnlockFlag) unlock();

  }

  // ---------------------------------------------------------------------------------------------

  public Object getResult()
  {

    return m_theResult;

  }

  // ---------------------------------------------------------------------------------------------

  public boolean isClosed()
  {

    return m_theCloseFlag;

  }

  // ---------------------------------------------------------------------------------------------

  public synchronized void lock()
  {

    // This records that a thread is waiting, so that unlock knows to notify.
    m_theLockFlag = true;

    try
    {
      // A result set before this call has already unlocked: waiting then would never end.
      if (!m_theCloseFlag) wait();
    } catch (Exception ex)
    {}

  }

  // ---------------------------------------------------------------------------------------------

  public synchronized void unlock()
  {

    // A notify is sent only if lock was called, and the flag is cleared in either case.
    if (m_theLockFlag) notifyAll();

    m_theLockFlag = false;

  }

  // ---------------------------------------------------------------------------------------------

  private synchronized long dbNextQueueID()
  {

  	EiDbService eiDbService;
      try {
              eiDbService = (EiDbService) new InitialContext().lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");
              return eiDbService.dbNextQueueID();
      } catch (SQLException e) {
              throw new RuntimeException("dbNextQueueID() failed", e);
      } catch (NamingException e) {
              throw new RuntimeException("dbNextQueueID() failed", e);
      }

  }

    // ---------------------------------------------------------------------------------------------

    public void setCleanThread(TransactionCleanThread theThread)
    {

      m_theCleanThread = theThread;

    }

    // ---------------------------------------------------------------------------------------------

    public TransactionCleanThread getCleanThread()
    {

      return m_theCleanThread;

    }

    // ---------------------------------------------------------------------------------------------

    public String toString()
    {

      // The handler, the close flag and the clean-up thread are left out of this text.
      StringBuilder theBuffer = new StringBuilder("TransactionObject=[");

      theBuffer.append("TAID=");theBuffer.append(m_theTAID);
      theBuffer.append("; Object=");theBuffer.append(m_theObject);
      theBuffer.append("; Result=");theBuffer.append(m_theResult);
      theBuffer.append("; LockFlag=");theBuffer.append(m_theLockFlag);
      theBuffer.append("]");

      return theBuffer.toString();

    }

}
