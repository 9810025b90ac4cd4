package com.jalderia.fabgui.run.data;

import com.jalderia.fabgui.run.RUNException;

/** Das Interface wird verwendet um die Ausfuehrung eines
 * Runs extern zu starten.
 */
public interface RunCallbackInterface
{
  public boolean ready();
  
  /**
   * The two flags bypass the time interval check and the event check.
   */
  public void execute(String theDisplay,String theEntity,boolean skipDelayCheckFlag,boolean skipEventCheckFlag) throws RUNException;
}
