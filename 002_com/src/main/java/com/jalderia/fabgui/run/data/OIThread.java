package com.jalderia.fabgui.run.data;

/** Klasse, um Threads effizient verwalten zu koennen.
 */
public class OIThread extends Thread
{
  /**
   * One shared group for all these threads.
   */
  private static ThreadGroup m_theOIThreadGroup =
    new ThreadGroup("Runner");
    
    
  public OIThread(String theName)
  {
    super(m_theOIThreadGroup,theName);
  }
}
