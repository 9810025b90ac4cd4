/*
 * Declares how objects bind a UIAction to an event named by group, source and event name, unbind
 * it, fire such an event and list bindings.
 */
package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.UIConstants;

public interface UIEventInterface extends UIConstants
	{
	void setEvent(UIObjectInterface theObject,String theGroup,String theSource,String theEvent,UIAction theAction) throws UIException;
	void removeEvent(UIObjectInterface theObject,String theGroup,String theSource,String theEvent) throws UIException;
	/**
	 * Removes all of one object's bindings at once; UIDialogAdapter calls this before registering
	 * its event actions again.
	 */
	void removeEvent(UIObjectInterface theObject) throws UIException;
	void fireEvent(String theGroup,String theSource,String theEvent) throws UIException;
	String[] listEvents(boolean theDetails);
	} // UIEventInterface
