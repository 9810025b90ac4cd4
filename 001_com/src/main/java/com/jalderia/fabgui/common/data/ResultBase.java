package com.jalderia.fabgui.common.data;

import java.io.Serializable;

/**
 * The outcome of a service call: its status, an error code and the parameters that the error
 * code's text is formatted with.
 *
 * @param <E> the error codes of the service.
 */
public abstract class ResultBase<E extends ErrorCodeBase> implements Serializable {

	/**
	 * Serialising a result also serialises its parameters, so each one must be Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public enum Status { OK, ERROR }

	private final Status status;

	private final E errorCode;

	private final Object[] params;

	/**
	 * The params array is kept as passed in and is never copied, and getParams returns the same
	 * array.
	 */
	protected ResultBase(Status status, E errorCode, Object... params) {
		this.status = status;
		this.errorCode = errorCode;
		this.params = params;
	}

	public Status getStatus() {
		return status;
	}

	public boolean isOk() {
		return status == Status.OK;
	}

	public E getErrorCode() {
		return errorCode;
	}

	public Object[] getParams() {
		return params;
	}

	/**
	 * @return the text of the error code, formatted with the parameters.
	 */
	public String getErrorText() {
		// The error code formats the parameters in the order they were given to the constructor.
		return errorCode.getErrorText(params);
	}
}
