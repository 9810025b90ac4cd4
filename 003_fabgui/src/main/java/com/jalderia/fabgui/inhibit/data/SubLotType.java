package com.jalderia.fabgui.inhibit.data;

import java.io.Serializable;

/**
 * A sub lot type (name and description) that an inhibit may be restricted to.
 */
public class SubLotType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String description;

	/**
	 * Both values are kept as given and may be null; getSubLotList fills them from the NAME and
	 * DESCRIPTION columns.
	 */
	public SubLotType(final String name, final String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
