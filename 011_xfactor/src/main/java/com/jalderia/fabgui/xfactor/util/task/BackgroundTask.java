package com.jalderia.fabgui.xfactor.util.task;

import com.jalderia.fabgui.xfactor.util.events.ExceptionListener;
import com.jalderia.fabgui.xfactor.util.events.TaskListener;

import java.util.Map;

/**
 * A BackgroundTask provides the basic functionality for
 * background tasks, regardless of what they do. Just like with
 * a {@link java.util.concurrent.Callable}, it's only supposed to execute a task with no more complex
 * functionalities like cancelation or progress report. Incorporation of these feature should take
 * place outside of this interface. 
 */
public interface BackgroundTask {
	public void addTaskListener(TaskListener listener);
	public void removeTaskListener(TaskListener listener);
	
	public void addExceptionListener(ExceptionListener listener);
	public void removeExceptionListener(ExceptionListener listener);
	
	/**
	 * Implementations may run the task asynchronously and return before it finishes.
	 */
	public void execute(final Map<String, Object> binding) throws Exception;
	
	/**
	 * Resets the task state and so the task can be rerun (if is repeatable).<br/>
	 * No task information is discarded, only it's execution state is cleared:
	 * <br/>
	 * <ul>
	 * <li>critical task parameters (for Cancelable: like initially cancelable)</li>
	 * <li>task description </li>
	 * <li>current parameters (objects to act upon, and data set by the user and needed by the task) </li>
	 * <li>running state (like cancelable)</li>
	 * <li>did the task finish</li>
	 * <li>did the task fail</li>
	 * <li>task listeners</li>
	 * <li>initialization state of the task</li>
	 * </ul>
	 * <br/>
	 * @throws IllegalStateException Thrown if the execution state can't be cleared due to a current running state. 
	 */
	public void reset() throws IllegalStateException;
	
	/**
	 * The name is not supplied by the abstract base classes; each concrete task defines it.
	 */
	public String getName();
	public String getDescription();

	/**
	 * A disabled task cannot be executed; execute rejects it.
	 */
	public boolean isEnabled();

	/** Did the task parameters were set and it's ready to execution */
	public boolean isInitialized();
	/** Is the task now running? */
	public boolean isRunning();
	/** Did the task failed? */
	public boolean isFailed();
	/** Did the task finished? */
	public boolean isFinished();
	/**
	 * If false, a finished task cannot be reset or run again.
	 */
	public boolean isRepeatable(); 
}
