/*
 * Carries the details of a failed attempt to show a document: the display type, the target and the
 * URL text, together with the underlying cause handed to the UIException constructor. The getters
 * return the three strings as stored, and getDescription folds them into one bracketed message.
 */
package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

public class BrowserException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theType      = "";
   private String m_theTarget    = "";
   private String m_theURL       = "";



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public BrowserException(final String     theType    ,
                           final String     theTarget  ,
                           final String     theURL     ,
                           final Exception  theException)
   {
      // The cause goes up to UIException first; the three strings are then stored exactly as
      // passed, so null arguments are kept as null.
      super(theException);
      m_theType   = theType;
      m_theTarget = theTarget;
      m_theURL    = theURL;
   }



   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   public String getType()
   {
      return(m_theType);
      
   }

   public String getTarget()
   {
      return(m_theTarget);
      
   }

   public String getURL()
   {
      return(m_theURL);
      
   }

   // Method UIException
   public String getDescription()
   {
      // For type "Dialog", an empty target and URL "x" this yields "Error starting the browser:
      // [Type=Dialog; Target=; URL=x]".
      return("Error starting the browser: [Type=" + m_theType +
                                       "; Target="  + m_theTarget + ";" +
                                       " URL="    + m_theURL + "]");
      
   }
}
