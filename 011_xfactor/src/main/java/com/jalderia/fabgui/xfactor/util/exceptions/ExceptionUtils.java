/*
 * Inspects JPA exceptions and their causes to classify a failed persistence operation.
 */
package com.jalderia.fabgui.xfactor.util.exceptions;

import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;
import javax.persistence.RollbackException;
import javax.validation.ConstraintViolationException;

public class ExceptionUtils{
	/**
	 * True for an OptimisticLockException or one held directly as the cause; a lock failure nested
	 * two or more levels deep gives false.
	 */
	public static boolean indicatesOutOfDate(RuntimeException exception){
		boolean rc = false;
		if(exception instanceof OptimisticLockException){
			rc = true;
		}else if(exception.getCause() != null && exception.getCause() instanceof OptimisticLockException){
			// the optimistic lock failure may be wrapped by another exception
			rc = true; 
		}
		return rc;
	}

	/**
	 * True only for the chain RollbackException, then a PersistenceException cause, then a
	 * javax.validation ConstraintViolationException beneath that; any other chain gives false.
	 */
	public static boolean indicatesDuplicate(RuntimeException exception){
		boolean rc = false; 
		if(exception instanceof RollbackException){
			Throwable cause = exception.getCause();
			if(cause != null && cause instanceof PersistenceException){
				Throwable causeOfCause = cause.getCause();
				if(causeOfCause != null && causeOfCause instanceof ConstraintViolationException){
					rc = true;
				}
			}
		}
		return rc;
	}
}
