package com.jalderia.fabgui.mq.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * This runnable object is responsible for delegation of given tasks to the ThreadPool.
 *
 * It should create and execute thread for new task if <ol>
 * <li>It is not the first task.</li>
 * <li>Current active threads are less the allowed maximum.</li>
 * <li>Currently no other thread is available for the task (idle thread).</li>
 * </ol>
 * It should wait if a task assign attempt fails because the maximum threads count has been reached.
 * 
 */
final class ThreadPoolWorker {

    private static final Logger LOG = Logger.getLogger(ThreadPoolWorker.class);

    /**
     * Number of threads the pool keeps even when they are idle.
     */
    public static final int CORE_THREAD_COUNT               = 10;

    /**
     * Maximum threads count that pool can possibly create.
     */
    public static final int MAXIMUM_THREAD_COUNT            = 250;

    /**
     * Maximum time to wait for a job to complete while all pool threads are busy.
     */
    private static final long POOL_FULL_WAIT_TIMEOUT_MILLIS = 10000L;

    private final Thread workerThread;
    private final ExecutorService executorService;
    private final Object jobCompletionSignal          = new Object();
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    private boolean stopThreadPoolWorkerRunnable      = false;

    /**
     * Wrapper for the thread pool manager.
     *
     * Note that pool size options are currently hardcoded, they do not care for any point in the system configuration.
     * Be sure to change using suitable system configuration property(ies) if tuning load distribution game is needed.
     * 
     */
    private final class WorkerExecutor extends ThreadPoolExecutor {

        /** Rejects new jobs while all threads are busy, as the hand-off queue holds none. */
        private WorkerExecutor(ThreadFactory threadFactory) {

            // With a SynchronousQueue, a job is taken only by an idle thread or by a new thread up
            // to 250; otherwise AbortPolicy throws RejectedExecutionException, and doWork catches
            // it. Threads above 10 end after 60 seconds idle.
            super(CORE_THREAD_COUNT, MAXIMUM_THREAD_COUNT,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        }

        
        /**
         * Wakes up a waiting submitter after a task has run.
         * @param r
         * @param t
         */
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);

            synchronized (jobCompletionSignal) {
                // Wakes doWork when it is waiting on a full pool, so it can retry right away
                // instead of waiting out the full timeout.
                jobCompletionSignal.notifyAll();
            }
        }
    }

    /**
     * This runnable object is responsible for delegation of given tasks to the ThreadPool.
     */
    private final Runnable threadPoolWorkerRunnable = 
        new Runnable() {

        public void run() {

            // Only an exception raised after stop() ends the loop; any other Throwable is logged
            // and the loop continues.
            while (true) {
                try {
                    doWork();
                    // doWork hands over one queued job per call.
                    //
                } catch (Throwable t) {

                    // stop sets this flag before interrupting, so the InterruptedException from
                    // take or wait sees it set. The field is not volatile.
                    if (stopThreadPoolWorkerRunnable) {
                        LOG.warn("ThreadPoolWorker exit on external request.");                            
                        return;

                    } else {
                        LOG.error("Exception in worker thread", t);
                    }                        
                }
            }
        }
    };

    public ThreadPoolWorker(String queueName, ThreadFactory threadFactory) {
        executorService = new WorkerExecutor(threadFactory);
        // The dispatcher thread is made by the same factory as the pool threads. It does not run
        // until start() is called.
        workerThread    = threadFactory.newThread(threadPoolWorkerRunnable);
    }

    /**
     * Start thread execution.
     */
    void start() {
        workerThread.start();
    }

    /**
     * Stop thread execution.
     */
    void stop() {
        stopThreadPoolWorkerRunnable = true;
        workerThread.interrupt();
        executorService.shutdown();
    }

    /**
     * @return Current queue size.
     */
    int size() {
        return queue.size();
    }

    /**
     * Put new tast to the queue.
     */
    void submit(Runnable runnable) {
        // The queue is unbounded, so offer always succeeds and jobs pile up while the pool is
        // full.
        queue.offer(runnable);
    }

    /**
     * This runnable object is responsible for delegation of given tasks to the ThreadPool.
     *
     * It should create and execute thread for new task if <ol>
     * <li>It is not the first task.</li>
     * <li>Current active threads are less the allowed maximum.</li>
     * <li>Currently no other thread is available for the task (idle thread).</li>
     * </ol>
     * It should wait if a task assign attempt fails because the maximum threads count has been reached.
     *
     * @throws InterruptedException upon thread interrupt
     */
    private void doWork() throws InterruptedException {

        // The job is removed from the queue before the submit attempts, so size() does not count
        // the job that is waiting for a free thread.
        Runnable runnable = queue.take();

        while (true) {

            try {

                executorService.submit(runnable);
                // Job assignment succeed.
                //
                break;

            } catch (RejectedExecutionException e) {

                // Job assignment failed. Most likely its thread pool have reached the parallel job count upper limit.
                //
                // This means that we have nothing to do but waiting for possible resources to appear.
                //
                // As new resources may be freed not immediately after some of currently active jobs complete,
                // but only after thread idle/keepalive time interval have expired,
                // we should wait for any of current jobs state changes rather than a specific (expected) one.
                //
                // It when some job completes,
                // condition for waiting thread may probably be met.
                //
                LOG.warn("Can't submit job as all threads are busy. The jobs will be queued until threads become available. Current queue size is " + queue.size() + ".");
                
                synchronized (jobCompletionSignal) {
                    // The wait is limited to 10 seconds, so a completion signal that comes before
                    // the wait starts only delays the retry.
                    jobCompletionSignal.wait(POOL_FULL_WAIT_TIMEOUT_MILLIS);
                }
            }
        }
    }
}
