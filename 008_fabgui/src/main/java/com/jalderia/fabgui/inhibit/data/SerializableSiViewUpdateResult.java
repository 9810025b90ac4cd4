/*
 * Result of an inhibit update, holding a status, an InhibitErrorCode and the inhibit id. The
 * no-arg constructor builds a success result, and the other builds an error result with a message.
 */
package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.common.data.ResultBase;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class SerializableSiViewUpdateResult extends ResultBase<InhibitErrorCode> {

	private static final long serialVersionUID = 1L;

	private String inhibitId;

	/**
	 * Starts as Status.OK with InhibitErrorCode.SUCCESS; inhibitId stays null until set.
	 */
	public SerializableSiViewUpdateResult() {
		super(Status.OK, InhibitErrorCode.SUCCESS);
	}

	public SerializableSiViewUpdateResult(final InhibitErrorCode errorCode, final String message) {
		super(Status.ERROR, errorCode, message);
	}

	public String getInhibitId() {
		return inhibitId;
	}

	public void setInhibitId(final String inhibitId) {
		this.inhibitId = inhibitId;
	}

	/**
	 * Prints only the inhibit id, not the status, code or message.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("Inhibit Id", inhibitId).toString();
	}

}
