package com.jalderia.fabgui.run.data;

import com.jalderia.fabgui.run.RUNException;

/** Das Interface wird verwendet um einen Executer zu definieren
 * und diesen in einem <I>RunThread</I> zu registrieren.
 * <I>RunThread</I> ruft die Funktion execute() und uebergibt die
 * betroffene Display und Entitaet als Parameter.
 */
public interface ExecuterInterface
{
  /**
   * Called once per executer for each run that passes the checks; an exception stops the remaining
   * executers.
   */
  public void execute(String theDisplay,String theEntity,RunEntry theData) throws RUNException;
}
