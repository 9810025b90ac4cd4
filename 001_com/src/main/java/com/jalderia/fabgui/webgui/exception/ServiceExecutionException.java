/*
 * Reports a service call that failed, pairing the service name held by the base class with a
 * reason string, and optionally the cause.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceExecutionException extends ServiceException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theReason = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceExecutionException(final String theService,
                                    final String theReason)
   {
      // Without a cause, the failure is described only by the service name and the reason.
      super(theService);
      m_theReason = theReason;
      
   }

   public ServiceExecutionException(final String     theService  ,
                                    final String     theReason   ,
                                    final Exception  theException)
   {
      // The service name and the cause go to the base class, and the reason is kept here.
      super(theService, theException);
      m_theReason = theReason;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getReason()
   {
      return(m_theReason);
      
   }

   // Method UIException
   public String getDescription()
   {
      // For service "S" and reason "busy" the text is "Service execution error: [Service=S;
      // Reason=busy]".
      return("Service execution error: [Service=" + getService() + "; "
                                        + "Reason=" + m_theReason + "]");
      
   }
}
