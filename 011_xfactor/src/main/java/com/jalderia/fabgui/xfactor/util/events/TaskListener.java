/*
 * Receives the TaskEvents a background task fires at each lifecycle step.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventListener;

public interface TaskListener extends EventListener{
	public void taskEventOccurred(TaskEvent event);
}
