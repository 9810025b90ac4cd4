/*
 * Reports that no configuration handler is known under the given name, with no cause attached.
 */
package com.jalderia.fabgui.webgui.exception;

public class CfgHandlerNotFoundException extends CfgHandlerException 
{
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CfgHandlerNotFoundException(final String theName)
   {
      // Only the name is stored, through the name-only base constructor.
      super(theName);
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      return("Config handler not found: [Name=" + getName() + "]");
      
   }
}
