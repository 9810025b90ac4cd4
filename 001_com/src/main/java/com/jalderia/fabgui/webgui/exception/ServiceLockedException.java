/*
 * Reports that a named service is locked, with no cause attached.
 */
package com.jalderia.fabgui.webgui.exception;

public class ServiceLockedException extends ServiceException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceLockedException(final String theService)
   {
      super(theService);
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      // The service name comes from the base class, as in "Service locked: [Service=S]".
      return("Service locked: [Service=" + getService() + "]");
      
   }
}
