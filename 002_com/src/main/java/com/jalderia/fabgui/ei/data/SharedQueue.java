package com.jalderia.fabgui.ei.data;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

//==========
//CLASS
//==========
/**
 * The shared queue implements a FIFO queue for messages/objects.
 * Additionally it can be accessed by queue ID with a direct lookup.
 */

public class SharedQueue
{
  //==========
  //Constants
  //==========
  /**
   * The debug logger.
   */         
  private static final Logger LOG = Logger.getLogger (SharedQueue.class);
  
  //==========
  //Members
  //==========
  /**
   * The enterprise integration entity requesting this queue.
   */
  private String m_theEntity = "";
  /**
   * The handler interface.
   */
  private HandlerInterface m_theCallback = null;
  /**
   * A hash table to search for queue IDs.
   */
  private Hashtable m_theTable = null;
  /**
   * The queue element.
   */
  private LinkedList m_theQueue = null;
  
  //==========
  //CREATION
  //==========
  /**
   * Creates a new shared queue with the specified entity name and
   * handler interface.
   *
   * @param    theEntity     The enterprise integration entity.
   * @param    theCallback   The handler interface. 
   */
  public SharedQueue
    (String        theEntity,
     HandlerInterface theCallback)
  {
    // The entity name only prefixes log lines; the callback decides in merge() whether an element
    // is removed or merged. The table and the list must always change together.
    m_theEntity = theEntity;
    m_theCallback = theCallback;
    m_theTable = new Hashtable ();
    m_theQueue = new LinkedList();
  }
  
  //==========
  //ACCESS
  //==========
  /**
   * Peeks to the first transaction object in the queue.
   *
   * @return                  The first transaction object or null.
   */
  public synchronized TransactionObject peek ()
  {
    // Checked first because LinkedList.getFirst() throws NoSuchElementException on an empty list;
    // an empty queue yields null here.
    if (m_theQueue.size() > 0)
    {
      return (TransactionObject)m_theQueue.getFirst(); 
    }
    else
    {
      return null;
    } 
  }

  /**
   * Gets a transaction object for the specified queue ID.
   *
   * @param    theQueueID            The queue ID.
   *
   * @return                         The transaction object or null.
   */
  public synchronized TransactionObject getForQueueID
    (long theQueueID)
  {
    // The key must be built the same way as in nextPut() and remove(). Returns null when no
    // element has this queue ID.
    return (TransactionObject)m_theTable.get (new Long(theQueueID));
  }  

  /**
   * Gets a transaction object for the specified transaction ID.
   *
   * @param    theTAID               The transaction ID.
   *
   * @return                         The transaction object or null.
   */
  public synchronized TransactionObject getForTAID
    (long theTAID)
  {
    // Linear scan in FIFO order. If several elements share a transaction ID, the oldest one is
    // returned.
    for (int i=0; i<m_theQueue.size(); i++)
    {
      TransactionObject theTAObject = (TransactionObject)m_theQueue.get(i);
      
      if (theTAID == theTAObject.getTransactionID())
      {
        return theTAObject;
      } 
    } 
    return null;
  }  

   /**
    * Gets a transaction object array, contains all objectes in the queue.
    *
    * @return                         All transaction objects, empty if the queue is empty.
    */
  public synchronized TransactionObject[] getAll ()
  {
    // The array is sized exactly, so toArray() fills it in place. An empty queue gives a
    // zero-length array, never null.
    int theCount = m_theQueue.size();
    TransactionObject theArray[] = new TransactionObject [theCount];
    m_theQueue.toArray (theArray);
    return theArray;
  }

  /**
   * Appends a transaction object to the queue.
   *
   * @param    theElement            The transaction object.
   */
  public synchronized void nextPut
    (TransactionObject theElement)
  {
    //-----
    //Append to queue and queue ID table
    //-----
    m_theQueue.add (theElement);
    // Only the last element put with a given queue ID can be found through the table, while the
    // list keeps every appended element.
    m_theTable.put (new Long(theElement.getQueueID()), theElement);
  }

  /**
   * Merges a transaction objects to the queue.
   *
   * @param    theElement            The transaction object.
   */
  public synchronized void merge
    (TransactionObject theElement)
  {
    // Merge rules: known and removable means remove; known and kept means merge into the stored
    // object; unknown and removable means log only; unknown and kept means append.
    Long theQueueID = new Long(theElement.getQueueID());
    // Asked once, for the incoming element, before the lookup, so the stored object is never
    // passed to canBeRemoved().
    boolean theRemoveFlag = m_theCallback.canBeRemoved(theElement); 
    
    if (m_theTable.containsKey(theQueueID))
    {
      TransactionObject theOldTAObject = (TransactionObject)m_theTable.get (theQueueID);

      if (theRemoveFlag)
      {
        //----------
        //Confirmed -> remove from queue
        //----------
        LOG.debug ("[" + m_theEntity + "] Remove queue ID [" + theQueueID + "]");
        remove (theOldTAObject);
      }
      else
      {
        //----------
        //Modified -> overwrite queue entry
        //----------
        LOG.info ("[" + m_theEntity + "] Merge queue ID [" + theQueueID + "]");

        LOG.debug ("[" + m_theEntity + "] New TAObject [" + theElement + "]");
        LOG.debug ("[" + m_theEntity + "] Old TAObject [" + theOldTAObject + "]");

        // The stored object is merged in place, so it keeps its queue position and table entry.
        // The incoming element itself is not stored.
        m_theCallback.doMerge (theOldTAObject, theElement);

        LOG.debug ("[" + m_theEntity + "] Mrg TAObject [" + theOldTAObject + "]");
      } 
    }   
    else
    {
      if (theRemoveFlag)
      {
        //----------
        //Confirmed but not in shared queue -> only log, nothing is added
        //----------
        LOG.debug ("[" + m_theEntity + "] Try to add a confirmed message to shared queue [" + theQueueID + "]");
      } 
      else
      {
        //----------
        //New -> append new element to queue
        //----------
        LOG.debug ("[" + m_theEntity + "] Add queue ID [" + theQueueID + "]");
        nextPut (theElement);
      } 
    } 
  }  

  /**
   * Gets the size of the queue.
   *
   * @return                    Number of queue elements.
   */
  public synchronized int size()
  {
    return m_theQueue.size();
  }

  /**
   * Gets a list of the specified number of last elements in the queue.
   *
   * @param    theCount             The number of requested elements.
   *
   * @return                        The list.
   */
  public synchronized List getLastElements
    (int theCount)
  {
    // Clamps the count, so asking for more than the size returns the whole queue. A count of zero
    // or less yields an empty list.
    if (theCount >= size())
    {
      theCount = size();
    } 
    List theList = new LinkedList();

    // Newest first. For example, a queue [a,b,c,d] with a count of 2 gives [d,c].
    for (int i=m_theQueue.size()-1; i >= m_theQueue.size()-theCount; i--)
    {
      theList.add (m_theQueue.get(i));
    } 
    return theList;
  }

  /**
   * Removes the specified transaction object from the queue.
   *
   * @param    theElement           The transaction object.
   */
  public synchronized boolean remove
    (TransactionObject theElement)
  {
    //-----
    //Remove from queue and queue ID table
    //-----
    m_theTable.remove (new Long(theElement.getQueueID()));
    // The table entry is dropped by queue ID. The boolean reports only whether the element was
    // found in the list.
    return m_theQueue.remove (theElement);
  }
  
  /**
   * Gets the lowest queue ID.
   *
   * @return                        The queue ID.
   */
  public synchronized long getMinQueueID()
  {
    // An empty queue reports 0 instead of throwing.
    if (m_theQueue.size() == 0)
    {
      return 0;
    } 
    else
    {
      //-----
      //Get the first element
      //-----
      TransactionObject theFirst = (TransactionObject)m_theQueue.getFirst();
      // The first element's payload must be a TextData, otherwise the cast throws
      // ClassCastException.
      QueueInterface theData = (TextData)theFirst.getObject();
      
      return theData.getQueueID(); 
    } 
  }
  
  //=========
  //ACCESS
  //=========
  /**
   * Finalizes the queue resources.
   */
  protected void finalize ()
    throws Throwable
  {
    //-----
    //Free resources
    //-----
    m_theQueue.clear();
    m_theTable.clear(); 
    m_theQueue = null;
    m_theTable = null; 
    super.finalize();
  }
  
  /**
   * String represantation of this object.
   *
   * @return                          A content description.
   */ 
  public String toString ()
  {
    StringBuffer theBuffer = new StringBuffer ("SharedQueue=[");
    theBuffer.append ("Entity=");
    theBuffer.append (m_theEntity);
    theBuffer.append ("; Count=");
    theBuffer.append (m_theQueue.size());
    theBuffer.append ("]");
    return theBuffer.toString ();
  }       
}
