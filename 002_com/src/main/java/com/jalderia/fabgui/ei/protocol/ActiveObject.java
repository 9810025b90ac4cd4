package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.control.WebEIProperties;

import org.apache.log4j.Logger;

/**
 * Creates a Thread that is controlable by {@link #halt() halt()}.
 */
public abstract class ActiveObject extends Thread {

    private final static Logger LOG = Logger.getLogger(ActiveObject.class);

    /**
     * Contains the identifier of this AcitiveObject.
     * This could be used for debugging.
     */
    protected String identifier = null;

    /**
     * Flag that steers the Thread that calls {@link #doMyWork() doMyWork()} - method.<p/>
     * You can stop/terminate this Thread by calling {@link #halt() halt()}.
     */
    private boolean running = false;

    /**
     * @param theName       a String identifiing the Thread.
     */
    public ActiveObject(final String theName) {
        // Every worker thread is put into the shared thread group from WebEIProperties, so that
        // group must exist before any ActiveObject is built.
        super(WebEIProperties.getThreadGroup(), theName);
    }

    /**
     * @return the identifier.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param theIdentifier the identifiert to set.
     * @return true
     */
    public boolean setIdentifier(final String theIdentifier) {
        identifier = theIdentifier;
        return true;
    }

    /**
     * Sets the {@link #running running} flag to <b>true</b> and calls repeatedly {@link #doMyWork() doMyWork()}
     * as long as {@link #running running} is <b>true</b>.
     */
    public void run() {
        LOG.debug("Worker started!");

        // The flag is set inside run(), so a halt() called before the thread starts is undone and
        // the loop runs anyway.
        running = true;
        // The flag is not volatile, so a halt() from another thread may not be seen at once; the
        // loop ends only after the current doMyWork() returns.
        while (running) {
            // doMyWork() is called back to back with no pause, so it must block or wait itself or
            // the thread will spin.
            doMyWork();
        }

        LOG.debug("Worker stopped!");
    }

    /**
     * Implement your Threads activity here.<br>
     * This method will be constantly called as long as the Thread should run.
     */
    public abstract void doMyWork();

    /**
     * Sets {@link #running running} flag to <b>false</b>, so that {@link #run() run()} - method will not call
     * {@link #doMyWork() doMyWork()} anymore.
     */
    public void halt() {
        // This only stops further calls; it does not interrupt a doMyWork() that is running.
        running = false;
    }

    /**
     * Finalizer
     */
    protected void finalize() throws Throwable {
        LOG.debug("ActiveObject finalize()");
        super.finalize();
    }
}
