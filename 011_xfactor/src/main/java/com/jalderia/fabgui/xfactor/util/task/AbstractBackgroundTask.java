/*
 * Runs a subclass's onExecute on a new worker thread and reports lifecycle steps and exceptions to
 * listeners. execute validates the state, calls reset, then starts the worker, which fires
 * BEFORE_EXECUTION, runs onExecute and in a finally block marks the task finished, fires
 * AFTER_EXECUTION and clears workerThread. Exception listeners decide whether a thrown exception
 * makes the task count as failed.
 */
package com.jalderia.fabgui.xfactor.util.task;

import com.jalderia.fabgui.xfactor.util.events.ExceptionEvent;
import com.jalderia.fabgui.xfactor.util.events.ExceptionListener;
import com.jalderia.fabgui.xfactor.util.events.TaskEvent;
import com.jalderia.fabgui.xfactor.util.events.TaskEventKind;
import com.jalderia.fabgui.xfactor.util.events.TaskListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listener sets are copy-on-write sets; adding the same listener twice registers it once.
 */
public abstract class AbstractBackgroundTask implements BackgroundTask {
	private final CopyOnWriteArraySet<TaskListener> taskListeners = new CopyOnWriteArraySet<TaskListener>();
	private final CopyOnWriteArraySet<ExceptionListener> exceptionListeners = new CopyOnWriteArraySet<ExceptionListener>();
	private volatile Thread workerThread = null;
	private volatile String description = ""; 
	private volatile boolean enabled = true;
	private volatile boolean initialized = false;
	private volatile boolean running = false;
	private volatile boolean finished = false;
	private volatile boolean failed = false;
	
	@Override
	public synchronized void reset() throws IllegalStateException {
		if(isFinished() && !isRepeatable()){
			throw new IllegalStateException("Can't reset task! The task is not repeatable! Once it's finished it cannot be rerun or reset.");
		}else if(isRunning()){
			throw new IllegalStateException("Can't reset task! Reset is not possible while the task is running!!");
		}
		this.finished = false;
		this.failed = false;
	}
	
	protected void onBeforeExecution(){
		fireTaskEvent(TaskEventKind.BEFORE_EXECUTION, null);
	}

	protected void onAfterExecution(){
		fireTaskEvent(TaskEventKind.AFTER_EXECUTION, null);
	}
	
	protected abstract void onExecute(final Map<String, Object> binding) throws Exception;
	
	@Override
	public synchronized void execute(final Map<String, Object> binding) throws Exception {
		// Checked in this order: disabled, busy, uninitialized; busy also tests workerThread
		// because running is only set once the new thread runs, so a second call right after start
		// is still refused. reset then throws for a finished, non-repeatable task.
		if(!isEnabled()){
			throw new IllegalStateException("Can't execute task! The task is not enabled.");
		} else if(isRunning() || workerThread != null){
			throw new IllegalStateException("Can't execute task! The task is already running.");
		} else if(!isInitialized()){
			throw new IllegalStateException("Can't execute task! The task hasn't been initialized!");
		}
		reset();

		this.workerThread = new Thread(new BackgroundTaskTaskThreadGroup(), new Runnable() {
			@Override
			public void run() {
				onBeforeExecution();
				finished = false;
				running = true;
				try {
					onExecute(binding);
				} catch (Exception ex) {
					fireTaskEvent(ex);
				} finally {
					// Runs on success or exception: flags change before AFTER_EXECUTION so
					// listeners see running false and finished true, and workerThread is cleared
					// last so execute may start again.
					running = false;
					finished = true;
					onAfterExecution();
					workerThread = null;
				}
			}
		});
		
		workerThread.start();
	}
	
	protected Thread getWorkerThread(){
		return workerThread;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description){
		this.description = description;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}
	
	protected synchronized void setInitialized(boolean initialized){
		this.initialized = initialized;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public boolean isFailed() {
		return failed; 
	}
	
	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public abstract boolean isRepeatable();

	@Override
	public void addTaskListener(TaskListener listener) {
		taskListeners.add(listener);
	}


	@Override
	public void removeTaskListener(TaskListener listener) {
		taskListeners.remove(listener);
	}

	protected void fireTaskEvent(TaskEventKind event, Object tag){
		for (TaskListener l : taskListeners){
			l.taskEventOccurred(new TaskEvent(this, event, tag));
		}
	}
	
	@Override
	public void addExceptionListener(ExceptionListener listener) {
		exceptionListeners.add(listener);
	}

	@Override
	public void removeExceptionListener(ExceptionListener listener) {
		exceptionListeners.remove(listener);
	}

	/**
	 * Each listener gets its own event carrying whether an earlier one already marked it handled.
	 * failed turns true if any listener leaves its event fatal, the default, and also when there
	 * are no listeners; a later listener cannot clear it. INSTANT_ERROR fires only if none marked
	 * it handled. Example: the first listener sets fatal false and handled true, the second does
	 * nothing; the second event starts handled but fatal, so failed becomes true and no
	 * INSTANT_ERROR fires.
	 */
	protected void fireTaskEvent(Throwable ex){
		boolean handled = false;
		if(exceptionListeners.size() > 0){
			for (ExceptionListener l : exceptionListeners){
				ExceptionEvent event = new ExceptionEvent(this, ex);
				event.setHandled(handled);
				l.exceptionThrown(event);
				failed |= event.isFatal(); 
				handled |= event.isHandled();
			}
		}else{
			failed |= new ExceptionEvent(this, ex).isFatal();
		}
		
		if(!handled){
			fireTaskEvent(TaskEventKind.INSTANT_ERROR, ex);
		}
	}
	
	
	/**
	 * Gives the worker an uncaughtException hook, so throwables that are not Exceptions still
	 * reach fireTaskEvent, after the finally block has already fired AFTER_EXECUTION.
	 */
	class BackgroundTaskTaskThreadGroup extends ThreadGroup{
		public BackgroundTaskTaskThreadGroup() {
			super("AbstractBackgroundTask Exception Handler");
		}
		
		
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			fireTaskEvent(e);
		}
		
	}
}
