package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**<BR><BR><CODE><B>Class <I>NotPermittedException</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIException</CODE> exception. It
      will be thrown if no permission exists.
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIException.html">
                         com.jalderia.fabgui.webgui.plugin.UIException</A>
      </CODE><BR>
   **/

public class NotPermittedException extends UIException 
{
   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      // Fixed text with no fields. The message is the same wherever this is thrown.
      return("No permission to connect to server.");
   }
}
