package com.jalderia.fabgui.services.core;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * General logging interceptor for EJB method calls. Logs the begin and end of
 * each intercepted call and any exception thrown by it.
 */
public class LoggingInterceptor extends AbstractInterceptorBase {

    @AroundInvoke
    public Object intercept(final InvocationContext ctx) throws Exception {
        // Parameter info is computed once before the call and reused by all three log entries.
        final String parameterInfo = getParameterInfo(ctx);
        log("BEGIN: ", ctx, parameterInfo, null);

        try {
            return ctx.proceed();
        } catch (final Exception e) {
            log("EXCEPTION: ", ctx, parameterInfo, e);
            throw e; // rethrow the exception after logging it
        } finally {
            // END is logged on both normal and exceptional exit, after EXCEPTION when one occurs.
            log("END: ", ctx, parameterInfo, null);
        }
    }
}
