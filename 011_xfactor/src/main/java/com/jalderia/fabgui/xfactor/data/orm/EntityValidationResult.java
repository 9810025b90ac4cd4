/*
 * Collects the kinds of error found for one entity in a set, so adding the same type twice keeps
 * it once; the result is valid exactly when no error has been added.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class EntityValidationResult implements Serializable {
	private static final long serialVersionUID = -477387873898198550L;

	public enum ErrorType {
		INTERNAL, DUPLICATE_ENTITY, OUTDATED_ENTITY, INVALID_FIELD, INVALID_BUSINESS_KEY
	}

	private Set<ErrorType> errorTypes = new HashSet<ErrorType>();

	public boolean isValid() {
		return errorTypes.isEmpty();
	}

	/**
	 * A null type is ignored and leaves validity unchanged.
	 */
	public void addError(ErrorType errorType) {
		if (errorType != null) {
			errorTypes.add(errorType);
		}
	}

	public Set<ErrorType> getErrors() {
		return errorTypes;
	}
}
