/*
 * Adds progress reporting to a background task: subclasses call the fire methods from onExecute,
 * and each registered ProgressListener receives a message, detail line or percentage wrapped in a
 * GenericEvent. Two switches gate delivery, reporting for all three and reportingDetails
 * additionally for detail lines; their constructor values are kept so reset restores them.
 */
package com.jalderia.fabgui.xfactor.util.task;

import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.ProgressListener;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractReportingTask extends AbstractBackgroundTask implements ProgressReporter {
	private final CopyOnWriteArraySet<ProgressListener> progressListeners = new CopyOnWriteArraySet<ProgressListener>();
	private volatile boolean initReporting = true;
	private volatile boolean initReportingDetails = true;
	private volatile boolean reporting = true;
	private volatile boolean reportingDetails = true;

	protected AbstractReportingTask(boolean reporting, boolean reportingDetails) {
		super();
		this.initReporting = reporting;
		this.reporting = reporting;
		this.initReportingDetails = reportingDetails;
		this.reportingDetails = reportingDetails;
	}
	
	

	@Override
	public synchronized void reset() throws IllegalStateException {
		super.reset();
		this.reporting = initReporting;
		this.reportingDetails = initReportingDetails;
	}



	@Override
	public boolean isReporting() {
		return reporting;
	}
	
	protected synchronized void setReporting(boolean reporting){
		this.reporting = reporting;
	}

	@Override
	public boolean isReportingDetails() {
		return reportingDetails;
	}
	
	protected void setReportingDetails(boolean reportingDetails){
		this.reportingDetails = reportingDetails;
	}

	protected void fireAddDetailedProgressLine(String line) {
		// Needs both switches; with reporting on but reportingDetails off, messages and
		// percentages still go out while detail lines are dropped.
		if (reporting && reportingDetails) {
			for (ProgressListener l : progressListeners) {
				l.addDetailedLine(new GenericEvent<String>(this, line));
			}
		}
	}

	protected void fireSetProgressMessage(String message) {
		if (reporting) {
			for (ProgressListener l : progressListeners) {
				l.setMessage(new GenericEvent<String>(this, message));
			}
		}
	}

	protected void fireSetProgressPercentage(double percentage) {
		if (reporting) {
			for (ProgressListener l : progressListeners) {
				l.setPercentage(new GenericEvent<Double>(this, percentage));
			}
		}
	}
	
	@Override
	public void addProgressListener(ProgressListener listener) {
		progressListeners.add(listener);
	}

	@Override
	public void removeProgressListener(ProgressListener listener) {
		progressListeners.remove(listener);
	}
}
