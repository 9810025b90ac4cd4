package com.jalderia.fabgui.xfactor.data.service;

import com.jalderia.fabgui.xfactor.data.orm.EntityValidationResult;

/**
 * Implemented by entities whose keys can be validated.
 */
public interface ValidationExtension {
	
	/**
	 * Gets the validation result.
	 *
	 * @return the {@code EntityValidationResult}
	 */
	public EntityValidationResult getValidationResult();
}
