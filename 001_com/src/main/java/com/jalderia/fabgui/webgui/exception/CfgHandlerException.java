/*
 * Abstract base for configuration handler failures, holding the handler name that the subclasses
 * in this package read through getName when they build their descriptions.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public abstract class CfgHandlerException extends UIException
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theName = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CfgHandlerException(final String theName)
   {
      // Used where there is no underlying exception, so the name alone identifies the failure.
      m_theName = theName;
      
   }

   public CfgHandlerException(final String     theName,
                              final Exception  theException)
   {
      // Hands the cause to UIException before the name is stored.
      super(theException);
      m_theName = theName;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getName()
   {
      return(m_theName);
      
   }
}
