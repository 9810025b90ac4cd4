/*
 * Wraps a failure while installing a named service, keeping the cause.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceSetupException extends ServiceException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceSetupException( final String    theService    ,
                                 final Exception theException) 
   {
      // Both values go to ServiceException, and this class adds no state.
      super(theService, theException);
      
   }


   
   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      return("Service installation fails: [Service=" + getService() + "]");
      
   }
}
