/*
 * Lets callers subscribe to a task's progress and see whether messages and detail lines are
 * currently delivered.
 */
package com.jalderia.fabgui.xfactor.util.task;

import com.jalderia.fabgui.xfactor.util.events.ProgressListener;

public interface ProgressReporter {
	public void addProgressListener(ProgressListener listener);
	public void removeProgressListener(ProgressListener listener);
	
	public boolean isReporting();
	public boolean isReportingDetails();
}
