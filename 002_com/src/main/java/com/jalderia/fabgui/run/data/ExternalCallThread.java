/*
 * Runs one execute call of a RunThread on a thread of its own for a given display and entity, and
 * logs any RUNException instead of rethrowing it.
 */
package com.jalderia.fabgui.run.data;

import com.jalderia.fabgui.run.RUNException;

import org.apache.log4j.Logger;

public class ExternalCallThread extends OIThread
{
  private static final Logger log = Logger.getLogger(ExternalCallThread.class);

  private RunThread m_theThread = null;

  private String m_theDisplay = "";
  private String m_theEntity = "";

  public ExternalCallThread(RunThread theThread,String theDisplay,String theEntity)
  {
    super("ExternalCallThread");

    m_theThread = theThread;
    m_theDisplay = theDisplay;
    m_theEntity = theEntity;
    
    // Starts in the constructor, after all fields are assigned, so run sees them set.
    start();
  }
  
  public void run()
  {
    try
    {
      log.info("External call of run service: " + m_theThread.getID());
      
      // The interval check still applies, but the event check is skipped. In that case RunThread
      // keeps the start count at 0, so a retry limit of 1 or more is not reached.
      m_theThread.execute(m_theDisplay,m_theEntity,false,true);
      
      log.info("Run service triggered: " + m_theThread.getID());
    }
    catch ( RUNException rex )
    {
      log.error("Error while external call: " + rex);
    }
  }
}
