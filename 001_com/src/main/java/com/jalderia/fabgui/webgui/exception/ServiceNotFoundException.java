/*
 * Reports a service name that is not registered, carrying no cause.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceNotFoundException extends ServiceException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceNotFoundException(final String theService)
   {
      super(theService);
      
   }


   
   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      // The name is read back through getService, for example "[Service=S]".
      return("Service name not registered: "
                                    + "[Service=" + getService() + "]");
      
   }
}
