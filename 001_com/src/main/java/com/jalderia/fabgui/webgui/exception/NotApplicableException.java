package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**<BR><BR><CODE><B>Class <I>NotApplicableException</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIException</CODE> exception. It
      will be thrown if an unimplemented function is called.
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIException.html">
                         com.jalderia.fabgui.webgui.plugin.UIException</A>
      </CODE><BR>
   **/

public class NotApplicableException extends UIException 
{
   // Private class members
   ///////////////////////////////////////////////////////////////////////
   private String m_theFunction = ""; 



   // Constructor
   ///////////////////////////////////////////////////////////////////////
   public NotApplicableException(final String theFunction)
   {
      // The function name is only reported back. It does not change how the exception behaves.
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
      // The description holds only the function name, so pass something that identifies the call.
      return("Not applicable: [Function=" + m_theFunction + "]");
   }
}
