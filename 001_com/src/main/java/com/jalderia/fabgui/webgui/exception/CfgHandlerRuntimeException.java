/*
 * Reports a function that a named configuration handler does not support, storing the function
 * name beside the handler name kept by the base class.
 */
package com.jalderia.fabgui.webgui.exception;

public class CfgHandlerRuntimeException extends CfgHandlerException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theFunction = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CfgHandlerRuntimeException(final String theName    ,
                                     final String theFunction)
   {
      super(theName);
      // Stored separately because the base class only keeps the handler name, and both values
      // appear in the description.
      m_theFunction = theFunction;
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getFunction()
   {
      return(m_theFunction);
      
   }

   // Method UIException
   public String getDescription()
   {
      // Both the handler name and the function name are concatenated into the message.
      return("Function not supported: [Name=" + getName() + "]; "
                                    + "Function=" + m_theFunction + "]");
      
   }
}
