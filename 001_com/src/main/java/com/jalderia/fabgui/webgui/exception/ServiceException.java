/*
 * Abstract base for the service exceptions in this package, holding the service name that every
 * subclass reads through getService to build its message.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public abstract class ServiceException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theService = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ServiceException(final String theService)
   {
      // Used where there is no underlying exception, leaving UIException on its default
      // constructor.
      m_theService = theService;
      
   }

   public ServiceException(final String     theService   ,
                           final Exception  theException)
   {
      // Hands the cause to UIException before the name is stored.
      super(theException);
      m_theService = theService;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getService()
   {
      return(m_theService);
      
   }
}
