/*
 * Adds cancellation to a reporting task by interrupting its worker thread, and reports changes of
 * the cancelable flag to state listeners. The constructor's cancelable value is kept so reset can
 * restore it before each run, and cancel fires BEFORE_CANCEL and AFTER_CANCELED task events around
 * the interrupt.
 */
package com.jalderia.fabgui.xfactor.util.task;

import com.jalderia.fabgui.xfactor.util.events.CancelableStateListener;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;
import com.jalderia.fabgui.xfactor.util.events.TaskEventKind;

import java.util.HashSet;

public abstract class AbstractCancelableTask extends AbstractReportingTask implements Cancelable {
	private final HashSet<CancelableStateListener> stateListeners = new HashSet<CancelableStateListener>();
	private volatile boolean initCancelable = true;
	private volatile boolean cancelable = true;
	private volatile boolean canceled = false;

	protected AbstractCancelableTask(boolean reporting, boolean reportingDetails, boolean cancelable) {
		super(reporting, reportingDetails);
		this.initCancelable = cancelable;
		this.cancelable = cancelable;

	}

	@Override
	public synchronized void reset() throws IllegalStateException {
		super.reset();
		cancelable = initCancelable;
		this.canceled = false;
	}
	
	protected void onCancel(){
		fireTaskEvent(TaskEventKind.BEFORE_CANCEL, null);
	}
	
	protected void onCanceled(){
		fireTaskEvent(TaskEventKind.AFTER_CANCELED, null);
	}
	
	@Override
	public synchronized void cancel() {
		// Does nothing when no worker exists or the task is not cancelable. An interrupt only sets
		// the thread's interrupt flag, so onExecute must check it or use blocking calls that react
		// to it; canceled stays true even if the run then completes normally.
		Thread workerThread = getWorkerThread(); 
		if(workerThread != null && cancelable){
			onCancel();
			try{
				workerThread.interrupt();
				this.canceled = true;
				onCanceled();
			}catch(Exception ex){
				this.canceled = false;
			}
		}
	}

	@Override
	public boolean isCancelable() {
		return cancelable;
	}

	protected synchronized void setCancelable(boolean cancelable) {
		if (this.cancelable != cancelable) {
			this.cancelable = cancelable;

			fireCancelStateChanged(cancelable);
		}
	}

	@Override
	public boolean isCanceled() {
		return this.canceled;
	}

	@Override
	public void addCancelableStateListener(CancelableStateListener listener) {
		stateListeners.add(listener);
	}

	@Override	
	public void removeCancelableStateListener(CancelableStateListener listener) {
		stateListeners.remove(listener);
	}

	protected void fireCancelStateChanged(boolean newState) {
		for (CancelableStateListener l : stateListeners) {
			l.stateChanged(new GenericEvent<Boolean>(this, newState));
		}
	}
}
