/*
 * Passes database transactions through a FIFO blocking queue and keeps a per-entity deque of the
 * ones still pending. When a poll finds more effective entries than the filter threshold, every
 * older pending transaction of that entity is flagged to skip writing, and only its newest one is
 * kept. Flagged entries stay in the blocking queue until poll discards them. size() reports the
 * effective count rather than the blocking queue's length. The map and the threshold are read and
 * written only under lock.
 */
package com.jalderia.fabgui.ei.data;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

final class StatusEiMessageQueue implements EiMessageQueue<DatabaseTransaction>
{
  private static final Logger LOG = Logger.getLogger( StatusEiMessageQueue.class );

  /**
   * Counts transactions that have been offered and are neither polled nor flagged for skipping.
   */
  private final AtomicInteger effectiveQueueCount  = new AtomicInteger();

  // No concurrent hash map needed
  // - Only used inside synchronized( lock ) blocks
  private final Map<String, Deque<DatabaseTransaction>> map = new HashMap<>();

  private final BlockingQueue<DatabaseTransaction> queue = new LinkedBlockingQueue<>();

  private int filterThreshold;
  
  private final Object lock = new Object();

  public StatusEiMessageQueue( int filterThreshold ) 
  {
    this.filterThreshold = filterThreshold;
  }

  public int getFilterThreshold() 
  {
    synchronized( lock )
    {
      return filterThreshold;
    }
  }

  public void setFilterThreshold( int filterThreshold ) 
  {
    synchronized( lock )
    {
      this.filterThreshold = filterThreshold;
    }
  }

  @Override
  public boolean offer( DatabaseTransaction transaction, long timeout, TimeUnit unit ) throws InterruptedException 
  {
    String entity = transaction.getEntity();

    boolean result;
    synchronized (lock) 
    {
      // New transactions go at the tail, so the deque's last element is the entity's newest one.
      Deque<DatabaseTransaction> list = map.containsKey( entity ) ? map.get( entity ) : new LinkedList<>();
      list.add( transaction );
      map.put( entity, list );

      // The blocking offer waits up to the timeout while holding lock, so other offers and poll
      // bookkeeping wait with it.
      result = queue.offer( transaction, timeout, unit );

      if ( result )
      {
        effectiveQueueCount.incrementAndGet();
      }
    }

    return result;
  }

  @Override
  public DatabaseTransaction poll( long timeout, TimeUnit unit ) throws InterruptedException 
  {
    DatabaseTransaction transaction;
    // Flagged transactions are thrown away here without changing the count, because it was already
    // lowered when they were flagged.
    do 
    {
      transaction = queue.poll( timeout, unit );
      
      if ( transaction == null ) 
      {
        return null;
      }
    } while ( transaction.isSkipWrite() );

    synchronized (lock) 
    {
      effectiveQueueCount.decrementAndGet();

      String entity = transaction.getEntity();
      Deque<DatabaseTransaction> list = map.get( entity );
      list.remove( transaction);

      // With a threshold of 10, a count of 12 and a deque of A,B,C, C is kept, A and B are
      // flagged, and the count drops to 10.
      if ( effectiveQueueCount.intValue() > filterThreshold && list.size() > 1 ) 
      {
        DatabaseTransaction lastEntityTransaction = list.removeLast();

        Deque<DatabaseTransaction> newList = new LinkedList<>();
        newList.add( lastEntityTransaction );
        map.put( entity, newList );

        for( DatabaseTransaction t : list ) 
        {
          t.setSkipWrite( true );
          effectiveQueueCount.decrementAndGet();
        }

        // list.size() here is the number of skipped transactions, because the newest one was
        // already taken out.
        LOG.error( "The system reaches its performance limit to process all status messages. There are more" +
                   " incoming messages than the Database Writer is able to write! Skipping " +
                   list.size() + " outdated messages" + " for entity " + entity +
                   ". Effective Queue size after skipping messages is " + size() + "." );
      }
    }

    return transaction;
  }

  @Override
  public int size() 
  {
    return effectiveQueueCount.get();
  }
}
