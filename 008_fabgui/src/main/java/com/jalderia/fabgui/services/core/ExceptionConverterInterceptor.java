package com.jalderia.fabgui.services.core;

import com.jalderia.fabgui.services.exception.ServerInvocationException;

import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJBException;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Replaces any exception whose cause chain holds an EJBException with a ServerInvocationException;
 * other exceptions pass through unchanged.
 */
public final class ExceptionConverterInterceptor extends AbstractInterceptorBase {
	private static final Set<Class<? extends Exception>> convertTriggerExceptions;

	static {
		convertTriggerExceptions = new HashSet<Class<? extends Exception>>();
		convertTriggerExceptions.add(EJBException.class);
	}

	@AroundInvoke
	public Object intercept(final InvocationContext ctx) throws Exception {
		try {
			return ctx.proceed();
		} catch (final Exception e) {
			// The whole cause chain is checked, so an EJBException nested at any depth triggers
			// conversion.
			final Throwable[] throwables = ExceptionUtils.getThrowables(e);
			final Exception exceptionToThrow;

			if (triggerExceptionConversion(throwables)) {
				exceptionToThrow = handleException(ctx, e);
			} else {
				exceptionToThrow = e;
			}

			throw exceptionToThrow;
		}
	}

	/**
	 * Answer whether or not the specified throwable is meant to trigger
	 * an exception conversion.
	 *
	 * @param throwable the throwable to check
	 * @return true if a trigger
	 */
	private boolean isConvertTriggerClass(final Throwable throwable) {
		for (Class<? extends Exception> exceptionClass : convertTriggerExceptions) {
			// isInstance also matches subclasses of the registered trigger classes.
			if (exceptionClass.isInstance(throwable)) {
				return true;
			}
		}

		return false;
	}

	private boolean triggerExceptionConversion(final Throwable[] throwables) {
		for (Throwable throwable : throwables) {
			if (isConvertTriggerClass(throwable)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Log the exception and return a new Exception to throw up the stack.
	 *
	 * @param ctx
	 * @param e
	 * @return the exception to throw
	 */
	private Exception handleException(final InvocationContext ctx, final Exception e) {
		final String parameterInfo = getParameterInfo(ctx);
		log("EXCEPTION: ", ctx, parameterInfo, e);

		// converting to a kind client understands but should still provide debug information:
		final String message = getMessage(ctx, e);
		// The new exception carries the message, the parameter info and the full stack trace as
		// text, so the client needs none of the server's exception classes.
		final Exception newException = new ServerInvocationException(message, parameterInfo, ExceptionUtils.getFullStackTrace(e));

		return newException;
	}

	/**
	 * Get the explanation string for the exception being thrown.
	 *
	 * @param ctx
	 * @param e
	 * @return the string describing the problem
	 */
	private String getMessage(final InvocationContext ctx, final Exception e) {
		final Class<?> targetClass = ctx.getMethod().getDeclaringClass();
		final String className = targetClass.getName();
		final String methodName = ctx.getMethod().getName();
		final String name = className + '#' + methodName + "()";
		final StringBuilder messageBuilder = new StringBuilder(name);

		// for each of the throwables, concatenate a little bit of information:
		final Throwable[] throwables = ExceptionUtils.getThrowables(e);

		for (final Throwable throwable : throwables) {
			// Always true, because the builder starts with the method name; every entry is
			// therefore preceded by " | ", e.g. "Svc#run() | EJBException: x | SQLException: y".
			if (messageBuilder.length() > 0) {
				messageBuilder.append(" | ");
			}

			messageBuilder.append(throwable.getClass().getSimpleName()).append(": ").append(throwable.getMessage());
		}

		// how this exception is explained:
		return messageBuilder.toString();
	}
}
