/*
 * Wraps a failure while looking up a named service, keeping the underlying exception.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceLookupException extends ServiceException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceLookupException(final String    theService    ,
                                 final Exception theException)
   {
      // The cause is required here, unlike the name-only service exceptions.
      super(theService, theException);
      
   }


   
   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      // For service "S" the message reads "Error while lookup service: [Service=S]".
      return("Error while lookup service: "
                                    + "[Service=" + getService() + "]");
      
   }
}
