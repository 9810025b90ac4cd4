package com.jalderia.fabgui.shipping.util;

public interface IRunningListener
{
	/** 
	 * Log information that a job was started. 
	 */
	public void handleJobStarted();

	/** 
	 * Log information that a job was stopped. 
	 */
	public void handleJobFinished();
}
