/*
 * Reports an event management failure described by a reason string, optionally carrying the
 * exception that caused it.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public class EventManagerException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theReason = "";

   
   
   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public EventManagerException(final String theReason)
   {
      // This constructor carries no cause, for failures detected directly rather than caught.
      m_theReason = theReason;
      
   }

   public EventManagerException(final String     theReason   ,
                                final Exception  theException)
   {
      // The cause goes to UIException, and the reason is stored after it in either form.
      super(theException);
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
      // The reason is placed inside brackets, for example "Error with event management:
      // [Reason=timeout]".
      return("Error with event management: [Reason=" + m_theReason + "]");
   }
}
