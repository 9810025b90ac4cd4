/*
 * Abstract serializable base whose getPfmName derives a name from the runtime subclass and whose
 * subclasses supply an info string.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

/**
 * This is the base class for all Parameter files.
 */
public abstract class ParameterBase implements Serializable {

	private static final long serialVersionUID = 1L;

	protected ParameterBase() {
	}

	/**
	 * Strips a trailing "Parameter": LotParameter gives "Lot", a class named just Parameter gives
	 * "", and other names come back unchanged.
	 */
	public final String getPfmName() {
		final String cutPrefix = "Parameter";
		final String className = this.getClass().getSimpleName();
		if(className.endsWith(cutPrefix)) {
			return className.substring(0, className.length() - cutPrefix.length());
		}

		return className;
	}

	public abstract String getParameterInfo();
}
