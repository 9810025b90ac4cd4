/*
 * Writes DatabaseTransactions through the remote EiDbService, either synchronously with optional
 * retry or asynchronously through a queue drained by one background thread per writer. A subclass
 * supplies the queue and must call startUp to start that thread; until then, queued transactions
 * only wait. Both paths go through writeToDB, which sends all statements in one service call, logs
 * wait and execution times against 100 ms and 500 ms thresholds, and then notifies the
 * transaction's handler. Static helpers double single quotes for SQL literals and shorten the
 * result to a length.
 */
package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.EiDbService;
import com.jalderia.fabgui.ei.MachineConfigurationKeys;
import com.jalderia.fabgui.ei.UnexpectedDbUpdateCountException;
import com.jalderia.fabgui.ei.control.WebEIProperties;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

public class DatabaseWriter implements Runnable, EIConstants {

	private static final Logger LOG = Logger.getLogger(DatabaseWriter.class);

	private final EiMessageQueue<DatabaseTransaction> asyncQueue;
	private Thread asyncThread = null;
	private final MachineConfigurationKeys configKeys = new MachineConfigurationKeys();

	/**
	 * Initial pause before the first synchronous retry, in milliseconds. It doubles after each
	 * retry: 700, 1400, 2800 and so on.
	 */
	private static final long SYNC_WRITE_INIT_RETRY_SLEEP_CNT = 700L;
	private static final long AWTIME_WARN_LEVEL = 100L;
	private static final long AWTIME_ERROR_LEVEL = 500L;
	/**
	 * With these limits, queue sizes 0 and 1 log at debug, 2 to 9 at info, and 10 or more at warn.
	 */
	private static final int QUEUE_INFO_SIZE = 2;
	private static final int QUEUE_WARN_SIZE = 10;

	protected DatabaseWriter(EiMessageQueue<DatabaseTransaction> queue) {
		asyncQueue = queue;
		// The thread is created here but not started. startUp starts it, and calling startUp a
		// second time throws IllegalThreadStateException.
		asyncThread = new Thread(this);
	}

	protected void startUp() {
		if (asyncThread != null) {
			asyncThread.start(); // run() written below
		}
	}

	public void asyncWriteToDB(DatabaseTransaction dbTransaction)
			throws InterruptedException {
		LOG.info("asyncWriteToDB(" + dbTransaction + ")");
		// Waits at most one second for room in the queue.
		asyncQueue.offer(dbTransaction, 1, TimeUnit.SECONDS);
		int size = asyncQueue.size();
		this.logQueueSize(size, getClass().getSimpleName() + ": Queue IN size ["
				+ size + "]");
	}

	protected void logQueueSize(int size, String msg) {
		if (size < QUEUE_INFO_SIZE) {
			LOG.debug(msg);
		} else if (size < QUEUE_WARN_SIZE) {
			LOG.info(msg);
		} else {
			LOG.warn(msg);
		}
	}

	public void syncWriteToDB(DatabaseTransaction dbTransaction) {
		//
		// Retries only if UnexpectedDbUpdateCountException is thrown
		//
		String logPrefix = "syncWriteToDB(" + dbTransaction + ")";
		LOG.info(logPrefix);
		boolean retry;
		// The retry deadline is the configured SQL_WRITE_TIMEOUT added to the current time, and
		// the setting is read again on each call.
		long theTimeout = System.currentTimeMillis() + WebEIProperties.getMandatoryInteger(configKeys.SQL_WRITE_TIMEOUT);
		long sleepCount = SYNC_WRITE_INIT_RETRY_SLEEP_CNT;
		while (true) {
			try {
				writeToDB(dbTransaction);
				LOG.info(logPrefix+ " finished");
				return;
			} catch (UnexpectedDbUpdateCountException e) {
				LOG.warn(logPrefix + " did not update expected row count");
				// The deadline is checked before each sleep, so the last sleep can run past it.
				// With a 3000 ms timeout, failures near 0, 700 and 2100 ms lead to sleeps of 700,
				// 1400 and 2800 ms, and the failure near 4900 ms ends the loop.
				retry = dbTransaction.isRepeat() && System.currentTimeMillis() <= theTimeout;
				if (retry) {
					try {
						Thread.sleep(sleepCount);
					} catch (InterruptedException e1) {
					}
					LOG.warn(logPrefix + " retrying...");
					sleepCount *= 2;
				}
				// A transaction that is not repeatable, or has passed its deadline, is logged as
				// failed and the method returns normally.
				if (!retry) {
					LOG.error(logPrefix+ " failed");
					return;
				}
			}
		}
	}

	/**
	 * Processes queued transactions forever; errors are logged and followed by a short pause.
	 */
	@Override
	public void run() {
		while (true) {
			try {
				runWriter();
			} catch (Throwable t) {
				LOG.warn("run() with error", t);
				// The pause stops a failure that keeps happening from spinning the loop without a
				// break.
				sleep(500, TimeUnit.MILLISECONDS);
			}
		}
	}

	private void sleep(long value, TimeUnit timeUnit) {
		try {
			Thread.sleep(TimeUnit.MILLISECONDS.convert(value, timeUnit));
		} catch (Throwable t) {
			LOG.debug("Thread sleep interrupted", t);
		}
	}

	private void runWriter() throws InterruptedException {
		// Waits up to 10 seconds; null means the queue stayed empty, and run simply polls again.
		DatabaseTransaction dbTransaction = asyncQueue.poll(10, TimeUnit.SECONDS);
		if (dbTransaction == null) {
			return;
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("Found DBObject with [" + dbTransaction + "]");
		}

		int size = asyncQueue.size();
		logQueueSize(size, getClass().getSimpleName() + ": Queue OUT size [" + size + "]");

		// Asynchronous writes are never retried: a row-count mismatch is only logged, and other
		// failures go to run's catch-all.
		try {
			writeToDB(dbTransaction);
		} catch (UnexpectedDbUpdateCountException e) {
			LOG.warn("asyncWriteToDB(" + dbTransaction + ") did not update expected row count");
		}
	}

	private void writeToDB(DatabaseTransaction theDBTransaction) throws UnexpectedDbUpdateCountException {
		LOG.debug("Perform DBObject with [" + theDBTransaction + "]");
		// Queue wait runs from the transaction's creation time to this point; AWTime covers only
		// performTransaction.
		long theQueueEndTime = System.currentTimeMillis();
		performTransaction(theDBTransaction);
		long theDatabaseEndTime = System.currentTimeMillis();
		long awTime = theDatabaseEndTime - theQueueEndTime;

		LOG.info("AWTime [" + awTime + " ms]" + " [" + theDBTransaction.getEntity() + "] Queue ["
				+ (theQueueEndTime - theDBTransaction.getTime()) + " ms]" + " " + theDBTransaction.getCaller());

		// With these thresholds, 150 ms logs a warning and 600 ms logs an error; exactly 500 ms is
		// still a warning.
		if (awTime > AWTIME_WARN_LEVEL) {
			String warnMsg = "DB insert of " + theDBTransaction.getCaller() + " too slow (" + awTime
					+ " ms) for " + theDBTransaction.getEntity()
					+ ", please check database performance";
			if (awTime > AWTIME_ERROR_LEVEL) {
				LOG.error(warnMsg);
			} else {
				LOG.warn(warnMsg);
			}
		}

		// update the cluster
		UpdateInterface theHandler = theDBTransaction.getHandler();
		// The cluster is notified only after the statements were performed without error.
		if (theHandler != null) {
			theHandler.updateCluster();
		}
		long theUpdateClusterEndTime = System.currentTimeMillis();
		LOG.info("UCTime [" + (theUpdateClusterEndTime - theDatabaseEndTime) + " ms]"
				+ " [" + theDBTransaction.getEntity() + "] " + theDBTransaction.getCaller());
	}

	private void performTransaction(DatabaseTransaction theDBTransaction) throws UnexpectedDbUpdateCountException {
		LOG.debug("performTransaction(" + theDBTransaction + ")");
		try {

			// A new JNDI InitialContext looks up the service for every transaction. All statements
			// are passed in their index order in one performStatement call.
			EiDbService eiDbService = (EiDbService) new InitialContext().
					lookup("java:jboss/exported/fabgui-ear-service/fabgui-ejb-tool-server/EiDbServiceBean!com.jalderia.fabgui.ei.EiDbService");
			List<DatabaseStatement> statements = new LinkedList<DatabaseStatement>();
			int theCount = theDBTransaction.getCount();
			for (int theIndex = 0; theIndex < theCount; theIndex++) {
				statements.add(theDBTransaction.getStatement(theIndex));
			}
			eiDbService.performStatement(statements);
		} catch (UnexpectedDbUpdateCountException e) {
			// Rethrown unchanged so callers can tell a row-count mismatch apart from the
			// RuntimeException that wraps every other failure.
			throw e;
		} catch (Exception ex) {
			// Errors other than a row-count mismatch are logged and passed on to the caller.
			LOG.error("[TA] Error JDBC transaction.", ex);
			throw new RuntimeException("[TA] Error JDBC transaction.", ex);
		}
	}

	/**
	 * Doubles each single quote so the text can sit inside a SQL string literal: it's becomes
	 * it''s. The search resumes two characters after each match so the inserted quote is not
	 * matched again. A null item throws NullPointerException.
	 */
	public static String maskSQLItem(String theItem) {
		int theIndex = theItem.indexOf("'");
		while (theIndex != -1) {
			String theStart = theItem.substring(0, theIndex);
			String theEnd = theItem.substring(theIndex + 1);
			theItem = theStart + "''" + theEnd;
			theIndex = theItem.indexOf("'", theIndex + 2);
		}
		return theItem;
	}

	/**
	 * After masking, text longer than theLength is cut to theLength minus 3 characters, all
	 * trailing quotes are dropped so no half of a doubled quote remains, and ... is appended. With
	 * length 8, abcdefghij becomes abcde... A theLength below 3 makes substring throw.
	 */
	public static String maskSQLItem(String theItem, int theLength) {
		theItem = maskSQLItem(theItem);
		if (theItem.length() > theLength) {
			theItem = theItem.substring(0, theLength - 3);
			while (theItem.endsWith("'")) {
				theItem = theItem.substring(0, theItem.length() - 1);
			}
			theItem = theItem + "...";
		}
		return theItem;
	}

}
