/*
 * Wraps a failure to load a class identified by a class ID string, keeping the original exception
 * as the cause.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public class ClassLoaderException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theClassID = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public ClassLoaderException(final String     theClassID  ,
                               final Exception  theException)
   {
      // The cause goes to UIException, and only the ID is kept here for getClassID and the
      // message.
      super(theException);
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
      // For ID "Foo" the text is "Error loading the class: [ClassID=Foo]".
      return("Error loading the class: [ClassID=" + m_theClassID + "]");
      
   }
}
