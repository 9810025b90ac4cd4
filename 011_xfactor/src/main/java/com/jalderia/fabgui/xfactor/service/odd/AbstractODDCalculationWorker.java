/*
 * Base for a worker that runs one lot calculation on its own thread and acts as a Future whose
 * result is the lot id. register stores a shared collection of free workers and adds itself to it.
 * prepare removes the worker from that collection and stores the lot. run calls the subclass's
 * calculateLot and then, in its finally block, marks itself done and adds itself back. reset
 * clears the lot, so get then returns null. Cancellation is not supported.
 */
package com.jalderia.fabgui.xfactor.service.odd;

import com.jalderia.fabgui.xfactor.data.dto.LotCalculationDto;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

public abstract class AbstractODDCalculationWorker implements
        ODDCalculator {

    private Logger  log = Logger.getLogger(AbstractODDCalculationWorker.class);

    /**
     * False from prepare until run finishes; true after run ends, whatever the outcome, and after
     * reset.
     */
    private boolean isDone;

    private LotCalculationDto calcDto;

    /**
     * Package-private and null until register; prepare and run throw IllegalStateException while
     * it is null.
     */
    Collection<ODDCalculator> busyWorkers;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalderia.fabgui.xfactor.service.odd.ODDCalculator#prepare(com.jalderia.fabgui
     * .xfactor.data.dto.LotCalculationDto)
     */
    @Override
    public void prepare(final LotCalculationDto calcDto) {

        if (busyWorkers == null) {
            throw new IllegalStateException("need to initialize workforce for registration.");
        }

        // Leaving the free collection before taking the lot keeps a dispatcher from handing this
        // worker a second lot while it is busy.
        busyWorkers.remove(this);
        this.calcDto = calcDto;
        isDone = false;

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalderia.fabgui.xfactor.service.odd.ODDCalculator#register(java.util.Collection)
     */
    @Override
    public void register(final Collection<ODDCalculator> workforceRegister) {

        busyWorkers = workforceRegister;
        workforceRegister.add(this);
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {

        // Always refuses, so a running calculation cannot be stopped through the Future interface.
        return false;
    }

    @Override
    public boolean isCancelled() {

        return false;
    }

    @Override
    public boolean isDone() {

        return isDone;
    }

    @Override
    public String get()
            throws InterruptedException, ExecutionException {

        // Null before prepare and after reset; otherwise the lot id, even if run has not finished.
        if (calcDto == null) {
            return null;
        }
        return calcDto.getLotId();
    }

    @Override
    public String get(final long timeout, final TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {

        // Waits only once, passing timeout straight to Thread.sleep, which reads it as
        // milliseconds.
        if (!isDone) {
            Thread.sleep(timeout);
        }

        if (isDone) {
            return get();
        }

        // Still not done after the wait gives null rather than a TimeoutException.
        return null;
    }

    @Override
    public void run() {

        if (busyWorkers == null) {
            throw new IllegalStateException("need to initialize workforce for registration.");
        }
        isDone = false;

        try {
            calculateLot(calcDto);
        } catch (RuntimeException runtimeException) {

            log.error("an unexpected exception occurred while calculating the ODDs of Lot[id=" + calcDto.getLotId() + "]: " + runtimeException.getMessage());
            log.debug(Helper.getStackTraceInformations(runtimeException));
            // a runtime exception still marks this calculation as 'done' and thereby
            // allows for the events of the lot to be removed.
            return;
        } finally {
            // Runs after success, after a caught RuntimeException and after an Error, so the
            // worker always returns to the free collection.
            isDone = true;
            busyWorkers.add(this);
        }
    }

    /**
     * Resets this calculation worker and removes the reference to its
     * current calculation.
     */
    @Override
    public void reset() {

        // Marks the worker done with no lot, so a later get gives null and no lot's events are
        // unscheduled for it.
        isDone = true;
        calcDto = null;
    }

    /**
     * Subclasses do the actual work here; run ignores the returned boolean.
     */
    abstract boolean calculateLot(LotCalculationDto calcDto);
}
