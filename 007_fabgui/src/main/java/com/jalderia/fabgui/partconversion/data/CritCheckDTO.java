package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;

/**
 * Result of one criteria check of a parts conversion request: the check's name, its status as
 * display name of a {@link CritCheckResultType} and a description of the outcome.
 */
public class CritCheckDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * This is the display name of a CritCheckResultType, not its database name. store() maps it
	 * back, and has() compares it ignoring case.
	 */
	private final String status;
	private final String description;

	public CritCheckDTO(String name, String status, String description) {
		this.name = name;
		this.status = status;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}
}
