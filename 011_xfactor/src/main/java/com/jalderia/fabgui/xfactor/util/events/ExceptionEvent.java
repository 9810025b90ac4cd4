/*
 * Passes a throwable to ExceptionListeners with two flags they may change: fatal, true unless the
 * three-argument constructor says otherwise, and handled, initially false. AbstractBackgroundTask
 * reads both flags back after each listener returns to decide failure and further reporting.
 */
package com.jalderia.fabgui.xfactor.util.events;

import java.util.EventObject;

public class ExceptionEvent extends EventObject {
	private final Throwable	cause;
	private boolean			fatal			= true;
	private boolean			handled			= false;

	public ExceptionEvent(Object source, Throwable cause) {
		super(source);
		this.cause = cause;
	}

	public ExceptionEvent(Object source, Throwable cause, boolean fatal) {
		this(source, cause);
		this.fatal = fatal;
	}

	public Throwable getCause() {
		return cause;
	}

	public boolean isFatal() {
		return fatal;
	}

	public void setFatal(boolean fatal) {
		this.fatal = fatal;
	}

	public boolean isHandled() {
		return handled;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
