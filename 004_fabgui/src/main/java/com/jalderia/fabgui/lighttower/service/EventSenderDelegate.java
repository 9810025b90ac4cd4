package com.jalderia.fabgui.lighttower.service;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.util.Hashtable;

/***************************************************************
** The EventSenderDelegate.                                   **
***************************************************************/
public interface EventSenderDelegate {
 	/*************************************************************
 	** Creates an UIEvent and delivers it to the Services.      **
 	**                                                          **
 	** Arguments: theEventClass [UIEvent(Class)]                **
 	**            theEventCode  [UIEvent(Code)]                 **
 	**            theName       [UIEvent(Name)]                 **
 	**            theParam      [UIEvent(Parameter)]            **
 	** Result = none                                            **
 	** Exceptions:                                              **
 	**  UIException ...      General exception                  **
    **************************************************************/
	public void sendEvent(String theEventClass,String theEventCode,String theName,Hashtable theParam) throws UIException;
}
