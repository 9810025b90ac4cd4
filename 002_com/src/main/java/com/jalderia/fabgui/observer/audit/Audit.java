package com.jalderia.fabgui.observer.audit;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.observer.data.EventHandler;
import com.jalderia.fabgui.observer.data.MonitorTool;
import com.jalderia.fabgui.observer.data.ObserverThread;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * Class Audit.
 */
public class Audit extends UnicastRemoteObject implements AuditInterface
   {
   /** Static Logger */
   private static final Logger LOG = Logger.getLogger(Audit.class);

   // members
   private String m_theAuditRegistry = "";
   /**
    * Points at this instance so the anonymous binding thread can rebind it; inside that thread
    * "this" would be the thread, not the audit object.
    */
   private Audit m_theSelf = null;
   private ObserverThread m_theThread = null;
   private EventHandler m_theHandler = null;

   /**
    * Constructor.
    * 
    * @param theAuditRegistry registry to bind the audit interface
    * @param theObserver interface to the observer
    * @param theHandler interface to the handler
    * @exception RemoteException on errors
    */
   public Audit(final String theAuditRegistry,
                final ObserverThread theObserver,
                final EventHandler   theHandler)
                   throws RemoteException
      {
      // The constructor returns before the interface is bound; binding happens later on a separate
      // thread.
      LOG.info("ObserverAudit in constructor.");

      m_theAuditRegistry = theAuditRegistry;
      m_theSelf = this;
      m_theThread = theObserver;
      m_theHandler = theHandler;

      // Bind the audit interface into registry
      new Thread()
         {
         public void run()
            {
            // Retries until one rebind succeeds, waiting 5000 ms before every attempt including
            // the first, so the earliest binding is about five seconds after construction.
            while (true)
               {
               try
                  {
                  LOG.info("ObserverAudit in run().");
                  sleep(5000);

                  RMIBinding.rebind(m_theAuditRegistry, m_theSelf);

                  LOG.info("ObserverAudit bound.");

                  // Leaves the loop after the first successful rebind; an exception only logs and
                  // goes round again, with no limit on attempts.
                  break;
                  }
               catch (Exception ex)
                  {
                  LOG.info("Error installing the audit interface: "+ex);
                  }
               }
            }
         }.start();
      }

   /**
    * Pings the audit interface without any function.
    * 
    * @exception RemoteException on errors
    */
   public void ping()
                        throws RemoteException
      {
      LOG.info("");
      LOG.info("ping()");
      LOG.info("");
      }

   /**
    * Returns the descriptions of the audit methods.
    * 
    * @return audit method descriptions
    * @exception RemoteException on errors
    */
   public String[] rmiaudit()
                        throws RemoteException
      {
      // Each entry reads as name, JVM-style signature, then a description in a comment; keep this
      // list in step with AuditInterface by hand.
      return new String[]
         {
         "version()L/java/lang/String; /*Returns the version string of the observer module.*/",
         "ping()V /*Pings the audit interface without any function.*/",
         "displayMonitorItems(L/java/lang/String; olderThan)L/java/lang/String; /*Displays the monitor items older than hh:mm from internal Map as string.*/",
         "displayThreadInformation()L/java/lang/String; /*Returns and logs thread detail informations.*/",
         "dump()L/java/lang/String; /*Dumps all settings to logfile and returns them as string.*/",
         "removeMonitorItems(L/java/lang/String; olderThan)L/java/lang/String; /*Removes all monitor items older than hh:mm from internal Map.*/",
         "setDelay(J theDelay)V /*Sets the delay in milli seconds for observer run.*/",
         "setlog4jLogFlag(L/java/lang/String; flag)V /*Sets the log4j logging on or off.*/",
         "setlog4jPropertyFile(L/java/lang/String; file)V /*Sets the log4j property file.*/",
         "setlog4jName(L/java/lang/String; file)V /*Sets the log4j logger name.*/",
         "execute()V /*Executes an observer run by call.*/"
         };
      }

   /*
   **  Method Audit methods
   */

   /**
    * Returns the version string of the observer module.
    * 
    * @return version string
    * @exception RemoteException on errors
    */
   public String version()
                        throws RemoteException
      {
      return "V2.0 [08/08/2005]";
      }

   /**
    * Dumps all settings to logfile and returns them as string.
    * 
    * @return to dump
    * @exception RemoteException on errors
    */
   public String dump()
                        throws RemoteException
      {
      LOG.info("");
      LOG.info("dump()");

      StringBuffer theOutput = new StringBuffer("");

      theOutput.append("\n");		

      // Throws NullPointerException if the audit was built with a null observer thread or handler;
      // setDelay and execute check for null, dump does not.
      theOutput.append(m_theThread.dump());
      theOutput.append("\n");
			
      theOutput.append(m_theHandler.dump());
      theOutput.append("\n");	

      theOutput.append(MonitorTool.getlog4jName());
      theOutput.append("\n");
			
      theOutput.append(MonitorTool.getlogFlag());
      theOutput.append("\n");	
			
      LOG.info("");

      return theOutput.toString();
      }

   /**
    * Sets the log4j property file.
    * 
    * @param theDirAndFileName log4j property file name (including directory) or just the file name (in this case location of file has to be in classpath !)
    * @exception RemoteException on errors
    */
   public void setlog4jPropertyFile( String theDirAndFileName )
                        throws RemoteException
      {
      LOG.warn("Setting log4j property file is not supported anymore.");
      }

   /**
    * Sets the log4j logging on or off.
    * 
    * @param flag  true = logging is on , false = logging is off
    * @exception RemoteException on errors
    */
   public void setlog4jLogFlag( final String flag )
                        throws RemoteException
      {
      LOG.warn("Setting log4j flag is not supported anymore.");
      }

      
   /**
    * Sets the log4j logger name.
    * 
    * @param name  log4j logger name
    * @exception RemoteException on errors
    */
   public void setlog4jName( final String name )
                        throws RemoteException
      {
      LOG.warn("Setting log4j name is not supported anymore.");
      }
                

   /**
    * Sets the delay in milli seconds for observer run.
    * 
    * @param theDelay delay time in milli seconds
    * @exception RemoteException on errors
    */
   public void setDelay(final long theDelay)
                        throws RemoteException
      {
      LOG.info("");
      LOG.info("setDelay("+theDelay+")");
      LOG.info("");

      // A null observer thread makes this call a silent no-op.
      if (m_theThread != null)
         {
         // Interrupting wakes the thread from its current sleep, so the next ping fires at once
         // and the new delay applies from the following sleep.
         m_theThread.setDelay(theDelay);

         // interrupt so that new delay is active
         m_theThread.interrupt();
         }
      }

   /**
    * Executes an observer run by call.
    * 
    * @exception RemoteException on errors
    */
   public void execute()
                        throws RemoteException
      {
      LOG.info("");
      LOG.info("execute()");
      LOG.info("");

      // The observer treats an interrupt like an expired sleep, so this fires one extra ping
      // straight away without stopping the loop.
      if (m_theThread != null)
         {
         // interrupt to activate ping
         m_theThread.interrupt();
         }
      }




    


   /**
    * Displays the monitor items older than hh:mm from internal Map as a String.
    * 
    * @param olderThan  monitor items older than this time will be displayed (= as String: "HH:MM")
    * @exception RemoteException on errors
    */
   public String displayMonitorItems( final String olderThan )
                        throws RemoteException
      {
      String l_out = "";
			
      // Null input throws NullPointerException; an empty string shows every item started before
      // now.
      if( olderThan.length() > 0 )
         l_out = MonitorTool.displayMapEntries( getTimeInMillis(olderThan) );			
      else
         l_out = MonitorTool.displayMapEntries( System.currentTimeMillis() );
			
      return l_out;
      }

   /**
    * Returns and logs thread detail informations.
    * 
    * @return thread details list
    * @exception RemoteException on errors
    */
   public String displayThreadInformation()
                        throws RemoteException
      {
      // Unlike setDelay and execute, this has no null check on the observer thread.
      return m_theThread.displayThreadDetailInformation();
      }

    
   /**
    * Removes all monitor items older than hh:mm from internal Map.
    * 
    * @param olderThan monitor items older than this time will be removed (= as String: "HH:MM"), empty removes all
    * @exception RemoteException on errors
    */
   public String removeMonitorItems( final String olderThan )
                        throws RemoteException
      {
      int l_out = 0;
			
      // An empty string clears the whole map and returns its former size instead of filtering by
      // time.
      if( olderThan.length() > 0 )
         l_out = MonitorTool.removeMapEntries( getTimeInMillis(olderThan) );			
      else
         l_out = MonitorTool.clearMap(); 

      return l_out + " items have been removed!";
      }
  
		
   /*
   **  private help methods
   */
	
   /**
    * get the current time in milliseconds reduced by olderThan (as String hh:mm)
    * 
    * @param olderThan  time to subtract (Format HH:MM)
    */
   private long getTimeInMillis( String olderThan )
      {
      int l_min = 0;
      int l_hour = 0;
			
      java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
      cal.setTimeZone(java.util.TimeZone.getDefault());

      int l_now_hour = cal.get(java.util.GregorianCalendar.HOUR_OF_DAY);
      int l_now_min = cal.get(java.util.GregorianCalendar.MINUTE);
			
			
      // Accepts "HH:MM" or bare minutes; "90" means 90 minutes. A leading colon such as ":30"
      // fails the check and then fails to parse.
      if ( olderThan.indexOf(":") > 0 )
         {
         l_hour  = Integer.parseInt( olderThan.substring( 0, olderThan.indexOf(":") ));
         olderThan =	olderThan.substring( olderThan.indexOf(":") + 1 );
         }
      // Non-numeric parts throw NumberFormatException, which reaches the remote caller unchecked.
      l_min  = Integer.parseInt( olderThan );


      LOG.debug( "Before calculation  cal.getTime()= " + cal.getTime() );
      LOG.debug( "getTimeInMillis olderThan: " + "l_hour(" +l_hour+") "+" l_min("+l_min+") " );				

      // Lenient calendar fields let negative or overflowing values roll back into the previous
      // day, so at 00:10 with "00:30" the result is 23:40 yesterday.
      cal.set(java.util.GregorianCalendar.HOUR_OF_DAY, l_now_hour - l_hour);
      cal.set(java.util.GregorianCalendar.MINUTE, l_now_min - l_min);
      // Forces the calendar to recompute from the adjusted fields before the millisecond value is
      // read; seconds and milliseconds stay at their current values.
      cal.setTime(cal.getTime()); 

      LOG.debug( "getTimeInMillis  cal.getTime()= " + cal.getTime() );

      return cal.getTimeInMillis();
      }
	   
   }

// end of file
