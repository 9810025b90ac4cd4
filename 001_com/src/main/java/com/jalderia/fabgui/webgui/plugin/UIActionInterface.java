package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.event.EventEvent;

import java.awt.event.ActionListener;

/**
 *
 * Defines the activity interface.
 * <p>
 *
 * This interface is used to manage delayed action.
 * A full action handling may include:
 * <p>
 * 1) selecting the action<BR>
 * 2) launching the action with faked event(s)<BR>
 * 3) running the action or auto-cancel the action<BR>
 * 4) finishing the action or auto-cancel the action<BR>
 *
 * The action may also be directly run without faked events.
 *
 */
public interface UIActionInterface extends ActionListener, UIConstants
{
  // ------------------------------------------------------------
  // Constants.
  // ------------------------------------------------------------
  
  int EVENT_ADD_FAKED = 0;   // Faked event to add to the already running activity. //
  /**
   * These values are indexes into EVENT_TYPES.
   */
  int EVENT_SET_FAKED = 1;   // Faked event to set the activity. //
  /**
   * This is the only type every action accepts in eventReceived.
   */
  int EVENT_RECEIVED = 2;    // Real event received software side. //
  int EVENT_REENABLED = 3;   // Re-enabled. //
  
  /**
   * The order must match the EVENT_* values: index 0 is "Faked(Add)" and index 3 is "Re-Enabled".
   */
  String[] EVENT_TYPES =
  {
    "Faked(Add)",
    "Faked(Set)",
    "Received",
    "Re-Enabled"
  };
  
  
  //==============================================================
  // Methods.
  //==============================================================
  
  /**
   * Retrieves the object identifier.
   *
   * @return the object identifier.
   */
  String getID();
  
  
  /**
   * Simulates an action.
   * May perform more or less automatically, depending upon the action
    * handling methods.
         *
         * @param theSource the faked action source.
   */
  void execute(Object theSource);
  
  
  /**
   * Checks the action activation state.
   *
   * @return true if the action is enabled.
   */
  boolean isEnabled();
  
  
  /**
   * Checks the action highlight state.
   *
   * @return true if the action is in highlighted state.
   */
  boolean isHighlighted();
  
  
  /**
   * Checks the action running state.
   * @return true if this action is already running.
   */
  boolean isRunning();
  
  
  /**
   * Grabs the focus.
   *
   * @return true if the focus may be grabbed, false otherwise.
   */
  boolean grabFocus();
  
  
  /**
   * Checks for faked events.
   *
   * @return true if faked events are supported, false otherwise.
   */
  boolean fakedEvent();
  
  
  /**
   * Retrieves an associated event delay.
   *
   * @return the delay in ms.
   */
  int getEventDelay();
  
  
  /**
   * Performs a plugin event.
   *
   * @param theData the event data.
   */
  void eventReceived(final EventEvent theData);
}
