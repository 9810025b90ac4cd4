/*
 * Static holder shared by the whole process for the "EventManager" thread group, the current
 * EventManager and a Vector of secondary event manager names.
 */
package com.jalderia.fabgui.event;

import java.util.Vector;

public final class RuntimeParameters {
	private static ThreadGroup threadGroup = new ThreadGroup("EventManager");
	private static EventManager theEM = null;
	private static Vector secondaryEM = new Vector();
	
	public static ThreadGroup getThreadGroup() {
		return threadGroup;
	}
	public static EventManager getEventManager() {
		return theEM;
	}
	public static void setEventManager(EventManager theEM) {
		RuntimeParameters.theEM = theEM;
	}
	/**
	 * Returns the live Vector, not a copy.
	 */
	public static Vector getSecondaryEMs() {
		return secondaryEM;
	}
	/**
	 * Duplicates are accepted; removeSecondaryEM then drops only the first matching occurrence.
	 */
	public static void addSecondaryEM(String secondaryEM) {
		RuntimeParameters.secondaryEM.add(secondaryEM);
	}
	public static void removeSecondaryEM(String secondaryEM) {
		if (RuntimeParameters.secondaryEM.contains(secondaryEM)) {
			RuntimeParameters.secondaryEM.remove(secondaryEM);
		}
	}

}
