/*
 * Lifecycle points a task reports to its listeners through TaskEvent.
 */
package com.jalderia.fabgui.xfactor.util.events;

public enum TaskEventKind {
	BEFORE_EXECUTION,
	AFTER_EXECUTION,
	
	BEFORE_CANCEL,
	AFTER_CANCELED,
	
	INSTANT_MESSAGE,
	INSTANT_ERROR,
	
	SUSPEND,
	RESUME,
}
