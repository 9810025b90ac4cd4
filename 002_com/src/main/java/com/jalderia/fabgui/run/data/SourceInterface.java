package com.jalderia.fabgui.run.data;

/** Das Interface wird verwendet um einen Source zu definieren
 * und diesen in einem <I>RunThread</I> zu registrieren.
 * <I>RunThread</I> ruft die Funktion execute() auf, um die
 * verschiedenen Quellen abzufragen.
 */
public interface SourceInterface
{
  /**
   * Called on the run thread once per loop, in registration order.
   */
  public void execute();
}
