package com.jalderia.fabgui.multihold.data;

import java.io.Serializable;

/**
 * Outcome of one hold transaction for one lot: the SiView return code ("0" is success) and its
 * message. The correlation id links the result back to the request row it was made for.
 */
public class MultiHoldResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String lotId;
	private final String returnCode;
	private final String message;
	/**
	 * Not final, because the id can be attached after construction.
	 */
	private long correlationId;

	/**
	 * Leaves the correlation id at 0 until setCorrelationId() is called.
	 */
	public MultiHoldResult(String lotId, String returnCode, String message) {
		this.lotId = lotId;
		this.returnCode = returnCode;
		this.message = message;
	}

	public MultiHoldResult(String lotId, String returnCode, String message, long correlationId) {
		this(lotId, returnCode, message);
		this.correlationId = correlationId;
	}

	public String getLotId() {
		return lotId;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getMessage() {
		return message;
	}

	public long getCorrelationId() {
		return correlationId;
	}

	/**
	 * Lets the caller stamp the id of the request row once the result exists.
	 */
	public void setCorrelationId(long correlationId) {
		this.correlationId = correlationId;
	}
}
