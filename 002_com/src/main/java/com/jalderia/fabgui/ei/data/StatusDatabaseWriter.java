/*
 * Keeps one shared DatabaseWriter for status transactions, backed by a StatusEiMessageQueue that
 * drops outdated messages per entity once its backlog passes a threshold. getInstance creates,
 * starts and caches the writer on its first call; later calls only refresh the queue threshold.
 * logQueueSize picks the log level from the backlog size.
 */
package com.jalderia.fabgui.ei.data;

import org.apache.log4j.Logger;

public class StatusDatabaseWriter extends DatabaseWriter
{
  private static DatabaseWriter instance = null;
  private static StatusEiMessageQueue queue = null;
  private static final Logger LOG = Logger.getLogger(StatusDatabaseWriter.class);
  
  private final static int QUEUE_INFO_SIZE = 10;
  private final static int QUEUE_WARN_SIZE = 100;
  
  public StatusDatabaseWriter(EiMessageQueue<DatabaseTransaction> queue)
  {
    super(queue);
  }
  
  //-----
  // Create only one instance of StatusDatabaseWriter for EI status messages of all TCFs
  //-----
  public static synchronized DatabaseWriter getInstance( int statusMessageThreshold )
  {
    if ( instance == null )
    {
      queue = new StatusEiMessageQueue( statusMessageThreshold );
      
      instance = new StatusDatabaseWriter( queue );

      instance.startUp();
    }
    
    // Runs on every call, so the most recent caller's threshold replaces the one the queue is
    // using, even when the writer already exists.
    queue.setFilterThreshold( statusMessageThreshold );
    
    return instance;
  }
  
  /**
   * Severity rises with the backlog: a size of 5 logs at debug, 50 at info, and 100 or more at
   * warn.
   */
  @Override
  protected void logQueueSize(final int size, final String msg)
  {      
    if (size < QUEUE_INFO_SIZE)
    {
      LOG.debug( msg );
    }
    else if (size < QUEUE_WARN_SIZE)
    {
      LOG.info( msg );
    }
    else
    {
      LOG.warn( msg );
    }   
  } 
}
