/*
 * Wraps an input or output failure of a named configuration handler, keeping the failing exception
 * as its cause.
 */
package com.jalderia.fabgui.webgui.exception;

public class CfgHandlerIOException extends CfgHandlerException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CfgHandlerIOException(final String     theName     ,
                                final Exception  theException)
   {
      // Both the name and the cause go to the base class, and this class adds no state of its own.
      super(theName, theException);
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      return("Error reading or writing from / to : [Name=" + getName() + "]");
      
   }
}
