package com.jalderia.fabgui.webgui.exception;

import com.jalderia.fabgui.webgui.plugin.UIException;

/**<BR><BR><CODE><B>Class <I>OutOfVersionException</I></B></CODE><BR><CODE>
      This class implements an <CODE>UIException</CODE> exception. It
      will be thrown if the client software is too old for this server.
      </CODE><BR><CODE>
      => <A HREF="com.jalderia.fabgui.webgui.plugin.UIException.html">
                         com.jalderia.fabgui.webgui.plugin.UIException</A>
      </CODE><BR>
   **/

public class OutOfVersionException extends UIException 
{
   // Public methods and accessors
   ///////////////////////////////////////////////////////////////////////
   // Method UIException
   public String getDescription()
   {
      // Fixed text with no fields, so the versions that were compared do not appear here.
      return("The client software version is not longer supported.");
   }
}
