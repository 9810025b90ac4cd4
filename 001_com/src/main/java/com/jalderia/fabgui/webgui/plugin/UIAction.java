package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.event.EventEvent;
import com.jalderia.fabgui.webgui.exception.NotApplicableException;
import com.jalderia.fabgui.webgui.gui.style.UpdateInterface;

import java.awt.event.ActionEvent;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 *
 * Defines the standard UIAction object.
 * <p>
 *
 * This object supports the following event data:
 * <p>
 * - (String) Display<BR>
 * - (String) Service<BR>
 * - (String) Delay<BR>
 */
public abstract class UIAction implements UIActionInterface
{
  // ------------------------------------------------------------
  // Constants.
  // ------------------------------------------------------------
  private static final Logger log = Logger.getLogger(UIAction.class);
  
  
  //==============================================================
  // Attributes.
  //==============================================================
  
  private UIPlugInInterface m_thePlugIn = null;    // The parent plug-in. //
  
  private String m_theClassName = "";      // The class name. //
  
  private final Object m_theSyncObject = new Object();     // The sync object. //
  
  private int m_theLockCount = 0;          // The lock count. //
  
  private boolean ready = false;
  
  //==============================================================
  // Constructors.
  //==============================================================
  
  /**
   * Defines the constructor.
   */
  public UIAction()
  {
    super();
    
    // The runtime class name is cached once and used only to tag log messages.
    m_theClassName = getClass().getName();
  }
  
  
  /**
   * Defines the constructor.
   *
   * @param thePlugIn the parent plug-in.
   */
  public UIAction(final UIPlugInInterface thePlugIn)
  {
    // Runs the no-argument constructor first so the class name is set before a plug-in failure is
    // logged.
    this();
    
    // Set the parent plug in.
    try { setUIPlugIn(thePlugIn); }
    catch (UIException ex) { log.error("Error setting plugin", ex); }
  }
  
  
  //==============================================================
  // Methods.
  //==============================================================
  
  // The parent object handling.
  
  /**
   * UIActionInterface implementation.
   * Retrieves the object identifier.
   *
   * @return the object identifier.
   */
  @Override
  public String getID()
  {
    // The ID is the runtime class name, so every instance of the same subclass reports the same
    // ID.
    return(getClass().getName());
  }
  
  
  /**
   * Sets the parent plug-in.
   *
   * @param thePlugIn the parent plug-in.
   * @throws UIException in case of errors.
   */
  public void setUIPlugIn(final UIPlugInInterface thePlugIn) throws UIException
  {
    m_thePlugIn = thePlugIn;
  }
  
  
  /**
   * Retrieves the parent plug-in.
   *
   * @return the parent plug-in.
   * @throws UIException in case of errors.
   */
  public UIPlugInInterface getUIPlugIn() throws UIException
  {
    return(m_thePlugIn);
  }
  
  
  // Action handling.
  
  /**
   * UIActionInterface implementation.
   * Simulates an action.
   * May perform more or less automatically, depending upon the action
    * handling methods.
         *
         * @param theSource the faked action source.
   */
  @Override
  public final void execute(Object theSource)
  {
    // Check action source.
    if(theSource == null)
      theSource = this;
    
    // Perform the action.
    actionPerformed(new ActionEvent(theSource, 0, "execute"));
  }
  
  
  /**
   * UIActionInterface implementation.
   * Checks the action activation state.
   *
   * @return true if the action is enabled.
   */
  @Override
  public boolean isEnabled()
  {
    return(true);
  }
  
  
  /**
   * UIActionInterface implementation.
   * Checks the action highlight state.
   *
   * @return true if the action is in highlighted state.
   */
  @Override
  public boolean isHighlighted()
  {
    return(false);
  }
  
  
  /**
   * Checks the action thread execution.
   *
   * @return true to execute the action on a separate thread, false if on the
    * caller thread.
    */
  public boolean isThreadExecuted()
  {
    return(true);
  }
  
  
  /**
   * Checks the action running state.
   * @return true if this action is already running.
   */
  @Override
  public final boolean isRunning()
  {
    // Passing false only queries the counter and never takes the lock. A non-single action always
    // reports false here.
    return(lock(false));
  }
  
  
  /**
   * Checks the singleness of the action.
   *
   * @return true if the action is a single action, false otherwise.
   */
  public boolean isSingleAction()
  {
    return(true);
  }
  
  
  /**
   * Checks if a plugin may be needed.
   *
   * @return true if a plugin is required, false otherwise.
   */
  public boolean isPlugInNeeded()
  {
    return(false);
  }
  
  
  /**
   * UIActionInterface implementation.
   * Grabs the focus.
   *
   * @return true if the focus may be grabbed, false otherwise.
   */
  @Override
  public boolean grabFocus()
  {
    return(false);
  }
  
  
  /**
   * UIActionInterface implementation.
   * Checks for faked events.
   *
   * @return true if faked events are supported, false otherwise.
   */
  @Override
  public boolean fakedEvent()
  {
    return(false);
  }
  
  
  /**
   * UIActionInterface implementation.
   * Retrieves an associated event delay.
   *
   * @return the delay in ms.
   */
  @Override
  public int getEventDelay()
  {
    return(0);
  }
  
  
  /**
   * UIActionInterface implementation.
   * Performs a plugin event.
   *
   * @param theData the event data.
   */
  @Override
  public final void eventReceived(final EventEvent theData)
  {
    // Display and Service both default to "All", and "All" disables that filter.
    String theValue = null;
    
    log.debug( "eventReceived(<Data>)" );
    log.debug( "Data=<" + theData + ">");
    
    // Check data.
    if(theData == null)
    {
      log.error( "Event data null [" + m_theClassName + "].");
      return;
    }
    
    // Don't perform any event in disabled mode.
    if(!isEnabled())
    {
      log.warn( "Event disabled [" + m_theClassName + "].");
      return;
    }
    
    // Don't perform any additional event if one is already active.
    if(lock(true) == true)
    {
      log.warn( "Event still active [" + m_theClassName + "].");
      return;
    }
    
    // The lock is taken before this try, so the finally releases only a lock this call acquired.
    // The early returns above never reach unlock().
    try
    {
      // Check event display.
      theValue = theData.getEvtData("Display", "All");
      if((theValue != null) && (theValue.equals("All") == false))
      {
        // Only evaluated when the event names a specific display. A missing display key in the
        // plug-in data throws, and the catch below logs it as a failed event.
        String theLocalDisplay = (String) getUIPlugIn().getData("GUI.Key.Display");
        if(theLocalDisplay.equals(theValue) == false)
        {
          log.debug( "Event display check failed [" + m_theClassName + "].");
          return;
        }
      }
      
      // Check event service.
      theValue = theData.getEvtData("Service", "All");
      if((theValue != null) && (theValue.equals("All") == false))
      {
        if(getUIPlugIn().getServiceManager().isService(theValue) == false)
        {
          log.debug( "Event service check failed [" + m_theClassName + "].");
          return;
        }
      }
      
      // Check event type.
      boolean doSkip = false;
      // Actions that accept faked events also take EVENT_ADD_FAKED. All others accept only
      // EVENT_RECEIVED, and EVENT_SET_FAKED is always skipped.
      if(fakedEvent() == true)
      {
        if( (theData.getEvtType() != EVENT_RECEIVED) &&
            (theData.getEvtType() != EVENT_ADD_FAKED) )
          doSkip = true;
      }
      else
      {
        if(theData.getEvtType() != EVENT_RECEIVED)
          doSkip = true;
      }
      if(doSkip == true)
      {
        log.info(
          "Event skipped [" + m_theClassName + "]" +
          " type: [" + theData + "]." );
        return;
      }
      
      // Apply a random event delay.
      try
      {
        // Get the default delay to add.
        final int theDelay = Integer.parseInt(
        theData.getEvtData("Delay", Integer.toString(getEventDelay())) );
        
        // Initialize the random generator.
        final Random theRandom = new Random(System.currentTimeMillis());
        
        // Wait a random time up to the delay.
        final int theTime = theRandom.nextInt(theDelay + 1);
        // The upper bound is inclusive. Delay "500" sleeps 0 to 500 ms, and delay 0 gives
        // nextInt(1), which is always 0. A non-numeric or negative delay throws, the wait is
        // skipped, and the event still runs.
        Thread.sleep(theTime);
        log.debug("OK.");
      }
      catch (Exception tex) { /*empty*/ }
      
      // Perform plugin event handling.
      log.debug( "Event started [" + m_theClassName + "]." );
      // The default onEvent throws NotApplicableException, which is logged below as "Event
      // failed".
      onEvent(theData);
      log.debug( "Event finished [" + m_theClassName + "]." );
    }
    catch (Exception ex)
    {
      log.warn( "Event failed [" + m_theClassName + "].", ex );
    }
    
    // Always unlock the action.
    finally { unlock(); }
  }
  
  
  /**
   * Override this callback method to implement the event handling.
   *
   * @param theData the event data.
   * @throws UIException in case of errors.
   */
  protected void onEvent(final EventEvent theData) throws UIException
  {
    log.debug("onEvent(<Data>)");
    log.debug( "Data=<" + theData + ">");
    
    // Subclasses that receive events must override this. The base version always throws.
    throw(new NotApplicableException(getClass().getName() + ".onEvent()"));
  }
  
  
  /**
   * UIActionInterface implementation.
   * Performs a user action.
   *
   * @param theData the action event data.
   */
  @Override
  public final void actionPerformed(final ActionEvent theData)
  {
    
    // Check data.
    if(theData == null)
    {
      log.error( "Action data null [" + m_theClassName + "].");
      return;
    }
    
    // Don't perform any action in disabled mode.
    if(!isEnabled())
    {
      log.warn( "Action disabled [" + m_theClassName + "].");
      return;
    }
    
    // Don't perform any additional event if one is already active.
    if(lock(true) == true)
    {
      log.warn( "Action still active [" + m_theClassName + "].");
      return;
    }
    
    // The lock taken above is not released in this method. actionRun's finally releases it, so on
    // the threaded path isRunning() stays true until the worker thread finishes.
    try
    {
      // Activation and the source update happen on the caller thread before the action is
      // dispatched, so the source refreshes before and after the work.
      UIPlugInInterface thePlugIn = getUIPlugIn();
      Object theObject = theData.getSource();
      UpdateInterface theSource = null;
      if (theObject instanceof UpdateInterface)
        theSource = (UpdateInterface) theObject;
      
      // Enter active mode.
      if(thePlugIn != null)
        thePlugIn.setActive(true, m_theClassName);
      
      // Update source.
      if(theSource != null)
        theSource.doUpdate();
      
      // Perform plugin action handling.
      log.debug( "Action started [" + m_theClassName + "]." );
    }
    catch (Exception ex){  }
    
    // Defaults to a separate thread. Override to return false to run on the caller thread,
    // blocking it until onAction returns.
    if(isThreadExecuted() == true)
    {
      // Perform action.
      (new UIActionThread(theData)
      {
        @Override
        public void run(final ActionEvent theEvent) throws UIException
        {
          log.debug( "Action on thread [" + m_theClassName + "]." );
          actionRun(theEvent);
        }
      }).start();
    }
    else
    {
      try
      {
        // Perform action.
        log.debug( "Action on AWT [" + m_theClassName + "]." );
        // When actionRun is called directly like this, the lock is still released by its own
        // finally.
        actionRun(theData);
      }
      catch (Exception ex)
      {
        log.error( "Error executing the AWT thread [" + this + "]: " + ex );
      }
    }
  }
  
  
  /**
   * Simplifies action implementation under thread.
   *
   * @param theEvent the action event.
   *
   * @throws UIException in case of errors.
   */
  public void actionRun(final ActionEvent theEvent) throws UIException
  {
    log.debug( "Action performed [" + m_theClassName + "]." );
    
    // Perform action handling.
    try
    {
      // Perform plugin action handling.
      onAction(theEvent);
      
      log.debug( "Action finished [" + m_theClassName + "]." );
    }
    catch (Exception ex)
    {
      log.warn( "Action failed [" + m_theClassName + "].", ex );
    }
    
    // Always release the action.
    finally
    {
      // Get objects.
      UIPlugInInterface thePlugIn = getUIPlugIn();
      // The source is re-derived here because actionRun may run on a worker thread without access
      // to the caller's locals.
      Object theObject = theEvent.getSource();
      UpdateInterface theSource = null;
      if (theObject instanceof UpdateInterface)
        theSource = (UpdateInterface) theObject;
      
      // Release the lock and leave active mode.
      unlock();
      if (thePlugIn != null)
        thePlugIn.setActive(false, m_theClassName);
      
      if (theSource != null)
        theSource.doUpdate();
      // Set after the first completed run, whether it succeeded or failed. It is never reset to
      // false.
      ready = true;
    }
  }
  
  
  /**
   * Override this callback method to implement the action handling.
   *
   * @param theData the event data.
   * @throws UIException in case of errors.
   */
  protected void onAction(final ActionEvent theData) throws UIException
  {
    log.debug("onAction(<Data>)");
    log.debug( "Data=<" + theData + ">");
    // Subclasses must override this for user actions. The exception is caught and logged by
    // actionRun.
    throw(new NotApplicableException(getClass().getName() + ".onAction()"));
  }
  
  
  /**
   * UIActionInterface implementation.
   * Retrieves a string representation for debug purpose of the action.
   *
   * @return the string representation.
   */
  @Override
  public String toString()
  {
    return(getID());
  }
  
  
  //==============================================================
  // Internal methods.
  //==============================================================
  
  /**
   * Handles action lock.
   *
   * @param doLock true to lock the action.
   *
   * @return true if the action is already locked.
   */
  private boolean lock(final boolean doLock)
  {
    // Every read and write of the counter goes through m_theSyncObject, so the event path, the
    // action path and worker threads see one consistent count.
    synchronized (m_theSyncObject)
    {
      // Always lock a non-single action.
      // Otherwise, prevent any lock if already locked.
      if(isSingleAction() == false)
      {
        // A non-single action never reports itself as locked, so calls overlap. The counter still
        // tracks how many are active.
        if(doLock == true)
          m_theLockCount++;
        return(false);
      }
      
      // For single actions, any nonzero count means a run is already in progress, and the new one
      // is refused.
      boolean theLockFlag = (m_theLockCount != 0);
      if(theLockFlag == true)
        return(true);
      
      if(doLock == true)
        m_theLockCount++;
      return(false);
    }
  }
  
  
  /**
   * Handles the action unlock.
   * Must be protected by always being called from a
    * finally clause.
         *
         */
  private void unlock()
  {
    synchronized (m_theSyncObject)
    {
      // This floor keeps the count from going negative if unlock runs without a matching lock.
      if(m_theLockCount > 0)
        m_theLockCount--;
    }
  }
  
  public boolean isReady() {
    
    return ready;
  }
  
}
