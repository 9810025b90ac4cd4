package com.jalderia.fabgui.history.util;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.data.ClientCache;
import com.jalderia.fabgui.history.data.ClientDataStorage;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.webgui.plugin.UIThread;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This thread is part of the GUI's Client Cache for history
 * data.
 * It tries to remove older data storages, when the main
 * application needs free memory. It keeps data storages, for which
 * the isTimedOut method returns false.
 */
public class ClientCacheCleaner extends UIThread implements HistoryConstants
	{
	private static final Logger LOG = Logger.getLogger(ClientCacheCleaner.class);

	/**
	 * The serialVersionUID
	 */
  static final long serialVersionUID  = 1L;

  /**
   * This is the cache the client needs to cache its data.
   * */
  private ClientCache m_theCache                        = null;

  /**
   * This is the local copy of the history data service, needed to check, whether a DataStorage is in use.
   * See also isUnused
   * */
  private HistoryDataInterface m_theLocalService        = null;

  /**
   * This is the runtime object used to get informations about memory usage.
   * */
  private Runtime m_theRuntime                   = Runtime.getRuntime ();

  /**
   * This tells the ClientCacheCleaner thread, that it has to stop working with the next
   * pass of its run() loop.
   * */
  boolean m_stopNext                             = false;

  /**
   * This is the constructor for the ClientCacheCleaner class.<br>
   * It only initializes the attributes theCache, theLocalService and
   * it starts this thread.
   * */
  public ClientCacheCleaner (HistoryDataInterface theLocalService, ClientCache theCache)
	{
    m_theCache        = theCache;
    m_theLocalService = theLocalService;

    // The thread starts as soon as the constructor runs, so both fields must be assigned first;
    // the run loop reads them immediately.
    this.start();
	}

  /**
   * This method is used to stop the ClientCacheCleaner.
   * The Thread will be stopped with the next pass of its run() loop.
   * */
  public void setStop()
  	{
	  // Only sets a flag; the loop sees it at the top of its next pass, so stopping can take up to
	  // one 5 second sleep.
	  m_stopNext = true;
	}

  /**
   * The method called from the thread. Every 5 seconds it checks how much of the
   * java virtual machines memory is used and removes unused, timed out data storages.
   * The more memory is used, the shorter the timeout; if 75% or more are used, the
   * timeout is zero.
   * */
  public void run ()
	{
    ClientDataStorage theClientDataStorage = null;
    float             usedMemory           = 0;
    float             totalMemory          = 0;
    float             q                    = 0;
    float             theDelay             = 0;
    int               theDataStoragesSize  = 0;
    Vector            theDataStorages      = null;

    // -------------------------------->
    while (true)
      {
      //Get memory informations
      usedMemory    = (float)m_theRuntime.totalMemory () - (float)m_theRuntime.freeMemory ();
      totalMemory   = (float)m_theRuntime.totalMemory ();
      // Fraction of the currently allocated heap in use, 0 to 1; total rather than max memory is
      // the base, so a small heap can look full before it grows.
      q             = usedMemory / totalMemory;
      theDelay      = 0;

      //Get the stop signal
      if (m_stopNext)
        {
        LOG.debug ("Stopping CacheCleaner thread...");
        break;
        }

      try
        {
        //Scale the cache timeout down, depending on the memory usage.
        if (q < 0.75)
          {
          // Worked example: a timeout of 60 with q = 0.5 gives 30; with q = 0.74 it gives about
          // 15.6, then truncated to 15 when passed on.
          theDelay = ((float)m_theLocalService.getCacheTimeout() * (1 - q));
          }
        else
          {
          // At 75% or more, any unused storage counts as timed out at once.
          theDelay = 0;
          }

        // The size is taken before the vector is fetched and kept for the whole loop; if storages
        // are removed meanwhile, get(i) can throw and the rest of this pass is skipped by the
        // catch below.
        theDataStoragesSize  = m_theLocalService.getDataStorages().size ();
        theDataStorages      = m_theLocalService.getDataStorages ();

        for (int i = 0; i < theDataStoragesSize; ++i)
          {
          //Get a datastorage from the cache
          theClientDataStorage = (ClientDataStorage)theDataStorages.get (i);
  
          //To remove a data storage it has to be
          //1. unused
          //2. timed out (for that the timeout is used)

          //Unused means, there is no one trying to add data to this data storage AND
          //no one trying to work on this data storage at the moment by fetching data from it...
          if (m_theLocalService.isUnused(theClientDataStorage))
            {
            // Timeout is checked only after the in-use test, so storages being filled or read are
            // never removed whatever their age.
            if (theClientDataStorage.isTimedOut((int)theDelay))
              {
              LOG.debug ("DataStorage" + theClientDataStorage.toString() + "is TIMED OUT and will be removed.");
              m_theCache.remove (theClientDataStorage);
              }
            }
          }
        }
      catch (Exception ex)
      	{
        /* ignore exception */
			}

      // Sleeping is outside the first try so an exception in the scan still waits 5 seconds before
      // retrying instead of spinning.
      try
        {
        Thread.sleep (5000);
        }
      catch (Exception ex)
      	{
  		  /* ignore exception */
  		}
      }//while
	}

  /**
   * This method dumps out several information about the number of data storages the local
   * history data service knows and the memory usage of the java virtual machine.
   * */
  public void dump()
  	{
    float usedMemory           = (float)m_theRuntime.totalMemory () - (float)m_theRuntime.freeMemory ();
    float totalMemory          = (float)m_theRuntime.totalMemory ();
    // Fraction between 0 and 1, logged as is rather than multiplied by 100.
    float usedPercent          = (usedMemory / totalMemory);

    LOG.debug ("Cache Cleaner knows " + m_theLocalService.getDataStorages().size() + " DataStorages.");
    // The cast binds before the division, so the float is truncated to int bytes and then
    // integer-divided into kilobytes.
    LOG.debug ("used  : " + (int)usedMemory / 1024 + " KB");
    LOG.debug ("%     : " + usedPercent);
  	}
	}
