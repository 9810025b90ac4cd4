package com.jalderia.fabgui.lotctrl.mes;

import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;

/**
 * Indicate that a call to the MES failed.
 *
 */
@SuppressWarnings("serial")
public class MesCallFailedException extends ServiceExecutionException {

	/**
	 * Raw SiView return code, kept as a string because it may not parse as a number.
	 */
	private final String returnCode;

	/**
	 * Constructor
	 *
	 * @param reason
	 * @param theException
	 * @param returnCode
	 *            The return code from SiView
	 */
	public MesCallFailedException(String service, String returnCode,
			String reason, Exception theException) {
		super(service, reason, theException);
		this.returnCode = returnCode;
	}

	public MesCallFailedException(String service, String returnCode,
			String reason) {
		// Used by checkErrorCode when there is no underlying cause to chain.
		super(service, reason);
		this.returnCode = returnCode;
	}

	/**
	 * @return The return code from SiView
	 */
	public String getReturnCode() {
		return returnCode;
	}

}
