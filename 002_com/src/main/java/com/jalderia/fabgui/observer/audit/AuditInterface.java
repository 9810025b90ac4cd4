package com.jalderia.fabgui.observer.audit;

/** Audit interface. */
public interface AuditInterface extends java.rmi.Remote
   {
	
   /** Pings the audit interface. */
   void ping()
               throws java.rmi.RemoteException;

   /** Returns the rmi audit information. */
   String[] rmiaudit()
               throws java.rmi.RemoteException;

   /** Returns version string. */
   String version()
               throws java.rmi.RemoteException;

   /** Dumps all settings to logfile and returns them as strings. */
   String dump()
               throws java.rmi.RemoteException;

   /** Sets the log4j property file. */
   void setlog4jPropertyFile( final String theDirAndFileName )
               throws java.rmi.RemoteException;

   /** Sets the log4j logging on or off. */
   void setlog4jLogFlag( final String flag )
               throws java.rmi.RemoteException;

   /** Sets the log4j logger name. */
   void setlog4jName( final String name )
               throws java.rmi.RemoteException;
			
   /** Displays monitor items older than HH:MM. */
   String displayMonitorItems( final String olderThan )
               throws java.rmi.RemoteException;
      
   /** Removes monitor items older than HH:MM. */
   String removeMonitorItems( final String olderThan )
               throws java.rmi.RemoteException;
      
   /** Returns and logs thread detail informations. */
   String displayThreadInformation()
               throws java.rmi.RemoteException;

   /** Sets the delay for observer thread. */
   void setDelay(final long theDelay)
               throws java.rmi.RemoteException;

   /** Executes the observer activity immediately. */
   void execute()
               throws java.rmi.RemoteException;
   }

// end of file
