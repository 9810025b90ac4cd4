/*
 * Immutable, serializable reason code with its category, description and a secured flag.
 * ReasonCodeListRenderer shows the code and uses the description as the tooltip.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public final class ReasonCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String reasonCode;

	private final String category;

	private final String description;

	private final boolean secured;

	public ReasonCode(String reasonCode, String category, String description, boolean secured) {
		this.reasonCode = reasonCode;
		this.category = category;
		this.description = description;
		this.secured = secured;
	}

	public String getReasonCode() {
		return this.reasonCode;
	}

	public String getCategory() {
		return this.category;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean isSecured() {
		return this.secured;
	}

	/**
	 * Prints all four fields, for example ReasonCode[reasonCode = 'R1', category = 'C',
	 * description = 'D', secured = false].
	 */
	@Override
	public String toString() {
		return "ReasonCode[reasonCode = '" + this.reasonCode + "', category = '" + this.category + "', description = '" + this.description + "', secured = "
						+ this.secured + ']';
	}
}
