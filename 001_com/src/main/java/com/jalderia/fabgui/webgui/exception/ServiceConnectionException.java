/*
 * Reports a failure to connect to a named service, keeping the exception that caused it.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceConnectionException extends ServiceException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceConnectionException(final String     theService  ,
                                     final Exception  theException)
   {
      // Both values go to ServiceException, which stores the name that getService later returns.
      super(theService, theException);
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      // For service "S" this gives "Error connecting service: [Service=S]".
      return("Error connecting service: "
                                    + "[Service=" + getService() + "]");
      
   }
}
