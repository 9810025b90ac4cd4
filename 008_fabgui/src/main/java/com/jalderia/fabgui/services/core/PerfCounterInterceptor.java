package com.jalderia.fabgui.services.core;

import com.jalderia.fabgui.pfm.data.PFMEventObject;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

public class PerfCounterInterceptor {
    private static final String DEFAULT_CATEGORY = "FabGUI";

    @AroundInvoke
    public Object intercept(final InvocationContext ctx) throws Exception {
        // A null result means measuring could not start; the call still proceeds without
        // measurement.
        final PFMEventObject pfm = startMeasurement(ctx);

        try {
            return ctx.proceed();
        } finally {
            if (pfm != null) {
                // Runs in finally so the measurement is closed even when the call throws, always
                // reported with true.
                pfm.endMeasureServer(true);
            }
        }
    }

    /**
     * Start measuring by creating a PFM object, start the measurement, and
     * answering it.
     *
     * @param ctx
     * @return the PFM object to be closed before returning to the client
     */
    private PFMEventObject startMeasurement(final InvocationContext ctx) {
        try {
            final Class<? extends Object> target = ctx.getTarget().getClass();
            final PerfCounterMainCategory annotation = target.getAnnotation(PerfCounterMainCategory.class);
            // Falls back to "FabGUI" when the target class lacks the annotation.
            final String category = annotation == null ? DEFAULT_CATEGORY : annotation.name();
            final String targetName = target.getName();
            final String methodName = ctx.getMethod().getName();
            final PFMEventObject pfm = new PFMEventObject(category, targetName, methodName);

            pfm.startMeasure();

            return pfm;
        } catch (final Throwable t) {
            return null; // do our best to be safe
        }
    }
}
