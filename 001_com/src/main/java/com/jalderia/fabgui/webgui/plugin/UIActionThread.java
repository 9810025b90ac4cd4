package com.jalderia.fabgui.webgui.plugin;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 *
 * Defines the standard UIActionThread object.
 */
public abstract class UIActionThread extends UIThread
{
  // ------------------------------------------------------------
  // Constants.
  // ------------------------------------------------------------
  private static final Logger log = Logger.getLogger(UIActionThread.class);
  
  
  //==============================================================
  // Attributes.
  //==============================================================
  
  private ActionEvent m_theEvent = null;   // The event data. //
  
  
  //==============================================================
  // Constructors.
  //==============================================================
  
  /**
   * Defines the constructor.
   *
   * @param theEvent the action event.
   */
  public UIActionThread(final ActionEvent theEvent)
  {
    super();
    
    m_theEvent = theEvent;
    // The thread ID is the event's class name, not the action's. A null event throws here, before
    // the thread exists.
    setID(theEvent.getClass().getName());
  }
  
  
  //==============================================================
  // Methods.
  //==============================================================
  
  /**
   * UIThread implementation
   * Performs the real task.
   */
  @Override
  public void run()
  {
    // Perform action.
    try { run(m_theEvent); }
    catch (Exception ex)
    {
      // Exceptions from the subclass run are logged and end the thread; nothing is rethrown to the
      // starter.
      log.error( "Error executing the thread [" + this + "]: " + ex );
    }
  }
  
  
  /**
   * Simplifies task implementation.
   *
   * @param theEvent the action event.
   *
   * @throws UIException in case of errors.
   */
  public abstract void run(final ActionEvent theEvent) throws UIException;
  
}
