package com.jalderia.fabgui.observer.data;

/**
 * Class OIThread.
 */
public class OIThread extends Thread
   {
   /** ThreadGroup of Observer/Injector threads. */
   private static ThreadGroup m_theOIThreadGroup = new ThreadGroup("Observer");

   /**
    * Constructor.
    * 
    * @param theName given thread name
    */
   public OIThread(final String theName)
      {
      // standard constructor for thread
      // all threads are added to Observer ThreadGroup
      super(m_theOIThreadGroup,theName);
      }
   }

// end of file
