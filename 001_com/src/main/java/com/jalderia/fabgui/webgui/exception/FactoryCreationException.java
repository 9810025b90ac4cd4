/*
 * Reports a component that could not be created for a selector string, with or without an
 * underlying cause.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public class FactoryCreationException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theSelector = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public FactoryCreationException(final String theSelector)
   {
      // Used where the failure has no exception to pass on, so only the selector is recorded.
      m_theSelector = theSelector;
      
   }

   public FactoryCreationException(final String     theSelector ,
                                   final Exception  theException)
   {
      // Passes the caught exception to UIException so the original failure stays attached.
      super(theException);
      m_theSelector = theSelector;
      
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getSelector()
   {
      return(m_theSelector);
      
   }

   // Method UIException
   public String getDescription()
   {
      // For selector "A.B" the text is "Error creating component: [Selector=A.B]".
      return("Error creating component: [Selector=" + m_theSelector + "]");
      
   }
}
