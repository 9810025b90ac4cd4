package com.jalderia.fabgui.services.core;

import com.jalderia.fabgui.common.DateUtil;
import com.jalderia.fabgui.common.data.ParameterBase;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.interceptor.InvocationContext;

import org.apache.log4j.Logger;

/**
 * Shared helpers for the interceptors; every failure is swallowed or turned into text so
 * diagnostics never break the intercepted call.
 */
abstract class AbstractInterceptorBase {
    private static final Set<Class<?>> KNOWN_CLASSES = new HashSet<Class<?>>();
    /**
     * Strings longer than this many characters are cut, e.g. a 2000-character string logs its
     * first 1024 followed by "...\" (truncated)".
     */
    private static final int PARAM_LEN = 1024;

    static {
        // Only these wrapper types print via toString; any other type except String and Date
        // prints as "?".
        KNOWN_CLASSES.add(Boolean.class);
        KNOWN_CLASSES.add(Integer.class);
        KNOWN_CLASSES.add(Long.class);
    }
    private final DateUtil dateUtil = new DateUtil();

    /**
     * Log a message to the Log4j Logger associated with the invocation
     * context's declaring class.
     *
     * @param prefix
     * @param ctx
     * @param parameterInfo
     * @param e
     */
    protected final void log(final String prefix,
            final InvocationContext ctx,
            final String parameterInfo,
            final Exception e) {
        try {
            // The logger comes from the method's declaring class, so each service logs under its
            // own category.
            final Logger log = Logger.getLogger(ctx.getMethod().getDeclaringClass());
            final String methodName = ctx.getMethod().getName();
            final String exceptionInfo = e == null ? "" : " => " + e.toString();

            log.info(prefix + methodName + " - " + parameterInfo + exceptionInfo);

            // in case of an exception, log the stack also:
            if (exceptionInfo.length() > 0) {
                log.debug(exceptionInfo, e);
            }
        } catch (final Throwable t) {
            // don't allow the log to cause any problems:
        }
    }

    /**
     * Get information about the parameters from the invocation context.
     *
     * @param ctx - the context
     * @return the information string.
     */
    protected final String getParameterInfo(final InvocationContext ctx) {
        try {
            final Object[] parameters = ctx.getParameters();
            final String parameterInfo;

            // Only a single ParameterBase argument is described; any other argument list yields an
            // empty string.
            if (parameters.length == 1 && parameters[0] instanceof ParameterBase) {
                final ParameterBase param = (ParameterBase) parameters[0];
                parameterInfo = param.getParameterInfo();
            } else {
                parameterInfo = "";
            }

            return parameterInfo;
        } catch (final Throwable t) {
            // Errors here become the log text instead of propagating; the message itself may be
            // null.
            return t.getMessage();
        }
    }

    /**
     * Provide parameter information based on the type of the parameters
     * themselves.
     *
     * @param parameters - the invoked method parameters
     * @return the string of parameters
     */
    private String getParameterInfo(Object[] parameters) {
        try {
            final StringBuilder buf = new StringBuilder();
            String prefix = "";

            // Parameters are joined with ", " and a null parameter shows as "<null>", e.g. (null,
            // 5) gives "<null>, 5".
            for (final Object param : parameters) {
                final String paramString;

                if (param == null) {
                    paramString = "<null>";
                } else if (KNOWN_CLASSES.contains(param.getClass())) {
                    paramString = param.toString();
                } else
                {
                    if (param instanceof String) {
                        String s = param.toString();
                        if (s.length() > PARAM_LEN) {
                            paramString = "\"" + s.substring(0, PARAM_LEN) + "...\" (truncated)";
                        } else {
                            paramString = "\"" + s + "\"";
                        }
                    } else if (param instanceof Date) {

                        paramString = dateUtil.toIsoDateTimeString((Date) param);
                    } else {
                        paramString = "?";

                    }
                }

                buf.append(prefix).append(paramString);
                prefix = ", ";
            }

            return buf.toString();
        } catch (final RuntimeException e) {
            // A failing toString or date conversion degrades to this text rather than failing the
            // call.
            return "Exception evaluating parameters (" + e.toString() + ")";
        }
    }

}
