package com.jalderia.fabgui.scheduler_new.gui.window;

/**
 * The interface is used to indicate the activity type.
 * 
 */

public interface ISchedulerPanel {
	/**
	 * Indicates activity.
	 */
	public void indicateActivity();

	/**
	 * Indicates inactivity.
	 */
	public void indicateInactivity();
}
