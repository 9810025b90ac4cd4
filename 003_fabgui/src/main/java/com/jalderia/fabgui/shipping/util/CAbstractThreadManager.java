/*
 * Runs batches of check requests on a fixed pool of low-priority threads. Through
 * CUtils.invokeAndWait it tells registered listeners when the pool turns busy and when it turns
 * idle. Subclasses implement runChecks to submit work to getExecutor(), and the two-argument
 * runChecks can then block in waitForFinishedTasks. The executor hooks count tasks in progress
 * under one lock: the first task to start fires the started event, and the task that brings the
 * count back to zero fires the finished event.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public abstract class CAbstractThreadManager<CheckRequest> {

	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	private final LinkedList<IRunningListener> m_Listeners = new LinkedList<IRunningListener>();
	
	private final CThreadPoolExecutor m_ExecutorService;
	
	public CAbstractThreadManager(final int threadPoolSize) {
		// Core and maximum size are equal and the queue is unbounded, so the pool stays at
		// threadPoolSize threads and surplus tasks wait in FIFO order instead of being rejected.
		m_ExecutorService = new CThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(), new DefaultPriorityThreadFactory(Thread.MIN_PRIORITY));
		m_ExecutorService.prestartAllCoreThreads();
	}
	
	/**
	 * Falls back to 10 when the text is null, not a number or below 1: null gives 10, "abc" logs
	 * an error and gives 10, "0" or "-3" give 10, and "4" gives 4.
	 */
	public static int parseThreadPoolCount(String poolSize)
    {
    	int defaultThreadPoolSize = 10;
    	int threadPoolSize = 0;
    	try
		{
			if (poolSize != null)
        	{
        		threadPoolSize = Integer.parseInt(poolSize);
        	}
		}
		catch (NumberFormatException e)
		{
			log.error("failed to convert property thread pool count " + poolSize, e);
		}
    	
        if (threadPoolSize < 1)
    	{
        	threadPoolSize = defaultThreadPoolSize;
    	}
        return threadPoolSize;
    }
	
	private CAbstractThreadManager() {
		m_ExecutorService = null;
	}
	
	/**
	 * Cancels queued Futures without interrupting and just drops queued plain Runnables; running
	 * tasks finish normally, and the executor stays usable for later submissions.
	 */
	public void stopExecution() {
		ThreadPoolExecutor l_Executor = m_ExecutorService;
		
		ArrayList<Runnable> l_ElementsLeft = new ArrayList<Runnable>();
		
		l_Executor.getQueue().drainTo(l_ElementsLeft);
		
		for (Runnable l_Runnable : l_ElementsLeft) {
			// Cancel tasks that were still waiting in the queue
			if (l_Runnable instanceof Future<?>) {
				Future<?> l_FutureToCancel = (Future<?>)l_Runnable;
				l_FutureToCancel.cancel(false);
			}
		}
	}
	
	public void runChecks(LinkedList<CheckRequest> p_LotQueue, boolean p_WaitForFinish) throws Exception {
		log.debug(">>Runchecks");
		runChecks(p_LotQueue);
		if (p_WaitForFinish) {
			waitForFinishedTasks();
		}
		log.debug("<<Runchecks");
	}
	
	// Queues an empty marker task, waits for it and then until no task is running anymore
	public void waitForFinishedTasks() throws Exception {
		// With a FIFO queue the marker runs only after every earlier task has been taken by a
		// worker, but other workers may still be executing those tasks, hence the polling loop
		// that follows.
		Callable<Void> l_AQueueCallable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				return null;
			}
		};
		
		Future<Void> l_QueueFuture = m_ExecutorService.submit(l_AQueueCallable);

		try {
			// stopExecution may cancel the marker itself; the exception is swallowed so waiting
			// continues with the polling.
			l_QueueFuture.get();
		} catch (CancellationException p_Ex) {}
		
		// Polls every 500 ms. The marker also passes through the executor hooks, so on an idle
		// pool it alone causes one started and one finished notification.
		while (m_ExecutorService.isRunning()) {
			Thread.sleep(500);
		}
	}
	
	public abstract void runChecks(LinkedList<CheckRequest> p_LotQueue);

	public abstract void setProgressDlg(CProgressBarDialog p_ProgressDlg);

	public CThreadPoolExecutor getExecutor() {
		return m_ExecutorService;
	}
	
	public void addRunningListener(final IRunningListener p_Listener) {
		synchronized (m_Listeners) {
			log.debug("Adding listener <" + p_Listener.toString() + "> to the list!");
			m_Listeners.add(p_Listener);
		}
	}
	
	public void removeRunningListener(final IRunningListener p_Listener) {
		synchronized (m_Listeners) {
			m_Listeners.remove(p_Listener);
		}
	}
	
	public void removeAllRunningListener() {
		synchronized (m_Listeners) {
			m_Listeners.clear();
		}
	}
	
	/**
	 * The list lock is held for the whole loop, so add and remove calls from other threads block
	 * until every listener has been handed to CUtils.invokeAndWait.
	 */
	public void informRunningListeners(final boolean l_IsCurrentlyRunning) {
		synchronized (m_Listeners) {
			for(IRunningListener l_CurrentListener : m_Listeners) {
				
				CUtils.invokeAndWait(new Runnable() {
					public void run() {
						if(l_IsCurrentlyRunning) {
							log.debug("Inform listener <" + l_CurrentListener.toString() + "> that threadmanager has STARTED!");
							l_CurrentListener.handleJobStarted();
						}
						else {
							log.debug("Inform listener <" + l_CurrentListener.toString() + "> that threadmanager has STOPPED!");
							l_CurrentListener.handleJobFinished();
						}
					}
				});
				
			}
			
		}
	}
	
	/**
	 * Makes threads named pool-N-thread-M at a fixed priority, where a static counter gives N
	 * across all factories and M counts threads within one factory.
	 */
	static class DefaultPriorityThreadFactory implements ThreadFactory {
		static final AtomicInteger poolNumber = new AtomicInteger(1);
		final ThreadGroup group;
		final AtomicInteger threadNumber = new AtomicInteger(1);
		final String namePrefix;
		final int m_ThreadPriority;

		DefaultPriorityThreadFactory(final int p_ThreadPriority) {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
					.getThreadGroup();
			namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
			m_ThreadPriority = p_ThreadPriority;
		}

		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, namePrefix
					+ threadNumber.getAndIncrement(), 0);
			// A new thread inherits daemon status and priority from its creator, so both are
			// forced here; non-daemon workers keep the JVM alive.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != m_ThreadPriority)
				t.setPriority(m_ThreadPriority);
			return t;
		}
	}
	
	/**
	 * Non-static so its hooks can reach the enclosing manager's listeners; the constructors only
	 * forward to ThreadPoolExecutor.
	 */
	public class CThreadPoolExecutor extends ThreadPoolExecutor {

		/**
		 * Besides being the busy flag, this object is the monitor guarding m_TasksInProgress.
		 */
		protected AtomicBoolean l_RunningState = new AtomicBoolean(false);
		private int m_TasksInProgress = 0;
		
		public CThreadPoolExecutor(int p_corePoolSize, int p_maximumPoolSize,
				long p_keepAliveTime, TimeUnit p_unit,
				BlockingQueue<Runnable> p_workQueue,
				RejectedExecutionHandler p_handler) {
			super(p_corePoolSize, p_maximumPoolSize, p_keepAliveTime, p_unit, p_workQueue,
					p_handler);
		}
		
		public CThreadPoolExecutor(int p_corePoolSize, int p_maximumPoolSize,
				long p_keepAliveTime, TimeUnit p_unit,
				BlockingQueue<Runnable> p_workQueue,
				ThreadFactory p_threadFactory, RejectedExecutionHandler p_handler) {
			super(p_corePoolSize, p_maximumPoolSize, p_keepAliveTime, p_unit, p_workQueue, p_threadFactory, p_handler);
		}
		
		public CThreadPoolExecutor(int p_corePoolSize, int p_maximumPoolSize,
				long p_keepAliveTime, TimeUnit p_unit,
				BlockingQueue<Runnable> p_workQueue,
				ThreadFactory p_threadFactory) {
			super(p_corePoolSize, p_maximumPoolSize, p_keepAliveTime, p_unit, p_workQueue, p_threadFactory);
		}
		
		public CThreadPoolExecutor(int p_corePoolSize, int p_maximumPoolSize,
				long p_keepAliveTime, TimeUnit p_unit,
				BlockingQueue<Runnable> p_workQueue) {
			super(p_corePoolSize, p_maximumPoolSize, p_keepAliveTime, p_unit, p_workQueue);
		}
		
		/**
		 * Counting and the flag flip share one lock, so of several tasks starting on an idle pool
		 * only the first fires the started event: the count going 0 to 1 flips the flag, 1 to 2
		 * does not. Listeners are called outside the lock.
		 */
		protected void beforeExecute(Thread p_t, Runnable p_r) {
			boolean l_Started;
			synchronized (l_RunningState) {
				m_TasksInProgress++;
				l_Started = l_RunningState.compareAndSet(false, true);
			}
			if(l_Started) {
				log.debug("---------========== ThreadManager starts now ! =============--------");
				informRunningListeners(true);
			}
		}
		
		protected void afterExecute(Runnable p_r, Throwable p_t) {

			// A counter kept under the state lock tells whether this is the last active task;
			// the queue is not checked, so queued work may still be waiting.
			boolean l_Finished;
			synchronized (l_RunningState) {
				// Runs even when the task threw. With 2 tasks in progress, finishing one leaves 1
				// and sends no event; finishing the last leaves 0, clears the flag and fires the
				// finished event.
				l_Finished = --m_TasksInProgress == 0;
				if (l_Finished) {
					l_RunningState.set(false);
				}
			}
			if (l_Finished) {
				log.debug("---------========== ThreadManager has finished his work! =============--------");
				informRunningListeners(false);
			}

		}
		
		/**
		 * Read without the lock; waitForFinishedTasks polls it.
		 */
		public boolean isRunning() { return l_RunningState.get(); }
	}
	
}
