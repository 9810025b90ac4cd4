/*
 * Tells a TaskListener which lifecycle step a task reached, with an optional tag;
 * AbstractBackgroundTask passes the exception as tag for INSTANT_ERROR and null for its start, end
 * and cancel events.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventObject;

public class TaskEvent extends EventObject{
	private static final long	serialVersionUID	= 4100086002547481954L;
	private final TaskEventKind	eventKind;
	private final Object		tag;

	public TaskEvent(Object source, TaskEventKind eventKind){
		this(source, eventKind, null);
	}
	
	public TaskEvent(Object source, TaskEventKind eventKind, Object tag) {
		super(source);
		
		this.eventKind = eventKind;
		this.tag = tag;
	}
	
	public TaskEventKind getEventKind(){
		return eventKind;
	}
	
	public Object getTag(){
		return tag;
	}
}
