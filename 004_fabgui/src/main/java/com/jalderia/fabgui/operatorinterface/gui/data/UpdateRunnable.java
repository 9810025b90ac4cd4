package com.jalderia.fabgui.operatorinterface.gui.data;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import org.apache.log4j.Logger;

/**
 * A runnable which executes an update with the given UI update data.
 * Any exception raised by the update is written to the log.
 */
public abstract class UpdateRunnable implements Runnable{
  //###########################################################################
  //# MEMBERS
  //###########################################################################
  /**
   * The log logger for error messages.
   */
  private static Logger log = Logger.getLogger(UpdateRunnable.class);

  /**
   *The UI update data information.
   */
  private UIUpdateData m_theUpdateData = null;

  //###########################################################################
  //# CONSTRUCTOR
  //###########################################################################
  public UpdateRunnable(UIUpdateData theUpdateData) {
    m_theUpdateData = theUpdateData;
  }

  //###########################################################################
  //# IMPLEMENTATION (Runnable)
  //###########################################################################
  /**
   * This method executes the abstract run method. If an exception occurs an error is written to the log.
   */
  @Override
  public void run() {
    // Exceptions are caught so that one failing update does not end the thread running it; they
    // are only logged, and the caller is not told.
    try {
      run(m_theUpdateData);
    } catch (Exception ex) {
      // Only the exception's string form is logged, not its stack trace.
      log.error("Error executing the thread [" + toString() + "]: " + ex);
    }
  }

  /**
   * Executes the update with the given data; implemented by subclasses.
   * @throws UIException
   */
  public abstract void run(UIUpdateData theUpdateData) throws UIException;
}
