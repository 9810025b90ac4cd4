/*
 * Reports a version mismatch with a named service, keeping the exception that revealed it.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceVersionException extends ServiceException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceVersionException( final String     theService  ,
                                   final Exception  theException)
   {
      // Both the name and the cause are stored by ServiceException.
      super(theService, theException);
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      return("Service version mismatch: "
                                    + "[Service=" + getService() + "]");
      
   }
}
