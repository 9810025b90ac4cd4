/*
 * Reports configuration data that could not be interpreted, pairing the handler name kept by the
 * base class with a free-text reason that appears in the message.
 */
package com.jalderia.fabgui.webgui.exception;

public class CfgHandlerFormatException extends CfgHandlerException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theReason = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public CfgHandlerFormatException(final String theName,
                                    final String theReason)
   {
      // Uses the name-only base constructor, so this exception never carries a cause.
      super(theName);
      m_theReason = theReason;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getReason()
   {
      return(m_theReason);
      
   }

   // Method UIException
   public String getDescription()
   {
      // For name "main" and reason "bad line" the text is "Error within the config data:
      // [Name=main; Reason=bad line]".
      return("Error within the config data: [Name=" + getName() + "; "
                                          + "Reason=" + m_theReason + "]");
      
   }
}
