/*
 * Reports a symbolic class name that could not be translated, with no cause attached.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public class ClassRegistrationException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theClassID = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ClassRegistrationException(final String theClassID)
   {
      // Only the ID is stored, because the implicit no-argument UIException constructor runs
      // first.
      m_theClassID = theClassID;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getClassID()
   {
      return(m_theClassID);
      
   }

   // Method UIException
   public String getDescription()
   {
      // For ID "Foo" the text is "Error translating the symbolic class name: [ClassID=Foo]".
      return("Error translating the symbolic class name: [ClassID=" + m_theClassID + "]");
      
   }
}
