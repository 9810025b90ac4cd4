package com.jalderia.fabgui.xfactor.service.odd;

import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.xfactor.data.dto.LotCalculationDto;
import com.jalderia.fabgui.xfactor.data.service.CalculationEventService;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Thread that, until it is interrupted, hands the next pending lot calculation to any free worker
 * and unschedules the lot's events once that worker is done.
 */
public class ODDCalculationDispatcher extends Thread {

	/**
	 * a delay of 10 seconds.
	 */
	private static final long PERIOD_WAITING_FOR_THREADS_TO_FINISH_IN_MSEC = 10 * 1000;

	private static final long RETRY_DELAY_IN_MIN = 10;

	private CalculationEventService service;

	private AbstractPlugInServlet servlet;

	private final Logger log = Logger.getLogger(ODDCalculationDispatcher.class);

	private Set<ODDCalculator> availableWorkers;

	private long delay;

	private long registeredWorkers;

	public ODDCalculationDispatcher(final CalculationEventService service,
			final AbstractPlugInServlet servlet)
	{
		initialize(service, servlet);
	}

	private void initialize(final CalculationEventService service,
			final AbstractPlugInServlet servlet) {

		availableWorkers = Collections
				.synchronizedSet(new HashSet<ODDCalculator>());

		this.service = service;
		this.servlet = servlet;
	}

	public void register(final ODDCalculator worker) {

		worker.register(availableWorkers);
		// The count is compared with the available set size to tell whether all workers are idle,
		// so each worker must be registered exactly once.
		registeredWorkers++;
	}

	@Override
	public void run() {

		log.info("starting lot calculation dispatching...");
		while (true) {
			try {

				// With calculation disabled or no workers, the loop below is skipped and the
				// thread only sleeps for the retry delay, 10 minutes by default.
				if (isOddCalculationEnabled() && this.registeredWorkers != 0) {

					// dispatch without waiting
					delay = 0;
				} else {
					delay = getRetryDelayInMsec();
				}

				
				while (!availableWorkers.isEmpty() && isOddCalculationEnabled()) {
					
					LotCalculationDto nextCalc = service.findNextLotCalculation();
					ODDCalculator nextWorker = null;
					
					if (nextCalc != null) {
						log.info("Dispatch calculation: " + nextCalc.toString());
						// get thread-safe access to the available worker set.
						synchronized (availableWorkers) {
							// get any available worker.
							nextWorker = availableWorkers.iterator().next();
						}
						// A worker back in the set may still hold the lot it just finished; its
						// events are unscheduled before it takes the new lot.
						finishAndReset(nextWorker);
					
						nextWorker.prepare(nextCalc);
						// A new thread per dispatch; the worker leaves the available set in
						// prepare and comes back when run ends.
						new Thread(nextWorker).start();
					} else {	
						log.debug("no calculation to dispatch.");
						// Some workers are still busy, so the loop waits the finish period, 10
						// seconds by default, and checks again instead of clearing locks.
						if (availableWorkers.size() != registeredWorkers) {
								try {
									// sleep before checking if the workers have finished their work.
									// this delay will not affect event dispatching, since this happens
									// asynchronously (as long as there is one free worker).
									sleep(getFinishPeriodInMsec());
									continue;
								} catch (final InterruptedException intEx) {
									// stop: the servlet's destroy interrupts the dispatcher.
									log.warn("ODD calculation dispatching got interrupted while"
											+ " waiting to finish open threads. Exiting...");
									return;
								}
							}
							// get thread-safe access to the available worker set.
							synchronized (availableWorkers) {
								// finish off the work of all the workers in the set.
								for (final ODDCalculator worker : availableWorkers) {
									finishAndReset(worker);
								}
							}
							// remove locks for possibly not finished calculations.
							service.clear();
							delay = getRetryDelayInMsec();
							log.debug("All calculations dispatched and finished. Dispatch continues at "
									+ formatDate(new Date(System
											.currentTimeMillis()
											+ delay)));
							break;
					}
				}
						
				try {
					sleep(delay);
				} catch (InterruptedException e) {
					// stop: the servlet's destroy interrupts the dispatcher.
					log.warn("ODD calculation dispatching got interrupted"
							+ " while waiting for events to pile up. Exiting...");
					return;
				}
			} catch (final RuntimeException runtimeException) {
				// to stay in absolute control of what happens in here we
				// catch all runtime exceptions and keep the thread running.
				// services may be temporarily unavailable (e.g. db)
				// and might thereby cause critical errors in the worker process.
				// if this happens we want to continue with our lifecycle.
				log.error("unexpected error during event dispatching: "
						+ runtimeException.getMessage());
				log.debug(Helper
						.getStackTraceInformations(runtimeException));
				log.info("Dispatcher will attempt to recover and continue in "
						+ TimeUnit.MILLISECONDS
								.toSeconds(getFinishPeriodInMsec())
						+ " seconds...");
				try {
					sleep(getFinishPeriodInMsec());
					// continue execution.
				} catch (InterruptedException e) {
					// stop: the servlet's destroy interrupts the dispatcher.
					log.warn("ODD calculation got interrupted while delaying"
							+ " entering next dispatch loop. Exiting...");
					return;
				}
			}
		}
	}

	/**
	 * if the worker is done, removes all scheduled events pertaining to the
	 * finished lot. Resets the worker in any case.
	 * 
	 * @param worker
	 *            the worker to finish and reset.
	 */
	private void finishAndReset(final ODDCalculator worker) {

		if (worker.isDone()) {
			try {
				String finishedLotId = worker.get();
				if (finishedLotId != null) {
					long deletedEvents = service
							.unscheduleEventsForLotId(finishedLotId);
					log.debug(new StringBuilder()
							.append("Calculation finished for lotId=")
							.append(finishedLotId).append(".")
							.append(" Removed ").append(deletedEvents)
							.append(" trigger events from scheduler.")
							.toString());
				}
			} catch (final InterruptedException e) {
				log
						.error("Lot calculation worker got unexpectedly interrupted. Will re-attempt calculation when lock times out.");
			} catch (final ExecutionException e) {
				log
						.error("Unexpected error retrieving lot calculation worker result. Will re-eattempt calculation when lock times out.");
				log.debug(Helper.getStackTraceInformations(e));
			}
		}
		// Reset runs even when the worker is not done, which drops its lot reference.
		worker.reset();
	}

	boolean isBusy() {

		// Zero delay means calculation is enabled and workers are registered; it does not say a
		// calculation is running.
		if (delay == 0) {

			return true;
		} else {

			return false;
		}
	}

	private long getFinishPeriodInMsec() {

		// The system property is in milliseconds; a non-numeric value throws
		// NumberFormatException, which the run loop catches.
		return Long.parseLong(System.getProperty(
				"fabgui.fodms.service.odd.finishPeriod", Long
						.toString(PERIOD_WAITING_FOR_THREADS_TO_FINISH_IN_MSEC)));
	}

	private long getRetryDelayInMsec() {

		// The system property is in minutes; for example a value of 10 gives 600000 ms.
		return TimeUnit.MINUTES.toMillis(Long.parseLong(System.getProperty(
				"fabgui.fodms.service.odd.runPeriod", Long
						.toString(RETRY_DELAY_IN_MIN))));
	}

	private boolean isOddCalculationEnabled() {

		int enablement = servlet.getRuntimeNumber("EnableOddCalculation");
		// Any positive runtime number enables calculation; zero or negative disables it.
		if (enablement > 0) {
			return true;
		}
		return false;
	}

	private String formatDate(final Date date) {

		final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		return dateFormat.format(date);
	}
}
